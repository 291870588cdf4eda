/*
 * Scrolls the chat list to its last post with animation once a post has been added, suspending the
 * caller for the whole wait.
 */
package com.priveno.messaging.chat.post.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ScrollToEndAfterPostAdded(private val fragment: ChatFragment) {

    suspend fun execute() {
        // Waits half a second before scrolling, then scrolls on the main thread because it touches
        // views.
        delay(500)
        withContext(Dispatchers.Main) {
            fragment.scrollToEndWithAnimation()
        }
    }
}
