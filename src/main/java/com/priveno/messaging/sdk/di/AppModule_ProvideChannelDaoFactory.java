/*
 * Supplies ChannelDao by fetching the AppDatabase from its provider and asking the module for a
 * DAO on it. Nothing is cached here, so each get() resolves the database provider and calls the
 * module again. Any sharing of the database comes from how that provider is scoped.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.database.AppDatabase;
import com.priveno.messaging.core.database.ChannelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideChannelDaoFactory implements Factory<ChannelDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideChannelDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ChannelDao get() {
    return provideChannelDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvideChannelDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideChannelDaoFactory(module, appDatabaseProvider);
  }

  public static ChannelDao provideChannelDao(AppModule instance, AppDatabase appDatabase) {
    // A null DAO from the module causes a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideChannelDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
