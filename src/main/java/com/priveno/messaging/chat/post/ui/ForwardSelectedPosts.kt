/*
 * Forwards the chat's selected posts. execute takes the selected posts from the fragment's view
 * model and clears the selection, then switches to the main thread, where OpenForwardScreen hands
 * them to the fragment's forward navigation.
 */
package com.priveno.messaging.chat.post.ui

import com.priveno.messaging.core.models.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ForwardSelectedPosts (val fragment: ChatFragment) {

    suspend fun execute() {
        // Selected posts are read before resetSelected clears the selection, so the Main-thread
        // step still receives them.
        val posts = fragment.vm.getAllSelectedPosts()
        fragment.vm.resetSelected()
        // OpenForwardScreen is itself the suspending block, so withContext runs its invoke on Main
        // and execute returns after navigateToForward has returned.
        withContext(Dispatchers.Main, OpenForwardScreen(this, posts))
    }
}

/**
 * The main-thread step of forwarding: opens the forward screen with the posts that were selected.
 */
internal class OpenForwardScreen(
    private val outer: ForwardSelectedPosts,
    private val posts: List<Post>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        outer.fragment.navigateToForward(posts)
    }
}
