/*
 * Turns a list of Post items into chat rows, with ListAdapter diffing updates through
 * PostDiffUtil. getItemViewType picks one of six ChatVH ordinals for each post, and
 * onCreateViewHolder inflates the matching binding for that ordinal. onBindViewHolder then
 * dispatches on the holder's class, passing the post, the shared listener and the thread flag,
 * plus whether the channel is a group for received rows. Both methods must use the same enum's
 * ordinals so that each view type gets the right layout.
 */
package com.priveno.messaging.chat.post.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.chat.post.ui.viewholder.ItemChatNoneVH
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatReceived
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatSent
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatSystemMessage
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatTextReceived
import com.priveno.messaging.chat.post.ui.viewholder.ItemChatTextSent
import com.priveno.messaging.chat.post.ui.viewholder.PostVHListener
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.PostType
import com.priveno.messaging.sdk.databinding.ItemChatNoneBinding
import com.priveno.messaging.sdk.databinding.ItemChatReceivedBinding
import com.priveno.messaging.sdk.databinding.ItemChatSentBinding
import com.priveno.messaging.sdk.databinding.ItemChatSystemMessageBinding
import com.priveno.messaging.sdk.databinding.ItemChatTextReceivedBinding
import com.priveno.messaging.sdk.databinding.ItemChatTextSentBinding

/**
 * The public listener is handed to every sent and received holder on bind; isInThread and channel
 * stay fixed for the adapter's lifetime.
 */
class PostAdapter(
    val listener: PostVHListener,
    private val isInThread: Boolean,
    private val channel: Channel
) : ListAdapter<Post, RecyclerView.ViewHolder>(PostDiffUtil()) {

    override fun getItemViewType(position: Int): Int {
        // Mengkoleksi item berdasarkan ViewHolder-nya
        val post = getItem(position)
        // Branches are checked top to bottom, so order matters: a system message wins over any
        // content type, and a TEXT post only gets the compact text layout when it has no parent. A
        // TEXT reply of one's own with hasParent true skips TextSent and lands on Sent. A NONE
        // post, or a null item, reaches None because both isMine comparisons fail on null.
        return when {
            post?.isSystemMessage == true -> {
                ChatVH.SystemMessage.ordinal
            }
            post?.contentType == PostType.TEXT.name && post.isMine && !post.hasParent -> {
                ChatVH.TextSent.ordinal
            }
            post?.contentType == PostType.TEXT.name && !post.isMine && !post.hasParent-> {
                ChatVH.TextReceived.ordinal
            }
            post?.contentType != PostType.NONE.name && post?.isMine == true -> {
                ChatVH.Sent.ordinal
            }
            post?.contentType != PostType.NONE.name && post?.isMine == false -> {
                ChatVH.Received.ordinal
            }
            else ->{
                ChatVH.None.ordinal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Meng-inflate ViewHolder yang telah dikoleksi sebelumnya
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any viewType not matched here, None included, falls back to the empty None holder.
        return if (viewType == ChatVH.SystemMessage.ordinal)  {
            val binding = ItemChatSystemMessageBinding.inflate(layoutInflater, parent, false)
            ItemChatSystemMessage(binding!!)
        } else if (viewType == ChatVH.TextSent.ordinal) {
            val binding = ItemChatTextSentBinding.inflate(layoutInflater, parent, false)
            ItemChatTextSent(binding)
        } else if (viewType == ChatVH.TextReceived.ordinal) {
            val binding = ItemChatTextReceivedBinding.inflate(layoutInflater, parent, false)
            ItemChatTextReceived(binding)
        } else if (viewType == ChatVH.Received.ordinal) {
            val binding = ItemChatReceivedBinding.inflate(layoutInflater, parent, false)
            ItemChatReceived(binding)
        } else if (viewType == ChatVH.Sent.ordinal)  {
            val binding = ItemChatSentBinding.inflate(layoutInflater, parent, false)
            ItemChatSent(binding)
        }else{
            val binding = ItemChatNoneBinding.inflate(layoutInflater, parent, false)
            ItemChatNoneVH(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val post = getItem(position)

        // Holders are told apart by class, not by viewType, so each holder class must match what
        // onCreateViewHolder built for that type; the None holder is left unbound.
        when (holder) {
            is ItemChatSystemMessage -> holder.bind(post!!)
            is ItemChatTextSent -> holder.bind(post!!, listener, isInThread)
            is ItemChatTextReceived -> holder.bind(post!!, listener, isInThread, channel.isGroup)
            is ItemChatSent -> holder.bind(post!!, listener, isInThread)
            is ItemChatReceived -> holder.bind(post!!, listener, isInThread, channel.isGroup)
            else -> holder as ItemChatNoneVH

        }
    }
}
