/*
 * Adapter that shows a list of background items as labelled thumbnail tiles, loading each
 * thumbnail from its URL through the shared image loader and highlighting one selected row. A tap
 * only reports the row position to the supplied click interface. The owner moves the highlight by
 * calling setSelection, which rebinds just the old and new rows.
 */
package com.lorlaren.proedits.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlaren.proedits.PhotoApplication;
import com.lorlaren.proedits.R;

import java.util.List;

public class BackgroudItemAdapter  extends RecyclerView.Adapter<BackgroudItemAdapter.MyViewHolder> {
    private List<BackgroundItemPojo> backgroundItemPojoList;
    private Context mContext;
    /**
     * Index of the highlighted row. At -1 no position matches, so nothing is highlighted until
     * setSelection is called.
     */
    private int selectedposition= -1;
    private ImageLoader mLoader;
    private DisplayImageOptions mOptions;
    private BackgroundItemClickInterface backgroundItemClickInterface;





    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv,ivStar;
        TextView tv;
        public View content;


        public MyViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.img1);
            ivStar=(ImageView)view.findViewById(R.id.ivStarImage);
            tv = (TextView) view.findViewById(R.id.effectTextView);
        }
    }

    /**
     * The select argument is not read, so the highlight starts at -1 whatever value is passed.
     */
    public BackgroudItemAdapter(Context mContext, List<BackgroundItemPojo> backgroundItemPojoList, int select, BackgroundItemClickInterface backgroundItemClickInterface) {
        this.backgroundItemPojoList = backgroundItemPojoList;
        this.mContext = mContext;
        mLoader = PhotoApplication.getImageLoader(mContext);
        mOptions = PhotoApplication.getDisplayOptions(mContext, R.drawable.instazzthumb_3x);
        this.backgroundItemClickInterface=backgroundItemClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listraw_effect, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches set a color because holders are reused; without the white reset a recycled
        // row would keep the primary-color label of the row it last showed.
        if (selectedposition == position) {
            holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));// for selected tab
        } else {
            holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));// for unselected tab
        }
        {
            BackgroundItemPojo backgroundItemPojo= backgroundItemPojoList.get(position);
            holder.tv.setText(backgroundItemPojo.getThumbName());


            String thumbImageUrl =backgroundItemPojo.getThumbImageUrl() ;

            if (backgroundItemPojoList.get(position) != null) {
                mLoader.displayImage(thumbImageUrl, holder.iv, mOptions);
            }else {
                mLoader.displayImage("", holder.iv, mOptions);
            }

        }


        // The position captured here is the one at bind time. It goes unchanged to the click
        // interface, which decides what a tap does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                BackgroudItemAdapter.this.backgroundItemClickInterface.onBackgroundItemClickListener(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return backgroundItemPojoList.size();
    }


    /**
     * Saves the old index before overwriting it so both the row losing the highlight and the row
     * gaining it are rebound. For example, moving from 2 to 5 rebinds only rows 2 and 5.
     */
    public void setSelection(int position) {

        int previousItem = selectedposition;

        selectedposition = position;
        notifyItemChanged(previousItem);
        notifyItemChanged(position);

    }
}
