/*
 * Inflates the video tab layout and adds no behaviour of its own; newInstance puts no argument
 * bundle on the fragment, so it is the same as calling the constructor.
 */
package com.caldetra.dijitalsaha.ptt.ui.pttStack.videoTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

class VideoTabFragment : BaseFragment() {

    companion object {
        fun newInstance() = VideoTabFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ptt_bottom_tab_video, container, false)
    }


}
