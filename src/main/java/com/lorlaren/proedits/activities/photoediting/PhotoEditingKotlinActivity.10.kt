package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.canvas.CanvasMenuAdapter
import com.lorlaren.proedits.activities.canvas.CanvasModel
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.rotate.ScaleAdapter
import com.lorlaren.proedits.utilities.ConstantUtil
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * Photo editing screen with canvas ratio choices, image scale types, a zoom seek bar and a
 * background blur seek bar.
 */
class PhotoEditingKotlinActivity : BaseActivity(),
    CanvasClickInterface,
    MainMenuClickInterface,
    View.OnClickListener,
    BubbleInputDialog.CompleteCallBack {

    private var canvasMenuAdapter: CanvasMenuAdapter? = null
    private val canvasModelList = ArrayList<CanvasModel>()
    private var canvasModel: CanvasModel? = null
    private var mContext: Context? = null
    private var scaleAdapter: ScaleAdapter? = null
    private val scaleList = ArrayList<MainMenuModel>()
    private var mainMenuModel: MainMenuModel? = null
    private var imagePath: String? = ""
    private var backGroundSeekBar = 0

    /**
     * Appends to canvasModelList without clearing it, so running this twice duplicates every
     * ratio. It also wires the zoom, scale, nudge, shape and blur controls.
     */
    private fun initCanvas() {
        // canvasModel is reused as a scratch reference. List order is the order shown and the
        // order setSelection indexes.
        canvasModel = CanvasModel(R.drawable.canvas_ratio_10_16, "1:1", "1:1")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_1_1, "1:1", "1:1")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_9_16, "Story", "9:16")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_1_1, "4:5", "4:5")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_2_3, "4:3", "4:3")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.ic_twitter, "2:1", "2:1")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_2_1, "2:3", "2:3")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_2_3, "Cover", "1.91:1")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_16_9, "16:9", "16:9")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_5_4, "5:4", "5:4")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_3_4, "3:4", "3:4")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_1_2, "1:2", "1:2")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_3_2, "3:2", "3:2")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_5_7, "5:7", "5:7")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_7_5, "7:5", "7:5")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_3_5, "3:5", "3:5")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_5_3, "5:3", "5:3")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_10_16, "10:16", "10:16")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_16_10, "16:10", "16:10")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_9_21, "9:21", "9:21")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_21_9, "21:9", "21:9")
        canvasModelList.add(canvasModel!!)
        canvasModel = CanvasModel(R.drawable.canvas_ratio_9_16, "9:16", "9:16")
        canvasModelList.add(canvasModel!!)
        var mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val listCanvas = findViewById<RecyclerView>(R.id.listCanvas)
        listCanvas.layoutManager = mLayoutManager
        canvasMenuAdapter = CanvasMenuAdapter(mContext, canvasModelList, this)
        listCanvas.itemAnimator = DefaultItemAnimator()
        (listCanvas.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        listCanvas.adapter = canvasMenuAdapter
        // Index 1 is the second entry added in initCanvas, so reordering that list changes which
        // ratio starts selected.
        canvasMenuAdapter!!.setSelection(1)
        setProgressSeekBar()
        setScaleAdapter()
        setImageNudgeAdapter()
        setShapeAdapter()

        setBlueProgressSeekBar()
        findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.VISIBLE
        // Applies the stored blur value, which is 0 unless a seek event already changed it, so the
        // blur view has content before any seeking.
        setImageWithBlur(backGroundSeekBar)
    }

    /**
     * Like initCanvas, this appends to scaleList, so it must run once per activity instance.
     */
    private fun setScaleAdapter() {
        mainMenuModel = MainMenuModel(0, "Center", "CENTER", false)
        scaleList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(0, "Center crop", "CENTER_CROP", false)
        scaleList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(0, "Center inside", "CENTER_INSIDE", true)
        scaleList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(0, "Fit Start", "FIT_START", false)
        scaleList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(0, "Fit Center", "FIT_CENTER", false)
        scaleList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(0, "Fit End", "FIT_END", false)
        scaleList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(0, "Fit xy", "FIT_XY", false)
        scaleList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(0, "Matrix", "MATRIX", false)
        scaleList.add(mainMenuModel!!)

        scaleAdapter = ScaleAdapter(mContext, scaleList, object : MainMenuClickInterface {
            override fun onMainMenuItemClick(position: Int) {
                if (scaleAdapter!!.itemCount > 0) {
                    scaleAdapter!!.update(position)
                    // The click position indexes scaleList directly, so the adapter must show
                    // scaleList in the same order it was built.
                    val model: MainMenuModel = scaleList[position]
                    // Matches the third MainMenuModel argument from setScaleAdapter. A string with
                    // no branch here selects the item but leaves the image unchanged.
                    when (model.bottomTextName) {
                        "CENTER"->{
                            scaleImage(ImageView.ScaleType.CENTER)
                        }"FIT_XY"->{
                        scaleImage(ImageView.ScaleType.FIT_XY)
                    }
                        "CENTER_CROP"->{
                            scaleImage(ImageView.ScaleType.CENTER_CROP)
                        }
                        "CENTER_INSIDE"->{
                            scaleImage(ImageView.ScaleType.CENTER_INSIDE)
                        }
                        "FIT_CENTER"->{
                            scaleImage(ImageView.ScaleType.FIT_CENTER)
                        }
                        "FIT_START"->{
                            scaleImage(ImageView.ScaleType.FIT_START)
                        }
                        "FIT_END"->{
                            scaleImage(ImageView.ScaleType.FIT_END)
                        }
                        "MATRIX"->{
                            scaleImage(ImageView.ScaleType.MATRIX)
                        }
                    }
                }
            }
        })
        val rvShapeScaleType = findViewById<RecyclerView>(R.id.rvShapeScaleType)
        rvShapeScaleType.itemAnimator = DefaultItemAnimator()
        (rvShapeScaleType.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        rvShapeScaleType.adapter = scaleAdapter
    }
    private fun scaleImage(scaleType: ImageView.ScaleType) {
        val ivImageBackground = findViewById<AppCompatImageView>(R.id.ivImageBackground)
        ivImageBackground.scaleType = scaleType
        // Re-measures and redraws so the new scale type shows at once.
        ivImageBackground.requestLayout()
        ivImageBackground.invalidate()
    }
    private fun setProgressSeekBar() {
        val seekBarCanvas = findViewById<IndicatorSeekBar?>(R.id.seekBarCanvas)
        // The nullable lookup lets a layout without seekBarCanvas skip zoom setup instead of
        // failing.
        if (seekBarCanvas != null) {
            seekBarCanvas.visibility = View.VISIBLE
            seekBarCanvas.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    val zoomMin = 1.0f
                    val progress = seekParams.progress
                    // Maps seek progress to a zoom factor of at least 1.0 (e.g. 0 -> 1.0, 10 ->
                    // 2.0, 25 -> 3.5), so the image is never shrunk below its laid-out size.
                    val zoomValue = progress / 10.0f + zoomMin
                    val ivImageBackground = findViewById<AppCompatImageView>(R.id.ivImageBackground)
                    // Both axes get the same factor so the aspect ratio is kept. This scale is
                    // applied on top of whatever scale type the scale list picked.
                    ivImageBackground.scaleX = zoomValue
                    ivImageBackground.scaleY = zoomValue
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }

            })
        }
    }

    private fun setBlueProgressSeekBar() {
        val seekBarBlur = findViewById<IndicatorSeekBar>(R.id.seekBarBlur)
        seekBarBlur.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Kept in a field so later calls to setImageWithBlur reuse the last value the user
                // picked.
                backGroundSeekBar = seekParams.progress
                setImageWithBlur(backGroundSeekBar)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

            }

        })
    }

    private fun getIntenValues() {
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so imagePath may end up null
            // rather than "".
            imagePath = intent.getStringExtra(ConstantUtil.CAP_GAL_PATH)
        }
    }
}
