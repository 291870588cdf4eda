/*
 * Builds TeamService from a TeamApi and the user preferences. Both are resolved from their
 * providers only when get() runs and are then passed to the module, which receives built values,
 * never providers. The TeamApi provider in this graph depends on Retrofit, which itself needs Gson
 * and UserPref.
 */
package com.priveno.messaging.sdk.di;

import com.priveno.messaging.core.apis.TeamApi;
import com.priveno.messaging.core.config.UserPref;
import com.priveno.messaging.core.service.team.TeamService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTeamService$sdk_releaseFactory implements Factory<TeamService> {
  private final AppModule module;

  private final Provider<TeamApi> teamApiProvider;

  private final Provider<UserPref> userPrefProvider;

  public AppModule_ProvideTeamService$sdk_releaseFactory(AppModule module,
      Provider<TeamApi> teamApiProvider, Provider<UserPref> userPrefProvider) {
    this.module = module;
    this.teamApiProvider = teamApiProvider;
    this.userPrefProvider = userPrefProvider;
  }

  @Override
  public TeamService get() {
    // TeamApi is resolved before UserPref, since arguments are evaluated left to right.
    return provideTeamService$sdk_release(module, teamApiProvider.get(), userPrefProvider.get());
  }

  public static AppModule_ProvideTeamService$sdk_releaseFactory create(AppModule module,
      Provider<TeamApi> teamApiProvider, Provider<UserPref> userPrefProvider) {
    return new AppModule_ProvideTeamService$sdk_releaseFactory(module, teamApiProvider, userPrefProvider);
  }

  public static TeamService provideTeamService$sdk_release(AppModule instance, TeamApi teamApi,
      UserPref userPref) {
    // A null TeamService from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTeamService$sdk_release(teamApi, userPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
