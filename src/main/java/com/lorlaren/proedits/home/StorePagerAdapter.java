package com.lorlaren.proedits.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's pages, one fragment per category; the tab titles are the category names in the
 * same order as the fragments are added.
 */
public class StorePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList = new ArrayList<>();
    private List<StoreCategoryModel> storeCategoryList;

    public StorePagerAdapter(FragmentManager fm, List<StoreCategoryModel> storeCategoryList) {
        super(fm);
        this.storeCategoryList = storeCategoryList;
    }

    public void addFrag(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return storeCategoryList.get(position).getName();
    }
}
