/*
 * Downloads one StrikerCategory's zip into Constant.STRIKER_DIRECTORY, unpacks it beside the zip
 * and marks the category downloaded in the striker_category1 table. The constructor derives a
 * .part name from the zip URL, numbers it when that part file already exists, then starts a
 * DownlaodTask on the thread pool. The task streams the response into the part file using an HTTP
 * Range request and reports percent through the DownloadListener. On success it renames the file
 * to .zip, extracts it and updates or inserts the database row. The outer fields fileName,
 * mainFile, total and lenghtOfFile are state shared between the constructor and the running task.
 */
package com.lorlaren.proedits.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.custom.CircularProgressBar;
import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.model.StrikerCategory;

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

/**
 * One instance drives one download: construction itself starts the work, with no separate start
 * call, and the listener is told of start, progress, completion or failure by the index passed in.
 */
public class InflateDownloadRaw1 {

    private static final String MODULE = "InflateDownloadRow";
    /**
     * Separators used by the name helpers: '_' before a copy number, '/' for paths and '.' before
     * an extension.
     */
    private static final char FILENAME_SEPERATOR = '_';
    private static final char DIRECTORY_SEPARATOR = '/';
    private static final char EXTENSION_SEPARATOR1 = '.';
    RelativeLayout relativeprogress;
    public int position;
    /**
     * Next copy number appended by createFileName; it starts at 1 and grows by one for each
     * numbered name already taken on disk.
     */
    int count = 1;
    /**
     * Supplied by the caller; the constructor only sets its two colors.
     */
    CircularProgressBar progressBar = null;
    TextView progress;
    private Context mContext;
    private DownloadListener mDownloadListener;
    /**
     * The .part file being written; createFileName may repoint it to a numbered name and
     * onPostExecute renames it to .zip.
     */
    private File mainFile;
    private String PATH;
    private String fileName, fileExt;
    private DownlaodTask downlaodTask;
    /**
     * Bytes written so far, including any already in the part file, and bytes received by the
     * current task alone for the speed figure; both are written by the background task.
     */
    long total = 0, totalForSpeed = 0;
    /**
     * When true, cancelling the task deletes the partial file; otherwise the .part file stays on
     * disk.
     */
    boolean isremove = false;
    /**
     * Static and overwritten by each method before logging, so it is shared by all instances and
     * names whichever method last set it.
     */
    private static String TAG = "";
    /**
     * Content length of the first response, kept so a later response with the same length can be
     * recognized as ignoring the Range header.
     */
    private long lenghtOfFile = 0;

    /**
     * Runs on the caller's thread up to scheduling the task; any exception or OutOfMemoryError
     * before that is logged and swallowed, so no listener callback fires and no task starts.
     */
    public InflateDownloadRaw1(Context context, int position, StrikerCategory borderClass1, DownloadListener callback, CircularProgressBar progress) {

        TAG = "InflateDownloadRow";
        Log.d(MODULE, TAG + " called.");
        try {
            progressBar = progress;
            progressBar.setColor(ContextCompat.getColor(context, R.color.gray), ContextCompat.getColor(context, R.color.black));
            mContext = context;
            mDownloadListener = callback;
            this.position = position;
            String strURL = borderClass1.getZipURL();
            // Takes the text between the last '/' and the last '.', e.g. .../Red%20Set.zip gives
            // Red%20Set, which the decode below turns into Red Set.
            fileName = strURL.substring(strURL.lastIndexOf("/") + 1, strURL.lastIndexOf("."));
            try {
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PATH = Constant.STRIKER_DIRECTORY;
            fileExt = ".zip";

            File f = new File(PATH);
            // Creates the download directory and any missing parents; the result is not checked.
            f.mkdirs();
            fileName = fileName + ".part";
            mainFile = new File(PATH + "/" + fileName);
            // An existing part file is not reused here: a numbered name is chosen instead, e.g.
            // Red Set.part taken gives Red Set_1.part.
            if (mainFile.exists()) {
                createFileName(f);
            }
            downlaodTask = new DownlaodTask(context, position, borderClass1);
            // The thread-pool executor lets several downloads run at once instead of queuing
            // behind each other on the default serial executor.
            downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strURL);
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }


    /**
     * Recursive: each call that finds mainFile on disk builds base_count.part, points mainFile at
     * it and recurses, stopping at the first name not on disk. Example: with Red Set.part and Red
     * Set_1.part present, the calls produce Red Set_1.part, then Red Set_2.part, which is free.
     */
    private void createFileName(File f) {
        //region create dynamic file name
        TAG = "createFileName";
        Log.d(MODULE, TAG + " called.");
        try {
            File f1;
            System.out.println("mainfile name " + mainFile.getName() + " mainFile.exists()  " + mainFile.exists());
            // Drops .part so removeExtension below sees base.zip; the final call returns with
            // fileName in this bare form while mainFile keeps the .part name.
            fileName = fileName.replace(".part", "");
            if (mainFile.exists()) {

                // removeExtension also cuts at the last underscore, so Red Set_1 goes back to Red
                // Set before the next number is added, giving Red Set_2 rather than Red Set_1_2.
                fileName = removeExtension(fileName + fileExt) + FILENAME_SEPERATOR + count;
                System.out.println(fileName);
                fileName = fileName + ".part";
                f1 = new File(f, fileName);
                mainFile = f1;
                fileName = f1.getName();
                System.out.println("f " + f1);
                System.out.println("mainFile  " + mainFile);
                count++;
                createFileName(f);
                System.out.println("f out  " + f1);

            }
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        //endregion
    }

    /**
     * Returns the name before its extension and, when an underscore follows the first character,
     * before the last underscore: pack_3.zip gives pack, _x.zip gives _x, and a name with no dot
     * comes back unchanged. Null input, or an exception, returns null.
     */
    public static String removeExtension(String filename) {
        //region remove the extension and any trailing "_n" suffix from the filename.
        TAG = "removeExtension";
        Log.d(MODULE, TAG + " called.");
        if (filename == null) {
            return null;
        } else {
            try {
                int extensionPos = indexOfExtension1(filename);
                if (extensionPos == -1) {
                    return filename;
                }
                String s = filename.substring(0, extensionPos);
                System.out.println("extensionPos " + indexOfUNDERSCOPE(s));
                if (indexOfUNDERSCOPE(s) > 0) {
                    return s.substring(0, indexOfUNDERSCOPE(s));
                } else {
                    return s;
                }
            } catch (OutOfMemoryError e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
            } catch (Exception e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
            }
        }
        return null;
        //endregion
    }


    /**
     * <p>Gets the extension of a filename, including the leading dot.</p>
     * <p>
     * <p>There must be no directory separator after the dot.
     * <pre>
     * foo.txt      --> ".txt"
     * a/b/c.jpg    --> ".jpg"
     * a/b.txt/c    --> "a/b.txt/c"
     * a/b/c        --> "a/b/c"
     * </pre></p>
     *
     * @param filename the filename to retrieve the extension of.
     * @return the extension of the file, the filename itself if none exists, or {@code null}
     * if the filename is {@code null}.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        } else {
            int extensionPos = indexOfExtension1(filename);
            if (extensionPos == -1) {
                return filename;
            }
            return filename.substring(extensionPos);
        }
    }


    /**
     * <p>Returns the index of the last extension separator character, which is a dot.</p>
     * <p>
     * <p>Returns -1 if there is no dot or a '/' directory separator follows the last dot.
     */
    public static int indexOfExtension1(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR1);
            int lastSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
            return lastSeparator > extensionPos ? -1 : extensionPos;
        }
    }


    /**
     * Same rule as indexOfExtension1 applied to '_': the last underscore, or -1 when there is none
     * or a '/' comes after it; e.g. dir/a_b gives 5.
     */
    public static int indexOfUNDERSCOPE(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int extensionPos = filename.lastIndexOf(FILENAME_SEPERATOR);
            int lastSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
            return lastSeparator > extensionPos ? -1 : extensionPos;
        }
    }


    /**
     * Runs on AsyncTask's usual threads: doInBackground on a pool thread, the other callbacks on
     * the main thread. Its result string is either CANTRESUME, which makes onPostExecute start a
     * replacement task, or empty; success is carried by isDone instead.
     */
    class DownlaodTask extends AsyncTask<String, Integer, String> {


        public StrikerCategory mStickerClass;
        /**
         * Start time for the speed figure, set in onPreExecute.
         */
        long downloadStartTime;
        /**
         * Kept as fields so onPostExecute and onCancelled can close them after doInBackground
         * returns.
         */
        FileOutputStream fos;
        InputStream in;
        String url;
        public int mDownloadIndex = -1;
        boolean isDownloadCancel1 = false;
        Context con;
        /**
         * Set only after the whole body has been written and the file closed; onPostExecute treats
         * false as failure.
         */
        boolean isDone = false;
        DownlaodTask(Context context, int downloadIndex, StrikerCategory borderClass2) {

            con = context;
            this.mDownloadIndex = downloadIndex;
            this.mStickerClass = borderClass2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadStartTime = System.currentTimeMillis();
            mDownloadListener.onDownloadStart(mDownloadIndex);
        }

        @Override
        protected String doInBackground(String... strUrl) {
            //region download zip
            TAG = "DownlaodTask";

            try {
                url = strUrl[0];
                int indexSlash = url.lastIndexOf("/");
                int indexDot = url.lastIndexOf(".");
                // Rebuilds the URL with its last extension swapped for .zip, e.g. .../sets/red.rar
                // becomes .../sets/red.zip; a .zip URL is unchanged, so a restart can pass this
                // URL back in.
                url = url.substring(0, indexSlash) + "/" + url.substring(indexSlash + 1, indexDot) + fileExt;
                System.out.println("Download task url  " + url);
                Log.e(MODULE, TAG + " mayuri Download task url " + url);
                int count;
                // Reset for each task so a restart counts from the part file's current size rather
                // than the previous task's total.
                total = 0;
                totalForSpeed = 0;
                URL url1 = new URL(url);

                Log.e(MODULE, TAG + " jack Download task url " + url1.toString());
                HttpURLConnection c = (HttpURLConnection)
                        url1.openConnection();


                Log.e(MODULE, TAG + " jack Download task mainFile.getName " + mainFile.getName());
                // resume a partial download from the bytes already on disk
                if (mainFile.exists()) {
                    total = (int) mainFile.length();
                    // bytes=N- asks the server for everything from offset N, so new bytes can
                    // follow the N already on disk; the else branch sends bytes=0-.
                    c.setRequestProperty("Range", ("bytes=" + mainFile.length() + "-"));
                } else {
                    c.setRequestProperty("Range", "bytes=" + total + "-");
                }
                Log.e(MODULE, TAG + " jack Download task total " + total);
                c.setRequestMethod("GET");
                c.setDoInput(true);
                c.connect();

                // If a length is already stored and this response reports the same one, the server
                // is taken to have sent the whole file instead of the range: the part file is
                // deleted, the stored length cleared and CANTRESUME returned so onPostExecute
                // restarts from zero.
                if ((lenghtOfFile == 0)) {
                    lenghtOfFile = c.getContentLength();
                } else {
                    if (lenghtOfFile == c.getContentLength()) {
                        lenghtOfFile = 0;
                        mainFile.delete();
                        return "CANTRESUME";
                    }
                }
                Log.e(MODULE, TAG + " jack Download task lenghtOfFile " + lenghtOfFile);
                String sizeFile = totalFileSize(lenghtOfFile);

                Log.e(MODULE, TAG + " jack Download task fileSize " + sizeFile);

                Log.e(MODULE, TAG + " jack Download task c.getResponseCode() " + c.getResponseCode());
                in = new BufferedInputStream(c.getInputStream());
                // With nothing on disk the file is truncated and written fresh; otherwise bytes
                // are appended after the existing part.
                if (total == 0)
                    fos = new FileOutputStream(mainFile);
                else {
                    fos = new FileOutputStream(mainFile, true);
                }
                byte[] data = new byte[1024];
                while ((count = in.read(data)) > 0) {
                    total += count;
                    totalForSpeed += count;
                    // Progress is published only when a length is known, since getContentLength
                    // gives -1 when the server sends none; example: total 512,000 of 1,024,000
                    // gives 50.
                    if (lenghtOfFile > 0) {
                        publishProgress((int) (((total * 100) / lenghtOfFile)), (int) getDownloadSpeedKBPS(totalForSpeed));
                        Log.v("", "publishProgress " + (int) (((total * 100) / lenghtOfFile)));
                    }


                    fos.write(data, 0, count);

                    // Checked after each chunk is written; the file is deleted only when isremove
                    // is set, otherwise the stream is left for onCancelled.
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
                isDone = true;
            } catch (Exception e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                isDone = false;
            }
            //endregion
            return "";
        }

        public boolean isCancel() {
            return isDownloadCancel1;
        }

        /**
         * Average since onPreExecute: bytes times 1000 over elapsed milliseconds gives bytes per
         * second, then divided by 1024. Example: 2,048,000 bytes after 1,000 ms gives 2,000 KB/s.
         * The division is in float, so zero elapsed time yields Infinity rather than an exception.
         */
        public float getDownloadSpeedKBPS(long totalForSpeed1) {
            long diff = System.currentTimeMillis() - downloadStartTime;
            float Bps = totalForSpeed1 * 1000.0F / diff;
            float KBps = Bps / 1024.0F;
            return KBps;
        }

        @Override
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
                    if (in != null) {
                        try {
                            in.close();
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

        @Override
        protected void onPostExecute(String strPath) {
            super.onPostExecute(strPath);
            TAG = "onPostExecute";
            Log.d(MODULE, TAG + " called.");
            try {
                if (strPath.equalsIgnoreCase("CANTRESUME")) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }
                    }
                    // The replacement is stored in the outer downlaodTask field and reuses url,
                    // which already ends in .zip.
                    downlaodTask = new DownlaodTask(con, mDownloadIndex, mStickerClass);
                    downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {

                    if (fos != null) {
                        try {
                            fos.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!isDone) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }

                    // Works on the outer fileName, e.g. Red Set_1.part or bare Red Set_1 left by
                    // createFileName, giving the name for the final .zip.
                    fileName = fileName.replace(".part", "");

                    Log.i(MODULE, TAG + "filename after replace " + fileName);
                    File source = new File(mainFile.getPath());
                    File newFile = new File(source.getParent(), fileName + fileExt);
                    source.renameTo(newFile);
                    String path = newFile.getAbsoluteFile().toString();
                    Log.v(MODULE, TAG + " Downloaded FIle " + path);
                    int indexSlash = path.lastIndexOf("/");
                    int indexDot = path.lastIndexOf(".");
                    // Local name shadowing the outer field: the zip's base name without directory
                    // or extension.
                    String fileName = path.substring(indexSlash + 1, indexDot);
                    // A null result means an IOException during extraction, reported as failure
                    // before any database work.
                    if (unpackZip(path, fileName) == null) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }
                    // Reused as the zip path minus extension; it only gates the database step
                    // below.
                    fileName = path.substring(0, indexDot);
                    if (fileName.length() > 0) {

                        // The row is keyed by category name: an existing row gets download set to
                        // true, otherwise a full row is inserted from mStickerClass.
                        SQLiteDatabase sqLiteDatabase = SQLiteHelper.getInstance(mContext).getWritableDatabase();
                        if (sqLiteDatabase != null) {

                            try {
                                String query = "SELECT  * FROM striker_category1 WHERE name = ?";
                                Utils.Log("query", query);
                                Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{mStickerClass.getName()});
                                ContentValues contentValues = new ContentValues();

                                // Only the first matching row is updated, located through its pk
                                // column.
                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    String id = cursor.getString(cursor.getColumnIndex("pk"));
                                    contentValues.put("download", "true");
                                    int updateId = sqLiteDatabase.update("striker_category1", contentValues, "pk" + " = ?", new String[]{id});


                                    if (updateId > 0) {
                                        Utils.Log("query", "update sucess");
                                    } else {
                                        Utils.Log("query", "update fail");

                                    }

                                } else {

                                    String imageUrl = mStickerClass.getImageURL();
                                    String zipUrl = mStickerClass.getZipURL();
                                    contentValues.put("name", mStickerClass.getName());
                                    contentValues.put("download", "true");
                                    contentValues.put("image_url", imageUrl);
                                    contentValues.put("zip_url", zipUrl);
                                    contentValues.put("is_color", mStickerClass.getIsColor());
                                    contentValues.put("count", mStickerClass.getCount());
                                    contentValues.put("value", mStickerClass.getValue());
                                    contentValues.put("display_name", mStickerClass.getDisplayName());
                                    contentValues.put("date", "");
                                    contentValues.put("id", mStickerClass.getId());

                                    sqLiteDatabase.insert("striker_category1", null, contentValues);

                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.getMessage();

                            }  finally {
                                // Closes the database, reports completion with the zip path and
                                // asks the media scanner to scan the external storage root, even
                                // when the query or write threw; completion is reported only when
                                // a database was obtained.
                                sqLiteDatabase.close();
                                mDownloadListener.onDownloadComplete(mDownloadIndex, path);
                                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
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
         * Returns the extraction directory, or null after an IOException. Entries resolving outside
         * that directory, such as "../x", are skipped.
         */
        private String unpackZip(String path, String name) {
            InputStream is = null;
            ZipInputStream zis = null;

            try {
                String filename;
                is = new FileInputStream(path);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;

                String path1 = "";

                while ((ze = zis.getNextEntry()) != null) {
                    filename = ze.getName();

                    // Entries are extracted relative to the zip's own directory, so the archive's
                    // contents land beside the .zip.
                    path1 = path.substring(0, path.lastIndexOf("/"));
                    File outFile = new File(path1 + "/" + filename);
                    if (!isInsideDirectory(new File(path1), outFile)) {
                        zis.closeEntry();
                        continue;
                    }
                    // Directory entries only create the folder; nothing is written for them.
                    if (ze.isDirectory()) {
                        File fmd = outFile;
                        fmd.mkdirs();
                        continue;
                    }
                    // A file entry may come before, or without, an entry for its folder, so
                    // parents are created first.
                    outFile.getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(outFile);
                    try {
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } finally {
                        fout.close();
                    }
                    zis.closeEntry();
                }
                zis.close();
                // Returns the directory holding the zip, not a per-archive folder; an archive with
                // no entries returns an empty string.
                return path1;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the ZipInputStream also closes the FileInputStream it wraps, so only one
                // of them is closed here.
                Utils.closeQuietly(zis != null ? zis : is);
            }
            return null;
        }

        /**
         * Compares canonical paths, which resolve .. and symbolic links; the separator in the
         * prefix check stops /data/sets from accepting /data/sets2. Example: base /data/sets and
         * entry ../x canonicalize to /data/sets and /data/x, so the entry is rejected.
         */
        private boolean isInsideDirectory(File baseDir, File target) throws IOException {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Forwards the percentage in values[0] to the listener, keyed by the outer position.
            mDownloadListener.onDownloadUpdate(position, values[0]);
        }

        /**
         * Scales bytes to the largest power of 1024 not above the size, with one decimal; example:
         * 1,572,864 bytes gives a log ratio of 2.06, digitGroups 2, and 1.5 MB. Zero or negative
         * sizes, including -1 for an unknown length, give 0.
         */
        public String totalFileSize(long size) {
            if (size <= 0) {
                return "0";
            }
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }

    }

}
