/*
 * Fetches the filter catalogue from the server and shows it as a two-column grid, or shows a
 * no-data text when offline or when the request fails. onViewCreated calls initUi, which checks
 * connectivity and starts the Retrofit call. Its asynchronous callback turns each result entry
 * into a FilterPojo, appends it to filterList and, once at least one item exists, builds the
 * adapter. filterList and the view fields are shared between the UI setup and that callback.
 */
package com.lorlaren.proedits.activities.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.filter.FilterPojo
import com.lorlaren.proedits.filter.FilterRListAdapter
import com.lorlaren.proedits.filter.model.FilterApiPojo
import com.lorlaren.proedits.retrofit.ApiClient
import com.lorlaren.proedits.retrofit.ApiInterface
import com.lorlaren.proedits.template.TemplateApiRequest
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils
import com.lorlaren.proedits.utilities.WebConstant
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FilterFragment : Fragment() {
    private var mContext: Context? = null
    private var mNodata: TextView? = null

    private var mRecyclerView: ShimmerRecyclerView? = null
    private var mAdapter: FilterRListAdapter? = null
    /**
     * Filled only by the network callback and passed to the adapter, so setAdapter must run after
     * the loop has appended the items.
     */
    private val filterList = ArrayList<FilterPojo>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_filter_list, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi(view)
    }

    private fun initUi(view: View) {
        mRecyclerView = view.findViewById<View>(R.id.lvStrikers) as ShimmerRecyclerView
        mContext = context
        mNodata = view.findViewById<TextView>(R.id.tvNodata)
        // When offline, no request is made and the no-data text shows. When online, the text is
        // hidden before the call so that a later failure can reveal it again.
        if (Utils.checkInternetConenction(context)) {
            mNodata!!.visibility = View.GONE
            callFilterApiRetroFit()
        } else {
            mNodata!!.visibility = View.VISIBLE
        }
    }

    private fun callFilterApiRetroFit() {
        val ai = ApiClient.getClient().create(ApiInterface::class.java)
        val request = TemplateApiRequest()
        request.setOs("android")
        request.setVersion(WebConstant.LITE)
        request.setVersionNo("3.5.08")
        // enqueue runs the request off the main thread and calls onResponse or onFailure later, so
        // the list is built after initUi has returned.
        ai.getFilterList(request).enqueue(object : Callback<FilterApiPojo?> {
            override fun onResponse(call: Call<FilterApiPojo?>, response: Response<FilterApiPojo?>) {
                // A null body, such as on a non-success HTTP status, skips all handling and leaves
                // an empty screen with the no-data text still hidden.
                val bList: FilterApiPojo? = response.body()
                if (bList != null) {
                    try {
                        val url = bList.getUrl()
                        if (bList.getResult() != null && bList.getResult().size > 0) {
                            for (i in 0 until bList.getResult().size) {
                                val pojo = FilterPojo()
                                // With base URL B from the response and category name C, the image
                                // URL is B + C + Constant.JPEG and the archive URL is B + C +
                                // Constant.ZIP.
                                val imageUrl = url + bList.getResult().get(i).getCategoryName() + Constant.JPEG
                                val zipUrl = url + bList.getResult().get(i).getCategoryName() + Constant.ZIP
                                pojo.setName(bList.getResult().get(i).getCategoryName())
                                pojo.setZipURL(zipUrl)
                                pojo.setImageURL(imageUrl)
                                pojo.setCount(bList.getResult().get(i).getCount())
                                pojo.setValue(bList.getResult().get(i).getValue())
                                pojo.setId(bList.getResult().get(i).getId())
                                pojo.setDisplayName(bList.getResult().get(i).getDisplayName())
                                pojo.setDate(bList.getResult().get(i).getDate())
                                filterList.add(pojo)
                            }
                        }
                        // A missing or empty result attaches no adapter, so nothing is listed and
                        // the no-data text stays hidden.
                        if (filterList.size > 0) {
                            setAdapter()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mNodata?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(call: Call<FilterApiPojo?>, t: Throwable) {
                t.printStackTrace()
                mNodata?.visibility = View.VISIBLE
            }
        })
    }

    private fun setAdapter() {
        mAdapter = FilterRListAdapter(context, filterList, mRecyclerView)
        // Two vertical spans give a two-column staggered grid.
        val mLnMGr = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView!!.setLayoutManager(mLnMGr)
        mRecyclerView!!.setAdapter(mAdapter)
    }
}
