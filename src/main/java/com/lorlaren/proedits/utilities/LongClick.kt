package com.lorlaren.proedits.utilities

import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View

abstract class LongClick(
    var touchIntervalMills: Long) : View.OnTouchListener {
    var handler: Handler = Handler()
    var stTouchCheck = false

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        Log.i("PP", "==" + motionEvent!!.action)
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reset so an earlier hold doesn't make this release end a press.
                stTouchCheck = false
                handler.postDelayed(runMain, touchIntervalMills)
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Release before the hold delay counts as a single click; once repeats have
                // started, it ends them instead. Cancel ends repeats but never counts as a click.
                if (!stTouchCheck) {
                    handler.removeCallbacks(runMain)
                    if (motionEvent.action == MotionEvent.ACTION_UP) onSingleClick()
                } else {
                    handler.removeCallbacks(runMain)
                    removeCountinousePress()
                }
                true
            }
            else -> false
        }
    }

    // Fires once the hold delay has passed, then repeats every 100 ms until release.
    var runMain: Runnable = object : Runnable {
        override fun run() {
            stTouchCheck = true
            onCountinousePress()
            // Reposts itself, so only removeCallbacks on up or cancel stops it.
            handler.postDelayed(this, 100)
        }
    }

    abstract fun onSingleClick()
    abstract fun onCountinousePress()
    abstract fun removeCountinousePress()
}
