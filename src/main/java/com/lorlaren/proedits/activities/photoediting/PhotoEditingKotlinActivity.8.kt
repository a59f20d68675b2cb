package com.lorlaren.proedits.activities.photoediting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.View.OnClickListener
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.FrameLayout
import android.widget.Gallery
import android.widget.RelativeLayout
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.activities.store.StoreActivity
import com.lorlaren.proedits.adapters.ColorAdapter
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.font.FontBottomLastClickInterface
import com.lorlaren.proedits.font.FontHelper
import com.lorlaren.proedits.font.FontItemClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.NudgeAdapter
import com.lorlaren.proedits.model.ColMod
import com.lorlaren.proedits.model.Nudge
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.utilities.Utils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * Editing screen that wires the text-styling panels, the colour galleries, the nudge grid and the
 * copy and flip actions to the current text sticker.
 */
class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface, MainMenuClickInterface, View.OnClickListener,
    BubbleInputDialog.CompleteCallBack  {

    private var fontHelper: FontHelper? = null
    private var mContext: Context? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var sticker: TextSticker? = null

    private val increment = 0
    private var nudgeAdapter: NudgeAdapter? = null
    private lateinit var colList: ArrayList<ColMod>
    private var colorAdapter: ColorAdapter? = null
    private var colorGalleryListener: AdapterView.OnItemLongClickListener? = null

    /**
     * Only i == 0 installs the text menu and alignment adapters; every other call still
     * re-registers all the listeners and layout params below.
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
                    // Maps seek progress to text size as progress / 10 + 1. For example, 0 gives
                    // 1.0, 25 gives 3.5 and 100 gives 11.0.
                    textSize(((seekParams.progress.toFloat() / 10.0f) + 1))
                }
            })
        loadBGColor()
        // colList is lateinit, so it must be assigned before this line or reading it throws
        // UninitializedPropertyAccessException.
        this.colorAdapter =
            ColorAdapter(this, this.colList)
        val gallary = findViewById<Gallery>(R.id.gallaryTextColor)
        // The same colorAdapter backs all four colour galleries, so their positions refer to the
        // same list.
        gallary.setAdapter(this.colorAdapter as SpinnerAdapter?)
        val gallary2 = findViewById<Gallery>(R.id.gallaryTextColor)
        // Each colour gallery starts with position 2 selected.
        gallary2.setSelection(2)
        val gallery: Gallery = findViewById(R.id.gallaryTextColor)
        gallery.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                j: Long
            ) {
                // The gallery is reset before the tapped item's selection marker is made visible.
                setItemNormalColor(findViewById(R.id.gallaryTextColor))
                (view.findViewById<View>(R.id.relativelayoutSelectedColorView) as RelativeLayout).visibility =
                    View.VISIBLE
                // The gallery position indexes bgColor directly, so bgColor must hold an entry for
                // every position colorAdapter exposes.
                textColor(
                    this@PhotoEditingKotlinActivity.bgColor[i]
                )
            }
        })
        val gallary3 = findViewById<Gallery>(R.id.gallaryTextColor)
        // colorGalleryListener is read at this moment. Assigning the field after this call does
        // not reach these galleries.
        gallary3.onItemLongClickListener = this.colorGalleryListener
        // The three panels are sized from screenWidth and screenHeight, which must be set first;
        // at 0 the panels get zero size. For example, a height of 1920 gives panels 640 tall.
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            this.screenWidth,
            this.screenHeight / 3
        )
        val layoutParams2: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            this.screenWidth,
            this.screenHeight / 5
        )
        // Integer division throughout. For example, a height of 1920 logs 480 + 60 = 540.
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
                // The activity receives the store's result in onActivityResult under request code
                // 30.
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
                // !! throws if FontHelper ever passes a null typeface.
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
                    // Centres the shadow offset on progress 50 and divides by 4. For example, 50
                    // gives 0, 90 gives 10 and 10 gives -10.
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
        // The second argument mirrors the list position. onMainMenuItemClick branches on that
        // position, so reordering these entries changes what each icon does.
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
        this.nudgeAdapter = NudgeAdapter(
            this.mContext,
            list,
            object : MainMenuClickInterface {
                @SuppressLint("WrongConstant")
                override fun onMainMenuItemClick(i: Int) {
                    if (nudgeAdapter!!.getItemCount() > 0) {
                        val currentSticker: com.lorlaren.proedits.sticker.Sticker? =
                            findViewById<StickerView>(R.id.stickerView).getCurrentSticker()
                        // Only a TextSticker is nudged; with no current sticker, or any other
                        // kind, the tap does nothing.
                        if (!(currentSticker == null || currentSticker !is TextSticker)) {
                            val textSticker: TextSticker = currentSticker as TextSticker
                            // Nudges start from the first mapped bound point, not from the centre.
                            var x: Float = textSticker.getMappedBoundPoints()[0]
                            var y: Float = textSticker.getMappedBoundPoints()[1]
                            val currentAngle: Float = textSticker.currentAngle
                            nudgeAdapter!!.getItem(i).getAngle()
                            if (i == 0) {
                                // Screen y grows downward, so "up" subtracts increment.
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
                                // Snapping also resets rotation to 0, unlike the directional
                                // nudges, which keep currentAngle.
                                moveObjectXY(currentSticker, x, y, 0.0f)
                            }
                        }
                    }
                }
            })
        val recyclerView: RecyclerView =
            findViewById<View>(R.id.rvNudge) as RecyclerView
        // DefaultItemAnimator is a SimpleItemAnimator, so the cast on the item animator read back
        // below holds.
        recyclerView.setItemAnimator(DefaultItemAnimator() as RecyclerView.ItemAnimator?)
        val recyclerView2: RecyclerView =
            findViewById<View>(R.id.rvNudge) as RecyclerView
        val itemAnimator: RecyclerView.ItemAnimator? = recyclerView2.getItemAnimator()
        (itemAnimator as SimpleItemAnimator?)!!.setSupportsChangeAnimations(
            true
        )
        val recyclerView3: RecyclerView =
            findViewById(R.id.rvNudge)
        // The adapter is attached after the animator is configured.
        recyclerView3.setAdapter(this.nudgeAdapter as RecyclerView.Adapter<*>?)
        (findViewById<View>(R.id.csTextRotate) as IndicatorSeekBar).setOnSeekChangeListener(
            object : OnSeekChangeListener {
                override fun onStartTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {

                }

                override fun onStopTrackingTouch(indicatorSeekBar: com.warkiz.widget.IndicatorSeekBar?) {

                }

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
                        // centerX and centerY are only logged; the move below still anchors on the
                        // first bound point.
                        val centerX: Float =
                            currentSticker.getMappedBoundPoints()[0] + currentSticker.currentWidth / 2.0f
                        val centerY: Float =
                            currentSticker.getMappedBoundPoints()[1] + currentSticker.currentHeight / 2.0f
                        Utils.Log("PP", "C -x $centerX")
                        Utils.Log("PP", "C -y $centerY")
                        // Seek progress is used as the angle with no scaling, and the sticker
                        // keeps its first bound point.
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
        frameLayout.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                flip(0)
            }
        })
        val frameLayout2: FrameLayout =
            findViewById(R.id.flCopy)
        frameLayout2.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Copying needs a sticker view and a current TextSticker; otherwise the tap does
                // nothing and no message is shown.
                if (findViewById<StickerView?>(R.id.stickerView) != null) {
                    val currentSticker: com.lorlaren.proedits.sticker.Sticker? =
                        findViewById<StickerView>(R.id.stickerView).getCurrentSticker()
                    if (currentSticker != null && currentSticker is TextSticker) {
                        val textSticker: TextSticker = currentSticker as TextSticker
                        // The copy is sized from the source's current width and height, truncated
                        // to Int.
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
                        // The shadow colour is copied only when it differs from -1; otherwise the
                        // copy keeps whatever shadow colour TextSticker gives it.
                        if (textSticker.getShadowColor() != -1) {
                            this@PhotoEditingKotlinActivity.sticker!!
                                .setShadowColor(textSticker.getShadowColor())
                        }
                        Utils.Log(
                            "PP",
                            "Shadow Color " + textSticker.getShadowColor()
                        )
                        // The background colour is copied only when it differs from -16777216.
                        if (textSticker.getTextBackgroundColor() != -16777216) {
                            this@PhotoEditingKotlinActivity.sticker!!
                                .setTextBackgroundColor(textSticker.getTextBackgroundColor())
                        }
                        // A background colour of 0 passes the check above and is copied; this also
                        // forces the copy's background opacity to 0.
                        if (textSticker.getTextBackgroundColor() == 0) {
                            this@PhotoEditingKotlinActivity.sticker!!
                                .setTextBackgroundOpacity(0)
                        }
                        Utils.Log("PP", "BG Color " + textSticker.getTextBackgroundColor())
                        Utils.Log("PP", "BG Opacity " + textSticker.getTextBackgroundOpacity())
                        // Runs after text, size, typeface and alignment are set, so the resize
                        // works from the copied values.
                        this@PhotoEditingKotlinActivity.sticker!!.resizeText()
                        // Places the copy 25 to the right of the source's first bound point and
                        // half its height lower. For example, a source at (100, 200) with height
                        // 80 gives (125, 240).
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

}
