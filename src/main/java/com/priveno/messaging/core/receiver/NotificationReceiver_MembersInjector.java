/*
 * Dagger members injector for NotificationReceiver. It holds one provider per injected field, and
 * injectMembers takes a value from each provider and writes it into the matching receiver field
 * through the static inject methods. The fields are therefore set after the receiver exists, not
 * through its constructor. Each static method sets one field and can be called alone with a ready
 * value.
 */
package com.priveno.messaging.core.receiver;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.user.UserService;

/**
 * Fills the injected fields of NotificationReceiver after it has been created.
 */
public final class NotificationReceiver_MembersInjector implements MembersInjector<NotificationReceiver> {
  private final Provider<PostService> postServiceProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<UserService> userServiceProvider;

  public NotificationReceiver_MembersInjector(Provider<PostService> postServiceProvider, Provider<ChannelService> channelServiceProvider, Provider<UserPref> userPrefProvider, Provider<UserService> userServiceProvider) {
    this.postServiceProvider = postServiceProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.userPrefProvider = userPrefProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface.
   */
  public static MembersInjector<NotificationReceiver> create(Provider<PostService> postServiceProvider, Provider<ChannelService> channelServiceProvider, Provider<UserPref> userPrefProvider, Provider<UserService> userServiceProvider) {
    return new NotificationReceiver_MembersInjector(postServiceProvider, channelServiceProvider, userPrefProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(NotificationReceiver instance) {
    // Fields are filled in a fixed order: post service, channel service, preferences, then user
    // service. Whether each get builds a new value or reuses one depends on the provider.
    injectPostService(instance, postServiceProvider.get());
    injectChannelService(instance, channelServiceProvider.get());
    injectUserPref(instance, userPrefProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectPostService(NotificationReceiver instance, PostService postService) {
    // The field is written directly, so it cannot be private in NotificationReceiver.
    instance.postService = postService;
  }

  public static void injectChannelService(NotificationReceiver instance, ChannelService channelService) {
    instance.channelService = channelService;
  }

  public static void injectUserPref(NotificationReceiver instance, UserPref userPref) {
    instance.userPref = userPref;
  }

  public static void injectUserService(NotificationReceiver instance, UserService userService) {
    instance.userService = userService;
  }
}
