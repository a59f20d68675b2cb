/*
 * Shows a horizontal strip of overlay thumbnails with category names and highlights one selected
 * row. Rows bind from a shared list of OverlayBottomThumbPojo items, and image loads go through
 * Glide with a common placeholder. The final row is always drawn as a special tile
 * (background_store shown, col5 background) rather than loading its image path. Taps are only
 * reported through FilterBottomRecycleInterface, so the caller decides what a tap means and must
 * call setSelection to move the highlight.
 */
package com.lorlaren.proedits.blanding;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.filter.FilterBottomRecycleInterface;

import java.util.List;

public class OverLayBottomThumbAdapter extends RecyclerView.Adapter<OverLayBottomThumbAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller's later changes to the list show up on the next bind or
     * size query.
     */
    private List<OverlayBottomThumbPojo> overlayBottomThumbPojoList;
    private Context mContext;
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.instazzthumb_3x);
    private FilterBottomRecycleInterface filterBottomInterface;
    /**
     * An int field starts at 0, so the first row is highlighted until setSelection is called.
     */
    private int selectedposition;


    public OverLayBottomThumbAdapter(Context mContext, List<OverlayBottomThumbPojo> overlayBottomThumbPojoList, FilterBottomRecycleInterface filterBottomRecycleIntereface) {
        this.overlayBottomThumbPojoList = overlayBottomThumbPojoList;
        this.mContext = mContext;
        this.filterBottomInterface = filterBottomRecycleIntereface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listrwo_filter_bottom, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OverlayBottomThumbPojo overlayBottomThumbPojo=overlayBottomThumbPojoList.get(position);
        holder.filterCategoryName.setText(overlayBottomThumbPojo.getCategoryName());
        // filterback acts as the selection marker. INVISIBLE keeps its layout space, so rows do
        // not shift when the highlight moves.
        if (selectedposition == position) {
            holder.filterback.setVisibility(View.VISIBLE);
        } else {
            holder.filterback.setVisibility(View.INVISIBLE);
        }
        // The row at the last index gets the special tile, for example position 5 when the list
        // holds 6 items. Its image path is never loaded.
        if (position == overlayBottomThumbPojoList.size() - 1) {
            holder.filterThumbImage.setBackground(null);
            Glide.with(mContext).load("").apply(requestOptions).into(holder.filterThumbImage);
            holder.background_store.setVisibility(View.VISIBLE);
            holder.filterThumbImage.setBackgroundColor(mContext.getResources().getColor(R.color.col5));

        } else {

            // Holders are recycled, so a holder that last showed the final tile must have
            // background_store hidden again here.
            holder.background_store.setVisibility(View.GONE);
            holder.filterThumbImage.setBackground(null);
            String imagepath = overlayBottomThumbPojo.getImagepath();
            Log.e("OverLayBottomImagePath", imagepath);
            if (overlayBottomThumbPojoList.get(position) != null) {

                Glide.with(mContext).load(imagepath).apply(requestOptions).into(holder.filterThumbImage);
            }
        }


        // Reports the position captured when this row was bound. Nothing in this adapter changes
        // the selection on a tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBottomInterface.onFilterBottomItemClickListener(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return overlayBottomThumbPojoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView filterCategoryName;
        public ImageView filterThumbImage, filterback, background_store;

        public View content;
        public RelativeLayout relativeLayout;
        public RelativeLayout relativelayout_back;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.content = itemView;
            filterCategoryName = (TextView) itemView.findViewById(R.id.categoryName);
            filterThumbImage =  itemView.findViewById(R.id.filterThumbImage);
            background_store = itemView.findViewById(R.id.background_store);
            relativeLayout = itemView.findViewById(R.id.relativelayout_image);
            relativelayout_back = itemView.findViewById(R.id.relativelayout_back);
            filterback = itemView.findViewById(R.id.filterback);

        }
    }

    /**
     * Rebinds only the old and new rows. For example, moving from 2 to 5 rebinds row 2 so it hides
     * filterback and row 5 so it shows it. Selecting the current row just rebinds that row twice.
     */
    public void setSelection(int position) {
        int oldPos = selectedposition;
        selectedposition = position;
        notifyItemChanged(oldPos);
        notifyItemChanged(position);
    }
}
