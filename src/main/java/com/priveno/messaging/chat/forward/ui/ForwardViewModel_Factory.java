/*
 * Creates ForwardViewModel instances from four providers: an application Context, channel and post
 * services, and user preferences. get() resolves each provider and passes the values to
 * newInstance, which calls the ForwardViewModel constructor.
 */
package com.priveno.messaging.chat.forward.ui;

import android.content.Context;

import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForwardViewModel_Factory implements Factory<ForwardViewModel> {
  /**
   * Unlike the channel list factory, the Context provider comes first here, and that order runs
   * through the constructor, create, get and newInstance alike.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<PostService> postServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  public ForwardViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ChannelService> channelServiceProvider, Provider<PostService> postServiceProvider,
      Provider<UserPref> userPrefProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.postServiceProvider = postServiceProvider;
    this.userPrefProvider = userPrefProvider;
  }

  @Override
  public ForwardViewModel get() {
    return newInstance(applicationContextProvider.get(), channelServiceProvider.get(), postServiceProvider.get(), userPrefProvider.get());
  }

  public static ForwardViewModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ChannelService> channelServiceProvider, Provider<PostService> postServiceProvider,
      Provider<UserPref> userPrefProvider) {
    return new ForwardViewModel_Factory(applicationContextProvider, channelServiceProvider, postServiceProvider, userPrefProvider);
  }

  /**
   * Parameter order must match the ForwardViewModel constructor, with the Context first and the
   * user preferences last.
   */
  public static ForwardViewModel newInstance(Context applicationContext,
      ChannelService channelService, PostService postService, UserPref userPref) {
    return new ForwardViewModel(applicationContext, channelService, postService, userPref);
  }
}
