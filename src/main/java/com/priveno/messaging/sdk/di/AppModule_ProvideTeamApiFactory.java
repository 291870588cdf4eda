/*
 * Supplies TeamApi by passing a Retrofit instance from its provider to AppModule.provideTeamApi,
 * and the TeamService factory in this package consumes it. No instance is cached, so each get()
 * resolves Retrofit and asks the module again.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.TeamApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideTeamApiFactory implements Factory<TeamApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideTeamApiFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TeamApi get() {
    return provideTeamApi(module, retrofitProvider.get());
  }

  public static AppModule_ProvideTeamApiFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideTeamApiFactory(module, retrofitProvider);
  }

  public static TeamApi provideTeamApi(AppModule instance, Retrofit retrofit) {
    // A null TeamApi from the module raises NullPointerException here rather than being injected.
    return Preconditions.checkNotNull(instance.provideTeamApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
