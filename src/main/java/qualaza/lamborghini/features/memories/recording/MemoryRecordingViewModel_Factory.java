/*
 * Builds MemoryRecordingViewModel objects for Dagger from three providers: the user-preferences
 * use case, the recording repository and a SavedStateHandle. create only wraps the providers. Each
 * get() call then pulls one value from every provider and passes them to newInstance, which calls
 * the constructor in that fixed order. Code that already holds all three dependencies can call
 * newInstance directly and skip the providers.
 */
package qualaza.lamborghini.features.memories.recording;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryRecordingViewModel_Factory implements Factory<MemoryRecordingViewModel> {
  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MemoryRecordingViewModel_Factory(
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.memoryRecordingRepositoryProvider = memoryRecordingRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MemoryRecordingViewModel get() {
    // Each call builds a separate view model. The providers are read in the constructor's
    // parameter order, and that order must change if the constructor's order changes.
    return newInstance(useCaseGetUserPreferencesProvider.get(), memoryRecordingRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static MemoryRecordingViewModel_Factory create(
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<MemoryRecordingRepository> memoryRecordingRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MemoryRecordingViewModel_Factory(useCaseGetUserPreferencesProvider, memoryRecordingRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Does no null checks of its own and forwards the arguments unchanged to the constructor.
   */
  public static MemoryRecordingViewModel newInstance(
      UseCaseGetUserPreferences useCaseGetUserPreferences,
      MemoryRecordingRepository memoryRecordingRepository, SavedStateHandle savedStateHandle) {
    return new MemoryRecordingViewModel(useCaseGetUserPreferences, memoryRecordingRepository, savedStateHandle);
  }
}
