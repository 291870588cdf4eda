/*
 * Receives the taps, long presses and button presses that bound chat rows pass on for a post.
 */
package com.priveno.messaging.chat.post.ui.viewholder

import com.priveno.messaging.core.models.Post

interface PostVHListener {
    fun onMessageLongClick(post: Post): Boolean
    fun onMessageClick(post: Post)
    fun onReplyButtonPress(postParentId: String)
    fun onRetryPress(post: Post)
    fun onFilePress(post: Post)
    fun onLocationOrImageOrVideoPress(post: Post)
}
