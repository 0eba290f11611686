package qualaza.lamborghini;

import com.google.api.services.drive.Drive;
import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.MarketPlaceRepositoryIml;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository;
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.ConnectedVehiclesRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.QuartettRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.pilopa.PilopaRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.telemetry.TelemetryRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SpecialModeMapper;
import qualaza.lamborghini.core.data.downloaddata.DownloadDataRepositoryImpl;
import qualaza.lamborghini.core.data.ordertimeline.OrderStatusTimeLineRepositoryImpl;
import qualaza.lamborghini.core.data.ownership.OwnershipRepositoryImpl;
import qualaza.lamborghini.core.data.ownership.PastOwnershipMapper;
import qualaza.lamborghini.core.data.ownership.PastOwnershipRepositoryImpl;
import qualaza.lamborghini.core.data.translations.TranslationsRepositoryImpl;
import qualaza.lamborghini.core.data.user.UserRepositoryImpl;
import qualaza.lamborghini.core.data.virtualmanual.VirtualManualRepositoryImpl;
import qualaza.lamborghini.core.db.AppDynamicImageDao;
import qualaza.lamborghini.core.db.BoardDiariesDao;
import qualaza.lamborghini.core.db.BoardDiariesTripsDao;
import qualaza.lamborghini.core.db.DownloadsDao;
import qualaza.lamborghini.core.db.DriveRecorderDao;
import qualaza.lamborghini.core.db.LabelsDao;
import qualaza.lamborghini.core.db.OrderTimeLineDao;
import qualaza.lamborghini.core.db.OwnershipDao;
import qualaza.lamborghini.core.db.PastOwnershipsDao;
import qualaza.lamborghini.core.db.TelemetryDao;
import qualaza.lamborghini.core.db.VirtualManualDao;
import qualaza.lamborghini.core.di.DatabaseModule_AppDynamicImagesDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideBoardDiariesDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideBoardDiariesTripsDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideDownloadsDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideDriveRecorderDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideLablesDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideOrderTimeLineDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideOwnershipDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvidePastOwnershipsDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideTelemetryDaoFactory;
import qualaza.lamborghini.core.di.DatabaseModule_ProvideVirtualManualDaoFactory;
import qualaza.lamborghini.core.di.GoogleDriveModule_ProvideDriveFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideBoardDiariesServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideContentManagementServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideDownloadOkHttpClientFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideDownloadServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideGoogleMapsServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideGsonConverterFactoryFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideMarketPlaceTransactionsFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideOkHttpClientFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideOwnershipApiServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitDownloadsFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitForGoogleFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitSpindoxFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideTelemetryServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideVideoDriveRecorderServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideVirtualManualServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvidesLoggingInterceptorFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvidesMemoriesStatisticsServiceFactory;
import qualaza.lamborghini.core.di.QuartettModule_ProvideAppInformationFactory;
import qualaza.lamborghini.core.di.QuartettModule_ProvideDeviceInformationFactory;
import qualaza.lamborghini.core.domain.entities.transaction.TransactionMapper;
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository;
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;
import qualaza.lamborghini.core.networking.services.BoardDiariesServicers;
import qualaza.lamborghini.core.networking.services.ContentManagementServices;
import qualaza.lamborghini.core.networking.services.DownloadServices;
import qualaza.lamborghini.core.networking.services.GoogleMapsServices;
import qualaza.lamborghini.core.networking.services.MarketPlaceTransactions;
import qualaza.lamborghini.core.networking.services.MemoryStatisticsService;
import qualaza.lamborghini.core.networking.services.OwnershipServices;
import qualaza.lamborghini.core.networking.services.TelemetryServices;
import qualaza.lamborghini.core.networking.services.VideoDriveRecorderServices;
import qualaza.lamborghini.core.networking.services.VirtualManualServices;
import qualaza.lamborghini.core.utils.gdrive.DriveServiceHelper;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import technology.cariad.cat.genx.DeviceInformation;
import technology.cariad.cat.mbbauth.AppInformation;

/**
 * Application-wide dependency graph. Each private method below builds its object on every call and
 * keeps nothing in a field, so two callers of the same method get separate results from the
 * factory they call. Objects meant to be shared across the graph are reached only through the
 * Provider fields.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * Sole source of the Context passed to every DAO, HTTP client, Drive client and repository
   * below. Each method asks the module for it again instead of caching it.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * These Provider fields must be assigned before any method below runs. Each read calls get()
   * directly with no null check, so an unset field fails at that point.
   */
  private Provider<AccessTokenRepository> bindAccessTokenRepositoryProvider;

  private Provider<SharedPreferencesStorage> bindSharedPreferencesStorageProvider;

  private Provider<UserRepository> bindUserRepositoryProvider;

  private Provider<OrderStatusTimeLineRepository> bindOrderTimeLineRepositoryProvider;

  private Provider<DownloadDataRepository> bindDownloadDataRepositoryProvider;

  private Provider<OwnershipRepository> bindOwnershipsRepositoryProvider;

  private Provider<AppInformation> provideAppInformationProvider;

  private Provider<DeviceInformation> provideDeviceInformationProvider;

  private Provider<QuartettRepository> bindQuartettRepositoryProvider;

  private Provider<PilopaRepository> bindPilopaRepositoryProvider;

  private Provider<TelemetryRepository> bindTelemetryRepositoryProvider;

  private Provider<PastOwnershipRepository> bindPastOwnershipsRepositoryProvider;

  private Provider<BoardDiariesGDriveRepository> bindBoardDiariesGDriveRepositoryProvider;

  private Provider<BoardDiariesRepository> bindBoardDiariesRepositoryProvider;

  private Provider<DriveRecorderRepository> bindDriveRecorderRepositoryProvider;

  private Provider<MarketPlaceRepository> bindMarketPlaceRepositoryProvider;

  private Provider<VirtualManualRepository> bindVirtualManualRepositoryProvider;

  /**
   * Shares the access-token and preferences storage instances through their providers, while the
   * DAOs and services are built fresh for this one repository.
   */
  private UserRepositoryImpl userRepositoryImpl() {
    return new UserRepositoryImpl(userDao(), picklistDao(), userServices(), coreDatabase(), userMapper(), bindAccessTokenRepositoryProvider.get(), bindSharedPreferencesStorageProvider.get());
  }

  private LabelsDao labelsDao() {
    return DatabaseModule_ProvideLablesDaoFactory.provideLablesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Reads the user repository through its provider, not by calling userRepositoryImpl(), so it
   * sees the same instance as other consumers of that provider.
   */
  private TranslationsRepositoryImpl translationsRepositoryImpl() {
    return new TranslationsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), phraseServices(), bindUserRepositoryProvider.get(), labelsDao(), bindSharedPreferencesStorageProvider.get());
  }

  private ContentManagementServices contentManagementServices() {
    return NetworkModule_ProvideContentManagementServicesFactory.provideContentManagementServices(retrofitLamboAppRetrofit());
  }

  private AppDynamicImageDao appDynamicImageDao() {
    return DatabaseModule_AppDynamicImagesDaoFactory.appDynamicImagesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * This client sits in the download chain only; it feeds retrofitDownloadsRetrofit() and nothing
   * else here.
   */
  private OkHttpClient oKHttpDownloadOkHttpClient() {
    return NetworkModule_ProvideDownloadOkHttpClientFactory.provideDownloadOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private Retrofit retrofitDownloadsRetrofit() {
    return NetworkModule_ProvideRetrofitDownloadsFactory.provideRetrofitDownloads(oKHttpDownloadOkHttpClient());
  }

  /**
   * Each call rebuilds the whole chain: client, then Retrofit, then service. App images, virtual
   * manual, download data and ownership each get their own chain this way.
   */
  private DownloadServices downloadServices() {
    return NetworkModule_ProvideDownloadServicesFactory.provideDownloadServices(retrofitDownloadsRetrofit());
  }

  /**
   * Content management and downloads use two different Retrofit instances. Images are listed
   * through the first and fetched through the second.
   */
  private AppDynamicImagesRepositoryImpl appDynamicImagesRepositoryImpl() {
    return new AppDynamicImagesRepositoryImpl(contentManagementServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), appDynamicImageDao(), downloadServices());
  }

  private OrderTimeLineDao orderTimeLineDao() {
    return DatabaseModule_ProvideOrderTimeLineDaoFactory.provideOrderTimeLineDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Uses the same Retrofit path as the content management service built for app images, but with
   * its own instance from contentManagementServices().
   */
  private OrderStatusTimeLineRepositoryImpl orderStatusTimeLineRepositoryImpl() {
    return new OrderStatusTimeLineRepositoryImpl(contentManagementServices(), orderTimeLineDao(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private VirtualManualDao virtualManualDao() {
    return DatabaseModule_ProvideVirtualManualDaoFactory.provideVirtualManualDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private VirtualManualServices virtualManualServices() {
    return NetworkModule_ProvideVirtualManualServicesFactory.provideVirtualManualServices(retrofitLamboAppRetrofit());
  }

  private VirtualManualRepositoryImpl virtualManualRepositoryImpl() {
    return new VirtualManualRepositoryImpl(virtualManualDao(), virtualManualServices(), downloadServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DownloadsDao downloadsDao() {
    return DatabaseModule_ProvideDownloadsDaoFactory.provideDownloadsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Downloads DAO and download service are created here and again for ownershipRepositoryImpl(),
   * so the two repositories never share those instances.
   */
  private DownloadDataRepositoryImpl downloadDataRepositoryImpl() {
    return new DownloadDataRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), downloadServices(), bindSharedPreferencesStorageProvider.get(), downloadsDao());
  }

  private OwnershipDao ownershipDao() {
    return DatabaseModule_ProvideOwnershipDaoFactory.provideOwnershipDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private OwnershipServices ownershipServices() {
    return NetworkModule_ProvideOwnershipApiServicesFactory.provideOwnershipApiServices(retrofitLamboAppRetrofit());
  }

  /**
   * Reaches the order timeline, virtual manual and download data repositories through providers,
   * not through the *Impl methods above. Ownership sits below telemetry, board diaries, market
   * place and connected vehicles in this graph. If any of those became a dependency of this
   * repository, the graph would contain a cycle.
   */
  private OwnershipRepositoryImpl ownershipRepositoryImpl() {
    return new OwnershipRepositoryImpl(ownershipDao(), ownershipServices(), downloadServices(), downloadsDao(), bindOrderTimeLineRepositoryProvider.get(), bindVirtualManualRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindDownloadDataRepositoryProvider.get());
  }

  private DeviceInformation deviceInformation() {
    return QuartettModule_ProvideDeviceInformationFactory.provideDeviceInformation(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private AppInformation appInformation() {
    return QuartettModule_ProvideAppInformationFactory.provideAppInformation(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Depends only on the access token, the context and app information. Pilopa, telemetry, board
   * diaries, drive recorder and connected vehicles all read it through
   * bindQuartettRepositoryProvider.
   */
  private QuartettRepositoryImpl quartettRepositoryImpl() {
    return new QuartettRepositoryImpl(bindAccessTokenRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAppInformationProvider.get());
  }

  /**
   * Reads device and app information through their provider fields, so it receives whatever
   * instances those fields hand out.
   */
  private PilopaRepositoryImpl pilopaRepositoryImpl() {
    return new PilopaRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideDeviceInformationProvider.get(), provideAppInformationProvider.get(), bindQuartettRepositoryProvider.get());
  }

  /**
   * Telemetry, board diaries and video drive recorder services all go through this Retrofit. It is
   * built on a different OkHttp client from the one used by the content, manual, ownership, memory
   * statistics and market place services.
   */
  private Retrofit retrofitSpindoxRetrofit() {
    return NetworkModule_ProvideRetrofitSpindoxFactory.provideRetrofitSpindox(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), oKHttpLamboAppWithoutPinningOkHttpClient(), NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory());
  }

  private TelemetryServices telemetryServices() {
    return NetworkModule_ProvideTelemetryServicesFactory.provideTelemetryServices(retrofitSpindoxRetrofit());
  }

  private TelemetryDao telemetryDao() {
    return DatabaseModule_ProvideTelemetryDaoFactory.provideTelemetryDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private TelemetryRepositoryImpl telemetryRepositoryImpl() {
    // Needs both the quartett and the ownership repository, so both providers must be ready before
    // this is built.
    return new TelemetryRepositoryImpl(bindQuartettRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), telemetryServices(), telemetryDao(), bindOwnershipsRepositoryProvider.get());
  }

  private PastOwnershipsDao pastOwnershipsDao() {
    return DatabaseModule_ProvidePastOwnershipsDaoFactory.providePastOwnershipsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private PastOwnershipRepositoryImpl pastOwnershipRepositoryImpl() {
    // PastOwnershipMapper has a no-argument constructor, so each repository built here gets its
    // own mapper.
    return new PastOwnershipRepositoryImpl(pastOwnershipsDao(), ownershipServices(), new PastOwnershipMapper(), bindOrderTimeLineRepositoryProvider.get());
  }

  private BoardDiariesServicers boardDiariesServicers() {
    return NetworkModule_ProvideBoardDiariesServicesFactory.provideBoardDiariesServices(retrofitSpindoxRetrofit());
  }

  /**
   * Drive client built from the application context, then wrapped by DriveServiceHelper. The board
   * diaries Drive repository only ever sees the helper.
   */
  private Drive drive() {
    return GoogleDriveModule_ProvideDriveFactory.provideDrive(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DriveServiceHelper driveServiceHelper() {
    return new DriveServiceHelper(drive());
  }

  private BoardDiariesGDriveRepositoryImpl boardDiariesGDriveRepositoryImpl() {
    return new BoardDiariesGDriveRepositoryImpl(driveServiceHelper(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private BoardDiariesTripsDao boardDiariesTripsDao() {
    return DatabaseModule_ProvideBoardDiariesTripsDaoFactory.provideBoardDiariesTripsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private BoardDiariesDao boardDiariesDao() {
    return DatabaseModule_ProvideBoardDiariesDaoFactory.provideBoardDiariesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Thin use case over the user repository provider. BoardDiariesRepositoryImpl gets a new one
   * each time it is built.
   */
  private UseCaseGetUserPreferences useCaseGetUserPreferences() {
    return new UseCaseGetUserPreferences(bindUserRepositoryProvider.get());
  }

  private MemoryStatisticsService memoryStatisticsService() {
    return NetworkModule_ProvidesMemoriesStatisticsServiceFactory.providesMemoriesStatisticsService(retrofitLamboAppRetrofit());
  }

  private BoardDiariesRepositoryImpl boardDiariesRepositoryImpl() {
    // Widest repository below connected vehicles. It needs the ownership, past ownership,
    // quartett, Drive-backed board diaries, access token and preferences providers, plus two DAOs
    // and two services built here.
    return new BoardDiariesRepositoryImpl(bindOwnershipsRepositoryProvider.get(), bindPastOwnershipsRepositoryProvider.get(), bindQuartettRepositoryProvider.get(), boardDiariesServicers(), bindBoardDiariesGDriveRepositoryProvider.get(), boardDiariesTripsDao(), boardDiariesDao(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindAccessTokenRepositoryProvider.get(), useCaseGetUserPreferences(), memoryStatisticsService(), bindSharedPreferencesStorageProvider.get());
  }

  private VideoDriveRecorderServices videoDriveRecorderServices() {
    return NetworkModule_ProvideVideoDriveRecorderServicesFactory.provideVideoDriveRecorderServices(retrofitSpindoxRetrofit());
  }

  private DriveRecorderDao driveRecorderDao() {
    return DatabaseModule_ProvideDriveRecorderDaoFactory.provideDriveRecorderDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DriveRecorderRepositoryImpl driveRecorderRepositoryImpl() {
    return new DriveRecorderRepositoryImpl(videoDriveRecorderServices(), driveRecorderDao(), bindQuartettRepositoryProvider.get());
  }

  /**
   * The mapper holds the ownership repository, so market place transactions depend on ownership
   * even though MarketPlaceRepositoryIml does not take it directly.
   */
  private TransactionMapper transactionMapper() {
    return new TransactionMapper(bindOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private MarketPlaceTransactions marketPlaceTransactions() {
    return NetworkModule_ProvideMarketPlaceTransactionsFactory.provideMarketPlaceTransactions(retrofitLamboAppRetrofit());
  }

  /**
   * The class name is kept as MarketPlaceRepositoryIml; it is bound to MarketPlaceRepository
   * through bindMarketPlaceRepositoryProvider.
   */
  private MarketPlaceRepositoryIml marketPlaceRepositoryIml() {
    return new MarketPlaceRepositoryIml(transactionMapper(), marketPlaceTransactions());
  }

  private ConnectedVehiclesRepositoryImpl connectedVehiclesRepositoryImpl() {
    // Top of the graph. It pulls eight repositories through providers plus preferences storage, so
    // every one of those providers must be assigned before this runs.
    return new ConnectedVehiclesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), new SpecialModeMapper(), bindOwnershipsRepositoryProvider.get(), bindPilopaRepositoryProvider.get(), bindQuartettRepositoryProvider.get(), bindTelemetryRepositoryProvider.get(), bindBoardDiariesRepositoryProvider.get(), bindDriveRecorderRepositoryProvider.get(), bindMarketPlaceRepositoryProvider.get(), bindSharedPreferencesStorageProvider.get());
  }

  private OkHttpClient oKHttpWithNoInterceptURLOkHttpClient() {
    // The logging interceptor is passed before the auth interceptor. This client is built only for
    // the maps Retrofit below.
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(NetworkModule_ProvidesLoggingInterceptorFactory.providesLoggingInterceptor(), authInterceptor());
  }

  private Retrofit retrofitWithNoInterceptURLRetrofit() {
    // Shares the Gson converter factory call with retrofitSpindoxRetrofit(), but uses its own
    // client built from the logging and auth interceptors.
    return NetworkModule_ProvideRetrofitForGoogleFactory.provideRetrofitForGoogle(oKHttpWithNoInterceptURLOkHttpClient(), NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory());
  }

  private GoogleMapsServices googleMapsServices() {
    // Only consumer of retrofitWithNoInterceptURLRetrofit(). Each call builds a new client and
    // Retrofit for it.
    return NetworkModule_ProvideGoogleMapsServicesFactory.provideGoogleMapsServices(retrofitWithNoInterceptURLRetrofit());
  }
}
