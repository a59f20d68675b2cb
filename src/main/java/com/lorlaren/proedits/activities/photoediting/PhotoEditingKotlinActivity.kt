/*
 * Runs a single-photo editor: the picture sits in ivImageBackground over a blurred, pixelated,
 * coloured or tiled background, with text and image stickers on a StickerView above it. onCreate
 * reads the path, measures the screen and builds every tool panel once, and each adapter callback
 * then edits the views directly. The main menu swaps the bottom bar linearMain for one tool panel
 * at a time, and onBackPressed closes the visible panel before offering the exit sheet. Crop,
 * adjust, overlay, mirror, picture change and stickers run in other screens started for a result,
 * and onActivityResult reloads the picture or adds stickers. Sharing renders flMain to a file and
 * opens the share screen.
 */
package com.lorlaren.proedits.activities.photoediting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Layout
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.FrameLayout
import android.widget.Gallery
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.divyanshu.colorseekbar.ColorSeekBar
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.canvas.CanvasMenuAdapter
import com.lorlaren.proedits.activities.canvas.CanvasModel
import com.lorlaren.proedits.activities.crop.CropNormalActivity
import com.lorlaren.proedits.activities.editeffect.PhotoEditEffectActivity
import com.lorlaren.proedits.activities.mirror.MirrorActivity
import com.lorlaren.proedits.activities.photoselection.SingleselectActivity
import com.lorlaren.proedits.activities.share.ShareImageActivity
import com.lorlaren.proedits.activities.sticker.StickerImageActivity
import com.lorlaren.proedits.activities.store.StoreActivity
import com.lorlaren.proedits.adapters.ColorAdapter
import com.lorlaren.proedits.background.BackgroundHelper
import com.lorlaren.proedits.blanding.BlandingActivity
import com.lorlaren.proedits.collage.Callback
import com.lorlaren.proedits.collage.FileUtils
import com.lorlaren.proedits.custom.PhotoBackImageView
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.eventbus.Close
import com.lorlaren.proedits.eventbus.Discard
import com.lorlaren.proedits.filter.FilterHelper
import com.lorlaren.proedits.font.FontBottomLastClickInterface
import com.lorlaren.proedits.font.FontHelper
import com.lorlaren.proedits.font.FontItemClickInterface
import com.lorlaren.proedits.frame.FrameHelper
import com.lorlaren.proedits.mainmenu.MainMenuAdapter
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.mainmenu.NudgeAdapter
import com.lorlaren.proedits.model.ColMod
import com.lorlaren.proedits.model.Dimension
import com.lorlaren.proedits.model.Effect
import com.lorlaren.proedits.model.Nudge
import com.lorlaren.proedits.nudge.ImageNudgeAdapter
import com.lorlaren.proedits.platter.ShapeImageAdapter
import com.lorlaren.proedits.rotate.AligmentAdapter
import com.lorlaren.proedits.rotate.RotateAdapter
import com.lorlaren.proedits.rotate.ScaleAdapter
import com.lorlaren.proedits.rotate.TextAdapter
import com.lorlaren.proedits.sheet.MyRoundedBottomSheet
import com.lorlaren.proedits.sticker.BitmapStickerIcon
import com.lorlaren.proedits.sticker.DeleteIconEvent
import com.lorlaren.proedits.sticker.DrawableSticker
import com.lorlaren.proedits.sticker.HelloIconEvent
import com.lorlaren.proedits.sticker.Sticker
import com.lorlaren.proedits.sticker.StickerIconEvent
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.sticker.ZoomIconEvent
import com.lorlaren.proedits.util.CaseManipulation
import com.lorlaren.proedits.util.ProgressDialog
import com.lorlaren.proedits.utilities.Cols
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.SQLiteHelper
import com.lorlaren.proedits.utilities.SharePref
import com.lorlaren.proedits.utilities.Utils
import com.lorlaren.proedits.watermark.FullBottomSheetDialogFragment
import com.lorlaren.proedits.watermark.Item
import com.makeramen.roundedimageview.RoundedImageView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import de.greenrobot.event.EventBus
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Random
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.MaskTransformation
import kotlinx.android.synthetic.main.activity_photoedit_kotlin.*
import net.zennedor.android.glide.Shadow

/**
 * The activity is its own listener in four roles: the canvas ratio list calls onCanvasItemClick,
 * the main menu calls onMainMenuItemClick, the views registered in initView call onClick, and the
 * text input dialog calls onComplete. onClick reacts only to the ids listed in its when, so a view
 * registered in initView but not listed there gets no reaction from this class.
 */
class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface, MainMenuClickInterface, View.OnClickListener, BubbleInputDialog.CompleteCallBack {

    /**
     * Set to this by setToolbar, the third step of onCreate. Every mContext!! below relies on that
     * order; getIntenValues and calculateScreenResolution, which run earlier, do not use it.
     */
    private var mContext: Context? = null
    /**
     * Path of the picture being edited. It starts empty and is filled from the launching intent or
     * from a returning screen in onActivityResult. The loaders test it for emptiness first, so
     * with an empty path nothing is loaded and the views keep their placeholders.
     */
    private var imagePath: String = ""
    /**
     * Name, not full path, of the private file that saveImageLowQuality writes. startOverLay and
     * startMirror send it as PICNAME, so it stays empty, and those screens get an empty name,
     * until the first decode has been saved.
     */
    private var imagePathLowQulaity: String = ""
    /**
     * Picture shown behind the main one: the blur layer and the change_background thumbnail load
     * from it. setImageView copies imagePath into it, while request 204 replaces only this path
     * and leaves the main picture alone.
     */
    private var imagePathBackground: String = ""

    /**
     * Holds the last bitmap decoded for request 2 in onActivityResult. It is lateinit, so reading
     * it before any sticker file has arrived throws.
     */
    lateinit var stickerBitmap: Bitmap

    private var canvasMenuAdapter: CanvasMenuAdapter? = null

    private var mainMenuAdapter: MainMenuAdapter? = null
    /**
     * subPos is the last filter item position FilterHelper reported, and mainPos the last style
     * tab; both are written by the filter callbacks in initFilterView.
     */
    private var subPos: Int = 0
    private var mainPos: Int = 0
    private var flipView: Boolean = true
    private var nudgeAdapter: NudgeAdapter? = null
    private var rotateAdapter: RotateAdapter? = null
    private var shapeImageAdapter: ShapeImageAdapter? = null
    private var scaleAdapter: ScaleAdapter? = null
    private var canvasModel: CanvasModel? = null
    private var mainMenuModel: MainMenuModel? = null
    /**
     * Backing lists for the canvas ratio and main menu adapters. The position an adapter reports
     * indexes straight into these lists, so list order is menu order and the lists must not change
     * after the adapters are built.
     */
    private val canvasModelList = java.util.ArrayList<CanvasModel>()
    private val mainMenuModelList = java.util.ArrayList<MainMenuModel>()


    /**
     * Guards the banner container: onAdLoaded reveals flGAdd only while this is false, then sets
     * it. apply() clears it so the next successful load reveals the container again.
     */
    private var isAdload: Boolean = false
    private var db: SQLiteDatabase? = null
    private var helper: SQLiteHelper? = null
    /**
     * Snap tolerance for the centre guides in calculation and calculationDrawable, in the same
     * units as a sticker's mapped points. A centre offset strictly between -gap and gap on either
     * axis counts as centred.
     */
    private val gap = Constant.GAP
    /**
     * Step for every nudge tap, for the picture in setImageNudgeAdapter and for text stickers in
     * initTextViews: one tap moves by 10 along one axis.
     */
    private val increment: Int = 10


    private var alignadapter: AligmentAdapter? = null
    /**
     * scaleList feeds the scale-type list, filterList the shape list built in setShapeAdapter,
     * alignmentList the text format list and textList the text tool menu. Each is only appended
     * to, so building its adapter twice would double its items.
     */
    private val scaleList = java.util.ArrayList<MainMenuModel>()
    private val filterList = java.util.ArrayList<MainMenuModel>()
    private val alignmentList = java.util.ArrayList<MainMenuModel>()
    private val textList = java.util.ArrayList<MainMenuModel>()
    private var textAdapter: TextAdapter? = null
    /**
     * Last TextSticker this activity created, for new text, reset or copy. It serves as scratch
     * while the sticker is built and is not kept in step with the StickerView's current sticker.
     */
    private var sticker: TextSticker? = null

    /**
     * Replaced, not cleared, by every loadBGColor call: one ColMod per entry of bgColor, none
     * marked favourite. It is lateinit, so loadBGColor must run before any gallery listener or
     * colorGalleryListener reads it.
     */
    private lateinit var colList: java.util.ArrayList<ColMod>
    private var imageNudgeAdapter: ImageNudgeAdapter? = null
    /**
     * Cleared whenever a sticker is dragged; no other code in this class reads or sets it.
     */
    private var isMove: Boolean = false
    private var animationScale: Animation? = null
    /**
     * Read only by the rotate menu's Shadow branch. This class never assigns it, so it keeps false
     * and that branch applies the 10f shadow.
     */
    private var elevaltion: Boolean = false


    /**
     * The call order carries dependencies. getIntenValues fills imagePath before setImageView,
     * initCanvas and getImageBitmap load it. calculateScreenResolution sets superWidth,
     * superHeight and the screen size before initFrames and initTextViews read them. setToolbar
     * sets mContext before any mContext!!. initBackgroundsView's loadBGColor creates colList
     * before initTextViews builds colorAdapter on it. setImageView copies the path into
     * imagePathBackground before initCanvas blurs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photoedit_kotlin)
        getIntenValues()
        calculateScreenResolution()
        setToolbar()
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
        initTextViews(0)
        initFrames()
        // PhotoSortrView1 reaches this editor through the companion while it is on screen.
        editor = this
        // A share screen posts a sticky Close for the editors it finishes with finishAffinity;
        // left behind, it would close this new editor on its first resume.
        EventBus.getDefault().removeStickyEvent(Close::class.java)
    }

    /**
     * Pairs with onResume: unregistering on every pause and registering again with registerSticky
     * on resume means sticky events posted while another screen covers this one are delivered on
     * return, while non-sticky ones posted meanwhile are missed. The banner is paused only when
     * ConstantUtil.isInAppPurchesed is true, matching the condition under which it was set up.
     */
    override fun onPause() {
        if (ConstantUtil.isInAppPurchesed) {
            mAdView?.pause()
        }
        super.onPause()
        EventBus.getDefault().unregister(this)
    }


    /**
     * One receiver serves all four actions registered in localBroadcast. It branches only on the
     * "message" extra, never on the action, so any other message, a missing one (null) included,
     * rebuilds the filter panel. An overlay update therefore takes the filter branch too.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Get extra data included in the Intent
            val message = intent.getStringExtra("message")

            when (message) {
                "Font Update success" -> {

                    // Argument 1 skips rebuilding the text menu and alignment adapters, which
                    // would otherwise append a second copy of their items to textList and
                    // alignmentList. Only the galleries, seek bars, nudge list and font helper are
                    // set up again.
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


    fun o() {

    }

    fun n() {
    }


    // Long press on a colour that is not a favourite plays the scale animation on its item.
    private var colorGalleryListener: AdapterView.OnItemLongClickListener? = object : AdapterView.OnItemLongClickListener {

        // The bounds check keeps the lookup inside colList, whose size comes from Cols.COLORS and
        // can differ from the number of items a gallery shows. Returning true consumes the long
        // press in every case, so no item click follows it.
        override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
            if (position < colList.size) {
                val mod = colList[position]
                if (!mod.isFavs) {
                    animationScale = AnimationUtils.loadAnimation(mContext, R.anim.image_scale_anim)
                    view.findViewById<View>(R.id.flColParent).startAnimation(animationScale)
                }
            }
            return true
        }
    }


    /**
     * Built in initFilterView and built again each time the filter broadcast arrives; its
     * callbacks store the chosen filter and apply it.
     */
    private var filterHelper: FilterHelper? = null
    /**
     * Decoded copy of imagePath sized for the editor by getImageBitmap. Flips and frames draw from
     * it, so they need the first load to have finished; onDestroy drops the reference.
     */
    private var originalBitmap: Bitmap? = null
    /**
     * originalBitmap scaled to half of ivImageBackground's size. Filters, pixelation and the
     * Adjust hand-off all work on this smaller copy, so their output never has more pixels than it
     * does.
     */
    private var resizeBitmap: Bitmap? = null

    /**
     * Whether the picture is currently shown mirrored. Each H-Flip or V-Flip tap toggles its flag,
     * and Reset clears both. Each flip starts from originalBitmap, so turning on V-Flip after
     * H-Flip shows only the vertical mirror.
     */
    private var vflip: Boolean = false
    private var hflip: Boolean = false

    /**
     * Created in initTextViews over the colList of that moment and shared by the four text
     * galleries and the sticker colour gallery.
     */
    private var colorAdapter: ColorAdapter? = null


    /**
     * Shared blur and pixel strength: seekBarBlur and bgview_blurseekBar both write it,
     * setImageWithBlur and applyPixler read it, and the BG panel moves its bar to it when blur
     * mode is chosen. It starts at 50.
     */
    private var backGroundSeekBar: Int = 50
    private var backgroundPos: Int = 2


    /**
     * Colour ints in the same order as colList, rebuilt by loadBGColor. The gallery click
     * listeners index it by position, so no gallery may show more items than Cols.COLORS has.
     */
    private lateinit var bgColor: IntArray
    /**
     * Scratch values for the centre-guide test: c1 is the canvas centre, c2 starts at the
     * sticker's first mapped point and then gets half the sticker's size added, and c1Main keeps
     * that first point.
     */
    private var c1X: Float = 0.toFloat()
    private var c1Y: Float = 0.toFloat()
    private var c2X: Float = 0.toFloat()
    private var c2Y: Float = 0.toFloat()
    private var c1MainX: Float = 0.toFloat()
    private var c1MainY: Float = 0.toFloat()

    /**
     * Glide shows this drawable while an image is still loading.
     * Memory and disk caching are both off, so a file rewritten at the same path is decoded again
     * instead of showing an older cached bitmap. The whole photo reaches the view, which fits it
     * by its own scale type.
     */
    private val requestOptions = RequestOptions().placeholder(R.drawable.instazzthumb_3x)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .dontTransform()


    /**
     * Display size in pixels from calculateScreenResolution. Text, sticker and background panels
     * are a third of screenHeight tall, and the decode box in getImageBitmap is screenWidth / 2 on
     * each side.
     */
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0

    private var fontHelper: FontHelper? = null


    /**
     * Canvas size for frame scaling and the centre guides. Both are set to the screen width, so
     * all of this math treats the canvas as a square.
     */
    private var superWidth: Int = 0
    private var superHeight: Int = 0


    /**
     * Filter strength last reported while sbFilterOpacity was dragged. A newly chosen filter
     * applies with this value, which starts at 20.
     */
    private var seekBarFilter: Int = 20

    /**
     * Clears the flag so that the next successful banner load makes flGAdd visible again.
     */
    fun apply() {
        isAdload = false
    }

    private var mAdView: AdView? = null

    fun backMainMenuHolder() {





    }

    /**
     * Interstitial offered before sharing. It stays null unless ConstantUtil.isInAppPurchesed was
     * true when initAddsfullBack ran, and the share handler checks for null before using it.
     */
    private var mInterstitialAdBack: InterstitialAd? = null



    /**
     * Effect path of the last chosen filter. The opacity bar re-applies it on release; while it is
     * still null the release handler's !! throws and its catch absorbs the exception, so the
     * release does nothing.
     */
    private var filterLUTImagePath: String? = null

    /**
     * Set once the interstitial has been closed. From then on a share tap skips the ad and saves
     * at once.
     */
    private var click: Boolean = false
    private var frameHelper: FrameHelper? = null


    /**
     * Builds 24 shape items: None, Blur0 and 22 masks. A click hides or shows the blur layer, or
     * masks the main picture with the mask the adapter gives for that position, then moves the
     * selection mark.
     */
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

        shapeImageAdapter = ShapeImageAdapter(mContext, filterList, object : MainMenuClickInterface {
            override fun onMainMenuItemClick(pos: Int) {
                if (shapeImageAdapter!!.itemCount > 0) {
                    // Position 0 hides the blur layer while still loading the plain picture into
                    // it; position 1 shows it blurred at backGroundSeekBar; any higher position
                    // hides the blur bar and replaces the main picture with the masked version.
                    when (pos) {
                        0 -> {
                            findViewById<IndicatorSeekBar>(R.id.seekBarBlur).visibility = View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.GONE
                            setImageViewBlur()
                        }
                        1 -> {
                            findViewById<IndicatorSeekBar>(R.id.seekBarBlur).visibility = View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.VISIBLE
                            setImageWithBlur(backGroundSeekBar)
                        }
                        else -> {
                            findViewById<IndicatorSeekBar>(R.id.seekBarBlur).visibility = View.GONE
                            setImageWithMaskk(shapeImageAdapter!!.getImageMask(pos))
                        }
                    }
                    shapeImageAdapter!!.update(pos)
                }
            }
        })
        // The same three steps attach every list in this class: a default animator, change
        // animations turned on, then the adapter.
        findViewById<RecyclerView>(R.id.rvShapeList).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvShapeList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        findViewById<RecyclerView>(R.id.rvShapeList).adapter = shapeImageAdapter
    }


    /**
     * The same receiver is added once per action. onDestroy's single unregisterReceiver removes it
     * from all four, because LocalBroadcastManager drops every filter registered for that
     * receiver.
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
     * Loads the picture at a fixed 266 x 252, centre-crops it to that size and cuts it to the
     * mask's shape, with disk caching off for the request. It replaces whatever ivImageBackground
     * showed, a filter or frame included, and does nothing while imagePath is empty.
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
            findViewById<AppCompatImageView>(R.id.ivImageBackground).requestLayout()
            findViewById<AppCompatImageView>(R.id.ivImageBackground).invalidate()
        }
    }

    /**
     * Blurs imagePathBackground into ivBlur with seekValue as the blur radius. An empty path
     * leaves ivBlur as it was. The shape menu, both blur bars, initCanvas and request 204 call it,
     * each passing backGroundSeekBar.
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


    /**
     * Sets up the banner only when ConstantUtil.isInAppPurchesed is true. If ad_view cannot be
     * found or cast, or memory runs out, the exception is caught and the screen works without a
     * banner.
     */
    private fun initAddssmall() {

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

                        // A failed request is retried straight away; there is no count or delay,
                        // so repeated failures keep requesting for as long as the activity lives.
                        override fun onAdFailedToLoad(errorCode: Int) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(errorCode)
                            val adRequest = AdRequest.Builder()
                                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                    .build()
                            mAdView!!.loadAd(adRequest)
                        }

                        // Closing the ad loads a fresh one into the same view, so the banner slot
                        // refills.
                        override fun onAdClosed() {
                            super.onAdClosed()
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
        // Hides borders, icons, guides, grid and the coordinate label first, so none of them are
        // drawn into the saved picture.
        updateSticker()
        // A new file in the app folder for each share; the quality comes from the user's saved
        // setting.
        val savePhotoFile = FileUtils.getNewFile(mContext, Constant.FOLDERNAME)
        val imageQuality = SharePref.getInstance(mContext).getImageQuality()
        // Hands the flMain view, the target file and the quality to savePuzzleFrame, which reports
        // back through Callback.
        FileUtils.savePuzzleFrame(findViewById<View>(R.id.flMain) as FrameLayout, savePhotoFile, imageQuality, object : Callback {
            override fun onFailed() {
                // On failure a message is shown and the share button returns. The share screen
                // is not opened.
                setMessage(resources.getString(R.string.prompt_save_failed))
                findViewById<ProgressBar>(R.id.progressBarDialog).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.imageButton_share).visibility = View.VISIBLE
            }

            // The progress bar stays up on success; onResume hides it and brings the share button
            // back when the user returns from the share screen. An empty path opens nothing and
            // leaves the progress bar showing.
            override fun onSuccess() {
                val filepath = savePhotoFile.absolutePath
                if (filepath.isNotEmpty()) {
                    val paths = Intent(mContext, ShareImageActivity::class.java)
                    paths.putExtra(Constant.PATH, filepath)
                    startActivity(paths)
                }
            }
        })
    }


    /**
     * Runs on return from every screen this activity starts, so the share button is reset here
     * whatever the result was. registerSticky delivers at once any sticky event posted while the
     * editor was paused.
     */
    override fun onResume() {
        super.onResume()
        if (ConstantUtil.isInAppPurchesed) {
            mAdView?.resume()
        }
        findViewById<ProgressBar>(R.id.progressBarDialog).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.imageButton_share).visibility = View.VISIBLE
        EventBus.getDefault().registerSticky(this);
    }


    /**
     * Loads the interstitial only when ConstantUtil.isInAppPurchesed is true. Closing it sets
     * click and starts the share, so the share handler can show the ad and leave the rest to
     * onAdClosed. A failed load retries only when no load is running or finished, which stops a
     * retry from overlapping a pending request.
     */
    private fun initAddsfullBack() {
        if (ConstantUtil.isInAppPurchesed) {
            MobileAds.initialize(this,resources.getString(R.string.mobilesdk_ad_id))
            mInterstitialAdBack = InterstitialAd(this)
            mInterstitialAdBack!!.adUnitId = resources.getString(R.string.ads_full_screen_id)
            val adRequestfullBack = AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build()
            mInterstitialAdBack!!.loadAd(adRequestfullBack)
            mInterstitialAdBack!!.adListener = object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    if (!mInterstitialAdBack!!.isLoading && !mInterstitialAdBack!!.isLoaded) {
                        val adRequest = AdRequest.Builder().build()
                        mInterstitialAdBack!!.loadAd(adRequest)
                    }
                }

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
    /**
     * Move panel. Screen y grows downwards, so up subtracts increment and down adds it; left and
     * right change x. Position 2 moves the picture to ivBlur's x and y, the place the blur layer
     * occupies. Example: picture at x 0, three taps on right give x 30.
     */
    private fun setImageNudgeAdapter() {
        val nudgeArrayList: MutableList<Nudge> = ArrayList()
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
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).y = findViewById<AppCompatImageView>(R.id.ivImageBackground).y - increment
                            }
                            1 -> {
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).x = findViewById<AppCompatImageView>(R.id.ivImageBackground).x
                                findViewById<AppCompatImageView>(R.id.ivImageBackground).y = findViewById<AppCompatImageView>(R.id.ivImageBackground).y + increment
                            }
                            2 -> {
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
        // This list is shown in rvScaleType; the scale-type choices live in rvShapeScaleType.
        findViewById<RecyclerView>(R.id.rvScaleType).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvScaleType).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            true
        // Attach the adapter to the recycler.
        findViewById<RecyclerView>(R.id.rvScaleType).adapter = imageNudgeAdapter
    }
    /**
     * Sets mContext and opens the database, apart from hiding the title. onDestroy closes the
     * helper, which also closes db.
     */
    private fun setToolbar() {
        mContext = this

        helper = SQLiteHelper(mContext)
        db = helper!!.writableDatabase
        val titleText = findViewById<View>(R.id.textview_actionbar_Title) as AppCompatTextView
        titleText.visibility = View.INVISIBLE
    }

    /**
     * Position 0 of the frame list reloads the plain picture; any other position draws that frame
     * around originalBitmap. superWidth and superHeight are copied in here, so
     * calculateScreenResolution must run before this.
     */
    private fun initFrames() {
        frameHelper = FrameHelper(mContext, findViewById<RelativeLayout>(R.id.mainLayout))
        frameHelper!!.superWidth = superWidth
        frameHelper!!.superHeight = superHeight
        frameHelper!!.setFrameInterface(object : FrameHelper.FrameInterface {
            override fun onFrameClickListener(position: Int) {
                if (position == 0)
                    setImageView()
                else
                    setFrame(position)
            }
        })
    }

    /**
     * imgeframe1 acts as a composer: the frame drawable goes in as background, originalBitmap as
     * content, and 200 ms later the view's drawing cache, frame plus picture, is scaled to fit the
     * canvas and shown in ivImageBackground. The delay gives the view a layout pass before its
     * cache is read. Any exception, a null cache included, is swallowed and the picture stays as
     * it was.
     */
    private fun setFrame(position: Int) {
        val iv: ImageView = findViewById<View>(R.id.imgeframe1) as ImageView
        iv.setDrawingCacheEnabled(true)
        iv.setDrawingCacheQuality(ImageView.DRAWING_CACHE_QUALITY_HIGH)
        iv.setBackgroundResource(Constant.FRAME_IMAGES[position])
        iv.setImageBitmap(originalBitmap)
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
     * Fits the cache into superWidth x superHeight through Utils.getScaledDimension. If scaling
     * throws, the unscaled cache is returned, so a non-null input always gives a non-null result.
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

    /**
     * Reads the display metrics once. superHeight is set to the width, not the height, so the
     * canvas math uses a square. Example: a 1080 x 2160 display gives superWidth and superHeight
     * 1080, screenHeight 2160. The width is also written to the shared Constant.screen_width.
     */
    private fun calculateScreenResolution() {
        val service = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = service.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        Constant.screen_width = metrics.widthPixels
        superWidth = Constant.screen_width
        superHeight = superWidth
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }


    /**
     * Border and icons start hidden and appear when a sticker is touched or clicked. Every sticker
     * gets four icons, each built with its own integer: delete removes the current sticker on
     * finger up, and the zoom, menu and edit icons open tools. The operation listener below drives
     * the alignment guides.
     */
    private fun stickerInit() {
        stickerView.isShowBorder = false
        stickerView.isShowIcons = false

        val deleteIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(mContext!!, R.drawable.ic_sticker_delete_sg),
            1
        )
        deleteIcon.iconEvent = object : StickerIconEvent {
            override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
            }

            override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
            }

            override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
                stickerView.removeCurrentSticker()
            }
        }

        val zoomIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(mContext!!, R.drawable.ic_sticker_resize),
            3
        )
        zoomIcon.iconEvent = ZoomIconEvent()


        val menuIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(mContext!!, R.drawable.ic_sticker_menu),
            0
        )
        // The getter does the work on each read: a text sticker opens the text panel, any other
        // opens the sticker colour panel, and 0 is returned either way.
        menuIcon.iconEvent = object : HelloIconEvent() {
            override val openMenu: Int
                get() {
                    val ste = stickerView.currentSticker
                    if (ste is TextSticker) {
                        openText()
                    } else {
                        openStrikerColorsMenu()

                    };return 0
                }

        }
        val editIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(mContext!!, R.drawable.ic_sticker_edit),
            2
        )
        // For a text sticker the input dialog opens prefilled with its text, and onComplete writes
        // the edited text back; other stickers get the colour panel. With no current sticker
        // nothing happens.
        editIcon.iconEvent = object : HelloIconEvent() {
            override val openMenu: Int
                get() {
                    val ste = stickerView.currentSticker
                    if (ste != null) {
                        if (ste is TextSticker) {
                            val etInputFragment =
                                BubbleInputDialog(this@PhotoEditingKotlinActivity as Context)
                            etInputFragment.setCompleteCallBack(this@PhotoEditingKotlinActivity)
                            etInputFragment.setText((ste as TextSticker).text, -1)
                            etInputFragment.show()
                        } else {
                            openStrikerColorsMenu()
                        }

                        gridHide()
                    }


                    return 0
                }

        }

        stickerView.icons = listOf(deleteIcon, zoomIcon, menuIcon, editIcon)
        stickerView.onStickerOperationListener = object :
            StickerView.OnStickerOperationListener {
            // During a drag both guides are hidden and ivGrid is shown; the calculation for the
            // sticker's type then shows the guides again if its centre lines up with the canvas
            // centre.
            override fun onStickerDragging(sticker: Sticker, dX: Float, dY: Float) {
                horizontal.visibility = View.GONE
                vertical.visibility = View.GONE

                ivGrid.visibility = View.VISIBLE

                isMove = false


                if (sticker is TextSticker) {
                    calculation(sticker as TextSticker)
                } else if (sticker is DrawableSticker) {
                    calculationDrawable(sticker as DrawableSticker)
                }
            }

            override fun onStickerFlipped(sticker: Sticker) {
                Log.d("Sticker", "onStickerFlipped")

            }

            override fun onStickerDoubleTapped(sticker: Sticker) {
                Log.d("Sticker", "onDoubleTapped: double tap will be with two click")
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
                Log.d("Sticker", "onStickerZoomFinished")

                gridHide()
            }

            override fun onStickerDragFinished(sticker: Sticker) {
                Log.d("Sticker", "onStickerDragFinished")
                horizontal.visibility = View.GONE
                vertical.visibility = View.GONE
                gridHide()
            }

            // A touch selects the sticker visually, with border and icons, and clears guides and
            // grid left from an earlier drag.
            override fun onStickerTouchedDown(sticker: Sticker) {
                Log.d("Sticker", "onStickerTouchedDown")
                stickerView.isShowBorder = true
                stickerView.isShowIcons = true
                stickerView.invalidate()
                horizontal.visibility = View.GONE
                vertical.visibility = View.GONE
                gridHide()

            }

            override fun onStickereditTapped(sticker: Sticker) {
            }

            // A tap on a text sticker also opens the text panel; image stickers only get their
            // border and icons.
            override fun onStickerClicked(sticker: Sticker) {
                stickerView.isShowBorder = true
                stickerView.isShowIcons = true
                stickerView.invalidate()
                if (sticker is TextSticker) {
                    openText()
                }

            }

            override fun onStickerDeleted(sticker: Sticker) {
                Log.d("Sticker", "onStickerDeleted")

            }

            override fun onStickerAdded(sticker: Sticker) {
                Log.d("Sticker", "onStickerAdded")
                gridHide()
            }
        }

    }



    private fun calculation(sticker: TextSticker) {
        // Show the center guides when the sticker's center is within gap of the view's center

        c1X = superWidth / 2f
        c1Y = superHeight / 2f
        c2X = sticker.mappedBoundPoints[0]
        c2Y = sticker.mappedBoundPoints[1]

        c1MainX = sticker.mappedBoundPoints[0]
        c1MainY = sticker.mappedBoundPoints[1]

        c2X += (sticker.width / 2)
        c2Y += (sticker.height / 2)


        // Worked case: superWidth 1080 gives c1X 540. A 200-wide sticker whose first mapped x is
        // 445 gets c2X 545, so diff2 is -5 and, with gap above 5, both guides show. The x test
        // returns early, so the y test runs only when x is off.
        val diff1: Float = c1Y - c2Y
        val diff2: Float = c1X - c2X

        val wi: Float = sticker.width.toFloat()
        val ht: Float = sticker.height.toFloat()


        if (diff2 > -gap && diff2 < gap) {
            vertical.visibility = View.VISIBLE
            horizontal.visibility = View.VISIBLE

            var x: Float = c1X - wi / 2f

            //create a matrix for the manipulation
            val matrix = Matrix()
            matrix.preRotate((sticker as TextSticker).currentAngle)
            matrix.postTranslate(x, c1MainY)

            // Each matching branch re-measures the text and hands the same sticker back to the
            // view, so it is redrawn where the drag left it.
            sticker.resizeText()
            stickerView.replace(sticker as TextSticker)
            stickerView.invalidate()
            return
        }
        if (diff1 > -gap && diff1 < gap) {
            vertical.visibility = View.VISIBLE
            horizontal.visibility = View.VISIBLE

            var y: Float = c1Y - ht / 2f

            //create a matrix for the manipulation
            val matrix = Matrix()
            matrix.preRotate(sticker.currentAngle)
            matrix.postTranslate(c1MainX, y)
            sticker.resizeText()
            stickerView.replace(sticker)
            stickerView.invalidate()


        }

    }

    /**
     * Same centre test as calculation, for image stickers; there is no text to re-measure, so only
     * replace and invalidate run.
     */
    private fun calculationDrawable(sticker: DrawableSticker) {
        // Show the center guides when the sticker's center is within gap of the view's center

        c1X = superWidth / 2f
        c1Y = superHeight / 2f
        c2X = sticker.mappedBoundPoints[0]
        c2Y = sticker.mappedBoundPoints[1]

        c1MainX = sticker.mappedBoundPoints[0]
        c1MainY = sticker.mappedBoundPoints[1]

        c2X += (sticker.width / 2)
        c2Y += (sticker.height / 2)


        val diff1: Float = c1Y - c2Y
        val diff2: Float = c1X - c2X

        val wi: Float = sticker.width.toFloat()
        val ht: Float = sticker.height.toFloat()


        if (diff2 > -gap && diff2 < gap) {
            vertical.visibility = View.VISIBLE
            horizontal.visibility = View.VISIBLE

            var x: Float = c1X - wi / 2f

            //create a matrix for the manipulation
            val matrix = Matrix()
            matrix.preRotate(sticker.currentAngle)
            matrix.postTranslate(x, c1MainY)


            stickerView.replace(sticker)
            stickerView.invalidate()
            return
        }
        if (diff1 > -gap && diff1 < gap) {
            vertical.visibility = View.VISIBLE
            horizontal.visibility = View.VISIBLE

            var y: Float = c1Y - ht / 2f

            //create a matrix for the manipulation
            val matrix = Matrix()
            matrix.preRotate(sticker.currentAngle)
            matrix.postTranslate(c1MainX, y)

            stickerView.replace(sticker)
            stickerView.invalidate()


        }

    }

    /**
     * Swaps the bottom bar for the sticker colour panel, then rebinds the panel's gallery and
     * opacity bar through initStrickersView.
     */
    private fun openStrikerColorsMenu() {
        stickerView.isShowBorder = true
        stickerView.isShowIcons = true
        Utils.disableViewWithAnim(
            arrayOf<View>(
                linearMain
            ), 1, mContext
        )
        Utils.enableViewWithAnim(
            arrayOf<View>(
                relPhotoStickerColorView
            ), 1, mContext
        )
        initStrickersView()
        if (customSeekStickerColorPicker != null) {
            customSeekStickerColorPicker.visibility = View.VISIBLE

        }


    }

    /**
     * Returns the canvas to its unselected look: no selection border, icons, guides, grid or
     * coordinate label. Closing the text panel and startShare both rely on it.
     */
    private fun updateSticker() {
        stickerView.isShowBorder = false
        stickerView.isShowIcons = false
        stickerView.invalidate()
        horizontal.visibility = View.GONE
        vertical.visibility = View.GONE

        if (ivGrid.visibility == View.VISIBLE) {
            ivGrid.visibility = View.GONE
            tvMeasurement.visibility = View.GONE

        }

    }

    /**
     * Unlike updateSticker, this leaves the selection border, icons and tvMeasurement alone, so a
     * selected sticker stays selected.
     */
    private fun gridHide() {
        if (ivGrid.visibility == View.VISIBLE)
            ivGrid.visibility = View.GONE
        if (vertical.visibility == View.VISIBLE)
            vertical.visibility = View.GONE
        if (horizontal.visibility == View.VISIBLE)
            horizontal.visibility = View.GONE

    }

    /**
     * Closes the text and sticker colour panels, the canvas panel and bottomMenuLayout together,
     * then brings linearMain back. v is not used; code here passes null.
     */
    private fun closeTextLayout(v: View?) {
        stickerView.isShowIcons = false
        stickerView.isShowBorder = false
        Utils.disableViewWithAnim(
            arrayOf<View>(
                relPhotoStickerColorView, relTextView
            ), 1, mContext
        )
        Utils.disableViewWithAnim(
            arrayOf<View>(
                relCanvas
            ), 1, mContext
        )
        if (customSeekStickerColorPicker != null) {
            customSeekStickerColorPicker.visibility = View.GONE

        }
        val bar: IndicatorSeekBar? = seekBarCanvas
        Utils.disableViewWithAnim(arrayOf<View?>(bottomMenuLayout), 1, mContext)
        Utils.enableViewWithAnim(
            arrayOf<View?>(linearMain),
            1, mContext)

    }


    //RotateFilps Attributes
    private val rotateList: ArrayList<MainMenuModel> = ArrayList<MainMenuModel>()


    /******************************************************************************************
     * INITIALIZE COLOR SYSTEM SECTION
     */



    private fun initStrickersView() {

        // loadBGColor builds a fresh colList and bgColor, but the gallery gets the colorAdapter
        // built in initTextViews over the earlier list; both come from Cols.COLORS, so positions
        // still mean the same colour.
        loadBGColor();


        findViewById<Gallery>(R.id.customSeekStickerColorPicker).adapter = colorAdapter
        findViewById<Gallery>(R.id.customSeekStickerColorPicker).setSelection(2)
        findViewById<Gallery>(R.id.customSeekStickerColorPicker).onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                try {
                    var dDefualtColor: Drawable? = null


                    // Clears the selection ring on every visible item, then shows it on the tapped
                    // one.
                    setItemNormalColor(findViewById<Gallery>(R.id.customSeekStickerColorPicker))

                    val textView =
                        view.findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout
                    textView.visibility = View.VISIBLE


                    try {

                        // Only positions inside colList fetch the current sticker's drawable; a
                        // position outside it leaves dDefualtColor null, so nothing is tinted.
                        if (position < colList.size) {
                            dDefualtColor = findViewById<StickerView>(R.id.stickerView).currentSticker!!.getDrawable()
                        }
                        if (dDefualtColor != null) {
                            val colMod: ColMod = colList.get(position)
                            // LightingColorFilter(colour, 0) multiplies each channel by the chosen
                            // colour. Example: a 0xFF8000 tint turns a grey pixel of 200, 200, 200
                            // into about 200, 100, 0. The tinted drawable goes back as a new
                            // DrawableSticker through replace(…, false).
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

        // Sets the drawable's alpha straight from the bar, so the bar's range must fit the 0 to
        // 255 alpha range. At 0 the drawable is not fetched, so the sticker keeps its last alpha.
        findViewById<IndicatorSeekBar>(R.id.sbStickerOpacity).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                try {
                    var dDefualtColor: Drawable? = null

                    if (seekParams.progress > 0) {
                        dDefualtColor = findViewById<StickerView>(R.id.stickerView).currentSticker!!.getDrawable()
                    }
                    if (dDefualtColor != null) {
                        dDefualtColor!!.alpha = seekParams.progress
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


        // Decodes imagePath within a screenWidth / 2 square, keeps it as originalBitmap, derives
        // resizeBitmap at half of ivImageBackground's current size, and saves that as the
        // low-quality file for Overlay and Mirror. Glide.with(applicationContext) ties the request
        // to the application rather than this activity, so stopping the activity does not cancel
        // it. onActivityResult runs this again whenever imagePath changes.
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

    /**
     * Writes a JPEG at Constant.QULAITY into the app's private files directory, where
     * openFileOutput puts every file, under a random name. A negative random number simply gives a
     * name with a minus sign. Each call writes a new file and none are deleted here. Any failure
     * is printed and imagePathLowQulaity keeps its old value.
     */
    private fun saveImageLowQuality(bitmap: Bitmap) {


        try {

            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, bytes)
            val array: ByteArray = bytes.toByteArray()

            val file = File(Constant.TEMP_DIRECTORY)
            file.mkdirs()

            val fileName = "SomeName_" + Random().nextInt() + Constant.JPEG
            val output: FileOutputStream = openFileOutput(fileName, Context.MODE_PRIVATE)
            output.use { it.write(array) }
            // Only remembered once the file has been written
            imagePathLowQulaity = fileName


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /******************************************************************************************
     * ROATE SYSTEM SECTION
     */

    private fun setAdapterRotate() {

        // Four items. A click branches on the item's tag, which must equal one of the literal
        // strings in the when for a branch to run; a tag that matches none leaves the picture as
        // it is.
        mainMenuModel = MainMenuModel(
            R.drawable.menu_rotate,
            getStringFromId(R.string.txt_edit_rotate),
            getStringFromId(R.string.txt_edit_rotate),
            false
        )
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

                    if (rotateAdapter!!.itemCount > 0) {
                        rotateAdapter!!.update(position)

                        when (rotateList[position].tag) {
                            "Rotate" -> rotateImage()
                            "H-Flip" -> {

                                // The first tap shows a mirrored copy of originalBitmap; the next
                                // reloads the untouched picture from imagePath, which also drops
                                // any filter, mask or frame.
                                if (!hflip) {

                                    val bitmapSecond =
                                        (flip(originalBitmap!!, 2))
                                    findViewById<AppCompatImageView>(R.id.ivImageBackground).setImageBitmap(bitmapSecond)
                                } else {
                                    setImageViewRoate()
                                }
                                hflip = !hflip
                            }
                            "V-Flip" -> {

                                if (!vflip) {
                                    findViewById<AppCompatImageView>(R.id.ivImageBackground).setImageBitmap(flip(originalBitmap!!, 1))
                                } else {
                                    setImageViewRoate()
                                }
                                // Like H-Flip: taps alternate between mirrored top to bottom and
                                // restored.
                                vflip = !vflip
                            }
                            "Shadow" -> {

                                if (elevaltion) {
                                    setImageViewShadow(0f, 0f)
                                } else {
                                    setImageViewShadow(10f, 10f)
                                }
                            }
                            "Reset" -> { hflip = false; vflip = false; setImageViewRoate() }
                        }
                    }
                }
            }
        )

        findViewById<RecyclerView>(R.id.rvRotate).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvRotate).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            true
        findViewById<RecyclerView>(R.id.rvRotate).adapter = rotateAdapter;

        // Wires the free-rotation bar once the list is in place.
        setRoateSeekbar();


    }

    /**
     * preScale(-1, 1) mirrors about x = 0, and createBitmap shifts the result back into place: in
     * a 100-pixel-wide bitmap the pixel at x 0 ends at x 99 and the size stays the same. Filtering
     * is off because a pure mirror copies pixels exactly.
     */
    fun flip(source: Bitmap, type: Int): Bitmap {

        val matrix = Matrix()
        // Type 1 flips vertically, any other type horizontally
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f)
        } else {
            matrix.preScale(-1.0f, 1.0f)
        }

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


    /**
     * The bar sets the view's rotation as absolute degrees rather than adding to the 90-degree
     * steps. A later Rotate tap adds 90 to whatever angle the bar left.
     */
    private fun setRoateSeekbar() {

        findViewById<IndicatorSeekBar>(R.id.roateSeekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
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


    // TEXT MENU

    // Builds the text tool menu; a click shows the matching option panel and hides the others.
    private fun setAdapterTextMenu() {
        // Each item's tag, the third argument, is what the click handler below compares; the icon
        // and label only change its look.
        mainMenuModel = MainMenuModel(
            R.drawable.ic_fonttext,
            "Font", "Font",
            true
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_textresize,
            "Resize", "Resize",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_text_color,
            "Color", "Color",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_text_formating,
            "Format", "Format",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_text_outline,
            "Outline", "Outline",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_text_shadow,
            "Shadow", "Shadow",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_font_shadow,
            "BG", "BG",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_text_nudge,
            "Nudge", "Nudge",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_text_rotate,
            "Rotate", "Rotate",
            false
        )
        textList.add(mainMenuModel!!)

        mainMenuModel = MainMenuModel(
            R.drawable.ic_close_svg,
            "Close", "Close",
            false
        )
        textList.add(mainMenuModel!!)

        textAdapter = TextAdapter(mContext, textList, object : MainMenuClickInterface {
            override fun onMainMenuItemClick(position: Int) {
                // Every panel branch first checks that its panel is hidden, so tapping the tab of
                // the panel already open changes nothing.
                if (textAdapter!!.itemCount > 0) {
                    textAdapter!!.update(position)
                    gridHide()
                    if (textList[position].tag == "Font") {
                        if (llFontLayout.visibility != View.VISIBLE) {
                            llFontLayout.visibility = View.VISIBLE
                            llReizeLayout.visibility = View.GONE
                            llColorLayout.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llTextAlignment.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Color") {
                        if (llColorLayout.visibility != View.VISIBLE) {
                            llColorLayout.visibility = View.VISIBLE
                            llFontLayout.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llTextAlignment.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Format") {
                        if (llTextAlignment.visibility != View.VISIBLE) {
                            llTextAlignment.visibility = View.VISIBLE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Outline") {
                        if (llTextOutline.visibility != View.VISIBLE) {
                            llTextOutline.visibility = View.VISIBLE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llTextAlignment.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Shadow") {
                        if (llShadow.visibility != View.VISIBLE) {
                            llShadow.visibility = View.VISIBLE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llTextAlignment.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "BG") {
                        if (llBackground.visibility != View.VISIBLE) {
                            llBackground.visibility = View.VISIBLE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llTextAlignment.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Nudge") {
                        if (llNudge.visibility != View.VISIBLE) {
                            llTextOutline.visibility = View.GONE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                            llNudge.visibility = View.VISIBLE
                            llTextAlignment.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Resize") {
                        if (llReizeLayout.visibility != View.VISIBLE) {
                            llTextOutline.visibility = View.GONE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llReizeLayout.visibility = View.VISIBLE
                            llTextAlignment.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llRotate.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Rotate") {
                        if (llRotate.visibility != View.VISIBLE) {
                            llTextOutline.visibility = View.GONE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.GONE
                            llNudge.visibility = View.GONE
                            llRotate.visibility = View.VISIBLE
                            llTextAlignment.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Reset") {
                        resetCurrentSticker()
                        if (textAdapter!!.itemCount > 0) {
                            textAdapter!!.update(0)
                            rvTextMenu.smoothScrollToPosition(0)
                        }
                        if (llFontLayout.visibility != View.VISIBLE) {
                            llTextOutline.visibility = View.GONE
                            llColorLayout.visibility = View.GONE
                            llFontLayout.visibility = View.VISIBLE
                            llNudge.visibility = View.GONE
                            llRotate.visibility = View.GONE
                            llTextAlignment.visibility = View.GONE
                            llShadow.visibility = View.GONE
                            llBackground.visibility = View.GONE
                            llTextOutline.visibility = View.GONE
                            llReizeLayout.visibility = View.GONE
                        }
                    } else if (textList[position].tag == "Close") {
                        // Selection returns to Font before closing, so the menu reopens on Font
                        // next time.
                        if (textAdapter!!.itemCount > 0) {
                            textAdapter!!.update(0)
                        }
                        closeTextLayout(null)
                        updateSticker()
                    }
                }
            }
        })
        rvTextMenu.itemAnimator = DefaultItemAnimator()
        (rvTextMenu.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        rvTextMenu.adapter = textAdapter
    }

    /**
     * Replaces the current text sticker with a new one of the same width and height that keeps
     * only the text: black, centred and with a new id. Colour, font, outline, shadow and
     * background are not carried over. The new sticker is added before the old one is removed.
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
                findViewById<StickerView>(R.id.stickerView).addSticker(sticker!!)
                findViewById<StickerView>(R.id.stickerView).remove(currentSticker)
                findViewById<StickerView>(R.id.stickerView).invalidate()
                setMessage("Reset Text")
            }
        }
    }

    /**
     * Left and Right map to ALIGN_NORMAL and ALIGN_OPPOSITE, which follow the text direction;
     * Caps, Small and CC call caps with 0, 1 and 2.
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
                        if (model.tag != null) when (model.tag) {
                            "Left" -> {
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
     * 0 to 2 rewrite the text's case through CaseManipulation; 3 to 5 pass a typeface style to
     * setBold, though the format menu sends only 0 to 2. The text is set back and re-measured for
     * every selection. Empty or null text, or a non-text sticker, changes nothing.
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
                    sticker.setText(text)
                    sticker.resizeText()
                    findViewById<StickerView>(R.id.stickerView).replace(sticker)
                    findViewById<StickerView>(R.id.stickerView).invalidate()
                }
            }
        }
    }

    /**
     * Needs mContext, so it only works after setToolbar.
     */
    private fun getStringFromId(id: Int): String {
        return mContext!!.resources.getString(id)
    }

    /**
     * The share tap hides the button and shows progress, then either shows the interstitial, whose
     * onAdClosed calls startShare, or calls startShare at once. It goes straight to sharing when
     * ads are off, once an ad has already been closed, with no connection, or when no ad is
     * loaded.
     */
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

    /**
     * Loads the picture into the main view and also makes it the background picture, replacing any
     * background chosen through request 204. requestOptions turns caching off, so a file rewritten
     * at the same path shows its new content.
     */
    private fun setImageView() {
        if (imagePath.isNotEmpty()) {
            Glide.with(mContext!!).setDefaultRequestOptions(requestOptions)
                .load(imagePath)
                .thumbnail(0.1f)
                .into(findViewById<AppCompatImageView>(R.id.ivImageBackground))
            imagePathBackground = imagePath
            setBackgroundImage(imagePathBackground)
        }
    }

    /**
     * Reloads only the main view, leaving the background alone; the flip branches and Reset use it
     * to undo a flip.
     */
    private fun setImageViewRoate() {
        if (imagePath.isNotEmpty()) {
            Glide.with(mContext!!).setDefaultRequestOptions(requestOptions)
                .load(imagePath)
                .thumbnail(0.1f)
                .into(findViewById<AppCompatImageView>(R.id.ivImageBackground))
        }
    }

    /**
     * No emptiness check here: callers pass a path already known to be non-empty or non-null.
     */
    private fun setBackgroundImage(imageBackgroundPath: String) {
        Glide.with(mContext!!).setDefaultRequestOptions(requestOptions)
            .load(imageBackgroundPath)
            .thumbnail(0.1f)
            .into(findViewById<RoundedImageView>(R.id.change_background))
    }

    /**
     * Loads the unblurred picture into the blur layer, with a grey placeholder while it loads.
     */
    private fun setImageViewBlur() {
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
                .thumbnail(0.3f)
                .into(findViewById<AppCompatImageView>(R.id.ivBlur))
        }
    }

    /**
     * Reloads the picture with a 45-degree Shadow transform and centre-crop. Radius and elevation
     * 0 go through the same pipeline to give the unshadowed look.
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


    /**
     * i == 0 is the first build from onCreate; the font broadcast passes 1. Listeners set again
     * replace the old ones, while the colour adapter and font helper are built anew on each call.
     */
    @SuppressLint("WrongConstant")
    private fun initTextViews(i: Int) {
        if (i == 0) {
            setAdapterTextMenu()
            setAdapterTextAlign()
        }

        findViewById<IndicatorSeekBar>(R.id.csTextOpacitySeekbar)
            .setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onStartTrackingTouch(indicatorSeekBar: IndicatorSeekBar) {}
                override fun onStopTrackingTouch(indicatorSeekBar: IndicatorSeekBar) {}
                override fun onSeeking(seekParams: SeekParams) {
                    textOpacity(
                        seekParams.progress
                    )
                }
            })
        val indicatorSeekBar =
            findViewById<IndicatorSeekBar>(R.id.csTextSizeSeekBar) as IndicatorSeekBar
        indicatorSeekBar
            .setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onStartTrackingTouch(indicatorSeekBar: IndicatorSeekBar) {}
                override fun onStopTrackingTouch(indicatorSeekBar: IndicatorSeekBar) {}
                override fun onSeeking(seekParams: SeekParams) {
                    // Progress p zooms the text to p / 10 + 1: 0 gives 1.0 and 15 gives 2.5.
                    textSize(((seekParams.progress.toFloat() / 10.0f) + 1))
                }
            })
        loadBGColor()
        this.colorAdapter =
            ColorAdapter(this, this.colList)
        val gallary = findViewById<Gallery>(R.id.gallaryTextColor)
        gallary.setAdapter(this.colorAdapter as SpinnerAdapter?)
        val gallary2 = findViewById<Gallery>(R.id.gallaryTextColor)
        gallary2.setSelection(2)
        val gallery: Gallery = findViewById(R.id.gallaryTextColor)
        gallery.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                j: Long
            ) {
                setItemNormalColor(findViewById(R.id.gallaryTextColor))
                (view.findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout).visibility =
                    View.VISIBLE
                textColor(
                    this@PhotoEditingKotlinActivity.bgColor[i]
                )
            }
        })
        val gallary3 = findViewById<Gallery>(R.id.gallaryTextColor)
        gallary3.onItemLongClickListener = this.colorGalleryListener
        // The text, sticker and background panels each get the full width and a third of the
        // height; a 2160-pixel-tall screen gives 720.
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            this.screenWidth,
            this.screenHeight / 3
        )
        val layoutParams2: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            this.screenWidth,
            this.screenHeight / 5
        )
        Utils.Log(
            "hr",
            (this.screenHeight / 4 + this.screenHeight / 4 / 4 / 2).toString()
        )
        Utils.Log("hr", this.screenHeight.toString())
        (findViewById<View>(R.id.lnText) as RelativeLayout).layoutParams =
            layoutParams
        (findViewById<View>(R.id.relativeSticker) as RelativeLayout).layoutParams =
            layoutParams
        (findViewById<View>(R.id.relativBackground) as RelativeLayout).layoutParams =
            layoutParams
        // The last font item opens the store on tab 3 with request 30, for which onActivityResult
        // has no branch. Choosing a font applies it to the current text sticker.
        this.fontHelper = FontHelper(
            this.mContext,
            findViewById<View>(R.id.Main) as RelativeLayout?
        )
        this.fontHelper!!.setFontBottomLastClickInterface(object :
            FontBottomLastClickInterface {
            override fun onFontBottomLastItemClickListnear(i: Int) {
                val intent =
                    Intent(this@PhotoEditingKotlinActivity.mContext, StoreActivity::class.java)
                intent.putExtra("STORE", 3)
                startActivityForResult(intent, 30)
            }

            override fun onFontMainPos(i: Int) {
                this@PhotoEditingKotlinActivity.fontMainPos(i)
            }
        })
        this.fontHelper!!.setFontItemClickInterface(object : FontItemClickInterface {
            override fun onFontItemListClickListnear(
                typeface: Typeface?,
                position: Int
            ) {
                fontApply(typeface!!, position)
            }
        })
        val gallary4 = findViewById<Gallery>(R.id.gallaryTextShadowColor)
        gallary4.setAdapter(this.colorAdapter as SpinnerAdapter?)
        val gallary5 = findViewById<Gallery>(R.id.gallaryTextShadowColor)
        gallary5.setSelection(2)
        val gallery2: Gallery = findViewById(R.id.gallaryTextShadowColor)
        gallery2.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                j: Long
            ) {
                setItemNormalColor(findViewById(R.id.gallaryTextShadowColor))
                (view.findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout).visibility =
                    View.VISIBLE
                textShadowColor(
                    this@PhotoEditingKotlinActivity.bgColor[i]
                )
            }
        })
        val gallary6 = findViewById<Gallery>(R.id.gallaryTextShadowColor)
        gallary6.onItemLongClickListener = this.colorGalleryListener
        (findViewById<View>(R.id.csTextShadowSetter) as IndicatorSeekBar).setOnSeekChangeListener(
            object : OnSeekChangeListener {
                override fun onStartTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {}
                override fun onStopTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {}

                override fun onSeeking(seekParams: SeekParams) {
                    // Offset is (p - 50) / 4: 50 gives 0, 90 gives 10, 10 gives -10.
                    textShadowDyr((seekParams.progressFloat - 50) / 4)
                }

            })


        val gallary7 = findViewById<Gallery>(R.id.gallaryTextOutlineColor)
        gallary7.setAdapter(this.colorAdapter as SpinnerAdapter?)
        val gallary8 = findViewById<Gallery>(R.id.gallaryTextOutlineColor)
        gallary8.setSelection(2)
        val gallery3: Gallery = findViewById(R.id.gallaryTextOutlineColor)
        gallery3.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                j: Long
            ) {
                setItemNormalColor(findViewById(R.id.gallaryTextOutlineColor))
                (view.findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout).visibility =
                    View.VISIBLE
                textOutlineColor(
                    this@PhotoEditingKotlinActivity.bgColor[i]
                )
            }
        })
        val gallary9 = findViewById<Gallery>(R.id.gallaryTextOutlineColor)
        gallary9.onItemLongClickListener = this.colorGalleryListener
        (findViewById<View>(R.id.csTextOutlineSize) as IndicatorSeekBar).setOnSeekChangeListener(
            object : OnSeekChangeListener {
                override fun onStartTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {

                }

                override fun onSeeking(seekParams: SeekParams) {
                    textOutlineColorSize(seekParams.progress)
                }

                override fun onStopTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {
                }

            })

        val gallary10 = findViewById<Gallery>(R.id.gallaryTextBackgroundColor)
        gallary10.setAdapter(this.colorAdapter as SpinnerAdapter?)
        val gallary11 = findViewById<Gallery>(R.id.gallaryTextBackgroundColor)
        gallary11.setSelection(2)
        val gallery4: Gallery = findViewById(R.id.gallaryTextBackgroundColor)
        gallery4.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                j: Long
            ) {
                setItemNormalColor(findViewById(R.id.gallaryTextBackgroundColor))
                (view.findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout).visibility =
                    View.VISIBLE
                textBackGroundColor(
                    this@PhotoEditingKotlinActivity.bgColor[i]
                )
            }
        })
        val gallary12 = findViewById<Gallery>(R.id.gallaryTextBackgroundColor)
        gallary12.onItemLongClickListener = this.colorGalleryListener
        (findViewById<View>(R.id.csTextBackgorundOpacity) as IndicatorSeekBar).setOnSeekChangeListener(
            object : OnSeekChangeListener {
                override fun onStartTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {

                }

                override fun onSeeking(seekParams: SeekParams) {
                    textBackGroundColorOpacity(seekParams.progress)
                }

                override fun onStopTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {

                }


            })
        val list: MutableList<Nudge> = ArrayList()
        list.add(Nudge(R.drawable.ic_nudge_up, 0))
        list.add(Nudge(R.drawable.ic_nudge_down, 1))
        list.add(Nudge(R.drawable.ic_nudge_left, 2))
        list.add(Nudge(R.drawable.ic_nudge_right, 3))
        list.add(Nudge(R.drawable.ic_nudge_center, 4))
        list.add(Nudge(R.drawable.ic_nudge_top_left, 5))
        list.add(Nudge(R.drawable.ic_nudge_top_right, 6))
        list.add(Nudge(R.drawable.ic_nudge_bottom_left, 7))
        list.add(Nudge(R.drawable.ic_nudge_bottom_right, 8))
        // Positions 0 to 3 shift the current text sticker by increment; 4 to 8 snap it to the
        // guide views. The arrows start from the sticker's first mapped corner and keep its angle.
        // Example: corner at (100, 200), one up tap moves it to (100, 190).
        this.nudgeAdapter = NudgeAdapter(
            this.mContext,
            list,
            object : MainMenuClickInterface {
                @SuppressLint("WrongConstant")
                override fun onMainMenuItemClick(i: Int) {
                    if (nudgeAdapter!!.getItemCount() > 0) {
                        val currentSticker: com.lorlaren.proedits.sticker.Sticker? =
                            findViewById<StickerView>(R.id.stickerView).getCurrentSticker()
                        if (!(currentSticker == null || currentSticker !is TextSticker)) {
                            val textSticker: TextSticker = currentSticker as TextSticker
                            var x: Float = textSticker.getMappedBoundPoints()[0]
                            var y: Float = textSticker.getMappedBoundPoints()[1]
                            val currentAngle: Float = textSticker.currentAngle
                            nudgeAdapter!!.getItem(i).angle
                            if (i == 0) {
                                moveObjectXY(currentSticker, x, y - increment, currentAngle)
                            } else if (i == 1) {
                                moveObjectXY(currentSticker, x, y + increment, currentAngle)
                            } else if (i == 2) {
                                moveObjectXY(currentSticker, x - increment, y, currentAngle)
                            } else if (i == 3) {
                                moveObjectXY(currentSticker, x + increment, y, currentAngle)
                            } else if (i != 4 && i != 5 && i != 6 && i != 7 && i != 8) {
                                moveObjectXY(currentSticker, x + increment, y, currentAngle)
                            } else {
                                // Positions 4-8 snap the sticker to the matching guide view, unrotated
                                if (i == 4) {
                                    val xView: AppCompatTextView =
                                        findViewById<View>(R.id.tvCenter) as AppCompatTextView
                                    x = xView.x
                                    val yView: AppCompatTextView =
                                        findViewById<View>(R.id.tvCenter) as AppCompatTextView
                                    y = yView.y
                                } else if (i == 5) {
                                    val xView: AppCompatTextView =
                                        findViewById<View>(R.id.tvTopLeft) as AppCompatTextView
                                    x = xView.x
                                    val yView: AppCompatTextView =
                                        findViewById<View>(R.id.tvTopLeft) as AppCompatTextView
                                    y = yView.y
                                } else if (i == 6) {
                                    val xView: AppCompatTextView =
                                        findViewById<View>(R.id.tvTopRight) as AppCompatTextView
                                    x = xView.x
                                    val yView: AppCompatTextView =
                                        findViewById<View>(R.id.tvTopRight) as AppCompatTextView
                                    y = yView.y
                                } else if (i == 7) {
                                    val xView: AppCompatTextView =
                                        findViewById<View>(R.id.tvBottomLeft) as AppCompatTextView
                                    x = xView.x
                                    val yView: AppCompatTextView =
                                        findViewById<View>(R.id.tvBottomLeft) as AppCompatTextView
                                    y = yView.y
                                } else if (i == 8) {
                                    val xView: AppCompatTextView =
                                        findViewById<View>(R.id.tvBottomRight) as AppCompatTextView
                                    x = xView.x
                                    val yView: AppCompatTextView =
                                        findViewById<View>(R.id.tvBottomRight) as AppCompatTextView
                                    y = yView.y
                                }
                                // Snapping resets the angle to 0; moveObjectXY keeps the sticker's
                                // scale.
                                moveObjectXY(currentSticker, x, y, 0.0f)
                            }
                        }
                    }
                }
            })
        val recyclerView: RecyclerView =
            findViewById<View>(R.id.rvNudge) as RecyclerView
        recyclerView.setItemAnimator(DefaultItemAnimator() as RecyclerView.ItemAnimator?)
        val recyclerView2: RecyclerView =
            findViewById<View>(R.id.rvNudge) as RecyclerView
        val itemAnimator: RecyclerView.ItemAnimator? = recyclerView2.getItemAnimator()
        (itemAnimator as SimpleItemAnimator?)!!.setSupportsChangeAnimations(
            true
        )
        val recyclerView3: RecyclerView =
            findViewById(R.id.rvNudge)
        recyclerView3.setAdapter(this.nudgeAdapter as RecyclerView.Adapter<*>?)
        (findViewById<View>(R.id.csTextRotate) as IndicatorSeekBar).setOnSeekChangeListener(
            object : OnSeekChangeListener {
                override fun onStartTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {

                }

                override fun onStopTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {

                }

                // Sets the sticker's absolute angle to the bar's progress in degrees and keeps its
                // first mapped corner fixed, so it turns about that corner, not its centre.
                // centerX and centerY are only logged.
                override fun onSeeking(seekParams: SeekParams) {
                    val currentSticker: com.lorlaren.proedits.sticker.Sticker? =
                        findViewById<StickerView?>(R.id.stickerView)!!.getCurrentSticker()
                    if (currentSticker != null && currentSticker is TextSticker) {
                        Utils.Log(
                            "PP",
                            "Width " + currentSticker.width
                        )
                        Utils.Log(
                            "PP",
                            "Height " + currentSticker.height
                        )
                        Utils.Log(
                            "PP",
                            "C - Width " + currentSticker.currentWidth
                        )
                        Utils.Log(
                            "PP",
                            "C - Height " + currentSticker.currentHeight
                        )
                        Utils.Log(
                            "PP",
                            "X " + currentSticker.getMappedBoundPoints()[0]
                        )
                        Utils.Log(
                            "PP",
                            "Y " + currentSticker.getMappedBoundPoints()[1]
                        )
                        Utils.Log("PP", "Progress " + seekParams.progress)
                        val centerX: Float =
                            currentSticker.getMappedBoundPoints()[0] + currentSticker.currentWidth / 2.0f
                        val centerY: Float =
                            currentSticker.getMappedBoundPoints()[1] + currentSticker.currentHeight / 2.0f
                        Utils.Log("PP", "C -x $centerX")
                        Utils.Log("PP", "C -y $centerY")
                        moveObjectXY(
                            currentSticker,
                            currentSticker.getMappedBoundPoints()[0],
                            currentSticker.getMappedBoundPoints()[1],
                            seekParams.progress.toFloat()
                        )
                    }
                }
            }
        )
        val relativeLayout: RelativeLayout =
            findViewById<View>(R.id.relTextView) as RelativeLayout
        // Swallows taps so they don't reach the views below
        relativeLayout.setOnClickListener(OnClickListener { })
        val frameLayout: FrameLayout =
            findViewById(R.id.flHorizontal)
        // Flips the current text sticker and swaps the button icon; flip(Int) does nothing for
        // other sticker types.
        frameLayout.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                flip(0)
            }
        })
        val frameLayout2: FrameLayout =
            findViewById(R.id.flCopy)
        frameLayout2.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                if (findViewById<StickerView?>(R.id.stickerView) != null) {
                    val currentSticker: com.lorlaren.proedits.sticker.Sticker? =
                        findViewById<StickerView>(R.id.stickerView).getCurrentSticker()
                    if (currentSticker != null && currentSticker is TextSticker) {
                        // The copy takes the source's current size, text, size, font, alignment,
                        // colour, angle and outline colour; it gets its own id so both stickers
                        // stay distinct.
                        val textSticker: TextSticker = currentSticker as TextSticker
                        this@PhotoEditingKotlinActivity.sticker = TextSticker(
                            this@PhotoEditingKotlinActivity,
                            null as AttributeSet?,
                            textSticker.getCurrentWidth().toInt(),
                            (textSticker.getCurrentHeight().toInt())
                        )
                        this@PhotoEditingKotlinActivity.sticker!!.setText(textSticker.getText())
                        this@PhotoEditingKotlinActivity.sticker!!
                            .setTag(Utils.createID())
                        this@PhotoEditingKotlinActivity.sticker!!
                            .setTextSize(textSticker.getTextSize())
                        this@PhotoEditingKotlinActivity.sticker!!
                            .setTypeface(textSticker.getFontface())
                        this@PhotoEditingKotlinActivity.sticker!!
                            .setTextAlign(textSticker.getAlignment())
                        this@PhotoEditingKotlinActivity.sticker!!
                            .setTextColor(textSticker.getTextColor())
                        this@PhotoEditingKotlinActivity.sticker!!
                            .setCurrentAngle(textSticker.getCurrentAngle())
                        Utils.Log(
                            "PP",
                            "Text Color " + textSticker.getTextColor()
                        )
                        this@PhotoEditingKotlinActivity.sticker!!
                            .setOutlineColor(textSticker.getOutlineColor())
                        Utils.Log(
                            "PP",
                            "Outline Color " + textSticker.getOutlineColor()
                        )
                        // The shadow and background colours are copied only when they differ from
                        // the values tested; otherwise the copy keeps its own defaults. A
                        // background of exactly 0 also sets the copy's background opacity to 0.
                        if (textSticker.getShadowColor() != -1) {
                            this@PhotoEditingKotlinActivity.sticker!!
                                .setShadowColor(textSticker.getShadowColor())
                        }
                        Utils.Log(
                            "PP",
                            "Shadow Color " + textSticker.getShadowColor()
                        )
                        if (textSticker.getTextBackgroundColor() != -16777216) {
                            this@PhotoEditingKotlinActivity.sticker!!
                                .setTextBackgroundColor(textSticker.getTextBackgroundColor())
                        }
                        if (textSticker.getTextBackgroundColor() == 0) {
                            this@PhotoEditingKotlinActivity.sticker!!
                                .setTextBackgroundOpacity(0)
                        }
                        Utils.Log("PP", "BG Color " + textSticker.getTextBackgroundColor())
                        Utils.Log("PP", "BG Opacity " + textSticker.getTextBackgroundOpacity())
                        this@PhotoEditingKotlinActivity.sticker!!.resizeText()
                        // The copy is placed 25 to the right of the source's first mapped corner
                        // and half its height lower, so both stay visible.
                        findViewById<StickerView>(R.id.stickerView).addStickerImmediatelyPoistion(
                            this@PhotoEditingKotlinActivity.sticker!! as com.lorlaren.proedits.sticker.Sticker,
                            textSticker.getMappedBoundPoints().get(0) + 25,
                            textSticker.mappedBoundPoints.get(1) + textSticker.currentHeight / 2
                        )
                        this@PhotoEditingKotlinActivity.setMessage("Copied")
                    }
                }
            }
        })
    }



    /**
     * Re-measures and redraws the current text sticker after the font helper changes its main tab;
     * other sticker types are left alone.
     */
    private fun fontMainPos(mainPos: Int) {
        val stickerView = findViewById<StickerView>(R.id.stickerView)!!
        val stickers = stickerView.currentSticker
        if (stickers is TextSticker && stickers != null) {
            notifyTextSticker(stickers)
        }
    }

    /**
     * flHorizontal passes 0, which switches the icon and flips the text sticker with code 1; any
     * other value flips with code 2 and leaves the icon. flipView is cleared on the first path.
     */
    private fun flip(mainPos: Int) {
        val stickerView = findViewById<StickerView>(R.id.stickerView)
        if (stickerView != null) {
            if (stickerView.currentSticker is TextSticker) {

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

    /**
     * Turns outline drawing on and sets its colour in one step; the outline size comes from the
     * separate size bar.
     */
    private fun textOutlineColor(color: Int) {
        val stickerView = findViewById<StickerView>(R.id.stickerView)!!
        val stickers = stickerView.currentSticker
        if (stickers is TextSticker && stickers != null) {
            val stickerTextView = stickers
            stickerTextView.isOutlineText = (true)
            stickerTextView.outlineColor = (color)
            notifyTextSticker(stickerTextView)
        }
    }


    /**
     * The store item opens the filter store on tab 1 with request 100. Style tab 2 swaps the
     * opacity bar for the image-size bar; any other tab swaps back.
     */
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
                if (subPosition > 0) {

                    // Position 0 only records the path. Every filter starts from resizeBitmap, not
                    // from what the view shows, so filters replace one another rather than
                    // stacking, and they also replace a mask, flip or frame on screen.
                    applyEffectOpicityBitmap(resizeBitmap!!, effect, seekBarFilter)
                }
            }
        })

        findViewById<IndicatorSeekBar>(R.id.sbFilterOpacity).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Dragging only stores the value, so the filter runs once per drag, on release.
                seekBarFilter = seekParams.progress

            }

            override fun onStartTrackingTouch(seekParams: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekParams: IndicatorSeekBar) {
                try {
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
                // Progress p scales the picture to 1 + p / 10. This writes the same view scale as
                // seekBarCanvas and setScale, so whichever moves last wins.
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


    /**
     * Clears selection marks, hides the sticker colour panel and restores the bottom bar.
     */
    fun closeStickerColorView(v: View?) {
        updateSticker()
        val views = arrayOfNulls<View>(1)
        views[0] = findViewById(R.id.relPhotoStickerColorView)
        Utils.disableViewWithAnim(views, 1, this)
        val linearViews = arrayOfNulls<View>(1)
        linearViews[0] = findViewById(R.id.linearMain)
        Utils.enableViewWithAnim(linearViews, 1, this)
    }


    /**
     * Absolute rotation in degrees for the main picture; nothing happens while imagePath is empty.
     */
    private fun rotateImage(rotateDegree: Float) {
        if (imagePath!!.length > 0) {
            findViewById<AppCompatImageView>(R.id.ivImageBackground).setRotation(rotateDegree)
        }
    }

    /**
     * Computes the filtered bitmap off the main thread and shows it in onPostExecute. execute()
     * uses AsyncTask's serial executor, so taps queue in order and the last request's result is
     * shown last. An OutOfMemoryError returns null and leaves the view unchanged.
     */
    private fun applyEffectOpicityBitmap(bmp: Bitmap, path: String, progress: Int) {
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
     * Pixelates resizeBitmap with a pixel size taken from backGroundSeekBar and shows the result
     * in the blur layer, with a progress dialog up for the whole run. It uses the thread pool
     * executor, so overlapping runs can finish out of order. A failure returns null, the dialog
     * still closes and the layer keeps its content.
     */
    private fun applyPixler() {
        object : AsyncTask<Void?, Void?, Bitmap?>() {
            protected override fun onPreExecute() {
                ProgressDialog.show(this@PhotoEditingKotlinActivity)
                super.onPreExecute()
            }

            protected override fun doInBackground(vararg voids: Void?): Bitmap? {
                var pixler: Bitmap? = null
                try {
                    val filter = GPUImagePixelationFilter()
                    val mGPUImage = GPUImage(this@PhotoEditingKotlinActivity)
                    mGPUImage.setImage(resizeBitmap)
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


    /**
     * Builds the 22 canvas ratios. An item's title goes to setDimensionRatio and its tag picks the
     * zoom in onCanvasItemClick. The second item starts selected. The move, scale, shape and blur
     * panels are set up here too, so the blur layer shows the blurred background from the start.
     */
    private fun initCanvas() {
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
        canvasMenuAdapter!!.setSelection(1)
        setProgressSeekBar()
        setScaleAdapter()
        setImageNudgeAdapter()
        setShapeAdapter()

        setBlueProgressSeekBar()
        findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.VISIBLE
        // Applies the stored blur value, which is 50 unless a seek event already changed it, so the
        // blur view has content before any seeking.
        setImageWithBlur(backGroundSeekBar)
    }

    /**
     * Clicks branch on bottomTextName, the upper-case constant, not on the displayed name, so
     * renaming a label is safe but changing a constant needs a matching when branch.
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
                    val model: MainMenuModel = scaleList[position]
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
    /**
     * The type takes effect on the next layout, which requestLayout asks for.
     */
    private fun scaleImage(scaleType: ImageView.ScaleType) {
        val ivImageBackground = findViewById<AppCompatImageView>(R.id.ivImageBackground)
        ivImageBackground.scaleType = scaleType
        ivImageBackground.requestLayout()
        ivImageBackground.invalidate()
    }
    /**
     * Progress p gives scale 1 + p / 10: 0 gives 1.0 and 10 gives 2.0. setScale's progress values
     * are chosen so this formula returns its scale; -5 gives 0.5.
     */
    private fun setProgressSeekBar() {
        val seekBarCanvas = findViewById<IndicatorSeekBar?>(R.id.seekBarCanvas)
        if (seekBarCanvas != null) {
            seekBarCanvas.visibility = View.VISIBLE
            seekBarCanvas.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    val zoomMin = 1.0f
                    val progress = seekParams.progress
                    val zoomValue = progress / 10.0f + zoomMin
                    val ivImageBackground = findViewById<AppCompatImageView>(R.id.ivImageBackground)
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

    /**
     * Reloads the blur on every seek event, not only on release, and keeps backGroundSeekBar in
     * step with the bar.
     */
    private fun setBlueProgressSeekBar() {
        val seekBarBlur = findViewById<IndicatorSeekBar>(R.id.seekBarBlur)
        seekBarBlur.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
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
            // getStringExtra returns null when the extra is absent; imagePath then stays "" and
            // no image is loaded.
            imagePath = intent.getStringExtra(ConstantUtil.CAP_GAL_PATH) ?: ""
        }
    }

    /**
     * Applies the item's title as the drawing area's aspect ratio, resets rotation, chooses
     * centre-crop only for the first item and centre-inside otherwise, then sets a zoom by tag.
     * Example: "16:9" calls setScale(0.6f, -4f), shrinking the picture to 60 percent and moving
     * the zoom bar to where its formula gives 0.6.
     */
    override fun onCanvasItemClick(pos: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.constrainParentKotlin))
        constraintSet.setDimensionRatio(
            findViewById<View>(R.id.relMainDrawingLayout).id,
            canvasModelList[pos].title
        )
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.constrainParentKotlin))
        findViewById<View>(R.id.ivImageBackground).rotation = 0.0f
        if (pos == 0) {
            scaleImage(ImageView.ScaleType.CENTER_CROP)
        } else {
            scaleImage(ImageView.ScaleType.CENTER_INSIDE)
        }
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
     * Fifteen items; dispatch is by tag in onMainMenuItemClick, so the order here only sets the
     * order on screen.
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

    /**
     * The tool opens first and the selection mark moves afterwards; a tag with no branch only
     * moves the mark.
     */
    override fun onMainMenuItemClick(pos: Int) {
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

    /**
     * Hands resizeBitmap, not the full picture, to the effect screen through a private app file
     * named in PICNAME; the result returns under CROP_INTENT like crop and overlay. Before the
     * first decode has set resizeBitmap, nothing happens.
     */
    private fun startEditEffect() {
        val saveFilePath = Constant.TEMP_DIRECTORY
        if (resizeBitmap != null) {
            val stream = ByteArrayOutputStream()
            resizeBitmap!!.compress(Bitmap.CompressFormat.JPEG, Constant.QULAITY, stream)
            val byteArray = stream.toByteArray()

            File(saveFilePath).mkdirs()
            val someRandomNumber = Random().nextInt()
            val imgname = "SomeName_" + someRandomNumber + Constant.PNG
            val outputStream: FileOutputStream
            try {
                // Hand the image to the effect screen through a private app file
                outputStream = openFileOutput(imgname, Context.MODE_PRIVATE)
                outputStream.use { it.write(byteArray) }
                val adjustIntent = Intent(
                    this@PhotoEditingKotlinActivity, PhotoEditEffectActivity::class.java
                )
                adjustIntent.putExtra(Constant.PICNAME, imgname)
                startActivityForResult(adjustIntent, Constant.CROP_INTENT)
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }


    //  show the watermark picker and apply the chosen watermark to the image
    private fun watermarkDialog() {
        val fragment = FullBottomSheetDialogFragment()
        fragment.show(this.supportFragmentManager, "watermark")
        fragment.setListner(object : FullBottomSheetDialogFragment.onItemClick {
            override fun click(text: String?, pos: Int, isWhite: Boolean) {
                // Null or empty text ignores the pick. pos 0 hides every watermark; 1 and 2 show
                // the name row ln1, 2 with its extra label; 3 shows the second row ln2; any higher
                // pos shows the image from Utils.listofWatermark at that index, tinted white or
                // black by isWhite.
                if ((text != null) && text.isNotEmpty()) {
                    if (findViewById<View?>(R.id.ivImage) != null) {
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

    private var backgroundRadioGroupChecked = 0

    private lateinit var backgroundHelper: BackgroundHelper



    /**
     * Hides the bottom bar and canvas panel and shows the frame list; closeFrameLayout reverses
     * it.
     */
    fun openFrameLayout(view: View?) {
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



    /**
     * Fills both name labels from the saved name, then picks one of the two rows v and v2 and the
     * colour for all four labels.
     */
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

    /**
     * With the sticker flag from SharePref set, the picker opens for Constant.STICKER_INTENT;
     * otherwise the store opens on tab 0 with no result expected.
     */
    private fun initStrikerStores() {

        val inst = SharePref.getInstance(
            mContext
        )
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

    /**
     * Crop gets the full imagePath, while overlay and mirror get the low-quality file name.
     */
    private fun startCrop() {
        val im = Intent(mContext, CropNormalActivity::class.java)
        im.putExtra(Constant.PICNAME, imagePath)
        startActivityForResult(im, Constant.CROP_INTENT)
    }

    private fun startOverLay() {
        val intent = Intent(mContext, BlandingActivity::class.java)
        intent.putExtra(Constant.PICNAME, imagePathLowQulaity)
        intent.putExtra("overlayMain", 0)
        intent.putExtra("overlaySub", 0)
        startActivityForResult(intent, Constant.CROP_INTENT)
    }

    /**
     * Request MIRROR (202) is read back in onActivityResult as a private file name under PICNAME.
     */
    private fun startMirror() {
        val intent = Intent(mContext, MirrorActivity::class.java)
        intent.putExtra(Constant.PICNAME, imagePathLowQulaity)
        intent.putExtra(Constant.M_POS, 0)
        startActivityForResult(intent, MIRROR)
    }



    /**
     * request 1 comes from the main menu and replaces the main picture; 204 comes from
     * btnParentBorderBack and replaces only the background.
     */
    private fun changeImage(request: Int) {

        val bun = Bundle()
        bun.putInt(Constant.SELECTIONTAG, 1) //singleselection

        val intent = Intent(mContext, SingleselectActivity::class.java)
        intent.putExtras(bun)
        startActivityForResult(intent, request)
    }



    /**
     * Each open function hides linearMain and any panel that may be open, then animates its own
     * panel in; the close functions and onBackPressed reverse this.
     */
    private fun openCanvasLayout() {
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
     * Closing also hides relNudge, whichever panel is actually showing.
     */
    fun closeCanvasLayout(view: View?) {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relNudge)), 1, mContext)
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)

     }
    fun closeMoveLayout(view: View?) {
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relNudge)), 1, mContext)
        Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relMove)), 1, mContext)
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)

    }

    fun closeShapeLayout(view: View?) {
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

    /**
     * Hides the canvas panel and bottom bar, then shows the background panel.
     */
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

    fun closeImageBgLayout(view: View?) {
        Utils.disableViewWithAnim(
            arrayOf<View>(
                findViewById(
                    R.id.relBackgroundView
                )
            ), 1, mContext
        )
        Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
    }

    /**
     * The radio position sets how the shared bar acts: 0 blurs the background picture, shows its
     * thumbnail and moves the bar to backGroundSeekBar; 1 pixelates; 2 shows the colour bar;
     * others scale the tiled background. The background broadcast re-runs this, building a new
     * helper.
     */
    private fun initBackgroundsView() {
        loadBGColor()
        backgroundHelper = BackgroundHelper(mContext, findViewById<RelativeLayout>(R.id.Main), colList, false)
        backgroundHelper.setBgBottomInterface(object : BackgroundHelper.BGBottomInterface {
            override fun onBGItemClickListener(i: Int) {
                val intent = Intent(mContext, StoreActivity::class.java)
                intent.putExtra("STORE", 2)
                startActivityForResult(intent, BACKGROUND)
            }
        })
        backgroundHelper.setBackgroundInterface(object : BackgroundHelper.BackgroundInterface {
            override fun onBGBottomClickListener(pos: Int) {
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
                // A chosen background image is tiled into the back view from the given path.
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).setBackTiledImagesdcard(
                    url,
                    true
                )
            }

            override fun onBGColorItemClickListener(position: Int) {
                showcolor()
                // Switches to colour mode before painting, so the colour view is visible.
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).setBackcolor(bgColor[position])
            }
        })
        findViewById<IndicatorSeekBar>(R.id.bgview_blurseekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                backGroundSeekBar = seekParams.progress
                // Blur, pixel and colour modes react on release; other modes scale the background live
                if (backgroundRadioGroupChecked == 0 || backgroundRadioGroupChecked == 1 || backgroundRadioGroupChecked == 2) {
                    return
                }
                // Example: progress 20 scales the tiled background to 3.0.
                var f = (seekParams.progress.toFloat() / 10F) + 1
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).scaleX = f
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).scaleY = f
            }

            override fun onStopTrackingTouch(indicatorSeekBar: IndicatorSeekBar) {
                backGroundSeekBar = indicatorSeekBar.progress

                // Release applies the costly effects once: blur in mode 0, pixelation in mode 1;
                // other modes do nothing on release.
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
                showcolor()
                findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).setBackcolor(color)
            }
        })



    }

     companion object {
         /**
          * Request codes for the background store and the mirror screen; onActivityResult has a
          * branch for 202 but none for 200.
          */
         private const val BACKGROUND = 200
         private const val MIRROR = 202

         /**
          * The editor on screen: set at the end of onCreate, cleared in onDestroy.
          */
         private var editor: PhotoEditingKotlinActivity? = null

         /**
          * PhotoSortrView1 reports its touches here (down true, up false); they reach touched() of
          * the editor on screen, if any.
          */
         @JvmStatic
         fun touchedOnEditor(ondrag: Boolean, x: Float, y: Float) {
             editor?.touched(ondrag, x, y)
         }

    }

    /**
     * Colour mode: the blur views are hidden and the colour bar and PhotoBackImageView, which
     * paints the colour, are shown.
     */
    private fun showcolor() {
        findViewById<IndicatorSeekBar>(R.id.bgview_blurseekBar).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bg_seekbar_blur_layout).visibility = View.GONE
        findViewById<ColorSeekBar>(R.id.color_seek_bar).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivBlur).visibility = View.GONE
        findViewById<PhotoBackImageView>(R.id.ivPhotoBackgroundView).visibility = View.VISIBLE
    }

    /**
     * Hides the canvas panel only if it is open, then swaps the bottom bar for the rotate panel.
     */
    private fun openDetailedEditMenu(){
        if (findViewById<View>(R.id.relCanvas).visibility == View.VISIBLE){
            Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relCanvas)),1,mContext)
        }
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.relEditView)),1,mContext)
    }

    /**
     * Hides the rotate panel and restores the bottom bar.
     */
    fun closeDetailedEditMenu(view: View?){
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relEditView)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
    }

    /**
     * Public wrapper that closes the text panel and clears the selection look; the view argument
     * is not used.
     */
    fun closeTextLayoutFrom(v : View?) {
        closeTextLayout(null)
        updateSticker()
    }

    /**
     * Same pattern as openDetailedEditMenu, for the filter panel.
     */
    private fun openEffectLayout(){
        if (findViewById<View>(R.id.relCanvas).visibility == View.VISIBLE){
            Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relCanvas)),1,mContext)
        }
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.relEffectView)),1,mContext)
    }

    fun closeEfffectLayout(v : View?){
        // The inner filterlin list is hidden first, so the panel reopens without it.
        if (findViewById<LinearLayout>(R.id.filterlin).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.filterlin).visibility = View.GONE
        }
        Utils.disableViewWithAnim(arrayOf(findViewById<View>(R.id.relEffectView)),1,mContext)
        Utils.enableViewWithAnim(arrayOf(findViewById<View>(R.id.linearMain)),1,mContext)
    }

    /**
     * Rebuilds both arrays from Cols.COLORS in the same order, so position i means the same colour
     * in bgColor and colList. colList is replaced, not cleared, so adapters built earlier keep the
     * old list.
     */
    private fun loadBGColor() {
        bgColor = IntArray(Cols.COLORS.size)
        for (i in Cols.COLORS.indices) {
            bgColor[i] = Cols.getColorCode(Cols.COLORS[i])
        }
        colList = ArrayList<ColMod>()
        for (i in bgColor.indices) {
            colList.add(ColMod(bgColor[i], false))
        }
    }

    /**
     * Dispatches by request code, testing in order: 1 and 5 replace the picture from CAP_GAL_PATH;
     * CROP_INTENT and 202 name a private app file; 203 gives a path under PICNAME; 2 delivers
     * sticker files; 204 replaces only the background. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            val cameraPicPath = data!!.getStringExtra(ConstantUtil.CAP_GAL_PATH)

            // String?.equals(null, ignoreCase = true) is true only for null, so this lets every
            // non-null path through, empty ones included.
            if (!cameraPicPath.equals(null, ignoreCase = true)) {

                // The path that checkImageNeedToRotate returns becomes imagePath; setImageView and
                // getImageBitmap then reload the views, the bitmaps and the low-quality file.
                imagePath = Utils.checkImageNeedToRotate(cameraPicPath!!)
                setImageView()
                getImageBitmap()
            }

        } else if (requestCode ==Constant.CROP_INTENT && resultCode == Activity.RESULT_OK) {

            val cameraPicPath = data!!.getStringExtra(Constant.PICNAME)

            if (!cameraPicPath.equals(null, ignoreCase = true)) {

                // The returned name refers to a private app file; getFileStreamPath turns it into
                // a full path. galleryAddPic returns true in every case, so the reload always
                // runs.
                val isFileAdded = galleryAddPic(getFileStreamPath(cameraPicPath!!).absolutePath)
                if (isFileAdded) {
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

            try {
                val imagePathList = ArrayList<String>()
                val extras = data!!.extras
                val img = extras!!.getStringArrayList(Constant.PICSTICKERPATH)
                if (img!!.size > 0) {

                    // Each file is decoded into a bitmap and wrapped as a DrawableSticker; border
                    // and icons are turned on once all have been added.
                    for (i in img.indices) {
                        stickerBitmap = BitmapFactory.decodeFile(img[i])
                        val drawable = BitmapDrawable(resources, stickerBitmap)
                        findViewById<StickerView>(R.id.stickerView).addSticker(DrawableSticker(drawable), i)
                    }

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

            // The mirror result is a private file name, resolved like the crop result but without
            // the gallery scan.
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

                // Only the background path changes: the thumbnail and the blur layer reload, the
                // main picture stays.
                imagePathBackground = Utils.checkImageNeedToRotate(cameraPicPath!!)
                setBackgroundImage(imagePathBackground)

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
        // The broadcast is sent and not waited on, so true only means it was sent.
        return true
    }

    /**
     * ivEffect, ivWatermark and ivStickerOutLineClose all open the watermark sheet, while
     * btnParentBorderBack picks a new background picture.
     */
    override fun onClick(v: View?) {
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
     * Toggles on each ivReset tap: collapse icon with CENTER_INSIDE, then expand icon with
     * CENTER_CROP. The ratio is reset to 1:1 before each switch.
     */
    private var managScale = false
    private fun resetScale() {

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

    /**
     * Each text setter below checks for a current text sticker, changes one property and calls
     * notifyTextSticker; with no text sticker selected it does nothing.
     */
    private fun textOpacity(opacity: Int) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextOpacity(opacity)
            notifyTextSticker(currentSticker)
        }
    }


    /**
     * size is a zoom factor for the sticker, from the size bar's formula, not a font size.
     */
    private fun textSize(size: Float) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            findViewById<StickerView>(R.id.stickerView).zoomAndRotateStickerCustom(currentSticker, size)
            notifyTextSticker(currentSticker)
        }
    }

    /**
     * A Gallery holds children only for items on screen, so only their selection rings are
     * cleared.
     */
    private fun setItemNormalColor(galleryColor: Gallery) {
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

    /**
     * The offset comes from the shadow bar's (p - 50) / 4 formula, so it can be negative.
     */
    private fun textShadowDyr(progress: Float) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextShadowDy(progress.toFloat())
            notifyTextSticker(currentSticker)

        }

    }

    /**
     * The bar's integer goes straight in as the outline size, despite the parameter's name.
     */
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

    /**
     * Alignment changes the sticker's layout, so it is re-measured through notifyTextSticker like
     * the others.
     */
    private fun textApply(align: Layout.Alignment) {
        val currentSticker = findViewById<StickerView>(R.id.stickerView)!!.currentSticker
        if (currentSticker != null && currentSticker is TextSticker) {
            currentSticker.setTextAlign(align)
            notifyTextSticker(currentSticker)
        }
    }

    /**
     * Common ending for every text edit: re-measure, hand the sticker back so the view uses the
     * change, then redraw.
     */
    private fun notifyTextSticker(stickers: TextSticker) {
        stickers.resizeText()
        findViewById<StickerView>(R.id.stickerView).replace(stickers)
        findViewById<StickerView>(R.id.stickerView).invalidate()
    }

    /**
     * Builds the matrix from scratch: rotate about the origin by pos, scale by the current scale,
     * then move to (pointer, position). Example: angle 0, scale 2 and target (100, 50) map sticker
     * point (10, 10) to (120, 70). Callers here pass only text stickers, which the cast requires.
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


  private fun setPixlerImageView() {}

  // progress is seekBarCanvas's position for scale (its onSeeking maps progress p to 1 + p / 10).
  // The bar moves first, so its callback cannot undo the scale set after it.
  private fun setScale(scale: Float, progress: Float) {
    findViewById<IndicatorSeekBar>(R.id.seekBarCanvas).setProgress(progress)
    findViewById<AppCompatImageView>(R.id.ivImageBackground).scaleX = scale
    findViewById<AppCompatImageView>(R.id.ivImageBackground).scaleY = scale
  }

  /**
   * Adds a black, centred text sticker holding the placeholder Constant.WRITEHERE, with tag -1,
   * then opens the input dialog if it became current. onComplete replaces the placeholder with
   * what is typed.
   */
  private fun openTextLayout() {
    openText()
    sticker = TextSticker(this)
    sticker!!.setText(Constant.WRITEHERE)
    sticker!!.setTag(-1)
    sticker!!.setTextColor(Color.BLACK)
    sticker!!.setTextAlign(Layout.Alignment.ALIGN_CENTER)

    sticker!!.resizeText()
    findViewById<StickerView>(R.id.stickerView).addSticker(sticker!!)
    val currentSticker = findViewById<StickerView>(R.id.stickerView).currentSticker
    if (currentSticker != null && currentSticker is TextSticker) {
      val dialog = BubbleInputDialog(this)
      dialog.setCompleteCallBack(this)
      dialog.setText(currentSticker.text, -1)
      dialog.show()
    }
  }

  /**
   * Shows the text panel and the current sticker's border and icons.
   */
  private fun openText() {
    Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
    Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
    Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.relTextView)), 1, mContext)
    findViewById<StickerView>(R.id.stickerView).setShowBorder(true)
    findViewById<StickerView>(R.id.stickerView).setShowIcons(true)
  }

  /**
   * pos is not used; str is passed to the current text sticker as it is, and nothing happens if
   * the current sticker is not text.
   */
  override fun onComplete(pos: Int, str: String?) {
    val currentSticker = findViewById<StickerView>(R.id.stickerView).currentSticker
    if (currentSticker is TextSticker) {
      val textSticker = currentSticker as TextSticker?
      val textSticker1 = textSticker
      textSticker1!!.setText(str)
      textSticker1!!.resizeText()
      findViewById<StickerView>(R.id.stickerView).replace(currentSticker)
      findViewById<StickerView>(R.id.stickerView).invalidate()
    }
  }

  /**
   * Hides the frame list and restores the bottom bar.
   */
  fun closeFrameLayout(v: View?) {
    Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relFramView)),1,mContext)
    Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)),1,mContext)
  }

  /**
   * Checks the panels in a fixed order and closes only the first visible one; the exit sheet
   * appears only when none of these panels is open.
   */
  override fun onBackPressed() {
    if (findViewById<View>(R.id.relCanvas).visibility == View.VISIBLE)
      closeCanvasLayout(null)
    else if (findViewById<View>(R.id.relShape).visibility == View.VISIBLE)
      closeShapeLayout(null)
    else if (findViewById<View>(R.id.relMove).visibility == View.VISIBLE)
      closeMoveLayout(null)
    else if (findViewById<View>(R.id.relEditView).visibility == View.VISIBLE)
      closeDetailedEditMenu(null)
    else if (findViewById<View>(R.id.relBackgroundView).visibility == View.VISIBLE)
      closeImageBgLayout(null)
    else if (findViewById<View>(R.id.relEffectView).visibility == View.VISIBLE)
      closeEfffectLayout(null)
    else if (findViewById<View>(R.id.relTextView).visibility == View.VISIBLE)
      closeTextLayout(null)
    else if (findViewById<View>(R.id.relFramView).visibility == View.VISIBLE)
      closeFrameLayout(null)
    else
      goToExitScreen()
  }

  /**
   * Passes the two button labels and 0 to the bottom sheet in its arguments.
   */
  private fun goToExitScreen() {
    val bundle = Bundle()
    bundle.putString(Constant.KEY1, "Save Project")
    bundle.putString(Constant.KEY2, "Discard")
    bundle.putInt(Constant.KEY3, 0)
    val fragment = MyRoundedBottomSheet()
    fragment.arguments = bundle
    fragment.show(supportFragmentManager, fragment.tag)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The image loader owns this bitmap, so only the reference is dropped.
    originalBitmap = null
    // Closing the helper also closes the database it opened.
    helper?.close()
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
    // Clears the companion only if it still points here, so a newer editor created before this one
    // is destroyed keeps its entry.
    if (editor == this) editor = null
    // Pause glide requests
    if (!isDestroyed) Glide.with(this).pauseRequests()
  }

  // Rotates the background image by 90 degrees, wrapping at 360
  private fun rotateImage() {
    // Example: 270 becomes 360 and wraps to 0. An angle left by the bar, say 315, becomes 405 and
    // stays so, since only exactly 360 wraps.
    var angle = findViewById<AppCompatImageView>(R.id.ivImageBackground).rotation + 90
    if (angle == 360f) angle = 0f
    findViewById<AppCompatImageView>(R.id.ivImageBackground).rotation = angle
  }

  /**
   * Shows the picture's view position in tvMeasurement; toInt truncates toward zero, so x 12.7 and
   * y -3.9 read 12 and -3. ondrag true shows grid and label, false hides both. Any exception, for
   * instance from a missing view, is printed and ignored.
   */
  fun touched(ondrag: Boolean, x: Float, y: Float) {
    try {
      val aa = "x: ${x.toInt()}" + "\ny: ${y.toInt()}"
      findViewById<AppCompatTextView>(R.id.tvMeasurement).text = aa
      if (ondrag) {
        findViewById<AppCompatImageView>(R.id.ivGrid).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvMeasurement).visibility = View.VISIBLE
      } else {
        findViewById<AppCompatImageView>(R.id.ivGrid).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvMeasurement).visibility = View.GONE
      }
    } catch (e: NullPointerException) {
      e.printStackTrace()
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  /**
   * Removes the sticky event before acting, so it is not delivered again on the next registration.
   * Any non-null event finishes the editor, whatever isDiscard holds; a null one only removes.
   */
  fun onEventMainThread(discard: Discard?) {
    EventBus.getDefault().removeStickyEvent(discard)
    discard?.let {
      if (it.isDiscard == 0) {
        finish()
      } else {
        finish()
      }
    }
  }

  fun onEventMainThread(event: Close?) {
    // Only isClose == 1 finishes; the event is not removed here, and onCreate clears a leftover
    // one for new editors.
    if (event?.isClose == 1) finish()
  }

  // Dragging the picture moves it on the canvas. While the finger is down, touched() shows the grid
  // and the picture's x/y; lifting it hides them.
  private fun touchManage() {
    // Last raw pointer position, held by the listener between events.
    var lastX = 0f
    var lastY = 0f
    findViewById<AppCompatImageView>(R.id.ivImageBackground).setOnTouchListener { view, event ->
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
          lastX = event.rawX
          lastY = event.rawY
          touched(true, view.x, view.y)
        }
        MotionEvent.ACTION_MOVE -> {
          // Moves by raw screen deltas, so the step does not depend on the view's own scale or
          // rotation: a finger going from rawX 300 to 320 adds 20 to x.
          view.x = view.x + event.rawX - lastX
          view.y = view.y + event.rawY - lastY
          lastX = event.rawX
          lastY = event.rawY
          touched(true, view.x, view.y)
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touched(false, view.x, view.y)
      }
      // Consuming every event keeps the gesture coming to this view; it also means no click
      // listener on ivImageBackground fires.
      true
    }
  }
}

// Click listener for the text views that does nothing
internal val emptyTextViewClickListener = View.OnClickListener { }

// Sticker delete-icon event with the default behaviour
internal val stickerDeleteIconEvent = object : DeleteIconEvent() {}
