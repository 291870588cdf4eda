/*
 * Collapses the reply panel back to its start state and clears the reply name, message and target
 * id.
 */
package com.priveno.messaging.chat.post.ui

import com.priveno.messaging.sdk.R

internal class CloseReplyAction(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.motionLayout.transitionToState(R.id.startReply)

        fragment.binding.replyUserDisplayName = ""
        fragment.binding.replyMessage = ""
        fragment.replyId = null
    }
}
