/*
 * Lists the device's images and returns one path to the calling screen. onCreate reads the
 * selection tag and starts LoadImages. LoadImages queries the media store off the main thread,
 * then builds the adapter with an empty first entry for the camera cell. Taking a photo goes
 * through dispatchTakePictureIntent, which records the target file in currentPhotoPath, and
 * onActivityResult returns that path. The path is saved with the instance state, so it outlives
 * the activity being recreated while the camera runs.
 */
package com.lorlaren.proedits.activities.photoselection

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.home.ItemOffsetDecoration
import com.lorlaren.proedits.adapters.ImageSingleAdapter
import com.lorlaren.proedits.dynamic.adapter.OnItemClick
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Picks one photo: the device's photos, newest first, in a four-column grid whose first cell
 * takes a new photo. The choice goes back to the caller as ConstantUtil.CAP_GAL_PATH.
 */
class SingleselectActivity : BaseActivity() {

    private val REQUEST_TAKE_PHOTO = 1
    private var selectiontag = 0
    private var currentPhotoPath: String? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvNodata: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else, so a result from the camera still finds its file after
        // the activity was recreated.
        currentPhotoPath = savedInstanceState?.getString("currentPhotoPath")
        setContentView(R.layout.activity_single_select)
        // This is 0 when the caller sends no tag, and it is passed on unchanged to the adapter.
        selectiontag = intent.getIntExtra(Constant.SELECTIONTAG, 0)
        findViewById<Toolbar>(R.id.toolbarSingleSelect).setNavigationOnClickListener { finish() }
        tvNodata = findViewById(R.id.tvNodata)
        recyclerView = findViewById(R.id.rvSingleSelect)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(ItemOffsetDecoration(this, R.dimen.item_offset))
        LoadImages().execute()
    }

    /**
     * Every image path of the media store, newest first, without GIFs (as the multi-photo picker
     * lists them).
     */
    private inner class LoadImages : AsyncTask<Void, Void, ArrayList<String>>() {

        override fun doInBackground(vararg params: Void?): ArrayList<String> {
            val imgUrls = ArrayList<String>()
            // Only the DATA column, the file path, is read, sorted by DATE_TAKEN descending.
            val cur = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC"
            )
            if (cur != null) {
                while (cur.moveToNext()) {
                    val imgUrl = cur.getString(0)
                    // Rows without a path are skipped. Only names ending in lowercase ".gif" are
                    // dropped, so "a.GIF" is kept.
                    if (imgUrl != null && !imgUrl.endsWith(".gif")) {
                        imgUrls.add(imgUrl)
                    }
                }
                cur.close()
            }
            return imgUrls
        }

        override fun onPostExecute(imgUrls: ArrayList<String>) {
            // The no-data text reflects the real photos, not the padded list below, which is never
            // empty.
            tvNodata.visibility = if (imgUrls.isEmpty()) View.VISIBLE else View.GONE
            // The adapter shows its camera cell at position 0, so the photos start at 1.
            val images = ArrayList<String>()
            images.add("")
            images.addAll(imgUrls)
            val adapter = ImageSingleAdapter(
                this@SingleselectActivity, images, ArrayList(), findViewById(R.id.text_multi_count),
                selectiontag, 1, null, 0
            )
            // The listener ignores both arguments and always opens the camera.
            adapter.setListner(OnItemClick { _, _ -> dispatchTakePictureIntent() })
            recyclerView.adapter = adapter
        }
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app to handle the intent, nothing happens.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            // createTempFile adds random characters after the timestamped prefix, so two photos
            // taken in the same second get distinct names; the folder is app-specific external
            // storage.
            val photoFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            currentPhotoPath = photoFile.absolutePath
            // The authority must equal the one the FileProvider is declared with, or getUriForFile
            // throws.
            val photoURI = FileProvider.getUriForFile(this, "com.lorlaren.proedits" + Constant.FILEPROVIDER, photoFile)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera wrote the photo to currentPhotoPath; it goes back like a picked photo.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            intent.putExtra(ConstantUtil.CAP_GAL_PATH, currentPhotoPath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
