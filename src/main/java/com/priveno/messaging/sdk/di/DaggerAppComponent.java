/*
 * Builds the SDK's object graph from one Application. The builder hands the Application to
 * initialize, which chains providers in dependency order: preferences, the Room database and its
 * DAOs, a Retrofit client and its APIs, then the services on top of them. Each of these is wrapped
 * so it is made once and shared. MessagingApplication is filled in directly; the activity,
 * services, receiver and fragments are filled in through a class-keyed table of factories, each of
 * which builds a small nested injector. Those nested injectors read the outer provider fields, so
 * they depend on initialize having finished; fragment injectors add their own unscoped data
 * source, repository and view model providers.
 */
package com.priveno.messaging.sdk.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.work.WorkerFactory;

import com.priveno.messaging.chat.camera.ui.CameraPreviewFragment;
import com.priveno.messaging.chat.camera.ui.CameraPreviewFragment_MembersInjector;
import com.priveno.messaging.chat.channel.ui.ChannelListFragment;
import com.priveno.messaging.chat.channel.ui.ChannelListFragment_MembersInjector;
import com.priveno.messaging.chat.channel.ui.ChannelListViewModel;
import com.priveno.messaging.chat.channel.ui.ChannelListViewModel_Factory;
import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRemoteDataSource;
import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRepository;
import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListFragment;
import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListFragment_MembersInjector;
import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListViewModel;
import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListViewModel_Factory;
import com.priveno.messaging.chat.forward.ui.ForwardFragment;
import com.priveno.messaging.chat.forward.ui.ForwardFragment_MembersInjector;
import com.priveno.messaging.chat.forward.ui.ForwardViewModel;
import com.priveno.messaging.chat.forward.ui.ForwardViewModel_Factory;
import com.priveno.messaging.chat.gallery.MessagingGalleryActivity;
import com.priveno.messaging.chat.gallery.MessagingGalleryActivity_MembersInjector;
import com.priveno.messaging.chat.post.data.PostRemoteDataSource;
import com.priveno.messaging.chat.post.data.PostRepository;
import com.priveno.messaging.chat.post.ui.ChatFragment;
import com.priveno.messaging.chat.post.ui.ChatFragment_MembersInjector;
import com.priveno.messaging.chat.post.ui.PostViewModel;
import com.priveno.messaging.chat.post.ui.PostViewModel_Factory;
import com.priveno.messaging.chat.user.data.UserRemoteDataSource;
import com.priveno.messaging.chat.user.data.UserRepository;
import com.priveno.messaging.chat.user.ui.UserListFragment;
import com.priveno.messaging.chat.user.ui.UserListFragment_MembersInjector;
import com.priveno.messaging.chat.user.ui.UserListViewModel;
import com.priveno.messaging.chat.user.ui.UserListViewModel_Factory;
import com.priveno.messaging.core.androidservice.SyncService;
import com.priveno.messaging.core.androidservice.SyncService_MembersInjector;
import com.priveno.messaging.core.androidservice.WebSocketService;
import com.priveno.messaging.core.androidservice.WebSocketService_MembersInjector;
import com.priveno.messaging.core.apis.AuthenticationApi;
import com.priveno.messaging.core.apis.ChannelApi;
import com.priveno.messaging.core.apis.FileApi;
import com.priveno.messaging.core.apis.PostApi;
import com.priveno.messaging.core.apis.TeamApi;
import com.priveno.messaging.core.apis.UserApi;
import com.priveno.messaging.core.config.SyncPref;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.database.AppDatabase;
import com.priveno.messaging.core.database.ChannelDao;
import com.priveno.messaging.core.database.PostDao;
import com.priveno.messaging.core.database.UserDao;
import com.priveno.messaging.core.receiver.NotificationReceiver;
import com.priveno.messaging.core.receiver.NotificationReceiver_MembersInjector;
import com.priveno.messaging.core.service.FileService;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.service.team.TeamService;
import com.priveno.messaging.core.service.user.UserService;
import com.priveno.messaging.core.viewmodel.ViewModelProviderFactory;
import com.priveno.messaging.sdk.MessagingApplication;
import com.priveno.messaging.sdk.MessagingApplication_MembersInjector;
import com.priveno.messaging.sdk.MyFirebaseMessagingService;
import com.priveno.messaging.sdk.MyFirebaseMessagingService_MembersInjector;
import com.priveno.messaging.sdk.di.channel.ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release;
import com.priveno.messaging.sdk.di.channelmember.ChannelMemberListFragmentBuilderModule_Contribute$sdk_release;
import com.priveno.messaging.sdk.di.channelmember.ChannelMemberListModule;
import com.priveno.messaging.sdk.di.channelmember.ChannelMemberListModule_ProvideChannelMemberListRemoteDataSource$sdk_releaseFactory;
import com.priveno.messaging.sdk.di.channelmember.ChannelMemberListModule_ProvideChannelMemberListRepository$sdk_releaseFactory;
import com.priveno.messaging.sdk.di.firebasemessaging.MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release;
import com.priveno.messaging.sdk.di.forward.ForwardFragmentBuilderModule_Contribute$sdk_release;
import com.priveno.messaging.sdk.di.post.PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release;
import com.priveno.messaging.sdk.di.post.PostFragmentBuilderModule_ContributePostFragment$sdk_release;
import com.priveno.messaging.sdk.di.post.PostModule;
import com.priveno.messaging.sdk.di.post.PostModule_ProvidePostRemoteDataSource$sdk_releaseFactory;
import com.priveno.messaging.sdk.di.post.PostModule_ProvidePostRepository$sdk_releaseFactory;
import com.priveno.messaging.sdk.di.receiver.NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release;
import com.priveno.messaging.sdk.di.syncservice.SyncServiceBuilderModule_Contribute$sdk_release;
import com.priveno.messaging.sdk.di.user.UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release;
import com.priveno.messaging.sdk.di.user.UserModule;
import com.priveno.messaging.sdk.di.user.UserModule_ProvideUserRemoteDataSource$sdk_releaseFactory;
import com.priveno.messaging.sdk.di.user.UserModule_ProvideUserRepository$sdk_releaseFactory;
import com.priveno.messaging.sdk.di.websocket.WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The raw (Provider) casts in the injector table and in each one-entry view model map need the
 * rawtypes and unchecked suppressions. The Kotlin suppressions cover the many references to types
 * whose names end in $sdk_release, which Kotlin inspections flag as module-internal when used from
 * Java.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Nothing in the root graph depends on this provider, so initialize assigns it last. It is read
  // only by the ChannelList, Post and Forward view model factories inside the fragment injectors.
  private Provider<Context> provideContext$sdk_releaseProvider;

  // All six API providers (post, user, file, team, auth, channel) are built from the single
  // Retrofit instance in provideRetrofitProvider. They therefore share its Gson converter and the
  // UserPref it was built with.
  private Provider<PostApi> providePostApiProvider;

  private Provider<UserApi> provideUserApiProvider;

  private Provider<FileApi> provideFileApiProvider;

  private Provider<TeamApi> provideTeamApiProvider;

  private Provider<AuthenticationApi> provideAuthApiProvider;

  private Provider<ChannelApi> provideChannelApiProvider;

  // One database instance backs the channel, user and post DAOs. It is also handed directly to
  // MessagingApplication, UserListFragment and the user repository, so all of them see the same
  // Room database.
  private Provider<AppDatabase> provideRoom$sdk_releaseProvider;

  // The same Gson instance feeds Retrofit and is injected into WebSocketService, so both parse
  // with identical settings.
  private Provider<Gson> provideGson$sdk_releaseProvider;

  // UserPref is the most widely shared object here. Retrofit, every service except UserService's
  // DAO path, most nested injectors and every data source take it.
  private Provider<UserPref> provideUserPref$sdk_releaseProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  // SyncPref is read by UserService, ChannelService and MessagingApplication; like UserPref it is
  // created from the Application.
  private Provider<SyncPref> provideSyncPref$sdk_releaseProvider;

  private Provider<UserDao> provideUserDaoProvider;

  private Provider<UserService> provideUserService$sdk_releaseProvider;

  private Provider<ChannelDao> provideChannelDaoProvider;

  private Provider<ChannelService> provideChannelService$sdk_releaseProvider;

  private Provider<PostDao> providePostDaoProvider;

  private Provider<PostService> providePostService$sdk_releaseProvider;

  private Provider<FileService> provideFileService$sdk_releaseProvider;

  // The worker factory combines UserPref, PostService and FileService, and only
  // MessagingApplication receives it.
  private Provider<WorkerFactory> provideWorkerFactoryProvider;

  private Provider<TeamService> provideTeamService$sdk_releaseProvider;

  // Wraps the Application passed to the builder. UserPref, Room, SyncPref, PostService and Context
  // all trace back to this one provider.
  private Provider<Application> applicationProvider;

  // The eleven subcomponent factory providers are plain anonymous providers, not memoized. Each
  // get() returns a new factory object; the factory classes have no fields, so this costs one
  // small allocation.
  private Provider<ActivityBuildersModule_ContributeMessagingGalleryActivity.MessagingGalleryActivitySubcomponent.Factory> messagingGalleryActivitySubcomponentFactoryProvider;

  private Provider<WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release.WebSocketServiceSubcomponent.Factory> webSocketServiceSubcomponentFactoryProvider;

  private Provider<MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release.MyFirebaseMessagingServiceSubcomponent.Factory> myFirebaseMessagingServiceSubcomponentFactoryProvider;

  private Provider<NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release.NotificationReceiverSubcomponent.Factory> notificationReceiverSubcomponentFactoryProvider;

  private Provider<ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release.ChannelListFragmentSubcomponent.Factory> channelListFragmentSubcomponentFactoryProvider;

  private Provider<PostFragmentBuilderModule_ContributePostFragment$sdk_release.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;

  private Provider<PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release.CameraPreviewFragmentSubcomponent.Factory> cameraPreviewFragmentSubcomponentFactoryProvider;

  private Provider<UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release.UserListFragmentSubcomponent.Factory> userListFragmentSubcomponentFactoryProvider;

  private Provider<ChannelMemberListFragmentBuilderModule_Contribute$sdk_release.ChannelMemberListFragmentSubcomponent.Factory> channelMemberListFragmentSubcomponentFactoryProvider;

  private Provider<SyncServiceBuilderModule_Contribute$sdk_release.SyncServiceSubcomponent.Factory> syncServiceSubcomponentFactoryProvider;

  private Provider<ForwardFragmentBuilderModule_Contribute$sdk_release.ForwardFragmentSubcomponent.Factory> forwardFragmentSubcomponentFactoryProvider;

  // Only Builder.build calls this constructor, so every provider field is assigned before any
  // inject method or nested injector can read it.
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {
    initialize(appModuleParam, applicationParam);

  }

  // Entry point for callers: application(...) must be called on the returned builder before
  // build(), or build() fails.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a fresh map on every call, keyed by the eleven Android classes that can be injected
  // through the dispatcher. The raw (Provider) casts are required because a Provider of a specific
  // subcomponent factory is not a Provider<AndroidInjector.Factory<?>> under Java generics.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The capacity 11 matches the eleven put calls. Adding an injectable class means a new put
    // here, a new factory provider field and its assignment in initialize.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(11).put(MessagingGalleryActivity.class, (Provider) messagingGalleryActivitySubcomponentFactoryProvider).put(WebSocketService.class, (Provider) webSocketServiceSubcomponentFactoryProvider).put(MyFirebaseMessagingService.class, (Provider) myFirebaseMessagingServiceSubcomponentFactoryProvider).put(NotificationReceiver.class, (Provider) notificationReceiverSubcomponentFactoryProvider).put(ChannelListFragment.class, (Provider) channelListFragmentSubcomponentFactoryProvider).put(ChatFragment.class, (Provider) chatFragmentSubcomponentFactoryProvider).put(CameraPreviewFragment.class, (Provider) cameraPreviewFragmentSubcomponentFactoryProvider).put(UserListFragment.class, (Provider) userListFragmentSubcomponentFactoryProvider).put(ChannelMemberListFragment.class, (Provider) channelMemberListFragmentSubcomponentFactoryProvider).put(SyncService.class, (Provider) syncServiceSubcomponentFactoryProvider).put(ForwardFragment.class, (Provider) forwardFragmentSubcomponentFactoryProvider).build();
  }

  // Wraps the class map in a new DispatchingAndroidInjector on each call; the second, string-keyed
  // map is empty, so only the class keys resolve. Every injected object therefore gets its own
  // dispatcher, but all of them reach the same shared singleton providers.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Sets up the eleven subcomponent factory providers first, then the singletons. Each singleton
  // factory captures the provider fields as they stand at that moment, so any field read before
  // its own assignment would be captured as null. For example, Retrofit at 271 needs Gson from 270
  // and UserPref from 266 to be assigned already.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // These anonymous providers read nothing when created; the outer fields are read only later,
    // when a nested injector runs. That is why their position ahead of the singleton assignments
    // does not matter.
    this.messagingGalleryActivitySubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeMessagingGalleryActivity.MessagingGalleryActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuildersModule_ContributeMessagingGalleryActivity.MessagingGalleryActivitySubcomponent.Factory get() {
        return new MessagingGalleryActivitySubcomponentFactory();
      }
    };
    this.webSocketServiceSubcomponentFactoryProvider = new Provider<WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release.WebSocketServiceSubcomponent.Factory>() {
      @Override
      public WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release.WebSocketServiceSubcomponent.Factory get() {
        return new WebSocketServiceSubcomponentFactory();
      }
    };
    this.myFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release.MyFirebaseMessagingServiceSubcomponent.Factory>() {
      @Override
      public MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release.MyFirebaseMessagingServiceSubcomponent.Factory get() {
        return new MyFirebaseMessagingServiceSubcomponentFactory();
      }
    };
    this.notificationReceiverSubcomponentFactoryProvider = new Provider<NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release.NotificationReceiverSubcomponent.Factory>() {
      @Override
      public NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release.NotificationReceiverSubcomponent.Factory get() {
        return new NotificationReceiverSubcomponentFactory();
      }
    };
    this.channelListFragmentSubcomponentFactoryProvider = new Provider<ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release.ChannelListFragmentSubcomponent.Factory>() {
      @Override
      public ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release.ChannelListFragmentSubcomponent.Factory get() {
        return new ChannelListFragmentSubcomponentFactory();
      }
    };
    this.chatFragmentSubcomponentFactoryProvider = new Provider<PostFragmentBuilderModule_ContributePostFragment$sdk_release.ChatFragmentSubcomponent.Factory>() {
      @Override
      public PostFragmentBuilderModule_ContributePostFragment$sdk_release.ChatFragmentSubcomponent.Factory get() {
        return new ChatFragmentSubcomponentFactory();
      }
    };
    this.cameraPreviewFragmentSubcomponentFactoryProvider = new Provider<PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release.CameraPreviewFragmentSubcomponent.Factory>() {
      @Override
      public PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release.CameraPreviewFragmentSubcomponent.Factory get() {
        return new CameraPreviewFragmentSubcomponentFactory();
      }
    };
    this.userListFragmentSubcomponentFactoryProvider = new Provider<UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release.UserListFragmentSubcomponent.Factory>() {
      @Override
      public UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release.UserListFragmentSubcomponent.Factory get() {
        return new UserListFragmentSubcomponentFactory();
      }
    };
    this.channelMemberListFragmentSubcomponentFactoryProvider = new Provider<ChannelMemberListFragmentBuilderModule_Contribute$sdk_release.ChannelMemberListFragmentSubcomponent.Factory>() {
      @Override
      public ChannelMemberListFragmentBuilderModule_Contribute$sdk_release.ChannelMemberListFragmentSubcomponent.Factory get() {
        return new ChannelMemberListFragmentSubcomponentFactory();
      }
    };
    this.syncServiceSubcomponentFactoryProvider = new Provider<SyncServiceBuilderModule_Contribute$sdk_release.SyncServiceSubcomponent.Factory>() {
      @Override
      public SyncServiceBuilderModule_Contribute$sdk_release.SyncServiceSubcomponent.Factory get() {
        return new SyncServiceSubcomponentFactory();
      }
    };
    this.forwardFragmentSubcomponentFactoryProvider = new Provider<ForwardFragmentBuilderModule_Contribute$sdk_release.ForwardFragmentSubcomponent.Factory>() {
      @Override
      public ForwardFragmentBuilderModule_Contribute$sdk_release.ForwardFragmentSubcomponent.Factory get() {
        return new ForwardFragmentSubcomponentFactory();
      }
    };
    // Must come before the singleton providers, because UserPref, Room, SyncPref, PostService and
    // Context all take this provider as input.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck makes the first get() run the AppModule method and return that same object on
    // every later get(). Its locking ensures that two threads racing on the first call still end
    // up with one instance.
    this.provideUserPref$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideUserPref$sdk_releaseFactory.create(appModuleParam, applicationProvider));
    // Room is assigned before the three DAO providers at 268, 269 and 278, which all derive from
    // this single database.
    this.provideRoom$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideRoom$sdk_releaseFactory.create(appModuleParam, applicationProvider));
    this.provideChannelDaoProvider = DoubleCheck.provider(AppModule_ProvideChannelDaoFactory.create(appModuleParam, provideRoom$sdk_releaseProvider));
    this.provideUserDaoProvider = DoubleCheck.provider(AppModule_ProvideUserDaoFactory.create(appModuleParam, provideRoom$sdk_releaseProvider));
    // Gson takes no inputs beyond the module, so it can be built without any other provider.
    this.provideGson$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideGson$sdk_releaseFactory.create(appModuleParam));
    // Retrofit depends on Gson and UserPref, and must itself precede the API providers at 272,
    // 275, 277, 280, 283 and 284.
    this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModuleParam, provideGson$sdk_releaseProvider, provideUserPref$sdk_releaseProvider));
    this.provideUserApiProvider = DoubleCheck.provider(AppModule_ProvideUserApiFactory.create(appModuleParam, provideRetrofitProvider));
    // SyncPref is placed just before UserService, its first consumer at 274.
    this.provideSyncPref$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideSyncPref$sdk_releaseFactory.create(appModuleParam, applicationProvider));
    // UserService takes UserDao, UserApi, UserPref and SyncPref; all four fields are assigned
    // above this line.
    this.provideUserService$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideUserService$sdk_releaseFactory.create(appModuleParam, provideUserDaoProvider, provideUserApiProvider, provideUserPref$sdk_releaseProvider, provideSyncPref$sdk_releaseProvider));
    this.provideChannelApiProvider = DoubleCheck.provider(AppModule_ProvideChannelApiFactory.create(appModuleParam, provideRetrofitProvider));
    // ChannelService depends on UserService, so the order here must keep 274 ahead of it. On a
    // first ChannelService.get(), the chain runs as follows. ChannelDao builds Room from the
    // Application. UserService builds UserDao on that same Room, and UserApi builds Retrofit,
    // which in turn builds Gson and UserPref. SyncPref is built, and ChannelApi reuses the
    // Retrofit just made. Each object is created once.
    this.provideChannelService$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideChannelService$sdk_releaseFactory.create(appModuleParam, provideChannelDaoProvider, provideUserService$sdk_releaseProvider, provideUserPref$sdk_releaseProvider, provideSyncPref$sdk_releaseProvider, provideChannelApiProvider));
    this.providePostApiProvider = DoubleCheck.provider(AppModule_ProvidePostApiFactory.create(appModuleParam, provideRetrofitProvider));
    this.providePostDaoProvider = DoubleCheck.provider(AppModule_ProvidePostDaoFactory.create(appModuleParam, provideRoom$sdk_releaseProvider));
    // PostService sits on top of ChannelService, so it also pulls in the whole user and channel
    // chain the first time it is requested.
    this.providePostService$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvidePostService$sdk_releaseFactory.create(appModuleParam, applicationProvider, provideUserPref$sdk_releaseProvider, provideChannelService$sdk_releaseProvider, providePostApiProvider, providePostDaoProvider));
    this.provideFileApiProvider = DoubleCheck.provider(AppModule_ProvideFileApiFactory.create(appModuleParam, provideRetrofitProvider));
    this.provideFileService$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideFileService$sdk_releaseFactory.create(appModuleParam, provideFileApiProvider, provideUserPref$sdk_releaseProvider));
    // The worker factory is assigned after both PostService and FileService, its two service
    // inputs.
    this.provideWorkerFactoryProvider = DoubleCheck.provider(AppModule_ProvideWorkerFactoryFactory.create(appModuleParam, provideUserPref$sdk_releaseProvider, providePostService$sdk_releaseProvider, provideFileService$sdk_releaseProvider));
    // The auth API and the team API and service have no consumers in the root graph other than
    // MessagingApplication, so they can come this late.
    this.provideAuthApiProvider = DoubleCheck.provider(AppModule_ProvideAuthApiFactory.create(appModuleParam, provideRetrofitProvider));
    this.provideTeamApiProvider = DoubleCheck.provider(AppModule_ProvideTeamApiFactory.create(appModuleParam, provideRetrofitProvider));
    this.provideTeamService$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideTeamService$sdk_releaseFactory.create(appModuleParam, provideTeamApiProvider, provideUserPref$sdk_releaseProvider));
    // Assigned last because no singleton above depends on it; only the nested fragment injectors
    // read it, and they run after initialize returns.
    this.provideContext$sdk_releaseProvider = DoubleCheck.provider(AppModule_ProvideContext$sdk_releaseFactory.create(appModuleParam, applicationProvider));
  }

  // MessagingApplication is the only object this component injects directly; every other Android
  // class goes through the dispatcher table.
  @Override
  public void inject(MessagingApplication application) {
    injectMessagingApplication(application);
  }

  // Sets the dispatcher first, then ten shared objects. Each get() builds its chain on first use
  // and returns the cached instance afterward, so most calls after the first few only hand back
  // existing objects.
  private MessagingApplication injectMessagingApplication(MessagingApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    // On a first call, this get() builds UserPref, the full PostService chain (ChannelService,
    // UserService, Room, Retrofit, Gson, SyncPref) and FileService. Of the remaining lines, the
    // auth API at 299 and TeamService at 301 still create new objects; the rest reuse what was
    // built here.
    MessagingApplication_MembersInjector.injectWorkerFactory(instance, provideWorkerFactoryProvider.get());
    MessagingApplication_MembersInjector.injectChannelService(instance, provideChannelService$sdk_releaseProvider.get());
    MessagingApplication_MembersInjector.injectPostService(instance, providePostService$sdk_releaseProvider.get());
    MessagingApplication_MembersInjector.injectAuthenticationApi(instance, provideAuthApiProvider.get());
    MessagingApplication_MembersInjector.injectSyncPref(instance, provideSyncPref$sdk_releaseProvider.get());
    MessagingApplication_MembersInjector.injectTeamService(instance, provideTeamService$sdk_releaseProvider.get());
    MessagingApplication_MembersInjector.injectUserPref(instance, provideUserPref$sdk_releaseProvider.get());
    MessagingApplication_MembersInjector.injectDb(instance, provideRoom$sdk_releaseProvider.get());
    MessagingApplication_MembersInjector.injectUserService(instance, provideUserService$sdk_releaseProvider.get());
    MessagingApplication_MembersInjector.injectFileService(instance, provideFileService$sdk_releaseProvider.get());
    return instance;
  }

  // create rejects a null instance with a NullPointerException before building the nested
  // injector. The instance itself is not kept.
  private final class MessagingGalleryActivitySubcomponentFactory implements ActivityBuildersModule_ContributeMessagingGalleryActivity.MessagingGalleryActivitySubcomponent.Factory {
    @Override
    public ActivityBuildersModule_ContributeMessagingGalleryActivity.MessagingGalleryActivitySubcomponent create(
        MessagingGalleryActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MessagingGalleryActivitySubcomponentImpl(instance);
    }
  }

  // Holds no state of its own; inject reads the outer component's singleton providers directly.
  private final class MessagingGalleryActivitySubcomponentImpl implements ActivityBuildersModule_ContributeMessagingGalleryActivity.MessagingGalleryActivitySubcomponent {
    private MessagingGalleryActivitySubcomponentImpl(MessagingGalleryActivity instance) {
    }

    @Override
    public void inject(MessagingGalleryActivity instance) {
      injectMessagingGalleryActivity(instance);
    }

    private MessagingGalleryActivity injectMessagingGalleryActivity(
        MessagingGalleryActivity instance) {
      // The activity receives the shared PostService and UserPref, plus its own new dispatcher
      // over the same eleven-entry table.
      MessagingGalleryActivity_MembersInjector.injectPostService(instance, providePostService$sdk_releaseProvider.get());
      MessagingGalleryActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MessagingGalleryActivity_MembersInjector.injectUserPref(instance, provideUserPref$sdk_releaseProvider.get());
      return instance;
    }
  }

  // Same pattern as the gallery factory: a null service is rejected, and the nested injector keeps
  // nothing from it.
  private final class WebSocketServiceSubcomponentFactory implements WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release.WebSocketServiceSubcomponent.Factory {
    @Override
    public WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release.WebSocketServiceSubcomponent create(
        WebSocketService instance) {
      Preconditions.checkNotNull(instance);
      return new WebSocketServiceSubcomponentImpl(instance);
    }
  }

  private final class WebSocketServiceSubcomponentImpl implements WebSocketServiceBuilderModule_ContributeWebSocketService$sdk_release.WebSocketServiceSubcomponent {
    private WebSocketServiceSubcomponentImpl(WebSocketService instance) {
    }

    @Override
    public void inject(WebSocketService instance) {
      injectWebSocketService(instance);
    }

    /**
     * WebSocketService receives the same Gson instance that Retrofit uses, along with the three
     * shared services and UserPref. It gets no dispatcher.
     */
    private WebSocketService injectWebSocketService(WebSocketService instance) {
      WebSocketService_MembersInjector.injectGson(instance, provideGson$sdk_releaseProvider.get());
      WebSocketService_MembersInjector.injectPostService(instance, providePostService$sdk_releaseProvider.get());
      WebSocketService_MembersInjector.injectChannelService(instance, provideChannelService$sdk_releaseProvider.get());
      WebSocketService_MembersInjector.injectUserPref(instance, provideUserPref$sdk_releaseProvider.get());
      WebSocketService_MembersInjector.injectUserService(instance, provideUserService$sdk_releaseProvider.get());
      return instance;
    }
  }

  // A null instance is rejected here before any injection happens.
  private final class MyFirebaseMessagingServiceSubcomponentFactory implements MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release.MyFirebaseMessagingServiceSubcomponent.Factory {
    @Override
    public MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release.MyFirebaseMessagingServiceSubcomponent create(
        MyFirebaseMessagingService instance) {
      Preconditions.checkNotNull(instance);
      return new MyFirebaseMessagingServiceSubcomponentImpl(instance);
    }
  }

  private final class MyFirebaseMessagingServiceSubcomponentImpl implements MyFirebaseMessagingServiceModule_ContributeWebSocketService$sdk_release.MyFirebaseMessagingServiceSubcomponent {
    private MyFirebaseMessagingServiceSubcomponentImpl(MyFirebaseMessagingService instance) {
    }

    @Override
    public void inject(MyFirebaseMessagingService instance) {
      injectMyFirebaseMessagingService(instance);
    }

    /**
     * Only the user and post services and UserPref are set; the Firebase service gets no channel
     * service and no dispatcher.
     */
    private MyFirebaseMessagingService injectMyFirebaseMessagingService(
        MyFirebaseMessagingService instance) {
      MyFirebaseMessagingService_MembersInjector.injectUserService(instance, provideUserService$sdk_releaseProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectPostService(instance, providePostService$sdk_releaseProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectUserPref(instance, provideUserPref$sdk_releaseProvider.get());
      return instance;
    }
  }

  // A null receiver is rejected with a NullPointerException; the nested injector keeps no
  // reference to it.
  private final class NotificationReceiverSubcomponentFactory implements NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release.NotificationReceiverSubcomponent.Factory {
    @Override
    public NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release.NotificationReceiverSubcomponent create(
        NotificationReceiver instance) {
      Preconditions.checkNotNull(instance);
      return new NotificationReceiverSubcomponentImpl(instance);
    }
  }

  private final class NotificationReceiverSubcomponentImpl implements NotificationReceiverModule_ContributeNotificationReceiverModule$sdk_release.NotificationReceiverSubcomponent {
    private NotificationReceiverSubcomponentImpl(NotificationReceiver instance) {
    }

    @Override
    public void inject(NotificationReceiver instance) {
      injectNotificationReceiver(instance);
    }

    /**
     * The receiver gets the post, channel and user services and UserPref, all the same instances
     * the application holds.
     */
    private NotificationReceiver injectNotificationReceiver(NotificationReceiver instance) {
      NotificationReceiver_MembersInjector.injectPostService(instance, providePostService$sdk_releaseProvider.get());
      NotificationReceiver_MembersInjector.injectChannelService(instance, provideChannelService$sdk_releaseProvider.get());
      NotificationReceiver_MembersInjector.injectUserPref(instance, provideUserPref$sdk_releaseProvider.get());
      NotificationReceiver_MembersInjector.injectUserService(instance, provideUserService$sdk_releaseProvider.get());
      return instance;
    }
  }

  // A null fragment is rejected; unlike the post, user and member fragment factories, this one
  // builds no extra module.
  private final class ChannelListFragmentSubcomponentFactory implements ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release.ChannelListFragmentSubcomponent.Factory {
    @Override
    public ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release.ChannelListFragmentSubcomponent create(
        ChannelListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChannelListFragmentSubcomponentImpl(instance);
    }
  }

  // Keeps one unscoped view model provider, so each get() builds a new ChannelListViewModel from
  // five shared inputs.
  private final class ChannelListFragmentSubcomponentImpl implements ChannelListFragmentBuilderModule_ContributeChannelListFragment$sdk_release.ChannelListFragmentSubcomponent {
    private Provider<ChannelListViewModel> channelListViewModelProvider;

    private ChannelListFragmentSubcomponentImpl(ChannelListFragment instance) {
      initialize(instance);
    }

    /**
     * The map has a single key, so the ViewModelProviderFactory built from it knows only
     * ChannelListViewModel.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ChannelListViewModel.class, (Provider) channelListViewModelProvider);
    }

    /**
     * A new factory is built on every call; each fragment injection gets its own instance around
     * the same view model provider.
     */
    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChannelListFragment instance) {
      // The view model factory captures the outer provider fields. Those fields are all set by the
      // time any nested injector exists, because the outer constructor runs initialize first.
      this.channelListViewModelProvider = ChannelListViewModel_Factory.create(provideUserService$sdk_releaseProvider, provideChannelService$sdk_releaseProvider, providePostService$sdk_releaseProvider, provideUserPref$sdk_releaseProvider, provideContext$sdk_releaseProvider);
    }

    @Override
    public void inject(ChannelListFragment instance) {
      injectChannelListFragment(instance);
    }

    /**
     * Sets the dispatcher before the view model provider factory, matching the order used by the
     * other fragments.
     */
    private ChannelListFragment injectChannelListFragment(ChannelListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ChannelListFragment_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      return instance;
    }
  }

  // Each nested injector gets its own new PostModule, which is passed to the data source and
  // repository factories below.
  private final class ChatFragmentSubcomponentFactory implements PostFragmentBuilderModule_ContributePostFragment$sdk_release.ChatFragmentSubcomponent.Factory {
    @Override
    public PostFragmentBuilderModule_ContributePostFragment$sdk_release.ChatFragmentSubcomponent create(
        ChatFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatFragmentSubcomponentImpl(new PostModule(), instance);
    }
  }

  // Three unscoped providers form the chain data source → repository → view model. Each view model
  // built through them therefore gets a fresh repository and a fresh data source, while the
  // services inside stay shared.
  private final class ChatFragmentSubcomponentImpl implements PostFragmentBuilderModule_ContributePostFragment$sdk_release.ChatFragmentSubcomponent {
    private Provider<PostRemoteDataSource> providePostRemoteDataSource$sdk_releaseProvider;

    private Provider<PostRepository> providePostRepository$sdk_releaseProvider;

    private Provider<PostViewModel> postViewModelProvider;

    private ChatFragmentSubcomponentImpl(PostModule postModuleParam, ChatFragment instance) {
      initialize(postModuleParam, instance);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(PostViewModel.class, (Provider) postViewModelProvider);
    }

    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PostModule postModuleParam, final ChatFragment instance) {
      // The data source must be assigned before the repository, and the repository before the view
      // model, because each factory captures the previous field.
      this.providePostRemoteDataSource$sdk_releaseProvider = PostModule_ProvidePostRemoteDataSource$sdk_releaseFactory.create(postModuleParam, provideUserPref$sdk_releaseProvider, providePostApiProvider, provideChannelApiProvider);
      this.providePostRepository$sdk_releaseProvider = PostModule_ProvidePostRepository$sdk_releaseFactory.create(postModuleParam, providePostRemoteDataSource$sdk_releaseProvider, providePostService$sdk_releaseProvider, provideChannelService$sdk_releaseProvider, provideUserPref$sdk_releaseProvider);
      // PostViewModel takes six inputs: Context, UserPref, the per-fragment repository, and the
      // three shared services.
      this.postViewModelProvider = PostViewModel_Factory.create(provideContext$sdk_releaseProvider, provideUserPref$sdk_releaseProvider, providePostRepository$sdk_releaseProvider, providePostService$sdk_releaseProvider, provideChannelService$sdk_releaseProvider, provideUserService$sdk_releaseProvider);
    }

    @Override
    public void inject(ChatFragment instance) {
      injectChatFragment(instance);
    }

    /**
     * The chat fragment receives only a dispatcher and a one-entry factory keyed by PostViewModel.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ChatFragment_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      return instance;
    }
  }

  // Uses a new PostModule too, so the camera preview's post graph is separate from the chat
  // fragment's.
  private final class CameraPreviewFragmentSubcomponentFactory implements PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release.CameraPreviewFragmentSubcomponent.Factory {
    @Override
    public PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release.CameraPreviewFragmentSubcomponent create(
        CameraPreviewFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CameraPreviewFragmentSubcomponentImpl(new PostModule(), instance);
    }
  }

  // Repeats the chat fragment's data source, repository and view model wiring line for line. A
  // change to PostViewModel's inputs must be made in both places.
  private final class CameraPreviewFragmentSubcomponentImpl implements PostFragmentBuilderModule_ContributeCameraPreviewFragment$sdk_release.CameraPreviewFragmentSubcomponent {
    private Provider<PostRemoteDataSource> providePostRemoteDataSource$sdk_releaseProvider;

    private Provider<PostRepository> providePostRepository$sdk_releaseProvider;

    private Provider<PostViewModel> postViewModelProvider;

    private CameraPreviewFragmentSubcomponentImpl(PostModule postModuleParam,
        CameraPreviewFragment instance) {
      initialize(postModuleParam, instance);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(PostViewModel.class, (Provider) postViewModelProvider);
    }

    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PostModule postModuleParam, final CameraPreviewFragment instance) {
      // Same order rule as the chat injector: data source, then repository, then view model.
      this.providePostRemoteDataSource$sdk_releaseProvider = PostModule_ProvidePostRemoteDataSource$sdk_releaseFactory.create(postModuleParam, provideUserPref$sdk_releaseProvider, providePostApiProvider, provideChannelApiProvider);
      this.providePostRepository$sdk_releaseProvider = PostModule_ProvidePostRepository$sdk_releaseFactory.create(postModuleParam, providePostRemoteDataSource$sdk_releaseProvider, providePostService$sdk_releaseProvider, provideChannelService$sdk_releaseProvider, provideUserPref$sdk_releaseProvider);
      this.postViewModelProvider = PostViewModel_Factory.create(provideContext$sdk_releaseProvider, provideUserPref$sdk_releaseProvider, providePostRepository$sdk_releaseProvider, providePostService$sdk_releaseProvider, provideChannelService$sdk_releaseProvider, provideUserService$sdk_releaseProvider);
    }

    @Override
    public void inject(CameraPreviewFragment instance) {
      injectCameraPreviewFragment(instance);
    }

    /**
     * The camera preview fragment also gets its own dispatcher and a factory keyed by
     * PostViewModel.
     */
    private CameraPreviewFragment injectCameraPreviewFragment(CameraPreviewFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      CameraPreviewFragment_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      return instance;
    }
  }

  // A new UserModule is created for each nested injector, which the data source and repository
  // factories take as input.
  private final class UserListFragmentSubcomponentFactory implements UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release.UserListFragmentSubcomponent.Factory {
    @Override
    public UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release.UserListFragmentSubcomponent create(
        UserListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UserListFragmentSubcomponentImpl(new UserModule(), instance);
    }
  }

  // The user list chain is unscoped: each UserListViewModel gets a new repository and data source.
  private final class UserListFragmentSubcomponentImpl implements UserListFragmentBuilderModule_ContributeUserListFragment$sdk_release.UserListFragmentSubcomponent {
    private Provider<UserRemoteDataSource> provideUserRemoteDataSource$sdk_releaseProvider;

    private Provider<UserRepository> provideUserRepository$sdk_releaseProvider;

    private Provider<UserListViewModel> userListViewModelProvider;

    private UserListFragmentSubcomponentImpl(UserModule userModuleParam, UserListFragment instance) {
      initialize(userModuleParam, instance);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(UserListViewModel.class, (Provider) userListViewModelProvider);
    }

    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UserModule userModuleParam, final UserListFragment instance) {
      // The remote data source is built from the channel API and UserPref, not from the user API.
      this.provideUserRemoteDataSource$sdk_releaseProvider = UserModule_ProvideUserRemoteDataSource$sdk_releaseFactory.create(userModuleParam, provideUserPref$sdk_releaseProvider, provideChannelApiProvider);
      // The repository takes the shared Room database directly rather than the UserDao provider,
      // so it reaches the same database through a different path.
      this.provideUserRepository$sdk_releaseProvider = UserModule_ProvideUserRepository$sdk_releaseFactory.create(userModuleParam, provideRoom$sdk_releaseProvider, provideUserPref$sdk_releaseProvider, provideUserRemoteDataSource$sdk_releaseProvider);
      this.userListViewModelProvider = UserListViewModel_Factory.create(provideUserRepository$sdk_releaseProvider);
    }

    @Override
    public void inject(UserListFragment instance) {
      injectUserListFragment(instance);
    }

    /**
     * Beyond the dispatcher and factory, the fragment gets the shared database, UserPref and
     * channel API, which are the same instances its repository works with.
     */
    private UserListFragment injectUserListFragment(UserListFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      UserListFragment_MembersInjector.injectDb(instance, provideRoom$sdk_releaseProvider.get());
      UserListFragment_MembersInjector.injectConfig(instance, provideUserPref$sdk_releaseProvider.get());
      UserListFragment_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      UserListFragment_MembersInjector.injectChannelApi(instance, provideChannelApiProvider.get());
      return instance;
    }
  }

  // A new ChannelMemberListModule is created for each nested injector.
  private final class ChannelMemberListFragmentSubcomponentFactory implements ChannelMemberListFragmentBuilderModule_Contribute$sdk_release.ChannelMemberListFragmentSubcomponent.Factory {
    @Override
    public ChannelMemberListFragmentBuilderModule_Contribute$sdk_release.ChannelMemberListFragmentSubcomponent create(
        ChannelMemberListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChannelMemberListFragmentSubcomponentImpl(new ChannelMemberListModule(), instance);
    }
  }

  // Three unscoped providers again, chained data source → repository → view model.
  private final class ChannelMemberListFragmentSubcomponentImpl implements ChannelMemberListFragmentBuilderModule_Contribute$sdk_release.ChannelMemberListFragmentSubcomponent {
    private Provider<ChannelMemberListRemoteDataSource> provideChannelMemberListRemoteDataSource$sdk_releaseProvider;

    private Provider<ChannelMemberListRepository> provideChannelMemberListRepository$sdk_releaseProvider;

    private Provider<ChannelMemberListViewModel> channelMemberListViewModelProvider;

    private ChannelMemberListFragmentSubcomponentImpl(ChannelMemberListModule channelMemberListModuleParam,
        ChannelMemberListFragment instance) {
      initialize(channelMemberListModuleParam, instance);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ChannelMemberListViewModel.class, (Provider) channelMemberListViewModelProvider);
    }

    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChannelMemberListModule channelMemberListModuleParam,
        final ChannelMemberListFragment instance) {
      // The data source takes the channel API and UserPref. The repository at 642 takes only this
      // data source, and the view model at 643 takes only the repository.
      this.provideChannelMemberListRemoteDataSource$sdk_releaseProvider = ChannelMemberListModule_ProvideChannelMemberListRemoteDataSource$sdk_releaseFactory.create(channelMemberListModuleParam, provideChannelApiProvider, provideUserPref$sdk_releaseProvider);
      this.provideChannelMemberListRepository$sdk_releaseProvider = ChannelMemberListModule_ProvideChannelMemberListRepository$sdk_releaseFactory.create(channelMemberListModuleParam, provideChannelMemberListRemoteDataSource$sdk_releaseProvider);
      this.channelMemberListViewModelProvider = ChannelMemberListViewModel_Factory.create(provideChannelMemberListRepository$sdk_releaseProvider);
    }

    @Override
    public void inject(ChannelMemberListFragment instance) {
      injectChannelMemberListFragment(instance);
    }

    private ChannelMemberListFragment injectChannelMemberListFragment(
        ChannelMemberListFragment instance) {
      // The fragment gets the dispatcher, the one-entry factory, and UserPref set directly.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ChannelMemberListFragment_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      ChannelMemberListFragment_MembersInjector.injectUserPref(instance, provideUserPref$sdk_releaseProvider.get());
      return instance;
    }
  }

  // A null service is rejected before the nested injector is built.
  private final class SyncServiceSubcomponentFactory implements SyncServiceBuilderModule_Contribute$sdk_release.SyncServiceSubcomponent.Factory {
    @Override
    public SyncServiceBuilderModule_Contribute$sdk_release.SyncServiceSubcomponent create(
        SyncService instance) {
      Preconditions.checkNotNull(instance);
      return new SyncServiceSubcomponentImpl(instance);
    }
  }

  private final class SyncServiceSubcomponentImpl implements SyncServiceBuilderModule_Contribute$sdk_release.SyncServiceSubcomponent {
    private SyncServiceSubcomponentImpl(SyncService instance) {
    }

    @Override
    public void inject(SyncService instance) {
      injectSyncService(instance);
    }

    /**
     * SyncService receives only the post, channel and user services, with no dispatcher and no
     * preferences.
     */
    private SyncService injectSyncService(SyncService instance) {
      SyncService_MembersInjector.injectPostService(instance, providePostService$sdk_releaseProvider.get());
      SyncService_MembersInjector.injectChannelService(instance, provideChannelService$sdk_releaseProvider.get());
      SyncService_MembersInjector.injectUserService(instance, provideUserService$sdk_releaseProvider.get());
      return instance;
    }
  }

  // No module is created here; the view model's inputs all come from the outer component.
  private final class ForwardFragmentSubcomponentFactory implements ForwardFragmentBuilderModule_Contribute$sdk_release.ForwardFragmentSubcomponent.Factory {
    @Override
    public ForwardFragmentBuilderModule_Contribute$sdk_release.ForwardFragmentSubcomponent create(
        ForwardFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ForwardFragmentSubcomponentImpl(instance);
    }
  }

  // The single unscoped provider builds a new ForwardViewModel on each get().
  private final class ForwardFragmentSubcomponentImpl implements ForwardFragmentBuilderModule_Contribute$sdk_release.ForwardFragmentSubcomponent {
    private Provider<ForwardViewModel> forwardViewModelProvider;

    private ForwardFragmentSubcomponentImpl(ForwardFragment instance) {
      initialize(instance);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ForwardViewModel.class, (Provider) forwardViewModelProvider);
    }

    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ForwardFragment instance) {
      // The forward view model takes Context, the channel and post services, and UserPref.
      this.forwardViewModelProvider = ForwardViewModel_Factory.create(provideContext$sdk_releaseProvider, provideChannelService$sdk_releaseProvider, providePostService$sdk_releaseProvider, provideUserPref$sdk_releaseProvider);
    }

    @Override
    public void inject(ForwardFragment instance) {
      injectForwardFragment(instance);
    }

    /**
     * Sets the dispatcher, then the factory keyed by ForwardViewModel.
     */
    private ForwardFragment injectForwardFragment(ForwardFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ForwardFragment_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      return instance;
    }
  }

  // Holds the Application until build(); it is the only required input.
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects a null Application at once with a NullPointerException, so build() never sees a
      // null passed in here.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // If application(...) was never called, the field is still null, and this check throws
      // IllegalStateException instead of building a graph.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() creates a new AppModule and component. Two builds therefore produce two
      // independent graphs, each with its own database, Retrofit client and services.
      return new DaggerAppComponent(new AppModule(), application);
    }
  }
}
