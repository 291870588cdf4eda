/*
 * Binds a User and a UserVHListener into an ItemUserBinding row, and sets the row's isDeletable
 * flag from the holder's own flag, always false for the row whose id equals currentUserId.
 */
package com.priveno.messaging.chat.user.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.chat.user.ui.UserVHListener
import com.priveno.messaging.core.models.User
import com.priveno.messaging.sdk.databinding.ItemUserBinding

class User1ViewHolder(
    private val binding: ItemUserBinding,
    private val isDeletable: Boolean,
    private val currentUserId: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: User, itemListener: UserVHListener) {
        binding.run {
            user = item
            listener = itemListener
            // The this@ label reads the holder's constructor field, because inside run an
            // unqualified isDeletable names the binding property being set here.
            isDeletable = this@User1ViewHolder.isDeletable && item.id != currentUserId
        }
    }

}
