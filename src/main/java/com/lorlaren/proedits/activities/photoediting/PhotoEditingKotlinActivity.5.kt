package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AdapterView
import android.widget.Gallery
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.adapters.ColorAdapter
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.model.ColMod
import com.lorlaren.proedits.rotate.RotateAdapter
import com.lorlaren.proedits.sticker.DrawableSticker
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Random

class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface, MainMenuClickInterface,
    View.OnClickListener, BubbleInputDialog.CompleteCallBack {



    private var resizeBitmap: Bitmap? = null
    private var mContext: Context? = null
    private var imagePath: String? = ""
    private var imagePathLowQulaity: String = ""
    private var screenWidth: Int = 0;


    private var colorAdapter: ColorAdapter? = null

    private var mainMenuModel: MainMenuModel? = null

    //RotateFilps Attributes
    private var rotateAdapter: RotateAdapter? = null
    /**
     * Entries are only ever appended, so each call to setAdapterRotate adds four more.
     */
    private val rotateList: ArrayList<MainMenuModel> = ArrayList<MainMenuModel>()

    private var originalBitmap: Bitmap? = null
    private var elevaltion: Boolean = false
    private var hflip: Boolean = false
    private var vflip: Boolean = false

    /******************************************************************************************
     * INITIALIZE COLOR SYSTEM SECTION
     */


    private var colorGalleryListener: AdapterView.OnItemLongClickListener? = null

    private fun initStrickersView() {

        loadBGColor();


        findViewById<Gallery>(R.id.customSeekStickerColorPicker).adapter = colorAdapter
        // The third entry starts selected.
        findViewById<Gallery>(R.id.customSeekStickerColorPicker).setSelection(2)
        findViewById<Gallery>(R.id.customSeekStickerColorPicker).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                try {
                    var dDefualtColor: Drawable? = null


                    // The other items are reset before this item's selection marker is shown.
                    setItemNormalColor(findViewById<Gallery>(R.id.customSeekStickerColorPicker))

                    val textView =
                        view.findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout
                    textView.visibility = View.VISIBLE


                    try {

                        // Taps past the end of colList leave the drawable null, so nothing is
                        // recoloured and colList.get below is never reached with that position.
                        if (position < colList.size) {
                            // With no current sticker the !! throws a NullPointerException, which
                            // only the outer catch handles, so the tap has no effect.
                            dDefualtColor = findViewById<StickerView>(R.id.stickerView).currentSticker!!.getDrawable()
                        }
                        if (dDefualtColor != null) {
                            val colMod: ColMod = colList.get(position)
                            // The add term 0 makes this a pure multiply: a pixel (200,100,50)
                            // under kolor 0x80FF00 becomes about (100,100,0).
                            dDefualtColor.colorFilter = LightingColorFilter(
                                colMod.kolor,
                                0
                            ) as ColorFilter?

                            findViewById<StickerView>(R.id.stickerView).replace(DrawableSticker(dDefualtColor!!), false)
                        }
                    } catch (ex: ArrayIndexOutOfBoundsException) {
                        ex.message
                    }
                } catch (ex: Exception) {
                    ex.message
                }

            }

        findViewById<Gallery>(R.id.customSeekStickerColorPicker).onItemLongClickListener = colorGalleryListener

        findViewById<IndicatorSeekBar>(R.id.sbStickerOpacity).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                try {
                    var dDefualtColor: Drawable? = null

                    // At progress 0 the drawable is never fetched, so the sticker keeps its
                    // previous alpha rather than turning fully transparent.
                    if (seekParams.progress > 0) {
                        dDefualtColor = findViewById<StickerView>(R.id.stickerView).currentSticker!!.getDrawable()
                    }
                    if (dDefualtColor != null) {
                        // Progress is written unchanged as the alpha, which Drawable reads in the
                        // range 0..255.
                        dDefualtColor.alpha = seekParams.progress
                        findViewById<StickerView>(R.id.stickerView).replace(DrawableSticker(dDefualtColor!!), false)
                    }
                } catch (ex: Exception) {
                    ex.message
                }

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {


            }
        })

    }

    /******************************************************************************************
     * END INITIALIZE COLOR SYSTEM SECTION
     */

    private fun getImageBitmap() {


        // An empty path skips loading, and resizeBitmap and originalBitmap keep their previous
        // values.
        if (imagePath!!.length > 0) {

            Glide.with(applicationContext)
                .asBitmap()
                .load(imagePath)
                .override(screenWidth / 2, screenWidth / 2)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {

                        originalBitmap = resource

                        // The target is half the view's current size, so a 1000x800 view gives
                        // 500x400; this depends on the view already having been measured.
                        resizeBitmap = Utils.resizeBitmap(
                            this@PhotoEditingKotlinActivity, originalBitmap,
                            findViewById<AppCompatImageView>(R.id.ivImageBackground).width / 2,
                            findViewById<AppCompatImageView>(R.id.ivImageBackground).height / 2
                        )

                        if (resizeBitmap != null) {
                            saveImageLowQuality(resizeBitmap!!);
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

    private fun saveImageLowQuality(bitmap: Bitmap) {


        try {

            val bytes = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG setting, so the size reduction here comes from the
            // earlier downscaling, not from compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val array: ByteArray = bytes.toByteArray()

            val file = File(Constant.TEMP_DIRECTORY)
            file.mkdirs()

            // nextInt can be negative, so a name can read "SomeName_-42" followed by the
            // extension.
            val fileName = "SomeName_" + Random().nextInt() + Constant.JPEG
            // openFileOutput writes into the app's private files directory, and the name must
            // contain no path separator.
            val output: FileOutputStream = openFileOutput(fileName, Context.MODE_PRIVATE)
            output.write(array)
            output.close()
            // Only remembered once the file has been written
            imagePathLowQulaity = fileName


        } catch (e: Exception) {
            // On any failure imagePathLowQulaity keeps its previous value.
            e.printStackTrace()
        }
    }

    /******************************************************************************************
     * ROATE SYSTEM SECTION
     */

    private fun setAdapterRotate() {

        mainMenuModel = MainMenuModel(
            R.drawable.menu_rotate,
            getStringFromId(R.string.txt_edit_rotate),
            getStringFromId(R.string.txt_edit_rotate),
            false
        )
        // The list order fixes the adapter positions: rotate 0, h-flip 1, v-flip 2, reset 3.
        rotateList.add(mainMenuModel!!);
        mainMenuModel = MainMenuModel(
            R.drawable.menu_hfilp,
            getStringFromId(R.string.txt_edit_hflip),
            getStringFromId(R.string.txt_edit_hflip),
            false
        )
        rotateList.add(mainMenuModel!!);
        mainMenuModel = MainMenuModel(
            R.drawable.menu_vfilp,
            getStringFromId(R.string.txt_edit_vflip),
            getStringFromId(R.string.txt_edit_vflip),
            false
        )
        rotateList.add(mainMenuModel!!);
        mainMenuModel = MainMenuModel(
            R.drawable.menu_reset,
            getStringFromId(R.string.txt_edit_reset),
            getStringFromId(R.string.txt_edit_reset),
            false
        )
        rotateList.add(mainMenuModel!!);

        rotateAdapter = RotateAdapter(
            mContext,
            rotateList,
            object : MainMenuClickInterface {
                override fun onMainMenuItemClick(position: Int) {

                    // The click is ignored when the adapter holds no items.
                    if (rotateAdapter!!.itemCount > 0) {
                        // The adapter is updated before the action runs, on every tap, whatever
                        // the tag.
                        rotateAdapter!!.update(position)

                        when (rotateList[position].tag) {
                            "Rotate" -> rotateImage()
                            "H-Flip" -> {

                                // Each flip starts from originalBitmap rather than the displayed
                                // image, so taps alternate between mirrored and restored instead
                                // of compounding.
                                if (!hflip) {

                                    val bitmapSecond =
                                        (flip(originalBitmap!!, 2))
                                    findViewById<AppCompatImageView>(R.id.ivImageBackground).setImageBitmap(bitmapSecond)
                                } else {
                                    setImageViewRoate()
                                }
                                // The flag tracks the displayed state, so it must toggle after
                                // every tap, whichever branch ran.
                                hflip = !hflip
                            }
                            "V-Flip" -> {

                                if (!vflip) {
                                    rotateImage(180f)
                                } else {
                                    rotateImage(0f)
                                }
                                // Each tap alternates between 180 and 0 degrees.
                                vflip = !vflip
                            }
                            "Shadow" -> {

                                if (elevaltion) {
                                    setImageViewShadow(0f, 0f)
                                } else {
                                    setImageViewShadow(10f, 10f)
                                }
                            }
                            "Reset" -> setImageViewRoate()
                        }
                    }
                }
            }
        )

        findViewById<RecyclerView>(R.id.rvRotate).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvRotate).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            true
        findViewById<RecyclerView>(R.id.rvRotate).adapter = rotateAdapter;

        setRoateSeekbar();


    }

    fun flip(source: Bitmap, type: Int): Bitmap {

        val matrix = Matrix()
        // Type 1 flips vertically, any other type horizontally
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f)
        } else {
            matrix.preScale(-1.0f, 1.0f)
        }

        // Filtering is off because the matrix only mirrors and never scales, so with width 100 a
        // pixel at x=0 lands at x=99.
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            false
        )
    }


    private fun setRoateSeekbar() {

        findViewById<IndicatorSeekBar>(R.id.roateSeekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // The seek value is passed unchanged to rotateImage on every move, not only when
                // the drag ends.
                rotateImage(seekParams.progressFloat)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        })
    }

    /******************************************************************************************
     * END ROATE SYSTEM SECTION
     */

}
