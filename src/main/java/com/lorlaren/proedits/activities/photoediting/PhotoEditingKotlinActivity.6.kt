package com.lorlaren.proedits.activities.photoediting

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.canvas.CanvasClickInterface
import com.lorlaren.proedits.dynamic.adapter.custom.BubbleInputDialog
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.rotate.TextAdapter
import kotlinx.android.synthetic.main.activity_photo_editing.*

class PhotoEditingKotlinActivity : BaseActivity(), CanvasClickInterface,
    MainMenuClickInterface,
    View.OnClickListener, BubbleInputDialog.CompleteCallBack {

    // This is passed to TextAdapter as it stands, so it may still be null if it has not been set
    // before this method runs.
    private var mContext: Context? = null

    // TEXT MENU
    private var textAdapter: TextAdapter? = null
    private var mainMenuModel: MainMenuModel? = null
    private val textList: ArrayList<MainMenuModel> = ArrayList()

    // Builds the text tool menu; a click shows the matching option panel and hides the others.
    private fun setAdapterTextMenu() {
        // mainMenuModel is only a scratch holder. Each entry is built into it, then appended to
        // textList, so the list order is the menu order (Font at 0, Close at 9). Only the Font
        // entry is built with true, and Close and Reset both point the selection back at that
        // first entry.
        mainMenuModel = MainMenuModel(
            R.drawable.ic_fonttext,
            "Font", "Font",
            true
        )
        // textList is never cleared here, so every call to this method appends another ten
        // entries.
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

        // Clicks are routed by each entry's tag string, not by position, so a tag renamed above
        // must also be renamed in the matching branch here. A tag with no branch still clears the
        // selection to the clicked index and runs gridHide, but changes no panel.
        textAdapter = TextAdapter(mContext, textList, object : MainMenuClickInterface {
            override fun onMainMenuItemClick(position: Int) {
                // textAdapter is only read inside a click, which comes after the constructor has
                // returned and the field has been assigned. position indexes textList directly, so
                // it must stay within that list's ten entries.
                if (textAdapter!!.itemCount > 0) {
                    textAdapter!!.update(position)
                    // This runs for every tag before any panel switch, including Close.
                    gridHide()
                    if (textList[position].tag == "Font") {
                        // Each branch acts only when its panel is hidden. A second tap on the same
                        // entry leaves that panel open rather than toggling it off.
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
                        // Unlike the branches above, the visible panel is set in the middle of the
                        // list. All that matters is that every other panel ends up GONE.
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
                        // The order is reset, then selection and scroll back to the first entry,
                        // then the Font panel. This matches the state the menu is built with.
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
                        // The selection goes back to index 0, the Font entry, before the text
                        // layout is closed and the sticker updated.
                        if (textAdapter!!.itemCount > 0) {
                            textAdapter!!.update(0)
                        }
                        closeTextLayout(null)
                        updateSticker()
                    }
                }
            }
        })
        // The cast on the next line holds only because DefaultItemAnimator is a
        // SimpleItemAnimator. Swapping in another animator type here would throw
        // ClassCastException there. With supportsChangeAnimations true, item change notifications,
        // such as a selection update, animate instead of rebinding in place.
        rvTextMenu.itemAnimator = DefaultItemAnimator()
        (rvTextMenu.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        // The animator is set up first, then the adapter attached, so the first layout already
        // uses the configured animator.
        rvTextMenu.adapter = textAdapter
    }
}
