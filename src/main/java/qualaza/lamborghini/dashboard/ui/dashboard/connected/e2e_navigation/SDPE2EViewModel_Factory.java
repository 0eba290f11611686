/*
 * Creates SDPE2EViewModel instances for Dagger from four providers: GoogleMapsRepository,
 * QualaZaRepository, SDPE2ERepository and UseCaseGetUserPreferences. Each get() resolves all four
 * in that order and hands them to newInstance, which calls the constructor directly, so every call
 * builds a new view model. This order differs from E2EMapViewModel_Factory, which starts with
 * QualaZaRepository and uses HereRepository instead of GoogleMapsRepository.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation;

import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SDPE2EViewModel_Factory implements Factory<SDPE2EViewModel> {
  private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  /**
   * Supplies the SDPE2ERepository, passed as the third constructor argument.
   */
  private final Provider<SDPE2ERepository> spdESDPE2ERepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public SDPE2EViewModel_Factory(Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SDPE2ERepository> spdESDPE2ERepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.spdESDPE2ERepositoryProvider = spdESDPE2ERepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public SDPE2EViewModel get() {
    return newInstance(googleMapsRepositoryProvider.get(), qualaZaRepositoryProvider.get(), spdESDPE2ERepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the four providers and resolves none of them
   * until get().
   */
  public static SDPE2EViewModel_Factory create(
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SDPE2ERepository> spdESDPE2ERepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new SDPE2EViewModel_Factory(googleMapsRepositoryProvider, qualaZaRepositoryProvider, spdESDPE2ERepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Takes already resolved dependencies, so a view model can be built without any provider.
   */
  public static SDPE2EViewModel newInstance(GoogleMapsRepository googleMapsRepository,
      QualaZaRepository qualaZaRepository, SDPE2ERepository spdESDPE2ERepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new SDPE2EViewModel(googleMapsRepository, qualaZaRepository, spdESDPE2ERepository, useCaseGetUserPreferences);
  }
}
