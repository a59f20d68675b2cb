/*
 * Loads the font catalogue from the server into a two-column grid and decides, on each tap,
 * whether a locked font leads to a review dialog or a purchase dialog. initUi checks connectivity,
 * shows a shimmer placeholder and starts the Retrofit call. The asynchronous callback hides the
 * placeholder, maps each result entry to a FontPojo in fontList and builds the adapter once the
 * list has items. The tap listener given to the adapter reads the tapped item's value and opens
 * one of two dialogs. mAdapter, fontList and the view fields are shared by the setup code, the
 * callback and the listener.
 */
package com.lorlaren.proedits.activities.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.inapppurchase.ProActivity
import com.lorlaren.proedits.font.FontListAdapter
import com.lorlaren.proedits.font.FontPojo
import com.lorlaren.proedits.font.fontmodel.FontPojoList
import com.lorlaren.proedits.home.model.onItemClick
import com.lorlaren.proedits.retrofit.ApiClient
import com.lorlaren.proedits.retrofit.ApiInterface
import com.lorlaren.proedits.template.TemplateApiRequest
import com.lorlaren.proedits.util.showDialog
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils
import com.lorlaren.proedits.utilities.WebConstant
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FontList : Fragment() {
    private var mRecyclerView: ShimmerRecyclerView? = null
    private var mAdapter: FontListAdapter? = null
    private var mContext: Context? = null
    private var mNodata: TextView? = null


    /**
     * Filled by the network callback and handed to FontListAdapter, whose getItem(pos) the tap
     * listener reads.
     */
    private val fontList = ArrayList<FontPojo>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_font_list, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi(view)
    }

    private fun initUi(view: View) {
        mRecyclerView = view.findViewById<View>(R.id.lvStrikers) as ShimmerRecyclerView
        mContext = context
        mNodata = view.findViewById<TextView>(R.id.tvNodata)
        if (Utils.checkInternetConenction(mContext)) {
            mNodata!!.visibility = View.GONE
            // The shimmer placeholder stands in for the grid while the request runs. Both callback
            // paths hide it before doing anything else.
            mRecyclerView!!.showShimmerAdapter()
            callFontApi()
        } else {
            mNodata!!.visibility = View.VISIBLE
        }


    }

    private fun setAdapter() {
        // The listener is created before mAdapter is assigned but only runs on a tap, after the
        // assignment. The null and itemCount checks guard the getItem lookups.
        mAdapter = FontListAdapter(mContext!!, fontList, mRecyclerView!!, object : onItemClick {
            override fun click(pos: Int) {
                // Values other than the two handled below do nothing when tapped.
                if (mAdapter != null && mAdapter!!.itemCount > 0) {
                    // "1": unlocked by writing a review, "5": pro item
                    if (mAdapter!!.getItem(pos).getValue() == "1") {
                        // Confirming opens the app's Google Play page and then calls
                        // downloadByRate for the same position. "Maybe later" only closes the
                        // dialog.
                        showDialog(mContext!!,
                            getString(R.string.app_name),
                            getString(R.string.review_message),
                            getString(R.string.write_review),
                            DialogInterface.OnClickListener { dialog, which ->
                                com.lorlaren.proedits.activities.Utils.openAppInGooglePlay(mContext)
                                // Rechecked because this callback runs when the button is pressed,
                                // some time after the tap.
                                if (mAdapter!!.itemCount > 0) {
                                    mAdapter!!.downloadByRate(pos)
                                }
                            },

                            getString(R.string.may_be_later),
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            })
                    } else if (mAdapter!!.getItem(pos).getValue() == "5" && ConstantUtil.isInAppPurchesed) {
                        // This branch is reached only when the value is "5" and
                        // ConstantUtil.isInAppPurchesed is true. OK starts ProActivity and Cancel
                        // only closes the dialog.
                        showDialog(mContext!!,
                            "Pro",
                            "Buy Pro version",
                            getString(R.string.label_ok),
                            DialogInterface.OnClickListener { dialog, which ->
                                val context = mContext!!
                                context.startActivity(Intent(context, ProActivity::class.java))

                            },

                            getString(R.string.dialog_cancel),
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            })

                    }

                }

            }
        })
        // Two vertical spans give the staggered two-column grid.
        val mLnMGr = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView!!.setLayoutManager(mLnMGr)
        mRecyclerView!!.setAdapter(mAdapter)
    }

    private fun callFontApi() {

        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        val request = TemplateApiRequest()
        request.setOs("android")
        request.setVersion(WebConstant.LITE)
        request.setVersionNo("3.5.08")
        ai.getFontList(request).enqueue(object : Callback<FontPojoList?> {
            override fun onResponse(
                call: Call<FontPojoList?>,
                response: Response<FontPojoList?>
            ) {
                // The placeholder is removed before the body is inspected, so it also goes away
                // when the body is null or the result is empty.
                mRecyclerView!!.hideShimmerAdapter()
                val bList: FontPojoList? = response.body()
                if (bList != null) {
                    try {
                        val url = bList.getUrl()
                        if (bList.getResult() != null && bList.getResult().size > 0) {
                            for (i in 0 until bList.getResult().size) {
                                val pojo = FontPojo()
                                // With base URL B from the response and category name C, the
                                // preview image is B + C + Constant.JPEG and the archive is B + C
                                // + Constant.ZIP.
                                val imageUrl = url + bList.getResult().get(i).getCategoryName() + Constant.JPEG
                                val zipUrl = url + bList.getResult().get(i).getCategoryName() + Constant.ZIP
                                pojo.setName(bList.getResult().get(i).getCategoryName())
                                pojo.setZipURL(zipUrl)
                                pojo.setImageURL(imageUrl)
                                // Each new item starts with an empty download value before the
                                // adapter receives it.
                                pojo.setDownload("")
                                pojo.setCount(bList.getResult().get(i).getCount())
                                pojo.setValue(bList.getResult().get(i).getValue())
                                pojo.setDisplayName(bList.getResult().get(i).getDisplayName())
                                pojo.setName(bList.getResult().get(i).getCategoryName())
                                pojo.setId(bList.getResult().get(i).getId())
                                fontList.add(pojo)
                            }
                        }
                        // For example, three result entries run the loop for i = 0, 1 and 2, add
                        // three items and build the adapter once. Zero entries attach no adapter
                        // and leave the no-data text hidden.
                        if (fontList.size > 0) {
                            Utils.Log("query", fontList.toString())
                            Utils.Log("query", "size " + fontList.size.toString())
                            setAdapter()
                        }
                    } catch (e: Exception) {
                        Utils.Log("query", e.toString())
                        mNodata!!.visibility = View.VISIBLE
                    }
                }
            }

            // On a transport failure the placeholder is removed; the list stays empty and the
            // no-data text shows.
            override fun onFailure(call: Call<FontPojoList?>, t: Throwable) {
                mRecyclerView!!.hideShimmerAdapter()
                mNodata!!.visibility = View.VISIBLE
            }
        })


    }
}
