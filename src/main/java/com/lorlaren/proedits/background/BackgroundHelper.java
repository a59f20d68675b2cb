/*
 * Builds the background picker of the editor: a horizontal strip of categories and a second list
 * that shows either colour swatches or the images of a chosen downloaded category. Construction
 * reads category names from the SQLite table Background_category and keeps those marked
 * downloaded. It then pairs the PNG files in each category's THUMB and Main folders and binds both
 * RecyclerViews. Strip clicks switch what the second list shows; those clicks and clicks on
 * colours or images go to the BackgroundInterface and BGBottomInterface set by the caller, and a
 * toast appears while the needed one is unset.
 */
package com.lorlaren.proedits.background;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.ColMod;
import com.lorlaren.proedits.model.urlObj;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackgroundHelper {

    /**
     * RecyclerView for BackGround Bottom thumbs all the bg categories name
     */

    private RecyclerView backgroundBottomImage;

    /**
     * RecyclerView for bg item's like color nd selected category image
     */
    private RecyclerView listBackgroundItemView;

    /**
     * all the bg categories name's added in this list
     */
    private ArrayList<BackgroundBottomThumbPojo> backgroundBottomThumbPojos = new ArrayList<>();

    /**
     * Add bg categories name's data
     */
    private BackgroundBottomThumbPojo backgroundBottomThumbPojo = new BackgroundBottomThumbPojo();


    /**
     * Log tag of the background module
     */
    private String TAG = "Background Module";

    /**
     * BackgroundBottomAdapter to show all categories name
     */

    private BackgroundBottomAdapter backgroundBottomAdapter;

    /**
     * Adapter for the colour swatches built from colList; it and the category item adapter take
     * turns on listBackgroundItemView, so only one of them is attached at a time.
     */
    private BgItemColorAdaapter bgItemColorAdaapter;

    /**
     * XML layout setup
     */
    private RelativeLayout mainLayout;

    /**
     * Context of the caller
     */
    private Context mcontext;

    /**
     * Images of the selected background category
     */
    private List<BackgroundItemPojo> backgroundItemPojos = new ArrayList<>();

    /**
     * if we are working on template than the BLUR and PIXEL entries are not added
     */
    private boolean isTemplateView = false;

    /**
     * BackgroudItemAdapter to show all selected bgz category image
     */
    private BackgroudItemAdapter backgroudItemAdapter;

    /**
     * Receives image, strip and colour clicks; while it is null each of those clicks shows a toast
     * instead.
     */
    private BackgroundInterface backgroundInterface;

    /**
     * Called only for the last strip entry, STORE, with that entry's strip position.
     */
    private BGBottomInterface bgBottomInterface;

    /**
     * Stored for callers through the getters and setters; nothing in this class reads them.
     */
    private int superWidth, superHeight;

    private IndicatorSeekBar editSeekBar;

    /**
     * LinearLayout use as ,image  blur slider
     */
    private LinearLayout llBackBlur;

    /**
     * Looked up through the editSeekBar id inside mainLayout; its surrounding slider row is
     * llBackBlur.
     */
    private IndicatorSeekBar backBlurSeekBar;

    private LayoutInflater inflater;

    /**
     * Created anew by every openDB call.
     */
    private SQLiteHelper helper;

    /**
     * Open only between openDB and closeDB; the reference stays set after closing.
     */
    private SQLiteDatabase db;

    /**
     * Colour entries shown by the colour adapter; its size is the upper bound for forwarding
     * colour clicks.
     */
    private ArrayList<ColMod> colList;

    /**
     * Constructor( 1 ). Use to Initialize the Background module
     */
    public BackgroundHelper(Context context, View mainLayout, ArrayList<ColMod> colList) {

        // Only a RelativeLayout is accepted; any other view makes this constructor throw before
        // any view is looked up.
        if (mainLayout instanceof RelativeLayout) {

            this.mainLayout = (RelativeLayout) mainLayout;
        } else {

            throw new RuntimeException("Exception");
        }
        this.mcontext = context;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.colList = colList;
        // Needs mainLayout, mcontext and colList set first; isTemplateView keeps its false default
        // here, so BLUR and PIXEL are included in the strip.
        InitBackgroundView();

    }

    /**
     * Constructor( 2 ). Use to Initialize the Background module
     */
    public BackgroundHelper(Context context, View mainLayout, ArrayList<ColMod> colList, boolean isTemplateView) {

        // When the view is not a RelativeLayout, the exception raised below is caught at once, so
        // construction finishes with no fields set from the arguments.
        if (mainLayout instanceof RelativeLayout) {

            this.mainLayout = (RelativeLayout) mainLayout;
            this.mcontext = context;
            inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.colList = colList;
            // Must be set before InitBackgroundView, which reads it to decide whether BLUR and
            // PIXEL are added and which adapter setup is used.
            this.isTemplateView = isTemplateView;
            InitBackgroundView();
        } else {

            try {
                throw new RuntimeException("Exception");

            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    public BGBottomInterface getBgBottomInterface() {
        return bgBottomInterface;
    }

    public void setBgBottomInterface(BGBottomInterface bgBottomInterface) {
        this.bgBottomInterface = bgBottomInterface;
    }

    public BackgroundInterface getBackgroundInterface() {
        return backgroundInterface;
    }

    public void setBackgroundInterface(BackgroundInterface backgroundInterface) {
        this.backgroundInterface = backgroundInterface;
    }

    public int getSuperWidth() {
        return superWidth;
    }

    public void setSuperWidth(int superWidth) {
        this.superWidth = superWidth;
    }

    public int getSuperHeight() {
        return superHeight;
    }

    public void setSuperHeight(int superHeight) {
        this.superHeight = superHeight;
    }
     /**
     * Method  to link the Xml of the changes for background module layout
     */

    private void InitBackgroundView() {

        // All four views are looked up inside mainLayout, so that layout must contain these ids.
        backBlurSeekBar = (IndicatorSeekBar) mainLayout.findViewById(R.id.editSeekBar);
        backgroundBottomImage = mainLayout.findViewById(R.id.background_bottom_list);
        llBackBlur = mainLayout.findViewById(R.id.sliderEdit);
        listBackgroundItemView = mainLayout.findViewById(R.id.listBackgroundItemView);

        /****
         * Create the array of background to add the Backgroud on the layout
         */
        myBackgroundPojos = new ArrayList<>();
        backgroundBottomThumbPojos = new ArrayList<>();
        BackgroundPojo backgroundPojo = new BackgroundPojo();

        // Fixed entries come first: without template view the strip starts BLUR, PIXEL, COLOR at
        // positions 0 to 2, with template view it starts COLOR at 0; the click listener's offsets
        // of 3 and 1 rely on this order.
        if (!isTemplateView) {
            backgroundBottomThumbPojo = new BackgroundBottomThumbPojo("BLUR", "");
            backgroundBottomThumbPojos.add(backgroundBottomThumbPojo);

            backgroundBottomThumbPojo = new BackgroundBottomThumbPojo("PIXEL", "");
            backgroundBottomThumbPojos.add(backgroundBottomThumbPojo);
        }

        backgroundBottomThumbPojo = new BackgroundBottomThumbPojo("COLOR", "");
        backgroundBottomThumbPojos.add(backgroundBottomThumbPojo);

        openDB();
        Cursor cursor;
        if (db != null) {
            // Every row of Background_category is read; a row counts as downloaded only when its
            // download value is non-null and longer than two characters.
            cursor = db.rawQuery("Select * from Background_category", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    // One BackgroundPojo is reused for every row, so it carries only the current
                    // row's values; what is kept per row is the MyBackgroundPojo built below.
                    backgroundPojo.setName(cursor.getString(cursor.getColumnIndex("name")));
                    backgroundPojo.setDownload(cursor.getString(cursor.getColumnIndex("download")));
                    Log.e("downloadfilter", String.valueOf(cursor.getString(cursor.getColumnIndex("download"))));
                    if (!(cursor.getString(cursor.getColumnIndex("download")) == null)) {
                        if (cursor.getString(cursor.getColumnIndex("download")).length() > 2) {
                            backgroundPojo.setDownload((cursor.getString(cursor.getColumnIndex("download"))));
                            backgroundPojo.setZipURL(cursor.getString(cursor.getColumnIndex("zip_url")));
                            backgroundPojo.setImageURL(cursor.getString(cursor.getColumnIndex("image_url")));

                            // isNameAdded compares against the strip list, which at this point
                            // holds only the fixed entries, so a category named like one of them,
                            // for example COLOR, is skipped.
                            if (!isNameAdded(backgroundPojo.getName())) {

                                String name = cursor.getString(cursor.getColumnIndex("name"));
                                String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                                backgroundPojo.setName(name);
                                MyBackgroundPojo myBackgroundPojo = new MyBackgroundPojo();

                                myBackgroundPojo.setBackgroundname(cursor.getString(cursor.getColumnIndex("name")));

                                // Categories stay in cursor order, and their strip entries are
                                // appended in the same order later, so a strip position minus the
                                // fixed-entry count indexes this list.
                                myBackgroundPojos.add(myBackgroundPojo);
                            }
                        }
                    }


                }
                while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            closeDB();
        }

        // The argument is not read by getImageListFromSdCard; this call also appends the category
        // and STORE entries and binds the adapters.
        getImageListFromSdCard(0);
    }


    /**
     * Method to open the Database here this used to get the category BG category name's
     */
    private void openDB() {
        helper = new SQLiteHelper(mcontext);
        db = helper.getWritableDatabase();
    }

    /**
     * Method to close the db object
     */
    private void closeDB() {

        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * downloaded background categories
     */
    private ArrayList<MyBackgroundPojo> myBackgroundPojos;

    public urlObj[] urlfiles;

    /**
     * method get list of image from SD card
     */
    private void getImageListFromSdCard(int position) {
        String path;
        ArrayList<String> listImageFromSDcard = new ArrayList<>();

        // Each category's strip thumbnail is the file named after it inside its own folder, e.g. a
        // category Nature uses BACKGROUND_DIRECTORY/Nature/Nature.png.
        for (int i = 0; i < myBackgroundPojos.size(); i++) {
            path = Constant.BACKGROUND_DIRECTORY + "/" + myBackgroundPojos.get(i).getBackgroundname() + "/" + myBackgroundPojos.get(i).getBackgroundname() + ".png";
            myBackgroundPojos.get(i).getBackgroundname();

            // THUMB and Main listings are paired by index below, so the nth thumbnail goes with
            // the nth main image in the order Utils returns them.
            String[] filesTHUMB = Utils.getPNGListfromfolder(Constant.BACKGROUND_DIRECTORY + "/" + myBackgroundPojos.get(i).getBackgroundname() + "/" + "THUMB");
            String[] filesMain = Utils.getPNGListfromfolder(Constant.BACKGROUND_DIRECTORY + "/" + myBackgroundPojos.get(i).getBackgroundname() + "/" + "Main");

            // The strip entry is added whether or not the folders could be listed.
            backgroundBottomThumbPojo = new BackgroundBottomThumbPojo(myBackgroundPojos.get(i).getBackgroundname(), path);
            backgroundBottomThumbPojos.add(backgroundBottomThumbPojo);

            if (filesTHUMB != null && filesMain != null) {
                int length;
                // Only as many pairs as the shorter listing: 5 thumbnails and 4 main images give 4
                // pairs, and the fifth thumbnail is dropped.
                if (filesTHUMB.length == filesMain.length)
                    length = filesTHUMB.length;
                else if (filesTHUMB.length > filesMain.length) {

                    length = filesMain.length;
                } else {

                    length = filesTHUMB.length;
                }
                // Public field replaced for each category, so after the loop it holds the pairs of
                // the last category whose folders were both listed.
                urlfiles = new urlObj[length];


                for (int j = 0; j < length; j++) {

                    urlObj obj1 = new urlObj();


                    obj1.mainUrl = filesMain[j];

                    obj1.thumbUrl = filesTHUMB[j];

                    urlfiles[j] = obj1;


                }

                // The array is copied into a new ArrayList, which becomes the image list
                // addBackgroundView reads for this category.
                myBackgroundPojos.get(i).setBackgroundurlObjaryList(new ArrayList<urlObj>(Arrays.asList(urlfiles)));


            }

        }
        // STORE is always appended last, which the click listener detects as size minus one.
        backgroundBottomThumbPojo = new BackgroundBottomThumbPojo("STORE", "");
        backgroundBottomThumbPojos.add(backgroundBottomThumbPojo);


        if (!isTemplateView) {

            backgroundBottomAdapter = new BackgroundBottomAdapter(mcontext, backgroundBottomThumbPojos, backgroundBottomInterfacelistner);
            // Index 2 is COLOR in the non-template order, matching the colour list bound by
            // bgcolorAdapter below.
            backgroundBottomAdapter.setSelection(2);
            backgroundBottomImage.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
            backgroundBottomImage.setItemAnimator(new DefaultItemAnimator());
            ((SimpleItemAnimator) backgroundBottomImage.getItemAnimator()).setSupportsChangeAnimations(true);
            backgroundBottomImage.setAdapter(backgroundBottomAdapter);
        } else if (isTemplateView) {
            // Template setup passes isTemplateView to the adapter and selects COLOR, which is at
            // position 0 in this order.
            backgroundBottomAdapter = new BackgroundBottomAdapter(mcontext, backgroundBottomThumbPojos, backgroundBottomInterfacelistner, isTemplateView);
            backgroundBottomAdapter.setSelection(0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            backgroundBottomImage.setLayoutManager(layoutManager);
            backgroundBottomImage.setItemAnimator(new DefaultItemAnimator());
            ((SimpleItemAnimator) backgroundBottomImage.getItemAnimator()).setSupportsChangeAnimations(true);
            backgroundBottomImage.setAdapter(backgroundBottomAdapter);
        }
        // The item list starts with colours, matching the selected strip entry.
        bgcolorAdapter();

    }

    /**
     * method add all bg category image
     */
    private void addBackgroundView(int position) {

        // A NullPointerException while building the list is caught and printed, and
        // bgItemsetAdapter is then not reached.
        try {
            // The same list object is handed to each new item adapter, so it is cleared and
            // refilled rather than replaced.
            if (backgroundItemPojos.size() > 0) {
                backgroundItemPojos.clear();
            }
            BackgroundItemPojo backgroundItemPojo = new BackgroundItemPojo();
            if (myBackgroundPojos != null && myBackgroundPojos.size() > 0) {
                // position is an index into myBackgroundPojos, already shifted past the fixed
                // strip entries by the caller.
                for (int i = 0; i < myBackgroundPojos.get(position).getBackgroundurlObjaryList().size(); i++) {

                    final char first = myBackgroundPojos.get(position).getBackgroundname().charAt(0);

                    BackgroundItemPojo logoBottomCategoryPojo = new BackgroundItemPojo("file:///" + myBackgroundPojos.get(position).getBackgroundurlObjaryList().get(i).thumbUrl, String.valueOf(first) + i, myBackgroundPojos.get(position).getBackgroundurlObjaryList().get(i).mainUrl);

                    backgroundItemPojos.add(logoBottomCategoryPojo);
                }
            }

            bgItemsetAdapter(position);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to add the color item adapter to show on ui screen
     */
    private void bgcolorAdapter() {

        // Replaces the category item adapter on the shared list; runs at setup and whenever the
        // COLOR entry is tapped.
        bgItemColorAdaapter = new BgItemColorAdaapter(mcontext, colList, clickInterfacecolor);
        listBackgroundItemView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        listBackgroundItemView.setItemAnimator(new DefaultItemAnimator());
        listBackgroundItemView.setAdapter(bgItemColorAdaapter);
        bgItemColorAdaapter.notifyDataSetChanged();
    }

    /**
     * Method to show the selected Category image name's
     */
    private void bgItemsetAdapter(int position) {

        listBackgroundItemView.setAdapter(null);
        // The adapter gets the category index, not the strip position.
        backgroudItemAdapter = new BackgroudItemAdapter(mcontext, backgroundItemPojos, position, clickInterface);
        listBackgroundItemView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        listBackgroundItemView.setItemAnimator(new DefaultItemAnimator());
        listBackgroundItemView.setAdapter(backgroudItemAdapter);

    }

    /**
     * Click listener for the color items
     */
    BackgroundItemClickInterface clickInterfacecolor = new BackgroundItemClickInterface() {
        @Override
        public void onBackgroundItemClickListener(int position) {

            try {
                // Selection is updated before the range check; only indices from 0 to
                // colList.size() - 1 are forwarded, and any exception is swallowed.
                bgItemColorAdaapter.setSelection(position);
                if (position >= 0) {
                    if (position < colList.size()) {

                        if (backgroundInterface != null) {
                            backgroundInterface.onBGColorItemClickListener(position);
                        } else {
                            Toast.makeText(mcontext, "Please set a interface of Background", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
    };


    /**
     * Forwards the chosen image's Main file path, not its thumbnail URL, together with its index
     * in the shown category.
     */
    BackgroundItemClickInterface clickInterface = new BackgroundItemClickInterface() {
        @Override
        public void onBackgroundItemClickListener(int position) {
            backgroudItemAdapter.setSelection(position);
            if (position >= 0) {
                String sdcardUrl = backgroundItemPojos.get(position).getMainImage();
                Log.e("sdcardUrl", sdcardUrl);
                if (backgroundInterface != null) {
                    backgroundInterface.onBGItemClickListener(sdcardUrl, position);
                } else {
                    Toast.makeText(mcontext, "Please set a interface of Background", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    /**
     * Branches on the strip order built in InitBackgroundView, switching between blur slider,
     * colour list and category images.
     */
    BackgroundBottomInterface backgroundBottomInterfacelistner = new BackgroundBottomInterface() {
        @Override
        public void onBackgroundBottomItemClickListener(final int position) {

            backgroundBottomAdapter.setSelection(position);

            if (!isTemplateView) {

                // Non-template: 0 BLUR and 1 PIXEL show the slider and hide the item list, 2 COLOR
                // rebinds colours, the last index is STORE, and any other is category position
                // minus 3; with two categories the strip has 6 entries, position 4 opens category
                // 1 and 5 is STORE.
                if (position == 0) {
                    llBackBlur.setVisibility(View.VISIBLE);

                    listBackgroundItemView.setVisibility(View.GONE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);

                } else if (position == 1) {
                    llBackBlur.setVisibility(View.VISIBLE);
                    listBackgroundItemView.setVisibility(View.GONE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);

                } else if (position == 2) {
                    llBackBlur.setVisibility(View.GONE);
                    listBackgroundItemView.setVisibility(View.VISIBLE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);
                    bgcolorAdapter();
                } else if (position == backgroundBottomThumbPojos.size() - 1) {

                    llBackBlur.setVisibility(View.GONE);
                    listBackgroundItemView.setVisibility(View.VISIBLE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);
                    if (bgBottomInterface != null) {
                        bgBottomInterface.onBGItemClickListener(position);
                    } else {
                        Toast.makeText(mcontext, "Please set a interface of Backgroundbottom", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    llBackBlur.setVisibility(View.GONE);
                    listBackgroundItemView.setVisibility(View.VISIBLE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);
                    addBackgroundView(position - 3);
                }

            } else {

                // Template: 0 is COLOR, the last index is STORE, and any other opens category
                // position minus 1 with the slider also shown; with two categories the strip has 4
                // entries and position 2 opens category 1.
                if (position == 0) {
                    llBackBlur.setVisibility(View.GONE);
                    listBackgroundItemView.setVisibility(View.VISIBLE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);
                    bgcolorAdapter();
                } else if (position == backgroundBottomThumbPojos.size() - 1) {

                    llBackBlur.setVisibility(View.GONE);
                    listBackgroundItemView.setVisibility(View.VISIBLE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);
                    if (bgBottomInterface != null) {
                        bgBottomInterface.onBGItemClickListener(position);
                    } else {
                        Toast.makeText(mcontext, "Please set a interface of Backgroundbottom", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    llBackBlur.setVisibility(View.VISIBLE);
                    listBackgroundItemView.setVisibility(View.VISIBLE);
                    backgroundBottomImage.setVisibility(View.VISIBLE);
                    addBackgroundView(position - 1);
                }

            }

            // Runs for every strip click, STORE included, with the raw strip position rather than
            // the category index.
            if (backgroundInterface != null) {
                backgroundInterface.onBGBottomClickListener(position);
            } else {
                Toast.makeText(mcontext, "Please set a interface of Background", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * assets name's should not added more than single time
     */
    private boolean isNameAdded(String stickerName) {
        // Linear scan by exact, case-sensitive name; returns false when the list is null or empty.
        boolean isExists = false;
        if (backgroundBottomThumbPojos == null)
            return false;

        for (int i = 0; i < backgroundBottomThumbPojos.size(); i++) {

            if (backgroundBottomThumbPojos.get(i).getCategoryName().equals(stickerName)) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * Single-method callback for the STORE entry; receives its strip position.
     */
    @FunctionalInterface
    public interface BGBottomInterface {
        void onBGItemClickListener(int lastopenIndex);
    }

    /**
     * Callbacks the host implements for image, strip and colour clicks.
     */
    public interface BackgroundInterface {
        /**
         * Main image path and its index within the shown category.
         */
        void onBGItemClickListener(String sdcardUrl, int position);


        /**
         * Raw strip position, fixed entries included.
         */
        void onBGBottomClickListener(int position);

        /**
         * Index into colList.
         */
        void onBGColorItemClickListener(int position);
    }

}
