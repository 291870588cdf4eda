/*
 * Supplies a UserApi to the dependency graph. get asks the Retrofit provider for an instance and
 * passes it to the module's provideUserApi; the static create and provideUserApi methods let
 * callers build this factory or run that step directly.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideUserApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    return provideUserApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvideUserApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static UserApi provideUserApi(AppModule instance, Retrofit retrofit) {
    // If the module returns null, this throws a NullPointerException with the fixed message; any
    // non-null UserApi is returned as it is.
    return Preconditions.checkNotNull(instance.provideUserApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
