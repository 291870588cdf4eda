/*
 * Builds the ChannelService from five inputs: the channel DAO, the user service, the user and sync
 * preferences, and the channel API. Each input comes from its own provider. get() resolves every
 * provider before the module runs and then passes the built values, never the providers, to the
 * module. The static create mirrors the constructor. The static provide method lets the module be
 * called with values that are already resolved.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.config.SyncPref;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.database.ChannelDao;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideChannelService$sdk_releaseFactory implements Factory<ChannelService> {
  private final AppModule module;

  private final Provider<ChannelDao> channelDaoProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<SyncPref> syncPrefProvider;

  private final Provider<ChannelApi> channelApiProvider;

  /**
   * The constructor only stores the providers and resolves nothing until get(), so creating this
   * factory does not create any dependency.
   */
  public AppModule_ProvideChannelService$sdk_releaseFactory(AppModule module,
      Provider<ChannelDao> channelDaoProvider, Provider<UserService> userServiceProvider,
      Provider<UserPref> userPrefProvider, Provider<SyncPref> syncPrefProvider,
      Provider<ChannelApi> channelApiProvider) {
    this.module = module;
    this.channelDaoProvider = channelDaoProvider;
    this.userServiceProvider = userServiceProvider;
    this.userPrefProvider = userPrefProvider;
    this.syncPrefProvider = syncPrefProvider;
    this.channelApiProvider = channelApiProvider;
  }

  @Override
  public ChannelService get() {
    // Java evaluates arguments left to right, so ChannelDao is resolved first and ChannelApi last.
    // If one provider throws, the providers after it are never called.
    return provideChannelService$sdk_release(module, channelDaoProvider.get(), userServiceProvider.get(), userPrefProvider.get(), syncPrefProvider.get(), channelApiProvider.get());
  }

  public static AppModule_ProvideChannelService$sdk_releaseFactory create(AppModule module,
      Provider<ChannelDao> channelDaoProvider, Provider<UserService> userServiceProvider,
      Provider<UserPref> userPrefProvider, Provider<SyncPref> syncPrefProvider,
      Provider<ChannelApi> channelApiProvider) {
    return new AppModule_ProvideChannelService$sdk_releaseFactory(module, channelDaoProvider, userServiceProvider, userPrefProvider, syncPrefProvider, channelApiProvider);
  }

  public static ChannelService provideChannelService$sdk_release(AppModule instance,
      ChannelDao channelDao, UserService userService, UserPref userPref, SyncPref syncPref,
      ChannelApi channelApi) {
    // A null ChannelService from the module throws NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideChannelService$sdk_release(channelDao, userService, userPref, syncPref, channelApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
