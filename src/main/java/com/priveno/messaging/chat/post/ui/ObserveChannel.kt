/*
 * Keeps the chat screen in step with its channel and the other user's last-seen text. execute
 * collects the view model's combined flow for the channel id and the user id. On each pair it
 * stores the new channel on the fragment, enables or hides the input controls by whether the
 * channel can be written, and sets the toolbar title; an empty last-seen text is passed on as
 * null.
 */
package com.priveno.messaging.chat.post.ui

import android.view.View
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.sdk.R
import kotlinx.coroutines.flow.collect

internal class ObserveChannel(
    private val fragment: ChatFragment,
    private val channel: Channel,
    private val userId: String?
) {

    suspend fun execute() {
        // Collects until the coroutine is cancelled, updating the views on every channel or
        // last-seen emission.
        return fragment.vm.observeChannelAndUser(channel.id, userId)
                .collect {
                    // Each emission destructures into the channel and its last-seen text, which
                    // may be null or empty.
                    val (newChannel, lastSeen) = it
                    // Other handlers such as the send and camera buttons read fragment.channel, so
                    // they act on the latest copy.
                    fragment.channel = newChannel
                    fragment.binding.message.isEnabled = newChannel.isWritable
                    // The background is removed with GONE rather than faded, so it also gives up
                    // its space.
                    fragment.binding.sendLayoutBackground.visibility = if (newChannel.isWritable) View.VISIBLE else View.GONE
                    // Non-writable channels hide the input controls by alpha and disable the
                    // message field, so they stay laid out but unusable.
                    fragment.binding.messageLayout.alpha = if (newChannel.isWritable) 1F else 0F
                    fragment.binding.attach.alpha = if (newChannel.isWritable) 1F else 0F
                    // This is the same rule as the two lines above with the condition inverted:
                    // writable gives 1 and not writable gives 0.
                    fragment.binding.send.alpha = if (!newChannel.isWritable) 0F else 1F
                    // A non-empty parent id means a reply thread, so the fixed reply title
                    // replaces the channel name.
                    if (!fragment.argParentId.isNullOrEmpty()) {
                        fragment.mainActivity.changeTitle(R.string.reply_page_title)
                    } else fragment.mainActivity.changeTitle(
                        newChannel.realDisplayName,
                        if (lastSeen.isNullOrEmpty()) null else lastSeen,
                        newChannel.imageUrl
                    )
                }
    }
}
