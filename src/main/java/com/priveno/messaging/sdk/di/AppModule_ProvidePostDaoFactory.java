/*
 * Supplies PostDao by resolving the AppDatabase and asking the module for the post DAO on it. This
 * class caches nothing: each get() resolves the database provider and calls the module again.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.database.AppDatabase;
import com.priveno.messaging.core.database.PostDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePostDaoFactory implements Factory<PostDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvidePostDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PostDao get() {
    return providePostDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvidePostDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvidePostDaoFactory(module, appDatabaseProvider);
  }

  public static PostDao providePostDao(AppModule instance, AppDatabase appDatabase) {
    // A null DAO causes a NullPointerException with this message rather than a null injection.
    return Preconditions.checkNotNull(instance.providePostDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
