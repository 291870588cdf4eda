/*
 * Sets the postService, channelService and userService fields of SyncService, in that order, from
 * three providers. Each provider is asked once per injectMembers call. The static helpers assign
 * the fields directly, so those fields must stay non-private and within this package.
 */
package com.priveno.messaging.core.androidservice;

import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.service.user.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<PostService> postServiceProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Only the providers are kept. No service is created until injectMembers runs.
   */
  public SyncService_MembersInjector(Provider<PostService> postServiceProvider,
      Provider<ChannelService> channelServiceProvider,
      Provider<UserService> userServiceProvider) {
    this.postServiceProvider = postServiceProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * A static factory equivalent to the constructor, typed as MembersInjector.
   */
  public static MembersInjector<SyncService> create(Provider<PostService> postServiceProvider,
      Provider<ChannelService> channelServiceProvider,
      Provider<UserService> userServiceProvider) {
    return new SyncService_MembersInjector(postServiceProvider, channelServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    injectPostService(instance, postServiceProvider.get());
    injectChannelService(instance, channelServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Can be used alone to replace just this field, for instance to supply a different PostService.
   */
  public static void injectPostService(SyncService instance, PostService postService) {
    instance.postService = postService;
  }

  public static void injectChannelService(SyncService instance, ChannelService channelService) {
    instance.channelService = channelService;
  }

  public static void injectUserService(SyncService instance, UserService userService) {
    instance.userService = userService;
  }
}
