/*
 * Creates MemoriesListViewModel objects from five dependency providers. The constructor stores
 * them, and each get call draws one value from every provider and passes them to newInstance,
 * which calls the view model constructor. The parameter order here starts with the saved state
 * handle, unlike the details view model factory, so the two factories' argument lists are not
 * interchangeable. newInstance can be called directly with ready dependencies.
 */
package qualaza.lamborghini.features.memories.list;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoriesListViewModel_Factory implements Factory<MemoriesListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Provides a MemoryRecordingRepository despite its memories-prefixed name. Its value goes to the
   * second constructor parameter.
   */
  private final Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public MemoriesListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.memoriesRecordingRepositoryProvider = memoriesRecordingRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  /**
   * Every call builds a new view model, and nothing is cached here. Sharing of dependencies
   * between view models depends entirely on the providers' scoping.
   */
  @Override
  public MemoriesListViewModel get() {
    // Values are fetched in parameter order: saved state, recording, ownership, memories, then
    // preferences.
    return newInstance(savedStateHandleProvider.get(), memoriesRecordingRepositoryProvider.get(), ownershipRepositoryProvider.get(), memoriesRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor; no provider is called until get
   * runs.
   */
  public static MemoriesListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new MemoriesListViewModel_Factory(savedStateHandleProvider, memoriesRecordingRepositoryProvider, ownershipRepositoryProvider, memoriesRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Passes the five dependencies unchanged to the view model constructor, without null checks.
   */
  public static MemoriesListViewModel newInstance(SavedStateHandle savedStateHandle,
      MemoryRecordingRepository memoriesRecordingRepository,
      OwnershipRepository ownershipRepository, MemoriesRepository memoriesRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new MemoriesListViewModel(savedStateHandle, memoriesRecordingRepository, ownershipRepository, memoriesRepository, useCaseGetUserPreferences);
  }
}
