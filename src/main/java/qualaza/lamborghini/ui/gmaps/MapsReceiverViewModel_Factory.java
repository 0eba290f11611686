/*
 * Builds MapsReceiverViewModel instances for dependency injection from six providers: access
 * token, Google Maps, ownership, HereRepository, SDPE2ERepository and connected vehicles. The
 * providers are stored once at construction and never reassigned. Each get call asks every
 * provider for a repository and hands all six to newInstance, which invokes the view model
 * constructor, so each get returns a new view model. The argument order is fixed throughout and
 * must match that constructor.
 */
package qualaza.lamborghini.ui.gmaps;

import qualaza.lamborghini.core.data.connected_car.HereRepository;
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository;
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapsReceiverViewModel_Factory implements Factory<MapsReceiverViewModel> {
  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<HereRepository> hereRepositoryProvider;

  private final Provider<SDPE2ERepository> sdpE2ERepositoryProvider;

  private final Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider;

  /**
   * Takes providers rather than repositories, so no repository is resolved until get runs; create
   * forwards its arguments here in this same order.
   */
  public MapsReceiverViewModel_Factory(
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<HereRepository> hereRepositoryProvider,
      Provider<SDPE2ERepository> sdpE2ERepositoryProvider,
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider) {
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.hereRepositoryProvider = hereRepositoryProvider;
    this.sdpE2ERepositoryProvider = sdpE2ERepositoryProvider;
    this.connectedVehiclesRepositoryProvider = connectedVehiclesRepositoryProvider;
  }

  @Override
  public MapsReceiverViewModel get() {
    // Providers are queried left to right, from accessTokenRepositoryProvider to
    // connectedVehiclesRepositoryProvider. If one provider throws, the providers after it are not
    // queried and no view model is built.
    return newInstance(accessTokenRepositoryProvider.get(), googleMapsRepositoryProvider.get(), ownershipRepositoryProvider.get(), hereRepositoryProvider.get(), sdpE2ERepositoryProvider.get(), connectedVehiclesRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; it forwards all six providers unchanged and in the same
   * order.
   */
  public static MapsReceiverViewModel_Factory create(
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<HereRepository> hereRepositoryProvider,
      Provider<SDPE2ERepository> sdpE2ERepositoryProvider,
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider) {
    return new MapsReceiverViewModel_Factory(accessTokenRepositoryProvider, googleMapsRepositoryProvider, ownershipRepositoryProvider, hereRepositoryProvider, sdpE2ERepositoryProvider, connectedVehiclesRepositoryProvider);
  }

  /**
   * Skips the providers entirely and passes the given repositories straight to the view model
   * constructor in the same six-argument order.
   */
  public static MapsReceiverViewModel newInstance(AccessTokenRepository accessTokenRepository,
      GoogleMapsRepository googleMapsRepository, OwnershipRepository ownershipRepository,
      HereRepository hereRepository, SDPE2ERepository sdpE2ERepository,
      ConnectedVehiclesRepository connectedVehiclesRepository) {
    return new MapsReceiverViewModel(accessTokenRepository, googleMapsRepository, ownershipRepository, hereRepository, sdpE2ERepository, connectedVehiclesRepository);
  }
}
