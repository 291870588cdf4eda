/*
 * Supplies the channel list screen. The channels LiveData follows the local channel store; on
 * every emission it fills in each channel's last post on the IO dispatcher and hands the list to
 * observers. refresh syncs users from the server first, then channels, and the store's observer
 * shows the result.
 */
package com.priveno.messaging.chat.channel.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.user.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The stored channels, newest first, each with its last post; a refresh syncs users and channels.
 */
class ChannelListViewModel @Inject constructor(
    private val userService: UserService,
    private val channelService: ChannelService,
    private val postService: PostService,
    private val userPref: UserPref,
    private val context: Context
) : ViewModel() {

    /**
     * The lastPost of each channel in the emitted list is set in place, one lookup per channel.
     * Collection is tied to viewModelScope, so it ends when the ViewModel is cleared.
     */
    val channels: LiveData<List<Channel>> = channelService.observe()
        .map { list -> list.onEach { channel -> channel.lastPost = postService.lastMessageOf(channel.id) } }
        .asLiveData(viewModelScope.coroutineContext + Dispatchers.IO)

    /**
     * The channel sync runs inside the callback given to the user sync, so it comes after it. The
     * returned Job is not needed for the result.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.IO) {
        userService.fetchAndUpdate { channelService.fetchAndUpdate() }
    }
}
