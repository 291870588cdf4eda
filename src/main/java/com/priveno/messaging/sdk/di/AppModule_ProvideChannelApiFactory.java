/*
 * Supplies ChannelApi by passing a Retrofit instance from its provider to
 * AppModule.provideChannelApi. The static create and provideChannelApi let the component either
 * hold this factory or call the module directly with a Retrofit it already has.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.ChannelApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideChannelApiFactory implements Factory<ChannelApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideChannelApiFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChannelApi get() {
    return provideChannelApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvideChannelApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideChannelApiFactory(module, retrofitProvider);
  }

  public static ChannelApi provideChannelApi(AppModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException here with this message, so the graph
    // never hands out a null ChannelApi.
    return Preconditions.checkNotNull(instance.provideChannelApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
