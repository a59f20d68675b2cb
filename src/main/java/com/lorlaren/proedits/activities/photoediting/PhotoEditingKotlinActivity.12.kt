package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.divyanshu.colorseekbar.ColorSeekBar
import com.makeramen.roundedimageview.RoundedImageView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.crop.CropNormalActivity
import com.lorlaren.proedits.activities.mirror.MirrorActivity
import com.lorlaren.proedits.activities.photoselection.SingleselectActivity
import com.lorlaren.proedits.activities.sticker.StickerImageActivity
import com.lorlaren.proedits.activities.store.StoreActivity
import com.lorlaren.proedits.background.BackgroundHelper
import com.lorlaren.proedits.blanding.BlandingActivity
import com.lorlaren.proedits.custom.PhotoBackImageView
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.model.ColMod
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.SharePref
import com.lorlaren.proedits.utilities.Utils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.ArrayList

class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface , MainMenuClickInterface, View.OnClickListener, BubbleInputDialog.CompleteCallBack {

    private var imagePath: String? = ""
    private var imagePathLowQulaity: String? = ""
    private lateinit var colList: ArrayList<ColMod>
    private var mContext: Context? = null
    /**
     * Current background mode, set from onBGBottomClickListener; read by both seek bar callbacks.
     */
    private var backgroundRadioGroupChecked = 0
    /**
     * Last progress of the shared blur bar, kept across mode switches.
     */
    private var backGroundSeekBar = 0

    private lateinit var backgroundHelper: BackgroundHelper



    fun openFrameLayout(view: View) {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
        Utils.disableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relCanvas
                )
            ), 1, mContext
        )
        Utils.enableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relFramView
                )
            ), 1, mContext
        )
    }



    private fun fillValue(isLorlaren: Boolean) {
        val inst = SharePref.getInstance(
            mContext
        )
        val stringName = inst.getName()
        findViewById<AppCompatTextView>(R.id.tvItemName).text = stringName
        findViewById<AppCompatTextView>(R.id.tvItemName2).text = stringName
        // Exactly one of v and v2 ends up visible, and all four labels share one colour: white
        // when isLorlaren is true, black otherwise.
        if (isLorlaren) {
            findViewById<AppCompatTextView>(R.id.tvItemName).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<AppCompatTextView>(R.id.tvItemName2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<AppCompatTextView>(R.id.tvLorlaren).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<AppCompatTextView>(R.id.tvLorlaren2).setTextColor(Color.parseColor("#FFFFFF"))
            findViewById<View>(R.id.v).visibility = View.VISIBLE
            findViewById<View>(R.id.v2).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tvItemName).setTextColor(Color.parseColor("#000000"))
            findViewById<AppCompatTextView>(R.id.tvItemName2).setTextColor(Color.parseColor("#000000"))
            findViewById<AppCompatTextView>(R.id.tvLorlaren).setTextColor(Color.parseColor("#000000"))
            findViewById<AppCompatTextView>(R.id.tvLorlaren2).setTextColor(Color.parseColor("#000000"))
            findViewById<View>(R.id.v2).visibility = View.VISIBLE
            findViewById<View>(R.id.v).visibility = View.GONE
        }
    }

    private fun initStrikerStores() {

        val inst = SharePref.getInstance(
            mContext
        )
        // With the sticker flag set, the sticker screen opens for a result under STICKER_INTENT;
        // otherwise the store opens with STORE 0 and no result is expected.
        if (inst.getSticker()) {
            startActivityForResult(
                Intent(mContext, StickerImageActivity::class.java),
                Constant.STICKER_INTENT
            )
        } else {
            val intent = Intent(mContext, StoreActivity::class.java)
            intent.putExtra("STORE", 0)
            startActivity(intent)
        }
    }

    private fun startCrop() {
        val im = Intent(mContext, CropNormalActivity::class.java)
        // Crop gets the full-quality path, while overlay and mirror get imagePathLowQulaity.
        im.putExtra(Constant.PICNAME, imagePath)
        startActivityForResult(im, Constant.CROP_INTENT)
    }

    private fun startOverLay() {
        val intent = Intent(mContext, BlandingActivity::class.java)
        intent.putExtra(Constant.PICNAME, imagePathLowQulaity)
        intent.putExtra("overlayMain", 0)
        intent.putExtra("overlaySub", 0)
        // Shares Constant.CROP_INTENT with startCrop, so results from the crop and overlay screens
        // arrive under the same request code.
        startActivityForResult(intent, Constant.CROP_INTENT)
    }

    private fun startMirror() {
        val intent = Intent(mContext, MirrorActivity::class.java)
        intent.putExtra(Constant.PICNAME, imagePathLowQulaity)
        intent.putExtra(Constant.M_POS, 0)
        startActivityForResult(intent, MIRROR)
    }



    private fun changeImage(request: Int) {

        val bun = Bundle()
        bun.putInt(Constant.SELECTIONTAG, 1) //singleselection

        val intent = Intent(mContext, SingleselectActivity::class.java)
        intent.putExtras(bun)
        // request is passed through unchanged, so the caller decides which request code the
        // selection comes back under.
        startActivityForResult(intent, request)
    }



    private fun openCanvasLayout() {
        // Hides the main menu and the sibling panels before showing relCanvas, so this panel is
        // the one on screen.
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
        Utils.disableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relEditView
                )
            ), 1, mContext
        )
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relShape)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relMove)), 1, mContext)



        Utils.enableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relCanvas
                )
            ), 1, mContext
        )

    }

    private fun openMove() {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
        Utils.disableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relEditView
                )
            ), 1, mContext
        )
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relShape)), 1, mContext)

        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)

        Utils.enableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relMove
                )
            ), 1, mContext
        )

    }

    private fun openShapeLayout() {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
        Utils.disableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relEditView
                )
            ), 1, mContext
        )
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.enableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relShape
                )
            ), 1, mContext
        )

    }

    private fun openImageNudge() {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
        Utils.disableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relEditView
                )
            ), 1, mContext
        )
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.enableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relNudge
                )
            ), 1, mContext
        )
    }

    /**
     * Hides both relCanvas and relNudge, whichever is open, then brings the main menu back.
     */
    fun closeCanvasLayout(view: View) {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relNudge)), 1, mContext)
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)

     }
    fun closeMoveLayout(view: View) {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relNudge)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relMove)), 1, mContext)
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)

    }

    fun closeShapeLayout(view: View) {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relNudge)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relShape)), 1, mContext)
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)

    }

    fun closeNudgeLayout(view: View) {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relNudge)), 1, mContext)
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)

    }

    private fun openImageBgLayout() {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
        Utils.enableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relBackgroundView
                )
            ), 1, mContext
        )
    }

    fun closeImageBgLayout(view: View) {
        Utils.disableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relBackgroundView
                )
            ), 1, mContext
        )
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
    }

    private fun initBackgroundsView() {
        // colList is lateinit and is handed to BackgroundHelper on the next line; it must be
        // assigned by this call, or reading it throws UninitializedPropertyAccessException.
        loadBGColor()
        backgroundHelper = BackgroundHelper(mContext, findViewById<RelativeLayout>(R.id.Main), colList, false)
        backgroundHelper.setBgBottomInterface(object : BackgroundHelper.BGBottomInterface {
            override fun onBGItemClickListener(i: Int) {
                // The index i is not used; every item opens the store with STORE 2 and reports
                // back under BACKGROUND.
                val intent = Intent(mContext, StoreActivity::class.java)
                intent.putExtra("STORE", 2)
                startActivityForResult(intent, BACKGROUND)
            }
        })
        backgroundHelper.setBackgroundInterface(object : BackgroundHelper.BackgroundInterface {
            override fun onBGBottomClickListener(pos: Int) {
                // Kept so the shared seek bar listener knows which mode it is driving: 0 blur, 1
                // applyPixler, 2 colour, anything else live scaling.
                backgroundRadioGroupChecked = pos
                when (pos) {
                    0 -> {
                        findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.bg_seekbar_blur_layout).visibility = View.VISIBLE
                        findViewById<RoundedImageView>(R.id.change_background).visibility = View.VISIBLE
                        findViewById<ColorSeekBar>(R.id.color_seek_bar).visibility = View.GONE
                        findViewById<IndicatorSeekBar>(
                            R.id.bgview_blurseekBar
                        ).visibility = View.VISIBLE
                        // The blur bar is shared by all modes, so its position is reset to the
                        // last stored progress when this mode is picked.
                        findViewById<IndicatorSeekBar>(R.id.bgview_blurseekBar).setProgress(
                            backGroundSeekBar.toFloat()
                        )
                    }
                    1 -> {
                        findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.VISIBLE
                        findViewById<IndicatorSeekBar>(
                            R.id.bgview_blurseekBar
                        ).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.bg_seekbar_blur_layout).visibility = View.VISIBLE
                        findViewById<RoundedImageView>(R.id.change_background).visibility = View.GONE
                        findViewById<ColorSeekBar>(R.id.color_seek_bar).visibility = View.GONE
                    }
                    2 -> showcolor()
                    else -> {
                        findViewById<LinearLayout>(R.id.bg_seekbar_blur_layout).visibility = View.VISIBLE
                        findViewById<IndicatorSeekBar>(
                            R.id.bgview_blurseekBar
                        ).visibility = View.VISIBLE
                        findViewById<ColorSeekBar>(R.id.color_seek_bar).visibility = View.GONE
                        findViewById<RoundedImageView>(R.id.change_background).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.GONE
                    }
                }
            }

            override fun onBGItemClickListener(url: String, position: Int) {
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).setBackTiledImagesdcard(
                    url,
                    true
                )
            }

            override fun onBGColorItemClickListener(position: Int) {
                showcolor()
                // position indexes bgColor directly, so it must lie within that array's bounds.
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).setBackcolor(bgColor[position])
            }
        })
        findViewById<IndicatorSeekBar>(R.id.bgview_blurseekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Stored on every move, not only on release, so the position restored when mode 0
                // is chosen again matches the last drag in any mode.
                backGroundSeekBar = seekParams.progress
                // Blur, pixel and colour modes react on release; other modes scale the background live
                if (backgroundRadioGroupChecked == 0 || backgroundRadioGroupChecked == 1 || backgroundRadioGroupChecked == 2) {
                    return
                }
                // Maps slider progress to a uniform scale factor: progress 0 gives 1.0 (unscaled),
                // 5 gives 1.5, 10 gives 2.0. X and Y get the same value, so the background keeps
                // its aspect ratio.
                var f = (seekParams.progress.toFloat() / 10F) + 1
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).scaleX = f
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).scaleY = f
            }

            override fun onStopTrackingTouch(indicatorSeekBar: IndicatorSeekBar) {
                // Takes the final progress from the bar itself. Only modes 0 and 1 rebuild the
                // background on release; any other mode does nothing here, and modes above 2 were
                // already applied while dragging.
                backGroundSeekBar = indicatorSeekBar.progress

                when (backgroundRadioGroupChecked) {
                    0-> {
                        setImageWithBlur(backGroundSeekBar)
                    }
                    1 -> {
                        applyPixler();
                    }
                }




            }

            override fun onStartTrackingTouch(indicatorSeekBar: IndicatorSeekBar) {}
        })

        findViewById<ColorSeekBar>(R.id.color_seek_bar).setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorChangeListener(color: Int) {
                // Every colour change calls showcolor before the colour is applied to the
                // background view.
                showcolor()
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).setBackcolor(color)
            }
        })



    }

     companion object {
         /**
          * Request codes for onActivityResult; they must stay distinct from the Constant request
          * codes used in this class so each result reaches the right handler.
          */
         private const val BACKGROUND = 200
         private const val MIRROR = 202

    }
}
