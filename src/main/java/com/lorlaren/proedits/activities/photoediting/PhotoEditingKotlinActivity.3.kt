package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.frame.FrameHelper
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.model.Dimension
import com.lorlaren.proedits.model.Nudge
import com.lorlaren.proedits.nudge.ImageNudgeAdapter
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.SQLiteHelper
import com.lorlaren.proedits.utilities.Utils

class PhotoEditingKotlinActivity : BaseActivity(),
        CanvasClickInterface, MainMenuClickInterface, View.OnClickListener, BubbleInputDialog.CompleteCallBack {
    private var originalBitmap: Bitmap? = null
    private var imageNudgeAdapter: ImageNudgeAdapter? = null
    private val increment: Int
    private var mContext: Context? = null
    private var db: SQLiteDatabase? = null
    private var helper: SQLiteHelper? = null

    private var frameHelper: FrameHelper? = null
    private var screenHeight: Int = 0
    private var superHeight:Int = 0
    private var screenWidth: Int = 0
    private var superWidth:Int = 0
    private var mInterstitialAdBack: InterstitialAd? = null
    private var click = false

    private fun initAddsfullBack() {
        if (ConstantUtil.isInAppPurchesed) {
            MobileAds.initialize(this,resources.getString(R.string.mobilesdk_ad_id))
            mInterstitialAdBack = InterstitialAd(this)
            mInterstitialAdBack!!.adUnitId = resources.getString(R.string.ads_full_screen_id)
            val adRequestfullBack = AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build()
            mInterstitialAdBack!!.loadAd(adRequestfullBack)
            mInterstitialAdBack!!.adListener = object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // A new request is sent only when none is in flight and none is ready, so
                    // failures never stack overlapping loads.
                    if (!mInterstitialAdBack!!.isLoading && !mInterstitialAdBack!!.isLoaded) {
                        val adRequest = AdRequest.Builder().build()
                        mInterstitialAdBack!!.loadAd(adRequest)
                    }
                }

                // click is set before startShare runs, so sharing sees that the ad was dismissed.
                override fun onAdClosed() {
                    click = true
                    startShare()
                }

                override fun onAdLeftApplication() {}

                override fun onAdLoaded() {
                }

                override fun onAdOpened() {}
            }
        }
    }
    private fun setImageNudgeAdapter() {
        val nudgeArrayList: MutableList<Nudge> = ArrayList()
        // The when branches below switch on the clicked position, so this list order must stay up,
        // down, center, left, right.
        nudgeArrayList.add(Nudge(R.drawable.ic_nudge_up, 0))
        nudgeArrayList.add(Nudge(R.drawable.ic_nudge_down, 1))
        nudgeArrayList.add(Nudge(R.drawable.ic_nudge_center, 2))
        nudgeArrayList.add(Nudge(R.drawable.ic_nudge_left, 3))
        nudgeArrayList.add(Nudge(R.drawable.ic_nudge_right, 4))
        imageNudgeAdapter = ImageNudgeAdapter(mContext, nudgeArrayList,
            object : MainMenuClickInterface {
                override fun onMainMenuItemClick(position: Int) {
                    if(imageNudgeAdapter!!.getItemCount() > 0) {
                        when (position) {
                            0 -> {
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).x = findViewById<AppCompatImageView>(R.id.ivImageBackground).x
                                // View y grows downward, so moving up subtracts increment pixels.
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).y = findViewById<AppCompatImageView>(R.id.ivImageBackground).y - increment
                            }
                            1 -> {
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).x = findViewById<AppCompatImageView>(R.id.ivImageBackground).x
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).y = findViewById<AppCompatImageView>(R.id.ivImageBackground).y + increment
                            }
                            2 -> {
                                // Center snaps the background image back onto ivBlur's position.
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).x = findViewById<AppCompatImageView>(R.id.ivBlur).x
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).y = findViewById<AppCompatImageView>(R.id.ivBlur).y
                            }
                            3 -> {
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).x = findViewById<AppCompatImageView>(R.id.ivImageBackground).x - increment
                            }
                            4 -> {
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).x = findViewById<AppCompatImageView>(R.id.ivImageBackground).x + increment
                            }
                        }
                    }
                }
            })
        findViewById<RecyclerView>(R.id.rvScaleType).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvScaleType).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            true
        // Attach the adapter to the recycler.
        findViewById<RecyclerView>(R.id.rvScaleType).adapter = imageNudgeAdapter
    }
    private fun setToolbar() {
        // setImageNudgeAdapter and initFrames both pass mContext along, so this must run before
        // them.
        mContext = this

        helper = SQLiteHelper(mContext)
        // The writable handle is opened once here and kept in db for the life of the activity.
        db = helper!!.writableDatabase
        val titleText = findViewById<View>(R.id.textview_actionbar_Title) as AppCompatTextView
        titleText.visibility = View.INVISIBLE
    }

    private fun initFrames() {
        frameHelper = FrameHelper(mContext, findViewById<RelativeLayout>(R.id.mainLayout))
        // These Int values are copied now, so calculateScreenResolution must run first. Later
        // changes to superWidth or superHeight do not reach frameHelper.
        frameHelper!!.superWidth = superWidth
        frameHelper!!.superHeight = superHeight
        frameHelper!!.setFrameInterface(object : FrameHelper.FrameInterface {
            override fun onFrameClickListener(position: Int) {
                // Position 0 restores the plain image. Every other position indexes
                // Constant.FRAME_IMAGES, so it must stay inside that array.
                if (position == 0)
                    setImageView()
                else
                    setFrame(position)
            }
        })
    }

    private fun setFrame(position: Int) {
        val iv: ImageView = findViewById<View>(R.id.imgeframe1) as ImageView
        iv.setDrawingCacheEnabled(true)
        iv.setDrawingCacheQuality(ImageView.DRAWING_CACHE_QUALITY_HIGH)
        iv.setBackgroundResource(Constant.FRAME_IMAGES[position])
        iv.setImageBitmap(originalBitmap)
        // The 200 ms delay gives the view time to apply the new background and bitmap before its
        // drawing cache is read. The Handler posts to the looper of the thread that created it.
        Handler().postDelayed({

            try {
                iv.invalidate()
                iv.postInvalidate()
                iv.requestLayout()
                val drawingCache = iv.getDrawingCache()

                val scaledBitmap = resize(drawingCache)
                if (scaledBitmap != null) {
                    val ivImageBackground = findViewById<AppCompatImageView>(R.id.ivImageBackground)
                    ivImageBackground.setImageBitmap(scaledBitmap)
                }
            } catch (e: Exception) {
                e.message
            }

        }, 200)

    }

    /**
     * Fits the captured frame into superWidth by superHeight using Utils.getScaledDimension. If
     * sizing or scaling throws, the unscaled drawing cache is returned instead.
     */
    private fun resize(drawingCache: Bitmap): Bitmap? {
        var resizeBitmap: Bitmap? = drawingCache

        try {
            val newSize = Utils.getScaledDimension(Dimension(drawingCache.width, drawingCache.height), Dimension(superWidth, superHeight))
            resizeBitmap = Bitmap.createScaledBitmap(drawingCache, newSize.width, newSize.height, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return resizeBitmap
    }

    private fun calculateScreenResolution() {
        val service = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = service.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        Constant.screen_width = metrics.widthPixels
        superWidth = Constant.screen_width
        // The working area is a square as wide as the screen. For example, a 1080x2340 display
        // gives 1080x1080.
        superHeight = superWidth
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
}
