/*
 * Builds the pack-name dialog's views in code and forwards the typed name to a listener the caller
 * supplies. The listener is a plain field. It is cleared in onDestroyView and not kept when the
 * fragment is recreated, so it must be set again for each new view.
 */
package com.dalvavel.concepts.objects.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalvavel.concepts.common.dialog.InterstitialDialogFragment
import com.dalvavel.concepts.objects.R

/**
 * Asks for the name of a new object pack. The listener gets the name as typed when the create
 * button is tapped; the dialog leaves dismissing to it.
 */
class CreatePackDialog : InterstitialDialogFragment() {

    private var listener: ((String) -> Unit)? = null

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val name = EditText(context).apply {
            setHint(R.string.edit_pack_name_placeholder)
            isSingleLine = true
        }
        val create = Button(context).apply {
            setText(R.string.object_pack_new)
            // Reads the text at tap time and passes it untrimmed, possibly empty; with no listener
            // set, the tap does nothing.
            setOnClickListener { listener?.invoke(name.text.toString()) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name)
            addView(create)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    companion object {
        fun newInstance(lightMode: Boolean) = CreatePackDialog().apply {
            // lightMode goes into the fragment arguments, so it survives recreation, unlike the
            // listener.
            arguments = bundleDependencies(lightMode)
        }
    }
}
