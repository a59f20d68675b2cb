/*
 * Feeds a grid of cut image pieces, where each InstagramCut holds a file path and a selected flag.
 * Binding loads the file with Glide and labels the tile with its 1-based number, or with a check
 * mark once the piece is selected. Tapping an unselected tile shares its file and reports the
 * position. ShareCutActivity's listener answers by calling updateItem, which marks that piece and
 * every earlier one as selected, then redraws the grid.
 */
package com.lorlaren.proedits.activities.cutimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.interfaces.onItemClickRecycle;
import com.lorlaren.proedits.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdaptercutpic extends RecyclerView.Adapter<ImageAdaptercutpic.MyViewHolder> {

    private Context mContext;
    private onItemClickRecycle onItemClickRecycle;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the
     * selection flags set here change the caller's items too.
     */
    private List<InstagramCut> cutBitmap=new ArrayList<>();
    private int imageSelected;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public FrameLayout frameAlpha;
        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.shareid);
            imageView = (ImageView) view.findViewById(R.id.image);
            frameAlpha = (FrameLayout) view.findViewById(R.id.frameAlpha);
        }
    }



    public ImageAdaptercutpic(Context mContext, List<InstagramCut> cutBitmaps, int selection, com.lorlaren.proedits.interfaces.onItemClickRecycle onItemClickRecycle) {
        this.mContext = mContext;
        this.cutBitmap = cutBitmaps;
        imageSelected=selection;
        this.onItemClickRecycle = onItemClickRecycle;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cutgrid_rwo, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
      // The item and position are captured as final, so the click listener below acts on the data
      // this row was bound with.
      final  InstagramCut instagramCut =cutBitmap.get(position);
        File file=new File(instagramCut.getPath());
        Glide.with(mContext).load(file.getAbsoluteFile()).into(holder.imageView);
        // A selected piece shows a check mark instead of its number; for example, position 0 shows
        // "1" until it has been shared.
        if(instagramCut.isSelected())
        {
            holder.textView.setText("\u2713");
        }else {
            holder.textView.setText(""+(position+1));
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a selected piece do nothing, so a piece already marked is not shared
                // again from its tile.
                if(!instagramCut.isSelected())  {
                final  File   imagefile = new File( cutBitmap.get(position).getPath());
                    Utils.shareFile(mContext,imagefile);
                    if(onItemClickRecycle!=null)
                    {
                        onItemClickRecycle.click(position);
                    }
                }
            }
        });
    }

    public void updateItem(int position)
    {
        if(cutBitmap.size()>0) {
            for(int i=0;i<cutBitmap.size();i++)
            {
                // Walks back from the tapped index to 0, so tapping position 2 selects items 2, 1
                // and 0, and earlier pieces count as posted too.
                for(int j=position;j>=0;j--) {
                    if (!cutBitmap.get(j).isSelected()) {
                        cutBitmap.get(j).setSelected(true);

                    }
                }

            }
            // A full refresh is used because a whole range of rows may have changed their labels.
            notifyDataSetChanged();
        }


    }

    @Override
    public int getItemCount() {
        return cutBitmap.size();
    }


    /**
     * Stores the new index and redraws both the previously recorded row and the new one.
     */
    public void setSelection(int position) {
        int oldPosition=imageSelected;
        imageSelected=position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }


    @Override
    public long getItemId(int position) {
        // The adapter position itself serves as the item id.
        return position;
    }

}
