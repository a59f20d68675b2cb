/*
 * Downloads a sticker category's zip archive into a ".part" file under Constant.STRIKER_DIRECTORY,
 * then renames it to ".zip", extracts it next to itself, renames each numbered Main and Thumb png
 * to ".txt", and marks the category as downloaded in the "striker_category1" table. The
 * constructor works out a free ".part" name and starts the inner AsyncTask on the thread pool
 * executor. The task reports start, progress, failure and completion to the DownloadListener. The
 * task reads and writes the outer fields mainFile, fileName, fileExt, total and lenghtOfFile from
 * both the background thread and the UI thread. The static helpers strip extensions and numbered
 * "_N" suffixes when a new file name has to be picked.
 */
package com.lorlaren.proedits.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.lorlaren.proedits.custom.DownloadListener;
import com.lorlaren.proedits.model.PhotoSticker;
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

public class InflateDownloadRaw {
    private static final char EXTENSION_SEPARATOR1 = '.';
    private static final char DIRECTORY_SEPARATOR = '/';
    private static final char FILENAME_SEPERATOR = '_';
    /**
     * Static and reassigned by most methods, so every instance shares it and log lines carry the
     * tag of whichever method ran last.
     */
    private static String TAG = "";
    private static final String MODULE = "InflateDownloadRow";
    /**
     * Passed to onDownloadUpdate, while the other listener calls use the task's mDownloadIndex;
     * both start from the constructor's Position.
     */
    public int position;
    private String fileExt;
    private String PATH;
    private DownloadListener mDownloadListener;
    private File mainFile;
    private String fileName;
    private DownlaodTask downlaodTask;
    private Context mContext;

    /**
     * File's length
     */
    private long lenghtOfFile = 0;

    /**
     * Bytes in the part file, counting existing bytes plus bytes read in this run; it is the
     * numerator of the progress percent and is reset at the start of every doInBackground.
     */
    long total = 0;
    /**
     * Counts only bytes read in the current run, so the speed leaves out bytes that were already
     * on disk.
     */
    long totalForSpeed = 0;

    boolean isremove = false;

    /**
     * Takes the text between the zip URL's last slash and last dot as the base name, so
     * ".../packs/Summer%20Pack.zip" gives "Summer%20Pack", which is then decoded to "Summer Pack".
     */
    public InflateDownloadRaw(Context context, int Position, StrikerCategory category, DownloadListener listener) {
        TAG = MODULE;
        Log.d(MODULE, TAG + " called.");
        try {
            mContext = context;
            mDownloadListener = listener;
            position = Position;
            String zpPath = "";
            zpPath = category.getZipURL();
            // If the URL has no dot after its last slash, substring throws, the outer catch logs
            // it, and no task or listener callback follows.
            int slashLastIndex = zpPath.lastIndexOf("/");
            int dotLastIndex = zpPath.lastIndexOf(".");
            String baseName = zpPath.substring(slashLastIndex + 1, dotLastIndex);
            fileName = baseName;
            try {
                System.out.println("JJJJJJJ >>>> " + fileName);
                // Decoding turns percent escapes into characters, so the local file name matches
                // the readable name rather than the encoded one.
                fileName = URLDecoder.decode(fileName, "UTF-8");
                System.out.println("JJJJJJJ 11111 >>>> " + fileName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Must run before the directory is created and before the task starts, because PATH is
            // used just below and doInBackground appends fileExt to the URL.
            generateFileExt();

            Log.e(MODULE, TAG + " jack " + PATH);

            File chckDirectory = new File(PATH);
            chckDirectory.mkdirs();
            // Every download is written to a ".part" name first; onPostExecute strips the suffix
            // only after the whole body has been read.
            fileName += ".part";
            mainFile = new File(PATH + "/" + fileName);
            Log.e(MODULE, TAG + " jack " + mainFile.exists());
            // An existing file with the same name makes createFileName step through "_1", "_2" and
            // so on until a name is free.
            if (mainFile.exists()) {
                createFileName(chckDirectory);
            }
            // Gets the original URL; doInBackground replaces its extension with fileExt before
            // connecting.
            downlaodTask = new DownlaodTask(context, Position, category);
            System.out.println("InflateDownloadRow1.InflateDownloadRow1()");
            System.out.println("file name  mainFile " + mainFile);
            System.out.println("file name fileName " + fileName);
            downlaodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zpPath);
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    private void generateFileExt() {
        PATH = Constant.STRIKER_DIRECTORY;
        fileExt = ".zip";
    }

    /**
     * Suffix counter for createFileName; it starts at 1 and only grows, even across its recursive
     * calls.
     */
    int count = 1;

    // Picks a numbered ".part" name that does not exist yet in the given directory
    private void createFileName(File f) {
        // Trace: "Summer Pack.part" becomes "Summer Pack", then removeExtension("Summer Pack.zip")
        // gives "Summer Pack", so the candidate is "Summer Pack_1.part". If that exists too,
        // removeExtension("Summer Pack_1.zip") drops "_1" and count 2 gives "Summer Pack_2.part".
        TAG = "createFileName";
        Log.d(MODULE, TAG + " called.");
        try {
            System.out.println("mainfile name " + mainFile.getName() + " mainFile.exists()  " + mainFile.exists());
            fileName = fileName.replace(".part", "");

            if (mainFile.exists()) {
                // Because removeExtension cuts at the last underscore, a base name such as
                // "my_pack" becomes "my_1" here.
                fileName = removeExtension(fileName + fileExt) + "_" + count;
                System.out.println(fileName);
                fileName += ".part";
                File newFile = new File(f, fileName);
                mainFile = newFile;
                fileName = newFile.getName();
                System.out.println("f " + newFile);
                System.out.println("mainFile  " + mainFile);
                count++;
                // Recursion stops at the first candidate that does not exist yet; mainFile and
                // fileName are left pointing at it.
                createFileName(f);
                System.out.println("f out  " + newFile);
            }
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    /**
     * Takes a URL as its single parameter, publishes the progress pair (percent, KB/s), and
     * returns "CANTRESUME" to ask for a restart, or "" in every other case.
     */
    class DownlaodTask extends AsyncTask<String, Integer, String> {

        Context con;
        FileOutputStream fos;
        InputStream inputStrem;
        /**
         * Index sent back with onDownloadStart, onException and onDownloadComplete.
         */
        int mDownloadIndex = -1;
        StrikerCategory mStickerClass;
        String PATH;
        String url;
        boolean isDownloadCancel1 = false;
        long downloadStartTime;
        boolean isDone = false;
        int i = 0;

        DownlaodTask(Context context, int index, StrikerCategory stickerClass) {
            con = context;
            mDownloadIndex = index;
            mStickerClass = stickerClass;
        }

        public int getmDownloadIndex() {
            return mDownloadIndex;
        }

        public void setmDownloadIndex(int mDownloadIndex) {
            this.mDownloadIndex = mDownloadIndex;
        }

        public StrikerCategory getmStickerClass() {
            return mStickerClass;
        }

        public void setmStickerClass(StrikerCategory mStickerClass) {
            this.mStickerClass = mStickerClass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before doInBackground runs; getDownloadSpeedKBPS measures
            // elapsed time from here.
            downloadStartTime = System.currentTimeMillis();
            mDownloadListener.onDownloadStart(mDownloadIndex);
        }

        @Override
        protected String doInBackground(String... urls) {
            TAG = "DownlaodTask";

            try {
                url = urls[0];

                int index1 = url.lastIndexOf("/");
                int index2 = url.lastIndexOf(".");

                // Keeps everything up to the last slash and swaps the extension, so
                // "…/Summer%20Pack.ZIP" is requested as "…/Summer%20Pack.zip".
                url = url.substring(0, index1) + "/" + url.substring(index1 + 1, index2) + fileExt;
                System.out.println("Download task url  " + url);
                Log.e(MODULE, TAG + " jack Download task url " + url);
                // Counters are reset so that a task started again after CANTRESUME does not keep
                // the previous run's counts.
                total = 0;
                totalForSpeed = 0;
                URL downloadUrl = new URL(url);
                Log.e(MODULE, TAG + " jack Download task url " + downloadUrl.toString());

                HttpURLConnection c = (HttpURLConnection) downloadUrl
                        .openConnection();
                System.out.println("Download task getName  "
                        + mainFile.getName());
                Log.e(MODULE, TAG + " jack Download task mainFile.getName " + mainFile.getName());
                // When partial bytes exist, total is seeded with their length and the Range header
                // asks only for the remaining bytes.
                if (mainFile.exists()) {
                    total = (int) mainFile.length();
                    c.setRequestProperty("Range", "bytes=" + mainFile.length()
                            + "-");
                } else {
                    // With no file on disk, total is 0 and this asks for the whole body.
                    c.setRequestProperty("Range", "bytes=" + total + "-");
                }
                System.out
                        .println("DownloadFileList_Activity.InflateDownloadRow.DownlaodTask"
                                + total);
                Log.e(MODULE, TAG + " jack Download task total " + total);
                c.setRequestMethod("GET");
                c.setDoInput(true);

                c.connect();
                // The first response stores the content length. On a later run on the same
                // instance, a response of that same full length means the range was not honoured,
                // so the partial file is deleted and onPostExecute restarts. Example: 5,000,000
                // stored, 5,000,000 returned again, so a restart follows.
                if (lenghtOfFile == 0)
                    lenghtOfFile = c.getContentLength();
                else if (lenghtOfFile == c.getContentLength()) {
                    lenghtOfFile = 0;
                    mainFile.delete();
                    return "CANTRESUME";
                }

                Log.e(MODULE, TAG + " jack Download task lenghtOfFile " + lenghtOfFile);
                String fileSize = totalFileSize(lenghtOfFile);
                Log.e(MODULE, TAG + " jack Download task fileSize " + fileSize);
                Log.e(MODULE, TAG + " jack Download task c.getResponseCode() " + c.getResponseCode());
                InputStream in = new BufferedInputStream(c.getInputStream());
                inputStrem = in;
                // Truncates for a fresh download and appends when resuming, so resumed bytes
                // follow the bytes already on disk.
                if (total == 0)
                    fos = new FileOutputStream(mainFile);
                else
                    fos = new FileOutputStream(mainFile, true);

                byte[] buffer = new byte[1024];
                int c1;

                while ((c1 = inputStrem.read(buffer)) > 0) {

                    total += c1;
                    totalForSpeed += c1;
                    // Percent is integer division after multiplying: 2,500,000 of 5,000,000 bytes
                    // gives 50. A content length of 0 throws ArithmeticException, which lands in
                    // the catch and leaves isDone false.
                    publishProgress((int) ((total * 100) / lenghtOfFile),
                            (int) getDownloadSpeedKBPS(totalForSpeed));
                    // Called directly on the background thread, not through publishProgress, so
                    // the listener must not touch views here.
                    mDownloadListener.onDownloadUpdate(position, (int) ((total * 100) / lenghtOfFile));
                    // Downlaod current File
                    fos.write(buffer, 0, c1);

                    // Checked after the write, so the chunk just read is already saved. A
                    // cancelled AsyncTask runs onCancelled instead of onPostExecute.
                    if (isCancelled()) {
                        isDownloadCancel1 = true;
                        fos.close();
                        inputStrem.close();
                        if (isremove) {
                            mainFile.delete();
                        }

                        return "";
                    }
                }
                // isDone becomes true only when the read loop ends without cancellation or an
                // exception.
                fos.close();
                isDone = true;
            } catch (Exception e) {
                // Any failure, including connection errors or a bad URL, leaves isDone false so
                // onPostExecute reports onException.
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
                isDone = false;
            }
            return "";
        }

        public boolean isCancel() {
            return isDownloadCancel1;
        }

        /**
         * Example: 512,000 bytes after 2,000 ms gives 256,000 B/s, which is 250 KB/s.
         */
        public float getDownloadSpeedKBPS(long totalBytes) {
            long currentTime = System.currentTimeMillis();
            long difference = currentTime - downloadStartTime;
            // With zero elapsed milliseconds, float division gives Infinity, or NaN for 0/0. The
            // int cast in publishProgress turns these into Integer.MAX_VALUE and 0.
            float speedBPS = totalBytes * 1000.0f / difference;
            float speedKBPS = speedBPS / 1024.0f;

            return speedKBPS;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            TAG = "onCancelled";
            Log.d(MODULE, TAG + " called.");
            try {
                System.out.println("InflateDownloadRow1.DownlaodTask.onCancelled()");
                // The part file is deleted and the streams are closed only when isremove is set;
                // otherwise the partial file stays on disk.
                if (isremove) {
                    mainFile.delete();
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (Exception e) {
                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }
                    if (inputStrem != null)
                        try {
                            inputStrem.close();
                        } catch (Exception e) {
                            Log.e(MODULE, TAG + ", Exception Occurs " + e);
                        }
                }
            } catch (OutOfMemoryError e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
            } catch (Exception e) {
                Log.e(MODULE, TAG + ", Exception Occurs " + e);
            }
        }

        @Override
        protected void onPostExecute(String arg) {
            super.onPostExecute(arg);
            TAG = "onPostExecute";
            Log.d(MODULE, TAG + " called.");
            // The restart path closes this run's streams and starts a new task for the already
            // rewritten url. The new task replaces the outer downlaodTask field, and because
            // mainFile was deleted it starts again from byte 0.
            if (arg.equalsIgnoreCase("CANTRESUME")) {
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
                downlaodTask = new DownlaodTask(con, mDownloadIndex, mStickerClass);
                downlaodTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, url);
            } else {
                // Streams are closed on both the success path and the failure path before anything
                // is reported.
                FileOutputStream fileOutput = fos;
                InputStream inputStream = inputStrem;
                if (fileOutput != null) {
                    try {
                        fileOutput.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On failure the ".part" file stays on disk and only onException is sent.
                if (!isDone) {
                    mDownloadListener.onException(mDownloadIndex);
                    return;
                }

                Log.i(MODULE, TAG + "filename before replace " + fileName);
                // "Summer Pack_1.part" becomes "Summer Pack_1", and the line below appends fileExt
                // to give "Summer Pack_1.zip".
                fileName = fileName.replace(".part", "");
                Log.i(MODULE, TAG + "filename after replace " + fileName);

                File oldFile = new File(mainFile.getPath());
                File newfile = new File(oldFile.getParent(), fileName + fileExt);

                // The result of renameTo is not checked. If the rename fails, f still names the
                // new path, opening it fails in unpackZip, and onException is sent.
                oldFile.renameTo(newfile);
                String f = newfile.getAbsoluteFile().toString();
                Log.v(MODULE, TAG + " Downloaded FIle " + f);

                int slashLastIndex = f.lastIndexOf("/");
                int dotLastIndex = f.lastIndexOf(".");
                // baseName reaches unpackZip, which only writes it to the log.
                String baseName = f.substring(slashLastIndex + 1, dotLastIndex);
                // An empty result means an IOException occurred or the archive had no entries.
                if (unpackZip(f, baseName).length() == 0) {
                    mDownloadListener.onException(mDownloadIndex);
                    return;
                }

                // The zip path without its extension, e.g. ".../Summer Pack_1". The archive must
                // hold a folder with that name containing Main and Thumb subfolders.
                String folderPath = f.substring(0, dotLastIndex);
                if (folderPath.length() > 0) {
                    String dirName = folderPath + "/Main";
                    File dir = new File(dirName);
                    // The number of files in Main sets how many sticker entries are built; the
                    // files are expected to be named 1.png up to N.png.
                    int listFileLength = dir.listFiles().length;

                    PhotoSticker stickerSet = new PhotoSticker();
                    StrikerCategory curretnStrikerCategory = mStickerClass;
                    stickerSet.setName(curretnStrikerCategory.getName());

                    String urlmain[] = new String[listFileLength];
                    String urlThum[] = new String[listFileLength];
                    // Rename every extracted Main and Thumb png to .txt
                    for (int i = 0; i < listFileLength; i++) {
                        // For i = 0 this gives ".../Main/1.png" and ".../Thumb/1.png", which are
                        // renamed to "1.txt" below. The arrays keep the ".png" paths.
                        urlmain[i] = folderPath + "/Main/" + (i + 1) + ".png";
                        urlThum[i] = folderPath + "/Thumb/" + (i + 1) + ".png";

                        int MslastIndex = (urlmain[i]).lastIndexOf("/");
                        int MdotLastIndex = (urlmain[i]).lastIndexOf(".");
                        String MfileNameT = (urlmain[i]).substring(
                                MslastIndex + 1, MdotLastIndex);
                        Log.i("", " MfileNameT getAbsolutePath : " + MfileNameT);
                        File Mfile = new File(urlmain[i]);
                        File MnewEncyfile = new File(Mfile.getParent(),
                                MfileNameT + ".txt");
                        // renameTo fails quietly when a numbered file does not exist, so gaps in
                        // the numbering go unreported.
                        Mfile.renameTo(MnewEncyfile);
                        Log.i("", " MoldFile.getAbsolutePath : "
                                + Mfile.getAbsolutePath());
                        Log.i("", " MnewEncyfile.getAbsolutePath : "
                                + MnewEncyfile.getAbsolutePath());

                        int TslastIndex = (urlThum[i]).lastIndexOf("/");
                        int TdotLastIndex = (urlThum[i]).lastIndexOf(".");
                        String TfileNameT = (urlThum[i]).substring(
                                TslastIndex + 1, TdotLastIndex);
                        Log.i("", " TfileNameT getAbsolutePath : " + TfileNameT);
                        File Tfile = new File(urlThum[i]);
                        File TnewEncyfile = new File(Tfile.getParent(),
                                TfileNameT + ".txt");
                        Tfile.renameTo(TnewEncyfile);
                        Log.i("", " ToldFile.getAbsolutePath : "
                                + Tfile.getAbsolutePath());
                        Log.i("", " TnewEncyfile.getAbsolutePath : "
                                + TnewEncyfile.getAbsolutePath());
                    }

                    stickerSet.setUrlMain(urlmain);
                    stickerSet.setUrlThum(urlThum);

                    SQLiteHelper dbHelper = SQLiteHelper
                            .getInstance(mContext);
                    SQLiteDatabase database = dbHelper.getWritableDatabase();

                    try {
                        if (database != null) {
                            ContentValues videDetailContenValue = new ContentValues();
                            // Marks every row whose name equals the category name as downloaded;
                            // exceptions from the update are swallowed.
                            videDetailContenValue.put(
                                    "download",
                                    "true");

                            String name = stickerSet.getName();
                            database.update(
                                    "striker_category1",
                                    videDetailContenValue,
                                    "name = ?", new String[]{name});
                        }
                    } catch (Exception e) {
                    } finally {
                        // Closes the database connection whether or not the update succeeded.
                        database.close();
                    }

                }
                // The listener receives the zip's path, not the extracted folder.
                mDownloadListener.onDownloadComplete(mDownloadIndex, f);
                // This asks the system to scan the downloaded file so it shows up.
                MediaScannerConnection.scanFile(mContext, new String[]{f}, null, null);

            }
        }

        /**
         * Extracts each entry under the zip's own directory. For ".../striker/Summer Pack_1.zip",
         * the entry "Summer Pack_1/Main/1.png" goes to ".../striker/Summer Pack_1/Main/1.png".
         */
        private String unpackZip(String path, String zipname) {
            InputStream is;
            ZipInputStream zis = null;
            String filename;
            Log.e("File Name", path);
            Log.e("Zipname", zipname);
            try {

                is = new FileInputStream(path);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;
                String chkPath = "";
                // Extraction stops when getNextEntry returns null.
                while ((ze = zis.getNextEntry()) != null) {
                    filename = ze.getName();
                    // The value is the same for every entry. If the archive has no entries it
                    // stays "", which the caller treats as failure.
                    chkPath = path.substring(0, path.lastIndexOf("/"));
                    // Need to create directories if not exists, or
                    // it will generate an Exception...
                    File target = new File(chkPath + "/" + filename);
                    String basePath = new File(chkPath).getCanonicalPath();
                    String targetPath = target.getCanonicalPath();
                    // Canonical paths resolve "..", so an entry like "../x" is rejected. Adding
                    // the separator also rejects sibling folders such as ".../striker2". One bad
                    // entry aborts the whole extraction with "".
                    if (!targetPath.equals(basePath)
                            && !targetPath.startsWith(basePath + File.separator)) {
                        throw new IOException("Zip entry outside target directory: " + filename);
                    }
                    if (ze.isDirectory()) {
                        File fmd = target;
                        fmd.mkdirs();
                        continue;
                    }
                    // File entries are written straight to their target, after its parent folders.
                    target.getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(target);
                    try {
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } finally {
                        fout.close();
                    }
                    zis.closeEntry();
                }

                // zis is closed again by closeQuietly in the finally block.
                zis.close();

                // This returns the directory holding the zip, which is where entries are
                // extracted. onPostExecute stops when the value is empty.
                return chkPath;

            } catch (IOException e) {
                // Entries written before the failure stay on disk.
                e.printStackTrace();
                return "";
            } finally {
                Utils.closeQuietly(zis);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Example: 5,242,880 bytes gives log10 ratio 2.23, so group 2 and "5 MB"; 1,536 bytes
         * gives "1.5 KB". A size of 0 or less gives "0".
         */
        public String totalFileSize(long size) {
            if (size <= 0) {
                return "0";
            }
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                    + " " + units[digitGroups];
        }

    }

    /**
     * Trace: "Summer Pack_1.zip" is cut at the dot to "Summer Pack_1", then at the last underscore
     * to "Summer Pack". An underscore at index 0 is kept. A name with no usable dot comes back
     * unchanged, with no underscore stripping.
     */
    public static String removeExtension(String filename) {
        TAG = "removeExtension";
        Log.d(MODULE, TAG + " called.");
        if (filename == null) {
            return null;
        }

        try {

            // If a slash follows the last dot, the index is -1, so "v1.0/pack" counts as having no
            // extension.
            int index = indexOfExtension1(filename);

            if (index == -1) {
                return filename;
            } else {

                String filename1 = filename.substring(0, index);
                System.out.println("extensionPos "
                        + indexOfUNDERSCOPE(filename1));
                // Requiring an index above 0 keeps names like "_pack" from being emptied.
                if (indexOfUNDERSCOPE(filename1) > 0) {
                    filename1 = filename1.substring(0,
                            indexOfUNDERSCOPE(filename1));
                }
                return filename1;
            }
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
            // Any thrown error returns null, the same result as a null input.
            return null;
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
            return null;
        }
    }

    /**
     * Returns the file extension including its leading dot, or the whole
     * given string if there is no extension.
     *
     * @param filename the file name, or {@code null}.
     * @return the extension, the unchanged file name, or {@code null} iff
     * the parameter is {@code null}.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        // Example: "Summer.zip" gives ".zip"; "dir.v2/file" has its dot before a slash, so the
        // whole string comes back.
        int index = indexOfExtension1(filename);
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(index);
        }
    }

    /**
     * Returns the index of the last extension separator character, which is a
     * dot, or -1 if there is none or a directory separator follows it.
     *
     * @param filename the filename to search, null returns -1
     * @return the index of the last dot, or -1 if there is no such character.
     */
    public static int indexOfExtension1(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR1);
        int Separator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        // Example: "dir.v2/file" has the dot at 3 and the slash at 6, so -1. When neither
        // character is present, both are -1 and the result is -1.
        return Separator > extensionPos ? -1 : extensionPos;
    }

    /**
     * Same rule as indexOfExtension1, but for the last underscore: "pack_2" gives 4, while "a_b/c"
     * gives -1 because a slash follows the underscore.
     */
    public static int indexOfUNDERSCOPE(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(FILENAME_SEPERATOR);
        int Separator = filename.lastIndexOf(DIRECTORY_SEPARATOR);
        return Separator > extensionPos ? -1 : extensionPos;

    }

}
