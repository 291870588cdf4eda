/*
 * Tells the user list's DiffUtil which rows hold the same user, by id equality, and when a row
 * must be redrawn, by whole-object equality.
 */
package com.priveno.messaging.chat.user.ui

import androidx.recyclerview.widget.DiffUtil
import com.priveno.messaging.core.models.User

/**
 * A user keeps its row while its id stays; the row is rebound when any field changes.
 */
internal class UserDiffUtil : DiffUtil.ItemCallback<User>() {
    override fun areItemsTheSame(oldItem: User, newItem: User): Boolean = oldItem.id == newItem.id

    /**
     * Relies on User's equals, so any field it compares forces a rebind.
     */
    override fun areContentsTheSame(oldItem: User, newItem: User): Boolean = oldItem == newItem
}
