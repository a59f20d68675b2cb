/*
 * Adds debug logging to any Activity, tagged with the activity's localClassName.
 */
package com.lorlaren.proedits.activities.home

import android.app.Activity
import android.util.Log

fun Activity.logger(message: String) {
    Log.d(localClassName, message)
}

fun Activity.logger(message: Int) {
    Log.d(localClassName, message.toString())
}
