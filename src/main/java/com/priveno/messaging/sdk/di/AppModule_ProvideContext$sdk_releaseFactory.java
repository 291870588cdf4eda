/*
 * Supplies the graph's Context by passing the Application from its provider to the module's
 * provideContext$sdk_release. get() delegates to the static method, which callers can also use to
 * invoke the module with an Application they already hold.
 */
package com.priveno.messaging.sdk.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContext$sdk_releaseFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideContext$sdk_releaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext$sdk_release(module, applicationProvider.get());
  }

  public static AppModule_ProvideContext$sdk_releaseFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideContext$sdk_releaseFactory(module, applicationProvider);
  }

  public static Context provideContext$sdk_release(AppModule instance, Application application) {
    // The result is checked for null, so a module that returns null fails here with
    // NullPointerException rather than later, where the Context is used.
    return Preconditions.checkNotNull(instance.provideContext$sdk_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
