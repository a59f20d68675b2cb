package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.store.StoreActivity
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.filter.FilterHelper
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.model.Effect
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.util.ProgressDialog
import com.lorlaren.proedits.utilities.Utils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter

open class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface,
    MainMenuClickInterface,
    View.OnClickListener, BubbleInputDialog.CompleteCallBack {
    lateinit var colorGalleryListener: AdapterView.OnItemLongClickListener

    private var imagePath: String? = ""
    private var flipView = false
    private var seekBarFilter: Int = 0
    private lateinit var mContext: Context
    private var mainPos = 0
    private var subPos = 0
    private  var filterHelper: FilterHelper?= null
    private var sticker: TextSticker? = null
    private var filterLUTImagePath: String? = null
    private var backGroundSeekBar: Int = 0
    private var resizeBitmap: Bitmap? = null


    /**
     * Only a current TextSticker is refreshed; other sticker types are ignored.
     */
    private fun fontMainPos(mainPos: Int) {
        val stickerView = findViewById<StickerView>(R.id.stickerView)!!
        val stickers = stickerView.currentSticker
        if (stickers is TextSticker && stickers != null) {
            notifyTextSticker(stickers)
        }
    }

    private fun flip(mainPos: Int) {
        val stickerView = findViewById<StickerView>(R.id.stickerView)
        if (stickerView != null) {
            if (stickerView.currentSticker is TextSticker) {

                // Position 0 also resets the flip icon and flipView before flipping with 1; any
                // other position flips with 2.
                if (mainPos == 0) {
                    findViewById<AppCompatImageView>(R.id.ivFlip).setImageResource(R.drawable.ic_flip_up)
                    flipView = false
                    stickerView.flipCurrentSticker(1)
                } else {
                    stickerView.flipCurrentSticker(2)

                }
            }
        }

    }

    private fun textOutlineColor(color: Int) {
        val stickerView = findViewById<StickerView>(R.id.stickerView)!!
        val stickers = stickerView.currentSticker
        if (stickers is TextSticker && stickers != null) {
            val stickerTextView = stickers
            // Setting an outline colour always switches outline rendering on.
            stickerTextView.isOutlineText = (true)
            stickerTextView.outlineColor = (color)
            notifyTextSticker(stickerTextView)
        }
    }


    private fun initFilterView() {
        filterHelper = FilterHelper(mContext, findViewById<RelativeLayout>(R.id.Main))
        this.filterHelper!!.setFilterBottomInterface(object : FilterHelper.FilterBottomInterface {
            override fun onBottomItemClickListener(pos: Int) {
                val intent = Intent(mContext, StoreActivity::class.java)
                intent.putExtra("STORE", 1)
                startActivityForResult(intent, 100)
            }

            override fun onBottomItemClickListenerStyle(pos: Int) {
                mainPos = pos
                // Position 2 swaps the opacity bar for the image-size bar; every other position
                // shows the opacity bar.
                if (pos == 2) {
                    findViewById<IndicatorSeekBar>(R.id.sbFilterOpacity).setVisibility(View.GONE)
                    findViewById<IndicatorSeekBar>(R.id.sbFilterImagesize).setVisibility(View.VISIBLE)
                } else {
                    findViewById<IndicatorSeekBar>(R.id.sbFilterImagesize).setVisibility(View.GONE)
                    findViewById<IndicatorSeekBar>(R.id.sbFilterOpacity).setVisibility(View.VISIBLE)
                }
            }
        })


        filterHelper!!.setFilterInterface(object : FilterHelper.FilterInterface {
            override fun onEffectItemClickListener(subPosition: Int, effect: String?) {
                filterLUTImagePath = effect!!
                subPos = subPosition
                // The path is stored even at position 0, so a later opacity drag reuses it, but
                // the effect is rendered immediately only for positions above 0.
                if (subPosition > 0) {

                    // Uses the last opacity value recorded by the opacity seek bar.
                    applyEffectOpicityBitmap(resizeBitmap!!, effect, seekBarFilter)
                }
            }
        })

        findViewById<IndicatorSeekBar>(R.id.sbFilterOpacity).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Only records the value while dragging; the effect is rendered once on release,
                // not on every tick.
                seekBarFilter = seekParams.progress

            }

            override fun onStartTrackingTouch(seekParams: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekParams: IndicatorSeekBar) {
                try {
                    // Applies only when the opacity is above zero, an effect path has been chosen
                    // and the resized bitmap exists. A null path throws inside the try and is
                    // caught, so nothing is applied.
                    if (seekParams.progress > 0 && filterLUTImagePath!!.length > 0 && resizeBitmap != null) {
                        applyEffectOpicityBitmap(resizeBitmap!!, filterLUTImagePath!!, seekParams.progress)
                    }
                } catch (e: Exception) {
                    e.localizedMessage
                }
            }
        })

        findViewById<IndicatorSeekBar>(R.id.sbFilterImagesize).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Progress maps linearly onto the view scale, e.g. progress 5 gives 1 + 5 / 10 =
                // 1.5, and progress 0 keeps the original size.
                val scale = 1 + seekParams.progress / 10f
                val ivImageBackground = findViewById<AppCompatImageView>(R.id.ivImageBackground)
                ivImageBackground.setScaleX(scale)
                ivImageBackground.setScaleY(scale)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        })
    }


    fun closeStickerColorView(v: View?) {
        // The sticker is updated before the colour panel is hidden and the main panel is shown
        // again.
        updateSticker()
        val views = arrayOfNulls<View>(1)
        views[0] = findViewById(R.id.relPhotoStickerColorView)
        Utils.disableViewWithAnim(views, 1, this)
        val linearViews = arrayOfNulls<View>(1)
        linearViews[0] = findViewById(R.id.linearMain)
        Utils.enableViewWithAnim(linearViews, 1, this)
    }


    private fun rotateImage(rotateDegree: Float) {
        // Only the view is rotated, never the bitmap, and only when an image path has been set.
        if (imagePath!!.length > 0) {
            findViewById<AppCompatImageView>(R.id.ivImageBackground).setRotation(rotateDegree)
        }
    }

    private fun applyEffectOpicityBitmap(bmp: Bitmap, path: String, progress: Int) {
        // execute() runs on AsyncTask's serial executor, so repeated effect requests finish in
        // order.
        object : AsyncTask<Void?, Void?, Bitmap?>() {
            protected override fun onPreExecute() {
                super.onPreExecute()
            }

            protected override fun doInBackground(vararg voids: Void?): Bitmap? {
                var effectBmp: Bitmap? = null
                try {
                    Effect()
                    effectBmp = Effect.getEffectedOpicityBitmap(mContext, bmp, path, progress)
                } catch (e: OutOfMemoryError) {
                }
                return effectBmp
            }

            override fun onPostExecute(bitmap: Bitmap?) {
                if (bitmap != null) {
                    try {
                        findViewById<AppCompatImageView>(R.id.ivImageBackground).setImageBitmap(bitmap)
                        System.gc()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } catch (oom: OutOfMemoryError) {
                        oom.message
                    }
                }
            }
        }.execute()
    }

    /**
     * Pixelates resizeBitmap onto ivBlur on the thread pool, so it can run alongside the serial
     * effect tasks.
     */
    private fun applyPixler() {
        object : AsyncTask<Void?, Void?, Bitmap?>() {
            protected override fun onPreExecute() {
                // The dialog is shown before the background work and dismissed in onPostExecute
                // even when no bitmap was produced.
                ProgressDialog.show(this@PhotoEditingKotlinActivity)
                super.onPreExecute()
            }

            protected override fun doInBackground(vararg voids: Void?): Bitmap? {
                var pixler: Bitmap? = null
                try {
                    val filter = GPUImagePixelationFilter()
                    val mGPUImage = GPUImage(this@PhotoEditingKotlinActivity)
                    mGPUImage.setImage(resizeBitmap)
                    // The pixel size comes from the background seek bar value.
                    filter.setPixel(backGroundSeekBar.toFloat())
                    mGPUImage.setFilter(filter)
                    pixler = mGPUImage.getBitmapWithFilterApplied()
                } catch (e: java.lang.Exception) {
                    e.message
                }
                return pixler
            }

            override fun onPostExecute(bitmap: Bitmap?) {
                ProgressDialog.dismiss()
                if (bitmap != null) {
                    findViewById<AppCompatImageView>(R.id.ivBlur).setImageBitmap(bitmap)
                    System.gc()
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

}
