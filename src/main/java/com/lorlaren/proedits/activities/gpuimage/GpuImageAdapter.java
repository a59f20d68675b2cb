/*
 * Binds a list of menu models to RecyclerView rows, each showing a title, an icon and a circle
 * background that is purple for the selected item and plain otherwise. The adapter keeps the
 * caller's list and changes its selection flags in update, then asks for a full rebind. A click
 * only reports the row's bound position through the click interface, so the caller decides whether
 * to call update afterwards.
 */
package com.lorlaren.proedits.activities.gpuimage;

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

public class GpuImageAdapter extends RecyclerView.Adapter<GpuImageAdapter.MyViewHolder> {

    /**
     * Holds the caller's own list instance, so changes made through it elsewhere appear on the
     * next bind.
     */
    private List<MainMenuModel> menuModelList;
    /**
     * Used only to load the two background drawables while binding.
     */
    private Context mContext;
    private MainMenuClickInterface mainMenuClickInterface;

    public GpuImageAdapter(Context context, List<MainMenuModel> menuList, MainMenuClickInterface mainMenuClickInterface) {
        this.mContext = context;
        this.menuModelList = menuList;
        this.mainMenuClickInterface = mainMenuClickInterface;
    }

    // Marks only the item at the given position as selected.
    public void update(int selectedPosition) {
        // On an empty list nothing is marked and no refresh is requested; a position outside the
        // list, such as -1, clears every flag.
        if (this.menuModelList.size() > 0) {
            for (int index = 0; index < this.menuModelList.size(); ++index) {
                if (index == selectedPosition) {
                    this.menuModelList.get(index).setSelect(true);
                } else {
                    this.menuModelList.get(index).setSelect(false);
                }
            }

            // A full refresh is needed because the previously selected row, wherever it sits, must
            // lose its purple circle.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemmainmenu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MainMenuModel menuModel = menuModelList.get(position);
        // A null or empty name clears the title text.
        if (menuModel.getBottomTextName() != null && !menuModel.getBottomTextName().isEmpty()) {
            holder.tvTitle.setText(menuModel.getBottomTextName());
        } else {
            holder.tvTitle.setText("");
        }
        // getImageid is used as a drawable resource id.
        holder.menuImage.setImageResource(menuModel.getImageid());

        // The background is set in both branches because a recycled holder still shows the
        // previous row's background.
        if (menuModel.isSelect()) {
            holder.lnSelect.setBackground(this.mContext.getResources().getDrawable(R.drawable.circlepurpal));
        } else {
            holder.lnSelect.setBackground(this.mContext.getResources().getDrawable(R.drawable.circle));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reports the position captured when this row was bound, not one looked up at
                // click time.
                mainMenuClickInterface.onMainMenuItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout lnSelect;
        public AppCompatImageView menuImage;

        /**
         * These ids must exist in the itemmainmenu layout inflated in onCreateViewHolder.
         */
        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.mainmenu_title);
            lnSelect = (LinearLayout) view.findViewById(R.id.lnSelect);
            menuImage = (AppCompatImageView) view.findViewById(R.id.mainmenu_image);
        }
    }
}
