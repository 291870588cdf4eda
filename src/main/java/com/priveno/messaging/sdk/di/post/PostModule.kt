/*
 * Builds the post data layer for the chat and camera preview subcomponents: a remote data source
 * from user preferences and the post and channel APIs, then a repository that combines it with the
 * post and channel services.
 */
package com.priveno.messaging.sdk.di.post

import com.priveno.messaging.chat.post.data.PostRemoteDataSource
import com.priveno.messaging.chat.post.data.PostRepository
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.apis.PostApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import dagger.Module
import dagger.Provides

@Module
class PostModule {
    @Provides
    internal fun providePostRemoteDataSource(
        userPref: UserPref,
        postApi: PostApi,
        channelApi: ChannelApi
    ): PostRemoteDataSource {
        // UserPref is passed under the parameter name config.
        return PostRemoteDataSource(
            config = userPref,
            postApi = postApi,
            channelApi = channelApi
        )
    }

    /**
     * Dagger fills remoteDataSource from the provider above; PostService, ChannelService and
     * UserPref have no provider in this module, so an enclosing component must bind them.
     */
    @Provides
    internal fun providePostRepository(
        remoteDataSource: PostRemoteDataSource,
        postService: PostService,
        channelService: ChannelService,
        userPref: UserPref
    ): PostRepository {
        return PostRepository(
            remoteDataSource = remoteDataSource,
            postService = postService,
            channelService = channelService,
            userPref = userPref
        )
    }
}
