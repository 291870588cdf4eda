/*
 * Declares the singleton Dagger graph for MessagingApplication. It assembles the provider module,
 * the view model factory binding, and the builder modules for the gallery activity, fragments,
 * services and notification receiver. The builder takes the Application instance, which providers
 * use for Room, preferences and context. build() then produces the component that injects the
 * application.
 */
package com.priveno.messaging.sdk.di

import android.app.Application
import com.priveno.messaging.sdk.MessagingApplication
import com.priveno.messaging.sdk.di.channel.ChannelListFragmentBuilderModule
import com.priveno.messaging.sdk.di.channelmember.ChannelMemberListFragmentBuilderModule
import com.priveno.messaging.sdk.di.firebasemessaging.MyFirebaseMessagingServiceModule
import com.priveno.messaging.sdk.di.forward.ForwardFragmentBuilderModule
import com.priveno.messaging.sdk.di.post.PostFragmentBuilderModule
import com.priveno.messaging.sdk.di.receiver.NotificationReceiverModule
import com.priveno.messaging.sdk.di.syncservice.SyncServiceBuilderModule
import com.priveno.messaging.sdk.di.user.UserListFragmentBuilderModule
import com.priveno.messaging.sdk.di.websocket.WebSocketServiceBuilderModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class, ActivityBuildersModule::class,
        AppModule::class, ViewModelFactoryModule::class,
        WebSocketServiceBuilderModule::class,
        MyFirebaseMessagingServiceModule::class, NotificationReceiverModule::class,
        ChannelListFragmentBuilderModule::class,
        PostFragmentBuilderModule::class,
        UserListFragmentBuilderModule::class,
        ChannelMemberListFragmentBuilderModule::class,
        SyncServiceBuilderModule::class,
        ForwardFragmentBuilderModule::class
    ]
)
interface AppComponent : AndroidInjector<MessagingApplication> {
    @Component.Builder
    interface Builder {
        /**
         * Binds the Application so providers can request it; it must be supplied before build() is
         * called.
         */
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): AppComponent
    }
}
