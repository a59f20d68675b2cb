/*
 * Pages through sticker groups, with one ScreenSlidePageFragmentSticker per MyStickerPojo and the
 * page count following the list size. As a FragmentStatePagerAdapter, it may destroy off-screen
 * pages after saving their state, and it creates them again through getItem.
 */
package com.lorlaren.proedits.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorlaren.proedits.activities.sticker.ScreenSlidePageFragmentSticker;
import com.lorlaren.proedits.model.MyStickerPojo;

import java.util.ArrayList;

public class StickerTabGridAdapter extends FragmentStatePagerAdapter {
    private ArrayList<MyStickerPojo> myStickerPojos;

    public StickerTabGridAdapter(FragmentManager fm, ArrayList<MyStickerPojo> stickerPojos) {
        super(fm);
        this.myStickerPojos = stickerPojos;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for a page, using the group at that
        // index.
        return ScreenSlidePageFragmentSticker.newInstance(myStickerPojos.get(position));
    }

    @Override
    public int getCount() {
        return myStickerPojos.size();
    }
}
