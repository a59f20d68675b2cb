/*
 * RecyclerView adapter for the row of font-category names. It shows each name, marks one row as
 * selected by hiding that row's filterback image, and hands taps back through a
 * FontBottomInterface, leaving every loading decision to the listener.
 */
package com.lorlaren.proedits.font;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.util.CaseManipulation;

import java.util.List;

public class FontBottomViewAdapter extends RecyclerView.Adapter<FontBottomViewAdapter.MyViewHolder> {

    /**
     * The caller's list is held by reference, not copied, so items the caller adds later show up
     * once the adapter is notified.
     */
    private List<FontBottomPojo> fontBottomList;
    private Context mContext;
    /**
     * Defaults to 0, so the first row is drawn as selected before setSelection is ever called.
     */
    private int selectedposition;
    private FontBottomInterface fontBottomInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View content;
        public TextView fontCategoryName;
        public ImageView filterback;
        public RelativeLayout relativeLayout;
        public RelativeLayout relativelayout_back;

        public MyViewHolder(View view) {
            super(view);
            content = view;
            fontCategoryName = view.findViewById(R.id.fontCatName);
            relativelayout_back = view.findViewById(R.id.relativelayout_back);
            relativeLayout = view.findViewById(R.id.relativelayout_image);
            filterback = view.findViewById(R.id.filterback);
        }
    }


    public FontBottomViewAdapter(Context mContext, List<FontBottomPojo> background, FontBottomInterface fontBottomInterface) {
        this.fontBottomList = background;
        this.mContext = mContext;
        this.fontBottomInterface = fontBottomInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fontbottomrowitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null or empty category name skips setText, so the row keeps whatever text it already
        // had.
        if (fontBottomList.get(position).getCategoryName() != null){
            if (!fontBottomList.get(position).getCategoryName().isEmpty()){
                holder.fontCategoryName.setText(CaseManipulation.toCamelCase(fontBottomList.get(position).getCategoryName()));
            }
        }

        // filterback is hidden on the selected row and shown on every other row, so both branches
        // are needed to reset recycled rows.
        if (selectedposition == position){
            holder.filterback.setVisibility(View.INVISIBLE);
        }else {
            holder.filterback.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound; the listener decides what
                // the tap means.
                fontBottomInterface.onfontCategoryItemClickListnear(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontBottomList.size();
    }

    /**
     * Rebinding only the old and new rows moves the highlight without redrawing the list; e.g.
     * moving from 2 to 5 rebinds rows 2 and 5.
     */
    public void setSelection(int position){
        int previous = selectedposition;
        selectedposition = position;
        notifyItemChanged(previous);
        notifyItemChanged(selectedposition);
    }
}
