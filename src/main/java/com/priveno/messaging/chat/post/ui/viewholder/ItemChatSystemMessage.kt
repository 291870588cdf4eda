/*
 * Binds a system-message row from a Post alone; it takes no listener and no thread styling.
 */
package com.priveno.messaging.chat.post.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.databinding.ItemChatSystemMessageBinding

internal class ItemChatSystemMessage(val binding: ItemChatSystemMessageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: Post
    ) {
        binding.post = item
        // Applies the bindings now, so the recycled row shows this post immediately.
        binding.executePendingBindings()
    }
}
