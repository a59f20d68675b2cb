/*
 * Reads every downloaded sticker pack from the database and its folders, then shows one horizontal
 * tab and one ViewPager page per pack. Both are built in the same order, so a tab's index equals
 * its page's index. Pages report taps through passStickerpath, which toggles paths in
 * selectedStickers; the pages read that same list back through getSelectedSticker to draw their
 * marks, and the Done label shows its size. Page swipes and tab taps are kept in step through
 * selectTab, and Done returns the list as the result and closes.
 */
package com.lorlaren.proedits.activities.sticker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.adapters.StickerTabAdapter
import com.lorlaren.proedits.adapters.StickerTabGridAdapter
import com.lorlaren.proedits.model.MyStickerPojo
import com.lorlaren.proedits.model.Tabmodel
import com.lorlaren.proedits.model.urlObj
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.SQLiteHelper
import com.lorlaren.proedits.utilities.SelectedSticker
import com.lorlaren.proedits.utilities.SendStickerInterface
import com.lorlaren.proedits.utilities.Utils

/**
 * Picks stickers from the downloaded sticker packs: a tab per pack, a page of stickers per tab.
 * Taps collect sticker paths; Done returns them under Constant.PICSTICKERPATH.
 */
class StickerImageActivity : BaseActivity(), SelectedSticker, SendStickerInterface {

    /**
     * myStickerPojos and tabList are filled together in loadStickerPacks, one entry each per pack,
     * and must keep the same length and order.
     */
    private val myStickerPojos = ArrayList<MyStickerPojo>()
    private val tabList = ArrayList<Tabmodel>()
    /**
     * Holds each selected path at most once, in tap order; this live list is what the pages read
     * and what Done returns.
     */
    private val selectedStickers = ArrayList<String>()
    private lateinit var tabAdapter: StickerTabAdapter
    private lateinit var rvStickerTab: RecyclerView
    private lateinit var vpSticker: ViewPager
    private lateinit var tvStickerDone: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker_image)
        findViewById<Toolbar>(R.id.toolbarSticker).setNavigationOnClickListener { finish() }
        tvStickerDone = findViewById(R.id.tvStickerDone)
        tvStickerDone.setOnClickListener { sendStickers() }
        rvStickerTab = findViewById(R.id.rvStickerTab)
        vpSticker = findViewById(R.id.vpSticker)

        // Packs must be loaded before the tabs and the page adapter are built, and initTabs must
        // run before selectTab, which uses tabAdapter.
        loadStickerPacks()
        initTabs()
        vpSticker.adapter = StickerTabGridAdapter(supportFragmentManager, myStickerPojos)
        vpSticker.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // The first tab is marked here because the page listener only reports page changes; with
        // no packs, no tab is selected.
        if (tabList.size > 0) {
            selectTab(0)
        }
    }

    /**
     * One pack per row of striker_category1 marked downloaded, in the order they were stored. Its
     * stickers are the Main images of <name>/Main, paired by index with <name>/Thumb.
     */
    private fun loadStickerPacks() {
        val db = SQLiteHelper.getInstance(this).readableDatabase
        // Only rows whose download column is the string "true" count, ordered by pk; the columns
        // come back as name, then is_color.
        val cursor = db.query("striker_category1", arrayOf("name", "is_color"), "download = ?", arrayOf("true"), null, null, "pk")
        while (cursor.moveToNext()) {
            val name = cursor.getString(0)
            val mainFiles = Utils.getPNGListfromfolder(Constant.STRIKER_DIRECTORY + "/" + name + "/Main")
            val thumbFiles = Utils.getPNGListfromfolder(Constant.STRIKER_DIRECTORY + "/" + name + "/Thumb")
            val stickers = ArrayList<urlObj>()
            // If either list is null, the pack gets no stickers but still gets a tab and a page.
            if (mainFiles != null && thumbFiles != null) {
                // Main and Thumb files are paired by index and cut to the shorter list: 12 main
                // files and 10 thumbs give 10 stickers.
                for (i in 0 until Math.min(mainFiles.size, thumbFiles.size)) {
                    val obj = urlObj()
                    obj.mainUrl = mainFiles[i]
                    obj.thumbUrl = thumbFiles[i]
                    stickers.add(obj)
                }
            }
            val myStickerPojo = MyStickerPojo()
            myStickerPojo.name = name
            // A colour pack ("1") draws its stickers as shapes the editor can colour.
            myStickerPojo.isStickerColor = "1" == cursor.getString(1)
            myStickerPojo.urlObjaryList = stickers
            myStickerPojos.add(myStickerPojo)
            // The tab label is the first character of the pack name.
            tabList.add(Tabmodel(name, name.substring(0, 1)))
        }
        cursor.close()
    }

    private fun initTabs() {
        tabAdapter = StickerTabAdapter(this, tabList, true)
        rvStickerTab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvStickerTab.adapter = tabAdapter
        // The tab adapter has no click callback of its own: a tap on a tab turns to its page.
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true only on a single tap means drags and flings do not switch pages.
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        })
        rvStickerTab.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val child = rv.findChildViewUnder(e.x, e.y)
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    vpSticker.currentItem = rv.getChildAdapterPosition(child)
                }
                // Returning false lets the RecyclerView keep handling the touch, so the strip
                // still scrolls.
                return false
            }
        })
    }

    private fun selectTab(position: Int) {
        for (i in tabList.indices) {
            // Only the tab at position is flagged; the full refresh then redraws every tab.
            tabList[i].setIstabselected(i == position)
        }
        tabAdapter.notifyDataSetChanged()
        rvStickerTab.smoothScrollToPosition(position)
    }

    /**
     * A tap on a sticker selects it, a second tap on the same sticker drops it again.
     */
    override fun passStickerpath(path: String) {
        if (selectedStickers.contains(path)) {
            // remove drops the one stored copy; because add runs only when the path is absent, no
            // duplicate is left behind.
            selectedStickers.remove(path)
        } else {
            selectedStickers.add(path)
        }
        updateHappenOnStickerList()
    }

    override fun getSelectedSticker(): ArrayList<String> = selectedStickers

    override fun updateHappenOnStickerList() {
        // With three stickers chosen the label reads "Done (3)"; with none it reads "Done".
        tvStickerDone.text = if (selectedStickers.isEmpty()) "Done" else "Done (" + selectedStickers.size + ")"
    }

    private fun sendStickers() {
        val intent = Intent()
        intent.putStringArrayListExtra(Constant.PICSTICKERPATH, selectedStickers)
        // RESULT_OK is sent even when the list is empty; leaving through the toolbar finishes
        // without setting a result.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
