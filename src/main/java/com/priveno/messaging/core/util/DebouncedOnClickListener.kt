/*
 * Base click listener that drops clicks arriving within minimumInterval milliseconds of the last
 * accepted click and passes the rest to onDebouncedClick.
 */
package com.priveno.messaging.core.util

import android.os.SystemClock
import android.view.View

open abstract class DebouncedOnClickListener(private val minimumInterval : Long): View.OnClickListener {
    private var previousClickTimestamp: Long? = null

    override fun onClick(clickedView: View) {
        val currentClickTimestamp = SystemClock.uptimeMillis()
        // With no earlier click, the interval is measured from zero
        if (currentClickTimestamp - (previousClickTimestamp ?: 0L) <= minimumInterval) return

        onDebouncedClick(clickedView)
        // Only accepted clicks move the timestamp. With an interval of 500 and an accepted click
        // at 1000, clicks at 1400 and 1500 are dropped and one at 1501 goes through.
        previousClickTimestamp = currentClickTimestamp
    }

    abstract open fun onDebouncedClick(v: View?)
}
