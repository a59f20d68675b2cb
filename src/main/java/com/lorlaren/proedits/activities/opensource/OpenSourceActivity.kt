/*
 * Full-screen activity that loads the bundled asset page opensource.html into a WebView. The
 * toolbar's navigation button closes it.
 */
package com.lorlaren.proedits.activities.opensource

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar

import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.base.BaseActivity

class OpenSourceActivity : BaseActivity() {
    private var mActivity: Activity? = null
    private var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_opensource)
        // Runs after setContentView because it looks up the toolbar in the inflated layout.
        setListner()
        // An android_asset file URL reads opensource.html from the app's packaged assets folder.
        findViewById<WebView>(R.id.webviewAsset).loadUrl("file:///android_asset/opensource.html")
    }

    private fun setListner() {

        mActivity = this
        mContext = this
        System.gc()

        // finish() ends this activity and returns to whichever screen opened it.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    }
}
