package com.lorlaren.proedits.activities.photoediting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Layout
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.eventbus.Close
import com.lorlaren.proedits.eventbus.Discard
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.sheet.MyRoundedBottomSheet
import com.lorlaren.proedits.sticker.StickerView
import com.lorlaren.proedits.sticker.TextSticker
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.Utils

import de.greenrobot.event.EventBus

open class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface, MainMenuClickInterface,
  View.OnClickListener, BubbleInputDialog.CompleteCallBack {
  private var mContext: Context? = null
  private var originalBitmap: Bitmap? = null
  private var sticker: TextSticker? = null
  private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {}
  }

  private fun setPixlerImageView() {}

  private fun setScale(scale: Float, progress: Float) {}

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
    // The input dialog opens only when the current sticker is a TextSticker; otherwise the new
    // sticker keeps the placeholder text.
    if (currentSticker != null && currentSticker is TextSticker) {
      val dialog = BubbleInputDialog(this)
      dialog.setCompleteCallBack(this)
      // onComplete ignores the position, so -1 has no effect on how the result is applied.
      dialog.setText(currentSticker.text, -1)
      dialog.show()
    }
  }

  private fun openText() {
    Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relCanvas)), 1, mContext)
    Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)), 1, mContext)
    Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.relTextView)), 1, mContext)
    findViewById<StickerView>(R.id.stickerView).setShowBorder(true)
    findViewById<StickerView>(R.id.stickerView).setShowIcons(true)
  }

  override fun onComplete(pos: Int, str: String?) {
    val currentSticker = findViewById<StickerView>(R.id.stickerView).currentSticker
    if (currentSticker is TextSticker) {
      val textSticker = currentSticker as TextSticker?
      val textSticker1 = textSticker
      // The text is set and resized before replace, so the view gets the sticker with its updated
      // text.
      textSticker1!!.setText(str)
      textSticker1!!.resizeText()
      findViewById<StickerView>(R.id.stickerView).replace(currentSticker)
      findViewById<StickerView>(R.id.stickerView).invalidate()
    }
  }

  fun closeFrameLayout(v: View?) {
    Utils.disableViewWithAnim(arrayOf<View>(findViewById(R.id.relFramView)),1,mContext)
    Utils.enableViewWithAnim(arrayOf<View>(findViewById(R.id.linearMain)),1,mContext)
  }

  override fun onBackPressed() {
    // Panels are checked in this fixed order and only the first visible one is closed per press;
    // the exit sheet appears only when none of them is visible.
    if (findViewById<View>(R.id.relCanvas).visibility == View.VISIBLE)
      closeCanvasLayout(null)
    else if (findViewById<View>(R.id.relShape).visibility == View.VISIBLE)
      closeShapeLayout(null)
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
    // A recycled bitmap must never be drawn again.
    if (originalBitmap != null) originalBitmap!!.recycle()
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
    // Pause glide requests
    if (!isDestroyed) Glide.with(this).pauseRequests()
  }

  // Rotates the background image by 90 degrees, wrapping at 360
  private fun rotateImage() {
    var angle = findViewById<AppCompatImageView>(R.id.ivImageBackground).rotation + 90
    // Starting from 0, the angle steps 90, 180, 270, then 270 + 90 = 360 resets to 0. The exact
    // comparison works only while the rotation stays a multiple of 90.
    if (angle == 360f) angle = 0f
    findViewById<AppCompatImageView>(R.id.ivImageBackground).rotation = angle
  }

  fun touched(ondrag: Boolean, x: Float, y: Float) {
    try {
      // Coordinates are truncated toward zero, so 12.9 shows as 12.
      val aa = "x: ${x.toInt()}" + "\ny: ${y.toInt()}"
      findViewById<AppCompatTextView>(R.id.tvMeasurement).text = aa
      // The grid and readout are visible only while dragging.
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

  fun onEventMainThread(discard: Discard?) {
    // The sticky event is removed first so it is not delivered again the next time a subscriber
    // registers.
    EventBus.getDefault().removeStickyEvent(discard)
    discard?.let {
      // Either value of isDiscard ends the activity.
      if (it.isDiscard == 0) {
        finish()
      } else {
        finish()
      }
    }
  }

  fun onEventMainThread(event: Close?) {
    // A null event or any isClose other than 1 is ignored.
    if (event?.isClose == 1) finish()
  }

  private fun touchManage() {}
}
