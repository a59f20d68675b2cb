/*
 * Binds the top row of filter thumbnails for one category. Position 0 is a no-filter entry, and
 * every other row shows a thumbnail loaded with Glide. The highlighted row is a static index
 * shared by all instances and reset to -1 by each constructor, so a newly built list starts with
 * no row highlighted. Taps go to a FilterItemclickInterface with the row's position. The owner
 * then calls setSelectionFilter, which rebinds only the old and new rows.
 */
package com.lorlaren.proedits.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.MyViewHolder> {
    private List<FilterItemViewPojo> filterList;
    private Context mContext;
    private DisplayImageOptions mOptions;
    private ImageLoader mLoader;
    /**
     * Static, so every FilterItemAdapter instance reads and writes the same highlight.
     */
    static int selectedposition = -1;
    FilterItemclickInterface clicklistner;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View content;
        TextView tv;
        ImageView iv;
        ImageView ivStar;
        ImageView ivnull;

        public MyViewHolder(View v) {
            super(v);
            iv = (ImageView) v.findViewById(R.id.img1);
            ivStar = (ImageView) v.findViewById(R.id.ivStarImage);
            tv = (TextView) v.findViewById(R.id.effectTextView);
            ivnull = (ImageView) v.findViewById(R.id.ivnull);
        }
    }


    public FilterItemAdapter(Context context, List<FilterItemViewPojo> list, FilterItemclickInterface clickInterface) {
        this.filterList = list;
        this.mContext = context;

        // Universal Image Loader serves the no-filter row and the fallback case, while Glide loads
        // the real thumbnails.
        mLoader = PhotoApplication.getImageLoader(mContext);
        mOptions = PhotoApplication.getDisplayOptions(FilterItemAdapter.this.mContext, R.drawable.instazzthumb_3x);
        selectedposition = -1;
        clicklistner = clickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listraw_effect, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {

            final FilterItemViewPojo effectItemViewPojo = filterList.get(position);
            holder.tv.setText(effectItemViewPojo.getThumbName());
            // The selection is shown by the label background, not the image: colorPrimary for the
            // highlighted row and white for the rest. Both branches set a color because holders
            // are recycled.
            if (position == selectedposition) {
                holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));


            }
            else {
                holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }

            // the first item is the "no filter" entry
            if (position == 0) {

                // The no-filter row is given no image URI and shows ivnull instead.
                mLoader.displayImage(null, holder.iv, mOptions);
                holder.ivnull.setVisibility(View.VISIBLE);
            } else {
                String thumbImageUrl = effectItemViewPojo.getThumbImageUrl();
                // ivnull is hidden again because a recycled holder may have shown the no-filter
                // row.
                holder.ivnull.setVisibility(View.INVISIBLE);

                if ((filterList.get(position) != null)) {
                    Glide.with(mContext).load(thumbImageUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x)).into(holder.iv);
                } else {
                    mLoader.displayImage("", holder.iv, mOptions);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the position captured at bind time; the owner decides whether to
                    // move the highlight.
                    clicklistner.onFilterItemClickListener(position);


                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * Rebinds only the previous and the new row. For example, moving from 2 to 5 refreshes rows 2
     * and 5.
     */
    public void setSelectionFilter(int position) {
        int previousItem = FilterItemAdapter.selectedposition;
        FilterItemAdapter.selectedposition = position;
        notifyItemChanged(previousItem);
        notifyItemChanged(position);

    }
}
