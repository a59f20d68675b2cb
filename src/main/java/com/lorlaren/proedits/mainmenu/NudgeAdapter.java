/*
 * Shows icon-only nudge items, each drawn from Nudge.getImage(), and reports taps to
 * MainMenuClickInterface by position. Rows at positions 0 to 3 get a LongClick touch listener
 * built with 800L, and both a single click and a continuous press call the listener. Later rows
 * use an ordinary click listener. getItemViewType returns the position itself, so every row has
 * its own view type and a holder is reused only for the same position. This keeps the touch
 * listener set on the first four rows from appearing on other rows, since binding never clears it.
 */
package com.lorlaren.proedits.mainmenu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.Nudge;
import com.lorlaren.proedits.utilities.LongClick;

import java.util.List;

public class NudgeAdapter extends RecyclerView.Adapter<NudgeAdapter.MyViewHolder> {

    private List<Nudge> menuModelList;
    private Context mContext;
    private MainMenuClickInterface mainMenuClickInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView menuImage;

        public MyViewHolder(View view) {
            super(view);
            menuImage = view.findViewById(R.id.mainmenu_image);
        }
    }


    public NudgeAdapter(Context mContext, List<Nudge> moviesList,
                        MainMenuClickInterface mainMenuClickInterface) {
        this.mContext = mContext;
        this.menuModelList = moviesList;
        this.mainMenuClickInterface = mainMenuClickInterface;
    }

    /**
     * Direct index lookup into the list; a position outside the list throws, as List.get does.
     */
    public Nudge getItem(int position)
    {
        return this.menuModelList.get(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemmainmenu_nudge, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Nudge mainMenuModel = menuModelList.get(position);
        holder.menuImage.setImageResource(mainMenuModel.getImage());

        // The first four items also react to a held press
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            // The 800L value is handed to LongClick, which decides when a touch counts as a
            // continuous press versus a single click.
            holder.itemView.setOnTouchListener(new LongClick(800L) {
                @Override
                public void onCountinousePress() {
                    // A held press sends the same callback as a tap, so the listener receives no
                    // signal telling the two apart.
                    mainMenuClickInterface.onMainMenuItemClick(position);
                    Log.d("data", "sssssss");
                }

                @Override
                public void removeCountinousePress() {
                    // A cancelled press only logs and sends nothing to the listener.
                    Log.d("data", "sssssss Cancel");
                }

                @Override
                public void onSingleClick() {
                    Log.d("data", "sssssss Click");
                    mainMenuClickInterface.onMainMenuItemClick(position);
                }
            });

        } else
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainMenuClickInterface.onMainMenuItemClick(position);
                }
            });
    }

    @Override
    public int getItemCount() {
        return menuModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions. RecyclerView consults them only when stable ids are enabled.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder carrying the touch
        // listener from rows 0 to 3 is never bound to a later row. For example, position 5 always
        // gets a holder created for type 5.
        return position;
    }

}
