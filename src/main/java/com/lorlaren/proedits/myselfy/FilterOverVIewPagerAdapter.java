package com.lorlaren.proedits.myselfy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.lorlaren.proedits.filter.FilterItemViewPojo;

import java.util.List;

/**
 * Pages through the filters of one category, one page per filter, each showing the filter's
 * preview image.
 */
public class FilterOverVIewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<FilterItemViewPojo> filterItemViewPojoList;

    public FilterOverVIewPagerAdapter(FragmentManager fm, List<FilterItemViewPojo> filterItemViewPojoList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.filterItemViewPojoList = filterItemViewPojoList;
    }

    @Override
    public Fragment getItem(int position) {
        return FilterPageFragment.newInstance(filterItemViewPojoList.get(position).getThumbImageUrl());
    }

    @Override
    public int getCount() {
        return filterItemViewPojoList.size();
    }

    /**
     * One page: the preview image, scaled to fit.
     */
    public static class FilterPageFragment extends Fragment {

        private static final String ARG_IMAGE_URL = "image_url";

        static FilterPageFragment newInstance(String imageUrl) {
            FilterPageFragment fragment = new FilterPageFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMAGE_URL, imageUrl);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(requireArguments().getString(ARG_IMAGE_URL)).into(imageView);
            return imageView;
        }
    }
}
