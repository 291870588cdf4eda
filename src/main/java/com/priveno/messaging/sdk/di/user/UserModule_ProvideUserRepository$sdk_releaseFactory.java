/*
 * Supplies UserRepository to the graph by delegating to UserModule. get() resolves the database,
 * user prefs and remote data source from their providers, then the static helper calls the module
 * method and checks the result for null. No repository is stored here, so whether callers share
 * one depends on how the graph wraps this factory.
 */
package com.priveno.messaging.sdk.di.user;

import com.priveno.messaging.chat.user.data.UserRemoteDataSource;
import com.priveno.messaging.chat.user.data.UserRepository;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserRepository$sdk_releaseFactory implements Factory<UserRepository> {
  private final UserModule module;

  /**
   * Provider for the app database; it is queried on every get() call.
   */
  private final Provider<AppDatabase> dbProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  public UserModule_ProvideUserRepository$sdk_releaseFactory(UserModule module,
      Provider<AppDatabase> dbProvider, Provider<UserPref> userPrefProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.userPrefProvider = userPrefProvider;
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
  }

  @Override
  public UserRepository get() {
    // Providers are queried in argument order, database first; if one throws, the remaining ones
    // are skipped and no repository is built.
    return provideUserRepository$sdk_release(module, dbProvider.get(), userPrefProvider.get(), userRemoteDataSourceProvider.get());
  }

  /**
   * Static construction path mirroring the constructor; the arguments are stored without checks.
   */
  public static UserModule_ProvideUserRepository$sdk_releaseFactory create(UserModule module,
      Provider<AppDatabase> dbProvider, Provider<UserPref> userPrefProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    return new UserModule_ProvideUserRepository$sdk_releaseFactory(module, dbProvider, userPrefProvider, userRemoteDataSourceProvider);
  }

  /**
   * Lets a caller that already holds the database, prefs and remote source build the repository
   * without providers.
   */
  public static UserRepository provideUserRepository$sdk_release(UserModule instance,
      AppDatabase db, UserPref userPref, UserRemoteDataSource userRemoteDataSource) {
    // A null return from the module method causes checkNotNull to throw NullPointerException with
    // this message, so null never enters the graph.
    return Preconditions.checkNotNull(instance.provideUserRepository$sdk_release(db, userPref, userRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
