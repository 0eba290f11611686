/*
 * Fills the six repository and storage fields of a CarFinderNativeWidget after the object is
 * created. The constructor or create stores one Provider per dependency. injectMembers then calls
 * each provider in turn and passes the result to a public static setter, which assigns the
 * widget's field directly. Because the setters are static, one field can be set alone without
 * touching the others. Providers are asked again on every injectMembers call, so repeated
 * injection may replace field values, depending on how each provider is scoped.
 */
package qualaza.lamborghini.native_widget.car_finder;

import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarFinderNativeWidget_MembersInjector implements MembersInjector<CarFinderNativeWidget> {
  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider;

  private final Provider<GoogleMapsRepository> googleMapsRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only stores the six providers; nothing is resolved until injectMembers is called.
   */
  public CarFinderNativeWidget_MembersInjector(
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.connectedVehiclesRepositoryProvider = connectedVehiclesRepositoryProvider;
    this.googleMapsRepositoryProvider = googleMapsRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Static entry point returning a new injector behind the MembersInjector interface. Parameters
   * run in the order access token, connected vehicles, maps, ownership, preferences, user,
   * matching the constructor.
   */
  public static MembersInjector<CarFinderNativeWidget> create(
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<GoogleMapsRepository> googleMapsRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CarFinderNativeWidget_MembersInjector(accessTokenRepositoryProvider, connectedVehiclesRepositoryProvider, googleMapsRepositoryProvider, ownershipRepositoryProvider, sharedPreferencesStorageProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(CarFinderNativeWidget instance) {
    // Fields are set in declaration order. If one provider throws, the fields assigned before it
    // keep their new values and the remaining ones stay as they were.
    injectAccessTokenRepository(instance, accessTokenRepositoryProvider.get());
    injectConnectedVehiclesRepository(instance, connectedVehiclesRepositoryProvider.get());
    injectGoogleMapsRepository(instance, googleMapsRepositoryProvider.get());
    injectOwnershipRepository(instance, ownershipRepositoryProvider.get());
    injectSharedPreferencesStorage(instance, sharedPreferencesStorageProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectAccessTokenRepository(CarFinderNativeWidget instance,
      AccessTokenRepository accessTokenRepository) {
    // Direct field write with no null check, so the widget's field must be accessible from this
    // package.
    instance.accessTokenRepository = accessTokenRepository;
  }

  public static void injectConnectedVehiclesRepository(CarFinderNativeWidget instance,
      ConnectedVehiclesRepository connectedVehiclesRepository) {
    instance.connectedVehiclesRepository = connectedVehiclesRepository;
  }

  public static void injectGoogleMapsRepository(CarFinderNativeWidget instance,
      GoogleMapsRepository googleMapsRepository) {
    instance.googleMapsRepository = googleMapsRepository;
  }

  public static void injectOwnershipRepository(CarFinderNativeWidget instance,
      OwnershipRepository ownershipRepository) {
    instance.ownershipRepository = ownershipRepository;
  }

  public static void injectSharedPreferencesStorage(CarFinderNativeWidget instance,
      SharedPreferencesStorage sharedPreferencesStorage) {
    // Same plain assignment as the other setters; a provider that returns null leaves the field
    // null.
    instance.sharedPreferencesStorage = sharedPreferencesStorage;
  }

  public static void injectUserRepository(CarFinderNativeWidget instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
