/*
 * Supplies a UserPref built from the Android Application. get takes the Application from its
 * provider and passes it to the module's provideUserPref$sdk_release. The static method of the
 * same name runs that step and then the null check without needing a factory instance.
 */
package com.priveno.messaging.sdk.di;

import android.app.Application;

import com.priveno.messaging.core.config.UserPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserPref$sdk_releaseFactory implements Factory<UserPref> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideUserPref$sdk_releaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserPref get() {
    // The Application is requested fresh from its provider every time get runs; whether that
    // yields the same object depends on the provider passed in.
    return provideUserPref$sdk_release(module, applicationProvider.get());
  }

  public static AppModule_ProvideUserPref$sdk_releaseFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideUserPref$sdk_releaseFactory(module, applicationProvider);
  }

  public static UserPref provideUserPref$sdk_release(AppModule instance, Application application) {
    // A null UserPref from the module throws a NullPointerException with this message instead of
    // reaching callers.
    return Preconditions.checkNotNull(instance.provideUserPref$sdk_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
