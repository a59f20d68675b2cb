package com.lorlaren.proedits.activities.photoediting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.share.ShareImageActivity
import com.lorlaren.proedits.collage.Callback
import com.lorlaren.proedits.collage.FileUtils
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.platter.ShapeImageAdapter
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.SharePref
import com.warkiz.widget.IndicatorSeekBar
import de.greenrobot.event.EventBus
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.MaskTransformation

// Members used here but declared elsewhere in this class:
//   private fun updateSticker()
//   private fun setImageViewBlur()
class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface, MainMenuClickInterface, View.OnClickListener, BubbleInputDialog.CompleteCallBack {

    private var shapeImageAdapter: ShapeImageAdapter? = null
    private var mainMenuModel: MainMenuModel? = null
    private val filterList = ArrayList<MainMenuModel>()

    private var imagePath: String? = ""
    private var imagePathBackground: String = ""

    private var backGroundSeekBar: Int = 0 // BackgroundImageSeekbar

    private var mContext: Context? = null

    private fun setShapeAdapter() {
        mainMenuModel =
            MainMenuModel(R.drawable.imgoriginal_2x, "None", "None", false)
        filterList.add((mainMenuModel!!))
        mainMenuModel =
            MainMenuModel(R.drawable.imgoriginal_2x, "Blur0", "Blur0", false)
        filterList.add((mainMenuModel!!))
        mainMenuModel =
            MainMenuModel(R.drawable.shape0, "Shape2", "Shape2", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape1, "Shape3", "Shape3", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape2, "Shape4", "Shape4", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape3, "Shape5", "Shape5", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape4, "Shape6", "Shape6", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape5, "Shape7", "Shape7", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape6, "Shape8", "Shape8", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape7, "Shape9", "Shape9", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape8, "Shape10", "Shape10", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape9, "Shape11", "Shape11", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape10, "Shape12", "Shape12", false)
        filterList.add((mainMenuModel!!))


        mainMenuModel =
            MainMenuModel(R.drawable.shape11, "Shape13", "Shape13", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape12, "Shape14", "Shape14", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape13, "Shape15", "Shape15", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape14, "Shape16", "Shape16", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape15, "Shape17", "Shape17", false)
        filterList.add((mainMenuModel!!))
        mainMenuModel =
            MainMenuModel(R.drawable.shape16, "Shape18", "Shape18", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape17, "Shape19", "Shape19", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape18, "Shape20", "Shape20", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape19, "Shape21", "Shape21", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape20, "Shape22", "Shape22", false)
        filterList.add((mainMenuModel!!))

        mainMenuModel =
            MainMenuModel(R.drawable.shape21, "Shape23", "Shape23", false)
        filterList.add((mainMenuModel!!))

        // Positions are fixed by the insertion order above. Position 0 is "None", position 1 is
        // "Blur0", and every later position is a mask shape. Reordering or inserting entries
        // shifts which branch each item takes.
        shapeImageAdapter = ShapeImageAdapter(mContext, filterList, object : MainMenuClickInterface {
            override fun onMainMenuItemClick(pos: Int) {
                // Clicks are ignored while the adapter holds no items.
                if (shapeImageAdapter!!.itemCount > 0) {
                    when (pos) {
                        0 -> {
                            // "None" keeps the blur seek bar visible but hides the blur layer.
                            findViewById<IndicatorSeekBar>(R.id.seekBarBlur).visibility = View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.GONE
                            setImageViewBlur()
                        }
                        1 -> {
                            // "Blur0" shows both the seek bar and the blur layer, then re-blurs at
                            // the last stored seek value.
                            findViewById<IndicatorSeekBar>(R.id.seekBarBlur).visibility = View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.VISIBLE
                            setImageWithBlur(backGroundSeekBar)
                        }
                        else -> {
                            // Mask shapes hide the seek bar. The mask resource comes from the
                            // adapter for the same position.
                            findViewById<IndicatorSeekBar>(R.id.seekBarBlur).visibility = View.GONE
                            setImageWithMaskk(shapeImageAdapter!!.getImageMask(pos))
                        }
                    }
                    // Runs after the view changes, for every valid position, so the adapter's
                    // selection follows the click.
                    shapeImageAdapter!!.update(pos)
                }
            }
        })
        findViewById<RecyclerView>(R.id.rvShapeList).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvShapeList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        findViewById<RecyclerView>(R.id.rvShapeList).adapter = shapeImageAdapter
    }

    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The same handler serves all four actions registered in localBroadcast, so each
            // action updates the same three fields.
            ConstantUtil.DynamicImageMesurement = intent.getStringExtra("Image")
            ConstantUtil.titleText = intent.getStringExtra("TitleText")
            ConstantUtil.subtitletext = intent.getStringExtra("SubTitleText")

            // The "Image" extra is required. If it is missing, the field is null and `!!` throws
            // here.
            callImage(ConstantUtil.DynamicImageMesurement!!)

        }
    }

    /**
     * One receiver is registered for four actions. LocalBroadcastManager only delivers broadcasts
     * sent within this process.
     */
    private fun localBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, IntentFilter(Constant.UPDATE_FILTER)
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, IntentFilter(Constant.UPDATE_FONT)
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, IntentFilter(Constant.UPDATE_BACKGROUND)
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, IntentFilter(Constant.UPDATE_OVERLAY)
        )
    }

    /**
     * Does nothing while imagePath is empty. mContext must already be set, or `!!` throws.
     */
    private fun setImageWithMaskk(mask: Int) {
        if (imagePath!!.isNotEmpty()) {
            Glide.with(mContext!!)
                    .load(imagePath!!)
                    .thumbnail(Glide.with(mContext!!).load(imagePath!!))
                    .apply(RequestOptions.overrideOf(266, 252))
                    .apply(
                            RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), MaskTransformation(mask)))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(findViewById<AppCompatImageView>(R.id.ivImageBackground))
            // Forces a fresh layout and redraw of the target view after the load request is
            // queued.
            findViewById<AppCompatImageView>(R.id.ivImageBackground).requestLayout()
            findViewById<AppCompatImageView>(R.id.ivImageBackground).invalidate()
        }
    }

    /**
     * seekValue is passed straight through as the BlurTransformation radius. Nothing loads while
     * imagePathBackground is empty.
     */
    private fun setImageWithBlur(seekValue: Int) {
        if (imagePathBackground.isNotEmpty()) {
            Glide.with(mContext!!)
                    .load(imagePathBackground)
                    .thumbnail(Glide.with(mContext!!).load(imagePathBackground))
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(seekValue)))
                    .into(findViewById<AppCompatImageView>(R.id.ivBlur))
        }
    }

    private var isAdload: Boolean = false
    private var mAdView: AdView? = null

    private fun initAddssmall() {

        // Ads are requested only when this flag is true.
        if (ConstantUtil.isInAppPurchesed) {
                try {
                    mAdView = findViewById<View>(R.id.ad_view) as AdView
                    val adRequest = AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build()
                    mAdView?.loadAd(adRequest)
                    mAdView?.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            try {
                                // isAdload makes the container appear only on the first successful
                                // load. Later reloads leave its visibility unchanged.
                                if (!isAdload) {
                                    findViewById<FrameLayout>(R.id.flGAdd).visibility = View.VISIBLE
                                    isAdload = true
                                }
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                            }
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(errorCode)
                            // Each failure immediately sends another request, so requests repeat
                            // until one loads.
                            val adRequest = AdRequest.Builder()
                                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                    .build()
                            mAdView!!.loadAd(adRequest)
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            // A new ad is requested after the current one is closed. This request
                            // is built without a test device.
                            val adRequest = AdRequest.Builder()
                                    .build()
                            mAdView!!.loadAd(adRequest)

                        }
                    }

                } catch (e: NullPointerException) {
                    e.message
                } catch (e: OutOfMemoryError) {
                    e.message
                }

        }

    }

    /**
     * start share activity.
     */
    private fun startShare() {
        // Runs before the frame is captured, so its changes are part of the saved image.
        updateSticker()
        val savePhotoFile = FileUtils.getNewFile(mContext, Constant.FOLDERNAME)
        // The save quality comes from shared preferences at the moment of sharing.
        val imageQuality = SharePref.getInstance(mContext).getImageQuality()
        FileUtils.savePuzzleFrame(findViewById<View>(R.id.flMain) as FrameLayout, savePhotoFile, imageQuality, object : Callback {
            override fun onFailed() {
                // On failure only a message is shown. The share screen is not opened.
                setMessage(resources.getString(R.string.prompt_save_failed))
            }

            override fun onSuccess() {
                val filepath = savePhotoFile.absolutePath
                // The share screen opens only with a non-empty absolute path of the saved file.
                if (filepath.isNotEmpty()) {
                    val paths = Intent(mContext, ShareImageActivity::class.java)
                    paths.putExtra(Constant.PATH, filepath)
                    startActivity(paths)
                }
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Resets the save UI each time the activity returns, for example coming back from the
        // share screen.
        findViewById<ProgressBar>(R.id.progressBarDialog).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.imageButton_share).visibility = View.VISIBLE
        // As a sticky registration, the most recent sticky events are delivered to this activity
        // right away.
        EventBus.getDefault().registerSticky(this);
    }

}
