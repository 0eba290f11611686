/*
 * Builds MemorySocialShareViewModel objects for Dagger from a memories-repository provider and a
 * user-preferences provider. The providers are stored once. Each get() call reads both and passes
 * them to newInstance, which calls the constructor with the repository first.
 */
package qualaza.lamborghini.features.memories.social_share;

import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemorySocialShareViewModel_Factory implements Factory<MemorySocialShareViewModel> {
  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public MemorySocialShareViewModel_Factory(
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public MemorySocialShareViewModel get() {
    // Builds a new view model on every call. Sharing depends only on how the caller scopes the
    // result.
    return newInstance(memoriesRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static MemorySocialShareViewModel_Factory create(
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new MemorySocialShareViewModel_Factory(memoriesRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model without providers.
   */
  public static MemorySocialShareViewModel newInstance(MemoriesRepository memoriesRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new MemorySocialShareViewModel(memoriesRepository, useCaseGetUserPreferences);
  }
}
