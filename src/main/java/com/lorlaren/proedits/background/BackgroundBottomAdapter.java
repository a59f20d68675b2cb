/*
 * Adapter for the bottom strip of background categories. Fixed leading and trailing slots show
 * built-in drawables, and the slots between them show local image files. The boolean passed to the
 * second constructor picks between two slot layouts; the first constructor leaves it false. Taps
 * report the position to a BackgroundBottomInterface, and the owner moves the selection mark with
 * setSelection, which rebinds only the old and new rows.
 */
package com.lorlaren.proedits.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;

import java.util.List;

public class BackgroundBottomAdapter extends RecyclerView.Adapter<BackgroundBottomAdapter.MyViewHolder> {

    private List<BackgroundBottomThumbPojo> backgroundBottomThumbPojoList;
    private Context mContext;
    private BackgroundBottomInterface backgroundBottomInterface;
    private ImageLoader mLoader;
    private DisplayImageOptions mOptions;
    /**
     * Neither constructor sets this, so it starts at 0 and row 0 shows the selection mark until
     * setSelection moves it.
     */
    private int selectedposition;
    /**
     * Chooses the slot layout in onBindViewHolder. When false, which is the three-argument
     * constructor's default, three leading built-in slots are reserved; when true, only one is.
     */
    private boolean isTemplateView;

    public BackgroundBottomAdapter(Context mContext, List<BackgroundBottomThumbPojo> backgroundBottomThumbPojoList, BackgroundBottomInterface backgroundBottomInterface) {
        this.backgroundBottomThumbPojoList = backgroundBottomThumbPojoList;
        this.mContext = mContext;
        this.backgroundBottomInterface = backgroundBottomInterface;
        mLoader = PhotoApplication.getImageLoader(mContext);
        mOptions = PhotoApplication.getDisplayOptions(mContext, R.drawable.instazzthumb_3x);
    }


    public BackgroundBottomAdapter(Context mContext, List<BackgroundBottomThumbPojo> backgroundBottomThumbPojoList, BackgroundBottomInterface backgroundBottomInterface, boolean isTemplateView) {
        this.backgroundBottomThumbPojoList = backgroundBottomThumbPojoList;
        this.mContext = mContext;
        this.isTemplateView = isTemplateView;
        this.backgroundBottomInterface = backgroundBottomInterface;
        mLoader = PhotoApplication.getImageLoader(mContext);
        mOptions = PhotoApplication.getDisplayOptions(mContext, R.drawable.instazzthumb_3x);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout, relativelayout_back;
        public TextView filterCategoryName;
        public View content;
        public ImageView filterThumbImage, filterback,background_store;


        public MyViewHolder(View view) {
            super(view);
            content=view;
            filterCategoryName = (TextView) view.findViewById(R.id.categoryName);
            filterThumbImage = (ImageView) view.findViewById(R.id.filterThumbImage);
            background_store=(ImageView)view.findViewById(R.id.background_store);

            relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_image);
            relativelayout_back = (RelativeLayout) view.findViewById(R.id.relativelayout_back);
            filterback = (ImageView) view.findViewById(R.id.filterback);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listrwo_filter_bottom, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final BackgroundBottomThumbPojo backgroundItemBottomThumbPojo = backgroundBottomThumbPojoList.get(position);
        holder.filterCategoryName.setText(backgroundItemBottomThumbPojo.getCategoryName());

        // filterback marks the selected row. INVISIBLE keeps its space, so rows do not shift when
        // the mark moves.
        if (selectedposition == position) {
            holder.filterback.setVisibility(View.VISIBLE);
        } else {
            holder.filterback.setVisibility(View.INVISIBLE);
        }

        // Branch order matters because the leading slots are checked before the last slot. For a
        // list of 6, rows 0 and 1 show the blur drawable, row 2 the color drawable, rows 3 and 4
        // load files, and row 5 is the store tile. With only 3 items, row 2 matches the color case
        // and no store tile appears.
        if (!isTemplateView) {
            if (position == 0) {


                // Clearing the background and calling displayImage with null before setting the
                // drawable makes the loader drop any pending load tied to this recycled view. That
                // way a late file thumbnail does not land on top of the built-in tile.
                holder.filterThumbImage.setBackground(null);

                holder.background_store.setVisibility(View.INVISIBLE);
                mLoader.displayImage(null, holder.filterThumbImage, mOptions);
                holder.filterThumbImage.setBackground(mContext.getResources().getDrawable(R.drawable.blurbackground));

            } else if (position == 1) {
                holder.filterThumbImage.setBackground(null);

                holder.background_store.setVisibility(View.INVISIBLE);
                mLoader.displayImage(null, holder.filterThumbImage, mOptions);
                holder.filterThumbImage.setBackground(mContext.getResources().getDrawable(R.drawable.blurbackground));

            } else if (position == 2) {
                holder.background_store.setVisibility(View.INVISIBLE);
                holder.filterThumbImage.setBackground(null);

                mLoader.displayImage(null, holder.filterThumbImage, mOptions);

                holder.filterThumbImage.setBackground(mContext.getResources().getDrawable(R.drawable.colorbackground));
            } else if (position == backgroundBottomThumbPojoList.size() - 1) {

                holder.filterThumbImage.setBackground(null);
                mLoader.displayImage(null, holder.filterThumbImage, mOptions);
                // The last slot is the only one that makes the store overlay visible. Every other
                // branch hides it, which recycled holders need.
                holder.background_store.setVisibility(View.VISIBLE);
                holder.filterThumbImage.setBackground(mContext.getResources().getDrawable(R.drawable.instazzthumb_3x));


            } else {
                String imagePath = backgroundItemBottomThumbPojo.getImagepath();
                holder.background_store.setVisibility(View.INVISIBLE);

                // With a null path, no image call is made for this row.
                if (imagePath != null) {



                    holder.filterThumbImage.setBackground(null);

                    mLoader.displayImage(null, holder.filterThumbImage, mOptions);
                    String imageurl = "file:///" + imagePath;
                    mLoader.displayImage(imageurl, holder.filterThumbImage, mOptions);
                }
            }
        } else {
            // Template layout: only row 0 is a built-in color tile and the last row is the store
            // tile. For a list of 4, rows 1 and 2 load files.
            if (position == 0) {

                holder.background_store.setVisibility(View.INVISIBLE);

                holder.filterThumbImage.setBackground(null);

                mLoader.displayImage(null, holder.filterThumbImage, mOptions);

                holder.filterThumbImage.setBackground(mContext.getResources().getDrawable(R.drawable.colorbackground));
            } else if (position == backgroundBottomThumbPojoList.size() - 1) {

                holder.filterThumbImage.setBackground(null);
                mLoader.displayImage(null, holder.filterThumbImage, mOptions);
                holder.background_store.setVisibility(View.VISIBLE);
                holder.filterThumbImage.setBackground(mContext.getResources().getDrawable(R.drawable.instazzthumb_3x));


            } else {
                holder.background_store.setVisibility(View.INVISIBLE);

                String imagePath = backgroundItemBottomThumbPojo.getImagepath();
                if (imagePath != null) {

                    holder.filterThumbImage.setBackground(null);
                    mLoader.displayImage(null, holder.filterThumbImage, mOptions);
                    String imageurl = "file:///" + imagePath;
                    mLoader.displayImage(imageurl, holder.filterThumbImage, mOptions);
                }
            }
        }


        // Passes the bind-time position. The listener decides what a tap does, including any call
        // back to setSelection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundBottomInterface.onBackgroundBottomItemClickListener(position);


            }
        });

    }

    /**
     * Stores the previous index first so both the row losing the mark and the row gaining it are
     * rebound. Moving from the default 0 to 4 rebinds rows 0 and 4.
     */
    public void setSelection(int position) {

        int previousItem = selectedposition;

        selectedposition = position;
        notifyItemChanged(previousItem);
        notifyItemChanged(position);

    }

    @Override
    public int getItemCount() {
        return backgroundBottomThumbPojoList.size();
    }


}
