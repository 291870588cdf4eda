/*
 * Supplies AuthenticationApi to the object graph by having AppModule build it from a Retrofit
 * instance. get() asks the provider for a Retrofit on every call and delegates to the static
 * provideAuthApi, which rejects a null result.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.AuthenticationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideAuthApiFactory implements Factory<AuthenticationApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideAuthApiFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationApi get() {
    // This class adds no caching, so whether repeated calls share one Retrofit or
    // AuthenticationApi depends on how the provider is scoped.
    return provideAuthApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvideAuthApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideAuthApiFactory(module, retrofitProvider);
  }

  public static AuthenticationApi provideAuthApi(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAuthApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
