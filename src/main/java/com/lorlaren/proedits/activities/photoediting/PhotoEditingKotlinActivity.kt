package com.lorlaren.proedits.activities.photoediting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.canvas.CanvasMenuAdapter
import com.lorlaren.proedits.activities.canvas.CanvasModel
import com.lorlaren.proedits.adapters.ColorAdapter
import com.lorlaren.proedits.background.BackgroundHelper
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.filter.FilterHelper
import com.lorlaren.proedits.font.FontHelper
import com.lorlaren.proedits.frame.FrameHelper
import com.lorlaren.proedits.mainmenu.MainMenuAdapter
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.mainmenu.NudgeAdapter
import com.lorlaren.proedits.model.ColMod
import com.lorlaren.proedits.nudge.ImageNudgeAdapter
import com.lorlaren.proedits.platter.ShapeImageAdapter
import com.lorlaren.proedits.rotate.AligmentAdapter
import com.lorlaren.proedits.rotate.RotateAdapter
import com.lorlaren.proedits.rotate.ScaleAdapter
import com.lorlaren.proedits.rotate.TextAdapter
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.SQLiteHelper

import de.greenrobot.event.EventBus
import java.util.ArrayList

class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface, MainMenuClickInterface, View.OnClickListener, BubbleInputDialog.CompleteCallBack {

    private var mContext: Context? = null
    private var imagePath: String = ""
    private var imagePathLowQulaity: String = ""
    private var imagePathBackground: String = ""

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var stickerBitmap: Bitmap

    private var canvasMenuAdapter: CanvasMenuAdapter? = null

    private var mainMenuAdapter: MainMenuAdapter? = null
    private var subPos: Int = 0
    private var mainPos: Int = 0
    private var flipView: Boolean = true
    private var nudgeAdapter: NudgeAdapter? = null
    private var rotateAdapter: RotateAdapter? = null
    private var shapeImageAdapter: ShapeImageAdapter? = null
    private var scaleAdapter: ScaleAdapter? = null
    private var canvasModel: CanvasModel? = null
    private var mainMenuModel: MainMenuModel? = null
    private val canvasModelList = java.util.ArrayList<CanvasModel>()
    private val mainMenuModelList = java.util.ArrayList<MainMenuModel>()


    private var isAdload: Boolean = false
    private var db: SQLiteDatabase? = null
    private var helper: SQLiteHelper? = null
    private val gap = Constant.GAP
    private val increment: Int = 10

    private val rotateList = java.util.ArrayList<MainMenuModel>()

    private var alignadapter: AligmentAdapter? = null
    private val scaleList = java.util.ArrayList<MainMenuModel>()
    private val filterList = java.util.ArrayList<MainMenuModel>()
    private val alignmentList = java.util.ArrayList<MainMenuModel>()
    private val textList = java.util.ArrayList<MainMenuModel>()
    private var textAdapter: TextAdapter? = null
    private var sticker: TextSticker? = null

    private lateinit var colList: java.util.ArrayList<ColMod>
    private var imageNudgeAdapter: ImageNudgeAdapter? = null
    private var isMove: Boolean = false
    private var animationScale: Animation? = null
    private var elevaltion: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so every later init step can find its views. The steps below run
        // once, in this order.
        setContentView(R.layout.activity_photoedit_kotlin)
        getIntenValues()
        calculateScreenResolution()
        setToolbar()
        // The receiver is registered before the text, filter and background views are first built.
        // From here on, an update message can re-run those builders at any time.
        localBroadcast()
        initView()
        initAddssmall()
        initAddsfullBack()
        setImageView()
        touchManage()
        setMainmenu()
        initCanvas()
        initBackgroundsView()
        setAdapterRotate()
        initFilterView()
        getImageBitmap()
        stickerInit()
        // Text views are built here with 0. A font update broadcast rebuilds them with 1.
        initTextViews(0)
        initFrames()
    }

    override fun onPause() {
        if (ConstantUtil.isInAppPurchesed) {
            mAdView?.pause()
        }
        super.onPause()
        // This runs after super.onPause(), so EventBus events stop reaching this activity once it
        // is paused.
        EventBus.getDefault().unregister(this)
    }

    private fun localBroadcast() {
        // LocalBroadcastManager only delivers broadcasts sent inside this app's process, on the
        // action "com.App.Message".
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("com.App.Message"))
    }

    /**
     * This property is set when the activity object is constructed, so it already holds the
     * receiver when onCreate registers it.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Get extra data included in the Intent
            val message = intent.getStringExtra("message")

            // Matching uses the exact message text. Any other text, including a missing extra
            // (null), falls through to the filter rebuild.
            when (message) {
                "Font Update success" -> {

                    initTextViews(1)

                }
                "Update Background Success" -> initBackgroundsView()
                else -> {
                    Log.d("receiver", "Got message: " + message)
                    initFilterView()
                }
            }
        }
    }


    override fun onBackPressed() {
        // Back is routed to backPress() instead of the default finish.
        backPress()
    }

    override fun o() {

    }

    override fun n() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    // Long press on a colour that is not a favourite plays the scale animation on its item.
    private var colorGalleryListener: AdapterView.OnItemLongClickListener? = object : AdapterView.OnItemLongClickListener {

        override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
            // Positions at or past the end of colList are ignored. colList is lateinit, so it must
            // be assigned before the first long press or reading it throws.
            if (position < colList.size) {
                val mod = colList[position]
                if (!mod.isFavs) {
                    animationScale = AnimationUtils.loadAnimation(mContext, R.anim.image_scale_anim)
                    view.findViewById<View>(R.id.flColParent).startAnimation(animationScale)
                }
            }
            // The long press is always consumed, even when no animation ran, so no normal item
            // click follows it.
            return true
        }
    }


    private var filterHelper: FilterHelper? = null
    private var originalBitmap: Bitmap? = null
    private var resizeBitmap: Bitmap? = null

    private var vflip: Boolean = false
    private var hflip: Boolean = false

    private var backgroundHelper: BackgroundHelper? = null
    private var colorAdapter: ColorAdapter? = null


    private var backGroundSeekBar: Int = 50
    private var backgroundPos: Int = 2


    private lateinit var bgColor: IntArray
    private var c1X: Float = 0.toFloat()
    private var c1Y: Float = 0.toFloat()
    private var c2X: Float = 0.toFloat()
    private var c2Y: Float = 0.toFloat()
    private var c1MainX: Float = 0.toFloat()
    private var c1MainY: Float = 0.toFloat()
    private var managScale: Boolean = false

    /**
     * Glide shows this drawable while an image is still loading.
     */
    private val requestOptions = RequestOptions().placeholder(R.drawable.instazzthumb_3x)


    private var screenHeight: Int = 0
    private var screenWidth: Int = 0

    private var fontHelper: FontHelper? = null


    private var superWidth: Int = 0
    private var superHeight: Int = 0


    private var seekBarFilter: Int = 20

    override fun apply() {
        isAdload = false
    }

    private var mAdView: AdView? = null

    override fun backMainMenuHolder() {





    }

    private var mInterstitialAdBack: InterstitialAd? = null



    private var filterLUTImagePath: String = ""

    private var click: Boolean = false
    private var frameHelper: FrameHelper? = null

}
