/*
 * Supplies UserRemoteDataSource to the graph by delegating to UserModule. get() resolves a
 * UserPref and a ChannelApi from their providers, then the static helper calls the module method
 * and rejects a null result. No built instance is stored here, so sharing depends on how the graph
 * wraps this factory.
 */
package com.priveno.messaging.sdk.di.user;

import com.priveno.messaging.chat.user.data.UserRemoteDataSource;
import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.config.UserPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserRemoteDataSource$sdk_releaseFactory implements Factory<UserRemoteDataSource> {
  /**
   * Module instance holding the actual construction method; not null-checked here.
   */
  private final UserModule module;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<ChannelApi> channelApiProvider;

  public UserModule_ProvideUserRemoteDataSource$sdk_releaseFactory(UserModule module,
      Provider<UserPref> userPrefProvider, Provider<ChannelApi> channelApiProvider) {
    this.module = module;
    this.userPrefProvider = userPrefProvider;
    this.channelApiProvider = channelApiProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // Dependencies are fetched on each call, user prefs first, then the channel API; an exception
    // from either stops the call before UserModule runs.
    return provideUserRemoteDataSource$sdk_release(module, userPrefProvider.get(), channelApiProvider.get());
  }

  public static UserModule_ProvideUserRemoteDataSource$sdk_releaseFactory create(UserModule module,
      Provider<UserPref> userPrefProvider, Provider<ChannelApi> channelApiProvider) {
    return new UserModule_ProvideUserRemoteDataSource$sdk_releaseFactory(module, userPrefProvider, channelApiProvider);
  }

  /**
   * Builds the data source from already resolved dependencies, bypassing providers.
   */
  public static UserRemoteDataSource provideUserRemoteDataSource$sdk_release(UserModule instance,
      UserPref userPref, ChannelApi channelApi) {
    // checkNotNull turns a null from the module method into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideUserRemoteDataSource$sdk_release(userPref, channelApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
