/*
 * Lets the user mask a picture, given by file path, into one of 22 shapes and save the result.
 * onCreate reads the path from the starting intent, shows it under the first mask, wires the apply
 * button and toolbar, and then builds the shape list. Tapping a shape reloads the same path
 * through Glide with that entry's imageid as the mask. Apply writes what the PhotoView currently
 * shows to a new file and returns that file's path to the caller. getIntentValues must run before
 * setImage, and mContext must be set before setImage and setAdapter use it.
 */
package com.lorlaren.proedits.platter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.collage.Callback
import com.lorlaren.proedits.collage.FileUtils
import com.lorlaren.proedits.mainmenu.MainMenuClickInterface
import com.lorlaren.proedits.mainmenu.MainMenuModel
import com.lorlaren.proedits.sample.getPx
import com.lorlaren.proedits.utilities.Constant
import jp.wasabeef.glide.transformations.MaskTransformation
import java.io.File

class ShapeImageActivity : BaseActivity() {

    /**
     * Shape entries behind the list; the adapter's click positions index straight into it, so its
     * order is the order on screen.
     */
    private val filterList: ArrayList<MainMenuModel> = ArrayList<MainMenuModel>()

    /**
     * Scratch slot reused while building the list: each entry is assigned here and then added, so
     * afterwards it holds only the last shape.
     */
    private var mainMenuModel: MainMenuModel? = null
    private lateinit var shapeImageAdapter: ShapeImageAdapter
    /**
     * Path from the PICNAME extra; while it stays null or empty, neither load method draws
     * anything.
     */
    private var imgPathString: String? = null
    /**
     * Placeholder shown in the PhotoView while Glide decodes the file.
     */
    private val requestOptions: RequestOptions = RequestOptions().placeholder(R.drawable.instazzthumb_3x)

    /**
     * lateinit, so any read before the assignment in onCreate throws.
     */
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shape_photo)
        // Runs first so imgPathString is already set when setImage loads it.
        getIntentValues()
        mContext = this
        setImage()
        setListner()
        setAdapter()
    }

    private fun setAdapter() {
        this.mainMenuModel = MainMenuModel(R.drawable.shape0, "Shape0", "Shape0", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape1, "Shape1", "Shape1", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape2, "Shape2", "Shape2", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape3, "Shape3", "Shape3", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape4, "Shape4", "Shape4", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape5, "Shape5", "Shape5", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape6, "Shape6", "Shape6", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape7, "Shape7", "Shape7", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape8, "Shape8", "Shape8", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape9, "Shape9", "Shape9", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape10, "Shape10", "Shape10", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape11, "Shape11", "Shape11", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape12, "Shape12", "Shape12", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape13, "Shape13", "Shape13", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape14, "Shape14", "Shape14", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape15, "Shape15", "Shape15", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape16, "Shape16", "Shape16", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape17, "Shape17", "Shape17", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape18, "Shape18", "Shape18", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape19, "Shape19", "Shape19", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape20, "Shape20", "Shape20", false)
        filterList.add(mainMenuModel!!)
        mainMenuModel = MainMenuModel(R.drawable.shape21, "Shape21", "Shape21", false)
        filterList.add(mainMenuModel!!)

        // Clicks are ignored on an empty list; otherwise the adapter marks pos and the photo is
        // rebuilt with that entry's drawable as mask, e.g. pos 3 uses filterList[3].imageid.
        shapeImageAdapter = ShapeImageAdapter(mContext, filterList, object : MainMenuClickInterface {
            override fun onMainMenuItemClick(pos: Int) {
                if (shapeImageAdapter.itemCount > 0) {
                    shapeImageAdapter.update(pos)
                    val imagePath = filterList[pos].imageid
                    setImageWithMaskk(imagePath)
                }
            }
        })

        // DefaultItemAnimator extends SimpleItemAnimator, so the cast below holds; enabling change
        // animations lets update(pos) animate the selected row.
        findViewById<RecyclerView>(R.id.rvShapeImage).itemAnimator = DefaultItemAnimator()
        (findViewById<RecyclerView>(R.id.rvShapeImage).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        findViewById<RecyclerView>(R.id.rvShapeImage).adapter = shapeImageAdapter
    }

    private fun setListner() {
        // The share button is reused as an apply button by swapping its label.
        findViewById<AppCompatTextView>(R.id.imageButton_share).text=applicationContext.resources.getString(R.string.apply)
        findViewById<AppCompatTextView>(R.id.imageButton_share).setOnClickListener {
            // The progress shows and the button hides so a second tap can't start another save;
            // onFailed reverses both.
            findViewById<View>(R.id.progressBarDialog).visibility = View.VISIBLE
            findViewById<View>(R.id.imageButton_share).visibility = View.GONE
            saveImage()
        }
        setSupportActionBar(findViewById(R.id.toolbarEditor))
        // Navigation acts as back and sets no result, so the caller gets the default cancelled
        // result.
        findViewById<Toolbar>(R.id.toolbarEditor).setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.textview_actionbar_Title).text="Shape"
    }

    /**
     * Writes the masked picture as shown into the save folder, adds it to the gallery and hands
     * its path back under PICNAME. On failure the button comes back.
     */
    private fun saveImage() {
        // A fresh file in the FOLDERNAME folder is created for each save, so earlier saves are
        // kept.
        val file = FileUtils.getNewFile(this, Constant.FOLDERNAME)
        FileUtils.savePuzzleImageView(findViewById(R.id.shapeImageView), file, Constant.QULAITY, object : Callback {
            override fun onSuccess() {
                galleryAddPic(file.absolutePath)
                // The result is set before finish so the caller receives the saved path.
                setResult(RESULT_OK, Intent().putExtra(Constant.PICNAME, file.absolutePath))
                finish()
            }

            override fun onFailed() {
                findViewById<View>(R.id.imageButton_share).visibility = View.VISIBLE
                findViewById<View>(R.id.progressBarDialog).visibility = View.GONE
                toast(getString(R.string.prompt_save_failed))
            }
        })
    }

    private fun galleryAddPic(path: String) {
        // The media scanner broadcast with a file Uri asks the system to index the new file so
        // gallery apps list it.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(path)
        val contentUri: Uri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        this.sendBroadcast(mediaScanIntent)
    }


    /**
     * Shows the picture under shape0, matching the first list entry, so the view has a masked
     * image before any tap.
     */
    private fun setImage() {
        if (imgPathString != null) {
            if (imgPathString!!.isNotEmpty()) {
                // The decode is sized to getPx(266) by getPx(252); CenterCrop runs first to fill
                // that box and the mask then cuts it, so reversing the order would mask an
                // uncropped bitmap.
                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(imgPathString)
                        .apply(RequestOptions.overrideOf(getPx(266), getPx(252)))
                        .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), MaskTransformation(R.drawable.shape0))))
                        .into(findViewById<PhotoView>(R.id.shapeImageView))
            }
        }
    }

    /**
     * mask is a drawable resource id; the pipeline matches setImage apart from which mask is
     * applied.
     */
    private fun setImageWithMaskk(mask: Int) {
        if (imgPathString != null) {
            if (imgPathString!!.isNotEmpty()) {
                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(imgPathString)
                        .apply(RequestOptions.overrideOf(getPx(266), getPx(252)))
                        .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), MaskTransformation(mask))))
                        .into(findViewById<PhotoView>(R.id.shapeImageView))
            }
        }
    }

    private fun getIntentValues() {
        val startIntent: Intent = intent
        val extras: Bundle? = startIntent.extras
        if (extras != null) {
            // Without extras, or without a PICNAME key, the path stays null and no picture is
            // shown.
            imgPathString = extras.getString(Constant.PICNAME)
        }
    }
}
