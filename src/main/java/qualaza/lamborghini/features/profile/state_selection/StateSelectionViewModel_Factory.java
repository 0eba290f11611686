/*
 * Builds StateSelectionViewModel instances from a states repository and a SavedStateHandle, the
 * AndroidX key-value store of saved state. The providers are stored at construction. Each get()
 * call resolves them and passes the repository first, then the handle, to newInstance, which runs
 * the constructor.
 */
package qualaza.lamborghini.features.profile.state_selection;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateSelectionViewModel_Factory implements Factory<StateSelectionViewModel> {
  private final Provider<StatesRepository> statesRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public StateSelectionViewModel_Factory(Provider<StatesRepository> statesRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.statesRepositoryProvider = statesRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public StateSelectionViewModel get() {
    // Resolving both providers per call means each view model gets a new instance with its own
    // handle from the graph.
    return newInstance(statesRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static StateSelectionViewModel_Factory create(
      Provider<StatesRepository> statesRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new StateSelectionViewModel_Factory(statesRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static path for callers that already have the repository and handle in hand.
   */
  public static StateSelectionViewModel newInstance(StatesRepository statesRepository,
      SavedStateHandle savedStateHandle) {
    return new StateSelectionViewModel(statesRepository, savedStateHandle);
  }
}
