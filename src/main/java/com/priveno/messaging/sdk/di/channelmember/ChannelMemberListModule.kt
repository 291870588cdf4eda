/*
 * Wires the member list data layer for its fragment subcomponent: the remote data source is built
 * from the channel API and user preferences, then handed to the repository.
 */
package com.priveno.messaging.sdk.di.channelmember

import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRemoteDataSource
import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRepository
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.config.UserPref
import dagger.Module
import dagger.Provides

@Module
class ChannelMemberListModule {

    @Provides
    internal fun provideChannelMemberListRemoteDataSource(
        channelApi: ChannelApi,
        userPref: UserPref
    ): ChannelMemberListRemoteDataSource {
        return ChannelMemberListRemoteDataSource(channelApi = channelApi, userPref = userPref)
    }

    /**
     * Dagger fills this parameter from the provider above, so changing how the data source is
     * built needs no change here.
     */
    @Provides
    internal fun provideChannelMemberListRepository(remoteDataSource: ChannelMemberListRemoteDataSource): ChannelMemberListRepository {
        return ChannelMemberListRepository(remoteDataSource)
    }
}
