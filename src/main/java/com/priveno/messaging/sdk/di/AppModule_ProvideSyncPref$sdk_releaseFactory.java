/*
 * Supplies SyncPref, which the module builds from the Application that the provider returns. The
 * channel service factory in this package takes SyncPref as one of its inputs. get() delegates to
 * the static method, which callers can also use with an Application already in hand. No instance
 * is kept between calls.
 */
package com.priveno.messaging.sdk.di;

import android.app.Application;

import com.priveno.messaging.core.config.SyncPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSyncPref$sdk_releaseFactory implements Factory<SyncPref> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideSyncPref$sdk_releaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SyncPref get() {
    return provideSyncPref$sdk_release(module, applicationProvider.get());
  }

  public static AppModule_ProvideSyncPref$sdk_releaseFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideSyncPref$sdk_releaseFactory(module, applicationProvider);
  }

  public static SyncPref provideSyncPref$sdk_release(AppModule instance, Application application) {
    // A null SyncPref from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSyncPref$sdk_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
