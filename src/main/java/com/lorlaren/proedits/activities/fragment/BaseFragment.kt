/*
 * Base fragment giving subclasses a short toast helper bound to the host activity and a View
 * extension that wraps a click lambda in SafeClickListener.
 */
package com.lorlaren.proedits.activities.fragment

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lorlaren.proedits.sample.SafeClickListener

open class BaseFragment : Fragment() {
	fun setMessage(message:String?){
		Toast.makeText(
			activity, message,
			Toast.LENGTH_SHORT
		).show()
	}
	fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
		val safeClickListener = SafeClickListener {
			onSafeClick(it)
		}
		setOnClickListener(safeClickListener)
	}
}
