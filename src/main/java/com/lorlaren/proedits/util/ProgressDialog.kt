package com.lorlaren.proedits.util

import android.content.Context

/**
 * One app-wide progress dialog: show opens it on the given screen, dismiss closes it.
 */
object ProgressDialog {

    private var dialog: android.app.ProgressDialog? = null

    @JvmStatic
    fun show(context: Context) {
        show(context, null, null)
    }

    @JvmStatic
    fun show(context: Context, title: String?, message: String?) {
        dismiss()
        dialog = android.app.ProgressDialog.show(context, title, message, true, false)
    }

    @JvmStatic
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
