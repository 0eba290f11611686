package qualaza.lamborghini;

import qualaza.lamborghini.core.data.LoginRepositoryImpl;
import qualaza.lamborghini.core.data.VirtualCarRepositoryImpl;
import qualaza.lamborghini.core.data.carcatalogue.CarCatalogMapper;
import qualaza.lamborghini.core.data.carcatalogue.CarCatalogueRepositoryImpl;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepositoryImpl;
import qualaza.lamborghini.core.data.club.ClubRepositoryImpl;
import qualaza.lamborghini.core.data.customercare.CustomerCareRepositoryImpl;
import qualaza.lamborghini.core.data.dealer.DealerRepositoryImpl;
import qualaza.lamborghini.core.data.events.EventsRepositoryImpl;
import qualaza.lamborghini.core.data.maps.GoogleMapsRepositoryImpl;
import qualaza.lamborghini.core.data.memories.MemoriesRepositoryImpl;
import qualaza.lamborghini.core.data.memories.MemoryMapper;
import qualaza.lamborghini.core.data.memories.MemoryRecordingRepositoryImpl;
import qualaza.lamborghini.core.data.news.NewsRepositoryImpl;
import qualaza.lamborghini.core.data.notification.NotificationMapper;
import qualaza.lamborghini.core.data.notification.NotificationsRepositoryImpl;
import qualaza.lamborghini.core.data.opportunity.AppointmentRepositoryImpl;
import qualaza.lamborghini.core.data.opportunity.OpportunityRepositoryImpl;
import qualaza.lamborghini.core.data.privacy.PrivacyMapper;
import qualaza.lamborghini.core.data.privacy.PrivacyRepositoryImpl;
import qualaza.lamborghini.core.data.roadside.RoadsideRepositoryImpl;
import qualaza.lamborghini.core.data.squadracorse.SquadraCorseRepositoryImpl;
import qualaza.lamborghini.core.data.timeline.TimelineRepositoryImpl;
import qualaza.lamborghini.core.data.under_maintenance.UnderMaintenanceRepositoryImpl;
import qualaza.lamborghini.core.db.AppointmentDao;
import qualaza.lamborghini.core.db.CarCatalogueDao;
import qualaza.lamborghini.core.db.CaringDao;
import qualaza.lamborghini.core.db.ChangelogsDao;
import qualaza.lamborghini.core.db.DealerDao;
import qualaza.lamborghini.core.db.EmissionDao;
import qualaza.lamborghini.core.db.EventsDao;
import qualaza.lamborghini.core.db.NewsDao;
import qualaza.lamborghini.core.db.PrivacyDao;
import qualaza.lamborghini.core.db.ServicesDao;
import qualaza.lamborghini.core.db.TimelineDao;
import qualaza.lamborghini.core.db.UnderMaintenanceDao;
import qualaza.lamborghini.core.db.VirtualCarDao;
import qualaza.lamborghini.core.db.memories.MemoriesDao;
import qualaza.lamborghini.core.db.notification.NotificationDao;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideAppointmentDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideCarCatalogueDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideCaringDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideChangelogsDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideDealerDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideEmissionDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideEventsDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideMemoriesDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideNewsDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideNotificationDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvidePrivacyDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideServicesDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideTimelineDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideUnderMaintenanceDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideVirtualCarDaoFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideApiServiceFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideCarServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideClubServiceFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideDealerServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideE2ENavigationServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideMediaGalleryServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideNotificationServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideOpportunityServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideTimelineServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideUnderMaintenanceApiServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideVTSServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideVirtualCarServicesFactory;
import qualaza.lamborghini.core.domain.repository.CaringRepositoryImpl;
import qualaza.lamborghini.core.domain.repository.ChangelogsRepositoryImpl;
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository;
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository;
import qualaza.lamborghini.core.networking.services.ApiInterface;
import qualaza.lamborghini.core.networking.services.CarServices;
import qualaza.lamborghini.core.networking.services.ClubService;
import qualaza.lamborghini.core.networking.services.DealerServices;
import qualaza.lamborghini.core.networking.services.MemoriesService;
import qualaza.lamborghini.core.networking.services.NotificationsServices;
import qualaza.lamborghini.core.networking.services.OpportunityServices;
import qualaza.lamborghini.core.networking.services.SPDE2ENavigationServices;
import qualaza.lamborghini.core.networking.services.TimelineServices;
import qualaza.lamborghini.core.networking.services.UnderMaintenanceService;
import qualaza.lamborghini.core.networking.services.VTSServices;
import qualaza.lamborghini.core.networking.services.VirtualCarServices;
import qualaza.lamborghini.core.systemservices.BluetoothServiceImpl;
import qualaza.lamborghini.core.systemservices.LocationServiceImpl;
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepositoryImpl;
import qualaza.lamborghini.features.media_gallery.service.MediaGalleryServices;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/*
 * Application singleton component: builds repositories, services and database access objects
 * from the application context, the shared providers and the retrofit clients.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * These provider fields are not final and have no initializer. Each must be assigned before any
   * method below that calls get() on it runs, or that call throws a NullPointerException.
   */
  private Provider<DownloadDataRepository> bindDownloadDataRepositoryProvider;

  /**
   * Read by appointmentRepositoryImpl and memoriesRepositoryImpl. Each takes whatever instance the
   * provider hands out at the moment it is constructed.
   */
  private Provider<OwnershipRepository> bindOwnershipsRepositoryProvider;

  /**
   * Needed by notificationsRepositoryImpl, which reads it eagerly when it is constructed.
   */
  private Provider<SharedPreferencesStorage> bindSharedPreferencesStorageProvider;

  /**
   * This is typed as the TimelineRepository interface. appointmentRepositoryImpl takes its
   * timeline repository from here, not from timelineRepositoryImpl(), so the two are not
   * guaranteed to be the same object.
   */
  private Provider<TimelineRepository> bindTimelineRepositoryProvider;

  /**
   * opportunityRepositoryImpl takes its virtual car repository from this provider, not from
   * virtualCarRepositoryImpl(). A change to one path does not reach the other.
   */
  private Provider<VirtualCarRepository> bindVirtualCarRepositoryProvider;

  /**
   * This is the only source of the application context. Every DAO, repository and system service
   * below reads the context through this module.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * The DAO factory is called on every invocation, and nothing is cached in this class. Each
   * caller gets whatever the factory returns for the context at that moment.
   */
  private VirtualCarDao virtualCarDao() {
    return DatabaseModule_ProvideVirtualCarDaoFactory.provideVirtualCarDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Like most network services here, this one is built on retrofitLamboAppRetrofit().
   */
  private VirtualCarServices virtualCarServices() {
    return NetworkModule_ProvideVirtualCarServicesFactory.provideVirtualCarServices(retrofitLamboAppRetrofit());
  }

  /**
   * Each call builds a new repository with its own DAO and service objects. Callers that need one
   * shared instance must keep the result themselves.
   */
  private VirtualCarRepositoryImpl virtualCarRepositoryImpl() {
    return new VirtualCarRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), virtualCarDao(), virtualCarServices());
  }

  private OpportunityServices opportunityServices() {
    return NetworkModule_ProvideOpportunityServicesFactory.provideOpportunityServices(retrofitLamboAppRetrofit());
  }

  private ApiInterface apiInterface() {
    return NetworkModule_ProvideApiServiceFactory.provideApiService(retrofitLamboAppRetrofit());
  }

  private LoginRepositoryImpl loginRepositoryImpl() {
    return new LoginRepositoryImpl(apiInterface());
  }

  private PrivacyDao privacyDao() {
    return DatabaseModule_ProvidePrivacyDaoFactory.providePrivacyDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private PrivacyRepositoryImpl privacyRepositoryImpl() {
    // A new PrivacyMapper is created for every repository instance.
    return new PrivacyRepositoryImpl(privacyDao(), contentManagementServices(), new PrivacyMapper());
  }

  private OpportunityRepositoryImpl opportunityRepositoryImpl() {
    // Calls get() on the provider while constructing the repository, so the provider must already
    // be assigned. The repository keeps that one instance, not the provider.
    return new OpportunityRepositoryImpl(opportunityServices(), bindVirtualCarRepositoryProvider.get());
  }

  private DealerDao dealerDao() {
    return DatabaseModule_ProvideDealerDaoFactory.provideDealerDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DealerServices dealerServices() {
    return NetworkModule_ProvideDealerServicesFactory.provideDealerServices(retrofitLamboAppRetrofit());
  }

  private DealerRepositoryImpl dealerRepositoryImpl() {
    return new DealerRepositoryImpl(dealerDao(), dealerServices());
  }

  private VTSServices vTSServices() {
    // VTS and car services use retrofitWithNoInterceptURLRetrofit() rather than
    // retrofitLamboAppRetrofit(). Moving either one to the other client changes which client
    // configuration its requests pass through.
    return NetworkModule_ProvideVTSServicesFactory.provideVTSServices(retrofitWithNoInterceptURLRetrofit());
  }

  private CarServices carServices() {
    return NetworkModule_ProvideCarServicesFactory.provideCarServices(retrofitWithNoInterceptURLRetrofit());
  }

  private CarCatalogueDao carCatalogueDao() {
    return DatabaseModule_ProvideCarCatalogueDaoFactory.provideCarCatalogueDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private CarCatalogueRepositoryImpl carCatalogueRepositoryImpl() {
    // bindDownloadDataRepositoryProvider is also read by newsRepositoryImpl and
    // eventsRepositoryImpl. All three fail if it is not assigned before their first call.
    return new CarCatalogueRepositoryImpl(carCatalogueDao(), contentManagementServices(), bindDownloadDataRepositoryProvider.get(), new CarCatalogMapper());
  }

  private TimelineDao timelineDao() {
    return DatabaseModule_ProvideTimelineDaoFactory.provideTimelineDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private TimelineServices timelineServices() {
    return NetworkModule_ProvideTimelineServicesFactory.provideTimelineServices(retrofitLamboAppRetrofit());
  }

  private TimelineRepositoryImpl timelineRepositoryImpl() {
    // This builds a concrete TimelineRepositoryImpl directly. It is separate from the instance
    // supplied through bindTimelineRepositoryProvider.
    return new TimelineRepositoryImpl(timelineDao(), timelineServices());
  }

  private AppointmentDao appointmentDao() {
    return DatabaseModule_ProvideAppointmentDaoFactory.provideAppointmentDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ServicesDao servicesDao() {
    return DatabaseModule_ProvideServicesDaoFactory.provideServicesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private AppointmentRepositoryImpl appointmentRepositoryImpl() {
    // Reads two providers, ownership and timeline, at construction, so both must be assigned
    // first. opportunityServices() and dealerDao() are built afresh for this call, not shared with
    // the opportunity or dealer repositories.
    return new AppointmentRepositoryImpl(opportunityServices(), appointmentDao(), bindOwnershipsRepositoryProvider.get(), bindTimelineRepositoryProvider.get(), servicesDao(), dealerDao());
  }

  private MemoriesDao memoriesDao() {
    return DatabaseModule_ProvideMemoriesDaoFactory.provideMemoriesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private MemoriesService memoriesService() {
    // Unlike most constructors here, MemoriesService takes the context as its last argument.
    return new MemoriesService(driveServiceHelper(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private MemoriesRepositoryImpl memoriesRepositoryImpl() {
    // Each repository gets a fresh MemoriesDao, MemoryMapper and MemoriesService. Only the
    // ownership repository comes from a provider.
    return new MemoriesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), memoriesDao(), new MemoryMapper(), memoriesService(), bindOwnershipsRepositoryProvider.get(), memoryStatisticsService());
  }

  private CaringDao caringDao() {
    return DatabaseModule_ProvideCaringDaoFactory.provideCaringDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private CaringRepositoryImpl caringRepositoryImpl() {
    // Pairs the caring DAO with a second DAO from picklistDao(). Both are created anew on each
    // call.
    return new CaringRepositoryImpl(caringDao(), contentManagementServices(), picklistDao());
  }

  private ChangelogsDao changelogsDao() {
    return DatabaseModule_ProvideChangelogsDaoFactory.provideChangelogsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ChangelogsRepositoryImpl changelogsRepositoryImpl() {
    return new ChangelogsRepositoryImpl(changelogsDao(), contentManagementServices());
  }

  private ClubService clubService() {
    return NetworkModule_ProvideClubServiceFactory.provideClubService(retrofitLamboAppRetrofit());
  }

  private ClubRepositoryImpl clubRepositoryImpl() {
    return new ClubRepositoryImpl(clubService());
  }

  private NotificationsServices notificationsServices() {
    return NetworkModule_ProvideNotificationServicesFactory.provideNotificationServices(retrofitLamboAppRetrofit());
  }

  private NotificationDao notificationDao() {
    return DatabaseModule_ProvideNotificationDaoFactory.provideNotificationDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private NotificationsRepositoryImpl notificationsRepositoryImpl() {
    // The repository receives the shared preferences storage from its provider at construction.
    // The provider must be assigned before the first call.
    return new NotificationsRepositoryImpl(notificationsServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindSharedPreferencesStorageProvider.get(), notificationDao(), new NotificationMapper());
  }

  private LocationServiceImpl locationServiceImpl() {
    return new LocationServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EmissionDao emissionDao() {
    return DatabaseModule_ProvideEmissionDaoFactory.provideEmissionDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EmissionRepositoryImpl emissionRepositoryImpl() {
    return new EmissionRepositoryImpl(emissionDao(), contentManagementServices());
  }

  private MemoryRecordingRepositoryImpl memoryRecordingRepositoryImpl() {
    // This calls memoriesDao() separately, so it holds a different DAO object from the one passed
    // to memoriesRepositoryImpl.
    return new MemoryRecordingRepositoryImpl(memoriesDao());
  }

  private CustomerCareRepositoryImpl customerCareRepositoryImpl() {
    // Customer care, squadra corse and roadside repositories depend only on the application
    // context. None of them reads a provider or a network client.
    return new CustomerCareRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private SquadraCorseRepositoryImpl squadraCorseRepositoryImpl() {
    return new SquadraCorseRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private RoadsideRepositoryImpl roadsideRepositoryImpl() {
    return new RoadsideRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private NewsDao newsDao() {
    return DatabaseModule_ProvideNewsDaoFactory.provideNewsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private NewsRepositoryImpl newsRepositoryImpl() {
    // News and events share the same constructor shape: DAO, content management services, download
    // data repository, then context.
    return new NewsRepositoryImpl(newsDao(), contentManagementServices(), bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EventsDao eventsDao() {
    return DatabaseModule_ProvideEventsDaoFactory.provideEventsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EventsRepositoryImpl eventsRepositoryImpl() {
    return new EventsRepositoryImpl(eventsDao(), contentManagementServices(), bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private SPDE2ENavigationServices sPDE2ENavigationServices() {
    // This is the only service here built on retrofitSpindoxRetrofit(). Its requests do not go
    // through either of the other two clients.
    return NetworkModule_ProvideE2ENavigationServicesFactory.provideE2ENavigationServices(retrofitSpindoxRetrofit());
  }

  private UnderMaintenanceService underMaintenanceService() {
    return NetworkModule_ProvideUnderMaintenanceApiServicesFactory.provideUnderMaintenanceApiServices(retrofitLamboAppRetrofit());
  }

  private UnderMaintenanceDao underMaintenanceDao() {
    return DatabaseModule_ProvideUnderMaintenanceDaoFactory.provideUnderMaintenanceDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private UnderMaintenanceRepositoryImpl underMaintenanceRepositoryImpl() {
    // The service is passed before the DAO. This is the reverse of the dealer and timeline
    // repositories, which take the DAO first.
    return new UnderMaintenanceRepositoryImpl(underMaintenanceService(), underMaintenanceDao());
  }

  private MediaGalleryServices mediaGalleryServices() {
    return NetworkModule_ProvideMediaGalleryServicesFactory.provideMediaGalleryServices(retrofitLamboAppRetrofit());
  }

  private MediaGalleryRepositoryImpl mediaGalleryRepositoryImpl() {
    return new MediaGalleryRepositoryImpl(mediaGalleryServices());
  }

  private BluetoothServiceImpl bluetoothServiceImpl() {
    // Bluetooth and location services take only the context. Each call returns a new instance.
    return new BluetoothServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private GoogleMapsRepositoryImpl googleMapsRepositoryImpl() {
    // The maps service comes from googleMapsServices(), not from one of the Retrofit-backed
    // factory methods in this class.
    return new GoogleMapsRepositoryImpl(googleMapsServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }
}
