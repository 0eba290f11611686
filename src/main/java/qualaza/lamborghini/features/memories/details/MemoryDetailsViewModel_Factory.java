/*
 * Creates MemoryDetailsViewModel objects from five dependency providers. The constructor stores
 * the providers, and each get call draws one value from every provider and passes them to
 * newInstance, which calls the view model constructor. The static create builds the factory from
 * the same five providers in the same order. newInstance can also be called directly when the
 * dependencies are already at hand, which skips the providers.
 */
package qualaza.lamborghini.features.memories.details;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryDetailsViewModel_Factory implements Factory<MemoryDetailsViewModel> {
  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  private final Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  /**
   * Supplies the SavedStateHandle the view model is built with; get draws a new value from it on
   * every call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MemoryDetailsViewModel_Factory(Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.memoryRecordingRepositoryProvider = memoryRecordingRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call builds a new view model, and nothing is cached here. Whether the repositories and
   * use case are shared between view models depends on how their providers are scoped.
   */
  @Override
  public MemoryDetailsViewModel get() {
    // Values are fetched in parameter order: memories, recording, preferences, ownership, then
    // saved state.
    return newInstance(memoriesRepositoryProvider.get(), memoryRecordingRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), ownershipRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and wraps them in a new factory; no
   * provider is called until get runs.
   */
  public static MemoryDetailsViewModel_Factory create(
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MemoryDetailsViewModel_Factory(memoriesRepositoryProvider, memoryRecordingRepositoryProvider, useCaseGetUserPreferencesProvider, ownershipRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Passes the five dependencies straight to the view model constructor without null checks or
   * extra setup.
   */
  public static MemoryDetailsViewModel newInstance(MemoriesRepository memoriesRepository,
      MemoryRecordingRepository memoryRecordingRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences, OwnershipRepository ownershipRepository,
      SavedStateHandle savedStateHandle) {
    return new MemoryDetailsViewModel(memoriesRepository, memoryRecordingRepository, useCaseGetUserPreferences, ownershipRepository, savedStateHandle);
  }
}
