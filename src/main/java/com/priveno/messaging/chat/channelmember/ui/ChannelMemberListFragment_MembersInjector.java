/*
 * Fills the injectable fields of a ChannelMemberListFragment from three providers given at
 * construction. injectMembers reads each provider once per call and writes the fragment's Android
 * injector, its ViewModel factory and its user preferences, in that order. The two static helpers
 * can also set a single field, for example when a test supplies its own object.
 */
package com.priveno.messaging.chat.channelmember.ui;

import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ChannelMemberListFragment_MembersInjector implements MembersInjector<ChannelMemberListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProviderFactory> providerFactoryProvider;

  private final Provider<UserPref> userPrefProvider;

  public ChannelMemberListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider,
      Provider<UserPref> userPrefProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.providerFactoryProvider = providerFactoryProvider;
    this.userPrefProvider = userPrefProvider;
  }

  public static MembersInjector<ChannelMemberListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider,
      Provider<UserPref> userPrefProvider) {
    return new ChannelMemberListFragment_MembersInjector(androidInjectorProvider, providerFactoryProvider, userPrefProvider);
  }

  @Override
  public void injectMembers(ChannelMemberListFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProviderFactory(instance, providerFactoryProvider.get());
    injectUserPref(instance, userPrefProvider.get());
  }

  /**
   * Assigns directly to ChannelMemberListFragment.providerFactory, which must therefore stay
   * visible to this package.
   */
  public static void injectProviderFactory(ChannelMemberListFragment instance,
      ViewModelProviderFactory providerFactory) {
    instance.providerFactory = providerFactory;
  }

  /**
   * Same direct assignment for userPref; passing null leaves the field null without any check
   * here.
   */
  public static void injectUserPref(ChannelMemberListFragment instance, UserPref userPref) {
    instance.userPref = userPref;
  }
}
