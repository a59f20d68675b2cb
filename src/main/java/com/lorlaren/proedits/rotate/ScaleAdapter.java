/*
 * Fills a RecyclerView with text-only rows using the itemmainmenu_scale layout, showing each
 * MainMenuModel's tag as the label. The selected entry gets a white rectangle background and the
 * others a black one. A tap passes the row's index to the MainMenuClickInterface. update moves the
 * select flag across the shared models and redraws all rows.
 */
package com.lorlaren.proedits.rotate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface;
import com.lorlaren.proedits.mainmenu.MainMenuModel;

import java.util.List;

public class ScaleAdapter extends RecyclerView.Adapter<ScaleAdapter.MyViewHolder> {

    /**
     * Only used to load the rectangle drawables when binding.
     */
    private Context mContext;

    /**
     * Shared by reference with the caller; update changes its models directly.
     */
    private List<MainMenuModel> menuModelList;
    private MainMenuClickInterface mainMenuClickInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvScaleName;
        public LinearLayout lnSelect;

        public MyViewHolder(View view) {
            super(view);
            tvScaleName = (TextView) view.findViewById(R.id.tvScaleName);
            lnSelect = (LinearLayout) view.findViewById(R.id.lnSelect);
        }
    }

    public ScaleAdapter(Context context, List<MainMenuModel> moviesList, MainMenuClickInterface mainMenuClickInterface) {
        this.mContext = context;
        this.menuModelList = moviesList;
        this.mainMenuClickInterface = mainMenuClickInterface;
    }

    /**
     * Selects only the entry at position and deselects the rest, then rebinds the whole list. For
     * two items, update(1) leaves index 1 selected and index 0 cleared. An out-of-range position
     * clears both. An empty list skips the redraw entirely.
     */
    public void update(int position) {
        if (menuModelList.size() > 0) {
            for (int i = 0; i < menuModelList.size(); i++) {
                if (i == position) {
                    menuModelList.get(i).setSelect(true);
                } else {
                    menuModelList.get(i).setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemmainmenu_scale, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MainMenuModel model = menuModelList.get(position);
        // The label comes from the tag, not from the bottom text name used by the other menus.
        holder.tvScaleName.setText(model.getTag());
        // Always sets one of the two backgrounds, so a reused holder never keeps the previous
        // row's look.
        if (model.isSelect()) {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_white));
        } else {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_black));
        }
        // The callback gets the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainMenuClickInterface.onMainMenuItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuModelList.size();
    }
}
