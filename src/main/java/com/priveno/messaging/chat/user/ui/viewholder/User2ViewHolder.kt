/*
 * Binds a User, its listener and a selection flag into an ItemUser2Binding row; the holder keeps
 * no selection state, so every bind must pass the current isSelected.
 */
package com.priveno.messaging.chat.user.ui.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.priveno.messaging.chat.user.ui.UserVHListener
import com.priveno.messaging.core.models.User
import com.priveno.messaging.sdk.databinding.ItemUser2Binding

class User2ViewHolder(
    private val binding: ItemUser2Binding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: User, isSelected: Boolean, itemListener: UserVHListener) {
        binding.run {
            user = item
            listener = itemListener
            // check mirrors isSelected, so the row's checked state only changes when the caller
            // rebinds it.
            check = isSelected
        }
    }

}
