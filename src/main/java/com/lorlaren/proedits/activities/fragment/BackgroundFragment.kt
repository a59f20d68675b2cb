/*
 * Loads background categories from the server and shows them in a two-column staggered grid. After
 * the view is created, initUi checks connectivity. When offline it shows the no-data text; when
 * online it hides that text and enqueues the background list request. The asynchronous callback
 * turns each result entry into a BackgroundPojo appended to backgroundList, and setAdapter binds
 * that list to the ShimmerRecyclerView.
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
import com.lorlaren.proedits.background.BackgroundPojo
import com.lorlaren.proedits.background.BackgroundRListAdapter
import com.lorlaren.proedits.background.model.BackgroundModel
import com.lorlaren.proedits.retrofit.ApiClient
import com.lorlaren.proedits.retrofit.ApiInterface
import com.lorlaren.proedits.template.TemplateApiRequest
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils
import com.lorlaren.proedits.utilities.WebConstant
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BackgroundFragment : Fragment() {
	private var mContext: Context? = null
	private val backgroundList: MutableList<BackgroundPojo> = ArrayList()
	private var mNodata: TextView? = null
	private var mRecyclerView: ShimmerRecyclerView? = null
	private var mAdapter: BackgroundRListAdapter? = null



	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_bg_list, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initUi(view)
	}



	private fun initUi(view: View) {
		mContext = context
		mNodata = view.findViewById(R.id.tvNodata)
		mRecyclerView = view.findViewById<View>(R.id.lvStrikers) as ShimmerRecyclerView
		// The no-data text is hidden before the call and shown again only by a failed request or a
		// mapping exception.
		if (Utils.checkInternetConenction(mContext)) {
			mNodata!!.visibility = View.GONE
			callBackgroundApiRetroFit()
		} else {
			mNodata!!.visibility = View.VISIBLE
		}
	}

	private fun setAdapter() {
		// The adapter is given the same backgroundList instance and the recycler view itself.
		mAdapter = BackgroundRListAdapter(context, backgroundList, mRecyclerView)
		// Two spans laid out vertically, so items fill two columns and scroll downward.
		val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
		mRecyclerView!!.layoutManager = manager
		mRecyclerView!!.adapter = mAdapter
	}



	private fun callBackgroundApiRetroFit() {
		val ai = ApiClient.getClient().create(ApiInterface::class.java)
		// The request body carries the client platform and build fields sent to getBackgroundList.
		val webRequest = TemplateApiRequest()
		webRequest.os = "android"
		webRequest.version = WebConstant.LITE
		webRequest.versionNo = "3.5.08"
		val getBackgroundResponceCall = ai.getBackgroundList(webRequest)
		// enqueue runs the call asynchronously, and Retrofit on Android delivers onResponse or
		// onFailure on the main thread, so the views can be touched directly.
		getBackgroundResponceCall.enqueue(object : Callback<BackgroundModel?> {
			override fun onResponse(
				call: Call<BackgroundModel?>,
				response: Response<BackgroundModel?>
			) {
				// A null body, as Retrofit gives for an error status, skips all mapping and leaves
				// the grid and the no-data text unchanged.
				val backgroundModel = response.body()
				if (backgroundModel != null) {
					try {
						val backgroundURL = backgroundModel.url
						if (backgroundModel.result != null) {
							if (backgroundModel.result.size > 0) {
								for (i in backgroundModel.result.indices) {
									// Both URLs join the response's base url, the category name
									// and a file suffix: url "base/" with name "sky" gives
									// "base/sky" followed by Constant.JPEG here or Constant.ZIP
									// below.
									val imageURL =
										backgroundURL + backgroundModel.result[i].categoryName + Constant.JPEG
									val zipURL =
										backgroundURL + backgroundModel.result[i].categoryName + Constant.ZIP
									val backgroundPoJo = BackgroundPojo()
									backgroundPoJo.id = backgroundModel.result[i].id
									backgroundPoJo.name = backgroundModel.result[i].categoryName
									backgroundPoJo.download = ""
									backgroundPoJo.zipURL = zipURL
									backgroundPoJo.imageURL = imageURL
									backgroundPoJo.count = backgroundModel.result[i].count
									backgroundPoJo.value = backgroundModel.result[i].value
									backgroundPoJo.displayName = backgroundModel.result[i].displayName
									backgroundPoJo.date = backgroundModel.result[i].date
									backgroundList.add(backgroundPoJo)
								}
							}
						}
						// The adapter is installed only when at least one entry was mapped. An
						// empty result leaves the grid without an adapter and the no-data text
						// hidden.
						if (backgroundList.size > 0) {
							setAdapter()
						}
					} catch (e: java.lang.Exception) {
						e.printStackTrace()
						// Any exception thrown while mapping shows the no-data text; entries added
						// before it stay in backgroundList.
						mNodata?.visibility = View.VISIBLE
					}
				}
			}

			// A network failure shows the no-data text and leaves the grid empty.
			override fun onFailure(call: Call<BackgroundModel?>, t: Throwable) {
				mNodata?.visibility = View.VISIBLE
			}
		})
	}
}
