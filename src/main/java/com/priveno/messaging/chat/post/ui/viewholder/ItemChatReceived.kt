/*
 * Fills one received-post row from a Post. The post, the listener and the group flag go into the
 * binding first. Then the thread state sets the divider and the background, and the binding is
 * applied at once.
 */
package com.priveno.messaging.chat.post.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.R
import com.priveno.messaging.sdk.databinding.ItemChatReceivedBinding

internal class ItemChatReceived(val binding: ItemChatReceivedBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: Post,
        itemListener: PostVHListener,
        inThread: Boolean,
        isItemInGroup: Boolean
    ) {
        // INVISIBLE keeps the divider's layout space, so the row keeps the same height whether or
        // not the divider shows.
        binding.divider.visibility = if (inThread && item.hasReply) View.VISIBLE else View.INVISIBLE
        binding.post = item
        binding.listener = itemListener
        binding.isGroup = isItemInGroup

        // Only inThread=true with hasReply=false gets the in-thread color. Every other case sets
        // the default explicitly, which clears the color a recycled holder kept from its last
        // post.
        if (inThread && !item.hasReply) {
            binding.container.setBackgroundResource(R.color.chatsInThread)
        } else {
            binding.container.setBackgroundResource(R.color.defaultChatBackground)
        }
        // Applies the bindings now instead of on the next frame, so a recycled row never draws the
        // last post's data.
        binding.executePendingBindings()
    }

}
