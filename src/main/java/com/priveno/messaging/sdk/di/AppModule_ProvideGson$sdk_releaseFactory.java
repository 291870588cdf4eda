/*
 * Supplies Gson by calling the module's provider method, which takes no arguments; having no
 * dependencies, the factory holds only the module. get() and the static provideGson$sdk_release
 * both route through the same null check, which turns a null result into a NullPointerException.
 */
package com.priveno.messaging.sdk.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGson$sdk_releaseFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_ProvideGson$sdk_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson$sdk_release(module);
  }

  public static AppModule_ProvideGson$sdk_releaseFactory create(AppModule module) {
    return new AppModule_ProvideGson$sdk_releaseFactory(module);
  }

  public static Gson provideGson$sdk_release(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGson$sdk_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
