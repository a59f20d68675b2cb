/*
 * Builds icon-and-caption rows from a list of MainMenuModel entries using the item_text_menu
 * layout. The selected entry is drawn over the purple circle and the rest over the plain circle. A
 * tap reports the row's index through the MainMenuClickInterface. The select flags are rewritten
 * only by update, which changes the shared models and then redraws every row.
 */
package com.lorlaren.proedits.rotate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface;
import com.lorlaren.proedits.mainmenu.MainMenuModel;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder> {

    /**
     * Used only to resolve the circle drawables while binding.
     */
    private Context mContext;

    /**
     * The caller's own list; select flags set by update are visible to it.
     */
    private List<MainMenuModel> menuModelList;
    private MainMenuClickInterface mainMenuClickInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public AppCompatImageView menuImage;
        public LinearLayout lnSelect;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.mainmenu_title);
            menuImage = (AppCompatImageView) view.findViewById(R.id.mainmenu_image);
            lnSelect = (LinearLayout) view.findViewById(R.id.lnSelect);
        }
    }

    public TextAdapter(Context context, List<MainMenuModel> moviesList, MainMenuClickInterface mainMenuClickInterface) {
        this.mContext = context;
        this.menuModelList = moviesList;
        this.mainMenuClickInterface = mainMenuClickInterface;
    }

    /**
     * Gives the select flag to the entry at position and removes it from every other entry, then
     * rebinds all rows. With three items, update(1) leaves only the middle one selected. A
     * position past the end clears all flags. On an empty list the method returns without a
     * redraw.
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
                .inflate(R.layout.item_text_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MainMenuModel model = menuModelList.get(position);
        // Called even when the name is null, in which case the caption shows as empty.
        holder.title.setText(model.getBottomTextName());
        holder.menuImage.setImageResource(model.getImageid());
        holder.itemView.setTag(model.getTag());
        // Chosen anew each bind because holders move between positions; dropping the else branch
        // would let a stale purple circle survive.
        if (model.isSelect()) {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circlepurpal));
        } else {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
        }
        // Each bind installs a fresh listener that reports the position captured at that moment.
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
