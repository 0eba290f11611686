/*
 * Builds a DriveRecorderVideoViewModel for Dagger from two providers, one for the drive-recorder
 * repository and one for a SavedStateHandle. The constructor only stores the providers. Each get
 * call asks both for a value and hands them to newInstance, so every call yields a new view model.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DriveRecorderVideoViewModel_Factory implements Factory<DriveRecorderVideoViewModel> {
  private final Provider<DriveRecorderRepository> driveRecorderRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DriveRecorderVideoViewModel_Factory(
      Provider<DriveRecorderRepository> driveRecorderRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.driveRecorderRepositoryProvider = driveRecorderRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DriveRecorderVideoViewModel get() {
    // Providers are read in constructor-argument order, repository first and then the saved-state
    // handle.
    return newInstance(driveRecorderRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static DriveRecorderVideoViewModel_Factory create(
      Provider<DriveRecorderRepository> driveRecorderRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DriveRecorderVideoViewModel_Factory(driveRecorderRepositoryProvider, savedStateHandleProvider);
  }

  // Static path that skips the providers, for callers already holding both dependencies.
  public static DriveRecorderVideoViewModel newInstance(
      DriveRecorderRepository driveRecorderRepository, SavedStateHandle savedStateHandle) {
    return new DriveRecorderVideoViewModel(driveRecorderRepository, savedStateHandle);
  }
}
