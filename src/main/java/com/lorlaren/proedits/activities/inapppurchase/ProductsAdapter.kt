/*
 * Lists billing SkuDetails as tappable rows, each labelled with the product's price. A tap hands
 * that row's SkuDetails object to the onProductClicked callback.
 */
package com.lorlaren.proedits.activities.inapppurchase

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.SkuDetails
import com.lorlaren.proedits.R
import com.lorlaren.proedits.util.isEmptyString

class ProductsAdapter(
    private val mContext: Context,
    private val list: List<SkuDetails>,
    private val onProductClicked: (SkuDetails) -> Unit
) :
    RecyclerView.Adapter<ProductsAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_row_premium, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val data = list[position]

        holder.itemView.findViewById<AppCompatTextView>(R.id.tvNAmePremium).apply {
            // The label is the price passed through isEmptyString, followed by the fixed text "
            // For Lifetime".
            text = "${data.price.isEmptyString()} For Lifetime"
        }
        // The callback receives the bound SkuDetails object rather than an index, so the chosen
        // product does not depend on a later position.
        holder.itemView.setOnClickListener { onProductClicked(data) }

    }

    /**
     * Plain holder: views are looked up on each bind rather than cached here.
     */
    class MyViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView)
}
