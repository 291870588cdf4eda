/*
 * Binds a sent-post row. It sets the post and the listener, then derives the divider and the
 * background from the thread flag and hasReply, and applies the binding at once. Unlike received
 * rows, it takes no group flag.
 */
package com.priveno.messaging.chat.post.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.ItemChatSentBinding

internal class ItemChatSent (val binding: ItemChatSentBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: Post,
        itemListener: PostVHListener,
        inThread: Boolean
    ) {
        binding.post = item
        binding.listener = itemListener

        // Example: inThread=true and hasReply=true give a visible divider, and the default
        // background in the else branch below.
        binding.divider.visibility = if (inThread && item.hasReply) View.VISIBLE else View.INVISIBLE

        // Both branches set a color, because holders are reused across posts.
        if (inThread && !item.hasReply) {
            binding.container.setBackgroundResource(R.color.chatsInThread)
        } else {
            binding.container.setBackgroundResource(R.color.defaultChatBackground)
        }
        binding.executePendingBindings()
    }

}
