/*
 * Lets the user pick an image quality from a three-row list in a bottom sheet. When the view is
 * created, setScaleAdapter builds the rows (100 High, 75 Medium, 85 Standard) and marks the row
 * whose imageid equals the quality saved in SharePref. It then binds the rows to rvQuality through
 * ScaleAdapter. A tap updates the adapter's selection, passes that row's imageid to the listener
 * from setListner, and dismisses the sheet. setListner must be called before any tap, because the
 * listener is lateinit.
 */
package com.lorlaren.proedits.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator

import com.lorlaren.proedits.R
import com.lorlaren.proedits.interfaces.onItemClickRecycle
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.rotate.ScaleAdapter
import com.lorlaren.proedits.sheet.roundedbottomsheet.RoundedBottomSheetDialogFragment
import com.lorlaren.proedits.utilities.SharePref

import java.util.ArrayList

import kotlinx.android.synthetic.main.dialog_image_quality.view.*

class SelectQualityBottomSheet : RoundedBottomSheetDialogFragment() {

    private var qualityAdapter: ScaleAdapter? = null
    // Rows are appended on every setScaleAdapter call and never cleared here.
    private val qualityList = ArrayList<MainMenuModel>()
    // Holds each row only while it is being added.
    private var mainMenuModel: MainMenuModel? = null
    private lateinit var imageQulaity: onItemClickRecycle

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_image_quality, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setScaleAdapter(view)
    }

    private fun setScaleAdapter(view: View) {
        // The true passed here is overwritten by the selection loop below.
        mainMenuModel = MainMenuModel(100, "High", "HIGH", true)
        qualityList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(75, "Medium", "MEDIUM", false)
        qualityList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(85, "Standard", "STANDARD", false)
        qualityList.add(mainMenuModel!!)

        // Compared with each imageid. For example, a saved 85 selects only Standard, and a value
        // matching no row leaves every row unselected.
        val imgQualality = SharePref.getInstance(activity).imageQuality

        for (I in qualityList.indices) {
            qualityList[I].isSelect = qualityList[I].imageid == imgQualality
        }

        qualityAdapter = ScaleAdapter(activity, qualityList, object : MainMenuClickInterface {
            override fun onMainMenuItemClick(pos: Int) {
                if (qualityAdapter!!.itemCount > 0) {
                    qualityAdapter!!.update(pos)
                    // Sends the quality value (100, 75 or 85), not the row position. It throws if
                    // setListner was never called.
                    imageQulaity.click(qualityList[pos].imageid)
                    dismiss()
                }
            }
        })
        // The cast on the next line holds because DefaultItemAnimator extends SimpleItemAnimator.
        view.rvQuality.itemAnimator = DefaultItemAnimator()
        (view.rvQuality.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        view.rvQuality.adapter = qualityAdapter
    }

    // Stores the receiver of the chosen quality value. Call this before the sheet can be tapped.
    fun setListner(onitem: onItemClickRecycle) {
        imageQulaity = onitem
    }
}
