/*
 * Creates VTSActiveViewModel instances for Dagger from two Providers, one for the repository and
 * one for the saved state handle. get() resolves both providers at call time and hands the values
 * to newInstance, which invokes the constructor. create() builds the factory from the providers.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VTSActiveViewModel_Factory implements Factory<VTSActiveViewModel> {
  /**
   * This is held as a Provider, so resolution waits until get() is called.
   */
  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VTSActiveViewModel_Factory(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VTSActiveViewModel get() {
    // Arguments go repository first, then saved state handle, matching the constructor order.
    return newInstance(qualaZaRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static VTSActiveViewModel_Factory create(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VTSActiveViewModel_Factory(qualaZaRepositoryProvider, savedStateHandleProvider);
  }

  public static VTSActiveViewModel newInstance(QualaZaRepository qualaZaRepository,
      SavedStateHandle savedStateHandle) {
    return new VTSActiveViewModel(qualaZaRepository, savedStateHandle);
  }
}
