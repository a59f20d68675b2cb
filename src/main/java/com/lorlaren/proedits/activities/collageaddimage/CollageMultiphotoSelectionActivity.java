/*
 * Lets the user pick photos for a collage from one device gallery folder at a time. onCreate reads
 * the launch extras, then loads the images of the passed or remembered bucket on a background task
 * and shows them in a three-column grid. Tapping the folder name toggles a dropdown. A background
 * scan fills it by grouping images per bucket and adding an all-photos entry at the top, and
 * choosing an entry stores it in preferences and reloads the grid. The next button copies the
 * checked paths into the selection list shared with ImageFolderCollageActivity and finishes with
 * RESULT_OK only if the collage would hold at most 12 photos.
 */
package com.lorlaren.proedits.activities.collageaddimage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.adapters.ImagAddPhotoCollage;
import com.lorlaren.proedits.adapters.ImageFolderGalleryAdapter;
import com.lorlaren.proedits.activities.home.ItemOffsetDecoration;
import com.lorlaren.proedits.custom.SpeedyLinearLayoutManager;
import com.lorlaren.proedits.interfaces.OnClickPhotoSelector;
import com.lorlaren.proedits.model.PhotoGallery;
import com.lorlaren.proedits.utilities.Datakeeper;

import java.util.ArrayList;

public class CollageMultiphotoSelectionActivity
        extends BaseActivity implements OnClickPhotoSelector {

    // *************************************************************************************
    // Variables
    private ArrayList<PhotoGallery> mPhotoGallery = null;
    private ImageFolderGalleryAdapter imageFolderGalleryAdapter = null;
    /**
     * Set by the image loader: true when the grid was filled from the whole gallery, either by
     * request or by the empty-folder fallback.
     */
    private boolean mIsAllPhoto = false;
    /**
     * Taken from the "fselectiontag" extra; the value 1 hides the next button, so picking then
     * relies on the adapter, which also receives this value.
     */
    int fselectiontag;
    private TextView tvEditTitlenext;
    String folderName;
    String bucketid;
    /**
     * Written by the loader's background step and read in its onPostExecute, which hands it to the
     * grid adapter.
     */
    private ArrayList<String> imageUrls;
    private static final int REQUEST_FOR_STORAGE_PERMISSION = 123;
    private ImagAddPhotoCollage imageAdapter;
    private ImageView imageBackButton;
    private TextView textview_actionbar_Title, count;
    RecyclerView recyclerView;
    /**
     * Serves only to reach selectedlist, which is static, so writes through this reference change
     * the shared list.
     */
    ImageFolderCollageActivity colf;
    FrameLayout flGAdd;
    /**
     * Count of images already in the collage, from the "collageimg" extra, added to the checked
     * count when the limit is checked.
     */
    int collageimage;
    // *************************************************************************************
    // Header Form
    private TextView mTvFolderName;
    /**
     * Folder dropdown list, shown and hidden by taps on the folder name and filled by
     * CreateImageFolder.
     */
    private RecyclerView mRvFolderGallery;
    // *************************************************************************************
    // call activity lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_multi_photo_select);
        colf = new ImageFolderCollageActivity();
        // The extras must be read before customActionBar, because fselectiontag decides whether
        // the next button is shown and wired.
        collageimage = getIntent().getExtras().getInt("collageimg");
        fselectiontag = getIntent().getExtras().getInt("fselectiontag");
        folderName = getIntent().getExtras().getString("foldername");
        bucketid = getIntent().getExtras().getString("bucketid");
        flGAdd = findViewById(R.id.ad_banner);
        customActionBar();
        mTvFolderName = findViewById(R.id.tv_folder_name_photopic);
        mRvFolderGallery = findViewById(R.id.rv_folder);
        mRvFolderGallery.setLayoutManager(
                new SpeedyLinearLayoutManager(CollageMultiphotoSelectionActivity.this));
        mRvFolderGallery.setItemAnimator(new DefaultItemAnimator());
        mRvFolderGallery.setNestedScrollingEnabled(false);
        // Must come after mTvFolderName is looked up, since the listener is attached to that view.
        setListener();

        // Runs last because it writes the folder title into mTvFolderName and starts the grid
        // load.
        displayImagesFromSdcard();
    }

    /**
     * Called from the loader's onPostExecute each time a folder is loaded, so it must cope with a
     * grid that was already set up.
     */
    private void initializeRecyclerView(ArrayList<String> imageUrls) {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Detaches the previous adapter before a new one is built for the newly loaded folder.
        recyclerView.setAdapter(null);
        count = findViewById(R.id.text_multi_count);

        // The adapter gets the selection list shared with ImageFolderCollageActivity, the counter
        // view, the selection mode and the existing collage count.
        imageAdapter = new ImagAddPhotoCollage(this, imageUrls, ImageFolderCollageActivity.selectedlist, count, fselectiontag, collageimage);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Guarded so that repeated folder switches do not stack another offset decoration on the
        // same grid each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        }
        recyclerView.setAdapter(imageAdapter);

    }


    // *************************************************************************************
    // get images from sdcard

    private void displayImagesFromSdcard() {
        // The folder chosen on the folder screen comes first; without one, the remembered folder.
        String pfolderid = bucketid != null ? bucketid : Datakeeper.getStringFromPreferences(CollageMultiphotoSelectionActivity.this, "All", "photo_id", "MyPREFERENCES");
        String pagename = folderName != null ? folderName : Datakeeper.getStringFromPreferences(CollageMultiphotoSelectionActivity.this, getString(R.string.all_photo), "photo_folder_name", "MyPREFERENCES");
        // The remembered id falls back to "All", so a missing bucket id still loads the whole
        // gallery.
        if (pfolderid != null) {
            mTvFolderName.setText(pagename);
            createPicturelistofSpecificFolder(pfolderid);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        colf = null;
    }

    private void customActionBar() {
        imageBackButton = (ImageView) findViewById(R.id.imageBackButton);
        tvEditTitlenext = (TextView) findViewById(R.id.tvEditTitlenext);
        textview_actionbar_Title = (TextView) findViewById(R.id.textview_actionbar_Title);
        textview_actionbar_Title.setText("Select Photo");
        // With mode 1 the next button is made invisible and gets no listener; INVISIBLE keeps its
        // space in the bar.
        if (fselectiontag == 1) {
            tvEditTitlenext.setVisibility(View.INVISIBLE);
        } else {
            tvEditTitlenext.setVisibility(View.VISIBLE);
            tvEditTitlenext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the shared static list with the adapter's checked paths.
                    colf.selectedlist = imageAdapter.getCheckedItems();

                    // The total is the images already in the collage plus the checked ones. For
                    // example, 10 in the collage plus 2 checked gives 12 and passes, while 10 plus
                    // 3 gives 13 and shows the toast.
                    int total = colf.selectedlist.size()+collageimage;
                    if (colf.selectedlist != null) {
                        if (colf.selectedlist.size() > 0) {
                            if(total>=13){
                                Toast.makeText(CollageMultiphotoSelectionActivity.this, "Your total photos are more than 12 please select 12 photos", Toast.LENGTH_SHORT).show();
                            } else {
                                // The folder screen hands selectedlist on to its caller.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                }
            });
        }
        imageBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    // *************************************************************************************
    // ads initialization

    private void InitAdds() {
    }

    /**
     * Returns true when reading external storage is already allowed: below Android M, or when the
     * permission is granted. Otherwise it shows the rationale hook or asks for the permission with
     * request code 123, and returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean mayRequestGalleryImages() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionRationaleSnackBar();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_FOR_STORAGE_PERMISSION);
        }
        return false;
    }

    private void showPermissionRationaleSnackBar() {
    }

    /**
     * Returns the file paths of all gallery images, newest first by date taken, through the
     * activity-managed managedQuery cursor.
     */
    private ArrayList<String> loadPhotosFromNativeGallery() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        String order = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor imageCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);
        ArrayList<String> result = new ArrayList<>();

        int i = 0;
        // Each row adds exactly one entry, so result.get(i) in the log line is the path of row i.
        while (i < imageCursor.getCount()) {
            imageCursor.moveToPosition(i);
            int dataColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            result.add(imageCursor.getString(dataColumnIndex));
            System.out.println("=====> Array path => " + result.get(i));

            i++;
        }
        return result;
    }

    // *************************************************************************************
    // Folder view

    private void setListener() {
        mTvFolderName.setOnClickListener(onClickListener);
    }

    /**
     * The folder name's tag holds the dropdown state as a string: "0" for closed, "1" for open.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageBackButton:
                    finish();
                    break;
                case R.id.tv_folder_name_photopic:
                    if (mTvFolderName.getTag().equals("0")) {
                        Drawable img = AppCompatResources.getDrawable(
                                CollageMultiphotoSelectionActivity.this, R.drawable.ic_drop_up_arrow);
                        mTvFolderName.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                        mRvFolderGallery.setVisibility(View.VISIBLE);
                        // Each opening starts a fresh scan, so folder counts reflect the gallery
                        // at the moment of the tap.
                        new CreateImageFolder().execute();
                        mTvFolderName.setTag("1");
                    } else {
                        Drawable img = AppCompatResources.getDrawable(
                                CollageMultiphotoSelectionActivity.this, R.drawable.ic_down_arrow_svg);
                        mTvFolderName.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                        mRvFolderGallery.setVisibility(View.GONE);
                        mTvFolderName.setTag("0");
                    }
                    break;
            }
        }
    };

    /**
     * Called back by the folder adapter when an entry is chosen. It updates the title, collapses
     * the dropdown and reloads the grid for that entry.
     */
    @Override
    public void onClickPhotoGallery(int position, PhotoGallery photoGallery) {
        if (photoGallery != null) {
            String folderName = photoGallery.getFolderName();
            mTvFolderName.setText(folderName);
            // Remembered so that the next launch without a folder extra shows this name.
            Datakeeper.putStringInPreferences(CollageMultiphotoSelectionActivity.this, folderName, "photo_folder_name", "MyPREFERENCES");
            mTvFolderName.setTag("1");
            // With the tag forced to "1", this click takes the closing branch of onClickListener:
            // the arrow turns down, the list hides and the tag goes back to "0".
            mTvFolderName.performClick();
            mRvFolderGallery.setVisibility(View.GONE);
            // Position 0 is the all-photos entry that CreateImageFolder inserts at the head of the
            // list.
            if (position == 0) {
                createPicturelistofSpecificFolder(getResources().getString(R.string.all_photo));
                Datakeeper.putStringInPreferences(CollageMultiphotoSelectionActivity.this, "All", "photo_id", "MyPREFERENCES");
            } else {
                String bucketid = photoGallery.getPhotoId();
                Datakeeper.putStringInPreferences(CollageMultiphotoSelectionActivity.this, bucketid, "photo_id", "MyPREFERENCES");
                // Reads back the id just stored, so the load uses the same value the next launch
                // will use.
                String pfolderid = Datakeeper.getStringFromPreferences(CollageMultiphotoSelectionActivity.this, "All", "photo_id", "MyPREFERENCES");
                createPicturelistofSpecificFolder(pfolderid);
            }
        }
    }

    // *************************************************************************************
    // Create folder

    @SuppressLint("StaticFieldLeak")
    private class CreateImageFolder extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Makes one entry per bucket, using the folder name and image path of the bucket's first
         * row. Because rows come newest first, each entry's image is its newest photo and folders
         * appear in the order of their newest image.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            mPhotoGallery = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String BUCKET_ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA
            };
            Cursor query = getContentResolver().query(uri, projection, null, null,
                    BUCKET_ORDER_BY);
            // bucket ids in the same order as mPhotoGallery, to group images per folder
            ArrayList<String> bucketIDs = new ArrayList<>();
            if (query != null) {
                while (query.moveToNext()) {
                    PhotoGallery photoGallery = new PhotoGallery();
                    photoGallery.setPhotoId(query.getString(query.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
                    if (!bucketIDs.contains(photoGallery.getPhotoId())) {
                        photoGallery.setFolderName(query.getString(query.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                        query.getColumnIndex(MediaStore.Images.Media._ID);
                        photoGallery.setImageUrl(query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA)));
                        mPhotoGallery.add(photoGallery);
                        bucketIDs.add(photoGallery.getPhotoId());
                    } else {
                        // The first image of a bucket creates the entry without touching its
                        // count; each later image adds one.
                        int count = mPhotoGallery.get(bucketIDs.indexOf(photoGallery.getPhotoId())).getCount() + 1;
                        mPhotoGallery.get(bucketIDs.indexOf(photoGallery.getPhotoId())).setCount(count);
                    }
                }
                query.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (mPhotoGallery != null && mPhotoGallery.size() > 0) {
                int total = 0;
                String url = "";
                for (int i = 0; i < mPhotoGallery.size(); i++) {
                    int count = mPhotoGallery.get(i).getCount();
                    // Adds the bucket's first image, which the scan did not count. A folder with 3
                    // images got two increments in the scan and gets a third here.
                    mPhotoGallery.get(i).setCount(count + 1);
                    // The all-photos cover is the first folder's image, which is the newest photo
                    // in the gallery.
                    if (i == 0) url = mPhotoGallery.get(i).getImageUrl();
                    // Sums the finished per-folder counts. For folders of 3 and 5 images, the
                    // all-photos entry shows 8.
                    total += mPhotoGallery.get(i).getCount();
                }

                PhotoGallery photoGallery = new PhotoGallery();

                photoGallery.setCount(total);
                photoGallery.setFolderName(getString(R.string.all_photo));
                photoGallery.setImageUrl(url);

                // Inserted at index 0 so onClickPhotoGallery can recognise it by position.
                mPhotoGallery.add(0, photoGallery);

                imageFolderGalleryAdapter = new ImageFolderGalleryAdapter(CollageMultiphotoSelectionActivity.this,
                        mPhotoGallery, CollageMultiphotoSelectionActivity.this);
                mRvFolderGallery.setAdapter(imageFolderGalleryAdapter);

            }
        }
    }

    // GalleryImages
    private synchronized void createPicturelistofSpecificFolder(final String folderName) {
        // Shows a progress dialog, collects image paths off the main thread, then rebuilds the
        // grid in onPostExecute.
        new AsyncTask<String, Integer, String>() {
            private ProgressDialog pd;

            @Override
            protected synchronized void onPreExecute() {
                pd = ProgressDialog.show(CollageMultiphotoSelectionActivity.this, "",
                        "Loading...");
            }

            @Override
            protected synchronized String doInBackground(String... arg0) {
                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
                String[] projectiondata = {MediaStore.Images.Media.DATA};
                String order = MediaStore.Images.Media.DATE_TAKEN + " DESC";
                Cursor imageCursor;
                // The literal "All" selects the whole gallery; any other value is matched against
                // BUCKET_ID.
                if (folderName.equals("All")) {
                    imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projectiondata, null, null, order);
                    mIsAllPhoto = true;
                } else {
                    String folder = folderName;
                    String[] selectionArgs = {folder};
                    // The id is bound as a selection argument rather than pasted into the SQL
                    // text.
                    imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projectiondata, MediaStore.Images.Media.BUCKET_ID + " = ?", selectionArgs, order);
                    mIsAllPhoto = false;
                }
                // A null cursor is treated like an empty folder, so both lead to the whole-gallery
                // query below.
                int count = imageCursor != null ? imageCursor.getCount() : 0;
                // nothing found in the folder: fall back to all photos
                if (count == 0) {
                    if (imageCursor != null) {
                        imageCursor.close();
                    }
                    imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projectiondata, null, null, order);
                    // Also resets the remembered folder name, so a later launch without extras
                    // titles the grid as all photos.
                    Datakeeper.putStringInPreferences(CollageMultiphotoSelectionActivity.this, getString(R.string.all_photo), "photo_folder_name", "MyPREFERENCES");
                    mIsAllPhoto = true;
                }
                imageUrls = new ArrayList<>();
                if (imageCursor.getCount() >= 0) {
                    for (int i = 0; i < imageCursor.getCount(); i++) {
                        imageCursor.moveToPosition(i);
                        int dataColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        final String fileLocation = imageCursor.getString(dataColumnIndex);
                        // The check is case-sensitive: "a.gif" is left out, while "b.GIF" is still
                        // added.
                        if (!fileLocation.endsWith(".gif"))
                            imageUrls.add(fileLocation);
                        System.out.println("=====> Array path => " + fileLocation);
                    }
                }
                imageCursor.close();
                return null;
            }

            @Override
            protected synchronized void onPostExecute(String result) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // The grid is rebuilt only after the dialog closes, and only on the main thread,
                // where views may be touched.
                initializeRecyclerView(imageUrls);
            }

        }.execute("");
    }
}
