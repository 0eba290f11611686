/*
 * Creates ChangelogsViewModel instances for Dagger. The stored repository provider is queried on
 * every get(), and its result goes to newInstance, which calls the view model constructor. Nothing
 * is built when the factory itself is constructed.
 */
package qualaza.lamborghini.features.news.viewmodel;

import qualaza.lamborghini.core.domain.repository.ChangelogsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangelogsViewModel_Factory implements Factory<ChangelogsViewModel> {
  private final Provider<ChangelogsRepository> changelogsRepositoryProvider;

  public ChangelogsViewModel_Factory(
      Provider<ChangelogsRepository> changelogsRepositoryProvider) {
    this.changelogsRepositoryProvider = changelogsRepositoryProvider;
  }

  @Override
  public ChangelogsViewModel get() {
    return newInstance(changelogsRepositoryProvider.get());
  }

  public static ChangelogsViewModel_Factory create(
      Provider<ChangelogsRepository> changelogsRepositoryProvider) {
    return new ChangelogsViewModel_Factory(changelogsRepositoryProvider);
  }

  /**
   * Usable directly when a repository is already at hand, without going through a provider.
   */
  public static ChangelogsViewModel newInstance(ChangelogsRepository changelogsRepository) {
    return new ChangelogsViewModel(changelogsRepository);
  }
}
