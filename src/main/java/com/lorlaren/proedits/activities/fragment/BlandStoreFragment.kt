/*
 * Loads the server's bland category list and shows it as OverlayBlandListAdapter items in a
 * two-column staggered grid. Once the view exists, initUi checks connectivity and either shows the
 * no-data text or hides it and enqueues getBlandList. The callback stores the body in blandModel
 * and maps each result entry into a BlandPoJo appended to overlaylist. setAdapter binds that list
 * only when it is non-empty.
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
import com.lorlaren.proedits.blanding.BlandPoJo
import com.lorlaren.proedits.blanding.OverlayBlandListAdapter
import com.lorlaren.proedits.blanding.model.BlandModel
import com.lorlaren.proedits.retrofit.ApiClient
import com.lorlaren.proedits.retrofit.ApiInterface
import com.lorlaren.proedits.template.TemplateApiRequest
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils
import com.lorlaren.proedits.utilities.WebConstant
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlandStoreFragment : Fragment()
{
	private var mContext: Context? = null
	/**
	 * Holds the latest response body. It is written in onResponse and read back there, hence the
	 * !! after the null check.
	 */
	private var blandModel: BlandModel? = null
	/**
	 * Accumulates the mapped items; the adapter is handed this same list instance.
	 */
	private val overlaylist: MutableList<BlandPoJo> = ArrayList<BlandPoJo>()
	private var mNodata: TextView? = null
	private var mRecyclerView: ShimmerRecyclerView? = null
	private var mAdapter: OverlayBlandListAdapter? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_overlay_list, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		initUi(view)

	}

	private fun initUi(view: View)
	{
		mContext = context
		mRecyclerView = view.findViewById<View>(R.id.lvStrikers) as ShimmerRecyclerView
		// Both views must exist in fragment_overlay_list, since initUi dereferences mNodata with
		// !!.
		mNodata = view.findViewById<View>(R.id.tvNodata) as TextView?
		if (Utils.checkInternetConenction(mContext)) {
			mNodata!!.visibility = View.GONE
			callBlandApiRetroFit()
		} else {
			mNodata!!.visibility = View.VISIBLE
		}
	}

	private fun callBlandApiRetroFit() {
		val ai = ApiClient.getClient().create(ApiInterface::class.java)
		val webRequest = TemplateApiRequest()
		webRequest.os = "android"
		webRequest.version = WebConstant.LITE
		// Same platform and build fields as the background request, but sent to getBlandList.
		webRequest.versionNo = "3.5.08"
		val getBackgroundResponceCall = ai.getBlandList(webRequest)
		getBackgroundResponceCall.enqueue(object : Callback<BlandModel?> {
			override fun onResponse(call: Call<BlandModel?>, response: Response<BlandModel?>) {
				blandModel = response.body()
				try {
					// A null body, as Retrofit gives for an error status, skips mapping and leaves
					// the views unchanged.
					if (blandModel != null) {
						val backgroundURL = blandModel!!.url
						if (blandModel!!.result != null) {
							if (blandModel!!.result.size > 0) {
								for (i in blandModel!!.result.indices) {
									val BlandPoJo = BlandPoJo()
									// Each URL is the response url, then the category name, then a
									// suffix: url "base/" with name "rain" gives "base/rain" plus
									// Constant.JPEG for the preview or Constant.ZIP for the
									// archive.
									val imageURL = backgroundURL + blandModel!!.result.get(i).categoryName + Constant.JPEG
									val zipURL =
										backgroundURL + blandModel!!.result.get(i).categoryName + Constant.ZIP
									BlandPoJo.name = blandModel!!.result.get(i).categoryName
									BlandPoJo.zipURL = zipURL
									BlandPoJo.imageURL = imageURL
									BlandPoJo.count = blandModel!!.result.get(i).count
									BlandPoJo.value = blandModel!!.result.get(i).value
									BlandPoJo.id = blandModel!!.result.get(i).id
									BlandPoJo.displayName = blandModel!!.result.get(i).displayName
									BlandPoJo.date = blandModel!!.result.get(i).date
									overlaylist.add(BlandPoJo)
								}
							}
						}

						// Only a non-empty list installs the adapter, so an empty result shows
						// neither items nor the no-data text.
						if (overlaylist.size > 0) {
							setAdapter()
						}
					}
				} catch (e: java.lang.Exception) {
					// Mapping exceptions are printed and show the no-data text. If one happens
					// before setAdapter, no adapter is installed.
					e.printStackTrace()
					mNodata?.visibility = View.VISIBLE
				}
			}

			// A network failure shows the no-data text and leaves the list empty.
			override fun onFailure(call: Call<BlandModel?>, t: Throwable) {
				mNodata?.visibility = View.VISIBLE
			}
		})
	}

	private fun setAdapter()
	{
		// mContext is the context captured in initUi; the adapter also receives the recycler view
		// itself.
		mAdapter = OverlayBlandListAdapter(mContext, overlaylist,mRecyclerView)
		val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
		mRecyclerView!!.layoutManager = manager
		mRecyclerView!!.adapter = mAdapter
	}
}
