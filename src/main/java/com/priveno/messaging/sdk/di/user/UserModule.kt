/*
 * Provides the user list repository and its remote data source to the UserListFragment
 * subcomponent.
 */
package com.priveno.messaging.sdk.di.user

import com.priveno.messaging.chat.user.data.UserRemoteDataSource
import com.priveno.messaging.chat.user.data.UserRepository
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.database.AppDatabase
import dagger.Module
import dagger.Provides

@Module
class UserModule {
    /**
     * The return type is inferred; the remote source argument comes from the provider below.
     */
    @Provides
    internal fun provideUserRepository(
        db: AppDatabase,
        userPref: UserPref,
        userRemoteDataSource: UserRemoteDataSource
    ) =
        UserRepository(db, userPref, userRemoteDataSource)

    /**
     * Dagger ignores declaration order, so defining this after its consumer is fine.
     */
    @Provides
    internal fun provideUserRemoteDataSource(
        userPref: UserPref,
        channelApi: ChannelApi
    ) =
        UserRemoteDataSource(userPref, channelApi)
}
