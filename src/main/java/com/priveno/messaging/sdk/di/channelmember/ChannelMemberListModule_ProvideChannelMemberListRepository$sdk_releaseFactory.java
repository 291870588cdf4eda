/*
 * Supplies the channel member list repository. get asks the remote data source provider for an
 * instance and passes it to ChannelMemberListModule's
 * provideChannelMemberListRepository$sdk_release. The repository's only declared input is that
 * remote data source.
 */
package com.priveno.messaging.sdk.di.channelmember;

import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRemoteDataSource;
import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChannelMemberListModule_ProvideChannelMemberListRepository$sdk_releaseFactory implements Factory<ChannelMemberListRepository> {
  private final ChannelMemberListModule module;

  private final Provider<ChannelMemberListRemoteDataSource> remoteDataSourceProvider;

  /**
   * The remote data source provider is kept, not resolved here, so no data source is built until
   * get is first called.
   */
  public ChannelMemberListModule_ProvideChannelMemberListRepository$sdk_releaseFactory(
      ChannelMemberListModule module,
      Provider<ChannelMemberListRemoteDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChannelMemberListRepository get() {
    // Each get call asks the provider for a data source again; whether it returns a new one or a
    // shared one depends on the provider passed in.
    return provideChannelMemberListRepository$sdk_release(module, remoteDataSourceProvider.get());
  }

  public static ChannelMemberListModule_ProvideChannelMemberListRepository$sdk_releaseFactory create(
      ChannelMemberListModule module,
      Provider<ChannelMemberListRemoteDataSource> remoteDataSourceProvider) {
    return new ChannelMemberListModule_ProvideChannelMemberListRepository$sdk_releaseFactory(module, remoteDataSourceProvider);
  }

  public static ChannelMemberListRepository provideChannelMemberListRepository$sdk_release(
      ChannelMemberListModule instance, ChannelMemberListRemoteDataSource remoteDataSource) {
    // A null repository from the module throws a NullPointerException with this message rather
    // than being returned.
    return Preconditions.checkNotNull(instance.provideChannelMemberListRepository$sdk_release(remoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
