/*
 * Backs a RecyclerView of shape items from a list of MainMenuModel entries. Each row shows the
 * item's image, an optional caption and a purple or plain circle chosen by its select flag. A tap
 * passes the tapped index to the MainMenuClickInterface. Select flags change only through update,
 * which the caller invokes with an index. getImageMask lets the caller read back the image
 * resource stored at an index.
 */
package com.lorlaren.proedits.platter;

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

public class ShapeImageAdapter extends RecyclerView.Adapter<ShapeImageAdapter.MyViewHolder> {

    /**
     * Used only to load the two circle drawables while binding.
     */
    private Context mContext;

    /**
     * Holds the same list object the constructor received, not a copy, so update's flag changes
     * land in the caller's models too.
     */
    private List<MainMenuModel> menuModelList;
    private MainMenuClickInterface mainMenuClickInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout lnSelect;
        public AppCompatImageView menuImage;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.mainmenu_title);
            lnSelect = (LinearLayout) view.findViewById(R.id.lnSelect);
            menuImage = (AppCompatImageView) view.findViewById(R.id.mainmenu_image);
        }
    }

    public ShapeImageAdapter(Context context, List<MainMenuModel> menuModelList, MainMenuClickInterface mainMenuClickInterface) {
        this.mContext = context;
        this.menuModelList = menuModelList;
        this.mainMenuClickInterface = mainMenuClickInterface;
    }

    /**
     * Marks exactly the entry at position as selected, clears every other entry and then rebinds
     * all rows. With four items, update(2) leaves only index 2 selected. A position outside
     * 0..size-1 clears every flag. An empty list is left untouched and no redraw is requested.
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

    /**
     * Returns the image resource id stored at position, or 0 when the list is empty. On a
     * non-empty list, an out-of-range position throws IndexOutOfBoundsException from List.get.
     */
    public int getImageMask(int position) {
        if (menuModelList.size() > 0) {
            return menuModelList.get(position).getImageid();
        }
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemmainmenu_shape, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MainMenuModel model = menuModelList.get(position);
        // The caption is set only for a non-null, non-empty name; otherwise the TextView keeps
        // whatever text it already holds.
        if (model.getBottomTextName() != null && !model.getBottomTextName().isEmpty()) {
            holder.tvTitle.setText(model.getBottomTextName());
        }
        holder.menuImage.setImageResource(model.getImageid());
        holder.itemView.setTag(model.getTag());
        // The background is chosen again on every bind, which is how update's notifyDataSetChanged
        // moves the purple highlight.
        if (model.isSelect()) {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circlepurpal));
        } else {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
        }
        // The callback receives the position captured at bind time, not the model.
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

    /**
     * The id is the position itself, so it follows the index rather than the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position reports its own view type, so a holder is only reused for the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
