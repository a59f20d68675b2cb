/*
 * RecyclerView adapter that lists font names, each drawn in its own Typeface, with one row tinted
 * colorPrimary as selected. Taps are passed to a FontItemInterFace, which in FontHelper moves the
 * selection and forwards the chosen Typeface.
 */
package com.lorlaren.proedits.font;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.Font_Model;

import java.util.List;

public class FontItemAdapter extends RecyclerView.Adapter<FontItemAdapter.MyViewHolder> {

    private List<Font_Model> fontList;
    private Context mContext;
    /**
     * Starts at -1 so no row is tinted until the first setSelection.
     */
    private int selectedposition = -1;
    private FontItemInterFace fontItemInterFace;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View content;
        public TextView fontName;

        public MyViewHolder(View view) {
            super(view);
            content = view;
            fontName = view.findViewById(R.id.tvTextFont);
        }
    }


    public FontItemAdapter(Context mContext, List<Font_Model> background, FontItemInterFace fontItemInterFace) {
        this.fontList = background;
        this.mContext = mContext;
        this.fontItemInterFace = fontItemInterFace;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listraw_textfont, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.fontName.setText(fontList.get(position).getFontName());
        // Each name is drawn in the font it names, so the list previews every font.
        holder.fontName.setTypeface(fontList.get(position).getFontFace());

        // Both branches set a colour, which resets rows reused from a previously selected
        // position.
        if (selectedposition == position){
            holder.fontName.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        }else {
            holder.fontName.setTextColor(ContextCompat.getColor(mContext,R.color.textColorPrimary));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontItemInterFace.onFontItemClickListnear(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    /**
     * Only the previous and new rows are rebound; e.g. moving from 0 to 3 redraws rows 0 and 3.
     */
    public void setSelection(int position){
        int previous = selectedposition;
        selectedposition = position;
        notifyItemChanged(previous);
        notifyItemChanged(selectedposition);
    }
}
