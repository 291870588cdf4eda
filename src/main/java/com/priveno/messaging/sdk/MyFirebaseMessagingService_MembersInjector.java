/*
 * Fills MyFirebaseMessagingService's user service, post service and user prefs from providers.
 * Each value is fetched when injectMembers runs, not when the injector is built, and the static
 * inject methods each assign one field and can be called on their own.
 */
package com.priveno.messaging.sdk;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.priveno.messaging.core.service.user.UserService;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.config.UserPref;

/**
 * Fills the injected fields of MyFirebaseMessagingService after it has been created.
 */
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<PostService> postServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  /**
   * Only stores the providers. Nothing is fetched here.
   */
  public MyFirebaseMessagingService_MembersInjector(Provider<UserService> userServiceProvider, Provider<PostService> postServiceProvider, Provider<UserPref> userPrefProvider) {
    this.userServiceProvider = userServiceProvider;
    this.postServiceProvider = postServiceProvider;
    this.userPrefProvider = userPrefProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(Provider<UserService> userServiceProvider, Provider<PostService> postServiceProvider, Provider<UserPref> userPrefProvider) {
    return new MyFirebaseMessagingService_MembersInjector(userServiceProvider, postServiceProvider, userPrefProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // The fields are filled in declaration order, and the service can rely on them only after this
    // call returns.
    injectUserService(instance, userServiceProvider.get());
    injectPostService(instance, postServiceProvider.get());
    injectUserPref(instance, userPrefProvider.get());
  }

  /**
   * Writes the field directly, so it can't be private in the service.
   */
  public static void injectUserService(MyFirebaseMessagingService instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPostService(MyFirebaseMessagingService instance, PostService postService) {
    instance.postService = postService;
  }

  public static void injectUserPref(MyFirebaseMessagingService instance, UserPref userPref) {
    instance.userPref = userPref;
  }
}
