/*
 * Creates PilopaRPAViewModel objects from nine providers. They cover the application Context,
 * device information, the ownership, Pilopa, QualaZa and download-data repositories, Bluetooth and
 * location services, and a user-preferences use case. The constructor and create() only store the
 * providers, and get() pulls one value from each and hands all nine to newInstance(), which calls
 * the view model constructor. Nothing is cached, so each get() yields a new view model, while
 * sharing of the dependencies depends on the providers' own scoping.
 */
package qualaza.lamborghini.dashboard.pilopa;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;
import qualaza.lamborghini.core.systemservices.BluetoothServices;
import qualaza.lamborghini.core.systemservices.LocationServices;

import dagger.internal.Factory;

import javax.inject.Provider;

import technology.cariad.cat.genx.DeviceInformation;

public final class PilopaRPAViewModel_Factory implements Factory<PilopaRPAViewModel> {
  /**
   * This Context is passed on as applicationContext. Which Context the provider returns is decided
   * by the binding, and this class does not check it.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<DeviceInformation> deviceInformationProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PilopaRepository> pilopaRepositoryProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<BluetoothServices> bluetoothServicesProvider;

  private final Provider<LocationServices> locationServicesProvider;

  private final Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public PilopaRPAViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PilopaRepository> pilopaRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<BluetoothServices> bluetoothServicesProvider,
      Provider<LocationServices> locationServicesProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.deviceInformationProvider = deviceInformationProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pilopaRepositoryProvider = pilopaRepositoryProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.bluetoothServicesProvider = bluetoothServicesProvider;
    this.locationServicesProvider = locationServicesProvider;
    this.downloadDataRepositoryProvider = downloadDataRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public PilopaRPAViewModel get() {
    // Every provider is called on each get(), in field declaration order. If one throws, the later
    // ones are not called and no view model is built. Argument positions must follow newInstance's
    // parameter list. Because all nine types differ, a swapped pair fails to compile rather than
    // passing the wrong object.
    return newInstance(applicationContextProvider.get(), deviceInformationProvider.get(), ownershipRepositoryProvider.get(), pilopaRepositoryProvider.get(), qualaZaRepositoryProvider.get(), bluetoothServicesProvider.get(), locationServicesProvider.get(), downloadDataRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  /**
   * Allocates a new factory on every call, unlike the create() methods for the dependency-free
   * factories, which return one shared instance.
   */
  public static PilopaRPAViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PilopaRepository> pilopaRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<BluetoothServices> bluetoothServicesProvider,
      Provider<LocationServices> locationServicesProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new PilopaRPAViewModel_Factory(applicationContextProvider, deviceInformationProvider, ownershipRepositoryProvider, pilopaRepositoryProvider, qualaZaRepositoryProvider, bluetoothServicesProvider, locationServicesProvider, downloadDataRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Skips the providers entirely, so each argument reaches the view model constructor exactly as
   * given, with no lookup or null check in this class.
   */
  public static PilopaRPAViewModel newInstance(Context applicationContext,
      DeviceInformation deviceInformation, OwnershipRepository ownershipRepository,
      PilopaRepository pilopaRepository, QualaZaRepository qualaZaRepository,
      BluetoothServices bluetoothServices, LocationServices locationServices,
      DownloadDataRepository downloadDataRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new PilopaRPAViewModel(applicationContext, deviceInformation, ownershipRepository, pilopaRepository, qualaZaRepository, bluetoothServices, locationServices, downloadDataRepository, useCaseGetUserPreferences);
  }
}
