/*
 * Seeds the local SQLite database with built-in filter and overlay categories and extracts bundled
 * zip assets to storage. Each job is guarded by a SharePref flag, so it runs until that flag is
 * set to 1. getPrice is the entry point. It starts the database chain: a progress dialog is shown,
 * the overlay row is inserted on one background task, and FilterDatatask then inserts the filter
 * rows, sets the download flag and dismisses the dialog. If the backup flag is 0, getPrice also
 * starts a task that copies each listed zip from assets and unpacks it.
 */
package com.lorlaren.proedits.sample;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.SharePref;
import com.lorlaren.proedits.utilities.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DataLoading {
    public static String TAG = "Test";
    private final Context mContext;
    private LoadDataPresenter loadDataPresenter;
    private SQLiteDatabase db;
    private SQLiteHelper helper;
    public static final String MODULE = "DataLoad";
    /**
     * Assets extracted into Constant.FILTER_DIRECTORY; each stem (COLOR, BRIGHT, ARTISTIC) matches
     * a category name that insertCategory inserts.
     */
    private String zipFileName[] = {"COLOR.zip", "BRIGHT.zip", "ARTISTIC.zip"};
    /**
     * Assets extracted into Constant.OVERLAY_DIRECTORY; the FREE stem matches the overlay row that
     * insertOverlayCategory inserts.
     */
    private String zipFileNameoverlay[] = {"FREE.zip", "smokey.zip"};
    /**
     * Created and shown in databaseTask and dismissed only in FilterDatatask.onPostExecute, so it
     * stays up across both background steps.
     */
    private ProgressDialog pd;


    /**
     * Opens the writable database on the calling thread; the handle is then used on AsyncTask
     * background threads and closed by insertOverlayCategory.
     */
    public DataLoading(Context mContext, LoadDataPresenter loadDataPresenter) {
        this.mContext = mContext;
        this.loadDataPresenter = loadDataPresenter;
        helper = new SQLiteHelper(this.mContext);
        db = helper.getWritableDatabase();
    }

    /**
     * Starts both jobs and returns at once. The flags are written only after each job finishes, so
     * a second call before then starts the same work again.
     */
    public void getPrice() {
        databaseTask();
        if (SharePref.getInstance(mContext).getBackup() == 0) {
            exportAsset();
        }
    }


    private void databaseTask() {

        // Flag 0 means the category rows are not yet seeded; FilterDatatask sets it to 1 after
        // both inserts.
        if (SharePref.getInstance(mContext).getIsdownload() == 0) {
            pd = new ProgressDialog(mContext);
            pd.setMessage("Loading...");
            pd.show();
            // The overlay insert runs off the main thread, and the filter task is started from
            // onPostExecute on the main thread, so the two inserts never overlap.
            new AsyncTask<String, String, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                }

                @Override
                protected Void doInBackground(String... strings) {
                    Log.e("ACTIVITY", "Hnadler Started doing");
                    insertOverlayCategory();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    new FilterDatatask().execute();
                }
            }.execute("");
        }
    }

    /**
     * Inserts the FREE overlay category (id 3, count 6) only when a query by name finds no row. A
     * null cursor left by an IllegalStateException counts as no row, so the insert is still tried.
     * The finally block closes the shared database whether or not the insert succeeds.
     */
    private void insertOverlayCategory() {
        if (db != null) {

            try {
                Cursor c = null;
                try {
                    c = db.rawQuery("select * from Overlay_Category where name='FREE'", null);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                if (c == null || c.getCount() <= 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("name", "FREE");
                    cv.put("download", "true");
                    cv.put("image_url", "");
                    cv.put("zip_url", "");
                    cv.put("count", "6");
                    cv.put("value", "0");
                    cv.put("display_name", "FREE");
                    cv.put("id", 3);
                    cv.put("date", "");

                    db.insert("Overlay_Category", null, cv);
                }
                if (c != null) {
                    c.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }


    }


    /**
     * Only COLOR's presence is checked. If COLOR exists, nothing is inserted; if it is absent, all
     * three rows go in: COLOR id 7 count 11, BRIGHT id 6 count 9, ARTISTIC id 8 count 9.
     */
    private void insertCategory() {
        // insertOverlayCategory closed the shared database; the helper opens it again.
        db = helper.getWritableDatabase();
        try {
            if (db != null) {
                if (db != null) {
                    try {
                        Cursor c = null;
                        try {
                            c = db.rawQuery("select * from Filter_Category1 where name='COLOR'", null);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                        if (c == null || c.getCount() <= 0) {
                            ContentValues cv = new ContentValues();
                            cv.put("name", "COLOR");
                            cv.put("download", "true");
                            cv.put("image_url", "");
                            cv.put("zip_url", "");
                            cv.put("count", "11");
                            cv.put("value", "0");
                            cv.put("display_name", "Color");
                            cv.put("id", 7);
                            cv.put("date", "");

                            db.insert("Filter_Category1", null, cv);


                            // The BRIGHT and ARTISTIC rows set no date column, unlike COLOR.
                            ContentValues cv1 = new ContentValues();
                            cv1.put("name", "BRIGHT");
                            cv1.put("download", "true");
                            cv1.put("image_url", "");
                            cv1.put("zip_url", "");
                            cv1.put("count", "9");
                            cv1.put("value", "0");
                            cv1.put("display_name", "Bright");
                            cv1.put("id", 6);
                            db.insert("Filter_Category1", null, cv1);

                            ContentValues ocv = new ContentValues();
                            ocv.put("name", "ARTISTIC");
                            ocv.put("download", "true");
                            ocv.put("image_url", "");
                            ocv.put("zip_url", "");
                            ocv.put("count", "9");
                            ocv.put("value", "0");
                            ocv.put("display_name", "Artistic");
                            ocv.put("id", 8);
                            long v = db.insert("Filter_Category1", null, ocv);

                            // Logs the row id of the ARTISTIC insert; SQLiteDatabase.insert
                            // returns -1 when the insert fails.
                            Log.d("SQL", "" + v);

                        }
                        if (c != null) {
                            c.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    finally {
                        if (db != null && db.isOpen()) {
                            db.close();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw e;
        }

    }

    /**
     * Copies the overlay zips first, then the filter zips, on one background thread. onPostExecute
     * sets the backup flag to 1 even when a copy fails, because copyAssets logs its errors instead
     * of throwing.
     */
    private void exportAsset() {

        // Task to create files
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... params) {

                int j;

                for (j = 0; j < zipFileNameoverlay.length; j++)
                    copyAssets(zipFileNameoverlay[j], Constant.OVERLAY_DIRECTORY);


                int i;

                for (i = 0; i < zipFileName.length; i++)
                    copyAssets(zipFileName[i], Constant.FILTER_DIRECTORY);


                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                SharePref.getInstance(mContext).setBackup(1);
            }
        }.execute();


    }


    /**
     * Lists the assets root, opens the entry whose name equals filepath and targets directory
     * fileNme, creating it if needed. The zip is copied and unpacked only when fileNme/<stem> does
     * not exist yet; for example, COLOR.zip checks FILTER_DIRECTORY/COLOR. An IOException is
     * logged and the loop goes on, and both streams are closed in finally.
     */
    private void copyAssets(String filepath, String fileNme) {
        String[] files = null;
        AssetManager assetManager = mContext.getAssets();

        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        if (files != null) {
            for (String filename : files) {


                InputStream in = null;

                OutputStream out = null;
                try {

                    if (filename.equals(filepath)) {

                        in = assetManager.open(filename);

                        File outDir = new File(fileNme);
                        if (!outDir.exists()) {
                            outDir.mkdirs();
                        } else {
                            Log.d("error", "dir. already exists");
                        }
                        File outFile = new File(outDir, filename);
                        // Opening this stream creates or truncates the output file before the stem
                        // check below, so on a skipped run the zip file in outDir is left empty.
                        out = new FileOutputStream(outFile);

                        // A name with no dot, or one whose only dot is its first character, has no
                        // stem, so nothing is copied for it.
                        if (filepath.indexOf(".") > 0) {
                            String filename2 = filepath.substring(0, filepath.lastIndexOf("."));
                            File file = new File(fileNme + "/" + filename2);
                            if (!file.exists()) {
                                // FileOutputStream writes straight to the file, so the zip is
                                // complete on disk before unpackZip reads it, although out is
                                // closed only in finally.
                                copyFile(in, out);
                                String zipFile = outDir.getAbsolutePath() + "/" + filepath;
                                unpackZip(zipFile, filename2);
                            } else {
                                Log.d("error", "dir. already exists");
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }

    }

    /**
     * Streams in 1024-byte chunks until read returns -1; neither stream is closed here, the caller
     * owns both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Extracts each entry, resolving its path against the directory that holds the zip; for
     * example, /x/COLOR.zip with entry COLOR/a.png writes /x/COLOR/a.png. Directory entries are
     * created with mkdirs. Returns that directory, or an empty string on an IOException or when
     * the archive has no entries.
     */
    private String unpackZip(String zipname, String filename) {
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        String outfolder = "";
        int size;
        byte[] buffer = new byte[1024];
        try {
            FileInputStream fis = new FileInputStream(zipname);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                outfolder = zipname.substring(0, zipname.lastIndexOf("/"));
                if (!ze.isDirectory()) {

                    // Needs the entry's parent directory to exist already, from an earlier
                    // directory entry; otherwise this open throws and extraction stops with an
                    // empty result.
                    fout = new FileOutputStream(outfolder + "/" + name);
                    while ((size = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, size);
                    }

                    fout.close();
                    // Cleared so the finally block does not close an already closed stream.
                    fout = null;
                    zis.closeEntry();
                } else {
                    File file = new File(outfolder + "/" + name);
                    file.mkdirs();
                }
            }
            zis.close();
            return outfolder;

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            Utils.closeQuietly(fout);
            Utils.closeQuietly(zis);
        }
    }

    /**
     * Callback that receives a list of InApp items; here the instance is only stored.
     */
    public interface LoadDataPresenter {
        void loadData(List<InApp> inAppList);
    }

    /**
     * Second step of databaseTask, started from the first task's onPostExecute. It inserts the
     * filter categories in the background, then on the main thread records the seed flag and
     * dismisses the dialog.
     */
    private class FilterDatatask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {
            insertCategory();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SharePref.getInstance(mContext).setIsdownload(1);
            pd.dismiss();

        }
    }


}
