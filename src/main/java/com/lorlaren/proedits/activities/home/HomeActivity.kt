/*
 * Hosts the home screen and routes the user from it to photo editing, collage, the camera, the
 * store, settings and the upgrade screen. On creation it stores the context, derives the ad and
 * purchase flags in ConstantUtil from the saved purchase preference, starts price loading and
 * builds the three-item list. When online it also connects to Play Billing, looks up the in-app
 * purchase history and acknowledges the first record. A successful acknowledgement persists the
 * preference and hides the upgrade button. A camera capture is written to a file whose path
 * survives recreation, is compressed on a background task and then opened in the editor.
 */
package com.lorlaren.proedits.activities.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.FileProvider
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.iceteck.silicompressorr.SiliCompressor
import com.lorlaren.proedits.PhotoApplication
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.collapse.SelectActivity
import com.lorlaren.proedits.activities.inapppurchase.ProActivity
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity
import com.lorlaren.proedits.activities.photoselection.MultiPhotoSelectActivity
import com.lorlaren.proedits.activities.setting.SettingActivity
import com.lorlaren.proedits.activities.store.StoreActivity
import com.lorlaren.proedits.sample.DataLoading
import com.lorlaren.proedits.util.ProgressDialog
import com.lorlaren.proedits.utilities.Constant
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.Utils
import kotlinx.android.synthetic.main.activity_home.*
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class HomeActivity : BaseActivity(), ItemClickListner, PurchasesUpdatedListener {

    /**
     * Set by the first back press and reset by a delayed runnable two seconds later, so only a
     * second press inside that window exits.
     */
    private var doubleBackToExitPressedOnce = false
    private var mActivity: Activity? = null
    /**
     * Request code that onActivityResult uses to recognise the camera capture result.
     */
    private val PHOTONAME = 1
    /**
     * Absolute path of the file the camera writes to; it is kept in the saved state because the
     * activity can be recreated while the camera app is in front.
     */
    private var currentPhotoPath: String? = null
    private var mContext: Context? = null
    private var adapterHomeAdapter: HomeAdapter? = null

    /**
     * Positions 0, 1 and 2 match the ids given to the items in setAdapter; any other position does
     * nothing.
     */
    override fun onClick(pos: Int) {
        when (pos) {
            0 -> goToPhotoEditor()
            1 -> gotoCollage()
            2 -> gotoCamera()
        }


    }


    /**
     * Only an already-owned response is handled here, by clearing both flags and persisting the
     * preference; every other result code and the purchase list are ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            ConstantUtil.isAddvertiseShow = false
            ConstantUtil.isInAppPurchesed = false
            PhotoApplication.savePurchasePreference(this@HomeActivity)
        }
    }

    /**
     * finish() removes the home screen, so going back from the collage flow does not return here.
     */
    private fun gotoCollage() {
        val intent: Intent = Intent(this, SelectActivity::class.java)
       startActivity(intent)
        finish()

    }

    /**
     * Assigned only in setupBillingClient, so loadAllSKUs and acknowledgePurchase must only run
     * after that call, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before any content is set, which is why this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Restores the pending capture path so onActivityResult can still find the photo after
        // recreation.
        currentPhotoPath = savedInstanceState?.getString("currentPhotoPath")

        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_home)
        // Must run first, because local, loadData, setAdapter and the connectivity check all read
        // mContext or mActivity, and setAdapter dereferences mContext with !!.
        setListner()
        local()
        loadData()
        setAdapter()
        if (Utils.checkInternetConenction(mActivity)) {
            setupBillingClient()
        }

    else{
            local()
        }


    }

    /**
     * Requests the Firebase instance ID asynchronously; on failure it logs a warning and returns,
     * otherwise it logs the token.
     */
    private fun genrateToken() {
        // Get token
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w("data", "getInstanceId failed", task.exception)
                        return@OnCompleteListener
                    }

                    // Get new Instance ID token
                    val token = task.result?.token

                    Log.d("data", token)

                })

    }

    /**
     * When the stored purchase preference is true both flags become false; otherwise both become
     * true.
     */
    private fun local() {
        if (PhotoApplication.getPurchasePreference(mContext)) {
            ConstantUtil.isAddvertiseShow = false
            ConstantUtil.isInAppPurchesed = false
        } else {
            ConstantUtil.isAddvertiseShow = true
            ConstantUtil.isInAppPurchesed = true
        }

    }

    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this@HomeActivity).enablePendingPurchases()
                .setListener(this@HomeActivity).build()
        // Connection is asynchronous: the history query starts only after setup reports OK, and a
        // disconnect is only logged, with no retry.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    this@HomeActivity.logger("Setup Billing Done")
                    // The billing client is ready. You can query purchases here.
                    loadAllSKUs()
                }
            }

            override fun onBillingServiceDisconnected() {
                this@HomeActivity.logger("Failed")
            }
        })
    }

    /**
     * Only the first record of the history is acknowledged, and only when its token is non-empty;
     * an empty history or a non-OK result changes nothing.
     */
    private fun loadAllSKUs() {
        if (billingClient.isReady()) {
            // Querying in-app purchase history
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, PurchaseHistoryResponseListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (!purchases.isEmpty()) {
                        if (purchases[0].purchaseToken.isNotEmpty()) {
                            acknowledgePurchase(purchases[0].purchaseToken
                            )
                        }
                    }
                }
            })
        } else {
            println("Billing Client not ready")
        }
    }


    private fun acknowledgePurchase(purchaseToken: String) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // On OK, it clears the flags, persists the preference and hides button11; the debug
        // message and response code are logged whatever the outcome.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                val code = billingResult.responseCode
                if (code == BillingClient.BillingResponseCode.OK) {
                    ConstantUtil.isAddvertiseShow = false
                    ConstantUtil.isInAppPurchesed = false
                    PhotoApplication.savePurchasePreference(this@HomeActivity)
                    button11.visibility = View.GONE
                }
                this@HomeActivity.logger(billingResult.debugMessage)
                this@HomeActivity.logger(code)

            }
        })


    }

    /**
     * Builds the three home entries with ids 0 to 2, the same values onClick switches on, and
     * attaches the item spacing decoration before the adapter.
     */
    private fun setAdapter() {

        var adapterItemList: ArrayList<HomeItem> = ArrayList()
        adapterItemList!!.add(HomeItem(0, mContext!!.resources.getString(R.string.photo_editor), R.drawable.ic_edit_photo));

        adapterItemList!!.add(HomeItem(1, mContext!!.resources.getString(R.string.collage), R.drawable.ic_collage));

        adapterItemList!!.add(HomeItem(2, mContext!!.resources.getString(R.string.camera), R.drawable.ic_design));

        adapterHomeAdapter = HomeAdapter(mContext!!, adapterItemList, this)
        val cropItemDecoration = ItemOffsetDecoration(mContext!!, R.dimen.item_set)

        rvHome.addItemDecoration(cropItemDecoration)
        rvHome.adapter = adapterHomeAdapter
    }

    /**
     * Stores this activity as both the Activity and the Context used by the other setup steps.
     */
    private fun setListner() {
        mActivity = this
        mContext = this
        System.gc()

    }

    private fun goToPhotoEditor() {
        val intent = Intent(this, MultiPhotoSelectActivity::class.java)
        // Selection tag 1 is the value this screen passes for the single-photo editor flow.
        intent.putExtra(Constant.SELECTIONTAG, 1)
        startActivity(intent)
        finish()
    }

    private fun loadData() {
        val dataLoading = DataLoading(mActivity, DataLoading.LoadDataPresenter {

        })
        dataLoading.getPrice()
    }

    /**
     * Nothing happens when no app can handle the capture intent, or when creating the file throws,
     * since that IOException is swallowed and photoFile stays null.
     */
    private fun gotoCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent?.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile();

            } catch (ex: IOException) {
                // Error occurred while creating the File
            }

            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority is the package name plus Constant.FILEPROVIDER; it has to match a
                // FileProvider declared for this app, or getUriForFile throws.
                var photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "com.lorlaren.proedits" + Constant.FILEPROVIDER,
                        it
                );
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PHOTONAME);
            }
        }


    }

    /**
     * Name is "JPEG_", a seconds-precision timestamp, "_", random characters from createTempFile,
     * then ".jpg". As a side effect it records the absolute path in currentPhotoPath, which is
     * what onActivityResult later reads.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        var timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // getExternalFilesDir can return null, and createTempFile then falls back to the default
        // temporary directory.
        var storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
                "JPEG_" + timeStamp + "_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }


    }

    /**
     * Broadcasts a media scan for the captured file; it requires currentPhotoPath to be set,
     * because the !! throws otherwise.
     */
    private fun galleryAddPic() {
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
            val f = File(currentPhotoPath!!)
            mediaScanIntent.data = Uri.fromFile(f)
            sendBroadcast(mediaScanIntent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    /**
     * Acts only on a successful result for PHOTONAME. It then compresses the captured file into a
     * Silicompressor/images folder under public Pictures and opens the editor when that finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PHOTONAME && resultCode == Activity.RESULT_OK) {
            galleryAddPic();
            currentPhotoPath?.let {
                if (it.isNotEmpty()) {
                    val destinationDirectoryPath: String =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Silicompressor/images"
                    var image = File(destinationDirectoryPath)
                    // Continues when the folder was just created or already exists; if neither is
                    // true, no compression runs.
                    if (image.mkdirs() || image.isDirectory()) {
                        // Arguments are passed in order: index 0 is the source photo path and
                        // index 1 is the destination directory.
                        val imageCompressionAsyncTask: ImageCompressionAsyncTask = ImageCompressionAsyncTask(this)
                        imageCompressionAsyncTask.execute(it, image.absolutePath)
                    }

                }
            }

        }

    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which runs on a
     * worker thread, so the progress dialog covers the whole compression.
     */
    private inner class ImageCompressionAsyncTask(var mContext: Context) : AsyncTask<String, Void, String>() {


        override fun onPreExecute() {
            super.onPreExecute()

            ProgressDialog.show(mContext, mContext.resources.getString(R.string.c_wait), mContext.resources.getString(R.string.c_loading))


        }

        /**
         * Returns the path of the compressed image that SiliCompressor writes into the destination
         * directory.
         */
        override fun doInBackground(vararg params: String?): String {
            var filePath: String = ""
            filePath = SiliCompressor.with(mContext).compress(params[0], File(params[1]))
            return filePath
        }

        /**
         * Dismisses the dialog in every case, but opens the editor only for a non-empty path;
         * unlike the other navigation methods, the home screen is not finished here.
         */
        override fun onPostExecute(result: String?) {
            ProgressDialog.dismiss()
            if (result != null && !result.isEmpty()) {
                var intent = Intent(applicationContext, PhotoEditingKotlinActivity::class.java)
                intent.putExtra(ConstantUtil.CAP_GAL_PATH, result)
                this@HomeActivity.startActivity(intent)
            }
        }



    }

    /**
     * First press sets the flag, shows a hint and schedules a reset after 2000 ms; a second press
     * before the reset goes to the default back handling.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;

        }
        this.doubleBackToExitPressedOnce = true;
        setMessage("Please click BACK again to exit");
        // Handler() binds to the calling thread's looper, the main thread here, so the reset runs
        // on the UI thread.
        Handler().postDelayed(Runnable { doubleBackToExitPressedOnce = false }, 2000);
    }

    /**
     * The unused View parameter gives this and the next two methods the signature of a click
     * handler.
     */
    fun getPro(view: View) {

        val intent = Intent(mContext, ProActivity::class.java)
        mContext!!.startActivity(intent)
    }

    fun gotoStore(view: View) {
        val intent = Intent(mContext, StoreActivity::class.java)
        // Passes 0 under the "STORE" key to the store screen.
        intent.putExtra("STORE", 0)
        mContext!!.startActivity(intent)
    }

    fun gotoSetting(view: View) {
        val intent = Intent(mContext, SettingActivity::class.java)
        mContext!!.startActivity(intent)
    }

}
