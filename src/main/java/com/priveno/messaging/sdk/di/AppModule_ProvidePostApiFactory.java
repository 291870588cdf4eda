/*
 * Supplies PostApi by handing the Retrofit instance from its provider to AppModule.providePostApi.
 * The static create and providePostApi let the component either hold this factory or call the
 * module directly.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.PostApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidePostApiFactory implements Factory<PostApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidePostApiFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostApi get() {
    return providePostApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvidePostApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidePostApiFactory(module, retrofitProvider);
  }

  public static PostApi providePostApi(AppModule instance, Retrofit retrofit) {
    // A null PostApi from the module ends in a NullPointerException here, so no null is ever
    // injected.
    return Preconditions.checkNotNull(instance.providePostApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
