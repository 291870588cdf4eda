/*
 * Shows an error dialog whose title, message and optional icon come from the fragment arguments.
 * It has a single approve button that only dismisses the dialog. The listener runs from onDismiss,
 * so it fires however the dialog is closed, not only from the button. The window is stretched to
 * full width once the activity exists.
 */
package com.caldetra.dijitalsaha.ptt.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R

class ErrorDialog : DialogFragment() {

    /**
     * Defaults to a no-op, so onDismiss can call it even when no caller set one.
     */
    private var onApproveListener: () -> Unit = {}

    fun setOnApproveListener(listener: () -> Unit) {
        this.onApproveListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialogTheme)

        // The default strings apply only when arguments exist but lack the key; with no arguments
        // at all, the layout's own texts and icon visibility stay as they are.
        if (arguments != null) {
            val title = arguments?.getString("title", resources.getString(R.string.error_label_default))
            val message = arguments?.getString("message", resources.getString(R.string.error_message_default))

            requireView().findViewById<MaterialTextView>(R.id.errorDialogTitle).apply {
                text = title
            }

            requireView().findViewById<MaterialTextView>(R.id.errorDialogMessage).apply {
                text = message
            }

            // Callers pass a drawable resource id under the "icon" key; the view is made visible
            // whenever this branch sets it.
            val icon = arguments?.getInt("icon")
            if (icon != null ){
                requireView().findViewById<ImageView>(R.id.errorDialogIcon).apply {
                    setImageResource(icon)
                    visibility = ImageView.VISIBLE
                }
            }
        }

        // The button only dismisses; the approve callback is reached through onDismiss.
        requireView().findViewById<MaterialButton>(R.id.approveButton).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, on every dismissal path, including back press or a touch outside while
        // the dialog is cancelable.
        onApproveListener()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog window exists by this point: the width matches the parent and the height
        // wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
