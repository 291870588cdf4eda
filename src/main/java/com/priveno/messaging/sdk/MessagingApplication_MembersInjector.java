/*
 * Fills MessagingApplication's injected fields from providers. injectMembers asks each provider
 * for a value once and assigns it through the static inject methods. The Android injector goes
 * first, through DaggerApplication's own injector, and the application's fields follow in
 * declaration order. Each static method sets one field and can be called on its own, and create
 * builds the injector from the same eleven providers.
 */
package com.priveno.messaging.sdk;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import androidx.work.WorkerFactory;
import com.priveno.messaging.core.service.channel.ChannelService;
import com.priveno.messaging.core.service.post.PostService;
import com.priveno.messaging.core.apis.AuthenticationApi;
import com.priveno.messaging.core.config.SyncPref;
import com.priveno.messaging.core.service.team.TeamService;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.database.AppDatabase;
import com.priveno.messaging.core.service.user.UserService;
import com.priveno.messaging.core.service.FileService;

/**
 * Fills the injected fields of MessagingApplication after it has been created.
 */
public final class MessagingApplication_MembersInjector implements MembersInjector<MessagingApplication> {
  /**
   * Supplies the dispatching injector that DaggerApplication uses for activities, fragments,
   * services and receivers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Like the providers below, this one is read only inside injectMembers, so values are fetched at
   * injection time, not when the injector is built.
   */
  private final Provider<WorkerFactory> workerFactoryProvider;

  private final Provider<ChannelService> channelServiceProvider;

  private final Provider<PostService> postServiceProvider;

  private final Provider<AuthenticationApi> authenticationApiProvider;

  private final Provider<SyncPref> syncPrefProvider;

  private final Provider<TeamService> teamServiceProvider;

  private final Provider<UserPref> userPrefProvider;

  private final Provider<AppDatabase> dbProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<FileService> fileServiceProvider;

  /**
   * Only stores the providers. Nothing is fetched until injectMembers runs.
   */
  public MessagingApplication_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<WorkerFactory> workerFactoryProvider, Provider<ChannelService> channelServiceProvider, Provider<PostService> postServiceProvider, Provider<AuthenticationApi> authenticationApiProvider, Provider<SyncPref> syncPrefProvider, Provider<TeamService> teamServiceProvider, Provider<UserPref> userPrefProvider, Provider<AppDatabase> dbProvider, Provider<UserService> userServiceProvider, Provider<FileService> fileServiceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.channelServiceProvider = channelServiceProvider;
    this.postServiceProvider = postServiceProvider;
    this.authenticationApiProvider = authenticationApiProvider;
    this.syncPrefProvider = syncPrefProvider;
    this.teamServiceProvider = teamServiceProvider;
    this.userPrefProvider = userPrefProvider;
    this.dbProvider = dbProvider;
    this.userServiceProvider = userServiceProvider;
    this.fileServiceProvider = fileServiceProvider;
  }

  /**
   * Static entry point taking the eleven providers in constructor order.
   */
  public static MembersInjector<MessagingApplication> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<WorkerFactory> workerFactoryProvider, Provider<ChannelService> channelServiceProvider, Provider<PostService> postServiceProvider, Provider<AuthenticationApi> authenticationApiProvider, Provider<SyncPref> syncPrefProvider, Provider<TeamService> teamServiceProvider, Provider<UserPref> userPrefProvider, Provider<AppDatabase> dbProvider, Provider<UserService> userServiceProvider, Provider<FileService> fileServiceProvider) {
    return new MessagingApplication_MembersInjector(androidInjectorProvider, workerFactoryProvider, channelServiceProvider, postServiceProvider, authenticationApiProvider, syncPrefProvider, teamServiceProvider, userPrefProvider, dbProvider, userServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(MessagingApplication instance) {
    // The Android injector is set first, through DaggerApplication's own members injector.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each provider is asked once per injectMembers call. Whether the value is shared with other
    // injection sites depends on that provider's binding.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectChannelService(instance, channelServiceProvider.get());
    injectPostService(instance, postServiceProvider.get());
    injectAuthenticationApi(instance, authenticationApiProvider.get());
    injectSyncPref(instance, syncPrefProvider.get());
    injectTeamService(instance, teamServiceProvider.get());
    injectUserPref(instance, userPrefProvider.get());
    injectDb(instance, dbProvider.get());
    injectUserService(instance, userServiceProvider.get());
    // The file service is the last field filled. MessagingSdk.initialize in onCreate reads all of
    // these, so injection has to finish before that call.
    injectFileService(instance, fileServiceProvider.get());
  }

  /**
   * Assigns the field directly. A lateinit property's backing field is as visible as its setter,
   * which is why this assignment is possible.
   */
  public static void injectWorkerFactory(MessagingApplication instance, WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectChannelService(MessagingApplication instance, ChannelService channelService) {
    instance.channelService = channelService;
  }

  public static void injectPostService(MessagingApplication instance, PostService postService) {
    instance.postService = postService;
  }

  public static void injectAuthenticationApi(MessagingApplication instance, AuthenticationApi authenticationApi) {
    instance.authenticationApi = authenticationApi;
  }

  public static void injectSyncPref(MessagingApplication instance, SyncPref syncPref) {
    instance.syncPref = syncPref;
  }

  /**
   * Assigns the backing field of the internal Kotlin property directly.
   */
  public static void injectTeamService(MessagingApplication instance, TeamService teamService) {
    instance.teamService = teamService;
  }

  public static void injectUserPref(MessagingApplication instance, UserPref userPref) {
    instance.userPref = userPref;
  }

  /**
   * Sets the database that onCreate passes on to MessagingSdk.
   */
  public static void injectDb(MessagingApplication instance, AppDatabase db) {
    instance.db = db;
  }

  public static void injectUserService(MessagingApplication instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectFileService(MessagingApplication instance, FileService fileService) {
    instance.fileService = fileService;
  }
}
