/*
 * Builds SpinOperationsViewModel instances for Dagger. The constructor stores one Provider for
 * each of the two repositories. Each get() call pulls a value from both providers and passes them
 * to newInstance, which calls the view model constructor. create() is the static entry point that
 * wires the providers in, while newInstance can be called directly when both repositories are
 * already in hand.
 */
package qualaza.lamborghini.features.biometric_auth.view_models;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpinOperationsViewModel_Factory implements Factory<SpinOperationsViewModel> {
  private final Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  public SpinOperationsViewModel_Factory(
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    this.connectedVehiclesRepositoryProvider = connectedVehiclesRepositoryProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
  }

  @Override
  public SpinOperationsViewModel get() {
    // The providers are read on every call, not once at construction. Whether two view models
    // share a repository instance therefore depends on how each repository binding is scoped.
    return newInstance(connectedVehiclesRepositoryProvider.get(), qualaZaRepositoryProvider.get());
  }

  public static SpinOperationsViewModel_Factory create(
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    return new SpinOperationsViewModel_Factory(connectedVehiclesRepositoryProvider, qualaZaRepositoryProvider);
  }

  public static SpinOperationsViewModel newInstance(
      ConnectedVehiclesRepository connectedVehiclesRepository,
      QualaZaRepository qualaZaRepository) {
    return new SpinOperationsViewModel(connectedVehiclesRepository, qualaZaRepository);
  }
}
