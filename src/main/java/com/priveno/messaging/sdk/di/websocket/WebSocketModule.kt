/*
 * Dagger module that builds a ChannelRemoteDataSource from the injected UserPref, ChannelApi and
 * UserApi, so any component including this module can inject one.
 */
package com.priveno.messaging.sdk.di.websocket

import com.priveno.messaging.chat.channel.data.ChannelRemoteDataSource
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.apis.UserApi
import com.priveno.messaging.core.config.UserPref
import dagger.Module
import dagger.Provides

@Module
class WebSocketModule {

    /**
     * With no scope annotation, each injection point receives a new instance.
     */
    @Provides
    internal fun provideChannelRemoteDataSource(
        userPref: UserPref,
        channelApi: ChannelApi,
        userApi: UserApi
    ): ChannelRemoteDataSource {

        return ChannelRemoteDataSource(userPref, channelApi, userApi)

    }
}
