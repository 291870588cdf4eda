/*
 * Binds a received text row in the same steps as the other received rows: binding variables, then
 * divider and background from the thread state, then an immediate apply. isGroup goes to the
 * layout.
 */
package com.priveno.messaging.chat.post.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.ItemChatTextReceivedBinding

internal class ItemChatTextReceived(val binding: ItemChatTextReceivedBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: Post,
        itemListener: PostVHListener,
        inThread: Boolean,
        isItemInGroup: Boolean
    ) {
        // The divider shows only for a post with a reply inside a thread. INVISIBLE keeps its
        // space reserved.
        binding.divider.visibility = if (inThread && item.hasReply) View.VISIBLE else View.INVISIBLE
        binding.post = item
        binding.listener = itemListener
        binding.isGroup = isItemInGroup

        // Each path writes a background, so a reused holder does not keep the in-thread color.
        if (inThread && !item.hasReply) {
            binding.container.setBackgroundResource(R.color.chatsInThread)
        } else {
            binding.container.setBackgroundResource(R.color.defaultChatBackground)
        }
        binding.executePendingBindings()
    }
}
