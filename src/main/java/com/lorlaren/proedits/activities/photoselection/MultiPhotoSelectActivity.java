/*
 * Lets the user pick several device images for later editing, or take a new photo and open it in
 * the editor. onCreate reads the launch extras, builds the toolbar, the ad view and a grid, then
 * displayImagesFromSdcard reloads the last folder chosen. createPictureFromSpecificFolder queries
 * MediaStore off the main thread and hands the paths to initializeRecyclerView, which wires
 * ImageAdapter and SelectedPhotoAdapter to the same static
 * ImageFolderCollageActivity.selectedlist. Tapping the folder label swaps the grid for a bucket
 * list built by CreateImageFolder, and a bucket tap comes back through onClickPhotoGallery. The
 * camera path runs dispatchTakePictureIntent, createImageFile, onActivityResult and then
 * compression; currentPhotoPath carries the file across these steps and across activity
 * recreation.
 */
package com.lorlaren.proedits.activities.photoselection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.iceteck.silicompressorr.SiliCompressor;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.collageaddimage.ImageFolderCollageActivity;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.adapters.ImageAdapter;
import com.lorlaren.proedits.adapters.ImageFolderGalleryAdapter;
import com.lorlaren.proedits.adapters.ImageGalleryAdapter;
import com.lorlaren.proedits.adapters.SelectedPhotoAdapter;
import com.lorlaren.proedits.activities.home.ItemOffsetDecoration;
import com.lorlaren.proedits.dynamic.adapter.OnItemClick;
import com.lorlaren.proedits.interfaces.OnClickPhotoSelector;
import com.lorlaren.proedits.model.PhotoGallery;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;
import com.lorlaren.proedits.utilities.Datakeeper;
import com.lorlaren.proedits.utilities.SelectedImageListInterFace;
import com.lorlaren.proedits.utilities.Styles1;
import com.lorlaren.proedits.utilities.Styles2;
import com.lorlaren.proedits.utilities.Styles3;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows device images in a four-column grid that can be filtered by folder. Picks are collected
 * into ImageFolderCollageActivity.selectedlist and mirrored in a horizontal strip. A new photo can
 * also be taken, compressed and opened in the editor. Limits and toolbar details depend on the
 * selectiontag extra.
 */
public class MultiPhotoSelectActivity extends BaseActivity implements OnClickPhotoSelector {

    private static final int REQUEST_FOR_STORAGE_PERMISSION = 123;
    private Toolbar mToolbar;
    private TextView mTvFolderName;
    private RecyclerView recyclerView;
    private Context mContext;
    private TextView tvNodata;
    private ImageAdapter imageAdapter;
    String folderName;
    private ProgressDialog pDialog;
    String bucketid;
    Styles1 styleSetOne;
    Styles2 styleSetTwo;
    Styles3 styleSetThree;
    private ImageGalleryAdapter mImageGalleryAdapter;
    private RecyclerView mRvFolderGallery;
    /**
     * Bucket list for the folder picker, rebuilt on every CreateImageFolder run; after
     * onPostExecute, index 0 holds the synthetic all-photos entry.
     */
    private ArrayList<PhotoGallery> mPhotoGallery = null;
    private ImageFolderGalleryAdapter imageFolderGalleryAdapter = null;

    /**
     * Written on the background thread by createPictureFromSpecificFolder and read in its
     * onPostExecute to decide whether the label must be reset to the all-photos text.
     */
    private boolean mIsAllPhoto = false;

    private RecyclerView.ItemDecoration dividerItemDecoration;
    int SelectedId;
    boolean Premium;
    int selectiontag;
    ImageFolderCollageActivity colf;
    private int collagetotalimage;
    private TextView count;
    private boolean iscolEdit;
    private TextView textview_actionbar_Title;
    private ImageView imageBackButton;
    private TextView tvEditTitlenext;

    private AdView mAdView;

    /**
     * Paths for the grid, replaced by a new list on each query, so the most recent loader's result
     * is the one initializeRecyclerView receives.
     */
    private ArrayList<String> mImgUrls = null;
    private FrameLayout flGAdd;

    SelectedPhotoAdapter selectedPhotoAdapter;

    private RecyclerView rv_selectedimagelist;
    /**
     * Static, so it keeps the value from the last launch that supplied extras and is shared by
     * every instance; it starts at 1 and is overwritten from the imagetoselect extra in onCreate.
     */
    static int imagesToSelect = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can run while this activity is destroyed, so the target file path saved
        // by onSaveInstanceState is restored before onActivityResult needs it.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
        setContentView(R.layout.layout_multi_photo_select);

        colf=new ImageFolderCollageActivity();

        mContext = this;
        // With no extras, getExtras returns null and the first getInt throws, so every field below
        // keeps its default (0 or false) and imagesToSelect keeps its previous static value; a
        // missing key gives 0 or false.
        try {
            Bundle bundle = getIntent().getExtras();
            selectiontag =  bundle.getInt(Constant.SELECTIONTAG);
            SelectedId =  bundle.getInt("SelectedId");
            Premium =  bundle.getBoolean("Premium");
            iscolEdit = bundle.getBoolean("iscolEdit");
            collagetotalimage = bundle.getInt("collagetotalimage");
            imagesToSelect = bundle.getInt("imagetoselect");
            Log.e("image selection",""+imagesToSelect);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading");

        styleSetOne = new Styles1();
        styleSetTwo = new Styles2();
        styleSetThree = new Styles3();
        // Must follow both setContentView, because it looks up views, and the extras read, because
        // it checks selectiontag to hide the next label.
        customActionBar();
        flGAdd = findViewById(R.id.adsContainer);
        tvNodata = findViewById(R.id.tvNodata);
        // flGAdd is looked up first because the ad listener set here makes that container visible
        // once an ad loads.
        initAdds();
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds the spacing from R.dimen.item_offset around each of the four-column cells.
        dividerItemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(dividerItemDecoration);

        mTvFolderName = findViewById(R.id.tv_folder_name_photopic);
        // The down arrow pairs with tag "0" set below; the click listener flips both together to
        // the up arrow and "1" when the folder list opens.
        mTvFolderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_down, 0);
        // Material ripple effect for folder name
        MaterialRippleLayout.on(mTvFolderName)
                .rippleColor(Color.parseColor("#ffffff"))
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .create();
        mRvFolderGallery = findViewById(R.id.rv_folder);
        rv_selectedimagelist=findViewById(R.id.rv_selectedimagelist);
        // Tag "0" means the image grid is showing and "1" means the folder list is showing;
        // onClickListener and onClickPhotoGallery both rely on this encoding.
        mTvFolderName.setTag("0");

        ConstantUtil.createExtrTempFolder();
        // The listener is attached before the first load so the folder label is clickable while
        // images are still being queried.
        setListener();
        displayImagesFromSdcard();
    }

    private void displayImagesFromSdcard() {
        // Reads the bucket id that onClickPhotoGallery stores under photo_id and the label stored
        // under photo_folder_name, so the grid reopens on the last chosen folder; on a null id
        // nothing is loaded.
        String folderName = Datakeeper.getStringFromPreferences(this, "All", "photo_id", "MyPREFERENCES");
        String folderNameAll = Datakeeper.getStringFromPreferences(this, getString(R.string.all_photo), "photo_folder_name", "MyPREFERENCES");
        if(folderName!=null){
            mTvFolderName.setText(folderNameAll);
            createPictureFromSpecificFolder(folderName);
        }
    }

    @Override
    public void onBackPressed() {
        // The selection lives in a static list that outlives this activity, so it is emptied here
        // to keep the next visit from starting with old picks.
        ImageFolderCollageActivity.selectedlist.clear();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Starting HomeActivity and then finishAffinity closes this activity and those below it in
        // the task, leaving the new HomeActivity as the screen shown.
        finishAffinity();
        super.onBackPressed();
    }

    private void customActionBar() {
        imageBackButton =  findViewById(R.id.imageBackButton);
        tvEditTitlenext = findViewById(R.id.tvEditTitlenext);
        mToolbar = findViewById(R.id.centerToolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared selection before delegating; onBackPressed clears it again,
                // which leaves the list empty either way.
                ImageFolderCollageActivity.selectedlist.clear();

                onBackPressed();
            }
        });


        // Launch modes 1 and 5 hide the next label; INVISIBLE rather than GONE keeps its space so
        // the toolbar title does not shift.
        if (selectiontag==1) {
            tvEditTitlenext.setVisibility(View.INVISIBLE);
        }
        else if(selectiontag==5){
            tvEditTitlenext.setVisibility(View.INVISIBLE);
        }

        imageBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFolderCollageActivity.selectedlist.clear();
                Intent intent=new Intent(MultiPhotoSelectActivity.this,HomeActivity.class);


                startActivity(intent);
                finishAffinity();
                // Calls the base class back handling directly, skipping this class's onBackPressed
                // override; the clear, HomeActivity launch and finishAffinity just above repeat
                // that override's other steps.
                MultiPhotoSelectActivity.super.onBackPressed();
            }
        });
    }

    private void initAdds() {
        mAdView = findViewById(R.id.adView);
        // Ads are requested only when ConstantUtil.isInAppPurchesed is true; otherwise the ad view
        // is left without a request and its container untouched.
        if (ConstantUtil.isInAppPurchesed) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container becomes visible only after a successful load, so no empty ad
                    // frame is shown while the request is pending or if it fails.
                    flGAdd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Just load the ad again
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build();
                    // A fresh request is issued after each close so the banner slot is filled
                    // again without user action.
                    mAdView.loadAd(adRequest);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // The view was looked up in initAdds; the guard avoids a crash if the layout lacks
        // R.id.adView, and pausing stops ad work while the screen is not in front.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause so the ad view resumes only after the activity is back in front.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    private void setListener() {
        mTvFolderName.setOnClickListener(onClickListener);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_folder_name_photopic:
                    mTvFolderName.performLongClick();
                    try {
                        // Tag "0" opens the folder list: it shows the bucket list, hides the grid,
                        // and starts a new CreateImageFolder query each time, so counts reflect
                        // the current MediaStore.
                        if (mTvFolderName.getTag().equals("0")) {
                            mTvFolderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_up, 0);
                            mRvFolderGallery.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            new CreateImageFolder().execute();
                            mTvFolderName.setTag("1");
                        } else {
                            mTvFolderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_down, 0);
                            mRvFolderGallery.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mTvFolderName.setTag("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.imageBackButton:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onClickPhotoGallery(int position, PhotoGallery photoGallery) {
        // Persists the label first, so displayImagesFromSdcard shows it on the next launch even if
        // the load below falls back.
        if (photoGallery != null) {
            String folderName = photoGallery.getFolderName();
            mTvFolderName.setText(folderName);
            Datakeeper.putStringInPreferences(this, folderName, "photo_folder_name", "MyPREFERENCES");
            // To hide the folder menu from the right hand side
            mTvFolderName.setTag("1");
            mTvFolderName.performClick();
            mRvFolderGallery.setVisibility(View.GONE);
            // For all photos position will be 0
            if (position == 0) {
                createPictureFromSpecificFolder(getResources().getString(R.string.all_photo));
                Datakeeper.putStringInPreferences(this, "All", "photo_id", "MyPREFERENCES");
            } else {
                // The bucket id is stored and then read back under photo_id, so the saved
                // preference and the folder shown stay identical.
                Datakeeper.putStringInPreferences(this, photoGallery.getPhotoId(), "photo_id", "MyPREFERENCES");
                createPictureFromSpecificFolder(Datakeeper.getStringFromPreferences(this, "All", "photo_id", "MyPREFERENCES"));

            }
        }
    }

    /**
     * Create picture from specific folder
     * @param folderId : Folder id of a specific folder
     */
    private void createPictureFromSpecificFolder(final String folderId) {
        new AsyncTask<String, Integer, String>() {

            @Override
            protected synchronized void onPreExecute() {
            }

            @Override
            protected synchronized String doInBackground(String... params) {
                String absolutePathOfImage = null;
                // Newest first, so the grid's first real path is the most recently taken image.
                String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
                final String[] columns_all = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
                final String[] columns = {MediaStore.Images.Media.DATA};
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cur;
                // "All" queries every external image; any other value is bound as the BUCKET_ID
                // argument instead of being concatenated into the selection.
                if (folderId.equals("All")) {
                    cur = getContentResolver().query(uri, columns, null, null, orderBy);
                    mIsAllPhoto =true;
                } else {
                    String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                    cur = getContentResolver().query(uri,
                            columns,
                            selection,
                            new String[]{folderId},
                            orderBy);
                    mIsAllPhoto = false;
                }
                // A null or empty cursor falls back to the full image query and records the
                // all-photos label, so a deleted or empty folder still shows images, and
                // mIsAllPhoto makes onPostExecute reset the label.
                if ((cur != null ? cur.getCount() : 0) == 0){
                    if (cur != null) cur.close();
                    cur = getContentResolver().query(uri, columns, null, null, orderBy);
                    Datakeeper.putStringInPreferences(MultiPhotoSelectActivity.this, getString(R.string.all_photo), "photo_folder_name", "MyPREFERENCES");
                    mIsAllPhoto = true;

                }
                mImgUrls = new ArrayList<>();
                // The bound checks the cursor for null on every pass, so a null fallback cursor
                // gives zero iterations.
                for (int i = 0; i < (cur != null ? cur.getCount() : 0); i++) {
                    cur.moveToPosition(i);
                    String imgUrlIndex = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Null paths are skipped and paths ending in the lowercase ".gif" suffix are
                    // left out; the match is case-sensitive, so other spellings stay in the list.
                    if (imgUrlIndex != null ) {
                        // To remove gif from the list
                        if(!imgUrlIndex.endsWith(".gif"))
                            mImgUrls.add(imgUrlIndex);
                    }
                }
                cur.close();
                // The returned value is always null; onPostExecute ignores it and reads mImgUrls
                // instead.
                return absolutePathOfImage;
            }

            @Override
            protected synchronized void onPostExecute(String result) {
                if (mIsAllPhoto)
                    mTvFolderName.setText(getString(R.string.all_photo));
                // When nothing was found the no-data label is shown and initializeRecyclerView is
                // not called, so the grid keeps whatever adapter it had before.
                if (mImgUrls != null && mImgUrls.size() >0) {
                    tvNodata.setVisibility(View.GONE);
                    initializeRecyclerView(mImgUrls);
                } else {
                    tvNodata.setVisibility(View.VISIBLE);
                }
            }
        }.execute("");
    }


    public void showAlert()
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // The count comes from the static imagesToSelect, joined with no-break spaces so the
        // number stays on the same line as its words; with 4 the text reads Please select 4
        // photos.
        builder1.setMessage("Please select\u00a0"+imagesToSelect+"\u00a0photos.");
        builder1.setNegativeButton(
            "Ok",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
      
        AlertDialog alert11 = builder1.create();
        alert11.show();
        
    }
    /**
     * Unlike the other loaders this one uses the managed query, has no folder filter, and keeps
     * null and GIF paths.
     */
    private ArrayList<String> loadPhotosFromNativeGallery() {
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN+" DESC";
        Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,columns, null,
                null, orderBy);

        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < imagecursor.getCount(); i++) {
            imagecursor.moveToPosition(i);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            result.add(imagecursor.getString(dataColumnIndex));
            // Exactly one path is added per pass, so index i is the entry just added.
            System.out.println("=====> Array path => "+result.get(i));
        }

        return result;
    }

    private void initializeRecyclerView(final ArrayList<String> arrayList) {
         // Looked up here because the counter is handed to ImageAdapter and later rewritten by
         // selectedImageListInterFace.
         count=findViewById(R.id.text_multi_count);

        ArrayList<String> arrayListIMG = new ArrayList<String>();
        // The empty string occupies position 0 ahead of the real paths, so the path at index k of
        // arrayList sits at adapter position k+1.
        arrayListIMG.add("");
        arrayListIMG.addAll(arrayList);

        // The strip adapter is built first because ImageAdapter receives it in both branches
        // below. Both adapters get ImageFolderCollageActivity.selectedlist as it stands at this
        // moment.
        selectedPhotoAdapter=new SelectedPhotoAdapter(MultiPhotoSelectActivity.this, ImageFolderCollageActivity.selectedlist,selectedImageListInterFace);

        // Modes 3 and 4 pass imagesToSelect and SelectedId to ImageAdapter; every other mode uses
        // the seven-argument constructor with collagetotalimage in that place and no SelectedId.
        if (selectiontag==3||selectiontag==4) {

            imageAdapter = new ImageAdapter(this, arrayListIMG,ImageFolderCollageActivity.selectedlist, count,selectiontag, imagesToSelect,SelectedId,selectedPhotoAdapter);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();

        }
        else{
            imageAdapter = new ImageAdapter(this, arrayListIMG,ImageFolderCollageActivity.selectedlist, count,selectiontag, collagetotalimage,selectedPhotoAdapter);
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }

        if (imageAdapter != null)
            imageAdapter.setListner(new OnItemClick() {
                @Override
                public void click(int i, View view) {
                    dispatchTakePictureIntent();
                }
            });



        // The horizontal strip is set up only when the adapter reports a non-null checked list; it
        // shows selectedPhotoAdapter, built above on the same static list.
        if(imageAdapter.getCheckedItems()!=null) {
            // The static selectedlist is the list the grid and the strip share, so code that
            // later reads or clears ImageFolderCollageActivity.selectedlist sees the grid's
            // current selection.

            rv_selectedimagelist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rv_selectedimagelist.setItemAnimator(new DefaultItemAnimator());
            ((SimpleItemAnimator) rv_selectedimagelist.getItemAnimator()).setSupportsChangeAnimations(true);

            rv_selectedimagelist.setAdapter(selectedPhotoAdapter);
        }
    }

   /**
    * Passed into SelectedPhotoAdapter; when the strip reports a click it rebinds the whole grid so
    * check marks follow the shared list, then rewrites the counter.
    */
   public SelectedImageListInterFace selectedImageListInterFace=new SelectedImageListInterFace() {
       @Override
       public void onSelectedListClickListner(int position) {
           imageAdapter.notifyDataSetChanged();
           if (selectiontag==3) {
               // Example: with imagesToSelect 5 and two checked items the counter reads Select 1-5
               // Photos (2); mode 4 adds three no-break spaces before the bracket.
               count.setText("Select 1-" + imagesToSelect + "\u00a0Photos (" + imageAdapter.getCheckedItems().size()+ ")");
           }
           else if (selectiontag==4){
               count.setText("Select 1-" + imagesToSelect + "\u00a0Photos \u00a0\u00a0\u00a0(" + imageAdapter.getCheckedItems().size()+ ")");
           }
           else {
               // Every mode other than 3 and 4 shows a fixed upper bound of 12 rather than
               // collagetotalimage.
               count.setText("Select 1-"+12+"\u00a0Photos \u00a0\u00a0\u00a0(" + imageAdapter.getCheckedItems().size()+ ")");
           }

       }
   };

    /**
     * Request code matched in onActivityResult to recognise the camera's result.
     */
    private final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Set by createImageFile before the camera starts, saved and restored across recreation, and
     * read by onActivityResult and galleryAddPic.
     */
    private String currentPhotoPath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path lets a recreated activity still find the file the camera wrote.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    /**
     * Nothing happens when no activity handles ACTION_IMAGE_CAPTURE or when the file cannot be
     * created; the user sees no message in either case.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e("MultiPhotoSelect", "Could not create image file", ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws; the content Uri lets the camera app write into this app's
                // storage.
                Uri photoURI = FileProvider.getUriForFile(this, "com.lorlaren.proedits.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated number between the prefix and suffix, so two shots in
        // the same second still get distinct names; with a null directory it falls back to the
        // system temp directory.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Set as a side effect before the camera starts, so a cancelled capture still leaves the
        // path of an empty file here until the next shot.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the camera request is handled; a cancelled capture falls
        // through with no action.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            if (currentPhotoPath != null && !currentPhotoPath.isEmpty()) {
                // Add the image in gallery
                galleryAddPic();
                File pictureFolder = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
                        "/Silicompressor/images");
                // mkdirs returns false when the folder already exists, so isDirectory covers that
                // case; if both fail the photo is left uncompressed and the editor is not opened.
                if (pictureFolder.mkdirs() || pictureFolder.isDirectory()) {
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected void onPreExecute() {
                            com.lorlaren.proedits.util.ProgressDialog.show(mContext, mContext.getResources().getString(R.string.c_wait),
                                    mContext.getResources().getString(R.string.c_loading));
                        }

                        @Override
                        protected String doInBackground(String... paths) {
                            // paths[0] is the captured file and paths[1] the output folder, in the
                            // order passed to execute below; the call returns the path of the
                            // compressed copy.
                            String filePath = SiliCompressor.with(mContext)
                                    .compress(paths[0], new File(paths[1]));
                            return filePath;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            com.lorlaren.proedits.util.ProgressDialog.dismiss();
                            // Only a non-empty compressed path opens the editor, tagged with
                            // ISFROM 1, and this picker is finished so back does not return to it;
                            // otherwise the picker stays open with no message.
                            if (result != null && !result.isEmpty()) {
                                Intent intent = new Intent(MultiPhotoSelectActivity.this, PhotoEditingKotlinActivity.class);
                                intent.putExtra(ConstantUtil.CAP_GAL_PATH, result);
                                intent.putExtra(ConstantUtil.ISFROM, 1);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }.execute(currentPhotoPath, pictureFolder.getAbsolutePath());
                }

            }
        }
    }


    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Builds a file Uri from the stored absolute path for the scanner broadcast.
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Loads a single bucket with a progress dialog, with no fall back to all photos and no GIF
     * filter, and rebuilds the grid only when the bucket has images.
     */
    private synchronized void createPicturelistofSpecificFolder(String folderName,final String folderId) {

        new AsyncTask<String, Integer, String>() {
            ProgressDialog pd;

            @Override
            protected synchronized void onPreExecute() {
                pd = ProgressDialog.show(MultiPhotoSelectActivity.this, "",
                        "Loading...");
            }

            @Override
            protected synchronized String doInBackground(String... params) {
                String orderBy = MediaStore.Images.Media.DATE_TAKEN+" DESC";
                final String[] columns_all = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
                final String[] columns = {MediaStore.Images.Media.DATA};
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                Cursor cur = null;

                String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                // The bucket id is bound as a selection argument, so ids are never parsed as SQL.
                cur = getContentResolver().query(uri,
                        columns,
                        selection,
                        new String[]{
                                folderId
                        },
                        orderBy);


                mImgUrls = new ArrayList<>();
                if (cur != null) {
                    try {
                        for (int i = 0; i < cur.getCount(); i++) {
                            cur.moveToPosition(i);
                            String imgUrlIndex = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                            mImgUrls.add(imgUrlIndex);
                            // One path is added per pass, so index i is the entry just added.
                            System.out.println("=====> Array path => " + mImgUrls.get(i));
                        }
                    } catch (NullPointerException e) {
                    }
                } else {
                    // A null cursor returns early with mImgUrls already set to an empty list, so
                    // onPostExecute skips the rebuild.
                    return null;
                }
                cur.close();
                return null;
            }
            @Override
            protected synchronized void onPostExecute(String result) {
                // An empty result leaves the grid as it was and does not call
                // initializeRecyclerView.
                if (!mImgUrls.isEmpty()) {
                    initializeRecyclerView(mImgUrls);
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                }
            }
        }.execute("");
    }
    /**
     * Maps 0 to 7 onto Styles3 arrays pv1 to pv8 (position 3 gives pv4); any other position,
     * negative included, returns Styles1.v1.
     */
    private int[] getPremiumStyleArray(int pos) {
        switch (pos) {
            case 0:
                return styleSetThree.pv1;
            case 1:
                return styleSetThree.pv2;
            case 2:
                return styleSetThree.pv3;
            case 3:
                return styleSetThree.pv4;
            case 4:
                return styleSetThree.pv5;
            case 5:
                return styleSetThree.pv6;
            case 6:
                return styleSetThree.pv7;
            case 7:
                return styleSetThree.pv8;
            default:
                return styleSetOne.v1;
        }
    }
    /**
     * Position p from 0 to 244 returns the array numbered p+1: 0 to 199 from Styles1 and 200 to
     * 244 from Styles2; anything else returns Styles1.v1.
     */
    private int[] getStyleArray(int pos) {
        switch (pos) {
            case 0:
                return styleSetOne.v1;
            case 1:
                return styleSetOne.v2;
            case 2:
                return styleSetOne.v3;
            case 3:
                return styleSetOne.v4;
            case 4:
                return styleSetOne.v5;
            case 5:
                return styleSetOne.v6;
            case 6:
                return styleSetOne.v7;
            case 7:
                return styleSetOne.v8;
            case 8:
                return styleSetOne.v9;
            case 9:
                return styleSetOne.v10;
            case 10:
                return styleSetOne.v11;
            case 11:
                return styleSetOne.v12;
            case 12:
                return styleSetOne.v13;
            case 13:
                return styleSetOne.v14;
            case 14:
                return styleSetOne.v15;
            case 15:
                return styleSetOne.v16;
            case 16:
                return styleSetOne.v17;
            case 17:
                return styleSetOne.v18;
            case 18:
                return styleSetOne.v19;
            case 19:
                return styleSetOne.v20;
            case 20:
                return styleSetOne.v21;
            case 21:
                return styleSetOne.v22;
            case 22:
                return styleSetOne.v23;
            case 23:
                return styleSetOne.v24;
            case 24:
                return styleSetOne.v25;
            case 25:
                return styleSetOne.v26;
            case 26:
                return styleSetOne.v27;
            case 27:
                return styleSetOne.v28;
            case 28:
                return styleSetOne.v29;
            case 29:
                return styleSetOne.v30;
            case 30:
                return styleSetOne.v31;
            case 31:
                return styleSetOne.v32;
            case 32:
                return styleSetOne.v33;
            case 33:
                return styleSetOne.v34;
            case 34:
                return styleSetOne.v35;
            case 35:
                return styleSetOne.v36;
            case 36:
                return styleSetOne.v37;
            case 37:
                return styleSetOne.v38;
            case 38:
                return styleSetOne.v39;
            case 39:
                return styleSetOne.v40;
            case 40:
                return styleSetOne.v41;
            case 41:
                return styleSetOne.v42;
            case 42:
                return styleSetOne.v43;
            case 43:
                return styleSetOne.v44;
            case 44:
                return styleSetOne.v45;
            case 45:
                return styleSetOne.v46;
            case 46:
                return styleSetOne.v47;
            case 47:
                return styleSetOne.v48;
            case 48:
                return styleSetOne.v49;
            case 49:
                return styleSetOne.v50;

            case 50:
                return styleSetOne.v51;
            case 51:
                return styleSetOne.v52;
            case 52:
                return styleSetOne.v53;
            case 53:
                return styleSetOne.v54;
            case 54:
                return styleSetOne.v55;
            case 55:
                return styleSetOne.v56;
            case 56:
                return styleSetOne.v57;
            case 57:
                return styleSetOne.v58;
            case 58:
                return styleSetOne.v59;
            case 59:
                return styleSetOne.v60;
            case 60:
                return styleSetOne.v61;
            case 61:
                return styleSetOne.v62;
            case 62:
                return styleSetOne.v63;
            case 63:
                return styleSetOne.v64;
            case 64:
                return styleSetOne.v65;
            case 65:
                return styleSetOne.v66;
            case 66:
                return styleSetOne.v67;
            case 67:
                return styleSetOne.v68;
            case 68:
                return styleSetOne.v69;
            case 69:
                return styleSetOne.v70;

            case 70:
                return styleSetOne.v71;
            case 71:
                return styleSetOne.v72;
            case 72:
                return styleSetOne.v73;
            case 73:
                return styleSetOne.v74;
            case 74:
                return styleSetOne.v75;
            case 75:
                return styleSetOne.v76;
            case 76:
                return styleSetOne.v77;
            case 77:
                return styleSetOne.v78;
            case 78:
                return styleSetOne.v79;
            case 79:
                return styleSetOne.v80;
            case 80:
                return styleSetOne.v81;
            case 81:
                return styleSetOne.v82;
            case 82:
                return styleSetOne.v83;
            case 83:
                return styleSetOne.v84;
            case 84:
                return styleSetOne.v85;
            case 85:
                return styleSetOne.v86;
            case 86:
                return styleSetOne.v87;
            case 87:
                return styleSetOne.v88;
            case 88:
                return styleSetOne.v89;
            case 89:
                return styleSetOne.v90;


            case 90:
                return styleSetOne.v91;
            case 91:
                return styleSetOne.v92;
            case 92:
                return styleSetOne.v93;
            case 93:
                return styleSetOne.v94;
            case 94:
                return styleSetOne.v95;
            case 95:
                return styleSetOne.v96;
            case 96:
                return styleSetOne.v97;
            case 97:
                return styleSetOne.v98;
            case 98:
                return styleSetOne.v99;
            case 99:
                return styleSetOne.v100;
            case 100:
                return styleSetOne.v101;
            case 101:
                return styleSetOne.v102;
            case 102:
                return styleSetOne.v103;
            case 103:
                return styleSetOne.v104;
            case 104:
                return styleSetOne.v105;
            case 105:
                return styleSetOne.v106;
            case 106:
                return styleSetOne.v107;
            case 107:
                return styleSetOne.v108;
            case 108:
                return styleSetOne.v109;
            case 109:
                return styleSetOne.v110;

            case 110:
                return styleSetOne.v111;
            case 111:
                return styleSetOne.v112;
            case 112:
                return styleSetOne.v113;
            case 113:
                return styleSetOne.v114;
            case 114:
                return styleSetOne.v115;
            case 115:
                return styleSetOne.v116;
            case 116:
                return styleSetOne.v117;
            case 117:
                return styleSetOne.v118;
            case 118:
                return styleSetOne.v119;
            case 119:
                return styleSetOne.v120;
            case 120:
                return styleSetOne.v121;
            case 121:
                return styleSetOne.v122;
            case 122:
                return styleSetOne.v123;
            case 123:
                return styleSetOne.v124;
            case 124:
                return styleSetOne.v125;
            case 125:
                return styleSetOne.v126;
            case 126:
                return styleSetOne.v127;
            case 127:
                return styleSetOne.v128;
            case 128:
                return styleSetOne.v129;
            case 129:
                return styleSetOne.v130;



            case 130:
                return styleSetOne.v131;
            case 131:
                return styleSetOne.v132;
            case 132:
                return styleSetOne.v133;
            case 133:
                return styleSetOne.v134;
            case 134:
                return styleSetOne.v135;
            case 135:
                return styleSetOne.v136;
            case 136:
                return styleSetOne.v137;
            case 137:
                return styleSetOne.v138;
            case 138:
                return styleSetOne.v139;
            case 139:
                return styleSetOne.v140;
            case 140:
                return styleSetOne.v141;
            case 141:
                return styleSetOne.v142;
            case 142:
                return styleSetOne.v143;
            case 143:
                return styleSetOne.v144;
            case 144:
                return styleSetOne.v145;
            case 145:
                return styleSetOne.v146;
            case 146:
                return styleSetOne.v147;
            case 147:
                return styleSetOne.v148;
            case 148:
                return styleSetOne.v149;
            case 149:
                return styleSetOne.v150;


            case 150:
                return styleSetOne.v151;
            case 151:
                return styleSetOne.v152;
            case 152:
                return styleSetOne.v153;
            case 153:
                return styleSetOne.v154;
            case 154:
                return styleSetOne.v155;
            case 155:
                return styleSetOne.v156;
            case 156:
                return styleSetOne.v157;
            case 157:
                return styleSetOne.v158;
            case 158:
                return styleSetOne.v159;
            case 159:
                return styleSetOne.v160;
            case 160:
                return styleSetOne.v161;
            case 161:
                return styleSetOne.v162;
            case 162:
                return styleSetOne.v163;
            case 163:
                return styleSetOne.v164;
            case 164:
                return styleSetOne.v165;
            case 165:
                return styleSetOne.v166;
            case 166:
                return styleSetOne.v167;
            case 167:
                return styleSetOne.v168;
            case 168:
                return styleSetOne.v169;
            case 169:
                return styleSetOne.v170;


            case 170:
                return styleSetOne.v171;
            case 171:
                return styleSetOne.v172;
            case 172:
                return styleSetOne.v173;
            case 173:
                return styleSetOne.v174;
            case 174:
                return styleSetOne.v175;
            case 175:
                return styleSetOne.v176;
            case 176:
                return styleSetOne.v177;
            case 177:
                return styleSetOne.v178;
            case 178:
                return styleSetOne.v179;
            case 179:
                return styleSetOne.v180;
            case 180:
                return styleSetOne.v181;
            case 181:
                return styleSetOne.v182;
            case 182:
                return styleSetOne.v183;
            case 183:
                return styleSetOne.v184;
            case 184:
                return styleSetOne.v185;
            case 185:
                return styleSetOne.v186;
            case 186:
                return styleSetOne.v187;
            case 187:
                return styleSetOne.v188;
            case 188:
                return styleSetOne.v189;
            case 189:
                return styleSetOne.v190;


            case 190:
                return styleSetOne.v191;
            case 191:
                return styleSetOne.v192;
            case 192:
                return styleSetOne.v193;
            case 193:
                return styleSetOne.v194;
            case 194:
                return styleSetOne.v195;
            case 195:
                return styleSetOne.v196;
            case 196:
                return styleSetOne.v197;
            case 197:
                return styleSetOne.v198;
            case 198:
                return styleSetOne.v199;
            case 199:
                return styleSetOne.v200;
            // The source switches here: position 200 returns v201 from Styles2, and the numbering
            // continues from Styles1.v200.
            case 200:
                return styleSetTwo.v201;
            case 201:
                return styleSetTwo.v202;
            case 202:
                return styleSetTwo.v203;
            case 203:
                return styleSetTwo.v204;
            case 204:
                return styleSetTwo.v205;
            case 205:
                return styleSetTwo.v206;
            case 206:
                return styleSetTwo.v207;
            case 207:
                return styleSetTwo.v208;
            case 208:
                return styleSetTwo.v209;
            case 209:
                return styleSetTwo.v210;



            case 210:
                return styleSetTwo.v211;
            case 211:
                return styleSetTwo.v212;
            case 212:
                return styleSetTwo.v213;
            case 213:
                return styleSetTwo.v214;
            case 214:
                return styleSetTwo.v215;
            case 215:
                return styleSetTwo.v216;
            case 216:
                return styleSetTwo.v217;
            case 217:
                return styleSetTwo.v218;
            case 218:
                return styleSetTwo.v219;
            case 219:
                return styleSetTwo.v220;

            case 220:
                return styleSetTwo.v221;
            case 221:
                return styleSetTwo.v222;
            case 222:
                return styleSetTwo.v223;
            case 223:
                return styleSetTwo.v224;
            case 224:
                return styleSetTwo.v225;
            case 225:
                return styleSetTwo.v226;
            case 226:
                return styleSetTwo.v227;
            case 227:
                return styleSetTwo.v228;
            case 228:
                return styleSetTwo.v229;
            case 229:
                return styleSetTwo.v230;


            case 230:
                return styleSetTwo.v231;
            case 231:
                return styleSetTwo.v232;
            case 232:
                return styleSetTwo.v233;
            case 233:
                return styleSetTwo.v234;
            case 234:
                return styleSetTwo.v235;
            case 235:
                return styleSetTwo.v236;
            case 236:
                return styleSetTwo.v237;
            case 237:
                return styleSetTwo.v238;
            case 238:
                return styleSetTwo.v239;
            case 239:
                return styleSetTwo.v240;

            case 240:
                return styleSetTwo.v241;
            case 241:
                return styleSetTwo.v242;
            case 242:
                return styleSetTwo.v243;
            case 243:
                return styleSetTwo.v244;
            case 244:
                return styleSetTwo.v245;
            // Positions from 245 up, and negative positions, fall back to the first Styles1 array.
            default:
                return styleSetOne.v1;
        }
    }
    /**
     * Groups every external image by BUCKET_ID into one PhotoGallery per folder with a cover image
     * and count, then prepends an all-photos entry and installs the folder adapter.
     */
    private class CreateImageFolder extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new list on every run, so the per-folder increment in onPostExecute is never
            // applied twice to the same objects.
            mPhotoGallery = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Set the parameters to use in cursor field.
            String[] projection = {MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA};
            // Rows come newest first, so the row that creates a folder's entry holds that folder's
            // newest image, which becomes its cover.
            Cursor c = getContentResolver().query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            // Kept parallel to mPhotoGallery: index i in both refers to the same bucket, which is
            // what the indexOf lookups below rely on.
            ArrayList<String> folderList = new ArrayList<>();
            if (c != null ) {
                while (c.moveToNext()) {
                    // Create the object of class
                    PhotoGallery photoGallery = new PhotoGallery();
                    // check whether the category has been already added or not.
                    photoGallery.setPhotoId(c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    // The first row of a bucket creates its entry but is not counted; each later
                    // row of that bucket increments the count instead.
                    if (!folderList.contains(photoGallery.getPhotoId())) {
                        // this category is added for the first time.
                        // Fill Other fields as well
                        photoGallery.setFolderName(c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                        c.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        // The DATA path of this first, newest row is stored as the folder's cover
                        // image.
                        photoGallery.setImageUrl(c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                        mPhotoGallery.add(photoGallery);
                        folderList.add(photoGallery.getPhotoId());
                    } else {
                        // Already this category is added; so just increment the count of that category
                        int count = mPhotoGallery.get(folderList.indexOf(photoGallery.getPhotoId())).getCount();
                        // Set the count increased value
                        mPhotoGallery.get(folderList.indexOf(photoGallery.getPhotoId())).setCount(count + 1);
                    }
                }
                // Closed only when a cursor was returned; a null cursor leaves mPhotoGallery
                // empty, so onPostExecute shows nothing.
                c.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no buckets the folder list is left without a new adapter and no all-photos
            // entry is made.
            if (mPhotoGallery != null && mPhotoGallery.size() > 0) {
                String url = "";
                int totalFolderCount = 0;
                for (int i = 0; i < mPhotoGallery.size(); i++) {
                    int count = mPhotoGallery.get(i).getCount();
                    // Adds back the row that created each entry; a bucket with three images gets
                    // two increments in doInBackground and this one, three in all over its
                    // starting count.
                    mPhotoGallery.get(i).setCount(++count);
                    // The first bucket was created from the first, newest row overall, so its
                    // cover also serves as the all-photos cover.
                    if (i == 0)
                        url = mPhotoGallery.get(i).getImageUrl();
                    totalFolderCount += mPhotoGallery.get(i).getCount();
                }

                // The all-photos entry carries the summed count of all buckets and is inserted at
                // index 0, which is why onClickPhotoGallery treats position 0 as all photos.
                PhotoGallery photoGallery = new PhotoGallery();
                photoGallery.setCount(totalFolderCount);
                photoGallery.setFolderName(getString(R.string.all_photo));
                photoGallery.setImageUrl(url);
                mPhotoGallery.add(0, photoGallery);
                // This activity is passed as the OnClickPhotoSelector, so a tap on a folder row
                // comes back through onClickPhotoGallery.
                imageFolderGalleryAdapter = new ImageFolderGalleryAdapter(MultiPhotoSelectActivity.this, mPhotoGallery, MultiPhotoSelectActivity.this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                // The layout manager and animator are replaced on every run, along with the
                // adapter, so the list is rebuilt from scratch each time the folder menu opens.
                mRvFolderGallery.setLayoutManager(linearLayoutManager);
                mRvFolderGallery.setItemAnimator(new DefaultItemAnimator());
                mRvFolderGallery.setAdapter(imageFolderGalleryAdapter);
            }
        }
    }
}
