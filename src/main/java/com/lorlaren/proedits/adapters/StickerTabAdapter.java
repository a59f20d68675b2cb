/*
 * Shows sticker category tabs. Each tab loads a thumbnail from a path built from the tab's name,
 * and both highlight views are shown only for the tab whose model reports it is selected. The
 * selected state lives in each Tabmodel, so moving the highlight means changing those flags and
 * rebinding.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.Tabmodel;
import com.lorlaren.proedits.utilities.Constant;

import java.util.ArrayList;

public class StickerTabAdapter extends RecyclerView.Adapter<StickerTabAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Tabmodel> tabname;
    private boolean click;

    /**
     * A single RequestOptions instance, with its placeholder, is shared by every bind.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.instazzthumb_3x);

    public StickerTabAdapter(Context mContext, ArrayList<Tabmodel> tabname, boolean click) {
        this.mContext = mContext;
        this.tabname = tabname;
        this.click = click;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tabrow, parent, false);
        return new MyViewHolder(mRootView);
    }

    @Override
    public void onBindViewHolder(StickerTabAdapter.MyViewHolder holder, final int position) {
        final Tabmodel tabmodel = tabname.get(position);
        // The path uses the tab name twice. For example, a tab named "love" loads
        // STRIKER_DIRECTORY + "/love/love.png".
        String imgUrl = Constant.STRIKER_DIRECTORY + "/" + tabmodel.getName() + "/" + tabmodel.getName() + ".png";



        if (imgUrl != null && !imgUrl.isEmpty()) {
            Glide.with(mContext)
                    .load(imgUrl)
                    .apply(requestOptions).into(holder.stickerimage);
        }

        // Both branches set both highlight views, so a recycled row never keeps the highlight from
        // a tab it showed earlier.
        if (tabmodel.istabselected()) {
            holder.stickerbackimage.setVisibility(View.VISIBLE);
            holder.ivGray.setVisibility(View.VISIBLE);
        } else {
            holder.stickerbackimage.setVisibility(View.INVISIBLE);
            holder.ivGray.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return tabname.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView stickerimage, stickerbackimage,ivGray;

        public MyViewHolder(View itemView) {
            super(itemView);
            stickerimage = (ImageView) itemView.findViewById(R.id.stickerThumbImage);
            stickerbackimage = (ImageView) itemView.findViewById(R.id.Stickerback);
            ivGray=itemView.findViewById(R.id.ivGray);
        }

    }
}
