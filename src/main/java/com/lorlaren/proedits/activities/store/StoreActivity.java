/*
 * Hosts a five-page store screen. onCreate inflates the layout, reads the starting page from the
 * launching intent, then builds the tab names, the pager with one fragment per tab, and a banner
 * ad. The category list and the fragment list are filled in the same order, so index n of one
 * lines up with index n of the other when both reach StorePagerAdapter. The banner is paused and
 * resumed along with the activity.
 */
package com.lorlaren.proedits.activities.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.fragment.BackgroundFragment;
import com.lorlaren.proedits.activities.fragment.BlandStoreFragment;
import com.lorlaren.proedits.activities.fragment.FilterFragment;
import com.lorlaren.proedits.activities.fragment.FontList;
import com.lorlaren.proedits.activities.fragment.StickerFragment;
import com.lorlaren.proedits.home.StoreCategoryAdapter;
import com.lorlaren.proedits.home.StoreCategoryModel;
import com.lorlaren.proedits.home.StorePagerAdapter;
import com.lorlaren.proedits.utilities.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity {
    private List<StoreCategoryModel> storeCategoryList = new ArrayList<>();
    private StoreCategoryAdapter storeCategoryAdapter;
    private TabLayout store_category;
    private ViewPager storeViewPager;
    private Toolbar toolbar;
    /**
     * Index of the page to open first, taken from the "STORE" intent extra; it stays 0, the
     * Sticker page, when there is no intent.
     */
    private int pos = 0;

    private AdView mAdView;
    private FrameLayout flGAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_store);
        // Must run before initUi, because setViewPager reads pos when it selects the opening page.
        getIntentValues();
        initUi();
    }

    private void getIntentValues() {
        Intent intent = getIntent();
        if (intent != null) {
            pos = intent.getIntExtra("STORE", 0);
        }
    }

    private void initUi() {
        store_category = findViewById(R.id.sliding_tabs);
        storeViewPager = findViewById(R.id.storeViewPager);
        flGAdd = findViewById(R.id.flGAdd);
        mAdView = findViewById(R.id.adViewStore);
        // Order matters: setViewPager hands storeCategoryList to the adapter, so the categories
        // must be added first.
        setCategory();
        setViewPager();
        initAdds();
    }

    /**
     * A category's place in this list is its tab index, so a new category must sit at the same
     * index as its fragment in setViewPager.
     */
    private void setCategory() {
        StoreCategoryModel storeCategoryModel = new StoreCategoryModel();
        storeCategoryModel.setName("Sticker");
        storeCategoryList.add(storeCategoryModel);

        StoreCategoryModel storeCategoryModel1 = new StoreCategoryModel();
        storeCategoryModel1.setName("Filter");
        storeCategoryList.add(storeCategoryModel1);

        StoreCategoryModel storeCategoryModel2 = new StoreCategoryModel();
        storeCategoryModel2.setName("Background");
        storeCategoryList.add(storeCategoryModel2);

        StoreCategoryModel storeCategoryModel3 = new StoreCategoryModel();
        storeCategoryModel3.setName("Font");
        storeCategoryList.add(storeCategoryModel3);

        StoreCategoryModel storeCategoryModel4 = new StoreCategoryModel();
        storeCategoryModel4.setName("Overlay");
        storeCategoryList.add(storeCategoryModel4);

    }

    /**
     * Registers one fragment per category in the same order as setCategory, so index 4 (Overlay)
     * is served by BlandStoreFragment; the tab strip is then bound to the pager so the two stay in
     * step.
     */
    private void setViewPager() {
        StorePagerAdapter storePagerAdapter = new StorePagerAdapter(getSupportFragmentManager(), storeCategoryList);
        storePagerAdapter.addFrag(new StickerFragment());
        storePagerAdapter.addFrag(new FilterFragment());
        storePagerAdapter.addFrag(new BackgroundFragment());
        storePagerAdapter.addFrag(new FontList());
        storePagerAdapter.addFrag(new BlandStoreFragment());
        storeViewPager.setAdapter(storePagerAdapter);
        store_category.setupWithViewPager(storeViewPager);
        // The limit counts pages kept on each side of the current one; with five pages none is
        // ever more than four away, so every fragment stays alive while swiping.
        storeViewPager.setOffscreenPageLimit(5);
        // Runs after setAdapter so there are pages to select; a "STORE" extra of 2, for example,
        // opens Background, and ViewPager clamps out-of-range values to the first or last page.
        storeViewPager.setCurrentItem(pos);

        toolbar = findViewById(R.id.toolbarStore);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Requests a banner only when ConstantUtil.isInAppPurchesed is true; otherwise mAdView is
     * never loaded and flGAdd keeps its layout visibility.
     */
    private void initAdds() {
        // admob

        if (ConstantUtil.isInAppPurchesed) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();

            // Start loading the ad.
            mAdView.loadAd(adRequest);
            // A successful load reveals the flGAdd container, while a failed load or a closed ad
            // sends a fresh request built the same way.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    flGAdd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")

                            .build();

                    // Start loading the ad.
                    mAdView.loadAd(adRequest);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();

                    // Start loading the ad.
                    mAdView.loadAd(adRequest);
                }
            });
        }
    }

    @Override
    public void onPause() {
        // mAdView is null-checked here and in onResume, because findViewById returns null if the
        // layout has no adViewStore view.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

    }

}
