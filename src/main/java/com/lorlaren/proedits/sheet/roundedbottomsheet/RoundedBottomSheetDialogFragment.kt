package com.lorlaren.proedits.sheet.roundedbottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlaren.proedits.R

/**
 * Bottom sheet whose dialog uses the rounded-top theme; subclasses supply the content view.
 */
open class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog
}
