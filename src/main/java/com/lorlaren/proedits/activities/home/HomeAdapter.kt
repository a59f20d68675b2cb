/*
 * Shows a list of HomeItem rows, binding each row's image resource and name. Each row is wrapped
 * in a ripple layout, and taps go through SafeClickListener to the ItemClickListner with the row's
 * position.
 */
package com.lorlaren.proedits.activities.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.balysv.materialripple.MaterialRippleLayout
import com.lorlaren.proedits.R
import com.lorlaren.proedits.sample.SafeClickListener

class HomeAdapter(
    private val mContext: Context,
    private val list: ArrayList<HomeItem>,
    private var onItemClick: ItemClickListner
) :
    RecyclerView.Adapter<HomeAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdapter.MyViewHolder {
        // The inflated row is wrapped in a MaterialRippleLayout, so the holder's itemView is that
        // wrapper and binding finds the image and text inside it by id.
        val layout = MaterialRippleLayout.on(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.home_row_item, parent, false)
        )
            .rippleOverlay(true)
            .rippleAlpha(0.2f)
            .rippleColor(0xFF585858.toInt())
            .rippleHover(true)
            .create()

        return MyViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: HomeAdapter.MyViewHolder, position: Int) {

        // The position comes from RecyclerView and stays below getItemCount, which is the size of
        // list.
        val model = list[position]

        holder.itemView.findViewById<ImageView>(R.id.img_editor).setImageResource(model.image)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvHomeName).text = model.name

        // The listener captures the position at bind time, so a tap reports that index until the
        // row is bound again.
        setSafeOnClickListener(holder.itemView)
        {
            onItemClick.onClick(position)
        }
    }


    /**
     * Routes a click through SafeClickListener before calling the given lambda with the clicked
     * view.
     */
    private fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
        view.setOnClickListener(SafeClickListener { onSafeClick(it) })
    }


    class MyViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView)

}
