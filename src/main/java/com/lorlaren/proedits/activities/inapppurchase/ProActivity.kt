/*
 * Sells one in-app product and shows what it unlocks. onCreate fills a three-column grid of sample
 * images, wires a product list and a buy button to the same skuDetailsList, then connects billing.
 * Once billing is connected, the product's details are queried and copied into that list. Buying
 * goes through launchBillingFlow. The result comes back to onPurchasesUpdated, which records the
 * purchase on the device.
 */
package com.lorlaren.proedits.activities.inapppurchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.lorlaren.proedits.PhotoApplication
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.home.logger
import com.lorlaren.proedits.databinding.ItemRowProBinding
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil

import kotlinx.android.synthetic.main.activity_pro.*

/**
 * The Pro screen: sample images of what Pro unlocks, the in-app product (Constant.INAPPID) as
 * billing lists it, and buying it through billing.
 */
class ProActivity : BaseActivity(), PurchasesUpdatedListener {

    // Assigned in setupBillingClient at the end of onCreate; buyProduct is only reached once
    // skuDetailsList has entries, which needs this client connected.
    private lateinit var billingClient: BillingClient
    // Shared by the product list and the buy button, and empty until the query in loadAllSKUs
    // succeeds.
    private val skuDetailsList = ArrayList<SkuDetails>()
    private var productsAdapter: ProductsAdapter? = null

    /**
     * The packs Pro unlocks: stickers, filters, backgrounds, fonts and overlays.
     */
    private val sampleImages = intArrayOf(
        R.drawable.menu_stickers,
        R.drawable.menu_filter,
        R.drawable.menu_background,
        R.drawable.menu_text,
        R.drawable.menu_editblend
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro)
        toolbar.setNavigationOnClickListener { finish() }

        // Five sample images in three columns make two rows: three, then two.
        rvProSample.layoutManager = GridLayoutManager(this, 3)
        rvProSample.adapter = ProSampleAdapter(sampleImages)

        productsAdapter = ProductsAdapter(this, skuDetailsList) { buyProduct(it) }
        rvProducts.layoutManager = LinearLayoutManager(this)
        rvProducts.adapter = productsAdapter

        btnBuyPro.setOnClickListener {
            // Until the details arrive the button does nothing; the first entry is the only
            // product queried.
            if (skuDetailsList.isNotEmpty()) {
                buyProduct(skuDetailsList[0])
            }
        }
        setupBillingClient()
    }

    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this@ProActivity).enablePendingPurchases()
                .setListener(this@ProActivity).build()
        // The connection is asynchronous, and the product query waits for a successful setup, so a
        // failed setup leaves the list empty.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Only passes "Failed" to logger.
                this@ProActivity.logger("Failed")
            }
        })
    }

    private fun loadAllSKUs() {
        val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(Constant.INAPPID))
                .setType(BillingClient.SkuType.INAPP)
                .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetails ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                // Clearing first keeps a repeated query from listing the product twice.
                skuDetailsList.clear()
                skuDetailsList.addAll(skuDetails)
                // productsAdapter was handed this same list object in onCreate, so notifying it is
                // enough.
                productsAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun buyProduct(skuDetails: SkuDetails) {
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
        // The outcome arrives in onPurchasesUpdated, not here, because this activity is the
        // client's listener.
        billingClient.launchBillingFlow(this@ProActivity, billingFlowParams)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        // A null result gives a null code, which matches neither case, so nothing is stored.
        val code = billingResult?.responseCode
        // An already owned product counts as bought, so buying again on a device that lost its
        // stored flag sets the flag again.
        if (code == BillingClient.BillingResponseCode.OK || code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            ConstantUtil.isAddvertiseShow = false
            ConstantUtil.isInAppPurchesed = false
            PhotoApplication.savePurchasePreference(this@ProActivity)
        }
        // The debug message is logged for every result, cancelled and failed ones included.
        billingResult?.let { this@ProActivity.logger(it.debugMessage) }
    }

    private class ProSampleAdapter(private val images: IntArray) :
        RecyclerView.Adapter<ProSampleAdapter.SampleHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleHolder {
            return SampleHolder(ItemRowProBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return images.size
        }

        override fun onBindViewHolder(holder: SampleHolder, position: Int) {
            holder.binding.ivImageSample.setImageResource(images[position])
        }

        /**
         * Keeps the binding so onBindViewHolder can reach ivImageSample without another lookup.
         */
        class SampleHolder(val binding: ItemRowProBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
