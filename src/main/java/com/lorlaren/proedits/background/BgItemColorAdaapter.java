/*
 * Shows a list of colour swatches labelled "C" plus their index, highlighting one selected entry.
 * Taps are only forwarded to the supplied interface with the position. The highlight moves only
 * when the caller calls setSelection, which redraws the old and new rows.
 */
package com.lorlaren.proedits.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.ColMod;

import java.util.ArrayList;

public class BgItemColorAdaapter extends RecyclerView.Adapter<BgItemColorAdaapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<ColMod> colList;

    private BackgroundItemClickInterface backgroundItemClickInterface;
    /**
     * -1 means no selection, so no row is highlighted until setSelection is called.
     */
    private int selectedposition = -1;


    public BgItemColorAdaapter(Context mContext, ArrayList<ColMod> colList,
                               BackgroundItemClickInterface backgroundItemClickInterface) {
        this.colList = colList;
        this.mContext = mContext;
        this.backgroundItemClickInterface = backgroundItemClickInterface;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listraw_effect, parent, false);
        return new BgItemColorAdaapter.MyViewHolder(view);
    }

    @SuppressLint({"NewApi", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull BgItemColorAdaapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Only the label's background marks the selection; the swatch below it keeps the item's
        // colour.
        if (selectedposition == position) {
            holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        holder.iv.setBackgroundColor(colList.get(position).getKolor());
        // The label is built from the position, for example index 3 reads "C3".
        holder.tv.setText("C" + position);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not change selectedposition; the receiver decides whether to call
                // setSelection.
                backgroundItemClickInterface.onBackgroundItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return colList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView ivStar, iv;
        TextView tv;

        public View content;

        public MyViewHolder(View view) {
            super(view);

            iv = (ImageView) view.findViewById(R.id.img1);
            ivStar = (ImageView) view.findViewById(R.id.ivStarImage);
            tv = (TextView) view.findViewById(R.id.effectTextView);
        }
    }

    /**
     * Redraws just the previous and new rows instead of the whole list.
     */
    public void setSelection(int position) {
        int previousSelectedPosition = selectedposition;
        selectedposition = position;
        notifyItemChanged(previousSelectedPosition);
        notifyItemChanged(position);
    }

}
