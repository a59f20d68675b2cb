package com.lorlaren.proedits;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's MediaStore for tests, for authority "media" (Robolectric's own media provider refuses
 * the app's rows, which name their file by _data): the images added here or inserted by the app,
 * answered as the pickers query them (_id, _data, bucket_id, bucket_display_name, datetaken;
 * "bucket_id = ?"; newest first).
 */
public class DeviceMedia extends ContentProvider {

    private static final List<Object[]> images = new ArrayList<>();

    /** Empties the store and registers it as the device's media provider. */
    public static void install() {
        images.clear();
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /**
     * Makes a picture (TestSupport.picture) in the folder of external storage and adds it; each
     * added image is newer than the ones before. Its bucket is the folder.
     */
    public static File add(String folder, String name, int left, int right) throws IOException {
        File file = TestSupport.picture(new File(Environment.getExternalStorageDirectory(), folder), name, 400, 300, left, right);
        store(file);
        return file;
    }

    /** The paths of the images in the store, newest first. */
    public static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (int i = images.size() - 1; i >= 0; i--) {
            paths.add((String) images.get(i)[1]);
        }
        return paths;
    }

    /** The bucket id Android gives the folder's images. */
    public static String bucketId(String folder) {
        return bucketId(new File(Environment.getExternalStorageDirectory(), folder));
    }

    private static String bucketId(File dir) {
        return String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode());
    }

    private static int store(File file) {
        images.add(new Object[]{images.size() + 1, file.getAbsolutePath(),
                bucketId(file.getParentFile()), file.getParentFile().getName(), 1000L * (images.size() + 1)});
        return images.size();
    }

    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (selection != null && !selection.equals(MediaStore.Images.Media.BUCKET_ID + " = ?")) {
            throw new IllegalArgumentException("not a query the pickers make: " + selection);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = images.size() - 1; i >= 0; i--) {
            Object[] image = images.get(i);
            if (selection != null && !image[2].equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = image[Arrays.asList(COLUMNS).indexOf(columns[c])];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, store(new File(values.getAsString(MediaStore.MediaColumns.DATA))));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
