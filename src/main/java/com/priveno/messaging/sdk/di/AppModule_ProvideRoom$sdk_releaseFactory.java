/*
 * Supplies the AppDatabase by passing the Application from its provider to the module's
 * provideRoom$sdk_release. The channel and post DAO factories in this package take their database
 * from a provider of this type. get() calls the module every time, so sharing a single database
 * depends on the scoping applied around this factory.
 */
package com.priveno.messaging.sdk.di;

import android.app.Application;

import com.priveno.messaging.core.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRoom$sdk_releaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideRoom$sdk_releaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideRoom$sdk_release(module, applicationProvider.get());
  }

  public static AppModule_ProvideRoom$sdk_releaseFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideRoom$sdk_releaseFactory(module, applicationProvider);
  }

  public static AppDatabase provideRoom$sdk_release(AppModule instance, Application application) {
    // A null database from the module fails here with NullPointerException instead of being handed
    // to the DAO factories.
    return Preconditions.checkNotNull(instance.provideRoom$sdk_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
