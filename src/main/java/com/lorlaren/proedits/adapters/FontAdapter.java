/*
 * Feeds a list view with font entries, showing each font's name in its own typeface and reusing
 * row views through a holder stored in each row's tag.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.Font_Model;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Font_Model> fontDataList;


    public FontAdapter(Context context, ArrayList<Font_Model> font_modelArrayList) {

        mContext = context;
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontDataList = font_modelArrayList;
    }


    @Override
    public int getCount() {
        return fontDataList.size();
    }

    @Override
    public Object getItem(final int position) {
        return fontDataList.get(position);
    }

    // The position doubles as the item id.
    @Override
    public long getItemId(final int position) {
        return position;
    }

    // Shows each font name rendered in its own typeface.
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is supplied; its TextView is found once and
        // kept in the tag, so later binds skip the lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.listraw_textfont, null);
            viewHolder = new ViewHolder();
            viewHolder.textstring = view.findViewById(R.id.tvTextFont);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both text and typeface are set on every bind because a recycled row still carries the
        // previous font's values.
        viewHolder.textstring.setText(fontDataList.get(position).getFontName());
        viewHolder.textstring.setTypeface(fontDataList.get(position).getFontFace());
        return view;
    }


    /**
     * Holds the row's TextView so it can be reused across binds.
     */
    public class ViewHolder {
        TextView textstring;
    }
}
