/*
 * Builds NewRTSViewModel objects for dependency injection. The constructor keeps two providers,
 * and get() draws one value from each and passes them to newInstance in order, repository first
 * and then the preferences use case. newInstance runs the view model constructor, create only
 * wraps the factory constructor, and newInstance also serves callers that already hold both
 * dependencies.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador;

import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewRTSViewModel_Factory implements Factory<NewRTSViewModel> {
  private final Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public NewRTSViewModel_Factory(
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.connectedVehiclesRepositoryProvider = connectedVehiclesRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public NewRTSViewModel get() {
    // Nothing is cached here, so every call queries both providers again and returns a new view
    // model.
    return newInstance(connectedVehiclesRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static NewRTSViewModel_Factory create(
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new NewRTSViewModel_Factory(connectedVehiclesRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  public static NewRTSViewModel newInstance(
      ConnectedVehiclesRepository connectedVehiclesRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new NewRTSViewModel(connectedVehiclesRepository, useCaseGetUserPreferences);
  }
}
