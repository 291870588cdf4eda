/*
 * Dagger-style factory that builds a ChannelRemoteDataSource by taking a UserPref, ChannelApi and
 * UserApi from their providers and passing them to the WebSocketModule's provide method. The
 * constructor and the static create method only store the module and the three providers, and
 * nothing is resolved until get() runs. The static provide method wraps the module call in a null
 * check.
 */
package com.priveno.messaging.sdk.di.websocket;

import com.priveno.messaging.chat.channel.data.ChannelRemoteDataSource;
import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.apis.UserApi;
import com.priveno.messaging.core.config.UserPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebSocketModule_ProvideChannelRemoteDataSource$sdk_releaseFactory implements Factory<ChannelRemoteDataSource> {
  private final WebSocketModule module;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<ChannelApi> channelApiProvider;

  private final Provider<UserApi> userApiProvider;

  public WebSocketModule_ProvideChannelRemoteDataSource$sdk_releaseFactory(WebSocketModule module,
      Provider<UserPref> userPrefProvider, Provider<ChannelApi> channelApiProvider,
      Provider<UserApi> userApiProvider) {
    this.module = module;
    this.userPrefProvider = userPrefProvider;
    this.channelApiProvider = channelApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public ChannelRemoteDataSource get() {
    // No instance is cached here, and each call asks every provider again. Whether callers share
    // one data source therefore depends on the scopes of the providers and of the module method.
    return provideChannelRemoteDataSource$sdk_release(module, userPrefProvider.get(), channelApiProvider.get(), userApiProvider.get());
  }

  public static WebSocketModule_ProvideChannelRemoteDataSource$sdk_releaseFactory create(
      WebSocketModule module, Provider<UserPref> userPrefProvider,
      Provider<ChannelApi> channelApiProvider, Provider<UserApi> userApiProvider) {
    return new WebSocketModule_ProvideChannelRemoteDataSource$sdk_releaseFactory(module, userPrefProvider, channelApiProvider, userApiProvider);
  }

  public static ChannelRemoteDataSource provideChannelRemoteDataSource$sdk_release(
      WebSocketModule module, UserPref userPref, ChannelApi channelApi, UserApi userApi) {
    // Preconditions.checkNotNull throws with this message if the module method returns null, so a
    // null result fails here instead of being injected.
    return Preconditions.checkNotNull(module.provideChannelRemoteDataSource$sdk_release(userPref, channelApi, userApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
