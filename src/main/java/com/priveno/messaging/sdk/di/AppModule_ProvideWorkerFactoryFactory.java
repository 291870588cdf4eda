/*
 * Supplies the WorkManager WorkerFactory. get takes a UserPref, a PostService and a FileService
 * from their providers and passes them to the module's provideWorkerFactory. The factory needs no
 * Android context of its own; everything it uses comes through these three providers.
 */
package com.priveno.messaging.sdk.di;

import androidx.work.WorkerFactory;

import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.FileService;
import com.priveno.messaging.core.service.post.PostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWorkerFactoryFactory implements Factory<WorkerFactory> {
  private final AppModule module;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<PostService> postServiceProvider;

  private final Provider<FileService> fileServiceProvider;

  public AppModule_ProvideWorkerFactoryFactory(AppModule module,
      Provider<UserPref> userPrefProvider, Provider<PostService> postServiceProvider,
      Provider<FileService> fileServiceProvider) {
    this.module = module;
    this.userPrefProvider = userPrefProvider;
    this.postServiceProvider = postServiceProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  @Override
  public WorkerFactory get() {
    // Each get call asks all three providers in turn, userPref, then postService, then
    // fileService, before the module builds the WorkerFactory.
    return provideWorkerFactory(module, userPrefProvider.get(), postServiceProvider.get(), fileServiceProvider.get());
  }

  public static AppModule_ProvideWorkerFactoryFactory create(AppModule module,
      Provider<UserPref> userPrefProvider, Provider<PostService> postServiceProvider,
      Provider<FileService> fileServiceProvider) {
    return new AppModule_ProvideWorkerFactoryFactory(module, userPrefProvider, postServiceProvider, fileServiceProvider);
  }

  public static WorkerFactory provideWorkerFactory(AppModule instance, UserPref userPref,
      PostService postService, FileService fileService) {
    // A null WorkerFactory from the module throws a NullPointerException with this message rather
    // than being returned to WorkManager setup code.
    return Preconditions.checkNotNull(instance.provideWorkerFactory(userPref, postService, fileService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
