/*
 * Downloads one font zip into Constant.FONT_DIRECTORY, unpacks it next to itself and marks the
 * font as downloaded in the Font_Category SQLite table. The constructor derives a '.part' file
 * name from the zip URL, makes it unique if needed, and starts DownlaodTask on the thread pool.
 * The task streams the body into the part file, using an HTTP Range header to resume from any
 * bytes already on disk. It reports start, progress, failure and completion to the
 * DownloadListener, and on success renames the part file to '.zip', extracts it and writes the
 * database row. The outer fields mainFile, fileName, lenghtOfFile, total and isremove are shared
 * with the task, and the static TAG holds the label of whichever method logged last.
 */
package com.lorlaren.proedits.font;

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

public class InflateDownloadFont {
    private static final String MODULE = "InflateDownloadRow";
    private static final char DIRECTORY_SEPARATOR = '/';
    private static final char EXTENSION_SEPARATOR1 = '.';
    private static final char FILENAME_SEPERATOR = '_';
    /**
     * Static and reassigned at the start of each method, so every instance shares it and it names
     * only the most recently entered method.
     */
    private static String TAG = "";
    public int position;
    /**
     * Bytes in the part file so far, including any length already on disk when resuming; it is the
     * numerator of the reported percent.
     */
    long total = 0;
    /**
     * Bytes fetched in the current task run only, divided by the time since downloadStartTime to
     * give the speed value.
     */
    long totalForSpeed = 0;
    /**
     * Read on cancel: when true the partial file is deleted and streams are closed, otherwise the
     * part file is kept for a later resume.
     */
    boolean isremove = false;
    private Context mContext;
    private String PATH;
    private String fileName, fileExt;
    private File mainFile;
    /**
     * Content length from the first response of this instance, with 0 meaning none seen yet; a
     * later run compares against it to decide whether resuming worked.
     */
    private long lenghtOfFile = 0;
    /**
     * Replaced by onPostExecute when a CANTRESUME retry starts, so it refers to the latest task.
     */
    private DownlaodTask downlaodTask;
    private DownloadListener mDownloadListener;
    private FontPojo mItemClass;
    /**
     * Suffix counter for createFileName; it starts at 1 and goes up by one for each name already
     * taken.
     */
    int count = 1;
    CircularProgressBar progressBar = null;

    /**
     * Sets up the target file and starts the download at once; an exception here, such as a URL
     * with no '/' or '.', is only logged, so no task starts and the listener gets no callback.
     */
    public InflateDownloadFont(Context mContext, int position,
                               FontPojo mItemClass, DownloadListener mDownloadListener,
                               CircularProgressBar progressBar) {
        super();
        TAG = "InflateDownloadRow";
        Log.d(MODULE, TAG + " called.");
        try {
            this.progressBar = progressBar;
            this.mContext = mContext;
            this.mItemClass = mItemClass;
            this.mDownloadListener = mDownloadListener;
            this.position = position;
            String urlPath = mItemClass.getZipURL();
            // Takes the last path segment without its extension, e.g. '.../fonts/Open%20Sans.zip'
            // gives 'Open%20Sans', which the next step decodes to 'Open Sans'.
            this.fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1,
                    urlPath.lastIndexOf("."));


            try {
                this.fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e1) {                e1.printStackTrace();
            }
            this.PATH = Constant.FONT_DIRECTORY;
            this.fileExt = ".zip";
            File file = new File(PATH);
            // If the directory cannot be created, the failure surfaces later when the task opens
            // the output file.
            file.mkdirs();
            // The '.part' suffix marks an unfinished download; onPostExecute strips it and renames
            // the file to end in fileExt.
            fileName += ".part";
            mainFile = new File(PATH + "/" + fileName);

            // An existing part file with this name leads to a numbered alternative rather than to
            // that file.
            if (mainFile.exists()) {
                createFileName(file);
            }
            downlaodTask = new DownlaodTask(mContext, position, mItemClass);
            // The shared thread pool lets several font downloads run in parallel instead of
            // queuing on AsyncTask's default serial executor.
            downlaodTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, urlPath);

        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);

        }
    }

    /**
     * Recursively picks a '.part' name in the given directory that no file uses yet, updating
     * fileName and mainFile. Example: with 'Roboto.part' taken, removeExtension('Roboto.zip')
     * gives 'Roboto', so it tries 'Roboto_1.part', then 'Roboto_2.part', until one is free.
     * Because removeExtension cuts at the last underscore, a name like 'Open_Sans' becomes
     * 'Open_1'.
     */
    private void createFileName(File file) {
        TAG = "createFileName";
        Log.d(MODULE, TAG + " called.");
        try {
            System.out.println("mainfile name " + mainFile.getName()
                    + " mainFile.exists()  " + mainFile.exists());
            // When the current name is free, fileName is left without '.part' while mainFile keeps
            // it; onPostExecute strips '.part' before using fileName, so both forms lead to the
            // same final name.
            fileName = fileName.replace(".part", "");
            if (mainFile.exists()) {
                fileName = removeExtension(fileName + fileExt) + "_" + count;
                System.out.println(fileName);
                fileName += ".part";
                File f = new File(file, fileName);
                mainFile = f;
                fileName = mainFile.getName();
                System.out.println("f " + f);
                System.out.println("mainFile  " + mainFile);
                // count lives on the instance, so each deeper call tries the next suffix instead
                // of restarting at 1.
                ++count;
                createFileName(file);
                System.out.println("f out  " + f);
            }
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);

        }

    }


    /**
     * Returns the part before the last '.', also cut at its last '_' when that underscore is past
     * position 0. Examples: 'Roboto_3.zip' gives 'Roboto', '_x.zip' gives '_x', and a name with no
     * '.' after its last '/' comes back unchanged; null input or an exception gives null.
     */
    public static String removeExtension(String filename) {

        TAG = "removeExtension";
        Log.d(MODULE, TAG + " called.");
        if (filename == null) {
            return null;
        }

        try {

            int extensionPos = indexOfExtension1(filename);
            if (extensionPos == -1)
                return filename;

            String nameWithOutExt = filename.substring(0, extensionPos);

            System.out.println("extensionPos "
                    + indexOfUNDERSCOPE(nameWithOutExt));
            if (indexOfUNDERSCOPE(nameWithOutExt) > 0)
                return nameWithOutExt.substring(0,
                        indexOfUNDERSCOPE(nameWithOutExt));
            else
                return nameWithOutExt;
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);

        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);

        }
        return null;
    }

    /**
     * Returns the text from the last '.' onward, e.g. 'a/b.zip' gives '.zip'; with no extension it
     * returns the whole name, not an empty string.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }

        int extensionPos = indexOfExtension1(filename);

        if (extensionPos == -1)
            return filename;

        String nameWithOutExt = filename.substring(extensionPos);

        return nameWithOutExt;
    }

    /**
     * Index of the last '.', or -1 when there is none or it lies before the last '/', so
     * 'dir.v2/file' counts as having no extension.
     */
    public static int indexOfExtension1(String filename) {
        if (filename == null) {
            return -1;
        }

        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR1);

        int lastDirSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);

        return (lastDirSeparator > extensionPos) ? -1 : extensionPos;

    }

    /**
     * Same rule as indexOfExtension1 applied to '_': -1 if absent or if a '/' comes after it.
     */
    public static int indexOfUNDERSCOPE(String filename) {
        if (filename == null) {
            return -1;
        }

        int extensionPos = filename.lastIndexOf(FILENAME_SEPERATOR);

        int lastDirSeparator = filename.lastIndexOf(DIRECTORY_SEPARATOR);

        return (lastDirSeparator > extensionPos) ? -1 : extensionPos;

    }

    /**
     * Network transfer runs off the main thread, while unzip and database work happen in
     * onPostExecute on the main thread; an AsyncTask instance executes only once, so a retry needs
     * a new one.
     */
    class DownlaodTask extends AsyncTask<String, Integer, String> {

        Context con;
        /**
         * List index reported to the listener on start, failure and completion.
         */
        public int mDownloadIndex = -1;
        boolean isDownloadCancel1 = false;
        public FontPojo mFontClass;
        String url;

        InputStream inputStrem;
        FileOutputStream fos;
        long downloadStartTime;
        /**
         * Set only after the whole body was read and the file closed; onPostExecute treats false
         * as a failed download.
         */
        boolean isDone = false;

        DownlaodTask(Context con, int index, FontPojo mFont) {
            this.con = con;
            this.mDownloadIndex = index;
            mFontClass = mFont;

        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Start time for getDownloadSpeedKBPS; this runs on the main thread before
            // doInBackground.
            downloadStartTime = System.currentTimeMillis();
            mDownloadListener.onDownloadStart(mDownloadIndex);
        }

        @Override
        protected String doInBackground(String... params) {
            TAG = "DownlaodTask";
            try {

                this.url = params[0];

                String structure = this.url;
                int firstPost = structure.lastIndexOf("/");
                int lastPost = structure.lastIndexOf(".");
                url = this.url.substring(0, firstPost) + "/" + this.url.substring(firstPost + 1, lastPost) + fileExt;

                System.out.println("Download task url  " + url);

                Log.e(MODULE, TAG + " mayuri Download task url " + url);

                // Reset on each run because a retry reuses the outer fields.
                total = 0;
                totalForSpeed = 0;

                URL mainUrl = new URL(url);
                Log.e(MODULE, TAG + " jack Download task url "+ mainUrl.toString());
                HttpURLConnection c = (HttpURLConnection) mainUrl.openConnection();

                Log.e(MODULE, TAG + " jack Download task mainFile.getName " + mainFile.getName());
                // A part file already on disk is resumed from its length; otherwise the range
                // starts at byte 0, which asks for the whole file.
                if (mainFile.exists()) {
                    total = (int) mainFile.length();
                    c.setRequestProperty("Range", "bytes=" + mainFile.length() + "-");
                } else {
                    c.setRequestProperty("Range", "bytes=" + total + "-");
                }
                Log.e(MODULE, TAG + " jack Download task total "+ total);

                c.setRequestMethod("GET");
                c.setDoInput(true);
                c.connect();


                // The first run stores the reported length; for a ranged reply that is the bytes
                // still to come, and -1 if unknown. On a later run, an equal length is taken to
                // mean the server sent the full file again, so the part file is dropped and
                // CANTRESUME makes onPostExecute start over.
                if (lenghtOfFile == 0) {
                    lenghtOfFile = c.getContentLength();
                } else {
                    if (lenghtOfFile == c.getContentLength()) {

                        lenghtOfFile = 0;
                        mainFile.delete();

                        return "CANTRESUME";
                    }
                }

                Log.e(MODULE, TAG + " jack Download task lenghtOfFile "+ lenghtOfFile);
                // Human-readable size, used only in the log line below.
                String fileLength = totalFileSize(lenghtOfFile);

                Log.e(MODULE, TAG + " jack Download task fileSize "+ fileLength);

                Log.e(MODULE, TAG + " jack Download task c.getResponseCode() "+ c.getResponseCode());

                inputStrem = new BufferedInputStream(c.getInputStream());

                // Appends when resuming so bytes already on disk are kept; a fresh download
                // truncates any existing file.
                fos = total == 0 ? new FileOutputStream(mainFile, false) : new FileOutputStream(mainFile, true);


                byte data[] = new byte[1024];
                int count;

                // A read of 0 or -1 ends the loop; each chunk is at most the 1024-byte buffer.
                while ((count = inputStrem.read(data)) > 0) {
                    total += count;
                    totalForSpeed += count;
                    // Percent of lenghtOfFile, e.g. 512000 of 1024000 bytes gives 50. An unknown
                    // length publishes no percent.
                    if (lenghtOfFile > 0) {
                        publishProgress((int) ((total * 100 / lenghtOfFile)),
                                (int) getDownloadSpeedKBPS(totalForSpeed));
                        Log.v("", "publishProgress " + ((int) ((total * 100) / lenghtOfFile)));
                    }
                    fos.write(data, 0, count);
                    // Cancellation is checked after each chunk is written, so at most one more
                    // buffer lands on disk; with isremove false the part file is kept.
                    if (isCancelled()) {
                        isDownloadCancel1 = true;
                        if (isremove) {
                            mainFile.delete();
                            fos.close();
                        }
                        // Returning after a cancel means onCancelled, not onPostExecute, runs
                        // next.
                        return "";
                    }
                }

                fos.close();
                isDone = true;
            } catch (Exception e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                isDone = false;

            }
            return "";
        }

        /**
         * True once the read loop saw a cancel request; a cancel before any chunk arrived leaves
         * it false.
         */
        public boolean isCancel() {
            return isDownloadCancel1;
        }

        /**
         * Average speed since onPreExecute in KB per second: 512000 bytes after 2000 ms gives
         * 256000 B/s, divided by 1024 is 250. If no millisecond has passed yet, the float division
         * yields infinity.
         */
        public float getDownloadSpeedKBPS(long totalDownload) {
            long timespent = System.currentTimeMillis();
            timespent = timespent - downloadStartTime;
            float kbps = ((totalDownload * 1000.0F) / timespent);
            kbps = ((kbps / 1024.0F));
            return kbps;

        }

        /**
         * Runs on the main thread after a cancel; streams are closed and the part file deleted
         * only when isremove is set, so a plain cancel keeps the partial download.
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
         * A CANTRESUME result restarts with a fresh task, a failed run reports onException, and a
         * finished run renames, unpacks and records the font before calling onDownloadComplete.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            TAG = "onPostExecute";
            Log.d(MODULE, TAG + " called.");
            try {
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

                    // url here is the already rebuilt '.zip' address, and mainFile was deleted, so
                    // the new task downloads from byte 0.
                    downlaodTask = new DownlaodTask(con, mDownloadIndex, mFontClass);
                    downlaodTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, url);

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


                    if (!isDone) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }

                    // extract zip
                    fileName = fileName.replace(".part", "");
                    Log.i(MODULE, TAG + "filename after replace " + fileName);
                    File partFile = new File(mainFile.getPath());
                    // Final name is the stripped part name plus fileExt, e.g. '.../Roboto_1.part'
                    // becomes '.../Roboto_1.zip'.
                    File f = new File(partFile.getParent(), fileName + fileExt);

                    partFile.renameTo(f);
                    String filePath = f.getAbsoluteFile().toString();
                    Log.v(MODULE, TAG + " Downloaded FIle " + filePath);


                    int firstPost = filePath.lastIndexOf("/");
                    int lastPost = filePath.lastIndexOf(".");
                    // This local shadows the outer fileName and holds only the zip's base name.
                    String fileName = filePath.substring(firstPost + 1, lastPost);
                    // unpackZip returns an empty string when extraction threw or the archive had
                    // no entries, and that counts as a failed download.
                    if (unpackZip(filePath, fileName).length() == 0) {
                        mDownloadListener.onException(mDownloadIndex);
                        return;
                    }
                    // Path without '.zip'; never empty here since filePath ends in fileExt after a
                    // directory.
                    String textUnzipPath = filePath.substring(0, lastPost);
                    if (textUnzipPath.length() > 0) {
                        Log.e("textUnzipPath", textUnzipPath);

                        // storing font info to sqlite
                        SQLiteDatabase sql = SQLiteHelper.getInstance(mContext).getWritableDatabase();
                        try {
                            if (sql != null) {
                                Utils.Log("query",mItemClass.toString());
                                String query = "SELECT  * FROM Font_Category WHERE name = ?";

                                Utils.Log("query",query);
                                // Looks up the font by name; an existing row is only flagged as
                                // downloaded, otherwise a full row is built from the FontPojo and
                                // inserted.
                                Cursor cursor = sql.rawQuery(query, new String[]{String.valueOf(mItemClass.getName())});
                                ContentValues values = new ContentValues();

                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    String pk = cursor.getString(cursor.getColumnIndex("font_pk"));
                                    values.put("download", "true");
                                    int i = sql.update("Font_Category", values, "font_pk = ?", new String[]{String.valueOf(pk)});
                                    if (i > 0) {
                                        Utils.Log("query","update sucess");
                                    } else {
                                        Utils.Log("query","update fail");

                                    }
                                } else {
                                    String image_url = mItemClass.getImageURL();
                                    String zip_url = mItemClass.getZipURL();
                                    values.put("name", mItemClass.getName());
                                    values.put("download", "true");
                                    values.put("image_url", image_url);
                                    values.put("zip_url", zip_url);
                                    values.put("count", mItemClass.getCount());
                                    values.put("value", mItemClass.getValue());
                                    values.put("display_name", mItemClass.getDisplayName());
                                    values.put("id", mItemClass.getId());
                                    values.put("date", "");
                                    long i = sql.insert("Font_Category", null, values);
                                    Utils.Log("query",  mItemClass.toString());
                                    if (i > 0) {
                                        Utils.Log("query","insert sucess");

                                    } else {
                                        Utils.Log("query","insert fail");

                                    }
                                }
                                cursor.close();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            Utils.Log("query", e.getMessage());
                        } finally {
                            // Runs even when the query or insert threw, so a database error still
                            // ends in onDownloadComplete with the zip path, not onException.
                            sql.close();
                            mDownloadListener.onDownloadComplete(mDownloadIndex, filePath);
                            // Asks the media scanner to rescan the external storage root.
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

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


        /**
         * Extracts every entry into the zip's own directory and returns that directory, e.g.
         * '/x/fonts/Lato.zip' unpacks into and returns '/x/fonts'. An IOException, or an archive
         * with no entries, returns an empty string because location is only set inside the loop.
         */
        private String unpackZip(String path, String _zipName) {
            InputStream is = null;
            ZipInputStream zis = null;
            String fileName = "";
            try {
                String filename;
                is = new FileInputStream(path);
                zis = new ZipInputStream(
                        new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;
                String location = "";
                while ((ze = zis.getNextEntry()) != null) {
                    filename = ze.getName();
                    location = path.substring(0, path.lastIndexOf("/"));
                    // skip entries that would land outside the target folder
                    File target = new File(location, filename);
                    // Canonical paths resolve '..' and links, so an entry like '../x.ttf' that
                    // lands outside location is skipped; the trailing separator keeps '/a/fonts2'
                    // from matching '/a/fonts'.
                    if (!target.getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (!ze.isDirectory()) {
                        // Parent folders are created here when no directory entry made them.
                        target.getParentFile().mkdirs();
                        // The string path names the same file as target, which was checked above.
                        FileOutputStream fout = new FileOutputStream(location + "/" + filename);
                        try {
                            while ((count = zis.read(buffer)) != -1) {
                                fout.write(buffer, 0, count);
                            }
                        } finally {
                            fout.close();
                        }
                        zis.closeEntry();
                    } else {
                        new File(location + "/" + filename).mkdirs();
                    }

                }
                // On every path the finally also hands zis, or the raw file stream if zis was
                // never built, to Utils.closeQuietly.
                zis.close();
                fileName = location;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.closeQuietly(zis != null ? zis : is);
            }
            return fileName;
        }

        /**
         * Forwards only the percent and drops progress[1], the speed; position and mDownloadIndex
         * come from the same constructor argument, so either identifies the row.
         */
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mDownloadListener.onDownloadUpdate(position, progress[0]);
        }

        /**
         * Picks the unit by base-1024 magnitude: 1536000 bytes gives log1024 of about 2.05, so
         * group 2, and 1536000 / 1048576 is about 1.46, which formats as '1.5 MB'. Zero or
         * negative sizes give '0'.
         */
        public String totalFileSize(long size) {
            if (size <= 0) {
                return "0";
            }
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            return new DecimalFormat("#,##0.#")
                    .format(size / Math.pow(1024, digitGroups)) + " "
                    + units[digitGroups];
        }
    }

}
