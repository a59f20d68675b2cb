/*
 * Shows a list of Nudge entries as image tiles in a RecyclerView and reports each tap to the
 * supplied MainMenuClickInterface as the item's position. onCreateViewHolder inflates the item
 * layout, and onBindViewHolder sets the tile's image from the model's resource id and attaches a
 * listener. Positions 0, 1, 3 and 4 get a LongClick touch listener so that held presses are
 * reported too; all other positions get a plain click listener.
 */
package com.lorlaren.proedits.nudge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface;
import com.lorlaren.proedits.model.Nudge;
import com.lorlaren.proedits.utilities.LongClick;

import java.util.List;

public class ImageNudgeAdapter extends RecyclerView.Adapter<ImageNudgeAdapter.MyViewHolder> {

    /**
     * Held by reference as given; getItemCount and binding read it directly.
     */
    private List<Nudge> menuModelList;
    private Context mContext;
    private MainMenuClickInterface mainMenuClickInterface;

    public ImageNudgeAdapter(Context mContext, List<Nudge> menuModelList,
                             MainMenuClickInterface mainMenuClickInterface) {
        this.mContext = mContext;
        this.menuModelList = menuModelList;
        this.mainMenuClickInterface = mainMenuClickInterface;
    }

    public Nudge getItem(int i) {
        return menuModelList.get(i);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemmainmenu_nudge, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // getImage supplies a drawable resource id, applied with setImageResource.
        Nudge menuModel = menuModelList.get(position);
        holder.menuImage.setImageResource(menuModel.getImage());

        // Only these four positions react to a held press; position 2 and any from 5 up are
        // tap-only.
        if (position == 0 || position == 1 || position == 3 || position == 4) {

            holder.itemView.setOnTouchListener(new LongClick(800L) {

                @Override
                public void onCountinousePress() {
                    // A held press reports the same position as a single tap, so the callback
                    // cannot tell them apart.
                    mainMenuClickInterface.onMainMenuItemClick(position);
                }
                @Override
                public void onSingleClick() {
                    mainMenuClickInterface.onMainMenuItemClick(position);
                }

                @Override
                public void removeCountinousePress() {
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainMenuClickInterface.onMainMenuItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return menuModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView menuImage;

        public MyViewHolder(View view) {
            super(view);
            menuImage = view.findViewById(R.id.mainmenu_image);
        }
    }

}
