/*
 * Shows channels in a RecyclerView through the item_channel binding. ListAdapter diffs each
 * submitted list on a background thread with ChannelDiffUtil and rebinds only the rows that
 * changed. Every row gets the same listener and a flag that is true only for the last position.
 */
package com.priveno.messaging.chat.channel.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.sdk.databinding.ItemChannelBinding

/**
 * Channel rows bound through item_channel; the last row hides its divider.
 */
class ChannelAdapter(private val listener: ChannelItemListener) :
    ListAdapter<Channel, ChannelAdapter.ChannelViewHolder>(ChannelDiffUtil()) {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder(ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // Worked out at bind time: with 5 items, only position 4 gets true.
        holder.bind(getItem(position), listener, position == itemCount - 1)
    }

    class ChannelViewHolder(private val binding: ItemChannelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(channel: Channel, listener: ChannelItemListener, isLastItem: Boolean) {
            binding.channel = channel
            binding.clickListener = listener
            binding.isLastItem = isLastItem
            // Applies the bindings now rather than on the next frame, so the row is measured with
            // its data.
            binding.executePendingBindings()
        }
    }

    /**
     * A channel's row changes with any of its fields and with its last post, which is not a
     * constructor field of the data class.
     */
    private class ChannelDiffUtil : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean =
            oldItem == newItem && oldItem.lastPost == newItem.lastPost
    }
}
