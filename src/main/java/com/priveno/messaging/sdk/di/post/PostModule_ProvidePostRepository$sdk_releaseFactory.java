/*
 * Supplies PostRepository to the graph by delegating to PostModule. get() resolves four
 * dependencies from their providers: the remote data source, post service, channel service and
 * user prefs. It then hands them to the static helper, which calls the module method and checks
 * the result for null. The factory keeps no built repository, so any sharing of the result depends
 * on how the graph wraps it.
 */
package com.priveno.messaging.sdk.di.post;

import com.priveno.messaging.chat.post.data.PostRemoteDataSource;
import com.priveno.messaging.chat.post.data.PostRepository;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostModule_ProvidePostRepository$sdk_releaseFactory implements Factory<PostRepository> {
  /**
   * Module instance that owns the repository-building method; it is held as given.
   */
  private final PostModule module;

  /**
   * Provider for the remote data source; it is queried on every get() call.
   */
  private final Provider<PostRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PostService> postServiceProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  public PostModule_ProvidePostRepository$sdk_releaseFactory(PostModule module,
      Provider<PostRemoteDataSource> remoteDataSourceProvider,
      Provider<PostService> postServiceProvider,
      Provider<ChannelService> channelServiceProvider, Provider<UserPref> userPrefProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.postServiceProvider = postServiceProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.userPrefProvider = userPrefProvider;
  }

  @Override
  public PostRepository get() {
    // All four providers are asked in argument order before PostModule is called; if one throws,
    // later providers are not queried and no repository is built.
    return providePostRepository$sdk_release(module, remoteDataSourceProvider.get(), postServiceProvider.get(), channelServiceProvider.get(), userPrefProvider.get());
  }

  /**
   * Static construction path that mirrors the constructor; arguments are stored without checks.
   */
  public static PostModule_ProvidePostRepository$sdk_releaseFactory create(PostModule module,
      Provider<PostRemoteDataSource> remoteDataSourceProvider,
      Provider<PostService> postServiceProvider,
      Provider<ChannelService> channelServiceProvider, Provider<UserPref> userPrefProvider) {
    return new PostModule_ProvidePostRepository$sdk_releaseFactory(module, remoteDataSourceProvider, postServiceProvider, channelServiceProvider, userPrefProvider);
  }

  /**
   * Builds the repository directly from ready dependencies, bypassing providers, for callers that
   * already resolved them.
   */
  public static PostRepository providePostRepository$sdk_release(PostModule instance,
      PostRemoteDataSource remoteDataSource, PostService postService,
      ChannelService channelService, UserPref userPref) {
    // If the module method returns null, checkNotNull throws NullPointerException carrying this
    // message, so a non-@Nullable binding never yields null.
    return Preconditions.checkNotNull(instance.providePostRepository$sdk_release(remoteDataSource, postService, channelService, userPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
