/*
 * Shows a list of User items in a RecyclerView with one of two row layouts, chosen once for the
 * whole adapter by the constructor's view-holder type. ListAdapter diffs submitted lists with
 * UserDiffUtil. Only User1 rows get the listener, the deletable flag and the current user's id.
 */
package com.priveno.messaging.chat.user.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.priveno.messaging.chat.user.ui.viewholder.User1ViewHolder
import com.priveno.messaging.chat.user.ui.viewholder.UserMiniViewHolder
import com.priveno.messaging.core.models.User
import com.priveno.messaging.sdk.databinding.ItemUserBinding
import com.priveno.messaging.sdk.databinding.ItemUserMiniBinding

internal class UserAdapter(
    private val isDeletable: Boolean = false,
    private val currentUserId: String = "",
    private val viewHolderType: ViewHolderType = ViewHolderType.User1,
    private val listener: UserVHListener
) :
    ListAdapter<User, RecyclerView.ViewHolder>(UserDiffUtil()) {
    enum class ViewHolderType {
        UserMini,
        User1
    }

    /**
     * Every position returns the same value, the ordinal of the constructor's choice, so one
     * adapter never mixes layouts; for example, UserMini gives 0 for every row.
     */
    override fun getItemViewType(position: Int): Int {
        return viewHolderType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch compares against an enum ordinal, so reordering the enum entries changes the
        // numbers but not which holder is built.
        return if (viewType == ViewHolderType.User1.ordinal) {
            val itemBinding = ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            User1ViewHolder(itemBinding, isDeletable, currentUserId)
        } else if (viewType == ViewHolderType.UserMini.ordinal) {
            val itemBinding = ItemUserMiniBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            UserMiniViewHolder(itemBinding)
        } else {
            throw Exception("View holder type is wrong")
        }
    }
    /**
     * Dispatches on the holder's runtime class rather than on the view type; UserMiniViewHolder
     * binds without the listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserMiniViewHolder) {
            holder.bind(getItem(position))
        } else if (holder is User1ViewHolder) {
            holder.bind(getItem(position), listener)
        } else {
            throw Exception("View holder type is wrong")
        }
    }
}
