package com.priveno.messaging.chat.post.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ChatFragmentOnOptionsItemSelected2 (private val fragment: ChatFragment) {

    suspend fun execute() {
        // Selected posts are read before resetSelected clears the selection, so the Main-thread
        // step still receives them.
        val posts = fragment.vm.getAllSelectedPosts()
        fragment.vm.resetSelected()
        withContext(Dispatchers.Main, ChatFragmentOnOptionsItemSelected21(this, posts))
    }
}
