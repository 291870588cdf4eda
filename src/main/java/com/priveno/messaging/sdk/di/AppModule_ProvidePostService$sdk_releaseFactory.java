/*
 * Builds PostService from five inputs: the Application, the user preferences, the ChannelService,
 * the post API and the post DAO. Each input is taken from its provider when get() runs. Because
 * ChannelService is one of those inputs, resolving it first builds whatever that provider depends
 * on. The constructor and create only store providers. The static providePostService$sdk_release
 * lets the module be called with values already in hand, and it rejects a null result.
 */
package com.priveno.messaging.sdk.di;

import android.app.Application;

import com.priveno.messaging.core.apis.PostApi;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.database.PostDao;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePostService$sdk_releaseFactory implements Factory<PostService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<PostApi> postApiProvider;

  private final Provider<PostDao> postDaoProvider;

  public AppModule_ProvidePostService$sdk_releaseFactory(AppModule module,
      Provider<Application> applicationProvider, Provider<UserPref> userPrefProvider,
      Provider<ChannelService> channelServiceProvider, Provider<PostApi> postApiProvider,
      Provider<PostDao> postDaoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userPrefProvider = userPrefProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.postApiProvider = postApiProvider;
    this.postDaoProvider = postDaoProvider;
  }

  @Override
  public PostService get() {
    // Java evaluates these arguments left to right, so Application is resolved first and PostDao
    // last. A provider that throws stops all the later providers from running.
    return providePostService$sdk_release(module, applicationProvider.get(), userPrefProvider.get(), channelServiceProvider.get(), postApiProvider.get(), postDaoProvider.get());
  }

  public static AppModule_ProvidePostService$sdk_releaseFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<UserPref> userPrefProvider,
      Provider<ChannelService> channelServiceProvider, Provider<PostApi> postApiProvider,
      Provider<PostDao> postDaoProvider) {
    return new AppModule_ProvidePostService$sdk_releaseFactory(module, applicationProvider, userPrefProvider, channelServiceProvider, postApiProvider, postDaoProvider);
  }

  public static PostService providePostService$sdk_release(AppModule instance,
      Application application, UserPref userPref, ChannelService channelService, PostApi postApi,
      PostDao postDao) {
    // A null PostService from the module throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.providePostService$sdk_release(application, userPref, channelService, postApi, postDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
