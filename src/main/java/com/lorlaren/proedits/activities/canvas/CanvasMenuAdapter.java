/*
 * Binds the ratio presets to list rows that show each preset's tag text and icon. It tracks one
 * selected row, drawn with the circlepurpal background, while every other row uses circle. A tap
 * first moves the selection, which rebinds the old and new rows, then reports the position to the
 * CanvasClickInterface given to the constructor.
 */
package com.lorlaren.proedits.activities.canvas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;

import java.util.List;

public class CanvasMenuAdapter extends RecyclerView.Adapter<CanvasMenuAdapter.MyViewHolder> {

    private Context mContext;
    private List<CanvasModel> menuModelList;
    private CanvasClickInterface canvasClickInterface;
    /**
     * Defaults to 0, so the first row starts highlighted before any tap.
     */
    private int selectedposition;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView menuImage;
        public LinearLayout lnSelect;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.mainmenu_title);
            menuImage= view.findViewById(R.id.mainmenu_image);
            lnSelect = view.findViewById(R.id.lnSelect);
        }
    }
    public CanvasMenuAdapter(Context mContext, List<CanvasModel> menuModelList, CanvasClickInterface canvasClickInterface) {
        this.mContext = mContext;
        this.menuModelList = menuModelList;
        this.canvasClickInterface = canvasClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemmainmenu, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CanvasModel menuModel = menuModelList.get(position);
        // Row text comes from getTag(), while the activity takes the ratio from getTitle().
        holder.title.setText(menuModel.getTag());
        holder.menuImage.setImageResource(menuModel.getImageid());
        holder.itemView.setTag(menuModel.getTag());
        // Each bind sets the background in both branches, because recycled holders keep the
        // drawable of the row they showed before.
        if (selectedposition == position)
        {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circlepurpal));
        }
        else
        {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Updates the highlight before the callback runs. The position used is the one
                // captured when this row was bound.
                setSelection(position);
                canvasClickInterface.onCanvasItemClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return menuModelList.size();
    }

    public void setSelection(int position) {
        // Notifying only the old and new positions rebinds just those two rows to move the
        // highlight. If they are equal, that one row is rebound twice.
        int old = selectedposition;
        selectedposition =  position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public CanvasModel getItem(int position)
    {
       return menuModelList.get(position);
    }
}
