/*
 * Supplies a UserDao by taking an AppDatabase from its provider and passing it to the module's
 * provideUserDao. The database provider is asked on each get call, and the same null check guards
 * the result whether get or the static method is used.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.database.AppDatabase;
import com.priveno.messaging.core.database.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideUserDaoFactory(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    // The AppDatabase is fetched before the module method runs, so an error from the database
    // provider surfaces here, before any DAO is requested.
    return provideUserDao(module, appDatabaseProvider.get());
  }

  public static AppModule_ProvideUserDaoFactory create(AppModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideUserDaoFactory(module, appDatabaseProvider);
  }

  public static UserDao provideUserDao(AppModule instance, AppDatabase appDatabase) {
    // A null DAO from the module becomes a NullPointerException with this message and is never
    // handed to callers.
    return Preconditions.checkNotNull(instance.provideUserDao(appDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
