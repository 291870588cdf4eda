/*
 * Dagger member injector for CameraPreviewFragment. It holds a provider for the Android injector
 * and one for the view-model factory. On each injectMembers call it takes a value from each
 * provider and writes it into the fragment.
 */
package com.priveno.messaging.chat.camera.ui;

import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class CameraPreviewFragment_MembersInjector
    implements MembersInjector<CameraPreviewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProviderFactory> providerFactoryProvider;

  public CameraPreviewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.providerFactoryProvider = providerFactoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<CameraPreviewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider) {
    return new CameraPreviewFragment_MembersInjector(
        androidInjectorProvider, providerFactoryProvider);
  }

  @Override
  public void injectMembers(CameraPreviewFragment instance) {
    // Sets the androidInjector inherited from DaggerFragment first, then the fragment's own
    // providerFactory field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProviderFactory(instance, providerFactoryProvider.get());
  }

  public static void injectProviderFactory(CameraPreviewFragment instance,
      ViewModelProviderFactory providerFactory) {
    // Assigns the field directly, so providerFactory cannot be private in CameraPreviewFragment.
    // The value is stored without a null check.
    instance.providerFactory = providerFactory;
  }
}
