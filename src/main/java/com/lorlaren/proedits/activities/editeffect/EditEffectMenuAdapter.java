/*
 * Adapter for a row of edit-effect menu buttons, each built from an EditEffectModel's label, icon
 * and tag. It keeps one highlighted position: the row bound at that index gets the purple circle
 * background and the rest get the plain circle. A tap first moves the highlight with setSelection
 * and then reports the position to the EditEffectClickInterface passed to the constructor.
 */
package com.lorlaren.proedits.activities.editeffect;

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

public class EditEffectMenuAdapter extends RecyclerView.Adapter<EditEffectMenuAdapter.MyViewHolder> {

    private Context mContext;
    private List<EditEffectModel> editEffectModelList;
    /**
     * Defaults to 0, so the first item is highlighted before any tap.
     */
    private int selectedposition;
    private EditEffectClickInterface editEffectClickInterface;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView menuImage;
        public LinearLayout lnSelect;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.mainmenu_title);
            menuImage = (ImageView) view.findViewById(R.id.mainmenu_image);
            lnSelect=(LinearLayout)view.findViewById(R.id.lnSelect);


        }
    }


    public EditEffectMenuAdapter(Context mContext, List<EditEffectModel> editEffectModelList, EditEffectClickInterface editEffectClickInterface) {
        this.mContext = mContext;
        this.editEffectModelList = editEffectModelList;
        this.editEffectClickInterface=editEffectClickInterface;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemmainmenu_edit, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
         EditEffectModel editEffectModel = editEffectModelList.get(position);
        holder.title.setText(editEffectModel.getBottomTextName());
        holder.menuImage.setImageResource(editEffectModel.getImageid());
        // The model's tag is attached to the row view through setTag.
        holder.itemView.setTag(editEffectModel.getTag());
        if(selectedposition==position)
        {
            // Backgrounds are chosen on every bind because recycled rows keep the drawable from
            // their previous position.
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circlepurpal));
        }else {
            holder.lnSelect.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves before the callback runs, so the redraw of old and new rows
                // is already requested when the listener is told.
                setSelection(position);
                editEffectClickInterface.onEditEffectItemClick(position);

            }
        });

    }


    @Override
    public int getItemCount() {
        return editEffectModelList.size();
    }

    /**
     * Redraws only the old and new rows; for example, moving from 0 to 3 rebinds rows 0 and 3, and
     * selecting the current position notifies that row twice.
     */
    public void setSelection(int position) {
        int oldPosition=selectedposition;
        selectedposition=position;
        notifyItemChanged(oldPosition);

        notifyItemChanged(position);
    }
    /**
     * Returns the model at this index straight from the list, so an index outside the list throws.
     */
    public EditEffectModel getItem(int position) {
        return editEffectModelList.get(position);
    }

}
