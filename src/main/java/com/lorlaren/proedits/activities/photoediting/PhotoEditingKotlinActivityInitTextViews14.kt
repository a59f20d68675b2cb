package com.lorlaren.proedits.activities.photoediting

import android.view.View

// Click listener for the text views that does nothing
internal val emptyTextViewClickListener = View.OnClickListener { }
