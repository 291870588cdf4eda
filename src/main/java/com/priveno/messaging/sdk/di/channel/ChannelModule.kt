/*
 * Supplies ChannelRemoteDataSource to the channel list subcomponent by building it from user
 * preferences and the channel and user APIs of the enclosing graph.
 */
package com.priveno.messaging.sdk.di.channel

import com.priveno.messaging.chat.channel.data.ChannelRemoteDataSource
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.apis.UserApi
import com.priveno.messaging.core.config.UserPref
import dagger.Module
import dagger.Provides

@Module
class ChannelModule {
    /**
     * It carries no scope annotation, so Dagger calls it again for each request.
     */
    @Provides
    internal fun provideChannelRemoteDataSource(
        userPref: UserPref,
        channelApi: ChannelApi,
        userApi: UserApi
    ): ChannelRemoteDataSource {
        return ChannelRemoteDataSource(
            userPref = userPref,
            channelApi = channelApi,
            userApi = userApi
        )
    }
}
