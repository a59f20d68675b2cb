/*
 * Shows main-menu entries from a shared MainMenuModel list as caption, icon and circular backdrop
 * rows. Its behaviour matches MainMenuAdapter line for line. Taps report only the row position to
 * MainMenuClickInterface. Highlighting moves only when update(position) rewrites every entry's
 * flag and triggers a full redraw, so a caller that wants a tap to move the highlight must call
 * update itself.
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

public class MainMenuSelectionAdapter extends RecyclerView.Adapter<MainMenuSelectionAdapter.MyViewHolder> {

    private List<MainMenuModel> menuModelList;
    private Context mContext;
    private MainMenuClickInterface mainMenuClickInterface;

    /**
     * For four entries and position 2, the flags become false, false, true, false. An index that
     * matches no entry clears every highlight.
     */
    public void update(int position) {
        // With no entries there is nothing to mark, so no refresh is requested.
        if (menuModelList.size() > 0) {
            for (int i = 0; i < menuModelList.size(); i++) {
                if (i == position) {
                    menuModelList.get(i).setSelect(true);
                } else {
                    menuModelList.get(i).setSelect(false);
                }
            }
            // A full refresh is required because the row that lost its selection is not remembered
            // and must be redrawn too.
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


    public MainMenuSelectionAdapter(Context mContext, List<MainMenuModel> moviesList,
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
        // The tag set on the row lets anything holding the view identify the entry it represents.
        holder.itemView.setTag(mainMenuModel.getTag());

        // Each bind sets one of the two circles, overwriting whatever a recycled holder showed.
        if (mainMenuModel.isSelect())
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circlepurpal));
        else
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circle));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This sends the position captured when the row was bound, which stays accurate
                // only while the list order is unchanged.
                mainMenuClickInterface.onMainMenuItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuModelList.size();
    }
}
