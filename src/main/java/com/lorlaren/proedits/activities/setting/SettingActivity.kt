/*
 * Builds the settings screen from a data-binding layout and wires each row: the auto-save switch
 * and the export-quality sheet write straight to SharePref, while the rate, help, feedback, share,
 * privacy policy and open-source rows start other activities or intents. The quality sheet reports
 * back through the single qualityListener field, which onCreate also hands to any sheet the
 * fragment manager restored. onCreate must inflate the binding before setListner and initAdds run,
 * since both reach their views through it.
 */
package com.lorlaren.proedits.activities.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.Utils
import com.lorlaren.proedits.activities.base.BaseActivity
import com.lorlaren.proedits.activities.opensource.OpenSourceActivity
import com.lorlaren.proedits.databinding.ActivitySettingBinding
import com.lorlaren.proedits.interfaces.onItemClickRecycle
import com.lorlaren.proedits.sheet.SelectQualityBottomSheet
import com.lorlaren.proedits.utilities.ConstantUtil
import com.lorlaren.proedits.utilities.SharePref

/**
 * The settings rows: auto save, export quality, rate, help, feedback, share app, privacy policy,
 * open-source licences and the app version.
 */
class SettingActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingBinding

    /** Saves the JPEG quality the sheet hands back. */
    private val qualityListener = onItemClickRecycle { quality ->
        SharePref.getInstance(this).setImagequality(quality)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A quality sheet the system restored, after a rotation, gets its listener back.
        supportFragmentManager.fragments.filterIsInstance<SelectQualityBottomSheet>().forEach { it.setListner(qualityListener) }
        // binding is set here and every later step reads views through it; calling setListner or
        // initAdds before this line would hit the uninitialised lateinit property.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        binding.textviewActionbarTitle.text = getString(R.string.settings)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The version row shows the installed package's versionName, read from the package manager
        // on each creation.
        binding.versioninfo.text = packageManager.getPackageInfo(packageName, 0).versionName
        setListner()
        initAdds()
    }

    private fun setListner() {
        val sharePref = SharePref.getInstance(this)
        // ShareImageActivity reads this flag when it opens with a saved picture.
        binding.switchButton.isChecked = sharePref.autoSave
        // Each change is saved at once, so no separate save step is needed when the screen closes.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked -> sharePref.setAutosave(isChecked) }
        // A tap anywhere on the row toggles the switch, which fires the listener above, so row
        // taps and switch taps save the same way.
        binding.relativelayoutAutoSave.setOnClickListener { binding.switchButton.toggle() }

        binding.relativelayoutExport.setOnClickListener { selectQuality() }
        binding.relativelayoutRateUs.setOnClickListener { Utils.openAppInGooglePlay(this) }
        // Help and feedback both mail the same address and differ only in the subject passed to
        // emailUs.
        binding.relativelayouthelp.setOnClickListener { emailUs(getString(R.string.help_subject)) }
        binding.relativelayoutSendFeedBack.setOnClickListener { emailUs(getString(R.string.feedback_subject)) }
        binding.relativelayoutShare.setOnClickListener { shareApp() }
        binding.relativelayoutPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
        }
        binding.relativelayoutOpenSource.setOnClickListener {
            startActivity(Intent(this, OpenSourceActivity::class.java))
        }
    }

    /**
     * The sheet hands back the chosen JPEG quality (100, 85 or 75), the value the editor saves at.
     */
    private fun selectQuality() {
        val selectQualityBottomSheet = SelectQualityBottomSheet()
        // The same qualityListener instance serves this new sheet and any restored one, so a
        // choice is saved the same way in either case.
        selectQualityBottomSheet.setListner(qualityListener)
        selectQualityBottomSheet.show(supportFragmentManager, selectQualityBottomSheet.tag)
    }

    private fun emailUs(subject: String) {
        // ACTION_SENDTO with a mailto: URI is answered only by mail apps; with none installed,
        // startActivity throws ActivityNotFoundException, which the catch turns into a message
        // instead of a crash.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:" + getString(R.string.feedback_email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            setMessage(getString(R.string.no_email_configured))
        }
    }

    private fun shareApp() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        // The link is built from packageName, so it points at the listing of whichever package is
        // running.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
        // A chooser is shown every time instead of a remembered default share target.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app)))
    }

    private fun initAdds() {
        // The banner is requested only while no purchase is stored; its frame shows once an ad loads.
        if (ConstantUtil.isInAppPurchesed) {
            binding.adView.loadAd(AdRequest.Builder().build())
            binding.adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The frame is shown only from onAdLoaded; if no ad loads, its visibility
                    // stays as the layout set it.
                    binding.flGAdd.visibility = View.VISIBLE
                }
            }
        }
    }
}
