package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.graphics.Matrix
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.sticker.BitmapStickerIcon
import com.lorlaren.proedits.sticker.DrawableSticker
import com.lorlaren.proedits.sticker.HelloIconEvent
import com.lorlaren.proedits.sticker.Sticker
import com.lorlaren.proedits.sticker.StickerIconEvent
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.sticker.ZoomIconEvent
import com.lorlaren.proedits.utilities.Utils
import com.warkiz.widget.IndicatorSeekBar

class PhotoEditingKotlinActivity() : BaseActivity(), CanvasClickInterface, MainMenuClickInterface,
    View.OnClickListener, BubbleInputDialog.CompleteCallBack {
    private var mContext: Context? = null
    private var sticker: TextSticker? = null
    private var superWidth: Int = 0
    private var superHeight: Int = 0


    private val gap: Float


    /**
     * Starts with border and icons hidden; they are turned on only when a sticker is touched or
     * clicked. mContext must be set before this runs, because every icon lookup uses mContext!!
     * and throws if it is null.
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

            // Removal happens on release only; down and move do nothing.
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
        menuIcon.iconEvent = object : HelloIconEvent() {
            // The getter runs its action on every read and always returns 0, so the value itself
            // carries nothing.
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
        editIcon.iconEvent = object : HelloIconEvent() {
            override val openMenu: Int
                get() {
                    val ste = stickerView.currentSticker
                    // With no current sticker nothing opens and gridHide is skipped.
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
            override fun onStickerDragging(sticker: Sticker, dX: Float, dY: Float) {
                // Guides are hidden at the start of every move, so they stay visible only while
                // calculation finds the centers within gap.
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

            // invalidate forces a redraw so the border and icons appear at once.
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


    private var isMove: Boolean = false

    private var c1X: Float = 0.0f
    private var c1Y: Float = 0.0f
    private var c2X: Float = 0.0f
    private var c2Y: Float = 0.0f


    private var c1MainX: Float = 0.0f
    private var c1MainY: Float = 0.0f


    /**
     * Compares the view center with the sticker center, which is mappedBoundPoints[0] and [1] plus
     * half the sticker size. Example: superWidth 1080, point x 400, width 200 gives c1X 540, c2X
     * 500 and diff2 40, so the guides show only if gap is larger than 40.
     */
    private fun calculation(sticker: TextSticker) {
        // Show the center guides when the sticker's center is within gap of the view's center

        c1X = superWidth / 2f
        c1Y = superHeight / 2f
        c2X = sticker.mappedBoundPoints[0]
        c2Y = sticker.mappedBoundPoints[1]

        c1MainX = sticker.mappedBoundPoints[0]
        c1MainY = sticker.mappedBoundPoints[1]

        // width / 2 is integer division, because width is an Int that is converted with toFloat
        // only below. An odd width of 201 therefore adds 100.
        c2X += (sticker.width / 2)
        c2Y += (sticker.height / 2)


        val diff1: Float = c1Y - c2Y
        val diff2: Float = c1X - c2X

        val wi: Float = sticker.width.toFloat()
        val ht: Float = sticker.height.toFloat()


        // The bounds are strict: a difference exactly equal to gap does not show the guides. A
        // horizontal match returns early, so the vertical test runs only when this one fails.
        if (diff2 > -gap && diff2 < gap) {
            vertical.visibility = View.VISIBLE
            horizontal.visibility = View.VISIBLE

            var x: Float = c1X - wi / 2f

            //create a matrix for the manipulation
            val matrix = Matrix()
            matrix.preRotate((sticker as TextSticker).currentAngle)
            matrix.postTranslate(x, c1MainY)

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
     * Same center test as calculation, but without resizeText.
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
     * Swaps linearMain out for the sticker color panel; border and icons stay on while the panel
     * is open.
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

    private fun updateSticker() {
        stickerView.isShowBorder = false
        stickerView.isShowIcons = false
        stickerView.invalidate()
        horizontal.visibility = View.GONE
        vertical.visibility = View.GONE

        // tvMeasurement is hidden only together with a visible grid; if the grid is already gone,
        // tvMeasurement keeps its state.
        if (ivGrid.visibility == View.VISIBLE) {
            ivGrid.visibility = View.GONE
            tvMeasurement.visibility = View.GONE

        }

    }

    /**
     * Each check only hides, so repeated calls, or calls with everything already hidden, change
     * nothing.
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
     * Undoes openStrikerColorsMenu, also hides relCanvas and bottomMenuLayout, then brings
     * linearMain back.
     */
    private fun closeTextLayout(v: View) {
        stickerView.isShowIcons = false
        stickerView.isShowBorder = false
        Utils.disableViewWithAnim(
            arrayOf<View>(
                relPhotoStickerColorView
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

}
