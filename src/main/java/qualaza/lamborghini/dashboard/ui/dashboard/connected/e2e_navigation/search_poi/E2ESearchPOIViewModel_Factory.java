/*
 * Builds E2ESearchPOIViewModel objects from three providers kept in fields. get() takes one value
 * from each provider and hands all three to newInstance, which calls the view model constructor.
 * create wraps the providers in a new factory, and newInstance lets a caller pass ready instances
 * with no provider involved.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi;

import qualaza.lamborghini.core.data.connected_car.HereRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class E2ESearchPOIViewModel_Factory implements Factory<E2ESearchPOIViewModel> {
  /**
   * Providers are stored here, not resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

  private final Provider<HereRepository> hereRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public E2ESearchPOIViewModel_Factory(
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<HereRepository> hereRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
    this.hereRepositoryProvider = hereRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public E2ESearchPOIViewModel get() {
    // Java evaluates arguments left to right, so the Google Maps, Here and preferences providers
    // are asked in that order, once each per call, and every call returns a new view model.
    return newInstance(googleMapsRepositoryProvider.get(), hereRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static E2ESearchPOIViewModel_Factory create(
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<HereRepository> hereRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new E2ESearchPOIViewModel_Factory(googleMapsRepositoryProvider, hereRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  public static E2ESearchPOIViewModel newInstance(GoogleMapsRepository googleMapsRepository,
      HereRepository hereRepository, UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new E2ESearchPOIViewModel(googleMapsRepository, hereRepository, useCaseGetUserPreferences);
  }
}
