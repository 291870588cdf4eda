/*
 * Opens the forward screen through the navigation controller, passing the chosen posts as a
 * parcelable array list under the key "posts".
 */
package com.priveno.messaging.chat.post.ui

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.R

internal suspend fun ChatFragment.navigateToForward(selectedPosts: List<Post>) {
    findNavController().navigate(
        R.id.navigation_messaging_forward,
        Bundle().apply {
            putParcelableArrayList("posts", ArrayList(selectedPosts))
        }
    )
}
