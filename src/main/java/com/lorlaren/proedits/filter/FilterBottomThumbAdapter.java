/*
 * Binds a horizontal row of filter category thumbnails, one per category followed by a store
 * button in the last position, and passes each tap back through a FilterBottomRecycleInterface.
 * The list is held by reference, so the owner must finish filling it before it attaches the
 * adapter or notifies it. The highlighted row is kept in selectedposition. setSelection moves that
 * value and rebinds the old and new rows, and onBindViewHolder reads it to show or hide the
 * filterback marker.
 */
package com.lorlaren.proedits.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;

import java.util.List;

public class FilterBottomThumbAdapter extends RecyclerView.Adapter<FilterBottomThumbAdapter.MyViewHolder> {
    private List<FilterBottomThumbPojo> filterList;
    private Context mContext;
    private DisplayImageOptions mOptions;
    private ImageLoader mLoader;

    private FilterBottomRecycleInterface filterBottomInterface;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is marked
     * until setSelection is called.
     */
    int selectedposition;


    /**
     * Caches each row's child views once per inflated layout so binding does not repeat the
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View content;
        public TextView filterCategoryName;
        public ImageView filterThumbImage, filterback,background_store;
        public RelativeLayout relativeLayout, relativelayout_back;

        public MyViewHolder(View v) {
            super(v);
            content = v;
            filterCategoryName = (TextView) v.findViewById(R.id.categoryName);
            filterThumbImage = (ImageView) v.findViewById(R.id.filterThumbImage);
            background_store = (ImageView) v.findViewById(R.id.background_store);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.relativelayout_image);
            relativelayout_back = (RelativeLayout) v.findViewById(R.id.relativelayout_back);
            filterback = (ImageView) v.findViewById(R.id.filterback);


        }
    }


    public FilterBottomThumbAdapter(Context mContext, List<FilterBottomThumbPojo> filterList, FilterBottomRecycleInterface filterBottomInterface) {
        this.filterList = filterList;
        this.mContext = mContext;
        this.filterBottomInterface = filterBottomInterface;
        mLoader = PhotoApplication.getImageLoader(mContext);
        mOptions = PhotoApplication.getDisplayOptions(FilterBottomThumbAdapter.this.mContext, R.drawable.instazzthumb_3x);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listrwo_filter_bottom, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FilterBottomThumbPojo filterPojo = (FilterBottomThumbPojo) filterList.get(position);
        holder.filterCategoryName.setText(filterPojo.getCategoryName());
        // Only the row equal to selectedposition shows filterback. INVISIBLE rather than GONE
        // keeps the marker's space, so selected and unselected rows keep the same size.
        if (selectedposition == position) {
            holder.filterback.setVisibility(View.VISIBLE);

        } else {
            holder.filterback.setVisibility(View.INVISIBLE);
        }
        // the last entry is the store button
        if(position == (filterList.size() -1)){
            // The background is cleared first because holders are recycled, and a holder that
            // showed a category may now show the store, or the other way round.
            holder.filterThumbImage.setBackground(null);
            Glide.with(mContext).load("")
                    .apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(holder.filterThumbImage);
            holder.background_store.setVisibility(View.VISIBLE);
            // The store row gets a solid col5 background behind the placeholder instead of a
            // category image, with the store overlay shown on top.
            holder.filterThumbImage.setBackgroundColor(mContext.getResources().getColor(R.color.col5));
        }else{
            // Set to GONE here so that a recycled holder that last showed the store row does not
            // keep its overlay.
            holder.background_store.setVisibility(View.GONE);
            holder.filterThumbImage.setBackground(null);
            String thumbImageUrl = filterPojo.getImagepath();
            if ((filterList.get(position) != null)) {
                Glide.with(mContext).load("file:///" + thumbImageUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(holder.filterThumbImage);
            } else {
                Glide.with(mContext).load("")
                        .apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(holder.filterThumbImage);
            }
        }

        // The listener captures the position at bind time and only reports it. The owner decides
        // whether to move the highlight by calling setSelection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBottomInterface.onFilterBottomItemClickListener(position);
            }

        });

    }


    @Override
    public int getItemCount() {
        return filterList.size();

    }

    /**
     * Rebinds only the previously highlighted row and the new one. For example, moving from 2 to 5
     * refreshes rows 2 and 5, and tapping the current row notifies that row twice.
     */
    public void setSelection(int position) {
        int previousItem = this.selectedposition;
        this.selectedposition = position;
        notifyItemChanged(previousItem);
        notifyItemChanged(position);



    }


}
