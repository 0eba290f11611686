package qualaza.lamborghini;

import qualaza.lamborghini.core.data.LoginRepositoryImpl;
import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.MarketPlaceRepositoryIml;
import qualaza.lamborghini.core.data.VirtualCarRepositoryImpl;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository;
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepositoryImpl;
import qualaza.lamborghini.core.data.carcatalogue.CarCatalogueRepositoryImpl;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepositoryImpl;
import qualaza.lamborghini.core.data.club.ClubRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.ConnectedVehiclesRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.QuartettRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.pilopa.PilopaRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.telemetry.TelemetryRepositoryImpl;
import qualaza.lamborghini.core.data.customercare.CustomerCareRepositoryImpl;
import qualaza.lamborghini.core.data.dealer.DealerRepositoryImpl;
import qualaza.lamborghini.core.data.downloaddata.DownloadDataRepositoryImpl;
import qualaza.lamborghini.core.data.events.EventsRepositoryImpl;
import qualaza.lamborghini.core.data.localdata.CountryRepositoryImpl;
import qualaza.lamborghini.core.data.localdata.LanguageRepositoryImpl;
import qualaza.lamborghini.core.data.localdata.StatesRepositoryImpl;
import qualaza.lamborghini.core.data.maps.GoogleMapsRepositoryImpl;
import qualaza.lamborghini.core.data.memories.MemoriesRepositoryImpl;
import qualaza.lamborghini.core.data.memories.MemoryRecordingRepositoryImpl;
import qualaza.lamborghini.core.data.news.NewsRepositoryImpl;
import qualaza.lamborghini.core.data.notification.NotificationsRepositoryImpl;
import qualaza.lamborghini.core.data.opportunity.AppointmentRepositoryImpl;
import qualaza.lamborghini.core.data.opportunity.OpportunityRepositoryImpl;
import qualaza.lamborghini.core.data.ordertimeline.OrderStatusTimeLineRepositoryImpl;
import qualaza.lamborghini.core.data.ownership.OwnershipRepositoryImpl;
import qualaza.lamborghini.core.data.ownership.PastOwnershipRepositoryImpl;
import qualaza.lamborghini.core.data.privacy.PrivacyRepositoryImpl;
import qualaza.lamborghini.core.data.roadside.RoadsideRepositoryImpl;
import qualaza.lamborghini.core.data.squadracorse.SquadraCorseRepositoryImpl;
import qualaza.lamborghini.core.data.storage.AccessTokenRepositoryImpl;
import qualaza.lamborghini.core.data.storage.SharedPreferencesStorageImpl;
import qualaza.lamborghini.core.data.timeline.TimelineRepositoryImpl;
import qualaza.lamborghini.core.data.translations.TranslationsRepositoryImpl;
import qualaza.lamborghini.core.data.under_maintenance.UnderMaintenanceRepositoryImpl;
import qualaza.lamborghini.core.data.user.AddressMapper;
import qualaza.lamborghini.core.data.user.UserMapper;
import qualaza.lamborghini.core.data.user.UserRepositoryImpl;
import qualaza.lamborghini.core.data.virtualmanual.VirtualManualRepositoryImpl;
import qualaza.lamborghini.core.db.CoreDatabase;
import qualaza.lamborghini.core.db.PicklistDao;
import qualaza.lamborghini.core.db.UserDao;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideDatabaseFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvidePicklistDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideUserDaoFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideGsonConverterFactoryFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideOkHttpClientLamboAppFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideOkHttpClientLamboAppWithoutPinningFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvidePhraseServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitWithAuthIntercepterFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideUserApiServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvidesAuthInterceptorFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvidesLoggingInterceptorFactory;
import qualaza.lamborghini.core.domain.repository.CaringRepository;
import qualaza.lamborghini.core.domain.repository.CaringRepositoryImpl;
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository;
import qualaza.lamborghini.core.domain.repository.ChangelogsRepositoryImpl;
import qualaza.lamborghini.core.domain.repository.ClubsRepository;
import qualaza.lamborghini.core.domain.repository.LoginRepository;
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository;
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository;
import qualaza.lamborghini.core.domain.repository.customercare.CustomerCareRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository;
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository;
import qualaza.lamborghini.core.domain.repository.privacy.PrivacyRepository;
import qualaza.lamborghini.core.domain.repository.roadside.RoadsideRepository;
import qualaza.lamborghini.core.domain.repository.squadracorse.SquadraCorseRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;
import qualaza.lamborghini.core.networking.interceptor.AuthInterceptor;
import qualaza.lamborghini.core.networking.services.PhraseServices;
import qualaza.lamborghini.core.networking.services.UserServices;
import qualaza.lamborghini.core.systemservices.BluetoothServiceImpl;
import qualaza.lamborghini.core.systemservices.BluetoothServices;
import qualaza.lamborghini.core.systemservices.LocationServiceImpl;
import qualaza.lamborghini.core.systemservices.LocationServices;
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepository;
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepositoryImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import technology.cariad.cat.genx.DeviceInformation;
import technology.cariad.cat.mbbauth.AppInformation;

/**
 * This is the application-wide Hilt singleton component. It owns the ApplicationContextModule and
 * a Provider for each repository, system service and SDK information object it can supply.
 * Instances are only made through builder(), because the constructor is private.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
    /**
     * Each binding has a Provider field, and callers must go through the field rather than the
     * matching private helper. These fields are not final and stay null until assigned, so a
     * helper that calls get() on one, such as authInterceptor or addressMapper, throws
     * NullPointerException if it runs first. Interface-typed bind* fields and concrete *Impl
     * fields come in pairs, like bindAccessTokenRepositoryProvider and
     * accessTokenRepositoryImplProvider; changing one without the other can make the interface
     * binding and the concrete binding yield different objects.
     */
    private Provider<AccessTokenRepositoryImpl> accessTokenRepositoryImplProvider;
    private Provider<AppDynamicImagesRepositoryImpl> appDynamicImagesRepositoryImplProvider;
    private Provider<AppointmentRepositoryImpl> appointmentRepositoryImplProvider;
    private Provider<AccessTokenRepository> bindAccessTokenRepositoryProvider;
    private Provider<AppDynamicImagesRepository> bindAppDynamicImagesRepositoryProvider;
    private Provider<AppointmentRepository> bindAppointmentRepositoryProvider;
    private Provider<BluetoothServices> bindBluetoothServicesProvider;
    private Provider<BoardDiariesGDriveRepository> bindBoardDiariesGDriveRepositoryProvider;
    private Provider<BoardDiariesRepository> bindBoardDiariesRepositoryProvider;
    private Provider<CarCatalogueRepository> bindCarCatalogueRepositoryProvider;
    private Provider<CaringRepository> bindCaringRepositoryProvider;
    private Provider<ChangelogsRepository> bindChangelogsRepositoryProvider;
    private Provider<ClubsRepository> bindClubRepositoryProvider;
    private Provider<CountryRepository> bindCountriesRepositoryProvider;
    private Provider<CustomerCareRepository> bindCustomerCareRepositoryProvider;
    private Provider<DealerRepository> bindDealersRepositoryProvider;
    private Provider<DownloadDataRepository> bindDownloadDataRepositoryProvider;
    private Provider<DriveRecorderRepository> bindDriveRecorderRepositoryProvider;
    private Provider<EmissionRepository> bindEmissionRepositotyProvider;
    private Provider<EventsRepository> bindEventsRepositoryProvider;
    private Provider<GoogleMapsRepository> bindGoogleMapsRepositoryProvider;
    private Provider<LanguageRepository> bindLanguageRepositoryProvider;
    private Provider<LocationServices> bindLocationServicesProvider;
    private Provider<LoginRepository> bindLoginRepositoryProvider;
    private Provider<MarketPlaceRepository> bindMarketPlaceRepositoryProvider;
    private Provider<MediaGalleryRepository> bindMediaGalleryRepositoryProvider;
    private Provider<MemoriesRepository> bindMemoriesRepositoryProvider;
    private Provider<MemoryRecordingRepository> bindMemoryRecordingRepositoryProvider;
    private Provider<NewsRepository> bindNewsRepositoryProvider;
    private Provider<NotificationRepository> bindNotificationRepositoryProvider;
    private Provider<OpportunityRepository> bindOpportunityRepositoryProvider;
    private Provider<OrderStatusTimeLineRepository> bindOrderTimeLineRepositoryProvider;
    private Provider<OwnershipRepository> bindOwnershipsRepositoryProvider;
    private Provider<PastOwnershipRepository> bindPastOwnershipsRepositoryProvider;
    private Provider<PilopaRepository> bindPilopaRepositoryProvider;
    private Provider<PrivacyRepository> bindPrivacyRepositoryProvider;
    private Provider<QuartettRepository> bindQuartettRepositoryProvider;
    private Provider<RoadsideRepository> bindRoadsideRepositoryProvider;
    private Provider<SharedPreferencesStorage> bindSharedPreferencesStorageProvider;
    private Provider<SquadraCorseRepository> bindSquadraCorseRepositoryProvider;
    private Provider<StatesRepository> bindStatesRepositoryProvider;
    private Provider<TelemetryRepository> bindTelemetryRepositoryProvider;
    private Provider<TimelineRepository> bindTimelineRepositoryProvider;
    private Provider<TranslationsRepository> bindTranslationsRepositoryProvider;
    private Provider<UnderMaintenanceRepository> bindUnderMaintenanceRepositoryProvider;
    private Provider<UserRepository> bindUserRepositoryProvider;
    private Provider<ConnectedVehiclesRepository> bindVehiclesRepositoryProvider;
    private Provider<VirtualCarRepository> bindVirtualCarRepositoryProvider;
    private Provider<VirtualManualRepository> bindVirtualManualRepositoryProvider;
    private Provider<BluetoothServiceImpl> bluetoothServiceImplProvider;
    private Provider<BoardDiariesGDriveRepositoryImpl> boardDiariesGDriveRepositoryImplProvider;
    private Provider<BoardDiariesRepositoryImpl> boardDiariesRepositoryImplProvider;
    private Provider<CarCatalogueRepositoryImpl> carCatalogueRepositoryImplProvider;
    private Provider<CaringRepositoryImpl> caringRepositoryImplProvider;
    private Provider<ChangelogsRepositoryImpl> changelogsRepositoryImplProvider;
    private Provider<ClubRepositoryImpl> clubRepositoryImplProvider;
    private Provider<ConnectedVehiclesRepositoryImpl> connectedVehiclesRepositoryImplProvider;
    private Provider<CountryRepositoryImpl> countryRepositoryImplProvider;
    private Provider<CustomerCareRepositoryImpl> customerCareRepositoryImplProvider;
    private Provider<DealerRepositoryImpl> dealerRepositoryImplProvider;
    private Provider<DownloadDataRepositoryImpl> downloadDataRepositoryImplProvider;
    private Provider<DriveRecorderRepositoryImpl> driveRecorderRepositoryImplProvider;
    private Provider<EmissionRepositoryImpl> emissionRepositoryImplProvider;
    private Provider<EventsRepositoryImpl> eventsRepositoryImplProvider;
    private Provider<GoogleMapsRepositoryImpl> googleMapsRepositoryImplProvider;
    private Provider<LanguageRepositoryImpl> languageRepositoryImplProvider;
    private Provider<LocationServiceImpl> locationServiceImplProvider;
    private Provider<LoginRepositoryImpl> loginRepositoryImplProvider;
    private Provider<MarketPlaceRepositoryIml> marketPlaceRepositoryImlProvider;
    private Provider<MediaGalleryRepositoryImpl> mediaGalleryRepositoryImplProvider;
    private Provider<MemoriesRepositoryImpl> memoriesRepositoryImplProvider;
    private Provider<MemoryRecordingRepositoryImpl> memoryRecordingRepositoryImplProvider;
    private Provider<NewsRepositoryImpl> newsRepositoryImplProvider;
    private Provider<NotificationsRepositoryImpl> notificationsRepositoryImplProvider;
    private Provider<OpportunityRepositoryImpl> opportunityRepositoryImplProvider;
    private Provider<OrderStatusTimeLineRepositoryImpl> orderStatusTimeLineRepositoryImplProvider;
    private Provider<OwnershipRepositoryImpl> ownershipRepositoryImplProvider;
    private Provider<PastOwnershipRepositoryImpl> pastOwnershipRepositoryImplProvider;
    private Provider<PilopaRepositoryImpl> pilopaRepositoryImplProvider;
    private Provider<PrivacyRepositoryImpl> privacyRepositoryImplProvider;
    /**
     * AppInformation and DeviceInformation have only provider fields here, with no helper methods,
     * so they can only be obtained through these providers.
     */
    private Provider<AppInformation> provideAppInformationProvider;
    private Provider<DeviceInformation> provideDeviceInformationProvider;
    private Provider<QuartettRepositoryImpl> quartettRepositoryImplProvider;
    private Provider<RoadsideRepositoryImpl> roadsideRepositoryImplProvider;
    private Provider<SharedPreferencesStorageImpl> sharedPreferencesStorageImplProvider;
    private Provider<SquadraCorseRepositoryImpl> squadraCorseRepositoryImplProvider;
    private Provider<StatesRepositoryImpl> statesRepositoryImplProvider;
    private Provider<TelemetryRepositoryImpl> telemetryRepositoryImplProvider;
    private Provider<TimelineRepositoryImpl> timelineRepositoryImplProvider;
    private Provider<TranslationsRepositoryImpl> translationsRepositoryImplProvider;
    private Provider<UnderMaintenanceRepositoryImpl> underMaintenanceRepositoryImplProvider;
    private Provider<UserRepositoryImpl> userRepositoryImplProvider;
    private Provider<VirtualCarRepositoryImpl> virtualCarRepositoryImplProvider;
    private Provider<VirtualManualRepositoryImpl> virtualManualRepositoryImplProvider;
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;
    /**
     * This field is the only source of the Context that every helper passes to repositories, DAOs
     * and network modules.
     */
    private final ApplicationContextModule applicationContextModule;

    private DaggerLamborghiniUnica_HiltComponents_SingletonC(
            ApplicationContextModule applicationContextModuleParam) {
        // The field is set before initialize runs because the private helper methods below read
        // applicationContextModule, not the constructor parameter. Any helper reached during
        // initialization would otherwise pass a null module to provideContext.
        this.applicationContextModule = applicationContextModuleParam;
        initialize(applicationContextModuleParam);
    }

    /**
     * The constructor is private, so this Builder is the only way to create the component and
     * supply its ApplicationContextModule.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every call builds a new repository with the application context. Code that needs a single
     * shared instance should use bindAccessTokenRepositoryProvider instead.
     */
    private AccessTokenRepositoryImpl accessTokenRepositoryImpl() {
        return new AccessTokenRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The token repository comes from bindAccessTokenRepositoryProvider, not from
     * accessTokenRepositoryImpl(), so the interceptor gets whatever instance that provider hands
     * out. Calling the helper directly would build a separate AccessTokenRepositoryImpl on every
     * request. Nothing here caches the interceptor: both OkHttp client helpers call this method,
     * and each call goes through the module method again.
     */
    private AuthInterceptor authInterceptor() {
        return NetworkModule_ProvidesAuthInterceptorFactory.providesAuthInterceptor(bindAccessTokenRepositoryProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * This client feeds only retrofitWithInterceptURLRetrofit, so only PhraseServices calls go
     * through it. It gets the same auth and logging interceptors as oKHttpLamboAppOkHttpClient.
     * Swapping the two clients between the Retrofit helpers changes which module builds the HTTP
     * stack for each service.
     */
    private OkHttpClient oKHttpLamboAppWithoutPinningOkHttpClient() {
        return NetworkModule_ProvideOkHttpClientLamboAppWithoutPinningFactory.provideOkHttpClientLamboAppWithoutPinning(authInterceptor(),
                NetworkModule_ProvidesLoggingInterceptorFactory.providesLoggingInterceptor(),
                ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Nothing is stored between calls, so each call to phraseServices() rebuilds this Retrofit and
     * its whole client chain.
     */
    private Retrofit retrofitWithInterceptURLRetrofit() {
        return NetworkModule_ProvideRetrofitWithAuthIntercepterFactory.provideRetrofitWithAuthIntercepter(oKHttpLamboAppWithoutPinningOkHttpClient(),
                NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory());
    }

    private PhraseServices phraseServices() {
        return NetworkModule_ProvidePhraseServicesFactory.providePhraseServices(retrofitWithInterceptURLRetrofit());
    }

    private UserDao userDao() {
        return DatabaseModule_ProvideUserDaoFactory.provideUserDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private PicklistDao picklistDao() {
        return DatabaseModule_ProvidePicklistDaoFactory.providePicklistDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * This client backs retrofitLamboAppRetrofit and so UserServices. Each call asks the module
     * for a new client along with a new auth interceptor and logging interceptor; any sharing is
     * up to NetworkModule.
     */
    private OkHttpClient oKHttpLamboAppOkHttpClient() {
        return NetworkModule_ProvideOkHttpClientLamboAppFactory.provideOkHttpClientLamboApp(authInterceptor(),
                NetworkModule_ProvidesLoggingInterceptorFactory.providesLoggingInterceptor(),
                ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Unlike retrofitWithInterceptURLRetrofit, this builder also gets the application context. The
     * two Retrofit helpers are not interchangeable, and a service moved from one to the other also
     * changes its OkHttp client.
     */
    private Retrofit retrofitLamboAppRetrofit() {
        return NetworkModule_ProvideRetrofitFactory.provideRetrofit(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                oKHttpLamboAppOkHttpClient(),
                NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory());
    }

    /**
     * Each call rebuilds the whole chain: Retrofit, OkHttp client, auth interceptor. Keep a
     * reference to the result rather than calling this repeatedly.
     */
    private UserServices userServices() {
        return NetworkModule_ProvideUserApiServicesFactory.provideUserApiServices(retrofitLamboAppRetrofit());
    }

    /**
     * The database and both DAOs are requested from DatabaseModule separately, each with only the
     * application context. Whether userDao() and picklistDao() sit on the same CoreDatabase
     * instance is decided by that module, not here.
     */
    private CoreDatabase coreDatabase() {
        return DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * This builds a new instance per call. AddressMapper and other consumers read
     * bindCountriesRepositoryProvider instead.
     */
    private CountryRepositoryImpl countryRepositoryImpl() {
        return new CountryRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private StatesRepositoryImpl statesRepositoryImpl() {
        return new StatesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Countries and states come through their bind* providers, so AddressMapper shares whatever
     * instances those providers hand out. countryRepositoryImpl() and statesRepositoryImpl() below
     * always construct new objects.
     */
    private AddressMapper addressMapper() {
        return new AddressMapper(bindCountriesRepositoryProvider.get(), bindStatesRepositoryProvider.get());
    }

    private LanguageRepositoryImpl languageRepositoryImpl() {
        return new LanguageRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * A new AddressMapper is built for every UserMapper, while the language repository comes from
     * its provider. Two UserMappers therefore never share an AddressMapper, though they may share
     * the repositories behind it.
     */
    private UserMapper userMapper() {
        return new UserMapper(addressMapper(), bindLanguageRepositoryProvider.get());
    }

    /**
     * A new storage object is built on each call with the application context. Shared use goes
     * through bindSharedPreferencesStorageProvider.
     */
    private SharedPreferencesStorageImpl sharedPreferencesStorageImpl() {
        return new SharedPreferencesStorageImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }
}
