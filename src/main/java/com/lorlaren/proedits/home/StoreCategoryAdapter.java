/*
 * Binds a list of StoreCategoryModel entries to rows inflated from item_template_category. Each
 * row shows the entry's name in a TextView and a rounded background that marks whether the entry's
 * tab flag is set. The adapter keeps the caller's list reference, so the caller can flip the flags
 * on that list and then notify the adapter to redraw the highlight. The adapter attaches no click
 * handling of its own.
 */
package com.lorlaren.proedits.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;

import java.util.List;

public class StoreCategoryAdapter extends RecyclerView.Adapter<StoreCategoryAdapter.MyViewHolder> {
    private Context context;
    private List<StoreCategoryModel> categoryList;

    public StoreCategoryAdapter(List<StoreCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_template_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(categoryList.get(position).getName());
        // Both branches set a background because a recycled holder keeps the previous row's
        // drawable, so dropping the else would leave a stale highlight.
        if (categoryList.get(position).istabselected())
            holder.title.setBackgroundResource(R.drawable.rounded_temp_selected);
        else
            holder.title.setBackgroundResource(R.drawable.rounded_temp);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.template_categoryname);
        }
    }
}
