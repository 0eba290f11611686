/*
 * Creates RemoteHeatingViewModel for Dagger from a repository provider and a SavedStateHandle
 * provider. get resolves both providers on every call and hands the values to newInstance, so each
 * request yields a new view model; create is a static alternative to the constructor.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteHeatingViewModel_Factory implements Factory<RemoteHeatingViewModel> {
  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RemoteHeatingViewModel_Factory(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RemoteHeatingViewModel get() {
    // The repository is resolved before the saved state, matching the parameter order of
    // newInstance.
    return newInstance(qualaZaRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static RemoteHeatingViewModel_Factory create(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RemoteHeatingViewModel_Factory(qualaZaRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold both values.
   */
  public static RemoteHeatingViewModel newInstance(QualaZaRepository qualaZaRepository,
      SavedStateHandle savedStateHandle) {
    return new RemoteHeatingViewModel(qualaZaRepository, savedStateHandle);
  }
}
