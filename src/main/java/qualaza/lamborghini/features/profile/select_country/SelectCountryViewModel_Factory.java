/*
 * Builds SelectCountryViewModel instances for the dependency graph from a country repository and a
 * maps repository. The two providers are stored once at construction. Each get() call asks both
 * for a value and hands them, country first, to newInstance, which calls the view-model
 * constructor directly.
 */
package qualaza.lamborghini.features.profile.select_country;

import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectCountryViewModel_Factory implements Factory<SelectCountryViewModel> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

  public SelectCountryViewModel_Factory(Provider<CountryRepository> countryRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
  }

  @Override
  public SelectCountryViewModel get() {
    // The providers are resolved on every call, not at construction, so scoping stays with the
    // providers and each call returns a new view model.
    return newInstance(countryRepositoryProvider.get(), googleMapsRepositoryProvider.get());
  }

  public static SelectCountryViewModel_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider) {
    return new SelectCountryViewModel_Factory(countryRepositoryProvider, googleMapsRepositoryProvider);
  }

  /**
   * Static path that needs no factory object, for callers that already hold both repositories.
   */
  public static SelectCountryViewModel newInstance(CountryRepository countryRepository,
      GoogleMapsRepository googleMapsRepository) {
    return new SelectCountryViewModel(countryRepository, googleMapsRepository);
  }
}
