/*
 * Produces UserListViewModel objects. get() pulls a UserRepository from its provider on every call
 * and passes it to the constructor, so each call yields a new view model. newInstance does the
 * same for a repository the caller already holds.
 */
package com.priveno.messaging.chat.user.ui;

import com.priveno.messaging.chat.user.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserListViewModel_Factory implements Factory<UserListViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public UserListViewModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserListViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static UserListViewModel_Factory create(Provider<UserRepository> repositoryProvider) {
    return new UserListViewModel_Factory(repositoryProvider);
  }

  public static UserListViewModel newInstance(UserRepository repository) {
    return new UserListViewModel(repository);
  }
}
