package com.lorlaren.proedits.sample

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores taps coming within a second of the last one it passed on.
 */
class SafeClickListener(private val onSafeClick: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime = -INTERVAL

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < INTERVAL) {
            return
        }
        lastClickTime = now
        onSafeClick(v)
    }

    private companion object {
        const val INTERVAL = 1000L
    }
}
