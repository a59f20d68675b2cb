/*
 * Binds a list of fonts to a grid of cards and starts font downloads from them; the adapter also
 * serves as the download listener that reports progress back into the visible cards. Each bind
 * picks the button label from the item's value and purchase flag, then reads the local
 * Font_Category table and the item's download and sDownloadingStatus fields to choose which
 * controls show. A tap opens a bottom sheet, and the sheet's callback either starts a download or
 * passes the position to onItemClick. The shared isDownloaded flag, set by the download callbacks,
 * blocks taps on every card while a download runs.
 */
package com.lorlaren.proedits.font

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.lorlaren.proedits.PhotoApplication
import com.lorlaren.proedits.R
import com.lorlaren.proedits.custom.DownloadListener
import com.lorlaren.proedits.eventbus.BottomSheetFont
import com.lorlaren.proedits.home.model.onItemClick
import com.lorlaren.proedits.sample.SafeClickListener
import com.lorlaren.proedits.sheet.BottomSheetFragment
import com.lorlaren.proedits.util.isEmptyString
import com.lorlaren.proedits.util.loadImage
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.SQLiteHelper
import com.lorlaren.proedits.utilities.Utils

import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.listraw_striker_d.view.*

class FontListAdapter(
    val mContext: Context,
    val fontList: List<FontPojo>,
    private val recyclerView: RecyclerView,
    private var onItemClick: onItemClick
) :
    RecyclerView.Adapter<com.lorlaren.proedits.font.FontListAdapter.MyViewHolder>(),
    DownloadListener {

    // One helper and one writable database are opened when the adapter is built, and every bind's
    // query reuses them.
    private val helper: SQLiteHelper = SQLiteHelper(mContext)
    private val db: SQLiteDatabase = helper.getWritableDatabase()
    // Set by onDownloadStart and cleared by onDownloadComplete or onException. It is one flag for
    // the whole adapter, so while any download runs, taps on every row are ignored.
    var isDownloaded:Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Card views are reached through Kotlin synthetic properties on itemView, so MyViewHolder
        // holds no view fields of its own.
        val v: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.listraw_striker_d, parent, false)
        return MyViewHolder(v)
    }

    // Returning the position makes every row its own view type, so RecyclerView never reuses a
    // card built for one position at another.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Chooses the button label and the visibility of the progress ring, the download row and the
    // badge, then fills the text and image. Later steps overwrite earlier ones, so the last step
    // that sets a view decides what shows.
    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
        // This is the same object as fontList[position], so changes made through either name reach
        // the list.
        var getWhatsPosition: FontPojo = fontList!![position]
        // Example: value "5" with isInAppPurchesed true gives the pro_caps label and a visible
        // badge, and value "7" with the flag true gives unlock. Whenever the flag is false, every
        // value gets the get label and a hidden badge.
        if (getWhatsPosition.value.equals("0")){
            myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.get))
            myViewHolder.itemView.labelView.setVisibility(View.INVISIBLE)
        }else if (getWhatsPosition.value.equals("5")){
            if (!ConstantUtil.isInAppPurchesed){
                myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.get))
                myViewHolder.itemView.labelView.setVisibility(View.INVISIBLE)
            }else{
                myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.pro_caps))
                myViewHolder.itemView.labelView.setVisibility(View.VISIBLE)
            }
        }else{
            if (!ConstantUtil.isInAppPurchesed){
                myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.get))
                myViewHolder.itemView.labelView.setVisibility(View.INVISIBLE)
            }else{
                myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.unlock))
                myViewHolder.itemView.labelView.setVisibility(View.VISIBLE)
            }
        }

        // The lambda captures this bind's position and holder, so the callback acts on the row as
        // it was when it was bound.
        myViewHolder.itemView.setOnSafeClickListener {
            if (!isDownloaded){
                // A sticky post is kept by EventBus and is also delivered to subscribers that
                // register after it. The event carries the code 3, the position, the item and the
                // button's current label.
                EventBus.getDefault().postSticky(
                    BottomSheetFont(
                        3,
                        position,
                        fontList[position],
                        myViewHolder.itemView.btnGetStriker.getText().toString()
                    )
                )
                val textSheet = BottomSheetFragment()
                textSheet.show((mContext as FragmentActivity).supportFragmentManager, textSheet.tag)
                textSheet.setRegister(object : BottomSheetFragment.onItemCallBack {

                    // The click value is not used. Whatever the sheet reports, the outcome depends
                    // only on the button label, the network check and the item.
                    override fun callBack(click: Int) {

                        // The label decides the action. Open does nothing here, get with a
                        // connection starts a download, and any other label with a connection is
                        // handed to onItemClick. Without a connection a dialog is shown instead.
                        if (myViewHolder.itemView.btnGetStriker.getText() != mContext.resources.getString(R.string.open)) {
                            if (Utils.checkInternetConenction(mContext)) {
                                if (myViewHolder.itemView.btnGetStriker.getText().toString() == mContext.resources.getString(
                                        R.string.get
                                    )
                                ) {
                                    // Marking the row as downloading before notifyDataSetChanged
                                    // makes the rebind show the progress ring instead of the
                                    // button.
                                    getWhatsPosition!!.sDownloadingStatus = 1
                                    fontList!![position]!!.sDownloadingStatus = 1
                                    // The adapter passes itself as the listener, so progress,
                                    // completion and failure come back through onDownloadUpdate,
                                    // onDownloadComplete and onException for this position.
                                    InflateDownloadFont(
                                        mContext,
                                        position,
                                        getWhatsPosition,
                                        this@FontListAdapter,
                                        myViewHolder.itemView.circularProgressBar
                                    )
                                    myViewHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                                    myViewHolder.itemView.lnDown.setVisibility(View.INVISIBLE)
                                    notifyDataSetChanged()
                                }else{
                                    onItemClick.click(position)
                                }
                            } else {
                                ConstantUtil.showAlertDialogBox(
                                    mContext,
                                    mContext.resources.getString(R.string.app_name),
                                    Constant.NO_INTERNET
                                )
                            }
                        }
                    }
                })

            }
        }


        // Looks up the font's id in Font_Category. A matching row is treated as proof that the
        // font is already stored on the device.
        var cursor: Cursor? = null
        try {
            if (db != null) {
                cursor =
                    db.rawQuery(
                        "select * from Font_Category where id=?",
                        arrayOf(fontList!![position]!!.id.toString())
                    )
                var fontPk: String? = null
                var id: String? = null
                var download: String? = null
                if (cursor!!.count > 0) {
                    cursor.moveToFirst()

                    // These column values are read only for the log lines below and do not affect
                    // the view.
                    fontPk = cursor.getString(cursor.getColumnIndex("font_pk"))
                    id = cursor.getString(cursor.getColumnIndex("id"))
                    download = cursor.getString(cursor.getColumnIndex("download"))

                    Utils.Log("query", "===")
                    Utils.Log("query", "ID === " + fontList!![position]!!.id)
                    Utils.Log("query", "font id $fontPk")
                    Utils.Log("query", id)
                    Utils.Log("query", download)
                } else {
                    Utils.Log("query", "else")
                    Utils.Log("query", "ID === " + fontList!![position]!!.id)
                }

                if (cursor.count < 0) {
                    if (fontList!![position]!!.download == null || fontList!![position]!!.download!!.length < 2) {
                        PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + fontList!![position]!!.sDownloadingStatus + " " + fontList!![position]!!.name)
                        when (fontList!![position]!!.sDownloadingStatus) {

                            0 -> {
                                myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                                myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                                myViewHolder.itemView.lnDown.setVisibility(View.VISIBLE)
                            }

                            1 -> {
                                myViewHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                                myViewHolder.itemView.lnDown.setVisibility(View.INVISIBLE)
                                myViewHolder.itemView.rel_circleprogress.setVisibility(View.VISIBLE)
                            }

                            2 -> {
                                myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                                myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.open))
                                myViewHolder.itemView.lnDown.setVisibility(View.VISIBLE)
                                myViewHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                                myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                            }
                        }
                    }

                } else if (cursor.count <= 0) {
                    // Reached when no row matches. The button and download row show, and the
                    // progress ring hides.
                    myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                    myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                    myViewHolder.itemView.lnDown.setVisibility(View.VISIBLE)
                    PhotoApplication.logPrint("HHHH 3 Visible gone")
                } else {
                    // Writing download = "true" and status 2 back into the item makes the later
                    // download check and later binds treat this font as downloaded.
                    fontList!![position]!!.download = "true"
                    fontList!![position]!!.sDownloadingStatus = 2
                    myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                    myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                    myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.open))
                    myViewHolder.itemView.lnDown.setVisibility(View.GONE)
                    myViewHolder.itemView.labelView.setVisibility(View.GONE)
                    PhotoApplication.logPrint("HHHH 2 Visible gone")

                    // The preference records that at least one font has been downloaded. Each bind
                    // that finds a match writes it again.
                    val sharedPreferences =
                        mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("FontDownload", true)
                    editor.apply()
                }
            }
        } catch (e: Exception) {
            // Any exception in the query or in the view changes is dropped, and binding carries on
            // with the item's own fields.
            e.message
        } finally {
            // Closed in finally so the cursor is released even when the query or a column read
            // throws.
            cursor?.close()
        }

        // A download value of two or more characters counts as download info, for example "true"
        // (4 characters). Null or a one-character value falls back to sDownloadingStatus.
        if (fontList!![position]!!.download != null && fontList!![position]!!.download!!.length >= 2) {
            if (fontList!![position]!!.download == "true") {
                myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.open))
                myViewHolder.itemView.lnDown.setVisibility(View.VISIBLE)
                myViewHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                PhotoApplication.logPrint("HHHH 2 Visible gone")
                val sharedPreferences =
                    mContext.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("FontDownload", true)
                editor.apply()
            } else {
                myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                PhotoApplication.logPrint("HHHH 3 Visible gone")
            }
        } else {
            PhotoApplication.logPrint("HHHH 3 scList.get(position).getsDownloadingStatus() " + fontList!![position]!!.sDownloadingStatus + " " + fontList!![position]!!.name)
            // Statuses 0, 1 and 2 mean idle, downloading and done. They are set by the click path
            // and by the download callbacks. Any other value changes nothing here.
            when (fontList!![position]!!.sDownloadingStatus) {

                0 -> {
                    myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                    myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                }

                1 -> {
                    myViewHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                    myViewHolder.itemView.rel_circleprogress.setVisibility(View.VISIBLE)
                }

                2 -> {
                    myViewHolder.itemView.btnGetStriker.setVisibility(View.VISIBLE)
                    myViewHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.open))
                    myViewHolder.itemView.lnDown.setVisibility(View.VISIBLE)
                    myViewHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                    myViewHolder.itemView.rel_circleprogress.setVisibility(View.INVISIBLE)
                }
            }
        }


        // The ring and its text come from the item's status field, which is separate from
        // sDownloadingStatus. Live progress goes through updateListView instead.
        myViewHolder.itemView.circularProgressBar.setProgress(fontList!![position].status)
        myViewHolder.itemView.text_progress.setText(isEmptyString(fontList!![position]!!.status.toString()))

        myViewHolder.itemView.tvStriker.setText(isEmptyString(fontList!![position]!!.displayName))
        var imageUrl = fontList!![position]!!.imageURL
        loadImage(mContext,imageUrl,myViewHolder.itemView.ivStriker)

        // This always runs last, so btnGetStriker ends up gone on every bind. Its text still
        // matters, because the tap callback reads it to choose an action.
        myViewHolder.itemView.btnGetStriker.setVisibility(View.GONE)
    }

    // Starts a download for a position from outside the adapter, with the same steps as a get tap.
    // It does nothing if the layout manager is not a StaggeredGridLayoutManager or if the row is
    // not currently laid out.
    fun downloadByRate(position: Int) {

        val getWhatsPosition: FontPojo? = fontList?.get(position)
        when (recyclerView.layoutManager) {
            is StaggeredGridLayoutManager -> {
                // get holder for relevant item

                val holder = recyclerView.findViewHolderForAdapterPosition(position)
                if (null != holder) {
                    val itemHolder = holder as MyViewHolder
                    getWhatsPosition!!.sDownloadingStatus = 1
                    fontList!![position]!!.sDownloadingStatus = 1
                    InflateDownloadFont(
                        mContext,
                        position,
                        getWhatsPosition,
                        this,
                        itemHolder.itemView.circularProgressBar
                    )
                    itemHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                    itemHolder.itemView.lnDown.setVisibility(View.INVISIBLE)
                    notifyDataSetChanged()
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return fontList.size
    }

    // Setting isDownloaded here, and not when the tap is made, means a second tap can still get
    // through until the downloader reports that it has started.
    override fun onDownloadStart(position: Int) {
        isDownloaded = true
        fontList!![position]!!.sDownloadingStatus = 1
    }

    // Marks the item done, tells local receivers through an update_Font broadcast, and updates the
    // card if it is visible. notifyDataSetChanged runs even when one of these steps throws, so the
    // list still rebinds from the new fields.
    override fun onDownloadComplete(position: Int, downloadPath: String) {
        isDownloaded = false
        try {
            Log.e("PATH", downloadPath)
            fontList!![position]!!.sDownloadingStatus = 2
            val intent = Intent("update_Font")
            intent.putExtra("message", "Font Update success")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

            fontList!![position]!!.download = "true"
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (null != holder) {
                val itemHolder = holder as MyViewHolder
                itemHolder.itemView.btnGetStriker.setVisibility(View.INVISIBLE)
                itemHolder.itemView.btnGetStriker.setText(mContext.resources.getString(R.string.open))
                itemHolder.itemView.lnDown.setVisibility(View.VISIBLE)
                Toast.makeText(mContext, "Font Downloaded", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        notifyDataSetChanged()
    }

    // Progress values go straight to the visible card and are not stored in the item. A card
    // rebound later shows the item's status field instead.
    override fun onDownloadUpdate(position: Int, status: Int) {
        updateListView(position, status)
    }

    // Resetting the status to 0 and clearing isDownloaded lets the row show its button again and
    // allows new taps.
    override fun onException(position: Int) {
        isDownloaded = false
        fontList!![position]!!.sDownloadingStatus = 0
        notifyDataSetChanged()
    }

    // Shows the progress ring on the card at listViewPosition and sets its colors, value and text.
    // Rows that are off screen, or a layout manager that is not staggered, are skipped. It returns
    // true in every case.
    fun updateListView(listViewPosition: Int, value: Int): Boolean {
        when (recyclerView!!.layoutManager) {
            is StaggeredGridLayoutManager -> {
                // get holder for relevant item

                val holder = recyclerView!!.findViewHolderForAdapterPosition(listViewPosition)
                if (null != holder) {
                    val itemHolder = holder as MyViewHolder
                    itemHolder.itemView.rel_circleprogress.setVisibility(View.VISIBLE)
                    itemHolder.itemView.circularProgressBar.setColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.gray
                        ), ContextCompat.getColor(mContext, R.color.black)
                    )
                    itemHolder.itemView.circularProgressBar.setProgress(value)
                    itemHolder.itemView.text_progress.setText(isEmptyString(value.toString()))
                }
            }

        }
        return true
    }

    fun getItem(position: Int): FontPojo {
        return fontList[position]
    }

    // Wraps the lambda in a SafeClickListener and installs it as the view's click listener. Any
    // limit on repeated taps comes from that class.
    private fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        setOnClickListener(safeClickListener)
    }


    // Holds only the card view, and binding reaches the child views through it.
    class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)


}
