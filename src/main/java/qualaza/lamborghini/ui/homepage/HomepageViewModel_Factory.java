/*
 * Builds HomepageViewModel instances for Dagger from thirty Provider objects, one per constructor
 * dependency. The providers are stored when the factory is made and are not touched again until
 * get() runs. On each get() the factory asks every provider for a value and hands the results, in
 * a fixed order, to newInstance, which calls the view model constructor. create is the static way
 * to wrap a set of providers in a factory, and newInstance lets a caller that already holds all
 * thirty dependencies build the view model without any provider. The factory keeps no state beyond
 * the providers and caches nothing between calls.
 */
package qualaza.lamborghini.ui.homepage;

import android.content.Context;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.CaringRepository;
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository;
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository;
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;
import qualaza.lamborghini.core.domain.use_case.LogoutUseCase;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory means the dependency graph calls get() whenever it needs a
 * HomepageViewModel; the class is final and its only state is the thirty final provider fields
 * below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomepageViewModel_Factory implements Factory<HomepageViewModel> {
  // Each field holds a Provider rather than the dependency itself, so building the factory
  // resolves nothing; resolution waits until get() calls each provider. The fields are declared in
  // the same order as the constructor parameters and the arguments get() passes on, which keeps
  // the four parallel lists easy to check against each other.
  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationRepository> notificationsRepositoryProvider;

  private final Provider<PilopaRepository> pilopaRepositoryProvider;

  private final Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider;

  private final Provider<TelemetryRepository> telemetryRepositoryProvider;

  private final Provider<VirtualCarRepository> virtualCarRepositoryProvider;

  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  // The field name says memories while the type is MemoryRecordingRepository; wiring goes by
  // parameter position and type, so the name has no effect on what is injected.
  private final Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<VirtualManualRepository> virtualManualRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<OrderStatusTimeLineRepository> orderStatusTimeLineRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<CarCatalogueRepository> carCatalogueRepositoryProvider;

  private final Provider<CaringRepository> caringRepositoryProvider;

  private final Provider<ChangelogsRepository> changelogsRepositoryProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  private final Provider<DynamicContentMapper> dynamicContentMapperProvider;

  // Supplies the Context passed to the view model as applicationContext; which Context arrives,
  // and how long it lives, depends entirely on the binding behind this provider, not on this
  // class.
  private final Provider<Context> applicationContextProvider;

  private final Provider<UnderMaintenanceRepository> underMaintenanceRepositoryProvider;

  // Stores the thirty providers exactly as given, with no null check; a null provider is only
  // noticed later, when get() calls it and the call throws NullPointerException.
  public HomepageViewModel_Factory(Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationsRepositoryProvider,
      Provider<PilopaRepository> pilopaRepositoryProvider,
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<VirtualCarRepository> virtualCarRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> orderStatusTimeLineRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider,
      Provider<CaringRepository> caringRepositoryProvider,
      Provider<ChangelogsRepository> changelogsRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider,
      Provider<Context> applicationContextProvider,
      Provider<UnderMaintenanceRepository> underMaintenanceRepositoryProvider) {
    // Assignments pair each parameter with the field of the same name. Adding a dependency means
    // adding a field, a parameter here and in create, a provider call in get() and a parameter in
    // newInstance, each placed at the same position in its list so the orders stay aligned.
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.pilopaRepositoryProvider = pilopaRepositoryProvider;
    this.connectedVehiclesRepositoryProvider = connectedVehiclesRepositoryProvider;
    this.telemetryRepositoryProvider = telemetryRepositoryProvider;
    this.virtualCarRepositoryProvider = virtualCarRepositoryProvider;
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.memoriesRecordingRepositoryProvider = memoriesRecordingRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.virtualManualRepositoryProvider = virtualManualRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.orderStatusTimeLineRepositoryProvider = orderStatusTimeLineRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.downloadDataRepositoryProvider = downloadDataRepositoryProvider;
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.carCatalogueRepositoryProvider = carCatalogueRepositoryProvider;
    this.caringRepositoryProvider = caringRepositoryProvider;
    this.changelogsRepositoryProvider = changelogsRepositoryProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
    this.dynamicContentMapperProvider = dynamicContentMapperProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.underMaintenanceRepositoryProvider = underMaintenanceRepositoryProvider;
  }

  // Every call queries all thirty providers again and builds a new HomepageViewModel; whether the
  // repositories it receives are shared with other objects or freshly made is decided by each
  // provider's own binding, not here.
  @Override
  public HomepageViewModel get() {
    // Java evaluates these arguments left to right, so providers are queried from
    // logoutUseCaseProvider through underMaintenanceRepositoryProvider. If, for example, the ninth
    // one, telemetryRepositoryProvider, throws, the eight before it have already run, the
    // twenty-one after it never do, and no view model is built.
    return newInstance(logoutUseCaseProvider.get(), sharedPreferencesStorageProvider.get(), ownershipRepositoryProvider.get(), newsRepositoryProvider.get(), userRepositoryProvider.get(), notificationsRepositoryProvider.get(), pilopaRepositoryProvider.get(), connectedVehiclesRepositoryProvider.get(), telemetryRepositoryProvider.get(), virtualCarRepositoryProvider.get(), memoriesRepositoryProvider.get(), memoriesRecordingRepositoryProvider.get(), dealerRepositoryProvider.get(), virtualManualRepositoryProvider.get(), appointmentRepositoryProvider.get(), eventsRepositoryProvider.get(), translationsRepositoryProvider.get(), orderStatusTimeLineRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), downloadDataRepositoryProvider.get(), boardDiariesRepositoryProvider.get(), marketPlaceRepositoryProvider.get(), emissionRepositoryProvider.get(), carCatalogueRepositoryProvider.get(), caringRepositoryProvider.get(), changelogsRepositoryProvider.get(), appDynamicImagesRepositoryProvider.get(), dynamicContentMapperProvider.get(), applicationContextProvider.get(), underMaintenanceRepositoryProvider.get());
  }

  // Static entry point that only forwards its thirty providers to the constructor; it adds no
  // validation and returns a new factory on each call, so two calls with the same providers give
  // two separate factories.
  public static HomepageViewModel_Factory create(Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationsRepositoryProvider,
      Provider<PilopaRepository> pilopaRepositoryProvider,
      Provider<ConnectedVehiclesRepository> connectedVehiclesRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<VirtualCarRepository> virtualCarRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> orderStatusTimeLineRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider,
      Provider<CaringRepository> caringRepositoryProvider,
      Provider<ChangelogsRepository> changelogsRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider,
      Provider<Context> applicationContextProvider,
      Provider<UnderMaintenanceRepository> underMaintenanceRepositoryProvider) {
    // Arguments are passed by position; since all thirty parameter types are different Provider
    // types, swapping two of them fails to compile instead of wiring the wrong dependency.
    return new HomepageViewModel_Factory(logoutUseCaseProvider, sharedPreferencesStorageProvider, ownershipRepositoryProvider, newsRepositoryProvider, userRepositoryProvider, notificationsRepositoryProvider, pilopaRepositoryProvider, connectedVehiclesRepositoryProvider, telemetryRepositoryProvider, virtualCarRepositoryProvider, memoriesRepositoryProvider, memoriesRecordingRepositoryProvider, dealerRepositoryProvider, virtualManualRepositoryProvider, appointmentRepositoryProvider, eventsRepositoryProvider, translationsRepositoryProvider, orderStatusTimeLineRepositoryProvider, pastOwnershipRepositoryProvider, downloadDataRepositoryProvider, boardDiariesRepositoryProvider, marketPlaceRepositoryProvider, emissionRepositoryProvider, carCatalogueRepositoryProvider, caringRepositoryProvider, changelogsRepositoryProvider, appDynamicImagesRepositoryProvider, dynamicContentMapperProvider, applicationContextProvider, underMaintenanceRepositoryProvider);
  }

  // Builds the view model from ready-made dependencies without touching any provider, so a caller
  // can supply its own instances directly; get() also ends here after resolving its providers.
  public static HomepageViewModel newInstance(LogoutUseCase logoutUseCase,
      SharedPreferencesStorage sharedPreferencesStorage, OwnershipRepository ownershipRepository,
      NewsRepository newsRepository, UserRepository userRepository,
      NotificationRepository notificationsRepository, PilopaRepository pilopaRepository,
      ConnectedVehiclesRepository connectedVehiclesRepository,
      TelemetryRepository telemetryRepository, VirtualCarRepository virtualCarRepository,
      MemoriesRepository memoriesRepository,
      MemoryRecordingRepository memoriesRecordingRepository, DealerRepository dealerRepository,
      VirtualManualRepository virtualManualRepository, AppointmentRepository appointmentRepository,
      EventsRepository eventsRepository, TranslationsRepository translationsRepository,
      OrderStatusTimeLineRepository orderStatusTimeLineRepository,
      PastOwnershipRepository pastOwnershipRepository,
      DownloadDataRepository downloadDataRepository,
      BoardDiariesRepository boardDiariesRepository, MarketPlaceRepository marketPlaceRepository,
      EmissionRepository emissionRepository, CarCatalogueRepository carCatalogueRepository,
      CaringRepository caringRepository, ChangelogsRepository changelogsRepository,
      AppDynamicImagesRepository appDynamicImagesRepository,
      DynamicContentMapper dynamicContentMapper, Context applicationContext,
      UnderMaintenanceRepository underMaintenanceRepository) {
    // Arguments go in by position, so this list must follow HomepageViewModel's constructor
    // parameter order; every value, including a null, is passed straight through without checks.
    return new HomepageViewModel(logoutUseCase, sharedPreferencesStorage, ownershipRepository, newsRepository, userRepository, notificationsRepository, pilopaRepository, connectedVehiclesRepository, telemetryRepository, virtualCarRepository, memoriesRepository, memoriesRecordingRepository, dealerRepository, virtualManualRepository, appointmentRepository, eventsRepository, translationsRepository, orderStatusTimeLineRepository, pastOwnershipRepository, downloadDataRepository, boardDiariesRepository, marketPlaceRepository, emissionRepository, carCatalogueRepository, caringRepository, changelogsRepository, appDynamicImagesRepository, dynamicContentMapper, applicationContext, underMaintenanceRepository);
  }
}
