/*
 * Downloads a filter archive over HTTP into a partial file, resumes with a Range request when
 * bytes are already stored, then renames the file to a .zip, unpacks it in the same directory and
 * marks the filter as downloaded in the Filter_Category1 table. The constructor takes the base
 * name from the pojo's zip URL and picks an unused .part name through createFileName. It then
 * starts a DownlaodTask at once. The task reports start, progress, completion and failure through
 * the DownloadListener. mainFile, fileName, lenghtOfFile, the byte counters and isremove are outer
 * fields, shared by the first task and any restart task.
 */
package com.lorlaren.proedits.filter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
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

public class InflateDownloadFilter {

    private static final String MODULE = "InflateDownloadRow";
    /**
     * Static and reassigned by the constructor and several methods, so it is shared by every
     * instance and task and holds whichever label was set last.
     */
    private static String TAG = "";
    public int position;
    /**
     * Bytes already in the partial file plus bytes read in this run; the progress percent is
     * computed from it.
     */
    long total = 0;
    /**
     * Counts only bytes read in this run, so the speed figure leaves out resumed bytes.
     */
    long totalForSpeed = 0;
    /**
     * Read on cancellation: when true, the partial file is deleted instead of being kept for a
     * later resume.
     */
    boolean isremove = false;
    private Context mContext;
    private DownlaodTask downlaodTask;
    private String PATH;
    private File mainFile;
    private String fileName;
    /**
     * Content length of the response, kept across tasks; zero means not read yet, and -1 (length
     * unknown) turns off progress reports.
     */
    private long lenghtOfFile = 0;
    private DownloadListener mDownloadListener;
    private String fileExt;

    public InflateDownloadFilter(Context mContext, int position, FilterPojo mBackgroundClass, DownloadListener downloadListener, CircularProgressBar circleBar) {
        TAG = MODULE;
        Log.d(MODULE, TAG + " called.");
        try {
            this.mContext = mContext;
            mDownloadListener = downloadListener;
            this.position = position;
            String fileUrl = mBackgroundClass.getZipURL();
            // Keeps the text between the last slash and the last dot, so a URL ending in
            // /summer%20pack.zip gives summer%20pack, which decoding turns into summer pack.
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.lastIndexOf("."));
            try {
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PATH = Constant.FILTER_DIRECTORY;
            fileExt = ".zip";

            File ff = new File(PATH);
            ff.mkdirs();

            // The .part suffix marks an unfinished download; onPostExecute swaps it for the .zip
            // extension only after the whole body was written.
            fileName = fileName + ".part";

            mainFile = new File(PATH + "/" + fileName);
            // When a partial file of this name already exists, createFileName moves mainFile to a
            // numbered name that does not exist yet, so the new task starts at byte zero.
            if (mainFile.exists()) {
                createFileName(ff);
            }

            downlaodTask = new DownlaodTask(mContext, position, mBackgroundClass);
            // Uses the thread pool rather than the serial executor, so several filter downloads
            // can run side by side.
            downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUrl);
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Suffix counter for createFileName; it starts at 1 and keeps growing across calls on this
     * object.
     */
    int count = 1;

    // Appends "_<count>" to the base name until no existing partial file clashes.
    private void createFileName(File ff) {
        TAG = "createFileName";
        Log.d(MODULE, TAG + " called.");
        try {
            File f = null;
            System.out.println("mainfile name " + mainFile.getName() + " mainFile.exists()  " + mainFile.exists());
            // Drops .part first so removeExtension sees name.zip; on return fileName has no .part,
            // while mainFile's name still does.
            fileName = fileName.replace(".part", "");
            if (mainFile.exists()) {
                // For summer: summer.zip gives summer, then summer_1; on the next pass
                // summer_1.zip gives summer_1, the text from the underscore is cut, and the result
                // is summer_2, so suffixes replace each other rather than stack.
                String name = removeExtension(fileName + fileExt) + "_" + count;
                System.out.println(name);
                fileName = name + ".part";
                f = new File(ff, fileName);
                mainFile = f;
                fileName = mainFile.getName();
                System.out.println("f " + f);
                System.out.println("mainFile  " + mainFile);
                count++;
                // Recurses with the raised counter until the candidate file does not exist.
                createFileName(ff);
                System.out.println("f out  " + f);
            }
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }

    }

    private static final char EXTENSION_SEPARATOR1 = '.';
    private static final char FILENAME_SEPERATOR = '_';
    private static final char DIRECTORY_SEPARATOR = '/';

    /**
     * Cuts the name at its last dot (unless a slash follows it), then at its last underscore when
     * that underscore lies past index 0: a_b.zip gives a, while _x.zip gives _x. Returns null for
     * null input or when an exception is caught.
     */
    public static String removeExtension(String filename) {
        TAG = "removeExtension";
        Log.d(MODULE, TAG + " called.");
        String result = null;
        if (filename == null) {
            return result;
        }
        try {
            int index = indexOfExtension1(filename);
            if (index == -1) {
                result = filename;
            } else {
                result = filename.substring(0, index);
                System.out.println("extensionPos " + indexOfUNDERSCOPE(result));
                if (indexOfUNDERSCOPE(result) > 0) {
                    result = result.substring(0, indexOfUNDERSCOPE(result));
                }
            }
            return result;
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        return null;
    }

    /**
     * Returns the text from the last dot onward, dot included (a.zip gives .zip), or the whole
     * name when there is no usable dot.
     */
    public static String getExtension(String filename) {
        String result = null;
        if (filename == null) {
            return result;
        }
        int index = indexOfExtension1(filename);
        if (index == -1) {
            result = filename;
        } else {
            result = filename.substring(index);
        }
        return result;
    }

    /**
     * Index of the last dot, or -1 when there is none or a slash follows it, so dir.v2/file gives
     * -1.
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
     * Same rule as indexOfExtension1 but for the last underscore: -1 when it is absent or sits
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
     * Runs one HTTP transfer into mainFile on a background thread. Its UI-thread callbacks then
     * rename, unpack and record the filter, or start a fresh task when a resume is refused.
     */
    class DownlaodTask extends AsyncTask<String, Integer, String> {

        InputStream inputStrem;
        FileOutputStream fos;
        String url;
        /**
         * Passed to every listener callback except progress, which uses the outer position field.
         */
        public int mDownloadIndex = -1;
        /**
         * Set when the read loop notices cancellation; read through isCancel.
         */
        boolean isDownloadCancel1 = false;
        /**
         * True only after the read loop ends normally and the output is closed; onPostExecute
         * reports failure when it is false.
         */
        boolean isDone = false;
        public FilterPojo mBackgroundClass;
        Context con;
        /**
         * Set in onPreExecute, so the measured time includes connecting.
         */
        long downloadStartTime;

        DownlaodTask(Context con, int downloadIndex, FilterPojo mBackgroundClass) {
            this.con = con;
            this.mDownloadIndex = downloadIndex;
            this.mBackgroundClass = mBackgroundClass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadStartTime = System.currentTimeMillis();
            mDownloadListener.onDownloadStart(mDownloadIndex);
        }

        @Override
        protected String doInBackground(String... params) {
            TAG = "DownlaodTask";
            try {
                url = params[0];
                int exegapos = url.lastIndexOf(".");
                int lastslash = url.lastIndexOf("/");

                String beginurl = url.substring(0, lastslash);
                String extUrl = url.substring(lastslash + 1, exegapos);


                String endurl = extUrl + fileExt;
                url = beginurl + "/" + endurl;

                System.out.println("Download task url  " + url);
                Log.e(MODULE, TAG + " dana Download task url " + url);

                // Reset because a restart task reuses these outer fields.
                total = 0;
                totalForSpeed = 0;
                URL downloadUrl = new URL(url);

                Log.e(MODULE, TAG + " rowan Download task url " + downloadUrl.toString());
                HttpURLConnection c = (HttpURLConnection) downloadUrl.openConnection();


                Log.e(MODULE, TAG + " rowan Download task mainFile.getName " + mainFile.getName());
                // Resume from the bytes already stored in the partial file
                if (mainFile.exists()) {
                    total = (int) mainFile.length();
                    c.setRequestProperty("Range", "bytes=" + mainFile.length() + "-");
                } else {
                    // With no partial file this sends bytes=0-, which asks for the whole body.
                    c.setRequestProperty("Range", "bytes=" + total + "-");
                }

                Log.e(MODULE, TAG + " rowan Download task total " + total);
                c.setRequestMethod("GET");
                c.setDoInput(true);
                c.connect();

                // Same length again means the server ignored the range; restart from scratch
                if (lenghtOfFile == 0) {
                    // With a Range request this is the length of the remaining bytes, not of the
                    // whole file, and it is -1 when the server sends no length.
                    lenghtOfFile = c.getContentLength();
                } else if (lenghtOfFile == c.getContentLength()) {
                    lenghtOfFile = 0;
                    mainFile.delete();
                    return "CANTRESUME";
                }

                Log.e(MODULE, TAG + " rowan Download task lenghtOfFile " + lenghtOfFile);
                String fileSize = totalFileSize(lenghtOfFile);
                Log.e(MODULE, TAG + " rowan Download task fileSize " + fileSize);

                Log.e(MODULE, TAG + " rowan Download task c.getResponseCode() " + c.getResponseCode());

                inputStrem = new BufferedInputStream(c.getInputStream());

                // A fresh download truncates the file; a resumed one appends after the stored
                // bytes.
                if (total == 0) {
                    fos = new FileOutputStream(mainFile);
                } else {
                    fos = new FileOutputStream(mainFile, true);
                }
                byte[] data = new byte[1024];

                int count;

                // Reads up to 1024 bytes per pass and stops when read returns -1 at the end of the
                // stream.
                while ((count = inputStrem.read(data)) > 0) {
                    total = total + count;
                    totalForSpeed += count;
                    if (lenghtOfFile > 0) {
                        // The percent counts stored plus new bytes: 512000 of 1024000 gives 50.
                        // Nothing is published when the length is unknown.
                        publishProgress((int) (total * 100 / lenghtOfFile), (int) getDownloadSpeedKBPS(totalForSpeed));
                        Log.v("", "publishProgress " + (int) (total * 100 / lenghtOfFile));
                    }

                    fos.write(data, 0, count);

                    // Checked after each write, so the chunk just read is already on disk when the
                    // task stops.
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
            // Reached after a normal finish or a caught exception; isDone tells the two apart.
            return "";

        }

        public boolean isCancel() {
            return isDownloadCancel1;
        }

        /**
         * Bytes per second divided by 1024: 2048000 bytes after 4000 ms is 512000 B/s, which is
         * 500 KB/s.
         */
        public float getDownloadSpeedKBPS(long totalBytes) {
            float kBPS = totalBytes * 1000.0f / (System.currentTimeMillis() - downloadStartTime);
            kBPS = kBPS / 1024.0f;
            return kBPS;
        }

        /**
         * AsyncTask calls this instead of onPostExecute after a cancel, so the partial file and
         * the streams are handled here, but only when isremove is set.
         */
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

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            TAG = "onPostExecute";
            Log.d(MODULE, TAG + " called.");
            try {
                // The partial file is already deleted and lenghtOfFile reset, so the replacement
                // task asks for the full body from byte zero, using the rebuilt url.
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
                    downlaodTask.executeOnExecutor(THREAD_POOL_EXECUTOR, url);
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

                    // Covers a failed connection or read, whose exception doInBackground caught.
                    if (!isDone) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }

                    // replace takes a literal, so only the ".part" text is removed.
                    fileName = fileName.replace(".part", "");
                    Log.i(MODULE, TAG + "filename after replace " + fileName);

                    File oldPath = new File(mainFile.getPath());
                    // summer_1.part becomes summer_1.zip in the same directory.
                    File renNewPath = new File(oldPath.getParent(), fileName + fileExt);

                    oldPath.renameTo(renNewPath);

                    String DownloadFile = renNewPath.getAbsoluteFile().toString();

                    Log.v(MODULE, TAG + " Downloaded FIle " + DownloadFile);

                    String filepathname = DownloadFile.substring(DownloadFile.lastIndexOf("/") + 1, DownloadFile.lastIndexOf("."));
                    // An empty result means the archive could not be read or had no entries, and
                    // it is reported as a failure.
                    String zipFilePath = unpackZip(DownloadFile, filepathname);
                    if (zipFilePath.length() == 0) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }
                    String withoutExtGIfFile = DownloadFile.substring(0, DownloadFile.lastIndexOf("."));
                    if (withoutExtGIfFile.length() > 0) {
                        // A row that matches the filter name gets download=true; otherwise a full
                        // row is inserted from the pojo, with zip_url set to the rebuilt url.
                        SQLiteDatabase database = SQLiteHelper.getInstance(mContext).getWritableDatabase();
                        try {
                            if (database != null) {

                                String selectdQuery = "SELECT  * FROM Filter_Category1 WHERE name = ?";
                                Utils.Log("query", selectdQuery);
                                Cursor cursor = database.rawQuery(selectdQuery,
                                        new String[]{String.valueOf(mBackgroundClass.getName())});
                                ContentValues content = new ContentValues();

                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    String strbgpk = cursor.getString(cursor.getColumnIndex("filterpk"));
                                    content.put("download", "true");
                                    int updatereturn = database.update("Filter_Category1", content, "filterpk = ?",
                                            new String[]{String.valueOf(strbgpk)});

                                    if (updatereturn > 0) {
                                        Utils.Log("query", "update sucess");
                                    } else {
                                        Utils.Log("query", "update fail");
                                    }

                                } else {

                                    content.put("name", mBackgroundClass.getName());
                                    content.put("download", "true");
                                    content.put("image_url", mBackgroundClass.getImageURL());
                                    content.put("zip_url", url);
                                    content.put("count", mBackgroundClass.getCount());
                                    content.put("value", mBackgroundClass.getValue());
                                    content.put("display_name", mBackgroundClass.getDisplayName());
                                    content.put("id", mBackgroundClass.getId());
                                    content.put("date", mBackgroundClass.getDate());

                                    database.insert("Filter_Category1", null, content);

                                }
                                cursor.close();
                            }

                        } catch (Exception e) {
                            String excepMsg = e.getMessage();

                        } finally {
                            // Reached even when the database step throws, so the listener still
                            // gets the zip path and a media scan of external storage is requested.
                            database.close();
                            mDownloadListener.onDownloadComplete(mDownloadIndex, DownloadFile);
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }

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

        // Extracts the archive next to itself and returns that directory
        private String unpackZip(String oldZipFilePath, String zipFilePath) {
            InputStream is = null;
            ZipInputStream zis = null;
            try {
                String filename;
                is = new FileInputStream(oldZipFilePath);
                zis = new ZipInputStream(
                        new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;
                String filepath = "";

                while ((ze = zis.getNextEntry()) != null) {
                    filename = ze.getName();
                    // Entries are written relative to the archive's own directory; with no entries
                    // filepath stays empty.
                    filepath = oldZipFilePath.substring(0, oldZipFilePath.lastIndexOf("/"));
                    // Entries whose resolved path leaves that directory, such as ../x, are
                    // skipped.
                    if (!isInsideDirectory(new File(filepath), new File(filepath + "/" + filename))) {
                        zis.closeEntry();
                        continue;
                    }
                    if (ze.isDirectory()) {
                        File fmd = new File(filepath + "/" + filename);
                        fmd.mkdirs();
                        continue;
                    }

                    // Parent directories are created because a file entry may come before its
                    // directory entry, or without one.
                    new File(filepath + "/" + filename).getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(filepath + "/" + filename);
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
                return filepath;
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                Utils.closeQuietly(zis != null ? zis : is);
            }
        }

        /**
         * Compares canonical paths, so .. segments are resolved first; the added separator keeps
         * /d/filters2 from counting as inside /d/filters.
         */
        private boolean isInsideDirectory(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        }

        /**
         * Forwards only values[0], the percent, under the outer position; the published speed is
         * not passed on.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mDownloadListener.onDownloadUpdate(position, values[0]);


        }

        /**
         * Scales by powers of 1024: for 1536 the log ratio is about 1.06, group 1, so it prints
         * 1.5 KB; zero or negative lengths give 0.
         */
        public String totalFileSize(long totalBytes) {
            if (totalBytes <= 0)
                return "0";

            String[] units = {"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(totalBytes) / Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(
                    totalBytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
    }
}
