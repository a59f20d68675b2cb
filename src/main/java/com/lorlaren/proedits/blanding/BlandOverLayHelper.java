/*
 * Builds the overlay picker inside a given RelativeLayout. At construction it reads overlay
 * categories from the local SQLite table Overlay_Category, then lists the PNG files in each
 * category's Thumb and Main folders under Constant.OVERLAY_DIRECTORY. The categories fill a
 * horizontal bottom strip with an extra STORE entry at the end, and picking a category fills a
 * second horizontal list with that category's overlays. Clicks go out through the two nested
 * callback interfaces: STORE goes to OverlayBottomInterface and overlay picks go to
 * OverlayInterface. If the matching callback is unset, a toast is shown instead. The database is
 * opened in the constructor and closed once the category scan ends.
 */
package com.lorlaren.proedits.blanding;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.filter.FilterBottomRecycleInterface;
import com.lorlaren.proedits.filter.FilterItemclickInterface;
import com.lorlaren.proedits.model.urlObj;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lists are filled once during construction and kept in step by index. Entry j of myBlandPoJos
 * matches entry j of overlayBottomThumbPojoList, and the STORE entry sits one past the last
 * category.
 */
public class BlandOverLayHelper {

    String TAG = "Filter Module";
    /**
     * Relative layout, the root layout for the filter layout.
     */
    private RelativeLayout mainLayout;

    /**
     * Stores the layout inflater.
     */
    private LayoutInflater inflater;

    /**
     * Context received by the constructor
     */
    private Context mcontext;

    /**
     * Horizontal scroll view to list all the filter types.
     */
    private HorizontalScrollView hsEffectsView;

    /**
     * Recycler view to list all filter bottom thumb images.
     */
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every category selection. Index 0 is always a placeholder, so overlay pairs start
     * at index 1.
     */
    private List<OverLayItemViewPoJo> overLayItemViewPoJos = new ArrayList<>();
    /**
     * Category thumbnails in the same order as myBlandPoJos, followed by the STORE entry as the
     * final element.
     */
    private List<OverlayBottomThumbPojo> overlayBottomThumbPojoList = new ArrayList<>();
    private RecyclerView listOverLayItemView;

    private IndicatorSeekBar filterOpecitySeek;
    /**
     * Only stored and returned through the accessors; nothing else in this class reads them.
     */
    private int superWidth, superHeight;
    private OverlayInterface overlayInterface;
    private OverlayBottomInterface overlayBottomInterface;

    /**
     * Local SQLite instance
     */
    private SQLiteDatabase db;
    private SQLiteHelper helper;

    /**
     * One entry per accepted database row, holding the category name and, after setFilterLayout,
     * its thumb/main file pairs.
     */
    private ArrayList<MyBlandPoJo> myBlandPoJos = new ArrayList<>();

    /**
     * Reused as scratch while building the bottom list; each iteration replaces it with a new
     * object before adding it.
     */
    private OverlayBottomThumbPojo overlayBottomThumbPojo = new OverlayBottomThumbPojo();
    private OverLayBottomThumbAdapter overLayBottomThumbAdapter;
    private OverlayItemAdapter overlayItemAdapter;
    /**
     * Overwritten for each category in setFilterLayout. Each category keeps its own ArrayList
     * built from the pairs, not this array.
     */
    private urlObj[] urlfiles;

    /**
     * Collects the cover image path of every category across the whole loop, and the same list
     * instance is handed to each category.
     */
    private List<String> thumbimagelist=new ArrayList<>();
    /**
     * Throws a RuntimeException when the container is not a RelativeLayout, because all views are
     * looked up inside it. Order matters: the database must be opened before InitEffectsView,
     * which runs the query and then closes it.
     */
    public BlandOverLayHelper(Context context, View mainContainer){
        if (mainContainer instanceof RelativeLayout)
            mainLayout = (RelativeLayout) mainContainer;
        else
            throw new RuntimeException("Exception");

        mcontext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        openDB();
        InitEffectsView();
    }

    public OverlayInterface getOverlayInterface() {
        return overlayInterface;
    }

    public void setOverlayInterface(OverlayInterface overlayInterface) {
        this.overlayInterface = overlayInterface;
    }

    public OverlayBottomInterface getOverlayBottomInterface() {
        return overlayBottomInterface;
    }

    public void setOverlayBottomInterface(OverlayBottomInterface overlayBottomInterface) {
        this.overlayBottomInterface = overlayBottomInterface;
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
     * Initializes the all views in the filter section
     */
    private void InitEffectsView() {
        // These IDs must exist within mainLayout. Otherwise findViewById returns null, and the
        // later adapter calls on these lists would fail.
        recyclerView=mainLayout.findViewById(R.id.listOverLaybottomView);
        listOverLayItemView=mainLayout.findViewById(R.id.listOverLayItemView);
        filterOpecitySeek=mainLayout.findViewById(R.id.sbOverLayOpacity);
        initOverlayThumbImage();
    }

    private void initOverlayThumbImage() {

        try {
            if (db != null) {
                // Reads every column of every row, but only name, download, zip_url and image_url
                // are used.
                Cursor cursor = db.rawQuery("Select * from Overlay_Category", null);
                recyclerView.removeAllViews();
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        BlandPoJo blandPoJo = new BlandPoJo();
                        blandPoJo.setName(cursor.getString(cursor.getColumnIndex("name")));
                        blandPoJo.setDownload(cursor.getString(cursor.getColumnIndex("download")));
                        Log.e("downloadfilter", "Download ->" + cursor.getString(cursor.getColumnIndex("download")) + "\n" +
                                "name->" + cursor.getString(cursor.getColumnIndex("name")));
                        // Rows whose download column is null or at most two characters long are
                        // skipped, so only categories with a longer download value become entries.
                        if (cursor.getString(cursor.getColumnIndex("download")) != null && cursor.getString(cursor.getColumnIndex("download")).length() > 2) {
                            blandPoJo.setDownload(cursor.getString(cursor.getColumnIndex("download")));
                            blandPoJo.setZipURL(cursor.getString(cursor.getColumnIndex("zip_url")));
                            blandPoJo.setImageURL(cursor.getString(cursor.getColumnIndex("image_url")));
                            // An exact, case-sensitive name match against the bottom list decides
                            // whether the row counts as already added.
                            if(!isNameAdded(blandPoJo.getName())){
                                String name = cursor.getString(cursor.getColumnIndex("name"));
                                cursor.getString(cursor.getColumnIndex("image_url"));
                                blandPoJo.setName(name);
                                MyBlandPoJo myBlandPoJo=new MyBlandPoJo();
                                myBlandPoJo.setBlandname(cursor.getString(cursor.getColumnIndex("name")));
                                myBlandPoJos.add(myBlandPoJo);
                            }
                        }
                    } while (cursor.moveToNext());
                }

                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            // The message is read and discarded, so any failure ends the scan quietly. Categories
            // gathered before the failure are kept, and setFilterLayout still runs.
            e.getMessage();
        } finally {
            // Runs on success or failure, so after construction the database is closed and any new
            // query would need openDB first.
            closeDB();
        }
        setFilterLayout(0);
    }

    private void openDB(){
        helper = new SQLiteHelper(mcontext);
        db = helper.getWritableDatabase();
    }

    private void closeDB(){
        if (db != null && db.isOpen())
            db.close();
    }



    /**
     * Returns true when a bottom-list entry has exactly this category name; a null list counts as
     * no match.
     */
    public boolean isNameAdded(String cmp)
    {
        if(overlayBottomThumbPojoList == null){
            return false;
        }

        for (int i = 0; i < overlayBottomThumbPojoList.size();i++)
        {
            if(overlayBottomThumbPojoList.get(i).getCategoryName().equals(cmp))
                return true;
        }
        return false;
    }


    private void setFilterLayout(int i) {

        for (int j = 0;j < myBlandPoJos.size();j++){
            // For category "Neon", the cover is OVERLAY_DIRECTORY/Neon/Neon.png, the thumbs come
            // from OVERLAY_DIRECTORY/Neon/Thumb and the full images from
            // OVERLAY_DIRECTORY/Neon/Main.
            String imagePath=Constant.OVERLAY_DIRECTORY + "/" + myBlandPoJos.get(j).getBlandname()+"/"+myBlandPoJos.get(j).getBlandname()+".png";
            myBlandPoJos.get(j).getBlandname();
            String thumb=Constant.OVERLAY_DIRECTORY + "/" + myBlandPoJos.get(j).getBlandname()+"/Thumb";
            Log.d("HP",thumb);
            String[] thumbfile= Utils.getPNGListfromfolder(thumb);
            String[] mainfile=Utils.getPNGListfromfolder(Constant.OVERLAY_DIRECTORY + "/" + myBlandPoJos.get(j).getBlandname()+"/Main");
            thumbimagelist.add(imagePath);
            overlayBottomThumbPojo=new OverlayBottomThumbPojo(myBlandPoJos.get(j).getBlandname(),imagePath);
            overlayBottomThumbPojoList.add(overlayBottomThumbPojo);
            int i1;
            // If either folder listing is null, the category still gets a bottom thumbnail, but no
            // pairs are set here.
            if(thumbfile!=null&&mainfile!=null){
                // Pairs files by index up to the shorter listing. For example, 5 thumbs and 3
                // mains give 3 pairs, matching thumb[0..2] with main[0..2], and the two extra
                // thumbs are ignored. This relies on both listings putting matching files at the
                // same index.
                if (thumbfile.length == mainfile.length) {
                    i1 = thumbfile.length;
                } else if (thumbfile.length > mainfile.length) {
                    i1 = mainfile.length;
                } else {
                    i1 = thumbfile.length;
                }
                urlfiles=new urlObj[i1];
                for (int l=0;l<urlfiles.length;l++){
                    urlObj objthumb=new urlObj();
                    objthumb.mainUrl=mainfile[l];
                    objthumb.thumbUrl=thumbfile[l];
                    urlfiles[l] = objthumb;
                }

                myBlandPoJos.get(j).setOverlayurlObjaryList(new ArrayList<>(Arrays.asList(urlfiles)));
                myBlandPoJos.get(j).setThumbimage(thumbimagelist);
            }

        }

        // With no categories, nothing is shown and no STORE entry is added. Otherwise STORE is
        // appended last, so its position equals size minus one, which the click listener checks.
        if(overlayBottomThumbPojoList.size()>0){
            //Set Default Store Thumbnail
            overlayBottomThumbPojo=new OverlayBottomThumbPojo("STORE","");
            overlayBottomThumbPojoList.add(overlayBottomThumbPojo);
            Log.d("HP",overlayBottomThumbPojo.toString());
            overLayBottomThumbAdapter = new OverLayBottomThumbAdapter(mcontext,overlayBottomThumbPojoList,recycleListnear);
            recyclerView.setLayoutManager(new LinearLayoutManager(mcontext,LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
            recyclerView.setAdapter(overLayBottomThumbAdapter);
            overLayBottomThumbAdapter.notifyDataSetChanged();
            // Preselects the first category so the overlay list is filled at startup.
            addFilterView(0);
        }
    }


    /**
     * Because STORE is the last element, the last position goes to the bottom callback. Every
     * other position maps directly to the same index in myBlandPoJos.
     */
    FilterBottomRecycleInterface recycleListnear = new FilterBottomRecycleInterface() {
        @Override
        public void onFilterBottomItemClickListener(int position) {
            overLayBottomThumbAdapter.setSelection(position);
            if(position==overlayBottomThumbPojoList.size()-1){
                if(getOverlayBottomInterface() != null)
                    overlayBottomInterface.onBottomItemClickListener(position);
                else Toast.makeText(mcontext,"Please set a interface of Background", Toast.LENGTH_SHORT).show();
            }else {
                addFilterView(position);
            }
        }
    };

    /**
     * Does nothing when there are no categories. Each label is the category's first character plus
     * the pair index, so category "Neon" gives "N0", "N1" and so on. This needs a non-empty name,
     * since charAt(0) on an empty string throws an exception not caught here.
     */
    private void addFilterView(int position){
        if(myBlandPoJos!=null&&myBlandPoJos.size()>0){
            Log.d("HP",myBlandPoJos.toString());
        try {
            if(overLayItemViewPoJos.size()>0) overLayItemViewPoJos.clear();
            OverLayItemViewPoJo ItemPOJO =new OverLayItemViewPoJo();
            // A placeholder with an empty main image and label "NA" always occupies position 0.
            ItemPOJO = new OverLayItemViewPoJo("", "NA", "");
            overLayItemViewPoJos.add(0, ItemPOJO);
                for (int j = 0; j < myBlandPoJos.get(position).getOverlayurlObjaryList().size(); j++) {
                    char firstChar= myBlandPoJos.get(position).getBlandname().charAt(0);
                    OverLayItemViewPoJo effectsInfoPojo = new OverLayItemViewPoJo("file:///" + myBlandPoJos.get(position).getOverlayurlObjaryList().get(j).thumbUrl, firstChar+""+j, myBlandPoJos.get(position).getOverlayurlObjaryList().get(j).mainUrl);
                    overLayItemViewPoJos.add(effectsInfoPojo);
                }
                filterItemsetAdapter(position);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
    }
    }
    /**
     * Sets the adapter to the list of overlay items
     * Sets listener to the items.
     */
    private void filterItemsetAdapter(int position) {

        // Clearing the adapter first detaches the old one, and a fresh adapter and layout manager
        // replace it on every selection.
        listOverLayItemView.setAdapter(null);
        overlayItemAdapter = new OverlayItemAdapter(mcontext,overLayItemViewPoJos,itemclickInterface);
        listOverLayItemView.setLayoutManager(new LinearLayoutManager(mcontext,LinearLayoutManager.HORIZONTAL, false));
        listOverLayItemView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) listOverLayItemView.getItemAnimator()).setSupportsChangeAnimations(true);
        listOverLayItemView.setAdapter(overlayItemAdapter);
    }

    /**
     * Choosing position 0 passes the placeholder's empty main image path to the callback.
     * Positions 1 and up pass the Main file of pair (position minus one).
     */
    FilterItemclickInterface itemclickInterface =new FilterItemclickInterface() {
        @Override
        public void onFilterItemClickListener(int position) {
            overlayItemAdapter.setSelectionFilter(position);
            if(position>=0){
                String image=overLayItemViewPoJos.get(position).getMainImage();
                if(getOverlayInterface() != null)
                    overlayInterface.onEffectItemClickListener(position,image);
                else Toast.makeText(mcontext,"Please set a interface of Background", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Receives the list position and the Main image path of the chosen overlay.
     */
    public interface OverlayInterface{
        void onEffectItemClickListener(int position,String imagePath);
    }
    /**
     * Receives the bottom-list position, which for this callback is always the STORE entry's
     * index.
     */
    public interface OverlayBottomInterface{
        void onBottomItemClickListener(int position);
    }
}
