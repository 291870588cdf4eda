/*
 * Supplies the remote data source for channel member lists. get takes a ChannelApi and a UserPref
 * from their providers and passes them to ChannelMemberListModule's
 * provideChannelMemberListRemoteDataSource$sdk_release. Unlike the channel data source, it takes
 * no UserApi; its only inputs are these two.
 */
package com.priveno.messaging.sdk.di.channelmember;

import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRemoteDataSource;
import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.config.UserPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelMemberListModule_ProvideChannelMemberListRemoteDataSource$sdk_releaseFactory implements Factory<ChannelMemberListRemoteDataSource> {
  private final ChannelMemberListModule module;

  private final Provider<ChannelApi> channelApiProvider;

  private final Provider<UserPref> userPrefProvider;

  /**
   * The module and both providers are stored without checks, so a null argument only fails once
   * get uses it.
   */
  public ChannelMemberListModule_ProvideChannelMemberListRemoteDataSource$sdk_releaseFactory(
      ChannelMemberListModule module, Provider<ChannelApi> channelApiProvider,
      Provider<UserPref> userPrefProvider) {
    this.module = module;
    this.channelApiProvider = channelApiProvider;
    this.userPrefProvider = userPrefProvider;
  }

  @Override
  public ChannelMemberListRemoteDataSource get() {
    // channelApi is fetched before userPref on each call, matching the parameter order of the
    // module method.
    return provideChannelMemberListRemoteDataSource$sdk_release(module, channelApiProvider.get(), userPrefProvider.get());
  }

  public static ChannelMemberListModule_ProvideChannelMemberListRemoteDataSource$sdk_releaseFactory create(
      ChannelMemberListModule module, Provider<ChannelApi> channelApiProvider,
      Provider<UserPref> userPrefProvider) {
    return new ChannelMemberListModule_ProvideChannelMemberListRemoteDataSource$sdk_releaseFactory(module, channelApiProvider, userPrefProvider);
  }

  public static ChannelMemberListRemoteDataSource provideChannelMemberListRemoteDataSource$sdk_release(
      ChannelMemberListModule instance, ChannelApi channelApi, UserPref userPref) {
    // A null data source from the module throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideChannelMemberListRemoteDataSource$sdk_release(channelApi, userPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
