/*
 * Supplies FileApi by passing the Retrofit instance that its provider returns to
 * AppModule.provideFileApi. Each get() asks the provider again, so whether there is a single
 * instance depends on that provider's scoping.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideFileApiFactory implements Factory<FileApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideFileApiFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileApi get() {
    return provideFileApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvideFileApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideFileApiFactory(module, retrofitProvider);
  }

  public static FileApi provideFileApi(AppModule instance, Retrofit retrofit) {
    // A null FileApi from the module raises NullPointerException with this message instead of
    // being injected into a consumer.
    return Preconditions.checkNotNull(instance.provideFileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
