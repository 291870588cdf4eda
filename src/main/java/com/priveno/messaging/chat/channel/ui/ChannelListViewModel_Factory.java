/*
 * Builds ChannelListViewModel instances from five dependency providers: user, channel and post
 * services, user preferences and a Context. The constructor only stores the providers. get()
 * resolves all five and passes them to newInstance, which calls the view model constructor in one
 * fixed argument order.
 */
package com.priveno.messaging.chat.channel.ui;

import android.content.Context;

import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.service.user.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field is read only inside get(), never at construction, so a provider is not asked for its
 * value until a view model is requested.
 */
public final class ChannelListViewModel_Factory implements Factory<ChannelListViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<PostService> postServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<Context> contextProvider;

  public ChannelListViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<ChannelService> channelServiceProvider, Provider<PostService> postServiceProvider,
      Provider<UserPref> userPrefProvider, Provider<Context> contextProvider) {
    this.userServiceProvider = userServiceProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.postServiceProvider = postServiceProvider;
    this.userPrefProvider = userPrefProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChannelListViewModel get() {
    return newInstance(userServiceProvider.get(), channelServiceProvider.get(), postServiceProvider.get(), userPrefProvider.get(), contextProvider.get());
  }

  /**
   * Static alternative to the public constructor, with the same parameters in the same order.
   */
  public static ChannelListViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<ChannelService> channelServiceProvider, Provider<PostService> postServiceProvider,
      Provider<UserPref> userPrefProvider, Provider<Context> contextProvider) {
    return new ChannelListViewModel_Factory(userServiceProvider, channelServiceProvider, postServiceProvider, userPrefProvider, contextProvider);
  }

  /**
   * Argument order must match the ChannelListViewModel constructor, with the Context last;
   * newInstance can also be called directly with ready objects, bypassing the providers.
   */
  public static ChannelListViewModel newInstance(UserService userService,
      ChannelService channelService, PostService postService, UserPref userPref, Context context) {
    return new ChannelListViewModel(userService, channelService, postService, userPref, context);
  }
}
