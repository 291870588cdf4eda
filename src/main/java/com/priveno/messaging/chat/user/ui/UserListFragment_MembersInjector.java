/*
 * Fills the dependency fields of UserListFragment from five providers. injectMembers first sets
 * the Android injector through the DaggerFragment helper, then writes db, config, providerFactory
 * and channelApi in that order. Each field is assigned directly by a static helper, so those
 * fields must stay non-private and visible from this package. Every injectMembers call asks each
 * provider once, so whether instances are shared depends on each provider's scoping.
 */
package com.priveno.messaging.chat.user.ui;

import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.database.AppDatabase;
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class UserListFragment_MembersInjector implements MembersInjector<UserListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppDatabase> dbProvider;

  private final Provider<UserPref> configProvider;

  private final Provider<ViewModelProviderFactory> providerFactoryProvider;

  private final Provider<ChannelApi> channelApiProvider;

  /**
   * The providers are only stored here. Nothing is obtained from them until injectMembers runs.
   */
  public UserListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppDatabase> dbProvider,
      Provider<UserPref> configProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider,
      Provider<ChannelApi> channelApiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.dbProvider = dbProvider;
    this.configProvider = configProvider;
    this.providerFactoryProvider = providerFactoryProvider;
    this.channelApiProvider = channelApiProvider;
  }

  /**
   * A static factory with the same effect as the constructor, so callers can receive the result
   * typed as MembersInjector.
   */
  public static MembersInjector<UserListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppDatabase> dbProvider, Provider<UserPref> configProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider,
      Provider<ChannelApi> channelApiProvider) {
    return new UserListFragment_MembersInjector(androidInjectorProvider, dbProvider, configProvider, providerFactoryProvider, channelApiProvider);
  }

  @Override
  public void injectMembers(UserListFragment instance) {
    // The superclass's injector is set first, before this class's own fields, matching the
    // inheritance order.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectDb(instance, dbProvider.get());
    injectConfig(instance, configProvider.get());
    injectProviderFactory(instance, providerFactoryProvider.get());
    injectChannelApi(instance, channelApiProvider.get());
  }

  /**
   * Each static helper can also be called on its own to set one field without touching the others.
   */
  public static void injectDb(UserListFragment instance, AppDatabase db) {
    instance.db = db;
  }

  public static void injectConfig(UserListFragment instance, UserPref config) {
    instance.config = config;
  }

  public static void injectProviderFactory(UserListFragment instance,
      ViewModelProviderFactory providerFactory) {
    instance.providerFactory = providerFactory;
  }

  public static void injectChannelApi(UserListFragment instance, ChannelApi channelApi) {
    instance.channelApi = channelApi;
  }
}
