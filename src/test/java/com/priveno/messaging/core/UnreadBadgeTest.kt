/*
 * One test watches the LiveData of hasUnreadMessage through observeForever and keeps every value
 * it emits, then checks the last one after each Room change. A removed channel with 3 unread and a
 * hidden one with 2 leave it false. A visible channel with 1 unread turns it true.
 * viewChannel("open") turns it false again, so viewing has to clear that channel's count.
 */
package com.priveno.messaging.core

import org.robolectric.RuntimeEnvironment
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.sdk.MessagingApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The chat badge of the shell follows MessagingSdk.hasUnreadMessage(): the unread counts of the
 * channels in the SDK's Room database, without hidden channels and channels the user was removed
 * from.
 */
@RunWith(RobolectricTestRunner::class)
class UnreadBadgeTest {

    @Test
    fun badgeCountsOnlyVisibleChannelsTheUserIsIn() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MessagingApplication
        val badge = MessagingSdk.hasUnreadMessage()
        val values = mutableListOf<Boolean?>()
        badge.observeForever { values.add(it) }

        app.db.channel().insert(Channel("removed", unreadCount = 3, removed = true))
        app.db.channel().insert(Channel("hidden", unreadCount = 2, hidden = true))
        waitForRoom()
        assertEquals(false, values.last())

        app.db.channel().insert(Channel("open", unreadCount = 1))
        waitForRoom()
        assertEquals(true, values.last())

        app.channelService.viewChannel("open")
        waitForRoom()
        assertEquals(false, values.last())
    }

    /**
     * Sleeps 20 × 50 ms and idles the main looper after each pause, so Room's background query
     * results reach the observer.
     */
    private fun waitForRoom() {
        repeat(20) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }
}
