/*
 * Shows the chosen images as thumbnails, each with its own delete button. A delete removes the
 * entry directly from the caller's list, which the adapter holds by reference. It then rebinds
 * every row and reports the removed position to SelectedImageListInterFace, so the owner can
 * update its own state.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.utilities.SelectedImageListInterFace;

import java.util.ArrayList;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<String> mImagesList;
    private SelectedImageListInterFace selectedImageListInterFace;

    public SelectedPhotoAdapter(Context context, ArrayList<String> selectedList, SelectedImageListInterFace selectedImageListInterFace) {
        this.mContext = context;
        this.mImagesList = new ArrayList<>();
        this.mImagesList = selectedList;
        this.selectedImageListInterFace = selectedImageListInterFace;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectedimagelist, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String selectedimage = mImagesList.get(position);
        Log.e("selectedimgurl", selectedimage);

        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The steps run in this order: remove, then rebind, then report. By the time the
                // owner's callback runs, the shared list already lacks the entry, and position is
                // the index captured when this row was last bound.
                mImagesList.remove(position);
                // A full refresh rebinds every row, so each remaining delete button captures its
                // new index; after removing index 1, the old index 2 becomes 1.
                notifyDataSetChanged();
                selectedImageListInterFace.onSelectedListClickListner(position);

            }
        });

        // The image is loaded through a file URI built from the path, with the blackimg drawable
        // shown until it arrives.
        Glide.with(mContext)
                .load("file://" + selectedimage)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.blackimg))
                .into(holder.selectedImage);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedImage, image_delete;

        public MyViewHolder(View view) {
            super(view);
            selectedImage = (ImageView) itemView.findViewById(R.id.img_selected);
            image_delete = (ImageView) itemView.findViewById(R.id.image_delete);
        }
    }
}
