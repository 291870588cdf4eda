/*
 * Declares what a host activity offers its fragments: start and stop callbacks for messaging
 * pages, fullscreen and navigation-view toggles, title and selection-count display with optional
 * animation callbacks, and a counter view. Only startSyncAll has a body.
 */
package com.priveno.messaging.core.base

import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import com.priveno.messaging.core.androidservice.SyncService

const val KEY_EVENT_ACTION = "key_event_action"
const val KEY_EVENT_EXTRA = "key_event_extra"

interface IMainActivity {
    fun onMessagingFragmentStop(
        pageId: Int
    )

    fun onMessagingFragmentStart(
        pageId: Int
    )

    fun fullscreen()

    fun exitFullScreen()

    fun showNavView()

    fun hideNavView()

    fun showTitle(animated: Boolean = true)

    fun hideTitle(animated: Boolean = true, onEnd: (() -> Unit)? = null)

    fun showSelectedCount(
        value: String,
        onStart: (() -> Unit)? = null
    )

    fun hideSelectedCount(
        onEnd: (() -> Unit)?
    )

    fun changeTitle(@StringRes title: Int)

    fun changeTitle(title: String, subTitle: String?, image: String?)

    fun counter(): TextView

    /**
     * The default forwards to SyncService.startSyncAll, so implementers need not override it.
     */
    fun startSyncAll(context: Context) {
        SyncService.startSyncAll(context)
    }
}
