/*
 * Tells the post list's DiffUtil which rows hold the same post, by id equality, and when a row
 * must be redrawn, by whole-object equality.
 */
package com.priveno.messaging.chat.post.ui

import androidx.recyclerview.widget.DiffUtil
import com.priveno.messaging.core.models.Post

/**
 * A post keeps its row while its local id stays; the row is rebound when any field changes.
 */
internal class PostDiffUtil : DiffUtil.ItemCallback<Post>() {
    override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean = oldItem.id == newItem.id

    /**
     * Relies on Post's equals, so any field it compares forces a rebind.
     */
    override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean = oldItem == newItem
}
