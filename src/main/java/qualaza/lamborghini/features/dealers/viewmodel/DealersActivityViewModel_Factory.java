/*
 * Builds DealersActivityViewModel instances for Dagger from eleven dependencies. Nine of them are
 * repositories: country, Squadra Corse, roadside, dealer, appointment, ownership, past ownership,
 * Google Maps and user. The other two are UseCaseGetUserPreferences and LocationServices. The
 * factory stores one Provider per dependency and resolves them only inside get(), so no dependency
 * is created while the factory is built. create() wraps providers into a factory. newInstance()
 * calls the constructor with ready-made values.
 */
package qualaza.lamborghini.features.dealers.viewmodel;

import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.roadside.RoadsideRepository;
import qualaza.lamborghini.core.domain.repository.squadracorse.SquadraCorseRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;
import qualaza.lamborghini.core.systemservices.LocationServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealersActivityViewModel_Factory implements Factory<DealersActivityViewModel> {
  /**
   * Each field holds the provider for one constructor argument. The fields are declared, assigned
   * and read in that constructor's parameter order.
   */
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<SquadraCorseRepository> squadraCorseRepositoryProvider;

  private final Provider<RoadsideRepository> roadsideRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocationServices> locationServicesProvider;

  /**
   * The constructor only stores the eleven providers; it calls none of them.
   */
  public DealersActivityViewModel_Factory(Provider<CountryRepository> countryRepositoryProvider,
      Provider<SquadraCorseRepository> squadraCorseRepositoryProvider,
      Provider<RoadsideRepository> roadsideRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocationServices> locationServicesProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.squadraCorseRepositoryProvider = squadraCorseRepositoryProvider;
    this.roadsideRepositoryProvider = roadsideRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.locationServicesProvider = locationServicesProvider;
  }

  @Override
  public DealersActivityViewModel get() {
    // Each call resolves all eleven providers and constructs a new view model. The arguments are
    // passed positionally. For example, countryRepositoryProvider feeds the first parameter and
    // locationServicesProvider the eleventh. OwnershipRepository and PastOwnershipRepository are
    // distinct types, so swapping those two would not compile. A reordered constructor signature
    // must be mirrored here, in create() and in newInstance().
    return newInstance(countryRepositoryProvider.get(), squadraCorseRepositoryProvider.get(), roadsideRepositoryProvider.get(), dealerRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), appointmentRepositoryProvider.get(), ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), googleMapsRepositoryProvider.get(), userRepositoryProvider.get(), locationServicesProvider.get());
  }

  /**
   * Returns a fresh factory for the given providers on every call; nothing is cached.
   */
  public static DealersActivityViewModel_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<SquadraCorseRepository> squadraCorseRepositoryProvider,
      Provider<RoadsideRepository> roadsideRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocationServices> locationServicesProvider) {
    return new DealersActivityViewModel_Factory(countryRepositoryProvider, squadraCorseRepositoryProvider, roadsideRepositoryProvider, dealerRepositoryProvider, useCaseGetUserPreferencesProvider, appointmentRepositoryProvider, ownershipRepositoryProvider, pastOwnershipRepositoryProvider, googleMapsRepositoryProvider, userRepositoryProvider, locationServicesProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies, bypassing the providers; the
   * parameter order must match the view model's constructor exactly.
   */
  public static DealersActivityViewModel newInstance(CountryRepository countryRepository,
      SquadraCorseRepository squadraCorseRepository, RoadsideRepository roadsideRepository,
      DealerRepository dealerRepository, UseCaseGetUserPreferences useCaseGetUserPreferences,
      AppointmentRepository appointmentRepository, OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository, GoogleMapsRepository googleMapsRepository,
      UserRepository userRepository, LocationServices locationServices) {
    // Passes every argument straight through in the same order; this method does no null checks.
    return new DealersActivityViewModel(countryRepository, squadraCorseRepository, roadsideRepository, dealerRepository, useCaseGetUserPreferences, appointmentRepository, ownershipRepository, pastOwnershipRepository, googleMapsRepository, userRepository, locationServices);
  }
}
