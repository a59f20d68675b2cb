package com.lorlaren.proedits.sample

import android.content.res.Resources

/**
 * Converts dp to pixels at the screen density.
 */
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
