/*
 * Shows a grid of image file paths and lets the user tick photos to add to a collage. Each tap
 * changes the caller's selectedList in place and rewrites the mTextView counter. A photo is added
 * only while the photos picked here plus collagetotalselection total fewer than twelve. Binds read
 * the tick state back from selectedList, so the list, not the views, holds the selection, and
 * getCheckedItems hands out a copy of it.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;

import java.util.ArrayList;

public class ImagAddPhotoCollage extends RecyclerView.Adapter<ImagAddPhotoCollage.MyViewHolder> {
    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
        }
    };
    private ArrayList<String> mImagesList;
    private SparseBooleanArray mSparseBooleanArray;
    private Context mContext;
    private TextView mTextView;
    private int fselectiontag, collagetotalselection;
    /**
     * The same list object the caller passed in, so every add or remove on a tap is visible to the
     * caller at once.
     */
    private ArrayList<String> selectedList;

    public ImagAddPhotoCollage(Context context, ArrayList<String> arrayList, ArrayList<String> selectedList, TextView
            mTextView
            , int selectiontag, int collagetotalselection) {
        mContext = context;
        mSparseBooleanArray = new SparseBooleanArray();
        mImagesList = new ArrayList<String>();

        fselectiontag = selectiontag;
        mImagesList = arrayList;
        this.selectedList = selectedList;
        this.mTextView = mTextView;
        this.collagetotalselection = collagetotalselection;
    }

    /**
     * Copies selectedList in its current order and logs each path, so callers can change the
     * result without touching the adapter's selection.
     */
    public ArrayList<String> getCheckedItems() {
        ArrayList<String> mTempArry = new ArrayList<String>();
        for (int i = 0; i < selectedList.size(); i++) {
            mTempArry.add(selectedList.get(i));
            Log.e("getcheckeditems", selectedList.get(i));
        }
        return mTempArry;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .row_multiphoto_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String imageUrl = mImagesList.get(position);
        Log.e("selectedimgurl", imageUrl);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextView.setVisibility(View.VISIBLE);

                // The visibility of the check overlay stands for the row's ticked state at tap
                // time.
                if (holder.maincheck.getVisibility() == View.INVISIBLE) {
                    // Nine photos held in collagetotalselection plus two picked here give 11,
                    // which is under 12, so a third pick is added; a tap at 12 leaves the row
                    // unticked.
                    int totalselection = selectedList.size() + collagetotalselection;
                    if (!selectedList.contains(imageUrl)) {
                        if (totalselection < 12) {
                            selectedList.add(imageUrl);
                            holder.maincheck.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (holder.maincheck.getVisibility() == View.VISIBLE) {
                    holder.maincheck.setVisibility(View.INVISIBLE);
                    // Removes by value; the contains check on add keeps each path in the list at
                    // most once.
                    selectedList.remove(imageUrl);
                }

                // The label shows the combined count followed by a non-breaking space, for example
                // "12 Photos Selected ".
                mTextView.setText(selectedList.size() + collagetotalselection + "" +
                        "\u00a0Photos Selected ");
            }
        });

        // Recycled holders keep the previous row's overlay, so the tick is reset from selectedList
        // on every bind.
        if (selectedList.contains(imageUrl)) {
            holder.maincheck.setVisibility(View.VISIBLE);
        } else {
            holder.maincheck.setVisibility(View.INVISIBLE);
        }

        Glide.with(mContext)
                .load("file://" + imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.blackimg))
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgcheck;
        public ImageView imageView;
        public LinearLayout maincheck;

        public MyViewHolder(View view) {
            super(view);
            imgcheck = view.findViewById(R.id.imgcheck);
            imageView = view.findViewById(R.id.imageView1);
            maincheck = view.findViewById(R.id.maincheck);
        }
    }


}
