/*
 * Builds the Retrofit instance by resolving a Gson and the user preferences and passing both to
 * the module's provideRetrofit. The AuthenticationApi, ChannelApi, FileApi, PostApi and TeamApi
 * factories in this package all take a Retrofit from a provider of this type. This factory keeps
 * no instance, so each get() asks the module again.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.config.UserPref;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserPref> userPrefProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module, Provider<Gson> gsonProvider,
      Provider<UserPref> userPrefProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.userPrefProvider = userPrefProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved before UserPref because arguments are evaluated left to right.
    return provideRetrofit(module, gsonProvider.get(), userPrefProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      Provider<Gson> gsonProvider, Provider<UserPref> userPrefProvider) {
    return new AppModule_ProvideRetrofitFactory(module, gsonProvider, userPrefProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, Gson gson, UserPref userPref) {
    // A null Retrofit from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofit(gson, userPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
