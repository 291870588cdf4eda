/*
 * Supplies PostRemoteDataSource to the graph by delegating to PostModule. get() pulls a UserPref,
 * PostApi and ChannelApi from their providers, then passes them to the static helper, which calls
 * the module method and rejects a null result. This factory stores no built instance, so any
 * sharing of the result depends on how the graph wraps it.
 */
package com.priveno.messaging.sdk.di.post;

import com.priveno.messaging.chat.post.data.PostRemoteDataSource;
import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.apis.PostApi;
import com.priveno.messaging.core.config.UserPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostModule_ProvidePostRemoteDataSource$sdk_releaseFactory implements Factory<PostRemoteDataSource> {
  /**
   * The module whose provider method actually builds the data source; it is held, not
   * null-checked, here.
   */
  private final PostModule module;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<PostApi> postApiProvider;

  private final Provider<ChannelApi> channelApiProvider;

  public PostModule_ProvidePostRemoteDataSource$sdk_releaseFactory(PostModule module,
      Provider<UserPref> userPrefProvider, Provider<PostApi> postApiProvider,
      Provider<ChannelApi> channelApiProvider) {
    this.module = module;
    this.userPrefProvider = userPrefProvider;
    this.postApiProvider = postApiProvider;
    this.channelApiProvider = channelApiProvider;
  }

  @Override
  public PostRemoteDataSource get() {
    // Dependencies are resolved at call time, not at construction, in the order user prefs, post
    // API, channel API; an exception from any provider stops the call before the module method
    // runs.
    return providePostRemoteDataSource$sdk_release(module, userPrefProvider.get(), postApiProvider.get(), channelApiProvider.get());
  }

  /**
   * Convenience entry point equivalent to the constructor; it performs no validation of its
   * arguments.
   */
  public static PostModule_ProvidePostRemoteDataSource$sdk_releaseFactory create(
      PostModule module, Provider<UserPref> userPrefProvider,
      Provider<PostApi> postApiProvider, Provider<ChannelApi> channelApiProvider) {
    return new PostModule_ProvidePostRemoteDataSource$sdk_releaseFactory(module, userPrefProvider, postApiProvider, channelApiProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the data source without going
   * through providers.
   */
  public static PostRemoteDataSource providePostRemoteDataSource$sdk_release(PostModule instance,
      UserPref userPref, PostApi postApi, ChannelApi channelApi) {
    // A null return from the module method makes checkNotNull throw NullPointerException with this
    // message instead of letting null enter the graph.
    return Preconditions.checkNotNull(instance.providePostRemoteDataSource$sdk_release(userPref, postApi, channelApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
