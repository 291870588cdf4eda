/*
 * Sends the typed text through the view model's save with the channel id and a parent id, then
 * empties the field.
 */
package com.priveno.messaging.chat.post.ui

import android.view.View
import com.priveno.messaging.core.extensions.trim

/**
 * The send button: queues the typed text as a post of the open channel (as a reply when a reply
 * or a thread is open) and clears the field.
 */
internal class SendClickListener(private val fragment: ChatFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a loaded channel the click does nothing and the text stays in the field.
        val channel = fragment.channel ?: return
        val message = fragment.binding.message.trim
        // Text that trims to empty is not sent, and the field keeps what was typed.
        if (message.isEmpty()) return
        fragment.vm.save(channel.id, message, fragment.replyId ?: fragment.argParentId)
        fragment.binding.message.setText("")
        // Only an explicit reply is closed; a thread opened from the fragment's arguments stays
        // open.
        if (fragment.replyId != null) CloseReplyAction(fragment).invoke()
    }
}
