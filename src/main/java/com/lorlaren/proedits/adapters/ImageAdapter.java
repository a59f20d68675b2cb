/*
 * Backs a photo-picking grid in which position 0 is a camera cell and every other position is an
 * image file path. fselectiontag decides what a tap does. It either opens the photo in
 * PhotoEditingKotlinActivity, or toggles it in the shared selectedList up to imagesToSelect
 * entries and then notifies the strip adapter and the hosting MultiPhotoSelectActivity. The click
 * handler casts the context, so it must be an Activity, and a MultiPhotoSelectActivity for tags 3
 * and 4. Binds redraw each tick from selectedList.
 */
package com.lorlaren.proedits.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;
import com.lorlaren.proedits.activities.collageaddimage.ImageFolderCollageActivity;
import com.lorlaren.proedits.activities.photoselection.MultiPhotoSelectActivity;
import com.lorlaren.proedits.dynamic.adapter.OnItemClick;
import com.lorlaren.proedits.utilities.ConstantUtil;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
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
    private int fselectiontag, imagesToSelect, tempSelectedid;
    private ArrayList<String> selectedList;
    private OnItemClick onItemClick;
    private SelectedPhotoAdapter selectedPhotoAdapter;

    /**
     * Unlike the other constructor, stores neither imagesToSelect nor tempSelectedid, which keep
     * their default of 0; the pick limit in the click handler reads imagesToSelect.
     */
    public ImageAdapter(Context context, ArrayList<String> arrayList, ArrayList<String> selectedList, TextView
            mTextView
            , int selectiontag, int imagesToSelect, SelectedPhotoAdapter selectedPhotoAdapter) {
        mContext = context;
        mSparseBooleanArray = new SparseBooleanArray();
        mImagesList = new ArrayList<String>();
        fselectiontag = selectiontag;
        mImagesList = arrayList;
        this.selectedList = selectedList;
        this.selectedPhotoAdapter = selectedPhotoAdapter;

        this.mTextView = mTextView;
    }

    public ImageAdapter(Context context, ArrayList<String> arrayList, ArrayList<String> selectedList, TextView
            mTextView
            , int selectiontag, int imagesToSelect, int tempSelectedid, SelectedPhotoAdapter selectedPhotoAdapter) {
        mContext = context;
        mSparseBooleanArray = new SparseBooleanArray();
        mImagesList = new ArrayList<String>();
        fselectiontag = selectiontag;
        mImagesList = arrayList;
        this.selectedList = selectedList;
        this.mTextView = mTextView;
        this.tempSelectedid = tempSelectedid;
        this.imagesToSelect = imagesToSelect;
        this.selectedPhotoAdapter = selectedPhotoAdapter;

    }

    /**
     * Copies selectedList in order and logs each entry, so callers can alter the result without
     * changing the selection.
     */
    public ArrayList<String> getCheckedItems() {
        ArrayList<String> mTempArry = new ArrayList<String>();
        if (selectedList.size() >= 0) {
            for (int i = 0; i < selectedList.size(); i++) {

                mTempArry.add(selectedList.get(i));
                Log.e("getcheckeditems", selectedList.get(i));
            }
        }

        return mTempArry;
    }

    /**
     * Receives taps on the camera cell under tag 1; if no listener is set, those taps do nothing.
     */
    public void setListner(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        View view =
                inflater.inflate(R.layout.row_multiphoto_item, parent, false);
        // Wraps the inflated row in a ripple layout that becomes itemView, so the click listener
        // set on itemView covers the whole row while child lookups still reach the row's views.
        view = MaterialRippleLayout.on(view)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .create();

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String imageUrl = mImagesList.get(position);
        Log.e("selectedimgurl", imageUrl + " pos " + position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextView.setVisibility(View.VISIBLE);

                // Tag 1 opens the editor; tags 3 and 4 pick up to imagesToSelect photos for the
                // host's strip and counter. For any other tag, a tap only shows mTextView.
                if (fselectiontag == 1) {

                    // Tag 1 hides again the counter that was shown just above.
                    mTextView.setVisibility(View.GONE);
                    // Position 0 is the camera cell, so its tap goes to the listener instead of
                    // the editor.
                    if (position == 0) {
                        if (onItemClick != null) {

                            onItemClick.click(position, holder.itemView);
                        }
                    } else {
                        // Passes the tapped path under CAP_GAL_PATH, then finishes this host and,
                        // if the static field is set, the collage folder activity, so neither
                        // stays open beneath the editor.
                        Intent intent = new Intent(mContext, PhotoEditingKotlinActivity.class);
                        intent.putExtra(ConstantUtil.CAP_GAL_PATH, imageUrl);
                        mContext.startActivity(intent);

                        ((Activity) mContext).finish();
                        if (ImageFolderCollageActivity.collage_image_folder != null) {
                            ImageFolderCollageActivity.collage_image_folder.finish();
                        }
                    }
                } else if ((fselectiontag == 3 || fselectiontag == 4) && position != 0) {
                    // remove returning true means the path was already picked, so the tap unticks
                    // it; otherwise the path is added while fewer than imagesToSelect are held.
                    // With a limit of 3 and [a, b] held, tapping c adds it, tapping d then calls
                    // showAlert, and tapping a removes it.
                    if (!selectedList.remove(imageUrl)) {
                        if (selectedList.size() < imagesToSelect) {
                            selectedList.add(imageUrl);
                        } else {
                            ((MultiPhotoSelectActivity) mContext).showAlert();
                        }
                    }
                    // Both the strip adapter and the host are told after every tap under these
                    // tags, including taps refused at the limit.
                    selectedPhotoAdapter.notifyDataSetChanged();
                    ((MultiPhotoSelectActivity) mContext).selectedImageListInterFace.onSelectedListClickListner(position);
                }


            }
        });

        // Recycled holders keep the old overlay, so the tick is reset from selectedList on every
        // bind, the camera cell included.
        if (selectedList.contains(imageUrl)) {
            holder.maincheck.setVisibility(View.VISIBLE);
        } else {
            holder.maincheck.setVisibility(View.INVISIBLE);
        }

        // The first cell is the camera entry instead of an image.
        if (position == 0) {
            holder.imageView.setVisibility(View.GONE);
            holder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.frameLayout.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load("file://" + imageUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.blackimg))
                    .into(holder.imageView);
        }

    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row views; frameCamera holds the camera cell's content and is shown only at
     * position 0.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgcheck;
        public ImageView imageView;
        public LinearLayout maincheck;
        public FrameLayout frameLayout;

        public MyViewHolder(View view) {
            super(view);
            imgcheck = view.findViewById(R.id.imgcheck);
            imageView = view.findViewById(R.id.imageView1);
            maincheck = view.findViewById(R.id.maincheck);
            frameLayout = view.findViewById(R.id.frameCamera);
        }
    }


}
