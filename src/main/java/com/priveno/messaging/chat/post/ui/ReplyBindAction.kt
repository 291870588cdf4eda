/*
 * Opens a reply panel for the post at a view holder's position. It fills the panel's bindings with
 * that post's content, or its parent's content when it has one, animates to endReply and stores
 * the post's realParentId as replyId. Acting again on the current reply target while the panel is
 * open closes the panel instead.
 */
package com.priveno.messaging.chat.post.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.R
import kotlinx.coroutines.launch

internal class ReplyBindAction(
    private val fragment: ChatFragment,
    private val closeReplyLayout: CloseReplyAction,
) : (RecyclerView.ViewHolder, Int) -> Unit {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, @Suppress("UNUSED_PARAMETER") position: Int) {
        // Reads the post at the holder's adapter position; a null entry ends the action.
        val post: Post = (fragment.binding.postList.adapter as PostAdapter).currentList[viewHolder.adapterPosition] ?: return

        // The coroutine built by replyLaunchBlock is launched before any check, so it starts even
        // when the panel is closed below.
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = replyLaunchBlock(fragment,viewHolder))

        // Selecting the post that is already being replied to closes the open reply panel
        if (fragment.replyId == post.realId) {
            // Only a panel fully at endReply is closed; in any other state it is refilled and
            // reopened.
            if (fragment.binding.motionLayout.currentState == R.id.endReply) {
                closeReplyLayout.invoke()
                return
            }
        }

        if (post.hasParent) {
            fragment.binding.replyUserDisplayName = post.parent?.userDisplayName
            fragment.binding.replyMessage = post.parent?.message
            fragment.binding.closeReplyListener = View.OnClickListener {
                closeReplyLayout.invoke()
                this@ReplyBindAction.fragment.replyId = null
            }
            fragment.binding.replyThumbnail = post.parent?.thumbnail
            fragment.binding.replyContentType = post.parent?.contentType
            fragment.binding.replyHasThumbnail = post.hasParentThumbnail
            fragment.binding.replyHasFile = post.hasParentFile
            fragment.binding.motionLayout.transitionToState(R.id.endReply)
        } else {
            fragment.binding.replyUserDisplayName = post.userDisplayName
            fragment.binding.replyMessage = post.message
            fragment.binding.closeReplyListener = View.OnClickListener {
                closeReplyLayout.invoke()
                this@ReplyBindAction.fragment.replyId = null
            }
            fragment.binding.replyThumbnail = post.thumbnail
            fragment.binding.replyContentType = post.contentType
            fragment.binding.replyHasThumbnail = post.hasThumbnail
            fragment.binding.replyHasFile = post.hasFile
            fragment.binding.motionLayout.transitionToState(R.id.endReply)
        }

        fragment.replyId = post.realParentId

    }
}
