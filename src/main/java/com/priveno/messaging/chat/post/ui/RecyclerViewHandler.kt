/*
 * Handles a swipe on the post list. The handler looks up the view holder at the swiped adapter
 * position and hands it to a reply-binding action, and replyLaunchBlock gives a coroutine block
 * that redraws that row.
 */
package com.priveno.messaging.chat.post.ui

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

/**
 * Swipe to reply: the post at the swiped position opens the reply panel.
 */
internal class RecyclerViewHandler(private val fragment: ChatFragment) : (Int) -> Unit {
    /**
     * Built once per handler, together with the close action the reply panel will use.
     */
    private val replyBindAction = ReplyBindAction(fragment, CloseReplyAction(fragment))

    override fun invoke(position: Int) {
        // A position whose row is not laid out gives no view holder, so the swipe is ignored.
        val viewHolder = fragment.binding.postList.findViewHolderForAdapterPosition(position) ?: return
        replyBindAction(viewHolder, position)
    }
}

/**
 * Puts the swiped row back in place once the swipe has been handled.
 */
internal fun replyLaunchBlock(fragment: ChatFragment, viewHolder: RecyclerView.ViewHolder): suspend CoroutineScope.() -> Unit = {
    fragment.binding.postList.adapter?.notifyItemChanged(viewHolder.adapterPosition)
}
