/*
 * Loads the device's image folders from MediaStore on a background task and lists each one with
 * its newest image as a thumbnail, its name and its image count. Tapping a folder opens
 * CollageMultiphotoSelectionActivity with request code 4. The static selectedlist is shared state:
 * it is cleared on a fresh start, shown as a count in onResume, and returned under "collgaeimag"
 * either when the next button is tapped or when the child activity returns RESULT_OK. onCreate
 * must read the extras before customActionBar, and must set up the views before onResume reads
 * them.
 */
package com.lorlaren.proedits.activities.collageaddimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.model.ImagePojo;

import java.util.ArrayList;

public class ImageFolderCollageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points at the most recently created instance; it is set in onCreate and reset to null in
     * onDestroy.
     */
    public static ImageFolderCollageActivity collage_image_folder = null;
    private ListView folderlist;
    private ImageView cancel;
    /**
     * Holds the incoming int extra as a string, so each use parses it back with Integer.parseInt.
     */
    private String collagetotalimage;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    ArrayList<String> murl;
    String[]sfoldername;
    FrameLayout flGAdd;
    /**
     * Filled on the background thread and then handed to the adapter by reference, not copied.
     */
    ArrayList<Album> mAlbumsList = new ArrayList<Album>();
    ArrayList<String> mfoldername;
    private ArrayList<ImagePojo> imageUrls;
    private TextView totalcount, next;
    /**
     * A value of 1 hides the next button; the value is also forwarded to the child as
     * "fselectiontag".
     */
    private int slectiontag;
    /**
     * Static so it outlives this instance; the count label and both result paths read it.
     */
    public static ArrayList<String> selectedlist = new ArrayList<String>();


    @Override
    protected void onResume() {
        super.onResume();

        // An empty list leaves the label and the gray, inactive next button as customActionBar set
        // them.
        if (selectedlist != null) {
            if (selectedlist.size() > 0) {
                // Both operands are ints, so they add before the string is joined: 3 selected plus
                // "2" gives "5 Photos Selected". The non-breaking space keeps the number and the
                // word together.
                totalcount.setText(selectedlist.size() + Integer.parseInt(collagetotalimage) + "\u00a0Photos Selected");
                next.setTextColor(getResources().getColor(R.color.white));
                next.setOnClickListener(this);
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        collage_image_folder = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage__image_folder);
        collage_image_folder = this;
        imageLoader = PhotoApplication.getImageLoader(this);
        // Any exception here, such as having no extras, is swallowed, and slectiontag then stays
        // 0.
        try {
            Bundle data = getIntent().getExtras();
            slectiontag = data.getInt("selectiontag");
            collagetotalimage = String.valueOf(data.getInt("collagetotalimage"));
            Log.e("++++selected", collagetotalimage);

        } catch (Exception m) {
            m.getMessage();
        }
        // Must run after slectiontag is read, because it uses that value to decide whether next is
        // shown.
        customActionBar();
        flGAdd = (FrameLayout)findViewById(R.id.flGAdd);
        imageLoader = PhotoApplication.getImageLoader(ImageFolderCollageActivity.this);
        folderlist = (ListView) findViewById(R.id.list_folder);
        totalcount = (TextView) findViewById(R.id.textview_selectioncount);
        // On a fresh start, clear leftovers from an earlier instance, since the list is static.
        if (savedInstanceState == null) {
            selectedlist.clear();
        }
        // Power-of-two downsampling and RGB_565 keep the thumbnails small in memory, EXIF
        // orientation is applied, and the results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(android.R.drawable.ic_menu_gallery)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
                .cacheInMemory()
                .cacheOnDisc()
                .build();


        // Runs asynchronously, so mAlbumsList is still empty when the click listener is attached.
        CreateAllImageFolder();
        folderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItem returns null, so the album is read straight from mAlbumsList by
                // position. The result comes back to onActivityResult with request code 4.
                Bundle data = new Bundle();
                data.putInt("collageimg", Integer.parseInt(collagetotalimage));
                data.putString("foldername", mAlbumsList.get(position).name);
                data.putString("bucketid", mAlbumsList.get(position).id);
                data.putInt("fselectiontag", slectiontag);
                Intent singleselection = new Intent(ImageFolderCollageActivity.this, CollageMultiphotoSelectionActivity.class);
                singleselection.putExtras(data);
                startActivityForResult(singleselection, 4);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Back finishes without setting a result.
            case R.id.imageBackButton:
                finish();
                break;
            case R.id.tvEditTitlenext:

                // Only a non-empty selection is returned; otherwise the button just stays gray.
                if (selectedlist != null && selectedlist.size() > 0) {
                    Log.e("folderimageclick+++", "" + selectedlist.size());
                    Bundle data = new Bundle();
                    data.putStringArrayList("collgaeimag", selectedlist);
                    Intent i = new Intent();
                    i.putExtras(data);
                    setResult(RESULT_OK, i);
                    finish();

                } else {
                    next.setTextColor(getResources().getColor(R.color.gray));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Binds the back and next buttons. Next starts gray and is clickable only when slectiontag is
     * not 1.
     */
    private void customActionBar() {
        cancel = (ImageView) findViewById(R.id.imageBackButton);
        next = (TextView) findViewById(R.id.tvEditTitlenext);
        next.setTextColor(getResources().getColor(R.color.gray));
        if (slectiontag == 1) {
            next.setVisibility(View.INVISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
            next.setOnClickListener(this);
        }
        cancel.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog, queries the images off the UI thread, and then builds the adapter
     * on the UI thread.
     */
    private synchronized void CreateAllImageFolder() {
        setTitle("Select photo");
        new AsyncTask<String, Integer, String>() {
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                pd = ProgressDialog.show(ImageFolderCollageActivity.this, "", "Loading...");
            }

            @Override
            protected String doInBackground(String... params) {
                String columns[] = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
                // Newest first, so the first row seen for each bucket, which becomes its cover, is
                // that folder's newest image.
                String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns,
                        null,
                        null,
                        orderBy
                );

                // Bucket ids already added, used to group images into one album per folder
                ArrayList<String> ahelper = new ArrayList<String>();
                // Clearing first keeps a reload from appending duplicate albums.
                mAlbumsList.clear();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Album home = new Album();
                        home.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                        // ahelper and mAlbumsList are appended together, so an index in one
                        // matches the other. The first row of a bucket creates its album, and
                        // later rows only bump that album's count.
                        if (!ahelper.contains(home.id)) {
                            home.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            home.coverID = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            home.url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            mAlbumsList.add(home);
                            ahelper.add(home.id);
                        } else {
                            // The count++ inside this log call is the real work; dropping the line
                            // would leave every count at 0. A folder of 4 images ends with count
                            // 3.
                            Log.e("count", "" + mAlbumsList.get(ahelper.indexOf(home.id)).count++);
                        }
                    }
                    cursor.close();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                Collage_Image_Folder_Adapter adapter = new Collage_Image_Folder_Adapter(getApplicationContext(), mAlbumsList, imageUrls);
                folderlist.setAdapter(adapter);
                // The dialog is dismissed and the list enabled 550 ms after the adapter is set,
                // not right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        folderlist.setEnabled(true);
                    }
                }, 550);
            }
        }.execute("");
    }

    /**
     * One entry per MediaStore bucket. count holds the number of images beyond the first, so the
     * shown total is count + 1.
     */
    class Album {
        long coverID;
        String id;
        String name;
        String url;
        public int count;
    }

    public class Collage_Image_Folder_Adapter extends BaseAdapter {

        Context context;
        ArrayList<Album> afoldername;
        ArrayList<ImagePojo> mList;
        LayoutInflater inflter;
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        public Collage_Image_Folder_Adapter(Context applicationContext,
                                            ArrayList<Album> listImage, ArrayList<ImagePojo> mList) {
            this.context = applicationContext;
            this.afoldername = listImage;
            this.mList = mList;

            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return afoldername == null ? 0 : afoldername.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies only on position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup view) {
            ViewHolder holder = null;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // New rows inflate and cache their child views in a ViewHolder tag, while recycled
            // rows reuse it, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.collage_image_list_row, null);
                holder = new ViewHolder();
                holder.foldername = (TextView) convertView.findViewById(R.id.txt_foldername);
                holder.imagecount = (TextView) convertView.findViewById(R.id.txt_imagecount);
                holder.folderimage = (ImageView) convertView.findViewById(R.id.img_folder);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // Adds back the first image, which created the album and was not counted: count 3
            // displays as 4.
            int i = afoldername.get(position).count + 1;

            imageLoader.displayImage("file://" + afoldername.get(position)
                    .url, holder.folderimage, options, null);

            holder.foldername.setText(afoldername.get(position).name);

            holder.imagecount.setText("" + i);
            Log.e("uri", "" + images);

            return convertView;
        }


        private class ViewHolder {
            ImageView folderimage;
            TextView foldername;
            TextView imagecount;
        }


    }


    @Override
    protected void onActivityResult(int i, int resultcode, Intent intent) {
        super.onActivityResult(i, resultcode, intent);

        // Only a successful return from the folder picker forwards selectedlist to the caller and
        // closes this screen. Other results leave it open, and any NullPointerException below is
        // swallowed.
        if (resultcode== RESULT_OK&&i==4)
        {

            try {

                Bundle data = new Bundle();
                data.putStringArrayList("collgaeimag", selectedlist);
                Intent p = new Intent();
                p.putExtras(data);
                setResult(RESULT_OK, p);
                finish();
                System.gc();
            } catch (NullPointerException e) {

            }

        }


    }

}
