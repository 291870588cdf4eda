/*
 * Binds just a User into an ItemUserMiniBinding row, with no listener or flags to set.
 */
package com.priveno.messaging.chat.user.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.core.models.User
import com.priveno.messaging.sdk.databinding.ItemUserMiniBinding

class UserMiniViewHolder(
    private val binding: ItemUserMiniBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: User) {
        binding.run {
            user = item
        }
    }

}
