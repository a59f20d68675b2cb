/*
 * Shows a two-button delete confirmation sheet and reports which button was tapped to a listener.
 * onCreate reads an int under "k1" and strings under "b1" and "b2" from the fragment arguments.
 * onViewCreated, which runs after onCreate, uses them to relabel the buttons and to pick the
 * header text and the visibility of tvClose. Each tap first dismisses the sheet, then calls the
 * listener given to setListner, if one was set.
 */
package com.lorlaren.proedits.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.lorlaren.proedits.R
import com.lorlaren.proedits.activities.home.ItemClickListner
import com.lorlaren.proedits.sheet.roundedbottomsheet.RoundedBottomSheetDialogFragment

open class DeleteItemBottomSheet : RoundedBottomSheetDialogFragment() {

    /**
     * Read from "k1": 0 selects the current-item header and shows tvClose; any other value selects
     * the delete-all header and hides it.
     */
    private var isVisible: Int = 0
    /**
     * An empty string keeps the label defined in the layout.
     */
    private var buttonProject: String =""
    private var buttonDiscard: String =""
    /**
     * Set only through setListner; if it is never set, the buttons just dismiss the sheet.
     */
    private lateinit var list : ItemClickListner

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_my_rounded_bottom_sheet, container, false)
    }

    fun setListner(list : ItemClickListner){
        this.list = list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatButton>(R.id.btnDiscard).setOnClickListener {
            dismiss()
            // Discard reports 0 and the project button reports 1; the callback runs after
            // dismiss() has been requested.
            if (::list.isInitialized) list.onClick(0)
        }

        view.findViewById<AppCompatButton>(R.id.btnProject).setOnClickListener {
            dismiss()
            if (::list.isInitialized) list.onClick(1)
        }

        if (buttonProject.isNotEmpty()){
            view.findViewById<AppCompatButton>(R.id.btnProject).text = buttonProject
        }
        if (buttonDiscard.isNotEmpty()){
            view.findViewById<AppCompatButton>(R.id.btnDiscard).text = buttonDiscard
        }

        if (isVisible == 0){
            view.findViewById<AppCompatTextView>(R.id.tvHeader).text = getString(R.string.current_delete)
            view.findViewById<AppCompatTextView>(R.id.tvClose).visibility = View.VISIBLE
        }else{
            view.findViewById<AppCompatTextView>(R.id.tvHeader).text = getString(R.string.delete_all)
            view.findViewById<AppCompatTextView>(R.id.tvClose).visibility = View.INVISIBLE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the defaults stay. With arguments, a missing "k1" reads as 0, but "b1"
        // and "b2" must both be present, or the !! throws.
        val bundle = this.arguments
        if (bundle != null) {
            isVisible = bundle.getInt("k1")
            buttonProject = bundle.getString("b1")!!
            buttonDiscard = bundle.getString("b2")!!
        }
    }
}
