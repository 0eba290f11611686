/*
 * Builds DashboardLoadingViewModel instances for Dagger from a single ConnectedVehiclesRepository
 * provider. get() resolves the provider and calls newInstance, which invokes the constructor
 * directly, so each get() creates a fresh view model, while create() only wraps the provider in a
 * new factory.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading;

import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardLoadingViewModel_Factory implements Factory<DashboardLoadingViewModel> {
  private final Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider;

  public DashboardLoadingViewModel_Factory(
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider) {
    this.connectedVehiclesRepositoryProvider = connectedVehiclesRepositoryProvider;
  }

  @Override
  public DashboardLoadingViewModel get() {
    return newInstance(connectedVehiclesRepositoryProvider.get());
  }

  public static DashboardLoadingViewModel_Factory create(
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider) {
    return new DashboardLoadingViewModel_Factory(connectedVehiclesRepositoryProvider);
  }

  /**
   * Takes an already resolved repository, so the view model can be built without going through any
   * provider.
   */
  public static DashboardLoadingViewModel newInstance(
      ConnectedVehiclesRepository connectedVehiclesRepository) {
    return new DashboardLoadingViewModel(connectedVehiclesRepository);
  }
}
