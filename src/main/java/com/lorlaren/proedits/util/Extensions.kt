package com.lorlaren.proedits.util

import android.content.Context
import android.content.DialogInterface
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide

/**
 * The text itself, or "" for null. Declared as a value of extension function type so it can be
 * called both as isEmptyString(text) and as text.isEmptyString().
 */
val isEmptyString: String?.() -> String = { this ?: "" }

/**
 * Loads the image at url (a web address or a file path) into imageView.
 */
fun loadImage(context: Context, url: String?, imageView: ImageView) {
    Glide.with(context).load(url).into(imageView)
}

/**
 * Shows a dialog with a positive and a negative button.
 */
fun showDialog(
    context: Context,
    title: String,
    message: String,
    positiveText: String,
    positiveListener: DialogInterface.OnClickListener,
    negativeText: String,
    negativeListener: DialogInterface.OnClickListener
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText, positiveListener)
        .setNegativeButton(negativeText, negativeListener)
        .show()
}
