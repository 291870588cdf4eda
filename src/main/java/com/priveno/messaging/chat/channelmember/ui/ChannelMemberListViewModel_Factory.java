/*
 * Creates ChannelMemberListViewModel instances from a single repository provider. get() fetches a
 * repository from that provider and hands it to the view model constructor through newInstance.
 */
package com.priveno.messaging.chat.channelmember.ui;

import com.priveno.messaging.chat.channelmember.data.ChannelMemberListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelMemberListViewModel_Factory implements Factory<ChannelMemberListViewModel> {
  private final Provider<ChannelMemberListRepository> repositoryProvider;

  public ChannelMemberListViewModel_Factory(
      Provider<ChannelMemberListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChannelMemberListViewModel get() {
    // Asks the provider for a repository on every call, so each view model gets whatever instance
    // that provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static ChannelMemberListViewModel_Factory create(
      Provider<ChannelMemberListRepository> repositoryProvider) {
    return new ChannelMemberListViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model directly from a ready repository, with no provider involved.
   */
  public static ChannelMemberListViewModel newInstance(ChannelMemberListRepository repository) {
    return new ChannelMemberListViewModel(repository);
  }
}
