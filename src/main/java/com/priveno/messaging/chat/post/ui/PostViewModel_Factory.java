/*
 * Dagger factory for PostViewModel. It holds one provider per constructor argument, and get asks
 * each provider for its value and passes the values to newInstance in the constructor's order.
 * create builds the factory from the same providers, and newInstance is the only place here that
 * calls the view model's constructor. Both must therefore follow PostViewModel's parameter order,
 * or the arguments would be passed in the wrong slots.
 */
package com.priveno.messaging.chat.post.ui;

import android.content.Context;

import com.priveno.messaging.chat.post.data.PostRepository;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.service.user.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PostViewModel from its providers, getting a fresh value from each provider on every
 * call.
 */
public final class PostViewModel_Factory implements Factory<PostViewModel> {
  /**
   * Supplies the application context, the first constructor argument.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<PostRepository> repositoryProvider;

  private final Provider<PostService> serviceProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public PostViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<UserPref> userPrefProvider, Provider<PostRepository> repositoryProvider,
      Provider<PostService> serviceProvider, Provider<ChannelService> channelServiceProvider,
      Provider<UserService> userServiceProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.userPrefProvider = userPrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public PostViewModel get() {
    // The providers are called in argument order on every get, and each call builds a new
    // PostViewModel; whether the arguments are new or reused depends on each provider.
    return newInstance(applicationContextProvider.get(), userPrefProvider.get(), repositoryProvider.get(), serviceProvider.get(), channelServiceProvider.get(), userServiceProvider.get());
  }

  /**
   * Static entry point equal to the constructor, taking the providers in the same order.
   */
  public static PostViewModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<UserPref> userPrefProvider, Provider<PostRepository> repositoryProvider,
      Provider<PostService> serviceProvider, Provider<ChannelService> channelServiceProvider,
      Provider<UserService> userServiceProvider) {
    return new PostViewModel_Factory(applicationContextProvider, userPrefProvider, repositoryProvider, serviceProvider, channelServiceProvider, userServiceProvider);
  }

  /**
   * Builds the view model from ready values without any providers; the arguments map one to one
   * onto PostViewModel's constructor.
   */
  public static PostViewModel newInstance(Context applicationContext, UserPref userPref,
      PostRepository repository, PostService service, ChannelService channelService,
      UserService userService) {
    return new PostViewModel(applicationContext, userPref, repository, service, channelService, userService);
  }
}
