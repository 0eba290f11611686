/*
 * Builds SearchPoiViewModel objects from a maps-repository provider and a user-preferences
 * provider. get() fetches one value from each and passes both to newInstance, which runs the
 * constructor. create is a static way to make the factory, and newInstance accepts ready instances
 * directly.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi;

import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPoiViewModel_Factory implements Factory<SearchPoiViewModel> {
  private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public SearchPoiViewModel_Factory(Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public SearchPoiViewModel get() {
    // Each call asks both providers again, maps first and preferences second, and returns a new
    // view model; whether the dependencies are shared depends on the providers.
    return newInstance(googleMapsRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static SearchPoiViewModel_Factory create(
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new SearchPoiViewModel_Factory(googleMapsRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  public static SearchPoiViewModel newInstance(GoogleMapsRepository googleMapsRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new SearchPoiViewModel(googleMapsRepository, useCaseGetUserPreferences);
  }
}
