/*
 * Wraps the ItemChatNoneBinding root as a list row; there is no bind step here.
 */
package com.priveno.messaging.chat.post.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.sdk.databinding.ItemChatNoneBinding

internal class ItemChatNoneVH (binding: ItemChatNoneBinding): RecyclerView.ViewHolder(binding.root)
