/*
 * Builds FileService from a FileApi and the user preferences. Both are pulled from providers only
 * when get() runs and are then passed to the module. Resolving FileApi runs whatever factory chain
 * backs that provider, which in this graph is a Retrofit-based one.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.FileApi;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.FileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFileService$sdk_releaseFactory implements Factory<FileService> {
  private final AppModule module;

  private final Provider<FileApi> fileApiProvider;

  private final Provider<UserPref> userPrefProvider;

  public AppModule_ProvideFileService$sdk_releaseFactory(AppModule module,
      Provider<FileApi> fileApiProvider, Provider<UserPref> userPrefProvider) {
    this.module = module;
    this.fileApiProvider = fileApiProvider;
    this.userPrefProvider = userPrefProvider;
  }

  @Override
  public FileService get() {
    // Argument order fixes resolution order, so FileApi is obtained before UserPref.
    return provideFileService$sdk_release(module, fileApiProvider.get(), userPrefProvider.get());
  }

  public static AppModule_ProvideFileService$sdk_releaseFactory create(AppModule module,
      Provider<FileApi> fileApiProvider, Provider<UserPref> userPrefProvider) {
    return new AppModule_ProvideFileService$sdk_releaseFactory(module, fileApiProvider, userPrefProvider);
  }

  public static FileService provideFileService$sdk_release(AppModule instance, FileApi fileApi,
      UserPref userPref) {
    // A null FileService from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFileService$sdk_release(fileApi, userPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
