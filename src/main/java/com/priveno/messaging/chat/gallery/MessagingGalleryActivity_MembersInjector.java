/*
 * Sets the three injected fields of MessagingGalleryActivity from Dagger providers. The
 * constructor or create only stores the providers. Each injectMembers call asks every provider for
 * a value, in the order post service, Android injector, user preferences, and writes it straight
 * into the activity's field. The static inject methods let other injectors set one field on its
 * own. Because they assign fields directly, those fields must not be private.
 */
package com.priveno.messaging.chat.gallery;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.config.UserPref;
import dagger.android.DispatchingAndroidInjector;

/**
 * Fills the injected fields of MessagingGalleryActivity after it has been created.
 */
public final class MessagingGalleryActivity_MembersInjector implements MembersInjector<MessagingGalleryActivity> {
  private final Provider<PostService> postServiceProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UserPref> userPrefProvider;

  /**
   * Nothing is fetched here; providers are first asked in injectMembers.
   */
  public MessagingGalleryActivity_MembersInjector(Provider<PostService> postServiceProvider, Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<UserPref> userPrefProvider) {
    this.postServiceProvider = postServiceProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.userPrefProvider = userPrefProvider;
  }

  public static MembersInjector<MessagingGalleryActivity> create(Provider<PostService> postServiceProvider, Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<UserPref> userPrefProvider) {
    return new MessagingGalleryActivity_MembersInjector(postServiceProvider, androidInjectorProvider, userPrefProvider);
  }

  @Override
  public void injectMembers(MessagingGalleryActivity instance) {
    // get() runs on every injection, so whether two activities share an instance depends on the
    // provider's scope.
    injectPostService(instance, postServiceProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectUserPref(instance, userPrefProvider.get());
  }

  public static void injectPostService(MessagingGalleryActivity instance, PostService postService) {
    instance.postService = postService;
  }

  public static void injectAndroidInjector(MessagingGalleryActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectUserPref(MessagingGalleryActivity instance, UserPref userPref) {
    instance.userPref = userPref;
  }
}
