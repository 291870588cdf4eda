/*
 * Shows an about screen with a back button and a version label. onCreateView inflates the layout
 * and passes its main container and toolbar to BaseFragment's inset helper. onActivityCreated then
 * finds views through requireView, which depends on onCreateView having returned that view.
 */
package com.caldetra.dijitalsaha.ptt.ui.settingStack.aboutUsSettingsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.interface_.IGenericActivity
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class AboutUsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_about_us, container, false)
        val mInsets: View = view.findViewById(R.id.mainContainer)
        findAndAddInsetListener(mInsets, view.findViewById(R.id.toolbar))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The safe call skips wiring when the layout has no backButton. The cast requires the host
        // activity to implement IGenericActivity, or a click throws ClassCastException.
        requireView().findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                (activity as IGenericActivity).goUpView()
            }

        })

        // The label shows a fixed literal set in code.
        requireView().findViewById<MaterialTextView>(R.id.appVersionField)?.text = "1.0.0 (4)"
    }

}
