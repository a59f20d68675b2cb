package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Layout
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.InterstitialAd
import com.makeramen.roundedimageview.RoundedImageView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.rotate.AligmentAdapter
import com.lorlaren.proedits.sticker.Sticker
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.util.CaseManipulation
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.Utils
import net.zennedor.android.glide.Shadow

class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface,
    MainMenuClickInterface, View.OnClickListener,
    BubbleInputDialog.CompleteCallBack {
    private var mContext: Context? = null
    private val alignmentList: MutableList<MainMenuModel> = ArrayList<MainMenuModel>()
    private var alignadapter: AligmentAdapter? = null
    private var mInterstitialAdBack: InterstitialAd? = null
    private var imagePath = ""
    private var imagePathBackground = ""
    private var click = false
    private var mainMenuModel: MainMenuModel? = null
    private var sticker: TextSticker? = null
    /**
     * Memory and disk caching are both off, so a file rewritten at the same path is decoded again
     * instead of showing an older cached bitmap.
     */
    private val requestOptions = RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    /**
     * Rebuilds the selected text sticker with the same size and text but black, centred styling
     * and a new tag. Does nothing when no sticker is selected or the selection isn't a
     * TextSticker.
     */
    private fun resetCurrentSticker() {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.getCurrentSticker()
        if (currentSticker != null) {
            if (currentSticker is TextSticker) {
                sticker = TextSticker(this, null, currentSticker.width, currentSticker.height)
                val text: String? = currentSticker.getText()
                sticker!!.tag = Utils.createID()
                sticker!!.setTextColor(Color.BLACK)
                sticker!!.setTextAlign(Layout.Alignment.ALIGN_CENTER)
                sticker!!.setText(text)
                sticker!!.resizeText()
                // The new sticker is added before the old one is removed, so the view never holds
                // zero stickers for this text.
                findViewById<StickerView>(R.id.stickerView).addSticker(sticker!!)
                findViewById<StickerView>(R.id.stickerView).remove(currentSticker)
                findViewById<StickerView>(R.id.stickerView).invalidate()
                setMessage("Reset Text")
            }
        }
    }

    /**
     * Appends six entries on every call, so calling it twice leaves duplicates in alignmentList.
     * mainMenuModel ends up holding only the last entry ("CC").
     */
    private fun setAdapterTextAlign() {
        mainMenuModel = MainMenuModel(R.drawable.left_uicon, "Left", "Left", false)
        alignmentList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.center_uicon, "Center", "Center", false)
        alignmentList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.right_uicon, "Right", "Right", false)
        alignmentList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.ic_text_caps, "Caps", "Caps", false)
        alignmentList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.ic_text_small, "Small", "Small", false)
        alignmentList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.ic_text_s_caps, "CC", "CC", false)
        alignmentList.add(mainMenuModel!!)
        alignadapter = AligmentAdapter(
            mContext,
            alignmentList,
            object : MainMenuClickInterface {
                override fun onMainMenuItemClick(pos: Int) {
                    if (alignadapter!!.itemCount > 0) {
                        alignadapter!!.update(pos)
                        val model = alignmentList[pos]
                        // Dispatch is on the tag, not the position; an unknown or null tag only
                        // updates the adapter selection.
                        if (model.tag != null) when (model.tag) {
                            "Left" -> {
                                // ALIGN_NORMAL and ALIGN_OPPOSITE follow text direction, so "Left"
                                // and "Right" are left and right only for left-to-right text.
                                textApply(Layout.Alignment.ALIGN_NORMAL)
                            }
                            "Center" -> {
                                textApply(Layout.Alignment.ALIGN_CENTER)
                            }
                            "Right" -> {
                                textApply(Layout.Alignment.ALIGN_OPPOSITE)
                            }
                            "Caps" -> {
                                caps(0)
                            }
                            "Small" -> {
                                caps(1)
                            }
                            "CC" -> {
                                caps(2)
                            }
                            else -> {
                            }
                        }
                    }
                    return
                }
            })
        findViewById<RecyclerView>(R.id.rvAlignment).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvAlignment).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            true
        findViewById<RecyclerView>(R.id.rvAlignment).adapter = alignadapter
    }

    /**
     * Values 0 to 2 rewrite the text's case. Values 3 to 5 call setBold and leave the text
     * unchanged. Any other value still re-sets, resizes and replaces the sticker with the same
     * text. Null or empty text does nothing.
     */
    private fun caps(selection: Int) {
        if (findViewById<StickerView>(R.id.stickerView) != null) {
            val sticker: Sticker? = findViewById<StickerView>(R.id.stickerView).getCurrentSticker()
            if (sticker is TextSticker) {
                var text: String? = sticker.text
                if (text != null && text.isNotEmpty()) {
                    when (selection) {
                        0 -> {
                            text = CaseManipulation.toUpperCase(text)
                        }
                        1 -> {
                            text = CaseManipulation.toLowerCase(text)
                        }
                        2 -> {
                            text = CaseManipulation.toCamelCase(text)
                        }
                        3 -> {
                            sticker.setBold(text, Typeface.BOLD)
                        }
                        4 -> {
                            sticker.setBold(text, Typeface.ITALIC)
                        }
                        5 -> {
                            sticker.setBold(text, Typeface.BOLD_ITALIC)
                        }
                        else -> {
                        }
                    }
                    // resizeText runs after setText, so the sticker bounds fit the new string
                    // before replace and redraw.
                    sticker.setText(text)
                    sticker.resizeText()
                    findViewById<StickerView>(R.id.stickerView).replace(sticker)
                    findViewById<StickerView>(R.id.stickerView).invalidate()
                }
            }
        }
    }

    private fun getStringFromId(id: Int): String {
        // Needs mContext set beforehand, or the !! throws.
        return mContext!!.resources.getString(id)
    }

    private fun initView() {
        findViewById<AppCompatImageView>(R.id.ivImage).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ln1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ln2).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flMainDrawingView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llWeight).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivReset).setOnClickListener(this)
        findViewById<RoundedImageView>(R.id.change_background).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivReset).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.imageButton_share)
            .setOnSafeClickListener { view: View ->

                findViewById<ProgressBar>(R.id.progressBarDialog).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.imageButton_share).visibility = View.GONE
                if (ConstantUtil.isInAppPurchesed) {
                    if (!click) {
                        if (Utils.checkInternetConenction(mContext)) {
                            // The interstitial is shown only when isInAppPurchesed is true, click
                            // is false, a connection exists and the ad has loaded. On that path
                            // startShare isn't called here; every other path calls it directly.
                            if (mInterstitialAdBack != null && mInterstitialAdBack!!.isLoaded) {
                                mInterstitialAdBack!!.show()
                            } else {
                                startShare()
                            }
                        } else {
                            startShare()
                        }
                    } else {
                        startShare()
                    }
                } else {
                    startShare()
                }
            }
        findViewById<Toolbar>(R.id.toolbarEditor).setOnSafeClickListener { view: View -> onBackPressed() }
    }

    private fun setImageView() {
        if (imagePath.isNotEmpty()) {
            // thumbnail(0.1f) first shows a copy at 10% of the target size, so a 4000 px wide
            // image previews at 400 px while the full load finishes.
            Glide.with(mContext!!).setDefaultRequestOptions(requestOptions)
                .load(imagePath)
                .thumbnail(0.1f)
                .into(findViewById<AppCompatImageView>(R.id.ivImageBackground))
            // Unlike setImageViewRoate, this also syncs imagePathBackground and the
            // change_background preview to the same file.
            imagePathBackground = imagePath
            setBackgroundImage(imagePathBackground)
        }
    }

    private fun setImageViewRoate() {
        if (imagePath.isNotEmpty()) {
            Glide.with(mContext!!).setDefaultRequestOptions(requestOptions)
                .load(imagePath)
                .thumbnail(0.1f)
                .into(findViewById<AppCompatImageView>(R.id.ivImageBackground))
        }
    }

    private fun setBackgroundImage(imageBackgroundPath: String) {
        Glide.with(mContext!!).setDefaultRequestOptions(requestOptions)
            .load(imageBackgroundPath)
            .thumbnail(0.1f)
            .into(findViewById<RoundedImageView>(R.id.change_background))
    }

    private fun setImageViewBlur() {
        if (imagePath.isNotEmpty()) {
            // This load doesn't use requestOptions, so Glide's default caching applies here. The
            // gray placeholder covers the view until the 30% thumbnail arrives.
            Glide.with(mContext!!)
                .load(imagePath)
                .placeholder(
                    ColorDrawable(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.placeholder_gray
                        )
                    )
                )
                .thumbnail(0.3f)
                .into(findViewById<AppCompatImageView>(R.id.ivBlur))
        }
    }

    /**
     * The shadow angle is fixed at 45 degrees; only blur radius and elevation vary between calls.
     */
    private fun setImageViewShadow(radius: Float, elevation: Float) {
        if (imagePath.isNotEmpty()) {
            Glide.with(mContext!!)
                .load(imagePath)
                .placeholder(
                    ColorDrawable(
                        ContextCompat.getColor(
                            mContext!!,
                            R.color.placeholder_gray
                        )
                    )
                )
                .apply(
                    RequestOptions()
                        .transform(
                            Shadow(mContext!!)
                                .setBlurRadius(radius)
                                .setElevation(elevation)
                                .setAngle(45f)
                        )
                )
                .centerCrop()
                .into(findViewById<AppCompatImageView>(R.id.ivImageBackground))
        }
    }

}
