package com.lorlaren.proedits.activities.photoediting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Layout
import android.view.View
import android.widget.Gallery
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.divyanshu.colorseekbar.ColorSeekBar
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.custom.PhotoBackImageView
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.model.ColMod
import com.lorlaren.proedits.sticker.DrawableSticker
import com.lorlaren.proedits.sticker.Sticker
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.utilities.Cols
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.Utils
import com.warkiz.widget.IndicatorSeekBar
import java.io.File

class PhotoEditingKotlinActivity : BaseActivity(),
        CanvasClickInterface,
        MainMenuClickInterface,View.OnClickListener, BubbleInputDialog.CompleteCallBack {

    private lateinit var colList: ArrayList<ColMod>
    private lateinit var bgColor: IntArray

    private var mContext : Context? = null

    private var sticker: TextSticker? = null

    lateinit var stickerBitmap : Bitmap

    private var imagePath = ""
    private var imagePathBackground = ""
    private var backGroundSeekBar = 0

    private fun showcolor() {
        findViewById<IndicatorSeekBar>(R.id.bgview_blurseekBar).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bg_seekbar_blur_layout).visibility = View.GONE
        findViewById<ColorSeekBar>(R.id.color_seek_bar).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.GONE
        findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).visibility = View.VISIBLE
    }

    private fun openDetailedEditMenu(){
        // The canvas exit animation runs only if the canvas is showing.
        if (findViewById<View>(R.id.relCanvas).visibility == View.VISIBLE){
            Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relCanvas)),1,mContext)
        }
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.relEditView)),1,mContext)
    }

    fun closeDetailedEditMenu(view: View?){
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relEditView)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
    }

    fun closeTextLayoutFrom(v : View?) {
        // The layout closes first, then the sticker is refreshed.
        closeTextLayout(null)
        updateSticker()
    }

    private fun openEffectLayout(){
        if (findViewById<View>(R.id.relCanvas).visibility == View.VISIBLE){
            Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relCanvas)),1,mContext)
        }
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.relEffectView)),1,mContext)
    }

    fun closeEfffectLayout(v : View?){
        // The filter list is hidden without animation before the panel leaves, so it is closed on
        // the next open.
        if (findViewById<LinearLayout>(R.id.filterlin).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.filterlin).visibility = View.GONE
        }
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relEffectView)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
    }

    private fun loadBGColor() {
        // bgColor and colList stay index-aligned with Cols.COLORS, and no entry starts selected.
        bgColor = IntArray(Cols.COLORS.size)
        for (i in Cols.COLORS.indices) {
            bgColor[i] = Cols.getColorCode(Cols.COLORS[i])
        }
        colList = ArrayList<ColMod>()
        for (i in bgColor.indices) {
            colList.add(ColMod(bgColor[i], false))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // A RESULT_OK reply without an Intent throws here, as does every other data!! below.
            val cameraPicPath = data!!.getStringExtra(ConstantUtil.CAP_GAL_PATH)

            // Kotlin's String?.equals(null, ignoreCase = true) is true only when the string itself
            // is null, so this skips a missing path and nothing else.
            if (!cameraPicPath.equals(null, ignoreCase = true)) {

                imagePath = Utils.checkImageNeedToRotate(cameraPicPath!!)
                setImageView()
                getImageBitmap()
            }

        } else if (requestCode ==Constant.CROP_INTENT && resultCode == Activity.RESULT_OK) {

            val cameraPicPath = data!!.getStringExtra(Constant.PICNAME)

            if (!cameraPicPath.equals(null, ignoreCase = true)) {

                // galleryAddPic always returns true, so this branch runs whenever the extra is
                // present.
                val isFileAdded = galleryAddPic(cameraPicPath!!)
                if (isFileAdded) {
                    // The extra is treated as a file name inside the app's private files
                    // directory, not as a full path.
                    val outputFile = getFileStreamPath(cameraPicPath)
                    imagePath  = Utils.checkImageNeedToRotate(outputFile.absolutePath)

                    setImageView()
                    getImageBitmap()

                    val filename = data.extras!!.getString(Constant.PICNAME)

                    val pos  = data.extras!!.getInt(Constant.POS)

                }
            }

        }else if (requestCode == 203 && resultCode == Activity.RESULT_OK) {

            val cameraPicPath = data!!.getStringExtra(Constant.PICNAME)

            if (!cameraPicPath.equals(null, ignoreCase = true)) {

                imagePath = Utils.checkImageNeedToRotate(cameraPicPath!!)
                setImageView()
                getImageBitmap()

            }

        }
        else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // NullPointerException covers a missing extras bundle or sticker list.
            // OutOfMemoryError covers an oversized decode. Stickers added before the failure stay
            // on the view.
            try {
                val imagePathList = ArrayList<String>()
                val extras = data!!.extras
                val img = extras!!.getStringArrayList(Constant.PICSTICKERPATH)
                if (img!!.size > 0) {

                    for (i in img.indices) {
                        // A file that fails to decode yields null, which throws
                        // NullPointerException on assignment to this non-null property and is
                        // caught below. The property keeps only the last decoded bitmap.
                        stickerBitmap = BitmapFactory.decodeFile(img[i])
                        val drawable = BitmapDrawable(resources, stickerBitmap)
                        findViewById<StickerView>(R.id.stickerView).addSticker(DrawableSticker(drawable), i)
                    }

                    // Border, icons and redraw are applied once after the whole batch, not per
                    // sticker.
                    findViewById<StickerView>(R.id.stickerView).setShowBorder(true)
                    findViewById<StickerView>(R.id.stickerView).setShowIcons(true)
                    findViewById<StickerView>(R.id.stickerView).invalidate()

                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.message
            }

        }

        else if (requestCode == 202 && resultCode == Activity.RESULT_OK) {

            val filepath = data!!.getStringExtra(Constant.PICNAME)

            if (!filepath.equals(null, ignoreCase = true)){

                val outputFile = getFileStreamPath(filepath)
                imagePath = Utils.checkImageNeedToRotate(outputFile.absolutePath)

                setImageView()

                getImageBitmap()

            }
        }
        else if (requestCode == 204 && resultCode == Activity.RESULT_OK) {

            val cameraPicPath = data!!.getStringExtra(ConstantUtil.CAP_GAL_PATH)

            if (!cameraPicPath.equals(null, ignoreCase = true)) {

                // Request 204 replaces the background image, not imagePath. Requests 1, 5 and 203
                // all replace the main image the same way.
                imagePathBackground = Utils.checkImageNeedToRotate(cameraPicPath!!)
                setBackgroundImage(imagePathBackground)

                // Reapplies the last blur level so a newly picked background keeps the current
                // blur.
                setImageWithBlur(backGroundSeekBar)

            }

        }
        else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {

            val cameraPicPath = data!!.getStringExtra(ConstantUtil.CAP_GAL_PATH)

            if (!cameraPicPath.equals(null, ignoreCase = true)) {

                imagePath = Utils.checkImageNeedToRotate(cameraPicPath!!)
                setImageView()
                getImageBitmap()

            }

        }

    }

    // Asks the media scanner to index the file so it shows up in the gallery
    private fun galleryAddPic(path: String): Boolean {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(path)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        sendBroadcast(mediaScanIntent)
        // The broadcast returns at once and does not wait for the scan to finish.
        return true
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when(v!!.id){
            R.id.ivResetSticker ->updateSticker()
            R.id.ivReset -> resetScale()
            R.id.ivStickerOutLineClose ->watermarkDialog()
            R.id.btnParentBorderBack -> changeImage(204)
            R.id.Create -> updateSticker()
            R.id.ivWatermark -> watermarkDialog()
            R.id.ivEffect -> watermarkDialog()

        }
    }

    /**
     * False means the next tap switches to CENTER_INSIDE. Each tap alternates the two scale types
     * and their icons.
     */
    private var managScale = false
    private fun resetScale() {

        // The 1:1 ratio is forced on the drawing layout on every tap, before either scale type is
        // applied.
        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(R.id.constrainParentKotlin))
        set.setDimensionRatio(findViewById<RelativeLayout>(R.id.relMainDrawingLayout).id, "1:1")
        set.applyTo(findViewById<ConstraintLayout>(R.id.constrainParentKotlin))

        if (!managScale) {
            findViewById<AppCompatImageView>(R.id.ivReset).setImageResource(R.drawable.ic_arrow_collapse)
            scaleImage(ImageView.ScaleType.CENTER_INSIDE)
            managScale = true
        } else {
            findViewById<AppCompatImageView>(R.id.ivReset).setImageResource(R.drawable.ic_arrow_expand)
            scaleImage(ImageView.ScaleType.CENTER_CROP)
            managScale = false
        }

    }

    private fun textOpacity(opacity: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        // Every text setter below ignores a null selection or a non-text sticker.
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextOpacity(opacity)
            notifyTextSticker(currentSticker)
        }
    }


    private fun textSize(size: Float) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            findViewById<StickerView>(R.id.stickerView).zoomAndRotateStickerCustom(currentSticker, size)
            notifyTextSticker(currentSticker)
        }
    }

    private fun setItemNormalColor(galleryColor: Gallery) {
        // childCount counts only the item views currently attached, so off-screen items keep their
        // selection overlay.
        val count = galleryColor.childCount
        for (i in 0 until count) {
            val relativelayout = galleryColor.getChildAt(i)
                .findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout
            relativelayout.visibility = View.GONE
        }

    }

    private fun textColor(color: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextColor(color)
            notifyTextSticker(currentSticker)
        }
    }

    private fun fontApply(typfce: Typeface, pos: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTypeface(typfce)
            notifyTextSticker(currentSticker)
        }
    }

    private fun textShadowColor(color: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setShadowColor(color)
            notifyTextSticker(currentSticker)
        }
    }

    private fun textShadowDyr(progress: Float) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextShadowDy(progress.toFloat())
            notifyTextSticker(currentSticker)

        }

    }

    private fun textOutlineColorSize(color: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setOutlineSize(color)
            notifyTextSticker(currentSticker)
        }
    }

    private fun textBackGroundColor(color: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextBackgroundColor(color)
            notifyTextSticker(currentSticker)
        }
    }

    private fun textBackGroundColorOpacity(opacity: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextBackgroundOpacity(opacity)
            notifyTextSticker(currentSticker)
        }
    }

    private fun textApply(align: Layout.Alignment) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextAlign(align)
            notifyTextSticker(currentSticker)
        }
    }

    /**
     * Text is resized before replace so the view stores the sticker with its new bounds. The
     * invalidate then redraws it.
     */
    private fun notifyTextSticker(stickers: TextSticker) {
        stickers.resizeText()
        findViewById<StickerView>(R.id.stickerView).replace(stickers)
        findViewById<StickerView>(R.id.stickerView).invalidate()
    }

    /**
     * The matrix is rebuilt from scratch, so earlier transforms are dropped. The order is: rotate
     * by pos degrees, then scale, then translate. For example, with pos = 90, scale 2, pointer 10
     * and position 20, the local point (1, 0) becomes (0, 1), then (0, 2), then (10, 22). The lock
     * is on the activity instance.
     */
    @Synchronized
    private fun moveObjectXY(stickerCurrent: Sticker, pointer: Float, position: Float, pos: Float) {
        val matrix = Matrix()
        matrix.preRotate(pos)
        matrix.postScale(stickerCurrent.currentScale, stickerCurrent.currentScale)
        matrix.postTranslate(pointer, position)
        stickerCurrent.matrix = matrix
        (stickerCurrent as TextSticker).resizeText()
        findViewById<StickerView>(R.id.stickerView).replace(stickerCurrent)
        findViewById<StickerView>(R.id.stickerView).invalidate()
    }

}
