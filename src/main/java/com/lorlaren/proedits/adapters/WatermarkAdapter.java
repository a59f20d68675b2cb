/*
 * Binds watermark choices to a RecyclerView and reports taps and long presses to an ItemListener.
 * onBindViewHolder lays out the first four positions as distinct text styles and shows an image
 * for every other position. update keeps the selection state in the items themselves, and the bind
 * step reads it back to pick the purple or plain circle background.
 */
package com.lorlaren.proedits.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.watermark.Item;

import java.util.List;

public class WatermarkAdapter extends RecyclerView.Adapter<WatermarkAdapter.MyViewHolder> {

    /**
     * Stored but not read by any method here.
     */
    private Context mContext;
    private List<Item> cardsList;
    private ItemListener mListener;


    public WatermarkAdapter(Context context, List<Item> array, ItemListener listener) {
        this.mContext = context;
        this.cardsList = array;
        this.mListener = listener;
    }

    /**
     * A null item changes nothing. Otherwise the item at position toggles select and gets
     * selectNormal true, while every other item loses both. For example, clicking the already
     * selected position 2 clears select but keeps selectNormal, so its background stays purple.
     */
    public void update(int position, Item item) {
        if (item != null) {
            for (int j = 0; j < cardsList.size(); j++) {
                if (j == position) {
                    if (cardsList.get(j).getSelect()) {
                        cardsList.get(j).setSelect(false);
                    } else {
                        cardsList.get(j).setSelect(true);
                    }
                    cardsList.get(j).setSelectNormal(true);
                } else {

                    cardsList.get(j).setSelect(false);
                    cardsList.get(j).setSelectNormal(false);
                }
                // Every item's mTitle is overwritten with the given item's mTitle, which may be
                // null.
                cardsList.get(j).setmTitle(item.getmTitle() != null ? item.getmTitle() : null);


            }
            notifyDataSetChanged();
        }
    }

    public Item getItem(int position) {
        // Returns null only for an empty list; an out-of-range position still throws.
        return cardsList.size() > 0 ? cardsList.get(position) : null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position is captured by the listeners below, so they report the position at bind time.
        final Item key = cardsList.get(position);

        // Position 0 and positions 4 and above show an image. Position 1 shows ln1 without
        // tvLorlaren, position 2 shows ln1 with tvLorlaren, and position 3 shows ln2 with tvItemName2.
        // Visibilities are set in each branch because holders are recycled.
        if (position == 0) {
            holder.tvItemName.setVisibility(View.GONE);
            holder.tvLongPress.setVisibility(View.GONE);

            holder.ivImage.setImageResource(key.getDrawableResource());
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.ln1.setVisibility(View.GONE);
            holder.ln2.setVisibility(View.GONE);
            holder.tvItemName.setText(key.getTitle());


        } else if (position == 1) {
            holder.ln1.setVisibility(View.VISIBLE);
            holder.tvLorlaren.setVisibility(View.GONE);
            holder.ln2.setVisibility(View.GONE);
            holder.tvItemName.setVisibility(View.VISIBLE);
            holder.tvLongPress.setVisibility(View.VISIBLE);

            holder.tvItemName.setText(key.getTitle());
            holder.ivImage.setVisibility(View.GONE);

        } else if (position == 2) {

            holder.ln1.setVisibility(View.VISIBLE);
            holder.ln2.setVisibility(View.GONE);
            holder.tvItemName.setVisibility(View.VISIBLE);
            holder.tvLorlaren.setVisibility(View.VISIBLE);
            holder.tvLongPress.setVisibility(View.VISIBLE);

            holder.tvItemName.setText(key.getTitle());
            holder.ivImage.setVisibility(View.GONE);

        } else if (position == 3) {
            holder.ln1.setVisibility(View.GONE);
            holder.ln2.setVisibility(View.VISIBLE);
            holder.tvLorlaren.setVisibility(View.GONE);
            holder.tvLongPress.setVisibility(View.VISIBLE);

            holder.tvItemName2.setText(key.getTitle());
            holder.ivImage.setVisibility(View.GONE);
        } else {

            holder.tvItemName.setVisibility(View.GONE);
            holder.tvLongPress.setVisibility(View.GONE);

            holder.ivImage.setImageResource(key.getDrawableResource());
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.ln1.setVisibility(View.GONE);
            holder.ln2.setVisibility(View.GONE);
            holder.tvItemName.setText(key.getTitle());

        }

        // selectNormal, set only by update, decides the highlight; select plays no part in the
        // background.
        if (key.getSelectNormal()) {
            holder.linearLayout.setBackgroundResource(R.drawable.circlepurpal);
        } else {

            holder.linearLayout.setBackgroundResource(R.drawable.circle);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when no listener was given.
                if (mListener != null)
                    mListener.onItemClick(key, position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    // Only the three text styles, positions 1 to 3, report long presses.
                    if (position == 1 || position == 2 || position == 3) {
                        mListener.onItemLongClick(key, position);
                    }

                }
                // Returning true consumes the long press, so no click follows it even at positions
                // that report nothing.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return cardsList.size();
    }

    /**
     * Looks up the row's views once per inflated item view; linearLayout is the lnSelect container
     * whose background marks selection.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvItemName, tvLorlaren, tvLongPress;
        public TextView tvItemName2;
        public ImageView ivImage;
        public LinearLayout linearLayout, ln1, ln2;


        public MyViewHolder(View view) {
            super(view);
            tvItemName = view.findViewById(R.id.tvItemName);
            tvItemName2 = view.findViewById(R.id.tvItemName2);
            tvLorlaren = view.findViewById(R.id.tvLorlaren);
            tvLongPress = view.findViewById(R.id.tvLongPress);


            ivImage = view.findViewById(R.id.ivImage);
            linearLayout = view.findViewById(R.id.lnSelect);
            ln1 = view.findViewById(R.id.ln1);
            ln2 = view.findViewById(R.id.ln2);
        }
    }

    /**
     * Implemented by the owner of the adapter to react to taps and to long presses on the text
     * styles.
     */
    public interface ItemListener {
        void onItemClick(Item item, int position);

        void onItemLongClick(Item item, int position);
    }

}
