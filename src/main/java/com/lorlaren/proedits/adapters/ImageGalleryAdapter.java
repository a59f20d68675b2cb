/*
 * Shows a list of photo file paths as grid cells, loading each through the Universal Image Loader
 * instance and display options taken from PhotoApplication at construction. A tap plays a slide-up
 * animation on the photo. When that animation ends, the check overlay is set from selectiontag:
 * mode 2 shows it and every other mode hides it. A long press plays the same animation on the
 * whole cell. The selection list is held by reference to the caller's list, and getCheckedItems
 * hands out a copy of it.
 */
package com.lorlaren.proedits.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.interfaces.OnClickPhotoSelector;

import java.util.ArrayList;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {
    private ImageLoader mImageLoader = null;
    private Context mContext = null;
    private Activity mActivity = null;
    private ArrayList<String> mPhotoGallery = null;
    private ArrayList<String> mSelectedArrayList = null;
    private TextView mTvPhotoCount = null;
    private int mMaxPhoto = 0;
    private OnClickPhotoSelector mOnClickGalleryImageSelector = null;
    private DisplayImageOptions options;

    /**
     * Selection mode chosen by the caller. Only the value 2 makes a tap reveal the check overlay;
     * any other value, such as 1, makes a tap hide it.
     */
    int selectiontag;



    public ImageGalleryAdapter(Context mContext, ArrayList<String> mPhotoGallery, ArrayList<String> mSelectedArrayList, Activity mActivity, OnClickPhotoSelector mOnClickGalleryImageSelector, int selectiontag) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mImageLoader = PhotoApplication.getImageLoader(mContext);
        this.options = PhotoApplication.getDisplayOptions(this.mContext);
        this.mPhotoGallery = mPhotoGallery;
        this.mSelectedArrayList = mSelectedArrayList;
        this.mOnClickGalleryImageSelector = mOnClickGalleryImageSelector;
        this.selectiontag = selectiontag;
    }

    /**
     * Copies the selection entry by entry into a new list, so callers can add to or remove from
     * the result without changing the adapter's list. The path strings themselves are shared. An
     * empty selection yields an empty list.
     */
    public ArrayList<String> getCheckedItems() {
        ArrayList<String> mTempArray = new ArrayList<String>();

        for (int i = 0; i < mSelectedArrayList.size(); i++) {
            mTempArray.add(mSelectedArrayList.get(i));
        }

        return mTempArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multiphoto_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // The bind position indexes the gallery list directly, so the list must still hold at
        // least i + 1 entries when RecyclerView binds.
        final String mImagePath = mPhotoGallery.get(i);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Animation is loaded for each tap. The overlay change happens in
                // onAnimationEnd, so the check state only flips once the slide has finished.
                Animation slide_up = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
                holder.mIvPhoto.startAnimation(slide_up);
                slide_up.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each branch only moves one way. In mode 2, repeated taps keep the
                        // overlay VISIBLE. In other modes, taps keep it INVISIBLE, and an
                        // INVISIBLE overlay still keeps its space in the layout.
                        if (selectiontag == 2) {
                            if (holder.maincheck.getVisibility() == View.INVISIBLE) {
                                holder.maincheck.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (holder.maincheck.getVisibility() == View.VISIBLE) {
                                holder.maincheck.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Animation slide_up = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
                v.startAnimation(slide_up);

                // Returning true consumes the long press, so Android does not also deliver the
                // click and its overlay toggle afterwards.
                return true;
            }
        });

        if (mImagePath != null) {
            // clear the previous image before loading the new one
            mImageLoader.displayImage(null, holder.mIvPhoto, options);
            mImageLoader.displayImage("file://" + mImagePath, holder.mIvPhoto, options, null);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return mPhotoGallery.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout maincheck;
        public RoundedImageView mIvPhoto;
        public ImageView imgcheck;


        /**
         * The casts require the row_multiphoto_item layout to declare these ids with these view
         * types, or construction throws ClassCastException.
         */
        public MyViewHolder(View view) {
            super(view);
            mIvPhoto = (RoundedImageView) itemView.findViewById(R.id.imageView1);
            maincheck = (LinearLayout) itemView.findViewById(R.id.maincheck);
            imgcheck = (ImageView) itemView.findViewById(R.id.imgcheck);


        }
    }
}
