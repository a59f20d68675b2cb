/*
 * Lists photo folders as rows, each built from one PhotoGallery entry, with a cover thumbnail, a
 * photo count and the folder name. A tap forwards the row position and its PhotoGallery entry to
 * the OnClickPhotoSelector given at construction, which decides what happens next.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.interfaces.OnClickPhotoSelector;
import com.lorlaren.proedits.model.PhotoGallery;

import java.util.ArrayList;

public class ImageFolderGalleryAdapter extends RecyclerView.Adapter<ImageFolderGalleryAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<PhotoGallery> mPhotoGallery;
    private OnClickPhotoSelector mOnClickPhotoSelector;

    public ImageFolderGalleryAdapter(Context context, ArrayList<PhotoGallery> arrayList, OnClickPhotoSelector
            onClickPhotoSelector) {
        mContext = context;
        mPhotoGallery = arrayList;
        mOnClickPhotoSelector = onClickPhotoSelector;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        View view =
                inflater.inflate(R.layout.images_folder_row_adapter, parent, false);
        // Wraps the row in a ripple layout that becomes itemView, so the click listener set on
        // itemView covers the whole wrapped row.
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String image = mPhotoGallery.get(position).getImageUrl();

        // Glide is called only for a non-empty path; when the path is null or empty, the ImageView
        // keeps the drawable it already holds.
        if (image != null && image.length() > 0) {
            Glide.with(mContext)
                    .load("file://" + image)
                    .apply(new RequestOptions().placeholder(R.drawable.instazzthumb_3x))
                    .into(holder.mIvfolder);
        }

        int count = mPhotoGallery.get(position).getCount();
        // Concatenating with "" turns the count into text; passing the bare int to setText would
        // make TextView treat it as a string resource id.
        holder.mTvCount.setText("" + count);

        holder.mTvFolderName.setText(mPhotoGallery.get(position).getFolderName());

        // The listener captures this bind's position and looks the entry up again on the tap, so
        // it reports whatever PhotoGallery sits at that index at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickPhotoSelector.onClickPhotoGallery(position, mPhotoGallery.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhotoGallery.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds the row views once per holder, so each bind only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvfolder = null;
        private TextView mTvFolderName = null;
        private TextView mTvCount = null;
        private LinearLayout mLinearLayoutRow = null;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvFolderName = itemView.findViewById(R.id.tv_folder_name);
            mTvCount = itemView.findViewById(R.id.tv_count);

            mLinearLayoutRow = itemView.findViewById(R.id.linear_row);
            mIvfolder = itemView.findViewById(R.id.folder_img);
        }
    }
}
