/*
 * Shows a list of OverLayItemViewPoJo entries as rows inflated from listraw_effect, each with a
 * name label and a thumbnail loaded through Glide. Row 0 gets no remote thumbnail and shows the
 * ivnull image instead. A tap only reports the row's position to the FilterItemclickInterface. The
 * highlight moves only when setSelectionFilter is called: it stores the new index in
 * selectedposition and redraws the old and new rows.
 */
package com.lorlaren.proedits.blanding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.filter.FilterItemclickInterface;

import java.util.List;

public class OverlayItemAdapter extends RecyclerView.Adapter<OverlayItemAdapter.MyViewHolder> {
    private List<OverLayItemViewPoJo> overLayItemList;
    private Context mContext;
    /**
     * Static, so every instance of this adapter shares one value. -1 means no row is highlighted,
     * and the constructor resets it to -1, so creating a new adapter also clears the highlight of
     * any earlier one.
     */
    static int selectedposition = -1;
    private FilterItemclickInterface clicklistner;
    /**
     * Shown in a thumbnail slot until Glide finishes loading the URL for rows after the first.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.instazzthumb_3x);
    public OverlayItemAdapter(Context context, List<OverLayItemViewPoJo> List, FilterItemclickInterface clicklistner) {

        this.overLayItemList = List;
        this.mContext = context;
        this.selectedposition = -1;
        this.clicklistner = clicklistner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listraw_effect, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final OverLayItemViewPoJo obj = overLayItemList.get(position);
        holder.tv.setText(obj.getThumbName());
        // Both branches set the label colour and the suffalimag visibility, so a recycled holder
        // never keeps the highlight of the row it showed before.
        if (selectedposition == position) {
            holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            holder.suffalimag.setVisibility(View.VISIBLE);
        } else {
            holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.suffalimag.setVisibility(View.GONE);
        }
        // Row 0 never loads a thumbnail URL. Its image comes from ivnull, which is made visible
        // here and hidden again for every other row.
        if (position == 0) {

            Glide.with(mContext).load("").into(holder.iv);
            holder.ivnull.setVisibility(View.VISIBLE);
        } else {
            String url = obj.getThumbImageUrl();
            holder.ivnull.setVisibility(View.INVISIBLE);
            if (overLayItemList.get(position) != null) {
                Glide.with(mContext).load(url).apply(requestOptions).into(holder.iv);
            }
        }
        // The listener captures the position given to this bind, so the index it reports is the
        // one the row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicklistner.onFilterItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return overLayItemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View content;
        ImageView iv, ivStar, ivnull, suffalimag;
        TextView tv;

        public MyViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.img1);
            ivStar = view.findViewById(R.id.ivStarImage);
            tv = view.findViewById(R.id.effectTextView);
            ivnull = view.findViewById(R.id.ivnull);
            suffalimag = view.findViewById(R.id.suffalimage);
        }
    }

    /**
     * Redraws only the two rows involved. For example, if selectedposition is 2 and this is called
     * with 5, rows 2 and 5 are rebound and onBindViewHolder moves the highlight from 2 to 5.
     */
    public void setSelectionFilter(int position) {
        int lastselectedPositon = selectedposition;
        selectedposition = position;
        notifyItemChanged(lastselectedPositon);
        notifyItemChanged(position);
    }
}
