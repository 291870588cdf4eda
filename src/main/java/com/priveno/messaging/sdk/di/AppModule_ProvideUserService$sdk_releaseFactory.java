/*
 * Assembles a UserService from four dependencies: a UserDao, a UserApi, a UserPref and a SyncPref.
 * get pulls each one from its own provider and passes all four to the module's
 * provideUserService$sdk_release. The static create and provision methods mirror the constructor
 * and get, so callers can build the service with or without a factory instance.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.UserApi;
import com.priveno.messaging.core.config.SyncPref;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.database.UserDao;
import com.priveno.messaging.core.service.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserService$sdk_releaseFactory implements Factory<UserService> {
  private final AppModule module;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<SyncPref> syncPrefProvider;

  /**
   * The module and the four providers are stored as given, with no null checks, so a null provider
   * only fails later, when get calls it.
   */
  public AppModule_ProvideUserService$sdk_releaseFactory(AppModule module,
      Provider<UserDao> userDaoProvider, Provider<UserApi> userApiProvider,
      Provider<UserPref> userPrefProvider, Provider<SyncPref> syncPrefProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
    this.userApiProvider = userApiProvider;
    this.userPrefProvider = userPrefProvider;
    this.syncPrefProvider = syncPrefProvider;
  }

  @Override
  public UserService get() {
    // The providers are called left to right, userDao first and syncPref last, on every get call,
    // so a failure in an earlier provider stops the later ones from being asked.
    return provideUserService$sdk_release(module, userDaoProvider.get(), userApiProvider.get(), userPrefProvider.get(), syncPrefProvider.get());
  }

  public static AppModule_ProvideUserService$sdk_releaseFactory create(AppModule module,
      Provider<UserDao> userDaoProvider, Provider<UserApi> userApiProvider,
      Provider<UserPref> userPrefProvider, Provider<SyncPref> syncPrefProvider) {
    return new AppModule_ProvideUserService$sdk_releaseFactory(module, userDaoProvider, userApiProvider, userPrefProvider, syncPrefProvider);
  }

  public static UserService provideUserService$sdk_release(AppModule instance, UserDao userDao,
      UserApi userApi, UserPref userPref, SyncPref syncPref) {
    // The four arguments go to the module in the same order as the parameters; a null service from
    // the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserService$sdk_release(userDao, userApi, userPref, syncPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
