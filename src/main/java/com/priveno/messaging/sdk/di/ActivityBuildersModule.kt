/*
 * Lets Dagger generate an injector for MessagingGalleryActivity as a subcomponent of the app
 * component.
 */
package com.priveno.messaging.sdk.di

import com.priveno.messaging.chat.gallery.MessagingGalleryActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuildersModule {

    @ContributesAndroidInjector
    abstract fun contributeMessagingGalleryActivity(): MessagingGalleryActivity
}
