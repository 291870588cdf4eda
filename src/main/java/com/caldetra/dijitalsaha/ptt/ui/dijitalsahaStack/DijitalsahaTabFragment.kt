/*
 * Hosts a Cordova web view as a tab: it inflates the tab layout, seeds the page's local storage
 * through a JavaScript URL before loading the launch URL, and while it is in front it routes the
 * host activity's new-intent and activity-result callbacks to itself and keeps the navigation view
 * visible.
 */
package com.caldetra.dijitalsaha.ptt.ui.dijitalsahaStack

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.ui.base.cordovaFragment.CordovaFragment

class DijitalsahaTabFragment : CordovaFragment() {
  public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_cordova_tab, container, false)
    return view
  }

  /**
   * The activity's new-intent and activity-result listeners are pointed at this tab in onStart
   * and in onResume, and emptied again in onPause, so only the active tab handles them.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    requireView().findViewById<ConstraintLayout>(R.id.parentContainer).apply {
      // Returning the insets untouched replaces the container's own inset handling, so it applies
      // no system-window padding itself and passes the insets on as they came.
      setOnApplyWindowInsetsListener { v, insets -> insets }
    }

    // The storage item is written before the launch URL is requested.
    loadUrl("javascript:window.localStorage.setItem('deneme', '{\"deneme\" : \"deneme\"}')")
    loadUrl(launchUrl)
    loadUrl("javascript:console.log(\'============>\', window.localStorage.toString()")
  }

  override fun onStart() {
    super.onStart()
    installActivityListeners()
  }

  /**
   * The activity's two listener fields are replaced with lambdas that forward to this fragment;
   * the safe casts make this a no-op when the host is not an ApplicationActivity.
   */
  private fun installActivityListeners() {
    (activity as? ApplicationActivity)?.onNewIntentListener = { it: Intent ->
      onNewIntent(it)
    }
    (activity as? ApplicationActivity)?.onActivityResultListener = { requestCode, resultCode, data ->
      onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onResume() {
    super.onResume()
    installActivityListeners()
    (activity as ApplicationActivity).let {
      it.getNavView()?.visibility = View.VISIBLE
    }
  }

  override fun onPause() {
    super.onPause()
    (activity as? ApplicationActivity)?.onNewIntentListener = {
      // empty on not-focused tabs
    }

    (activity as? ApplicationActivity)?.onActivityResultListener = { _, _, _ ->
      // Empty on not-focused tabs
    }
  }
}
