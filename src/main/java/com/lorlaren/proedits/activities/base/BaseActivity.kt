/*
 * Shared base for the app's activities. While resumed, it listens for connectivity broadcasts and
 * shows an offline snackbar. It also gives subclasses toast helpers and a click-listener
 * extension. ConnectivityReceiver is registered in onResume and unregistered in onPause, so
 * network changes reach onNetworkConnectionChanged, and then showMessage, only between those two
 * calls.
 */
package com.lorlaren.proedits.activities.base

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.lorlaren.proedits.sample.SafeClickListener

open class BaseActivity : AppCompatActivity(),
	ConnectivityReceiver.ConnectivityReceiverListener {
	private var mAlertDialog: AlertDialog? = null
	private var mSnackBar: Snackbar? = null
	private val connectivityReceiver = ConnectivityReceiver(this)

	override fun onResume() {
		super.onResume()
		// Paired with the unregister in onPause, so each registration has exactly one matching
		// unregistration.
		registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
	}

	override fun onPause() {
		super.onPause()
		unregisterReceiver(connectivityReceiver)
	}

	override fun onStop() {
		super.onStop()
		if (mAlertDialog != null) {
			if (mAlertDialog!!.isShowing) mAlertDialog!!.dismiss()
		}
	}

	private fun showMessage(isConnected: Boolean) {
		if (!isConnected) {
			mSnackBar = Snackbar.make(
				findViewById<View>(android.R.id.content),
				"You are offline now.",
				Snackbar.LENGTH_LONG
			)
			// Overrides the LONG duration given to make, so the offline notice stays until OK is
			// tapped or a connected event dismisses it.
			mSnackBar?.duration = Snackbar.LENGTH_INDEFINITE
			mSnackBar!!.setAction(
				"OK"
			) { mSnackBar?.dismiss() }
			mSnackBar?.show()
		} else {
			if (mSnackBar != null) {
				mSnackBar!!.dismiss()
			}
		}
	}

	override fun onNetworkConnectionChanged(isConnected: Boolean) {
		showMessage(isConnected)
	}

	/**
	 * Returns the shown Toast so a caller can keep or cancel it.
	 */
	fun Context.toast(message: CharSequence): Toast {
		return Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
			show()
		}
	}

	fun setMessage(message: String) {
		Toast.makeText(
			this, message,
			Toast.LENGTH_SHORT
		).show()
	}

	//on click listener
	fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
		val safeClickListener = SafeClickListener {
			onSafeClick(it)
		}
		setOnClickListener(safeClickListener)
	}

	companion object {
		var dialogShowing = false
	}
}
