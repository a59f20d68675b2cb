/*
 * Fetches sticker categories from a remote API and shows them in a two-column grid, or a no-data
 * label when offline or when the call fails. onViewCreated looks up the views and checks
 * connectivity before starting the asynchronous Retrofit call. Its response handler turns each
 * result entry into a StrikerCategory with image and zip URLs built from the response's base url.
 * It appends each one to the shared strikerArrayList and then calls initAdapter. initAdapter
 * relies on lvStrikers and mContext having been set by onViewCreated, and on the list already
 * being filled.
 */
package com.lorlaren.proedits.activities.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.adapters.StrikerCarRItemAdapter
import com.lorlaren.proedits.model.StrikerCategory
import com.lorlaren.proedits.model.stickremodel.StickerModel
import com.lorlaren.proedits.retrofit.ApiClient
import com.lorlaren.proedits.retrofit.ApiInterface
import com.lorlaren.proedits.template.TemplateApiRequest
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils
import com.lorlaren.proedits.utilities.WebConstant
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StickerFragment : Fragment() {

    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before then throws.
     */
    private lateinit var myFragmentView: View
    private var mContext: Context? = null
    private var strikerAdapter: StrikerCarRItemAdapter? = null
    /**
     * Filled by the response handler and handed to the adapter; items are only ever appended to
     * it, never removed.
     */
    private var strikerArrayList = ArrayList<StrikerCategory>()
    private var lvStrikers: ShimmerRecyclerView? = null
    private var mNodata: TextView? = null

    /**
     * Only inflates the layout; the view lookups wait for onViewCreated so they run against the
     * returned view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_sticker_list, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myFragmentView = view
        // Captured here for the connectivity check and for the adapter built later in initAdapter.
        mContext = context
        mNodata = myFragmentView.findViewById(R.id.tvNodata)
        lvStrikers = myFragmentView.findViewById<View>(R.id.lvStrikers) as ShimmerRecyclerView


        // When offline, the request is never sent, so the list is hidden and the label is shown.
        // When online, the label stays hidden until the catch block or onFailure shows it.
        if (Utils.checkInternetConenction(mContext)) {
            mNodata!!.visibility = View.GONE
            callStickerApiRetroFit()
        } else {
            mNodata!!.visibility = View.VISIBLE
            lvStrikers!!.visibility = View.GONE
        }
    }

    private fun callStickerApiRetroFit() {

        val apiInterface = ApiClient.getClient().create(ApiInterface::class.java)

        val request = TemplateApiRequest()
        request.setOs("android")
        request.setVersion(WebConstant.LITE)
        request.setVersionNo("3.5.08")

        // Retrofit on Android delivers onResponse and onFailure on the main thread, so both
        // handlers can change view visibility directly.
        val calldata = apiInterface.getStickerList(request)
        calldata.enqueue(object : Callback<StickerModel> {
            override fun onResponse(call: Call<StickerModel>, response: Response<StickerModel>) {
                val stickerModel = response.body()
                // A null body, as Retrofit gives for non-2xx responses, skips all handling, so the
                // label stays hidden and no adapter is set.
                if (stickerModel != null) {
                    try {
                        try {
                            var strickerCategory: StrikerCategory
                            val url = stickerModel.url
//                            Above API request was successful
                            if (stickerModel.result != null && stickerModel.result.size > 0) {
                                val size = stickerModel.result.size
                                for (index in 0 until size) {
                                    strickerCategory = StrikerCategory()
                                    // Both URLs are built by plain concatenation with no separator
                                    // inserted. For url "U" and categoryName "c", imageURL is "U"
                                    // + "c" + Constant.JPEG and zipURL is "U" + "c" +
                                    // Constant.ZIP.
                                    val imageURL =
                                        url + stickerModel.result[index].categoryName + Constant.JPEG
                                    val zipURL =
                                        url + stickerModel.result[index].categoryName + Constant.ZIP

                                    strickerCategory.setName(stickerModel.result[index].categoryName)
                                    strickerCategory.setZipURL(zipURL)
                                    strickerCategory.setImageURL(imageURL)
                                    strickerCategory.setIsGIF(stickerModel.result[index].isGIF)

                                    strickerCategory.setIsColor(stickerModel.result[index].isColor)
                                    strickerCategory.setCount(stickerModel.result[index].count)
                                    strickerCategory.setValue(stickerModel.result[index].value)
                                    strickerCategory.setDisplayName(stickerModel.result[index].displayName)

                                    strickerCategory.setName(stickerModel.result[index].categoryName)
                                    strickerCategory.setId(stickerModel.result[index].id)

                                    strikerArrayList.add(strickerCategory)
                                }
                            }
                            // A missing or empty result leaves the list empty, so no adapter is
                            // attached and the no-data label remains hidden.
                            if (strikerArrayList.size > 0) {
                                initAdapter()
                            }

                        } catch (e: Exception) {
                            // Any exception while mapping shows the label. Entries appended before
                            // the failure stay in the list, but no adapter is attached.
                            e.printStackTrace()
                            mNodata?.visibility = View.VISIBLE
                        }
                    } finally {
                    }
                }
            }

            override fun onFailure(call: Call<StickerModel>, t: Throwable) {
                // Network or conversion failures only reveal the label; lvStrikers is left
                // visible.
                mNodata?.visibility = View.VISIBLE
            }
        })
    }

    private fun initAdapter() {

        // The adapter receives the same strikerArrayList instance along with the RecyclerView
        // itself.
        strikerAdapter =
            StrikerCarRItemAdapter(mContext, strikerArrayList, lvStrikers as RecyclerView?)
        // Lays items out in two vertically scrolling columns; the staggered grid lets items of
        // different heights pack without aligning rows.
        val gridView = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        lvStrikers!!.layoutManager = gridView
        lvStrikers!!.adapter = strikerAdapter
    }
}
