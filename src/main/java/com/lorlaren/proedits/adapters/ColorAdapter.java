/*
 * Supplies colour swatches to an adapter view from a list of ColMod entries, each drawn as a
 * rectangle filled with its colour. setSelecetionPos marks one entry and refreshes the view, and
 * getView then shows the selection overlay on the marked entry.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.model.ColMod;

import java.util.ArrayList;

public class ColorAdapter extends BaseAdapter {

    LayoutInflater inflater;
    GradientDrawable shape;
    private Context context;
    private ArrayList<ColMod> colMods;
    private int[] res;
    Gallery.LayoutParams params;


    public ColorAdapter(Context c, ArrayList<ColMod> cls) {
        context = c;
        colMods = cls;

        int dim = (int) c.getResources().getDimension(R.dimen.img_bg_height_width_100);

        params = new Gallery.LayoutParams(dim, dim);
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.colMods.size();
    }

    /**
     * Sets favs to true on the entry at pos and to false on every other entry, then refreshes;
     * with four colours, pos 2 leaves only index 2 marked. A pos outside the list clears every
     * mark, and an empty list skips the refresh.
     */
    public void setSelecetionPos(int pos) {
        if (this.colMods.size() > 0) {
            for (int y = 0; y < this.colMods.size(); y++) {
                if (y == pos) {
                    this.colMods.get(y).setFavs(true);
                } else {
                    this.colMods.get(y).setFavs(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        return this.colMods.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call without reusing convertView, fills a new rectangle
     * GradientDrawable with the entry's getKolor value, and shows or hides the overlay from
     * isFavs. If anything throws, the row is still returned, only partly set up.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = new View(this.context);
        try {
            view = inflater.inflate(R.layout.listraw_col, null);
            shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(colMods.get(position).getKolor());
            view.findViewById(R.id.flColParent).setBackgroundDrawable(this.shape);
            if (this.colMods.get(position).isFavs()) {
                view.findViewById(R.id.relativelayoutSelectedColorView).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.relativelayoutSelectedColorView).setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException exception) {
            exception.getMessage();
        } catch (Exception e) {
            Log.e(getClass().getName(), "getView Error==>" + e.getMessage());
        }
        return view;
    }
}
