/*
 * Shows sticker thumbnails from each urlObj's mainUrl using Glide, optionally tinted black. A tap
 * toggles a selection marker inside that cell and reports the cell's position to
 * StickerItemClickListner. selectedPositions starts out empty and is public; the adapter itself
 * never adds to it.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.urlObj;

import java.util.ArrayList;
import java.util.List;

public class StickerGalleryRecycleAdapter extends RecyclerView.Adapter<StickerGalleryRecycleAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<urlObj> images;
    private StickerItemClickListner stickerItemClickListner;
    /**
     * When true, each bound thumbnail gets a MULTIPLY filter with black. Multiplying any color by
     * black gives black while keeping the image's alpha, so stickers appear as dark silhouettes.
     */
    private boolean isStickerColor;

    public StickerGalleryRecycleAdapter(Context context, ArrayList<urlObj> images, StickerItemClickListner stickerItemClickListner, boolean isStickerColor) {
        this.context = context;
        this.images = images;
        selectedPositions = new ArrayList<>();
        this.stickerItemClickListner = stickerItemClickListner;
        this.isStickerColor = isStickerColor;
    }

    public List selectedPositions;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // The bind position indexes images directly. A null mainUrl skips loading entirely.
        String mainUrl = images.get(i).mainUrl;

        if (isStickerColor) {
            holder.stickerimg.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
        }

        if (mainUrl != null) {
            // The instazzthumb_3x drawable stands in until Glide finishes loading the URL.
            Glide.with(context).load(mainUrl).apply(new RequestOptions()
                    .placeholder(R.drawable.instazzthumb_3x)).into(holder.stickerimg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marker toggles between VISIBLE and INVISIBLE, so it keeps its layout space
                // while hidden. Its state lives only in this cell's view.
                if (holder.img_selected.getVisibility() == View.VISIBLE) {
                    holder.img_selected.setVisibility(View.INVISIBLE);

                } else {
                    holder.img_selected.setVisibility(View.VISIBLE);
                }
                // The listener is called on every tap, whether the marker was just shown or
                // hidden, with the bind-time index. The listener must be non-null.
                stickerItemClickListner.onStickerItemClickListnear(i);


            }
        });
    }

    /**
     * Returns mainUrl at the given position, or an empty string when there are no items. On a
     * non-empty list, an out-of-range position throws IndexOutOfBoundsException.
     */
    public String getImagePath(int position) {
        return images.size() > 0 ? images.get(position).mainUrl : "";
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerimg, img_selected;

        public MyViewHolder(View view) {
            super(view);
            stickerimg = (ImageView) itemView.findViewById(R.id.img_stickers);
            img_selected = itemView.findViewById(R.id.img_selected);
        }
    }
}
