/*
 * Binds a sent text row. It sets the post and the listener, picks the divider and the background
 * from inThread and hasReply, and then applies the binding.
 */
package com.priveno.messaging.chat.post.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.ItemChatTextSentBinding

internal class ItemChatTextSent (val binding: ItemChatTextSentBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: Post,
        itemListener: PostVHListener,
        inThread: Boolean
    ) {
        binding.post = item
        binding.listener = itemListener

        // For example, inThread=false hides the divider whatever hasReply is.
        binding.divider.visibility = if (inThread && item.hasReply) View.VISIBLE else View.INVISIBLE

        // The in-thread color applies only to thread posts without replies; the else branch resets
        // holders that are reused.
        if (inThread && !item.hasReply) {
            binding.container.setBackgroundResource(R.color.chatsInThread)
        } else {
            binding.container.setBackgroundResource(R.color.defaultChatBackground)
        }
        binding.executePendingBindings()
    }
}
