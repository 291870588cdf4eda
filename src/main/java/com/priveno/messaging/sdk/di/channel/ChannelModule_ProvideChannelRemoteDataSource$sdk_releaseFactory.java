/*
 * Supplies the remote data source for channels. get takes a UserPref, a ChannelApi and a UserApi
 * from their providers and passes them to ChannelModule's
 * provideChannelRemoteDataSource$sdk_release. The static create and provision methods give the
 * same result as the constructor plus get, with the same null check on the result.
 */
package com.priveno.messaging.sdk.di.channel;

import com.priveno.messaging.chat.channel.data.ChannelRemoteDataSource;
import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.apis.UserApi;
import com.priveno.messaging.core.config.UserPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelModule_ProvideChannelRemoteDataSource$sdk_releaseFactory implements Factory<ChannelRemoteDataSource> {
  private final ChannelModule module;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<ChannelApi> channelApiProvider;

  private final Provider<UserApi> userApiProvider;

  /**
   * The fields keep the order userPref, channelApi, userApi, which is the order get and the module
   * method use; swapping the two API providers would compile only if their types matched, and here
   * they do not.
   */
  public ChannelModule_ProvideChannelRemoteDataSource$sdk_releaseFactory(ChannelModule module,
      Provider<UserPref> userPrefProvider, Provider<ChannelApi> channelApiProvider,
      Provider<UserApi> userApiProvider) {
    this.module = module;
    this.userPrefProvider = userPrefProvider;
    this.channelApiProvider = channelApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public ChannelRemoteDataSource get() {
    // All three providers are asked on each get call, left to right, before the module builds the
    // data source.
    return provideChannelRemoteDataSource$sdk_release(module, userPrefProvider.get(), channelApiProvider.get(), userApiProvider.get());
  }

  public static ChannelModule_ProvideChannelRemoteDataSource$sdk_releaseFactory create(
      ChannelModule module, Provider<UserPref> userPrefProvider,
      Provider<ChannelApi> channelApiProvider, Provider<UserApi> userApiProvider) {
    return new ChannelModule_ProvideChannelRemoteDataSource$sdk_releaseFactory(module, userPrefProvider, channelApiProvider, userApiProvider);
  }

  public static ChannelRemoteDataSource provideChannelRemoteDataSource$sdk_release(
      ChannelModule instance, UserPref userPref, ChannelApi channelApi, UserApi userApi) {
    // A null data source from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideChannelRemoteDataSource$sdk_release(userPref, channelApi, userApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
