/*
 * Sets five fields on WebSocketService from providers: the Gson instance, the post, channel and
 * user services, and UserPref. injectMembers asks each provider once and assigns the results in a
 * fixed order through static helpers, so a partial failure in a provider leaves the earlier fields
 * already set. Those fields are written directly, so they must stay non-private and visible from
 * this package.
 */
package com.priveno.messaging.core.androidservice;

import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.service.user.UserService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  private final Provider<Gson> gsonProvider;

  private final Provider<PostService> postServiceProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * The providers are only stored here. Gson and the services are obtained later, when
   * injectMembers runs.
   */
  public WebSocketService_MembersInjector(Provider<Gson> gsonProvider,
      Provider<PostService> postServiceProvider,
      Provider<ChannelService> channelServiceProvider,
      Provider<UserPref> userPrefProvider,
      Provider<UserService> userServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.postServiceProvider = postServiceProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.userPrefProvider = userPrefProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * A static factory with the same result as the constructor, typed as MembersInjector.
   */
  public static MembersInjector<WebSocketService> create(Provider<Gson> gsonProvider,
      Provider<PostService> postServiceProvider,
      Provider<ChannelService> channelServiceProvider, Provider<UserPref> userPrefProvider,
      Provider<UserService> userServiceProvider) {
    return new WebSocketService_MembersInjector(gsonProvider, postServiceProvider, channelServiceProvider, userPrefProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(WebSocketService instance) {
    // Gson is injected first, but no field depends on another, so the order has no effect beyond
    // which fields are set if a later provider throws.
    injectGson(instance, gsonProvider.get());
    injectPostService(instance, postServiceProvider.get());
    injectChannelService(instance, channelServiceProvider.get());
    injectUserPref(instance, userPrefProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Each static helper can set one field on its own, independent of the others.
   */
  public static void injectGson(WebSocketService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPostService(WebSocketService instance, PostService postService) {
    instance.postService = postService;
  }

  public static void injectChannelService(WebSocketService instance,
      ChannelService channelService) {
    instance.channelService = channelService;
  }

  public static void injectUserPref(WebSocketService instance, UserPref userPref) {
    instance.userPref = userPref;
  }

  public static void injectUserService(WebSocketService instance, UserService userService) {
    instance.userService = userService;
  }
}
