/*
 * Asks a yes/no question, taking its title and message from the fragment arguments, with resource
 * defaults for missing keys. The dialog cannot be cancelled, so only its two buttons close it
 * through user action. Each button dismisses the dialog and then runs its own callback. Both
 * callbacks are empty by default.
 */
package com.caldetra.dijitalsaha.ptt.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R

class YesNoDialog : DialogFragment() {

    private var onApproveListener: () -> Unit = {}
    private var onRefuseListener: () -> Unit = {}

    fun setOnApproveListener(listener: () -> Unit) {
        this.onApproveListener = listener
    }

    fun setOnRefuseListener(listener: () -> Unit) {
        this.onRefuseListener = listener
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_yes_no, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialogTheme)
        // Back press and outside touches are ignored, so the user must choose accept or refuse; a
        // programmatic dismiss elsewhere runs neither callback.
        this.isCancelable = false

        if (arguments != null) {
            val title = arguments?.getString("title", resources.getString(R.string.process_label_default))
            val message = arguments?.getString("message", resources.getString(R.string.process_message_default))

            // These ids are looked up in dialog_yes_no, the layout inflated in onCreateView.
            requireView().findViewById<MaterialTextView>(R.id.errorDialogTitle).apply {
                text = title
            }
            requireView().findViewById<MaterialTextView>(R.id.errorDialogMessage).apply {
                text = message
            }
        }

        // The safe call skips wiring if the layout lacks the button; the callback runs after
        // dismiss has been requested.
        view.findViewById<MaterialButton>(R.id.acceptButton)?.setOnClickListener {
            this.dismiss()
            onApproveListener()
        }

        // Same order as accept: dismiss first, then the refuse callback.
        view.findViewById<MaterialButton>(R.id.refuseButton)?.setOnClickListener {
            this.dismiss()
            onRefuseListener()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applied once the dialog window exists, giving full width and a height that wraps the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
