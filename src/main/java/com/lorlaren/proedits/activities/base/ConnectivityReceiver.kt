/*
 * Turns each connectivity broadcast into one boolean for the listener that the receiver was built
 * with.
 */
package com.lorlaren.proedits.activities.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Receives connectivity changes and tells the listener whether the device is now connected.
 */
class ConnectivityReceiver(private val listener: ConnectivityReceiverListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network gives a null networkInfo, which counts as disconnected, as does a
        // network that exists but is not yet connected.
        listener.onNetworkConnectionChanged(networkInfo != null && networkInfo.isConnected)
    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }
}
