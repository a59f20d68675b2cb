/*
 * Builds the filter picker. It reads the downloaded categories from the Filter_Category1 table,
 * lists each category's THUMB and LUT image folders on disk, and fills two horizontal lists. The
 * bottom list shows one thumbnail per category plus a final Store entry. Tapping a category
 * rebuilds the top list with that category's filters, and tapping a filter sends its LUT path to
 * the FilterInterface. myFilterPojo and filterBottomThumbList share indices for every category,
 * and the chosen index is kept in PhotoApplication.filterSelectionPosition, so a new helper
 * reopens on the same category. Construction already builds both lists, so the interfaces set
 * afterwards only affect later taps.
 */
package com.lorlaren.proedits.filter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.urlObj;
import com.lorlaren.proedits.myselfy.FilterOverVIewPagerAdapter;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.SQLiteHelper;
import com.lorlaren.proedits.utilities.Utils;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterHelper {

    private RelativeLayout mainLayout;

    String TAG = "Filter Module";

    HorizontalScrollView hsEffectsView;
    private RecyclerView listFilterItemView;
    private List<FilterItemViewPojo> filterItemViewPojoList = new ArrayList<>();

    /**
     * Holds one entry per category in myFilterPojo order, followed by the Store entry. Every index
     * except the last also indexes myFilterPojo.
     */
    List<FilterBottomThumbPojo> filterBottomThumbList = new ArrayList<>();
    RecyclerView recyclerView;

    private FilterItemAdapter filterItemAdapter;
    private FilterBottomThumbAdapter filterBottomThumbAdapter;
    private ViewPager viewPager;

    private LayoutInflater inflater;
    private Context mcontext;
    private FilterInterface filterInterface;
    private FilterBottomInterface filterBottomInterface;
    IndicatorSeekBar filterOpecitySeek;
    LinearLayout llBrightness;
    /**
     * When true, category taps leave the opacity seek bar where it is.
     */
    boolean misFromCameraActivity = false;

    private SQLiteHelper helper;
    private SQLiteDatabase db;
    /**
     * Downloaded categories in table order. setFilterLayout later gives each one its paired thumb
     * and LUT paths.
     */
    private ArrayList<MyFilterPojo> myFilterPojo = new ArrayList<>();
    private FilterBottomThumbPojo filterBottomThumbPojo = new FilterBottomThumbPojo();

    /**
     * Scratch array that setFilterLayout reassigns for each category; its contents are copied into
     * a list before the next category.
     */
    private urlObj[] urlfiles;

    List<String> thumbimagelist = new ArrayList<>();
    private int superWidth;
    private int superHeight;
    private AppCompatActivity activity1;

    /**
     * The view must be a RelativeLayout that contains both lists and the opacity seek bar; any
     * other view throws at once. All fields are assigned before InitEffectsView, because that call
     * reads the database, builds both adapters and uses viewPager and activity1 to build the
     * pager.
     */
    public FilterHelper(Context context, View view, boolean isfromcamera, ViewPager myviewPager, AppCompatActivity activity) {

        if (!(view instanceof RelativeLayout)) {
            throw new RuntimeException("Exception");
        }
        mainLayout = (RelativeLayout) view;

        mcontext = context;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        misFromCameraActivity = isfromcamera;
        viewPager = myviewPager;
        activity1 = activity;
        InitEffectsView();



    }

    /**
     * Variant without the camera flag, pager or activity. misFromCameraActivity stays false, so
     * category taps reset the seek bar. viewPager and activity1 stay null, so the pager step in
     * filterItemsetAdapter ends in its catch. A view that is not a RelativeLayout leaves the
     * helper unbuilt.
     */
    public FilterHelper(Context context, View view) {
        if (view instanceof RelativeLayout) {
            mainLayout = (RelativeLayout) view;
            mcontext = context;
            inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            InitEffectsView();
        } else {
            try {
                throw new RuntimeException("Exception");
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    public List<FilterItemViewPojo> getFilterItemViewPojoList() {
        return filterItemViewPojoList;
    }

    /**
     * Replaces the list reference only. The next addFilterView clears and fills the new list and
     * builds the adapters over it.
     */
    public void setFilterItemViewPojoList(List<FilterItemViewPojo> urlList) {
        this.filterItemViewPojoList = urlList;

    }

    public FilterBottomInterface getFilterBottomInterface() {
        return filterBottomInterface;
    }

    public void setFilterBottomInterface(FilterBottomInterface filterBottomInterface) {
        this.filterBottomInterface = filterBottomInterface;
    }

    public FilterInterface getFilterInterface() {
        return filterInterface;
    }

    public void setFilterInterface(FilterInterface filterInterface) {
        this.filterInterface = filterInterface;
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
     * Handles taps in the bottom list. The highlight moves first for any position. The last index
     * is the Store entry and goes to onBottomItemClickListener; any other index is a category
     * index into myFilterPojo.
     */
    FilterBottomRecycleInterface recycleListnear = new FilterBottomRecycleInterface() {
        @Override
        public void onFilterBottomItemClickListener(int selectionPosition) {

            filterBottomThumbAdapter.setSelection(selectionPosition);
            if (selectionPosition == (filterBottomThumbList.size() - 1)) {

            if (filterBottomInterface != null) {
                filterBottomInterface.onBottomItemClickListener(selectionPosition);
            } else {
                Toast.makeText(mcontext, "Please set a interface of Background", Toast.LENGTH_SHORT).show();
            }
            } else {
                // Outside the camera flow, the opacity seek bar is reset for each category: 100
                // for the category named BW and 75 for every other one.
                if (!misFromCameraActivity) {
                    if (myFilterPojo.get(selectionPosition).getFilterName().equals("BW")) {
                        filterOpecitySeek.setProgress(100);
                    } else {
                        filterOpecitySeek.setProgress(75);
                    }
                }
                if (filterBottomInterface != null) {
                    filterBottomInterface.onBottomItemClickListenerStyle(selectionPosition);
                }

                // The index is stored globally so that setFilterLayout in a later helper restores
                // this category; addFilterView then rebuilds the top list for it.
                PhotoApplication.filterSelectionPosition = selectionPosition;
                addFilterView(selectionPosition);
            }
        }
    };

    /**
     * Handles taps in the top list. Index 0 is the no-filter entry added by addFilterView, so its
     * main image is blank; every other index carries that filter's LUT path. Any exception thrown
     * in this handler is caught and ignored.
     */
    FilterItemclickInterface itemclickInterface = new FilterItemclickInterface() {
        @Override
        public void onFilterItemClickListener(int effectSelectionPosition) {
            try {
                filterItemAdapter.setSelectionFilter(effectSelectionPosition);

                if (effectSelectionPosition >= 0) {
                    String main = filterItemViewPojoList.get(effectSelectionPosition).getMainImage();
                    if (filterInterface != null) {
                        filterInterface.onEffectItemClickListener(effectSelectionPosition, main);
                    } else {
                        Toast.makeText(mcontext, "Please set a interface of Background", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };


    /**
     * The three widgets are looked up first because initFilterThumbImage ends by building adapters
     * that need them.
     */
    private void InitEffectsView() {
        recyclerView = (RecyclerView) mainLayout.findViewById(R.id.listFilterbottomView);
        listFilterItemView = (RecyclerView) mainLayout.findViewById(R.id.listFilterItemView);
        filterOpecitySeek = (IndicatorSeekBar) mainLayout.findViewById(R.id.filterOpecitySeek);
        initFilterThumbImage();
    }

    /**
     * Reads every row of Filter_Category1 and keeps one MyFilterPojo for each category whose
     * download value is longer than two characters, in table order, which becomes the order of the
     * bottom list. The database is closed after reading. setFilterLayout runs even when no row
     * qualified, and in that case it attaches no adapter.
     */
    private void initFilterThumbImage() {

        helper = new SQLiteHelper(mcontext);
        db = helper.getWritableDatabase();

        if (db != null) {

            String query = "Select * from Filter_Category1";
            Cursor cursor = db.rawQuery(query, null);
            // The finally block closes the cursor even if a column lookup throws.
            try {

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                do {


                    FilterPojo filterPojo = new FilterPojo();
                    filterPojo.setName(cursor.getString(cursor.getColumnIndex("name")));
                    filterPojo.setDownload(cursor.getString(cursor.getColumnIndex("download")));

                    Log.e("downloadfilter", "Download ->" + cursor.getString(cursor.getColumnIndex("download")) + "\nname->" + cursor.getString(cursor.getColumnIndex("name")));


                    // only categories whose download column is filled in are listed
                    if (cursor.getString(cursor.getColumnIndex("download")) != null && (cursor.getString(cursor.getColumnIndex("download"))).length() > 2) {
                        filterPojo.setDownload(cursor.getString(cursor.getColumnIndex("download")));
                        filterPojo.setZipURL(cursor.getString(cursor.getColumnIndex("zip_url")));
                        filterPojo.setImageURL(cursor.getString(cursor.getColumnIndex("image_url")));
                        // A name already present in filterBottomThumbList is not added again.
                        if (!isNameAdded(filterPojo.getName())) {
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            cursor.getString(cursor.getColumnIndex("image_url"));

                            filterPojo.setName(name);
                            // Only the category name is kept at this point; the thumb and LUT
                            // pairs are attached in setFilterLayout.
                            MyFilterPojo myAdjustpojo = new MyFilterPojo();
                            myAdjustpojo.setFilterName(cursor.getString(cursor.getColumnIndex("name")));
                            myFilterPojo.add(myAdjustpojo);
                        }
                    }
                } while (cursor.moveToNext());
            }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        setFilterLayout(0);

    }

    /**
     * Compares category names with case-sensitive equals; a null list counts as no match.
     */
    public boolean isNameAdded(String name) {
        if (filterBottomThumbList == null) {
            return false;
        }

        for (int i = 0; i < filterBottomThumbList.size(); i++) {
            if (filterBottomThumbList.get(i).getCategoryName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each category, builds the overlay path Constant.FILTER_DIRECTORY/name/name.png and lists
     * the PNGs in the category's THUMB and LUT folders. Each category gets a bottom entry even
     * when those listings are null, so bottom-list indices stay aligned with myFilterPojo.
     */
    private void setFilterLayout(int currentItem) {
        String BTN_OVERLAY_URL;

        Log.e("Data", myFilterPojo.size() + "");
        Log.e("Data", myFilterPojo.toString());
        for (int i = 0; i < myFilterPojo.size(); i++) {
            BTN_OVERLAY_URL = Constant.FILTER_DIRECTORY + "/" + myFilterPojo.get(i).getFilterName() + "/" + myFilterPojo.get(i).getFilterName() + ".png";
            myFilterPojo.get(i).getFilterName();
            String[] THUMB = Utils.getPNGListfromfolder(Constant.FILTER_DIRECTORY + "/" + myFilterPojo.get(i).getFilterName() + "/" + "THUMB");
            String[] LUT = Utils.getPNGListfromfolder(Constant.FILTER_DIRECTORY + "/" + myFilterPojo.get(i).getFilterName() + "/" + "LUT");
            // thumbimagelist gathers the overlay path of every category across the whole loop and
            // is never cleared.
            thumbimagelist.add(BTN_OVERLAY_URL);
            int k = 0;
            filterBottomThumbPojo = new FilterBottomThumbPojo(myFilterPojo.get(i).getFilterName(), BTN_OVERLAY_URL);
            filterBottomThumbList.add(filterBottomThumbPojo);
            // When either listing is null, the category gets no url list here.
            if (THUMB != null && LUT != null) {
                // pair thumbs with LUTs up to the shorter list
                if (THUMB.length == LUT.length) {
                    k = THUMB.length;
                } else if (THUMB.length > LUT.length) {
                    k = LUT.length;
                } else {
                    k = THUMB.length;
                }

                // Pairs thumb j with LUT j for every j below k, where k is the shorter length. For
                // example, 12 thumbs and 10 LUTs give k = 10, and the last two thumbs are left
                // out.
                urlfiles = new urlObj[k];
                for (int j = 0; j < k; j++) {
                    urlObj aobj = new urlObj();
                    aobj.mainUrl = LUT[j];
                    aobj.thumbUrl = THUMB[j];
                    urlfiles[j] = aobj;


                }
                // The new ArrayList copies the wrapped array, so the stored list does not change
                // when urlfiles is reassigned for the next category.
                myFilterPojo.get(i).setFilterurlObjaryList(new ArrayList<>(Arrays.asList(urlfiles)));
                myFilterPojo.get(i).setThumbimage(thumbimagelist);
            }
        }

        Log.e("Data", "=======");
        Log.e("Data", filterBottomThumbList.toString());
        // The Store entry is added only when at least one category exists, and always last. The
        // tap handler and FilterBottomThumbAdapter both identify it by that last index.
        if (filterBottomThumbList.size() > 0) {
            filterBottomThumbPojo = new FilterBottomThumbPojo("Store", "");
            filterBottomThumbList.add(filterBottomThumbPojo);
            // The adapter holds filterBottomThumbList by reference, so the list is complete before
            // the adapter is attached.
            filterBottomThumbAdapter = new FilterBottomThumbAdapter(mcontext, filterBottomThumbList, recycleListnear);
            recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
            recyclerView.setAdapter(filterBottomThumbAdapter);
            filterBottomThumbAdapter.notifyDataSetChanged();
            // Restores the highlight and the top list to the category last stored in
            // PhotoApplication.filterSelectionPosition.
            filterBottomThumbAdapter.setSelection(PhotoApplication.filterSelectionPosition);
            Log.e("Filter position",""+PhotoApplication.filterSelectionPosition);
            addFilterView(PhotoApplication.filterSelectionPosition);
        }
        Log.e("Data", "=======");
        Log.e("Data", filterBottomThumbList.toString());


    }

    /**
     * Rebuilds the top list for one category: a blank no-filter entry at index 0, then one entry
     * per thumb/LUT pair. The list object is cleared and refilled in place rather than replaced.
     */
    private void addFilterView(int selectionPosition) {

        if (myFilterPojo != null && myFilterPojo.size() > 0) {
            try {
                if (filterItemViewPojoList.size() > 0) {
                    filterItemViewPojoList.clear();
                }

                FilterItemViewPojo cropItemViewPojo = new FilterItemViewPojo();
                cropItemViewPojo = new FilterItemViewPojo("", "NA", "");
                filterItemViewPojoList.add(cropItemViewPojo);
                for (int i = 0; i < myFilterPojo.get(selectionPosition).getFilterurlObjaryList().size(); i++) {
                    final char ffiltertype =  myFilterPojo.get(selectionPosition).getFilterName().charAt(0);
                    // Each label is the category's first letter plus the pair index. For example,
                    // a category named Vintage gives V0, V1 and so on, so V0 sits at list index 1.
                    FilterItemViewPojo filterItemViewPojo = new FilterItemViewPojo("file:///" + myFilterPojo.get(selectionPosition).getFilterurlObjaryList().get(i).thumbUrl, String.valueOf(ffiltertype) + i, myFilterPojo.get(selectionPosition).getFilterurlObjaryList().get(i).mainUrl);
                    filterItemViewPojoList.add(filterItemViewPojo);
                }
                filterItemsetAdapter(selectionPosition);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the old adapter before building a new FilterItemAdapter, whose constructor clears
     * the shared highlight. The pager gets a FilterOverVIewPagerAdapter over the same list only
     * when an activity was supplied. A failure in the pager step is caught, so the top list still
     * works.
     */
    private void filterItemsetAdapter(int effecttype) {
        listFilterItemView.removeAllViews();
        listFilterItemView.setAdapter(null);
        filterItemAdapter = new FilterItemAdapter(mcontext, filterItemViewPojoList, itemclickInterface);
        listFilterItemView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        listFilterItemView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) listFilterItemView.getItemAnimator()).setSupportsChangeAnimations(true);
        listFilterItemView.setAdapter(filterItemAdapter);

        try {
            viewPager.setAdapter(null);
            if (activity1 != null && activity1.getSupportFragmentManager() != null) {
                FilterOverVIewPagerAdapter filterOverVIewPagerAdapter;
                filterOverVIewPagerAdapter = new FilterOverVIewPagerAdapter(activity1.getSupportFragmentManager(), filterItemViewPojoList);
                viewPager.setAdapter(filterOverVIewPagerAdapter);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Moves the top-list highlight from outside this helper. Before any item adapter exists, the
     * call throws and the exception is ignored.
     */
    public void setTopSelecection(int position) {
        try {
            filterItemAdapter.setSelectionFilter(position);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Receives the tapped filter's index in the top list and its LUT path, which is blank for
     * index 0.
     */
    public interface FilterInterface {
        public void onEffectItemClickListener(int itemId, String imageUrl);
    }

    /**
     * onBottomItemClickListener fires only for the Store entry. onBottomItemClickListenerStyle
     * fires on every category tap, with the category index.
     */
    public interface FilterBottomInterface {
        public void onBottomItemClickListener(int itemId);

        public void onBottomItemClickListenerStyle(int style);
    }
}
