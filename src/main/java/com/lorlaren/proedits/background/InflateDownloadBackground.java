/*
 * Downloads a background zip into the background directory as a resumable .part file, then renames
 * it to .zip, unpacks it beside itself and records the download in the Background_category table.
 * The constructor picks an unused local name and starts a DownlaodTask on the thread pool. The
 * task sends a Range request from the partial file's current length, appends the bytes, and
 * reports start, progress, completion or failure through the DownloadListener. The outer fields
 * fileName, mainFile, total and lenghtOfFile are shared with the task, so naming must finish
 * before the task starts, and a retry task reuses them.
 */
package com.lorlaren.proedits.background;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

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

public class InflateDownloadBackground {
    private static final char DIRECTORY_SEPARATOR = '/';
    private static final char EXTENSION_SEPARATOR1 = '.';
    private static final String MODULE = "InflateDownloadRow";
    /**
     * Static, so every instance and task overwrites it with the current method's name before
     * logging; log lines from parallel downloads can carry another method's tag.
     */
    private static String TAG = "";
    /**
     * Bytes in the .part file so far, including bytes already present before a resume; this drives
     * the percentage.
     */
    long total = 0;
    /**
     * Bytes received by the current task only, so resumed bytes don't inflate the speed figure.
     */
    long totalForSpeed = 0;
    /**
     * When true, cancelling deletes the partial file instead of keeping it for a later resume.
     */
    boolean isremove = false;
    private DownlaodTask downlaodTask;
    private Context mContext;
    private DownloadListener mDownloadListener;
    public int position;
    /**
     * Content length from the first response; a later response with the same length is taken to
     * mean the server ignored the Range header.
     */
    private long lenghtOfFile = 0;
    // download data
    private String fileName;

    private String PATH;
    private String fileExt;
    private File mainFile;
    private static final char FILENAME_SEPERATOR = '_';

    // for filename creates
    int count = 1;

    public InflateDownloadBackground(Context context, int i, BackgroundPojo BackgroundPojo, DownloadListener downloadListener) {

        TAG = "InflateDownloadRow";
        Log.d(MODULE, TAG + " called.");
        try {
            mContext = context;
            mDownloadListener = downloadListener;
            this.position = i;
            String fileN = BackgroundPojo.getZipURL();
            // Takes the text between the last '/' and the last '.', so a URL ending in
            // /Sky%20Blue.zip gives Sky%20Blue, which decodes to Sky Blue.
            String fileNM = fileN.substring(fileN.lastIndexOf("/") + 1, fileN.lastIndexOf("."));
            fileName = fileNM;
            try {
                fileName = URLDecoder.decode(fileNM, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            PATH = Constant.BACKGROUND_DIRECTORY;
            fileExt = ".zip";
            File file = new File(PATH);
            file.mkdirs();
            // The .part suffix marks an unfinished download; onPostExecute strips it on success.
            fileName += ".part";
            mainFile = new File(PATH + "/" + fileName);

            // A .part file with the same name already on disk leads to a numbered name, so this
            // download starts a fresh file instead of appending to the old one.
            if (mainFile.exists()) {
                createFileName(file);
            }
            downlaodTask = new DownlaodTask(context, i, BackgroundPojo);
            // Runs on the shared pool so several downloads proceed in parallel; doInBackground
            // reshapes the URL passed here.
            downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{fileN});
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Recurses until mainFile names a file that doesn't exist. For example, with Sky.part taken,
     * removeExtension("Sky.zip") gives Sky, so Sky_1.part is tried; if that exists too, Sky_1 is
     * cut back to Sky and Sky_2.part is tried.
     */
    private void createFileName(File file2) {
        TAG = "createFileName";
        Log.d(MODULE, TAG + " called.");
        try {
            System.out.println("mainfile name " + mainFile.getName() + " mainFile.exists()  " + mainFile.exists());
            fileName = fileName.replace(".part", "");
            if (mainFile.exists()) {
                String n = removeExtension(fileName + fileExt) + FILENAME_SEPERATOR + count;
                System.out.println(n);
                fileName = n + ".part";
                File file = new File(file2, fileName);
                mainFile = file;
                fileName = file.getName();
                System.out.println("f " + file);
                System.out.println("mainFile  " + mainFile);
                count++;
                createFileName(file2);
                System.out.println("f out  " + file);
            }
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Drops the extension and, if the base contains '_' past index 0, everything from the last
     * '_'. For example, a_b_c.zip gives a_b, and Sky.zip gives Sky. Null input returns null, and
     * so does any caught error.
     */
    public static String removeExtension(String str) {

        TAG = "removeExtension";
        Log.d(MODULE, TAG + " called.");

        if (str == null)
            return null;

        try {
            int extensionPos = indexOfExtension1(str);
            if (extensionPos == -1)
                return str;
            String name = str.substring(0, extensionPos);
            System.out.println("extensionPos " + indexOfUNDERSCOPE(name));
            if (indexOfUNDERSCOPE(name) > 0) {
                name = str.substring(0, indexOfUNDERSCOPE(name));
            }
            return name;
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return null;
    }

    /**
     * Returns the extension with its dot, or the whole name when there is none, e.g. photo.zip
     * gives .zip.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int extensionPos = indexOfExtension1(filename);
        if (extensionPos == -1) {
            return filename;
        } else {
            return filename.substring(extensionPos);
        }
    }

    /**
     * A dot counts only after the last '/', so dir.v2/file gives -1 while dir/file.zip gives 8.
     */
    public static int indexOfExtension1(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR1);
        int lastDirSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        return lastDirSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Same rule as indexOfExtension1 but for '_', which removeExtension uses to strip an earlier
     * numeric suffix.
     */
    public static int indexOfUNDERSCOPE(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(FILENAME_SEPERATOR);
        int lastDirSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        return lastDirSeparator > extensionPos ? -1 : extensionPos;
    }

    /**
     * One download attempt. doInBackground streams bytes into mainFile, and onPostExecute then
     * either starts a retry, reports failure, or finishes the rename, unzip and database update on
     * the main thread.
     */
    class DownlaodTask extends AsyncTask<String, Integer, String> {
        public int mDownloadIndex = -1;
        String url;
        public BackgroundPojo mBackgroundClass;

        boolean isDownloadCancel1 = false;
        boolean isDone = false;
        Context con;
        long downloadStartTime;

        DownlaodTask(Context context, int i, BackgroundPojo BackgroundPojo) {
            con = context;
            mDownloadIndex = i;
            mBackgroundClass = BackgroundPojo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Start time for the speed average, which covers the whole task, including connection
            // setup.
            downloadStartTime = System.currentTimeMillis();
            mDownloadListener.onDownloadStart(mDownloadIndex);
        }

        @Override
        protected String doInBackground(String... f_url) {
            TAG = "DownlaodTask";
            try {

                url = f_url[0];
                char filessemker = '/';
                int startPosOfLastSeperator = url.lastIndexOf(filessemker);

                char fileEx = '.';
                int startPosOfLastExtSeperator = url.lastIndexOf(fileEx);
                String fileName = url.substring(startPosOfLastSeperator + 1, startPosOfLastExtSeperator);

                // Forces a .zip extension on the last path segment, e.g. .../bg/Sky.png becomes
                // .../bg/Sky.zip.
                this.url = url.substring(0, startPosOfLastSeperator) + DIRECTORY_SEPARATOR + fileName + fileExt;

                System.out.println("Download task url  " + this.url);
                Log.e(MODULE, TAG + " robin Download task url " + this.url);
                total = 0;
                totalForSpeed = 0;
                URL u = new URL(this.url);
                Log.e(MODULE, TAG + " casey Download task url " + u.toString());
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                Log.e(MODULE, TAG + " casey Download task mainFile.getName " + mainFile.getName());
                // Resumes from the partial file's size, e.g. a 4096-byte .part file requests
                // bytes=4096- and counts those 4096 bytes in total.
                if (mainFile.exists()) {
                    int mainTotal = (int) mainFile.length();
                    total = mainTotal;
                    c.setRequestProperty("Range", "bytes=" + mainFile.length() + "-");
                } else {
                    // With no partial file, total is 0, so the whole body is requested from byte
                    // 0.
                    c.setRequestProperty("Range", "bytes=" + total + "-");
                }
                Log.e(MODULE, TAG + " casey Download task total " + total);
                c.setRequestMethod("GET");
                c.setDoInput(true);
                c.connect();

                // A length that equals the earlier full length means the full body came back, so
                // the partial file is deleted and CANTRESUME makes onPostExecute start a fresh
                // task.
                if (lenghtOfFile == 0) {
                    lenghtOfFile = c.getContentLength();
                } else {
                    if (lenghtOfFile == c.getContentLength()) {
                        // server ignored the range, start over
                        lenghtOfFile = 0;
                        mainFile.delete();
                        return "CANTRESUME";
                    }
                }
                Log.e(MODULE, TAG + " casey Download task lenghtOfFile " + lenghtOfFile);

                String fileSize = totalFileSize(lenghtOfFile);
                Log.e(MODULE, TAG + " casey Download task fileSize " + fileSize);

                Log.e(MODULE, TAG + " casey Download task c.getResponseCode() " + c.getResponseCode());

                inputStrem = new BufferedInputStream(c.getInputStream());

                // Without prior bytes the file is truncated; otherwise new bytes are appended
                // after the resumed ones.
                if (total == 0) {

                    fos = new FileOutputStream(mainFile);
                } else {

                    fos = new FileOutputStream(mainFile, true);
                }
                byte[] data = new byte[1024];
                int x = 0;

                while ((x = inputStrem.read(data)) > 0) {
                    total += x;
                    totalForSpeed += x;
                    // Percentage of the expected length, e.g. 512000 of 1024000 bytes gives 50; an
                    // unknown length reports 0.
                    publishProgress(lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0, (int) getDownloadSpeedKBPS(totalForSpeed));
                    Log.v("", "publishProgress " + (int) ((total * 100) / lenghtOfFile));
                    fos.write(data, 0, x);

                    // Cancellation is checked after each write; the partial file stays unless
                    // isremove is set, so a later run can resume it.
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
                // Set only when the stream ends without an exception; onPostExecute treats false
                // as a failure.
                isDone = true;
            } catch (Exception e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                isDone = false;
            }
            return "";
        }

        public boolean isCancel() {
            return isDownloadCancel1;
        }

        /**
         * Average KB per second since onPreExecute, e.g. 2048000 bytes in 2000 ms gives 1000.
         */
        public float getDownloadSpeedKBPS(long bytesDownloaded) {
            return (bytesDownloaded * 1000.0f / (System.currentTimeMillis() - downloadStartTime) / 1024.0f);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            TAG = "onCancelled";
            Log.d(MODULE, TAG + " called.");
            try {
                System.out.println("InflateDownloadRow1.DownlaodTask.onCancelled()");
                // Only a removal cancel deletes the file and closes the streams; a plain cancel
                // leaves the .part file for resuming.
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

        FileOutputStream fos;
        InputStream inputStrem;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            TAG = "onPostExecute";
            Log.d(MODULE, TAG + " called.");
            try {
                // A fresh task with the same reshaped URL replaces this one; lenghtOfFile was
                // already reset, so the new task records the length again.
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
                    downlaodTask = new DownlaodTask(con, mDownloadIndex, mBackgroundClass);
                    downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});

                    return;
                }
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
                // An exception during transfer leaves isDone false, so the listener gets
                // onException and the .part file stays on disk.
                if (!isDone) {
                    mDownloadListener.onException(mDownloadIndex);
                    return;
                }
                // This is the outer fileName, not the local in doInBackground; removing .part
                // leaves the base name, e.g. Sky_1.
                fileName = fileName.replace(".part", "");
                Log.i(MODULE, TAG + "filename after replace " + fileName);
                File mainFile1 = new File(mainFile.getPath());
                File file = new File(mainFile1.getParent(), fileName + fileExt);
                // The zip stays in the same directory, e.g. .../Sky_1.part becomes .../Sky_1.zip.
                mainFile1.renameTo(file);
                String downloadedPath = file.getAbsoluteFile().toString();
                Log.v(MODULE, TAG + " Downloaded FIle " + downloadedPath);

                String downlodedZipPath = downloadedPath;
                int startPosOfLastSeperator = downloadedPath.lastIndexOf("/");
                int startPosOfLastExtSeperator = downloadedPath.lastIndexOf(".");
                String fileName = downloadedPath.substring(startPosOfLastSeperator + 1, startPosOfLastExtSeperator);

                // An empty result means the archive couldn't be read or had no entries, and the
                // download is reported as failed.
                if (unpackZip(downlodedZipPath, fileName).isEmpty()) {
                    mDownloadListener.onException(mDownloadIndex);
                    return;
                }

                // The zip path without .zip; the database step runs only when this is non-empty.
                String folderName = downloadedPath.substring(0, startPosOfLastExtSeperator);

                if (folderName.length() > 0) {
                    // update
                    SQLiteDatabase database = SQLiteHelper.getInstance(mContext).getWritableDatabase();
                    try {
                        if (database != null) {
                            try {
                                // Looks the background up by name; a matching row is only flagged
                                // download=true, otherwise a full row is built from the pojo.
                                String sqlquery = "SELECT  * FROM Background_category WHERE name = ?";
                                Utils.Log("query", sqlquery);
                                Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(mBackgroundClass.getName())});
                                ContentValues values = new ContentValues();
                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    String name = cursor.getString(cursor.getColumnIndex("Background_Pk"));
                                    values.put("download", "true");
                                    if (database.update("Background_category", values, "Background_Pk = ?", new String[]{String.valueOf(name)}) > 0) {
                                        Utils.Log("query", "update sucess");
                                    } else {
                                        Utils.Log("query", "update fail");
                                    }
                                } else {
                                    String imageurl = mBackgroundClass.getImageURL();
                                    String zipUrl = mBackgroundClass.getZipURL();
                                    values.put("name", mBackgroundClass.getName());
                                    values.put("download", "true");
                                    values.put("image_url", imageurl);
                                    values.put("zip_url", zipUrl);
                                    values.put("count", mBackgroundClass.getCount());
                                    values.put("value", mBackgroundClass.getValue());
                                    values.put("display_name", mBackgroundClass.getDisplayName());
                                    values.put("id", mBackgroundClass.getId());
                                    values.put("date", mBackgroundClass.getDate());
                                    database.insert("Background_category", null, values);
                                }
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } finally {
                        // Runs even when the query step threw, because that step catches its own
                        // exceptions, so completion is still reported; the broadcast asks the
                        // media scanner to rescan the external storage root.
                        database.close();
                        mDownloadListener.onDownloadComplete(mDownloadIndex, downloadedPath);
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                }
            } catch (OutOfMemoryError e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                mDownloadListener.onException(mDownloadIndex);
            } catch (Exception e) {
                mDownloadListener.onException(mDownloadIndex);
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
            }
        }

        /**
         * Extracts every entry into the directory holding the zip, not into a subfolder, and
         * returns that directory. It returns "" on an IOException or when the archive has no
         * entries.
         */
        private String unpackZip(String filePath, String fileName) {
            InputStream is = null;
            ZipInputStream zis = null;
            FileOutputStream fout = null;
            String unzipFile = "";
            try {
                String entryName;
                is = new FileInputStream(filePath);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] bt = new byte[1024];
                while ((ze = zis.getNextEntry()) != null) {
                    entryName = ze.getName();
                    unzipFile = filePath.substring(0, filePath.lastIndexOf("/"));

                    // skip entries that would land outside the target folder
                    String targetPath = new File(unzipFile + "/" + entryName).getCanonicalPath();
                    // Canonical paths resolve '..' segments, so an entry like ../x that lands
                    // outside the zip's directory is skipped; the added separator also rejects
                    // sibling folders that share the prefix.
                    if (!targetPath.startsWith(new File(unzipFile).getCanonicalPath() + File.separator)) {
                        continue;
                    }

                    if (!ze.isDirectory()) {
                        // Parent folders are created first because a file entry can come before
                        // the entry for its directory.
                        new File(unzipFile + "/" + entryName).getParentFile().mkdirs();
                        fout = new FileOutputStream(unzipFile + "/" + entryName);

                        int read;
                        while ((read = zis.read(bt)) != -1)
                            fout.write(bt, 0, read);
                        fout.close();
                        zis.closeEntry();
                    } else {
                        File nf = new File(unzipFile + "/" + entryName);
                        nf.mkdirs();
                    }
                }
                zis.close();

            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                Utils.closeQuietly(fout);
                // Closing the zip stream also closes the wrapped file stream, so is is closed
                // directly only when the zip stream was never built.
                Utils.closeQuietly(zis != null ? zis : is);
            }

            return unzipFile;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Reports against the outer position with the percentage only; progress[1], the speed,
            // is not passed on.
            mDownloadListener.onDownloadUpdate(position, progress[0]);
        }

        /**
         * Scales by powers of 1024, e.g. 1536 gives log ratio 1.06, so digitGroups is 1 and the
         * result is 1.5 KB; zero or a negative size gives "0".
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
