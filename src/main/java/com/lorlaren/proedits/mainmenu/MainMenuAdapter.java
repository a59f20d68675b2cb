/*
 * Renders main-menu entries from a shared list of MainMenuModel, each entry showing a caption, an
 * icon and a circular backdrop. A tap only forwards the row position to MainMenuClickInterface and
 * does not change the selection itself. The selection changes only when update(position) is
 * called: it marks that entry selected, clears the others and redraws every row. After that
 * redraw, onBindViewHolder shows the purple circle for the selected entry and the plain circle for
 * the rest.
 */
package com.lorlaren.proedits.mainmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {

    private List<MainMenuModel> menuModelList;
    private Context mContext;
    private MainMenuClickInterface mainMenuClickInterface;

    /**
     * For a list of three entries and position 1, the flags become false, true, false. A position
     * outside the list, such as -1, leaves every entry unselected.
     */
    public void update(int position) {
        // An empty list skips both the loop and the refresh.
        if (menuModelList.size() > 0) {
            for (int i = 0; i < menuModelList.size(); i++) {
                if (i == position) {
                    menuModelList.get(i).setSelect(true);
                } else {
                    menuModelList.get(i).setSelect(false);
                }
            }
            // The whole list is refreshed because the previously selected row also changes, and
            // its index is not tracked.
            notifyDataSetChanged();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout lnSelect;
        public AppCompatImageView menuImage;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.mainmenu_title);
            menuImage = view.findViewById(R.id.mainmenu_image);
            lnSelect = view.findViewById(R.id.lnSelect);
        }
    }


    public MainMenuAdapter(Context mContext, List<MainMenuModel> moviesList,
                           MainMenuClickInterface mainMenuClickInterface) {
        this.mContext = mContext;
        this.menuModelList = moviesList;
        this.mainMenuClickInterface = mainMenuClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemmainmenu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MainMenuModel mainMenuModel = menuModelList.get(position);
        holder.title.setText(mainMenuModel.getBottomTextName());
        holder.menuImage.setImageResource(mainMenuModel.getImageid());
        // The entry's tag is stored on the row view, so code holding only the view can tell which
        // entry it shows.
        holder.itemView.setTag(mainMenuModel.getTag());

        // Both backgrounds are assigned explicitly because recycled holders keep whichever circle
        // they showed before.
        if (mainMenuModel.isSelect())
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circlepurpal));
        else
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circle));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the position captured at bind time, so rows must be rebound after
                // entries move for the reported index to stay correct.
                mainMenuClickInterface.onMainMenuItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuModelList.size();
    }
}
