/*
 * Builds ConnectedDashboardViewModel objects for Dagger. It holds one javax.inject Provider for
 * each of the 24 constructor dependencies and resolves them all each time get() runs. The static
 * create method wraps a set of providers in a factory object. The static newInstance method takes
 * dependencies that are already resolved and calls the view model constructor directly, so both
 * paths end in the same constructor call. The constructor, create, get and newInstance all share
 * one argument order. Each get() call builds a new view model, while whether the dependencies are
 * shared between view models depends only on what each Provider returns.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.data.connected_car.HereRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;
import qualaza.lamborghini.core.domain.use_case.connected_car.UseCaseE2ENavigation;
import qualaza.lamborghini.core.systemservices.LocationServices;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends Provider, so this object can be passed wherever a
 * Provider<ConnectedDashboardViewModel> is expected, and callers get a view model by calling
 * get().
 */
public final class ConnectedDashboardViewModel_Factory implements Factory<ConnectedDashboardViewModel> {
  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  /**
   * Supplies the SavedStateHandle that is passed unchanged as the second view model constructor
   * argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UseCaseE2ENavigation> useCaseE2ENavigationProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  /**
   * Supplies the Context that newInstance places in the applicationContext position; nothing in
   * this class checks which kind of Context it is.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TelemetryRepository> telemetryRepositoryProvider;

  private final Provider<VirtualManualRepository> virtualManualRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  /**
   * Provides an OrderStatusTimeLineRepository, the eleventh argument, despite the production-style
   * field name; it is easy to confuse with the TimelineRepository provider below.
   */
  private final Provider<OrderStatusTimeLineRepository> timeLineProductionRepositoryProvider;

  /**
   * Provides a TimelineRepository, the twelfth argument; the two timeline providers must stay in
   * this order in every parameter list.
   */
  private final Provider<TimelineRepository> timelineNodesRepositoryProvider;

  private final Provider<LocationServices> locationServicesProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<DriveRecorderRepository> driveRecorderRepositoryProvider;

  private final Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  /**
   * The field and parameter use the plural memoriesRecording name while the type is
   * MemoryRecordingRepository; the name is kept as is in every signature.
   */
  private final Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  private final Provider<DynamicContentMapper> dynamicContentMapperProvider;

  private final Provider<HereRepository> hereRepositoryProvider;

  /**
   * Stores each provider without calling it, so building the factory creates no dependencies;
   * resolution waits until get() is called.
   */
  public ConnectedDashboardViewModel_Factory(
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseE2ENavigation> useCaseE2ENavigationProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<Context> applicationContextProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> timeLineProductionRepositoryProvider,
      Provider<TimelineRepository> timelineNodesRepositoryProvider,
      Provider<LocationServices> locationServicesProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<DriveRecorderRepository> driveRecorderRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider,
      Provider<HereRepository> hereRepositoryProvider) {
    // Plain assignments with no null checks; a null provider is accepted here and only fails with
    // a NullPointerException once get() dereferences it.
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.useCaseE2ENavigationProvider = useCaseE2ENavigationProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.telemetryRepositoryProvider = telemetryRepositoryProvider;
    this.virtualManualRepositoryProvider = virtualManualRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.timeLineProductionRepositoryProvider = timeLineProductionRepositoryProvider;
    this.timelineNodesRepositoryProvider = timelineNodesRepositoryProvider;
    this.locationServicesProvider = locationServicesProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.driveRecorderRepositoryProvider = driveRecorderRepositoryProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.memoriesRecordingRepositoryProvider = memoriesRecordingRepositoryProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
    this.dynamicContentMapperProvider = dynamicContentMapperProvider;
    this.hereRepositoryProvider = hereRepositoryProvider;
  }

  /**
   * Implements Provider.get; Dagger calls it whenever a ConnectedDashboardViewModel is requested
   * through this factory.
   */
  @Override
  public ConnectedDashboardViewModel get() {
    // Java evaluates the 24 provider.get() calls left to right in parameter order before
    // newInstance runs. If any provider throws, the view model constructor is never reached and
    // the dependencies resolved so far are simply dropped. For example, a failure in
    // locationServicesProvider happens after the first twelve providers have already produced
    // their objects.
    return newInstance(sharedPreferencesStorageProvider.get(), savedStateHandleProvider.get(), useCaseE2ENavigationProvider.get(), qualaZaRepositoryProvider.get(), applicationContextProvider.get(), notificationRepositoryProvider.get(), userRepositoryProvider.get(), telemetryRepositoryProvider.get(), virtualManualRepositoryProvider.get(), appointmentRepositoryProvider.get(), timeLineProductionRepositoryProvider.get(), timelineNodesRepositoryProvider.get(), locationServicesProvider.get(), ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), boardDiariesRepositoryProvider.get(), driveRecorderRepositoryProvider.get(), marketPlaceRepositoryProvider.get(), emissionRepositoryProvider.get(), memoriesRepositoryProvider.get(), memoriesRecordingRepositoryProvider.get(), appDynamicImagesRepositoryProvider.get(), dynamicContentMapperProvider.get(), hereRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory; each call allocates a
   * separate factory, unlike the key factory further on, which reuses one shared instance.
   */
  public static ConnectedDashboardViewModel_Factory create(
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseE2ENavigation> useCaseE2ENavigationProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<Context> applicationContextProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> timeLineProductionRepositoryProvider,
      Provider<TimelineRepository> timelineNodesRepositoryProvider,
      Provider<LocationServices> locationServicesProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<DriveRecorderRepository> driveRecorderRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider,
      Provider<HereRepository> hereRepositoryProvider) {
    // Forwards the providers positionally into the constructor, so swapping two arguments of the
    // same type here would silently swap which provider backs which field.
    return new ConnectedDashboardViewModel_Factory(sharedPreferencesStorageProvider, savedStateHandleProvider, useCaseE2ENavigationProvider, qualaZaRepositoryProvider, applicationContextProvider, notificationRepositoryProvider, userRepositoryProvider, telemetryRepositoryProvider, virtualManualRepositoryProvider, appointmentRepositoryProvider, timeLineProductionRepositoryProvider, timelineNodesRepositoryProvider, locationServicesProvider, ownershipRepositoryProvider, pastOwnershipRepositoryProvider, boardDiariesRepositoryProvider, driveRecorderRepositoryProvider, marketPlaceRepositoryProvider, emissionRepositoryProvider, memoriesRepositoryProvider, memoriesRecordingRepositoryProvider, appDynamicImagesRepositoryProvider, dynamicContentMapperProvider, hereRepositoryProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, skipping providers entirely; useful
   * where the caller already holds every instance, such as when constructing the object by hand.
   */
  public static ConnectedDashboardViewModel newInstance(
      SharedPreferencesStorage sharedPreferencesStorage, SavedStateHandle savedStateHandle,
      UseCaseE2ENavigation useCaseE2ENavigation, QualaZaRepository qualaZaRepository,
      Context applicationContext, NotificationRepository notificationRepository,
      UserRepository userRepository, TelemetryRepository telemetryRepository,
      VirtualManualRepository virtualManualRepository, AppointmentRepository appointmentRepository,
      OrderStatusTimeLineRepository timeLineProductionRepository,
      TimelineRepository timelineNodesRepository, LocationServices locationServices,
      OwnershipRepository ownershipRepository, PastOwnershipRepository pastOwnershipRepository,
      BoardDiariesRepository boardDiariesRepository,
      DriveRecorderRepository driveRecorderRepository, MarketPlaceRepository marketPlaceRepository,
      EmissionRepository emissionRepository, MemoriesRepository memoriesRepository,
      MemoryRecordingRepository memoriesRecordingRepository,
      AppDynamicImagesRepository appDynamicImagesRepository,
      DynamicContentMapper dynamicContentMapper, HereRepository hereRepository) {
    // Arguments are forwarded in the exact order received, with no checks, so this order must
    // track the view model constructor's parameter list.
    return new ConnectedDashboardViewModel(sharedPreferencesStorage, savedStateHandle, useCaseE2ENavigation, qualaZaRepository, applicationContext, notificationRepository, userRepository, telemetryRepository, virtualManualRepository, appointmentRepository, timeLineProductionRepository, timelineNodesRepository, locationServices, ownershipRepository, pastOwnershipRepository, boardDiariesRepository, driveRecorderRepository, marketPlaceRepository, emissionRepository, memoriesRepository, memoriesRecordingRepository, appDynamicImagesRepository, dynamicContentMapper, hereRepository);
  }
}
