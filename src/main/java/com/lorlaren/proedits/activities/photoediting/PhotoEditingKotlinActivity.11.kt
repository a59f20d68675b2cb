package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.canvas.CanvasModel
import com.lorlaren.proedits.activities.editeffect.PhotoEditEffectActivity
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuAdapter
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils
import com.lorlaren.proedits.watermark.FullBottomSheetDialogFragment
import com.lorlaren.proedits.watermark.Item
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface,
    MainMenuClickInterface, View.OnClickListener,
    BubbleInputDialog.CompleteCallBack {
    private var click = false
    private val canvasModelList: MutableList<CanvasModel> = ArrayList()
    private val mainMenuModelList: MutableList<MainMenuModel> = ArrayList()
    private var mainMenuAdapter: MainMenuAdapter? = null
    private var mainMenuModel: MainMenuModel? = null
    private var mContext: Context? = null
    private var resizeBitmap: Bitmap? = null

    override fun onCanvasItemClick(pos: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.constrainParentKotlin))
        // The item's title, not its tag, is passed as the ratio string, so titles must be valid
        // ConstraintLayout ratio strings such as "16:9".
        constraintSet.setDimensionRatio(
            findViewById<View>(R.id.relMainDrawingLayout).id,
            canvasModelList[pos].title
        )
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.constrainParentKotlin))
        // Rotation is reset on every canvas change, so any earlier rotation is discarded.
        findViewById<View>(R.id.ivImageBackground).rotation = 0.0f
        // Only the first canvas item crops to fill; every other size fits the whole image inside
        // the frame.
        if (pos == 0) {
            scaleImage(ImageView.ScaleType.CENTER_CROP)
        } else {
            scaleImage(ImageView.ScaleType.CENTER_INSIDE)
        }
        // Each pair keeps the second value at (scale − 1) × 10, e.g. 0.6 gives −4 and 0.4 gives
        // −6. Wider ratios get the smaller scale, and any tag not listed falls back to 1.0 and
        // 0.0.
        when (canvasModelList[pos].tag) {
            "None" -> setScale(1.0f, 0.0f)

            "1:2" -> setScale(1.0f, 0.0f)

            "2:1" -> setScale(0.5f, -5.0f)

            "16:10" -> setScale(0.6f, -4.0f)

            "4:5" -> setScale(1.0f, 0.0f)

            "10:16" -> setScale(1.0f, 0.0f)

            "21:9" -> setScale(0.4f, -6.0f)

            "9:16" -> setScale(1.0f, 0.0f)

            "5:3" -> setScale(0.6f, -4.0f)

            "5:4" -> setScale(0.8f, -2.0f)

            "5:7" -> setScale(1.0f, 0.0f)

            "3:2" -> setScale(0.7f, -3.0f)

            "2:3" -> setScale(1.0f, 0.0f)

            "4:3" -> setScale(0.9f, -1.0f)

            "1:1" -> setScale(1.0f, 0.0f)

            "Story" -> setScale(1.0f, 0.0f)

            "7:5" -> setScale(0.7f, -3.0f)

            "3:5" -> setScale(1.0f, 0.0f)

            "3:4" -> setScale(1.0f, 0.0f)

            "16:9" -> setScale(0.6f, -4.0f)

            "9:21" -> setScale(0.7f, -3.0f)

            "Cover" -> setScale(0.5f, -5.0f)

            else -> setScale(1.0f, 0.0f)
        }
    }

    /**
     * The insertion order sets each item's position, and the tags must match the strings handled
     * in onMainMenuItemClick. The list is never cleared, so a second call would append duplicates.
     */
    private fun setMainmenu() {
        mainMenuModel = MainMenuModel(R.drawable.manu_addimage, "Change", "Change", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_canvas, "Size", "Size", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.overscan, "Move", "Move", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.ic_shape_outline, "Shape", "Shape", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_crop, "Crop", "Crop", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_rotate, "Rotate", "Rotate", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_adjust, "Adjust", "Adjust", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_background, "BG", "BG", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_filter, "Filter", "Filter", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_editblend, "Overlay", "Overlay", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_text, "Text", "Text", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_stickers, "Sticker", "Sticker", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_mirror, "Mirror", "Mirror", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.menu_frame, "Frame", "Frame", false)
        mainMenuModelList.add((mainMenuModel)!!)
        mainMenuModel = MainMenuModel(R.drawable.ic_watermark, "Watermark", "Watermark", false)
        mainMenuModelList.add((mainMenuModel)!!)

        // mContext must already be set, or the !! throws.
        mainMenuAdapter = MainMenuAdapter((mContext)!!, mainMenuModelList, this)
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this.applicationContext, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.listMainmenu).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.listMainmenu).itemAnimator =
            DefaultItemAnimator()

        (findViewById<RecyclerView>(R.id.listMainmenu).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = true
        findViewById<RecyclerView>(R.id.listMainmenu).adapter = mainMenuAdapter
    }

    override fun onMainMenuItemClick(pos: Int) {
        // A tag with no branch opens nothing, but the item is still marked through update(pos).
        when (mainMenuModelList[pos].tag) {
            "Overlay" -> startOverLay()
            "Crop" -> startCrop()
            "Move" -> openMove()
            "Change" -> changeImage(1)
            "BG" -> openImageBgLayout()
            "Filter" -> openEffectLayout()
            "Size" -> openCanvasLayout()
            "Shape" -> openShapeLayout()
            "Rotate" -> openDetailedEditMenu()
            "Frame" -> openFrameLayout(null)
            "Text" -> openTextLayout()
            "Adjust" -> startEditEffect()
            "Mirror" -> startMirror()
            "Sticker" -> initStrikerStores()
            "Watermark" -> this.watermarkDialog()
        }
        if (mainMenuAdapter!!.itemCount > 0) {
            mainMenuAdapter!!.update(pos)
        }
    }

    private fun startEditEffect() {
        val saveFilePath = Constant.TEMP_DIRECTORY
        // With no bitmap, nothing is written and the effect screen is not opened.
        if (resizeBitmap != null) {
            val stream = ByteArrayOutputStream()
            // At quality 100, compression is as light as JPEG allows.
            resizeBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val byteArray = stream.toByteArray()

            File(saveFilePath).mkdirs()
            // The random suffix can be negative. A repeated value overwrites the earlier file of
            // that name.
            val someRandomNumber = Random().nextInt()
            val imgname = "SomeName_" + someRandomNumber + Constant.PNG
            val outputStream: FileOutputStream
            try {
                // Hand the image to the effect screen through a private app file
                outputStream = openFileOutput(imgname, Context.MODE_PRIVATE)
                outputStream.write(byteArray)
                outputStream.close()
                val adjustIntent = Intent(
                    this@PhotoEditingKotlinActivity, PhotoEditEffectActivity::class.java
                )
                // Only the file name travels in the Intent, so large image bytes stay out of the
                // extras.
                adjustIntent.putExtra(Constant.PICNAME, imgname)
                // The result returns under Constant.CROP_INTENT, so onActivityResult must handle
                // that request code.
                startActivityForResult(adjustIntent, Constant.CROP_INTENT)
            } catch (e1: IOException) {
                // On a write failure the error is only logged and the effect screen does not open.
                e1.printStackTrace()
            }
        }
    }


    //  show the watermark picker and apply the chosen watermark to the image
    private fun watermarkDialog() {
        val fragment = FullBottomSheetDialogFragment()
        fragment.show(this.supportFragmentManager, "watermark")
        // show() commits its transaction asynchronously, so the listener is in place before the
        // sheet can report a click.
        fragment.setListner(object : FullBottomSheetDialogFragment.onItemClick {
            override fun click(text: String?, pos: Int, isWhite: Boolean) {
                // A null or empty text is ignored and the current watermark stays as it is.
                if ((text != null) && text.isNotEmpty()) {
                    if (findViewById<View?>(R.id.ivImage) != null) {
                        // Position 0 hides every watermark view.
                        if (pos == 0) {
                            findViewById<View>(R.id.rvWatermark).visibility = View.GONE
                            findViewById<View>(R.id.ln1).visibility = View.GONE
                            findViewById<View>(R.id.ln2).visibility = View.GONE
                        } else if (pos == 1) {
                            findViewById<View>(R.id.rvWatermark).visibility = View.GONE
                            findViewById<View>(R.id.ln1).visibility = View.VISIBLE
                            findViewById<View>(R.id.ln2).visibility = View.GONE
                            findViewById<View>(R.id.tvLorlaren).visibility = View.GONE
                            fillValue(isWhite)
                        } else if (pos == 2) {
                            findViewById<View>(R.id.rvWatermark).visibility = View.GONE
                            findViewById<View>(R.id.ln1).visibility = View.VISIBLE
                            findViewById<View>(R.id.ln2).visibility = View.GONE
                            findViewById<View>(R.id.tvLorlaren).visibility = View.VISIBLE
                            fillValue(isWhite)
                        } else if (pos == 3) {
                            findViewById<View>(R.id.rvWatermark).visibility = View.GONE
                            findViewById<View>(R.id.ln1).visibility = View.GONE
                            findViewById<View>(R.id.ln2).visibility = View.VISIBLE
                            fillValue(isWhite)
                        } else {
                            findViewById<View>(R.id.ln1).visibility = View.GONE
                            findViewById<View>(R.id.ln2).visibility = View.GONE
                            findViewById<View>(R.id.rvWatermark).visibility = View.VISIBLE
                            (findViewById<View>(R.id.ivImage) as AppCompatImageView).setImageResource(
                                (Utils.listofWatermark(applicationContext)[pos] as Item).drawableResource
                            )
                            if (isWhite) {
                                findViewById<ImageView>(R.id.ivImage)
                                    .setColorFilter(applicationContext.resources.getColor(android.R.color.white))
                            } else { // on below line we are making image color to black color.
                                findViewById<ImageView>(R.id.ivImage)
                                    .setColorFilter(applicationContext.resources.getColor(android.R.color.black))
                            }
                        }
                    }
                }
            }
        })
    }
}
