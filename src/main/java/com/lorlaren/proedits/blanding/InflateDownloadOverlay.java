/*
 * Downloads one overlay pack as a zip into the overlay directory, unpacks it beside the archive
 * and records it in the local SQLite table Overlay_Category. The constructor derives a file name
 * from the zip URL, picks an unused ".part" name and at once starts a DownlaodTask on the
 * thread-pool executor. The task streams the response body into the partial file and reports
 * percent progress through the DownloadListener. On success, onPostExecute renames the file to
 * ".zip", extracts it, marks the row as downloaded and calls onDownloadComplete; failed downloads
 * and failed extraction call onException. The outer fields mainFile, fileName, total and
 * lenghtOfFile are shared by the object and its task, including a restarted task.
 */
package com.lorlaren.proedits.blanding;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.lorlaren.proedits.custom.CircularProgressBar;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class InflateDownloadOverlay {
    /**
     * TAG is static, so it holds whatever value the method that ran last set, across all instances
     * and threads; MODULE stays fixed.
     */
    private static final String MODULE = "InflateDownloadRow";
    private static String TAG = "";
    /**
     * Index passed to onDownloadUpdate; the constructor sets it and the task's mDownloadIndex from
     * the same index.
     */
    public int position;
    /**
     * Bytes held in the partial file, including bytes already on disk when a range request resumes
     * it; it is the numerator of the progress percentage.
     */
    long total = 0;
    /**
     * Bytes read in the current run only, so the speed figure ignores bytes already on disk.
     */
    long totalForSpeed = 0l;
    /**
     * When true, cancellation deletes the partial file; when false, the partial file stays on
     * disk.
     */
    boolean isremove = false;
    /**
     * Next numeric suffix that createFileName tries, starting at 1 and rising by one for each name
     * already taken.
     */
    int count = 1;
    private File mainFile;
    private Context mContext;
    private DownlaodTask downlaodTask;
    private String PATH;
    /**
     * Content length from the first response, where 0 means not yet known; it outlives a restarted
     * task, which compares it with the new response.
     */
    private long lenghtOfFile = 0;
    private DownloadListener mDownloadListener;
    private String fileName;
    private String fileExt;
    private static final char EXTENSION_SEPARATOR1 = '.';

    private static final char FILENAME_SEPERATOR = '_';
    private static final char DIRECTORY_SEPARATOR = '/';

    public InflateDownloadOverlay(Context context, int index, BlandPoJo mBackgroundClass, DownloadListener downloadListener, CircularProgressBar circularProgressBar) {
        TAG = "InflateDownloadRow";
        File file;
        Log.d(MODULE, TAG + " called.");
        try {
            this.mContext = context;
            this.mDownloadListener = downloadListener;
            this.position = index;
            final String strURL = mBackgroundClass.getZipURL();
            try {
                // A URL ending in "/My%20Pack.zip" gives "My%20Pack", decoded to "My Pack". With
                // no dot after the last slash, substring throws; the outer catch logs it and no
                // task starts.
                this.fileName = strURL.substring(strURL.lastIndexOf("/") + 1, strURL.lastIndexOf("."));
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            this.PATH = Constant.OVERLAY_DIRECTORY;
            this.fileExt = ".zip";
            file = new File(this.PATH);
            file.mkdirs();
            // Data goes to "name.part" until onPostExecute renames it to "name.zip".
            fileName = fileName + ".part";
            this.mainFile = new File(this.PATH + "/" + this.fileName);
            // An existing partial file with this name is not reused; createFileName picks a new
            // numbered name instead.
            if (mainFile.exists()) {
                createFileName(file);
            }
            downlaodTask = new DownlaodTask(context, index, mBackgroundClass);
            // The thread-pool executor lets several instances download in parallel instead of
            // queueing on AsyncTask's serial default executor.
            this.downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strURL);
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Gives fileName and mainFile numeric suffixes until mainFile names a file that does not
     * exist. Traced with "pack.part" present: ".part" is stripped, removeExtension("pack.zip")
     * gives "pack", so the name becomes "pack_1.part" and count becomes 2; if that also exists,
     * removeExtension("pack_1.zip") cuts at the underscore, giving "pack_2.part". The last call
     * strips ".part" before its exists check, so fileName ends without it while mainFile keeps it.
     */
    private void createFileName(File path) {

        TAG = "createFileName";
        Log.d(MODULE, TAG + " called.");


        try {

            System.out.println("mainfile name " + mainFile.getName() + " mainFile.exists()  " + mainFile.exists());

            fileName = fileName.replace(".part", "");

            if (mainFile.exists()) {

                // Cutting at the last underscore drops the previous suffix, so suffixes replace
                // each other: "pack_1" becomes "pack_2", not "pack_1_2".
                fileName = removeExtension(fileName + fileExt) + "_" + count;

                System.out.println(fileName);
                fileName = fileName + ".part";

                File f = new File(path, fileName);
                mainFile = f;
                fileName = f.getName();

                System.out.println("f " + f);
                System.out.println("mainFile  " + mainFile);

                count = count + 1;

                // Keep numbering until an unused name is found
                createFileName(path);

                System.out.println("f out  " + f);
            }


        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }

    }


    /**
     * Returns the name before its last dot, cut again before its last underscore when that
     * underscore is past the first character. So "photo_2.zip" gives "photo", "pack.zip" gives
     * "pack" and "_x.zip" keeps "_x". A name with no dot comes back unchanged, underscores
     * included, and an exception yields null.
     */
    public static String removeExtension(String filename) {


        TAG = "removeExtension";
        Log.d(MODULE, TAG + " called.");
        if (filename == null) {
            return null;
        }

        String returnname = null;
        try {
            int index = indexOfExtension1(filename);
            if (index == -1) {
                return filename;
            }
            returnname = filename.substring(0, index);
            System.out.println("extensionPos " + indexOfUNDERSCOPE(returnname));
            if (indexOfUNDERSCOPE(returnname) > 0) {

                returnname = returnname.substring(0, indexOfUNDERSCOPE(returnname));
            }


        } catch (OutOfMemoryError e) {
            returnname = null;
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            returnname = null;
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return returnname;
    }


    /**
     * Returns the suffix from the last dot with the dot included ("a.zip" gives ".zip"); a name
     * without an extension comes back whole, not as an empty string.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension1(filename);
        if (index == -1) {
            return filename;
        }
        return filename.substring(index);
    }

    /**
     * Position of the last dot, or -1 when there is none or a slash follows it, so "dir.v2/file"
     * counts as having no extension.
     */
    public static int indexOfExtension1(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR1);
        int lastSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Uses the same rule for the last underscore: -1 when it is absent or lies in a directory part
     * before the last slash.
     */
    public static int indexOfUNDERSCOPE(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(FILENAME_SEPERATOR);
        int lastSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }


    /**
     * Runs one HTTP download. onPreExecute stamps the start time and notifies the listener on the
     * UI thread, doInBackground fills the partial file, and onPostExecute or onCancelled finishes
     * on the UI thread. The streams are held in fields so that those callbacks can close them.
     */
    class DownlaodTask extends AsyncTask<String, Integer, String> {
        public int mDownloadIndex = -1;

        public BlandPoJo mBackgroundClass;
        Context con;
        boolean isDownloadCancel1 = false;
        boolean isDone = false;
        String url;
        InputStream inputStrem;
        FileOutputStream fos;
        long downloadStartTime;


        DownlaodTask(Context context, int index, BlandPoJo mBackgroundClassObj) {
            this.con = context;
            this.mDownloadIndex = index;
            this.mBackgroundClass = mBackgroundClassObj;
        }

        protected void onPreExecute() {
            super.onPreExecute();

            downloadStartTime = System.currentTimeMillis();
            mDownloadListener.onDownloadStart(mDownloadIndex);
        }

        protected String doInBackground(String... params) {
            TAG = "DownlaodTask";
            try {
                this.url = params[0];

                // Rebuilds the URL as the part up to the last slash, the name up to the last dot,
                // then fileExt, so ".../pack.rar" becomes ".../pack.zip"; the name stays
                // percent-encoded. A restart passes this already rewritten url through unchanged.
                int extensionPos = this.url.lastIndexOf(DIRECTORY_SEPARATOR);
                int lastSeparator = this.url.lastIndexOf(EXTENSION_SEPARATOR1);
                this.url = this.url.substring(0,extensionPos) + DIRECTORY_SEPARATOR + this.url.substring(extensionPos + 1,lastSeparator) + InflateDownloadOverlay.this.fileExt;
                System.out.println("Download task url  " + this.url);
                Log.e(MODULE, TAG + " robin Download task url " + this.url);
                // Both counters restart on every run; total is raised again below when the partial
                // file already holds data.
                total = 0;
                totalForSpeed = 0L;
                URL box360URL = new URL(this.url);


                Log.e(MODULE, TAG + " casey Download task url " + box360URL.toString());

                HttpURLConnection c = (HttpURLConnection) box360URL.openConnection();
                Log.e(MODULE, TAG + " casey Download task mainFile.getName " + mainFile.getName());
                // Resume from the bytes already written to the partial file
                if (mainFile.exists()) {
                    total = (int) mainFile.length();
                    c.setRequestProperty("Range", "bytes=" + mainFile.length() + "-");
                } else {
                    c.setRequestProperty("Range", "bytes=" + total + "-");
                }
                Log.e(MODULE, TAG + " casey Download task total " + total);
                c.setRequestMethod("GET");
                c.setDoInput(true);
                c.connect();
                // The first run records the length. On a later run, if the new length equals the
                // stored one, the partial file is deleted, the length is reset and CANTRESUME is
                // returned, and onPostExecute then starts a fresh task.
                if (lenghtOfFile == 0) {

                    // getContentLength returns -1 when the server sends no length.
                    lenghtOfFile = (long) c.getContentLength();
                } else {

                    if (lenghtOfFile == c.getContentLength()) {
                        lenghtOfFile = 0;
                        mainFile.delete();

                        return "CANTRESUME";


                    }
                }
                Log.e(MODULE, TAG + " casey Download task lenghtOfFile " + lenghtOfFile);

                // Only logged; for example, 1,572,864 bytes gives "1.5 MB".
                String fileSize = totalFileSize(lenghtOfFile);
                Log.e(MODULE, TAG + " casey Download task fileSize " + fileSize);

                Log.e(MODULE, TAG + " casey Download task c.getResponseCode() " + c.getResponseCode());


                inputStrem = new BufferedInputStream(c.getInputStream());

                // A nonzero total means bytes are already on disk, so the stream appends after
                // them to match the Range offset; otherwise it truncates the file.
                if (total == 0) {
                    fos = new FileOutputStream(mainFile);
                } else {
                    fos = new FileOutputStream(mainFile, true);
                }

                byte data[] = new byte[1024];
                while (true) {

                    // read returns -1 at end of stream; a 0 return is also treated as the end.
                    int count1 = inputStrem.read(data);
                    if (count1 <= 0) {
                        break;
                    }

                    total = total + count1;
                    totalForSpeed = totalForSpeed + count1;

                    // Percent is bytes held over the stored length, so 512,000 of 1,024,000 gives
                    // 50; values[1] carries KB/s, but onProgressUpdate forwards only the percent.
                    // Publishing is skipped when the length is -1.
                    if (lenghtOfFile >= 0) {
                        publishProgress(new Integer[]{Integer.valueOf((int) ((total * 100) / lenghtOfFile)), Integer.valueOf((int) getDownloadSpeedKBPS(totalForSpeed))});
                    }

                    Log.v("", "publishProgress " + Integer.valueOf((int) ((total * 100) / lenghtOfFile)));

                    fos.write(data, 0, count1);


                    // Cancellation is checked once per 1 KB chunk, after that chunk is written; a
                    // cancelled task's result goes to onCancelled instead of onPostExecute.
                    if (isCancelled()) {
                        isDownloadCancel1 = true;

                        if (isremove) {

                            mainFile.delete();
                            fos.close();


                        }
                        return "";
                    }
                }

                fos.close();
                // isDone is set only when the loop reaches end of stream; without it,
                // onPostExecute does not unpack.
                isDone = true;
            } catch (Exception e) {

                // Any exception during connection, reading or writing ends here with isDone false,
                // so onPostExecute reports onException.
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                isDone = false;
            }
            return "";
        }

        public boolean isCancel() {
            return isDownloadCancel1;
        }

        /**
         * Receives totalForSpeed, a byte count: bytes × 1000 / elapsed ms gives bytes per second,
         * and / 1024 gives KB/s. For example, 2,048,000 bytes after 2,000 ms gives 1,000 KB/s.
         */
        public float getDownloadSpeedKBPS(long downloadedKB) {
            return (((float) (downloadedKB * 1000)) / ((float) (System.currentTimeMillis() - downloadStartTime)) / 1024.0f);
        }

        /**
         * Runs on the UI thread instead of onPostExecute once the task is cancelled. Cleanup
         * happens only when isremove is set, and the listener is called only if this cleanup
         * throws.
         */
        protected void onCancelled() {
            super.onCancelled();
            TAG = "onCancelled";
            Log.d(MODULE, TAG + " called.");
            try {
                System.out.println("InflateDownloadRow1.DownlaodTask.onCancelled()");
                if (isremove) {

                    mainFile.delete();
                    if (fos != null) {
                        try {

                            fos.close();
                        } catch (Exception e) {

                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }

                    }

                    if (inputStrem != null) {
                        try {

                            inputStrem.close();
                        } catch (Exception e) {

                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }

                    }
                }


            } catch (OutOfMemoryError e) {
                mDownloadListener.onException(mDownloadIndex);
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
            } catch (Exception e) {
                mDownloadListener.onException(mDownloadIndex);
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
            }


        }

        /**
         * Finishes on the UI thread: on CANTRESUME it retries from scratch, otherwise it renames,
         * unpacks and records the pack.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            TAG = "onPostExecute";
            Log.d(MODULE, TAG + " called.");


            try {

                // result is only ever "" or "CANTRESUME", never null. Every value other than
                // CANTRESUME, the empty string included, takes the else branch, which renames
                // and unzips only when isDone is set.
                if (result.equalsIgnoreCase("CANTRESUME")) {

                    if (fos != null) {
                        try {

                            fos.close();
                        } catch (Exception e) {

                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }

                    }

                    if (inputStrem != null) {
                        try {

                            inputStrem.close();
                        } catch (Exception e) {

                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }

                    }
                    // The new task reuses the index, the pack data and the rewritten url; with
                    // lenghtOfFile reset and the file deleted, it requests from byte 0. It also
                    // replaces the outer downlaodTask reference.
                    downlaodTask = new DownlaodTask(con, mDownloadIndex, mBackgroundClass);
                    downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

                    return;
                } else {

                    if (fos != null) {
                        try {

                            fos.close();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }

                    if (inputStrem != null) {
                        try {

                            inputStrem.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed download is reported here, and its partial file is left in place.
                    if (!isDone) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }

                    // replaceAll takes a regular expression, so the dot is escaped and only a
                    // trailing ".part" is removed.
                    fileName = fileName.replaceAll("\\.part$", "");

                    Log.i(MODULE, TAG + "filename after replace " + fileName);
                    File sdCardFrom = new File(mainFile.getPath());
                    // The zip is placed beside the partial file, so "pack_1.part" becomes
                    // "pack_1.zip"; the boolean from renameTo is not checked.
                    File sdCardTo = new File(sdCardFrom.getParent(), fileName + fileExt);
                    sdCardFrom.renameTo(sdCardTo);
                    String PACK_FILENAME = sdCardTo.getAbsoluteFile().toString();
                    Log.v(MODULE, TAG + " Downloaded FIle " + PACK_FILENAME);

                    int extensionPos = PACK_FILENAME.lastIndexOf(DIRECTORY_SEPARATOR);
                    int lastSeparator = PACK_FILENAME.lastIndexOf(EXTENSION_SEPARATOR1);
                    // folderName is the zip's base name, between the last slash and the last dot.
                    String folderName = PACK_FILENAME.substring(extensionPos + 1, lastSeparator);
                    // Unzip
                    if (unpackZip(PACK_FILENAME, folderName).isEmpty()) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }


                    if (PACK_FILENAME.substring(0, lastSeparator).length() > 0) {


                        SQLiteDatabase mDb = null;
                        mDb = SQLiteHelper.getInstance(mContext).getWritableDatabase();
                        if (mDb != null) {

                            try {

                                String query = "SELECT  * FROM Overlay_Category WHERE name = ?";

                                com.lorlaren.proedits.utilities.Utils.Log("query", query);

                                // The pack's name selects the row. An existing row only has
                                // download set to "true"; otherwise a full row is built from the
                                // BlandPoJo fields and inserted.
                                Cursor cs = mDb.rawQuery(query, new String[]{String.valueOf(mBackgroundClass.getName())});

                                ContentValues catValue = new ContentValues();

                                if (cs.getCount() > 0) {
                                    cs.moveToFirst();

                                    String blandPk = cs.getString(cs.getColumnIndex("overlay_pk"));

                                    catValue.put("download", "true");


                                    String whereClause = "overlay_pk" + " = ?";
                                    int count = mDb.update("Overlay_Category", catValue, whereClause, new String[]{String.valueOf(blandPk)});

                                    if (count > 0) {
                                        Utils.Log("query", "update sucess");
                                    } else {
                                        Utils.Log("query", "update fail");
                                    }
                                } else {

                                    catValue.put("name", mBackgroundClass.getName());
                                    catValue.put("image_url", mBackgroundClass.getImageURL());
                                    catValue.put("zip_url", mBackgroundClass.getZipURL());
                                    catValue.put("count", mBackgroundClass.getCount());
                                    catValue.put("value", mBackgroundClass.getValue());
                                    catValue.put("display_name", mBackgroundClass.getDisplayName());
                                    catValue.put("id", mBackgroundClass.getId());
                                    catValue.put("date", mBackgroundClass.getDate());
                                    catValue.put("download", "true");
                                    mDb.insert("Overlay_Category", null, catValue);
                                }
                                cs.close();


                            } catch (Exception e) {
                                e.getMessage();
                            } finally {
                                // The finally block runs even when the query or write throws, and
                                // that exception is dropped. So whenever a database was obtained,
                                // the listener hears of completion and the media scanner is asked
                                // to index the zip.
                                mDb.close();
                                mDownloadListener.onDownloadComplete(mDownloadIndex, PACK_FILENAME);
                                MediaScannerConnection.scanFile(mContext, new String[]{PACK_FILENAME}, null, null);
                            }


                        }


                    }
                }
            } catch (OutOfMemoryError e) {

                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                mDownloadListener.onException(mDownloadIndex);

            } catch (Exception e) {

                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                mDownloadListener.onException(mDownloadIndex);
            }


        }

        /**
         * Extracts each entry that stays inside the zip's own directory, relative to that
         * directory, and returns the directory path, or an empty string on IOException.
         */
        private String unpackZip(String PACK_FILENAME, String folderName) {


            String absolutePath = "";
            InputStream pack_File;
            ZipInputStream zipPack_File = null;
            FileOutputStream fileOutputStream = null;
            try {

                String filename = "";
                pack_File = new FileInputStream(PACK_FILENAME);
                zipPack_File = new ZipInputStream(new BufferedInputStream(pack_File));
                ZipEntry entry;
                int size;
                byte[] buffer = new byte[1024];


                while ((entry = zipPack_File.getNextEntry()) != null) {
                    filename = entry.getName();
                    absolutePath = PACK_FILENAME.substring(0, PACK_FILENAME.lastIndexOf("/"));

                    // Skip entries that would land outside the target directory
                    File target = new File(absolutePath + "/" + filename);
                    if (!target.getCanonicalPath().startsWith(new File(absolutePath).getCanonicalPath() + File.separator)) {
                        continue;
                    }

                    if (entry.isDirectory()) {

                        File unzipFile = new File(absolutePath + "/" + filename);
                        unzipFile.mkdirs();
                        continue;
                    }
                    // Parent directories are made for file entries because an archive can list a
                    // file without a separate entry for its directory.
                    new File(absolutePath + "/" + filename).getParentFile().mkdirs();
                    fileOutputStream = new FileOutputStream(absolutePath + "/" + filename);
                    while ((size = zipPack_File.read(buffer)) != -1) {

                        fileOutputStream.write(buffer, 0, size);
                    }
                    // Each entry's output is closed before the next entry opens, so at most one
                    // output can be open when the IOException handler runs.
                    fileOutputStream.close();
                    zipPack_File.closeEntry();
                }

                zipPack_File.close();

            } catch (IOException e) {
                e.printStackTrace();
                Utils.closeQuietly(fileOutputStream);
                Utils.closeQuietly(zipPack_File);
                return "";
            }
            return absolutePath;
        }

        /**
         * Forwards only the percent (values[0]) under the outer position; the speed in values[1]
         * is not passed on.
         */
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mDownloadListener.onDownloadUpdate(InflateDownloadOverlay.this.position, values[0].intValue());
        }

        /**
         * Picks the unit by floor(log base 1024 of size) and formats with at most one decimal. For
         * 1,572,864 the log is about 2.06, so the group is 2 and the result is "1.5 MB"; 1,023
         * gives group 0, "1,023 B". Zero or negative sizes, including -1 for an unknown length,
         * give "0".
         */
        public String totalFileSize(long size) {
            if (size <= 0) {
                return "0";
            }
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};

            int digitGroups = (int) (Math.log10((double) size) / Math.log10(1024.0d));
            return new DecimalFormat("#,##0.#").format(((double) size) / Math.pow(1024.0d, (double) digitGroups)) + " " + units[digitGroups];
        }
    }

}
