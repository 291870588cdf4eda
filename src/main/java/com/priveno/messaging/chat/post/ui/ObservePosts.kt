/*
 * Feeds each emitted post list to the adapter, then refreshes which visible items are seen.
 */
package com.priveno.messaging.chat.post.ui

import kotlinx.coroutines.flow.collect

internal suspend fun ChatFragment.observePosts() {
    vm.posts(channel!!.id, argParentId).collect {
        this.binding.loading.alpha = 0.0f
        val currentSize = this.binding.postList.adapter?.itemCount
        // A longer emission, e.g. 30 rows after 20, sets nextPage.
        if (currentSize != null && currentSize < it.size) {
            this.nextPage = true
        }
        (this.binding.postList.adapter as? PostAdapter)?.submitList(it)
        getVisibleItemsAndSeen()
    }
}
