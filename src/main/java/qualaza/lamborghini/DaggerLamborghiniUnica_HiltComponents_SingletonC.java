/*
 * Assembles the object graph: a root component keeps one lazily built instance of each root-level
 * repository, the Bluetooth and location services, two info objects and the download HTTP client,
 * while DAOs, Retrofit chains, mappers and use cases are built anew on every call. Each cached
 * binding is an id-switching provider wrapped in DoubleCheck, so nothing is constructed before its
 * first get(). Nested components for the retained, activity, view model, fragment, view and
 * service scopes link to their parents and read root fields directly. Callers set the context
 * module on Builder, build the root, then reach inner scopes through the builders each component
 * returns.
 */
package qualaza.lamborghini;

import android.app.Service;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import qualaza.lamborghini.dashboard.pilopa.PilopaActivity;
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialActivity;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryDetailActivity;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListActivity;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryWebViewActivity;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services.VideoDownloadWithNotificationService;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services.VideoDownloadWithNotificationService_MembersInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.AlexaTermsConditionFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSActivity;
import qualaza.lamborghini.features.accessory.fragments.AccessoryChooseLamboFragment;
import qualaza.lamborghini.features.accessory.fragments.AccessoryContactFragment;
import qualaza.lamborghini.features.accessory.fragments.AccessoryRequestFragment;
import qualaza.lamborghini.features.accessory.fragments.AccessorySelectSalesPersonFragment;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoActivity;
import qualaza.lamborghini.features.board_diaries.trip_list.BDCreateLoading;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripFilterFragment;
import qualaza.lamborghini.features.car_services.activities.ForceEnrollmentActivity;
import qualaza.lamborghini.features.driving_experience.DrivingExperienceActivity;
import qualaza.lamborghini.features.driving_experience.activities.DrivingExperienceMemoriesActivity;
import qualaza.lamborghini.features.duringproduction.DuringProductionActivity;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordActivity;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordActivity;
import qualaza.lamborghini.features.media_gallery.MediaGalleryActivity;
import qualaza.lamborghini.features.memories.activity.MemoriesActivity;
import qualaza.lamborghini.features.memories.gallery.GalleryActivity;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingService;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingService_MembersInjector;
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity;
import qualaza.lamborghini.features.news.detail.NewsWebViewActivity;
import qualaza.lamborghini.features.news.pass.EventAgendaActivity;
import qualaza.lamborghini.features.news.pass.EventPassActivity;
import qualaza.lamborghini.features.opportunity.OpportunityActivity;
import qualaza.lamborghini.features.opportunity.appointments.list.AppointmentsListFragment;
import qualaza.lamborghini.features.profile.generic_item_selection.edit_profile.GenericItemSelectionActivity;
import qualaza.lamborghini.features.profile.generic_item_selection.edit_profile.GenericMultiSelectionEditProfileActivity;
import qualaza.lamborghini.features.virtual_manual.VirtualManualActivity;
import qualaza.lamborghini.firebase.MyFirebaseMessagingService;
import qualaza.lamborghini.firebase.MyFirebaseMessagingService_MembersInjector;
import qualaza.lamborghini.ui.MainActivity;
import qualaza.lamborghini.ui.addcar.AddCarApplicationSummaryFragment;
import qualaza.lamborghini.ui.addcar.AddCarConfirmOwnershipFragment;
import qualaza.lamborghini.ui.addcar.AddCarInsertVinFragment;
import qualaza.lamborghini.ui.aroundlamborghini.AroundLamborghiniFragment;
import qualaza.lamborghini.ui.garage.removecar.RemoveOwnershipActivity;
import qualaza.lamborghini.ui.gmaps.MapsReceiverActivity;
import qualaza.lamborghini.ui.homepage.HomeActivity;
import qualaza.lamborghini.ui.homepage.addwidget.AddWidgetFragment;
import qualaza.lamborghini.ui.login.LoginFragment;
import qualaza.lamborghini.ui.login.LoginFragment_MembersInjector;
import qualaza.lamborghini.ui.login.LoginViewModel;
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity;
import qualaza.lamborghini.ui.profile.activities.ResetPasswordActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceAddressActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceChangePasswordActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceChangeUsernameActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceCountryLanguageActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceDebugModeActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceDeleteAccountActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceEmissionsActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceNotificationActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperiencePersonalInfoActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceTermsActivity;
import qualaza.lamborghini.ui.profile.activities.YourExperienceUnitsActivity;
import qualaza.lamborghini.ui.registration.activity.RegistrationActivity;
import qualaza.lamborghini.ui.splash.SplashActivity;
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
import com.google.api.services.drive.Drive;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SpecialModeMapper;
import qualaza.lamborghini.core.data.ownership.PastOwnershipMapper;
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
import qualaza.lamborghini.core.di.NetworkModule_ProvideMarketPlaceTransactionsFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideOkHttpClientFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideOwnershipApiServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitDownloadsFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitForGoogleFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideRetrofitSpindoxFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideTelemetryServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideVideoDriveRecorderServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvideVirtualManualServicesFactory;
import qualaza.lamborghini.core.di.NetworkModule_ProvidesMemoriesStatisticsServiceFactory;
import qualaza.lamborghini.core.di.QuartettModule_ProvideAppInformationFactory;
import qualaza.lamborghini.core.di.QuartettModule_ProvideDeviceInformationFactory;
import qualaza.lamborghini.core.domain.entities.transaction.TransactionMapper;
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
import qualaza.lamborghini.core.data.carcatalogue.CarCatalogMapper;
import qualaza.lamborghini.core.data.memories.MemoryMapper;
import qualaza.lamborghini.core.data.notification.NotificationMapper;
import qualaza.lamborghini.core.data.privacy.PrivacyMapper;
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
import qualaza.lamborghini.features.media_gallery.service.MediaGalleryServices;
import qualaza.lamborghini.native_widget.car_finder.CarFinderNativeWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidgetMedium;
import qualaza.lamborghini.native_widget.news.NewsListWidgetNative;
import qualaza.lamborghini.native_widget.news.NewsWidgetNative;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeMedium;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeSmall;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageNativeWidget;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageWidget;
import qualaza.lamborghini.native_widget.vsr.VSRNativeWidget;
import qualaza.lamborghini.native_widget.vsr.VSRWidget;
import qualaza.lamborghini.native_widget.vsr.VSRWidgetMedium;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import android.view.View;
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel;
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel;
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel;
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoViewModel;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel;
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel;
import qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel;
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel;
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel;
import qualaza.lamborghini.features.duringproduction.DuringProductionViewModel;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel;
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel;
import qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel;
import qualaza.lamborghini.features.memories.gallery.GalleryViewModel;
import qualaza.lamborghini.features.memories.list.MemoriesListViewModel;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel;
import qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel;
import qualaza.lamborghini.features.news.brochure.BrochureViewModel;
import qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel;
import qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel;
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel;
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel;
import qualaza.lamborghini.features.notification.NotificationCenterViewModel;
import qualaza.lamborghini.features.opportunity.OpportunityViewModel;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel;
import qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderNativeWidget_MembersInjector;
import qualaza.lamborghini.native_widget.news.NewsListWidgetNative_MembersInjector;
import qualaza.lamborghini.native_widget.news.NewsWidgetNative_MembersInjector;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageNativeWidget_MembersInjector;
import qualaza.lamborghini.native_widget.vsr.VSRNativeWidget_MembersInjector;
import qualaza.lamborghini.ui.addcar.AddCarViewModel;
import qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel;
import qualaza.lamborghini.ui.garage.GarageViewModel;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel;
import qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel;
import qualaza.lamborghini.ui.homepage.HomepageViewModel;
import qualaza.lamborghini.ui.logs.LogsViewModel;
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel;
import qualaza.lamborghini.ui.profile.club.ClubsViewModel;
import qualaza.lamborghini.ui.registration.RegistrationViewModel;
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel;
import dagger.internal.Preconditions;
import androidx.lifecycle.SavedStateHandle;
import qualaza.lamborghini.core.domain.use_case.connected_car.UseCaseE2ENavigation;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperAudio;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperCalendar;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperDetail;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperDiscoverMore;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperShake;
import qualaza.lamborghini.core.presentation.model.news.DynamicContentMapperTechSpec;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperBrochure;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperDownload;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperGallery;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperImage;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperLink;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperMap;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperOpportunity;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperReadMore;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperText;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperTile;
import qualaza.lamborghini.core.presentation.model.news.NewsMapperVideo;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel;
import qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel;
import qualaza.lamborghini.features.board_diaries.trip_detail.TripDetailViewModel;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper;
import qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionViewModel;
import qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel;
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel;
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel;
import qualaza.lamborghini.ui.splash.SplashViewModel;
import qualaza.lamborghini.core.domain.use_case.LoginUsernameUseCase;
import qualaza.lamborghini.core.domain.use_case.LogoutUseCase;
import qualaza.lamborghini.features.notification.NotificationUIMapper;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import java.util.Map;
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaGPSNotFoundFragment;
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialMasterFragment;
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaConnectionFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimelineGenericFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimelineMemoryFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.DashboardConnectedFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewAlertFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DialogLoadingDashboard;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentPrivacyFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentSPINFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentSuccessFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentSuccessVTSFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentTermsCondition;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.PairingFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.radius_duration_selction.GoogleGeofenceRadiusDurationFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction.GeofenceSearchPlaceFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction.GoogleGeofenceSelectZoneTypeFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.DashboardSettingsConnectivityFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.DashboardSettingsLegalTermsFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.DashboardSettingsPinSettingsFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.edit_dashboard.EditDashboardFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.LongTermRTSFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.GoogleValetAlertFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.DriverCardFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.not_connectible.DashboardNotConnectedFragment;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiaryDetailFragment;
import qualaza.lamborghini.features.board_diaries.bd_detail.EditBoardDiariesFragment;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListFragment;
import qualaza.lamborghini.features.board_diaries.bd_map.BoardDiariesMapFragment;
import qualaza.lamborghini.features.board_diaries.bd_tutorial.BoardDiariesTutorialFragment;
import qualaza.lamborghini.features.board_diaries.drive_recorder.BreathtakingMomentsFragment;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderFilterFragment;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListFragment;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentCancelRequestVerificationFragment;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentFragment;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentPinFragment;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentRequestFragment;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentTypeFragment;
import qualaza.lamborghini.features.caring.create_ticket.CaringAgreementFragment;
import qualaza.lamborghini.features.caring.create_ticket.CaringChooseYourLambo;
import qualaza.lamborghini.features.caring.create_ticket.CaringContactFragment;
import qualaza.lamborghini.features.caring.create_ticket.CaringCreateTicketFragment;
import qualaza.lamborghini.features.caring.create_ticket.CaringSuccessFragment;
import qualaza.lamborghini.features.caring.create_ticket.CaringTypeTicketFragment;
import qualaza.lamborghini.features.caring.my_tickets.CaringSuccessContactDateFragment;
import qualaza.lamborghini.features.changelogs.tutorial.ChangelogsSectionFragment;
import qualaza.lamborghini.features.dealers.fragment.CustomerCareFragment;
import qualaza.lamborghini.features.dealers.fragment.DealersActivityDetailFragment;
import qualaza.lamborghini.features.dealers.fragment.DealersActivityListFragment;
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceChooseCarFragment;
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceFragment;
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceMemoriesFragment;
import qualaza.lamborghini.features.fod.MarketplaceServicesFragment;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordMailChangeFragment;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordMailFragment;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordMailFragment;
import qualaza.lamborghini.features.media_gallery.MediaGalleryFragment;
import qualaza.lamborghini.features.memories.details.MemoryOverviewFragment;
import qualaza.lamborghini.features.memories.gallery.GalleryShowFragment;
import qualaza.lamborghini.features.memories.list.MemoriesListFragment;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingFragment;
import qualaza.lamborghini.features.memories.social_share.MemorySocialShareFragment;
import qualaza.lamborghini.features.news.DynamicContentListFragment;
import qualaza.lamborghini.features.news.filter.EventFilterFragment;
import qualaza.lamborghini.features.notification.BaseNotificationCenter;
import qualaza.lamborghini.features.notification.NotificationCenter;
import qualaza.lamborghini.features.opportunity.appointments.detail.DetailAppointmentFragment;
import qualaza.lamborghini.features.opportunity.choosecar.ChooseCarFragment;
import qualaza.lamborghini.features.opportunity.contact.ContactChoiceFragment;
import qualaza.lamborghini.features.opportunity.request.NewOpportunityFragment;
import qualaza.lamborghini.features.profile.generic_item_selection.GenericItemSelectionFragment;
import qualaza.lamborghini.features.profile.generic_item_selection.GenericMultiSelectionFragment;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionFragment;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionPopupFragment;
import qualaza.lamborghini.features.profile.sms_verification.EmailVerificationFragment;
import qualaza.lamborghini.features.virtual_manual.BaseVirtualManualFragment;
import qualaza.lamborghini.features.virtual_manual.panorama.PanoramaFragment;
import qualaza.lamborghini.features.virtual_manual.panorama.PanoramaImage360DetailFragment;
import qualaza.lamborghini.ui.addcar.camera.CameraFragment;
import qualaza.lamborghini.ui.debugmode.DebugEnvironmentSelectionFragment;
import qualaza.lamborghini.ui.garage.GarageFragment;
import qualaza.lamborghini.ui.garage.ManageYourCarsFragment;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalWarningFragment;
import qualaza.lamborghini.ui.garage.removecar.CarSuccessfullyRemovedFragment;
import qualaza.lamborghini.ui.garage.removecar.ChooseADealerFragment;
import qualaza.lamborghini.ui.homepage.HomePageFragment;
import qualaza.lamborghini.ui.homepage.localization_preferences.LocalizationPreferenceDialogFragment;
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationPreferenceDialogFragment;
import qualaza.lamborghini.ui.login.LoginErrorFragment;
import qualaza.lamborghini.ui.logs.LogsPageFragment;
import qualaza.lamborghini.ui.marketplace.MarketplaceOrderHistoryFragment;
import qualaza.lamborghini.ui.marketplace.fragment.MarketplaceDetailsFragment;
import qualaza.lamborghini.ui.marketplace.fragment.MarketplacePdfFragment;
import qualaza.lamborghini.ui.marketplace.fragment.MarketplaceWebViewFragment;
import qualaza.lamborghini.ui.registration.RegistrationCreateAccountFragment;
import qualaza.lamborghini.ui.registration.RegistrationWelcomeFragment;
import androidx.fragment.app.Fragment;
import qualaza.lamborghini.core.data.connected_car.QualaZaRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.HereRepository;
import qualaza.lamborghini.core.data.connected_car.HereRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository;
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepository;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VTSConfigurationMapper;
import qualaza.lamborghini.core.di.DatabaseModule;
import qualaza.lamborghini.core.di.GoogleDriveModule;
import qualaza.lamborghini.core.di.NetworkModule;
import qualaza.lamborghini.core.di.QuartettModule;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetrySearchTrackFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.ServiceOperationDialogFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.SDPFavouriteFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingSecurityFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.RemoteHeatingSafetyFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.RemoteHeatingTimeFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.remote_heating_set.RemoteHeatingSetFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.SettingsFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.ShortTermRTSFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSCarInfo;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSDataFirstCheck;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSPrivacyTerms;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSRecapFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors.VTSCarColorSelectFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalData;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions.VTSSecondSecurityQuestionFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveSettings;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSDownloadCertificateFragment;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.pending.VTSPendingFragment;
import qualaza.lamborghini.features.dealers.fragment.RoadsideAssistanceFragment;
import qualaza.lamborghini.features.dealers.fragment.TechSupportFragment;
import qualaza.lamborghini.features.opportunity.appointments.detail.ServicesDetailFragment;
import qualaza.lamborghini.features.opportunity.request.ServiceAlreadyDoneFragment;
import qualaza.lamborghini.features.opportunity.saleperson.SelectSalePersonFragment;
import qualaza.lamborghini.features.opportunity.services.SelectServicesFragment;
import qualaza.lamborghini.features.profile.select_country.SelectCountryFragment;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationFragment;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionFragment;
import qualaza.lamborghini.features.virtual_manual.VirtualManualFragment;
import qualaza.lamborghini.features.virtual_manual.safety.SafetyFirstFragment;
import qualaza.lamborghini.features.virtual_manual.search.VirtualManualSearchFragment;
import qualaza.lamborghini.ui.garage.SettingsGarageFragment;
import qualaza.lamborghini.ui.garage.removecar.SelectBuyerFragment;
import qualaza.lamborghini.ui.garage.removecar.SelectCarToRemoveFragment;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarFragment;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarItemsFragment;
import qualaza.lamborghini.ui.profile.club.YourExperienceClubFragment;
import qualaza.lamborghini.ui.profile.fragments.ResetPasswordPhoneFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceAddressFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceChangePasswordFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceCountryLanguageFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceDebugFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceMainFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceNotificationFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePersonalInfoFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePrivacyFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePrivacyPrefsFragment;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceUnitsFragment;
import qualaza.lamborghini.ui.splash.UpdatePopUpFragment;
import qualaza.lamborghini.ui.virtualcar.fragment.VirtualCarFragment;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import android.app.Activity;
import com.google.common.collect.ImmutableSet;
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.DashboardActivity;
import qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineActivity;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.ActivityQuickRemoteHeating;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.accessory.activities.AccessoryRequestActivity;
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesActivity;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.board_diaries.trip_detail.BDTripDetailActivity;
import qualaza.lamborghini.features.board_diaries.trip_detail.TripDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.caring.create_ticket.CaringCreateTicketActivity;
import qualaza.lamborghini.features.caring.dealers_and_contacts.DealersAndContactsActivity;
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity;
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.dealers.activity.DealersActivity;
import qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.duringproduction.DuringProductionViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.memories.gallery.GalleryViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.memories.list.MemoriesListViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.news.brochure.BrochureActivity;
import qualaza.lamborghini.features.news.brochure.BrochureViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.notification.NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.opportunity.OpportunityViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.native_widget.CarWidgetConfigurationActivity;
import qualaza.lamborghini.ui.addcar.AddCarActivity;
import qualaza.lamborghini.ui.addcar.AddCarViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.garage.GarageViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.homepage.HomepageViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.logs.LogsViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.profile.club.ClubsViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.registration.RegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.splash.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel_HiltModules_KeyModule_ProvideFactory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import java.util.Set;







/**
 * Root of the graph and owner of every app-wide cached provider. The provider fields below are
 * filled only by initialize(), and the private helpers read them at call time rather than at
 * construction. So a helper may use a binding that initialize() assigns later, as long as no get()
 * runs before the constructor finishes. Subcomponents never copy these providers: they keep a
 * reference to this object and call its fields and helpers. One built root therefore means one set
 * of shared repositories for every component created beneath it.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
    /**
     * Raw SwitchingProvider for the concrete class, kept beside the interface-typed field that
     * wraps it. A get() on this field would run the builder helper again and return a new object.
     * The matching bind field returns the cached one, so code that needs the shared instance must
     * go through the bind field.
     */
    private Provider<AccessTokenRepositoryImpl> accessTokenRepositoryImplProvider;
    private Provider<AppDynamicImagesRepositoryImpl> appDynamicImagesRepositoryImplProvider;
    private Provider<AppointmentRepositoryImpl> appointmentRepositoryImplProvider;
    /**
     * Interface-typed and DoubleCheck-wrapped: the first get() builds AccessTokenRepositoryImpl,
     * and every later call returns that same object. Each OkHttp client built here receives it
     * through authInterceptor(). The widgets, the messaging service, the splash and logout code
     * and several repositories also read it. They all share this single AccessTokenRepository
     * instance.
     */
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
     * Cached AppInformation from QuartettModule. QuartettRepositoryImpl, PilopaRepositoryImpl and
     * the retained qualaZaRepositoryImpl() all read this provider, so they receive the same
     * object. No raw cast is applied when it is assigned, because the binding type is the
     * library's own type with no separate implementation field.
     */
    private Provider<AppInformation> provideAppInformationProvider;
    /**
     * Cached DeviceInformation. It is read by pilopaRepositoryImpl() and directly by the PilopaRPA
     * view model, which therefore hold the same instance. Its first get() calls QuartettModule
     * with only the application context.
     */
    private Provider<DeviceInformation> provideDeviceInformationProvider;
    /**
     * The only OkHttpClient cached at root scope. Every other client helper builds a new client on
     * each call. retrofitDownloadsRetrofit(), however, goes through this provider, so all download
     * Retrofit instances sit on one shared client.
     */
    private Provider<OkHttpClient> provideDownloadOkHttpClientProvider;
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
    /**
     * Self-reference handed to every SwitchingProvider and subcomponent builder, so they can call
     * back into this object's private helpers and provider fields. The field initializer runs
     * before the constructor body. The reference is therefore already set when initialize() passes
     * it to the providers.
     */
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;
    /**
     * Source of the application Context. Every provideContext call in this file reads this field,
     * including the calls in subcomponents, which reach it through singletonC. It is final and set
     * in the constructor, so it cannot change once the component exists.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Reached only from Builder.build(), which has already rejected an unset module, so the
     * parameter is non-null here. The constructor is private, so no other code can create a root
     * component.
     */
    private DaggerLamborghiniUnica_HiltComponents_SingletonC(
            ApplicationContextModule applicationContextModuleParam) {
        // initialize() only creates providers and calls no get(), so nothing reads this field
        // during construction. It is read later, the first time a provider builds a binding that
        // needs the context.
        this.applicationContextModule = applicationContextModuleParam;
        // After this returns, every root provider field is non-null. A get() on any of them from
        // inside initialize() would reach a helper that could read a field not yet assigned.
        initialize(applicationContextModuleParam);
    }

    /**
     * Each call returns a new Builder. Each build() then yields an independent component with its
     * own cached instances, so two built components share no repositories, clients or info
     * objects.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reached only through SwitchingProvider id 1, which initialize() wraps in DoubleCheck, so it
     * runs once per component. It needs nothing but the context, so building it cannot pull in any
     * other binding.
     */
    private AccessTokenRepositoryImpl accessTokenRepositoryImpl() {
        return new AccessTokenRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Built anew on every call. Each client helper that takes an interceptor calls this, so each
     * OkHttpClient gets its own AuthInterceptor. All of those interceptors receive the same cached
     * AccessTokenRepository, because its provider returns one instance. The first call anywhere is
     * what constructs that repository.
     */
    private AuthInterceptor authInterceptor() {
        return NetworkModule_ProvidesAuthInterceptorFactory.providesAuthInterceptor(bindAccessTokenRepositoryProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * New client on every call, made from a fresh AuthInterceptor, a logging interceptor and the
     * context. Two Retrofit helpers use it. One is retrofitWithInterceptURLRetrofit() for the
     * phrase service. The other is the Retrofit behind telemetryServices(),
     * boardDiariesServicers(), videoDriveRecorderServices() and sPDE2ENavigationServices().
     */
    private OkHttpClient oKHttpLamboAppWithoutPinningOkHttpClient() {
        return NetworkModule_ProvideOkHttpClientLamboAppWithoutPinningFactory.provideOkHttpClientLamboAppWithoutPinning(authInterceptor(),
                NetworkModule_ProvidesLoggingInterceptorFactory.providesLoggingInterceptor(),
                ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Pairs the WithoutPinning client with the Gson converter factory. Only phraseServices() calls
     * it. Because it calls the client helper each time, every phrase service gets a separate
     * client and interceptor.
     */
    private Retrofit retrofitWithInterceptURLRetrofit() {
        return NetworkModule_ProvideRetrofitWithAuthIntercepterFactory.provideRetrofitWithAuthIntercepter(oKHttpLamboAppWithoutPinningOkHttpClient(),
                NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory());
    }

    /**
     * Only translationsRepositoryImpl() calls this, and that helper runs once per component
     * through the cached provider. In practice, then, one PhraseServices exists per component.
     */
    private PhraseServices phraseServices() {
        return NetworkModule_ProvidePhraseServicesFactory.providePhraseServices(retrofitWithInterceptURLRetrofit());
    }

    /**
     * Not cached here: each caller receives whatever a fresh provideUserDao call returns for the
     * context. Only userRepositoryImpl() uses it, so it runs once per component.
     */
    private UserDao userDao() {
        return DatabaseModule_ProvideUserDaoFactory.provideUserDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Called from both userRepositoryImpl() and caringRepositoryImpl(). Each call goes back to
     * DatabaseModule, and this component keeps no copy of the result.
     */
    private PicklistDao picklistDao() {
        return DatabaseModule_ProvidePicklistDaoFactory.providePicklistDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Takes the same three inputs as the WithoutPinning helper above but calls a different
     * NetworkModule factory. A fresh AuthInterceptor is built for each client, while the token
     * repository behind it is the shared one.
     */
    private OkHttpClient oKHttpLamboAppOkHttpClient() {
        return NetworkModule_ProvideOkHttpClientLamboAppFactory.provideOkHttpClientLamboApp(authInterceptor(),
                NetworkModule_ProvidesLoggingInterceptorFactory.providesLoggingInterceptor(),
                ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Every call builds a new client and a new Retrofit. Fifteen service helpers call it: user,
     * content management, virtual manual, ownership, memory statistics, marketplace transactions,
     * virtual car, opportunity, the API interface, dealer, timeline, club, notification,
     * under-maintenance and media gallery. Like the telemetry Retrofit, this factory also receives
     * the context, as its first argument.
     */
    private Retrofit retrofitLamboAppRetrofit() {
        return NetworkModule_ProvideRetrofitFactory.provideRetrofit(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                oKHttpLamboAppOkHttpClient(),
                NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory());
    }

    /**
     * Used only by userRepositoryImpl(). The service sits on its own client and Retrofit, built
     * for that single call.
     */
    private UserServices userServices() {
        return NetworkModule_ProvideUserApiServicesFactory.provideUserApiServices(retrofitLamboAppRetrofit());
    }

    /**
     * Handed to UserRepositoryImpl together with two DAOs that come from separate DatabaseModule
     * calls. The context is the only input in each case, and this component caches none of them.
     */
    private CoreDatabase coreDatabase() {
        return DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Cached as id 3. AddressMapper, VTSConfigurationMapper in the retained component and many
     * view models (registration, forgot password, dealers, brochure, VTS and profile) call get()
     * on the bind field. They all therefore share this one instance.
     */
    private CountryRepositoryImpl countryRepositoryImpl() {
        return new CountryRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Cached as id 4 and shared the same way as the country repository. AddressMapper,
     * VTSConfigurationMapper and the state-selection and profile view models read it.
     */
    private StatesRepositoryImpl statesRepositoryImpl() {
        return new StatesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Unscoped: built anew whenever userMapper() runs. The two repositories inside it come from
     * cached providers, though, so every AddressMapper holds the same country and state objects.
     * Only userMapper() calls it.
     */
    private AddressMapper addressMapper() {
        return new AddressMapper(bindCountriesRepositoryProvider.get(), bindStatesRepositoryProvider.get());
    }

    /**
     * Cached as id 5. UserMapper and the language-selection, brochure and two VTS view models read
     * it through bindLanguageRepositoryProvider.
     */
    private LanguageRepositoryImpl languageRepositoryImpl() {
        return new LanguageRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Only userRepositoryImpl() calls this. Java evaluates arguments left to right:
     * addressMapper() runs first and fetches countries and states, and then the language
     * repository is fetched.
     */
    private UserMapper userMapper() {
        return new UserMapper(addressMapper(), bindLanguageRepositoryProvider.get());
    }

    /**
     * Cached as id 6 and one of the most widely read bindings. The application class, the widgets,
     * repositories such as user, translations, download data and notifications, and many view
     * models all receive the same instance.
     */
    private SharedPreferencesStorageImpl sharedPreferencesStorageImpl() {
        return new SharedPreferencesStorageImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }


















  /**
   * Arguments are evaluated left to right. First come two DAOs. Next is userServices(), which
   * builds an interceptor and so fetches the access token repository. Then come the database and
   * userMapper(), which pulls countries, states and languages. Last are the cached token
   * repository and shared preferences. Only SwitchingProvider id 2 calls this, inside DoubleCheck,
   * so one UserRepositoryImpl exists per component.
   */
  private UserRepositoryImpl userRepositoryImpl() {
    return new UserRepositoryImpl(userDao(), picklistDao(), userServices(), coreDatabase(), userMapper(), bindAccessTokenRepositoryProvider.get(), bindSharedPreferencesStorageProvider.get());
  }

  /**
   * Used only by translationsRepositoryImpl(), which runs once per component, so this DAO call
   * happens once per component too.
   */
  private LabelsDao labelsDao() {
    return DatabaseModule_ProvideLablesDaoFactory.provideLablesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Example of the first get() on id 0, as happens when the application class is injected. The
   * context is read first. phraseServices() then builds an interceptor, which creates the access
   * token repository. bindUserRepositoryProvider.get() builds the whole user chain. labelsDao()
   * and shared preferences, already cached by then, come last. Later gets return the stored
   * result.
   */
  private TranslationsRepositoryImpl translationsRepositoryImpl() {
    return new TranslationsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), phraseServices(), bindUserRepositoryProvider.get(), labelsDao(), bindSharedPreferencesStorageProvider.get());
  }

  /**
   * Each call builds a separate client and Retrofit through retrofitLamboAppRetrofit(). Nine
   * repositories take one: app images, order timeline, privacy, car catalogue, caring, changelogs,
   * emission, news and events.
   */
  private ContentManagementServices contentManagementServices() {
    return NetworkModule_ProvideContentManagementServicesFactory.provideContentManagementServices(retrofitLamboAppRetrofit());
  }

  /**
   * Only appDynamicImagesRepositoryImpl() uses this DAO, so it is fetched once per component.
   */
  private AppDynamicImageDao appDynamicImageDao() {
    return DatabaseModule_AppDynamicImagesDaoFactory.appDynamicImagesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * This client sits in the download chain only. It is reached through
   * provideDownloadOkHttpClientProvider, which keeps one client, so one Cache owns its directory.
   */
  private OkHttpClient oKHttpDownloadOkHttpClient() {
    // The context is the only input. Unlike the other client helpers, it receives no
    // AuthInterceptor or logging interceptor from this component.
    return NetworkModule_ProvideDownloadOkHttpClientFactory.provideDownloadOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Goes through provideDownloadOkHttpClientProvider rather than calling
   * oKHttpDownloadOkHttpClient() directly. The first call builds the client via id 48, and every
   * later Retrofit reuses it. The Retrofit itself is new on each call.
   */
  private Retrofit retrofitDownloadsRetrofit() {
    return NetworkModule_ProvideRetrofitDownloadsFactory.provideRetrofitDownloads(provideDownloadOkHttpClientProvider.get());
  }

  /**
   * Each call builds a new Retrofit, then service, over the one download client. App images,
   * virtual manual, download data and ownership each get their own chain this way.
   */
  private DownloadServices downloadServices() {
    // The video download service in ServiceCImpl also calls this helper. Each injected service
    // instance therefore gets its own DownloadServices, still over the shared download client.
    return NetworkModule_ProvideDownloadServicesFactory.provideDownloadServices(retrofitDownloadsRetrofit());
  }

  /**
   * The arguments are content management services on the main chain, the context, the DAO, and
   * download services on the shared download client. It is cached as id 7. The application class
   * and the splash, home, car information, enrollment, dashboard and profile view models read it.
   */
  private AppDynamicImagesRepositoryImpl appDynamicImagesRepositoryImpl() {
    return new AppDynamicImagesRepositoryImpl(contentManagementServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), appDynamicImageDao(), downloadServices());
  }

  /**
   * Used only by orderStatusTimeLineRepositoryImpl().
   */
  private OrderTimeLineDao orderTimeLineDao() {
    return DatabaseModule_ProvideOrderTimeLineDaoFactory.provideOrderTimeLineDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 10. OwnershipRepositoryImpl and PastOwnershipRepositoryImpl both read it through
   * the bind field, so the two share one timeline repository. The dashboards, home,
   * during-production and notification-center view models read the same object.
   */
  private OrderStatusTimeLineRepositoryImpl orderStatusTimeLineRepositoryImpl() {
    return new OrderStatusTimeLineRepositoryImpl(contentManagementServices(), orderTimeLineDao(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private VirtualManualDao virtualManualDao() {
    return DatabaseModule_ProvideVirtualManualDaoFactory.provideVirtualManualDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Built on the main Retrofit chain, not the download chain. The manual repository below takes
   * one service of each kind.
   */
  private VirtualManualServices virtualManualServices() {
    return NetworkModule_ProvideVirtualManualServicesFactory.provideVirtualManualServices(retrofitLamboAppRetrofit());
  }

  /**
   * Gets two network services, one from the main chain and one from the download chain, each built
   * for this call. It is cached as id 11. OwnershipRepositoryImpl depends on it, so a first get()
   * on ownership builds it if nothing has asked for it before.
   */
  private VirtualManualRepositoryImpl virtualManualRepositoryImpl() {
    return new VirtualManualRepositoryImpl(virtualManualDao(), virtualManualServices(), downloadServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Both downloadDataRepositoryImpl() and ownershipRepositoryImpl() call this helper. Each one
   * gets the result of its own DatabaseModule call.
   */
  private DownloadsDao downloadsDao() {
    return DatabaseModule_ProvideDownloadsDaoFactory.provideDownloadsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 12. The ownership, news, events and car catalogue repositories take it. So do the
   * brochure, gallery, media gallery, dynamic content, home and PilopaRPA view models and the
   * logout use case, all through bindDownloadDataRepositoryProvider.
   */
  private DownloadDataRepositoryImpl downloadDataRepositoryImpl() {
    return new DownloadDataRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), downloadServices(), bindSharedPreferencesStorageProvider.get(), downloadsDao());
  }

  private OwnershipDao ownershipDao() {
    return DatabaseModule_ProvideOwnershipDaoFactory.provideOwnershipDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Shared by ownershipRepositoryImpl() and pastOwnershipRepositoryImpl(). Each call builds its
   * own client and Retrofit on the main chain.
   */
  private OwnershipServices ownershipServices() {
    return NetworkModule_ProvideOwnershipApiServicesFactory.provideOwnershipApiServices(retrofitLamboAppRetrofit());
  }

  /**
   * Example of a first get() on id 9. The DAO, ownership services, download services and downloads
   * DAO are built. Then get() runs on the order timeline (id 10) and virtual manual (id 11)
   * repositories, then the context is read, and last download data (id 12) is fetched. Each of
   * those is built only if not yet cached. The eight arguments follow constructor order, and
   * DoubleCheck around id 9 stores the result.
   */
  private OwnershipRepositoryImpl ownershipRepositoryImpl() {
    return new OwnershipRepositoryImpl(ownershipDao(), ownershipServices(), downloadServices(), downloadsDao(), bindOrderTimeLineRepositoryProvider.get(), bindVirtualManualRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindDownloadDataRepositoryProvider.get());
  }

  /**
   * Reached only through id 14; the cached provider makes it one instance per component.
   */
  private DeviceInformation deviceInformation() {
    return QuartettModule_ProvideDeviceInformationFactory.provideDeviceInformation(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Reached only through id 15. QuartettModule receives only the context to build it.
   */
  private AppInformation appInformation() {
    return QuartettModule_ProvideAppInformationFactory.provideAppInformation(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 16. Its first build fetches the access token repository and the cached
   * AppInformation. The pilopa, telemetry, board diaries, drive recorder and connected vehicles
   * repositories, the logout use case and the retained repositories all read it, so they share one
   * QuartettRepository.
   */
  private QuartettRepositoryImpl quartettRepositoryImpl() {
    return new QuartettRepositoryImpl(bindAccessTokenRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideAppInformationProvider.get());
  }

  /**
   * Cached as id 13. Building it reads device information and app information, then calls get() on
   * the quartett repository, so the first pilopa fetch may build quartett and the token repository
   * too.
   */
  private PilopaRepositoryImpl pilopaRepositoryImpl() {
    return new PilopaRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideDeviceInformationProvider.get(), provideAppInformationProvider.get(), bindQuartettRepositoryProvider.get());
  }

  /**
   * A third Retrofit variant: the context, the WithoutPinning client built for this call, and
   * Gson. Four services use it: telemetry, board diaries, video drive recorder and E2E navigation.
   * Each gets its own client and Retrofit.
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

  /**
   * Cached as id 17. Argument evaluation fetches the quartett repository, reads the context,
   * builds the telemetry services and DAO, and fetches ownership last. A first get() may therefore
   * build the whole ownership chain before this constructor runs.
   */
  private TelemetryRepositoryImpl telemetryRepositoryImpl() {
    return new TelemetryRepositoryImpl(bindQuartettRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), telemetryServices(), telemetryDao(), bindOwnershipsRepositoryProvider.get());
  }

  private PastOwnershipsDao pastOwnershipsDao() {
    return DatabaseModule_ProvidePastOwnershipsDaoFactory.providePastOwnershipsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * A new PastOwnershipMapper is made for each build, but the DoubleCheck around id 19 means that
   * happens once per component. It reuses ownership services on their own chain and the shared
   * order timeline repository.
   */
  private PastOwnershipRepositoryImpl pastOwnershipRepositoryImpl() {
    return new PastOwnershipRepositoryImpl(pastOwnershipsDao(), ownershipServices(), new PastOwnershipMapper(), bindOrderTimeLineRepositoryProvider.get());
  }

  /**
   * Built on the same Retrofit variant as telemetry services. Only boardDiariesRepositoryImpl()
   * calls it.
   */
  private BoardDiariesServicers boardDiariesServicers() {
    return NetworkModule_ProvideBoardDiariesServicesFactory.provideBoardDiariesServices(retrofitSpindoxRetrofit());
  }

  /**
   * Unscoped: each call asks GoogleDriveModule for a Drive built from the context.
   * driveServiceHelper() is the only caller, so every helper wraps the Drive from its own call.
   */
  private Drive drive() {
    return GoogleDriveModule_ProvideDriveFactory.provideDrive(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Called by boardDiariesGDriveRepositoryImpl() and memoriesService(). The two paths end up with
   * separate DriveServiceHelper objects, each over the result of its own drive() call.
   */
  private DriveServiceHelper driveServiceHelper() {
    return new DriveServiceHelper(drive());
  }

  /**
   * Cached as id 20. Only BoardDiariesRepositoryImpl reads it, through
   * bindBoardDiariesGDriveRepositoryProvider.
   */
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
   * Unscoped use case: every call makes a new wrapper around the cached user repository. Board
   * diaries, qualaZaRepositoryImpl() and a large share of the view models each receive their own
   * wrapper, but all of the wrappers reach the same UserRepository.
   */
  private UseCaseGetUserPreferences useCaseGetUserPreferences() {
    return new UseCaseGetUserPreferences(bindUserRepositoryProvider.get());
  }

  /**
   * Shared by boardDiariesRepositoryImpl() and memoriesRepositoryImpl(), each with its own client
   * and Retrofit on the main chain.
   */
  private MemoryStatisticsService memoryStatisticsService() {
    return NetworkModule_ProvidesMemoriesStatisticsServiceFactory.providesMemoriesStatisticsService(retrofitLamboAppRetrofit());
  }

  /**
   * Twelve arguments in constructor order. The first get() on id 18 fetches the ownership, past
   * ownership and quartett repositories, builds the board diaries services, and fetches the
   * Drive-backed repository (id 20). It then builds two DAOs, reads the context, fetches the token
   * repository, makes a user-preferences use case, builds memory statistics services and finally
   * fetches shared preferences.
   */
  private BoardDiariesRepositoryImpl boardDiariesRepositoryImpl() {
    return new BoardDiariesRepositoryImpl(bindOwnershipsRepositoryProvider.get(), bindPastOwnershipsRepositoryProvider.get(), bindQuartettRepositoryProvider.get(), boardDiariesServicers(), bindBoardDiariesGDriveRepositoryProvider.get(), boardDiariesTripsDao(), boardDiariesDao(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindAccessTokenRepositoryProvider.get(), useCaseGetUserPreferences(), memoryStatisticsService(), bindSharedPreferencesStorageProvider.get());
  }

  private VideoDriveRecorderServices videoDriveRecorderServices() {
    return NetworkModule_ProvideVideoDriveRecorderServicesFactory.provideVideoDriveRecorderServices(retrofitSpindoxRetrofit());
  }

  private DriveRecorderDao driveRecorderDao() {
    return DatabaseModule_ProvideDriveRecorderDaoFactory.provideDriveRecorderDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 21. Building it makes new video services and a DAO, then fetches the quartett
   * repository.
   */
  private DriveRecorderRepositoryImpl driveRecorderRepositoryImpl() {
    return new DriveRecorderRepositoryImpl(videoDriveRecorderServices(), driveRecorderDao(), bindQuartettRepositoryProvider.get());
  }

  /**
   * Built fresh for each marketplace repository build, which DoubleCheck limits to once per
   * component. It holds the cached ownership repository and the context.
   */
  private TransactionMapper transactionMapper() {
    return new TransactionMapper(bindOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private MarketPlaceTransactions marketPlaceTransactions() {
    return NetworkModule_ProvideMarketPlaceTransactionsFactory.provideMarketPlaceTransactions(retrofitLamboAppRetrofit());
  }

  /**
   * Cached as id 22. The connected vehicles repository, the logout use case and the dashboards,
   * home, marketplace, notification, dynamic content and profile view models all share this
   * instance.
   */
  private MarketPlaceRepositoryIml marketPlaceRepositoryIml() {
    return new MarketPlaceRepositoryIml(transactionMapper(), marketPlaceTransactions());
  }

  /**
   * Cached as id 8. After reading the context and making a new SpecialModeMapper, a first get()
   * fetches the ownership, pilopa, quartett, telemetry, board diaries, drive recorder and
   * marketplace repositories, each of which may build its own dependencies, and finally shared
   * preferences. This is why the first widget or dashboard that asks for it can construct most
   * root repositories in one call.
   */
  private ConnectedVehiclesRepositoryImpl connectedVehiclesRepositoryImpl() {
    return new ConnectedVehiclesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), new SpecialModeMapper(), bindOwnershipsRepositoryProvider.get(), bindPilopaRepositoryProvider.get(), bindQuartettRepositoryProvider.get(), bindTelemetryRepositoryProvider.get(), bindBoardDiariesRepositoryProvider.get(), bindDriveRecorderRepositoryProvider.get(), bindMarketPlaceRepositoryProvider.get(), bindSharedPreferencesStorageProvider.get());
  }

  /**
   * This factory takes the logging interceptor first and the auth interceptor second, the reverse
   * of the other client factories; arguments must follow provideOkHttpClient's own parameter
   * order. A new client and a new interceptor are made on each call.
   */
  private OkHttpClient oKHttpWithNoInterceptURLOkHttpClient() {
    return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(NetworkModule_ProvidesLoggingInterceptorFactory.providesLoggingInterceptor(), authInterceptor());
  }

  /**
   * Feeds googleMapsServices(), vTSServices() and carServices(). Each of those gets its own
   * Retrofit and client from this call.
   */
  private Retrofit retrofitWithNoInterceptURLRetrofit() {
    return NetworkModule_ProvideRetrofitForGoogleFactory.provideRetrofitForGoogle(oKHttpWithNoInterceptURLOkHttpClient(), NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory());
  }

  /**
   * Only googleMapsRepositoryImpl() calls this, so in practice one instance exists per component.
   */
  private GoogleMapsServices googleMapsServices() {
    return NetworkModule_ProvideGoogleMapsServicesFactory.provideGoogleMapsServices(retrofitWithNoInterceptURLRetrofit());
  }
  /*
   * Application singleton component: builds repositories, services and database access objects
   * from the application context, the shared providers and the retrofit clients.
   */






  private VirtualCarDao virtualCarDao() {
    return DatabaseModule_ProvideVirtualCarDaoFactory.provideVirtualCarDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private VirtualCarServices virtualCarServices() {
    return NetworkModule_ProvideVirtualCarServicesFactory.provideVirtualCarServices(retrofitLamboAppRetrofit());
  }

  /**
   * Cached as id 27. The opportunity repository and the home and next view models depend on it.
   * The context, a DAO and services on the main chain are its inputs.
   */
  private VirtualCarRepositoryImpl virtualCarRepositoryImpl() {
    return new VirtualCarRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), virtualCarDao(), virtualCarServices());
  }

  /**
   * Shared by opportunityRepositoryImpl() and appointmentRepositoryImpl(), each with its own
   * chain.
   */
  private OpportunityServices opportunityServices() {
    return NetworkModule_ProvideOpportunityServicesFactory.provideOpportunityServices(retrofitLamboAppRetrofit());
  }

  /**
   * Only loginRepositoryImpl() uses this service, on a client and Retrofit built for that call.
   */
  private ApiInterface apiInterface() {
    return NetworkModule_ProvideApiServiceFactory.provideApiService(retrofitLamboAppRetrofit());
  }

  /**
   * Cached as id 25. The login use cases, LoginFragment injection and the two forgot-password view
   * models read it through bindLoginRepositoryProvider.
   */
  private LoginRepositoryImpl loginRepositoryImpl() {
    return new LoginRepositoryImpl(apiInterface());
  }

  private PrivacyDao privacyDao() {
    return DatabaseModule_ProvidePrivacyDaoFactory.providePrivacyDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 47. Only the registration view model reads it. A new PrivacyMapper is made for
   * its single build.
   */
  private PrivacyRepositoryImpl privacyRepositoryImpl() {
    return new PrivacyRepositoryImpl(privacyDao(), contentManagementServices(), new PrivacyMapper());
  }

  /**
   * Cached as id 26. Fetching the virtual car repository (id 27) is part of its first build. The
   * accessory and opportunity view models read it.
   */
  private OpportunityRepositoryImpl opportunityRepositoryImpl() {
    return new OpportunityRepositoryImpl(opportunityServices(), bindVirtualCarRepositoryProvider.get());
  }

  /**
   * Called from dealerRepositoryImpl() and appointmentRepositoryImpl(). Each call asks
   * DatabaseModule again with the context.
   */
  private DealerDao dealerDao() {
    return DatabaseModule_ProvideDealerDaoFactory.provideDealerDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DealerServices dealerServices() {
    return NetworkModule_ProvideDealerServicesFactory.provideDealerServices(retrofitLamboAppRetrofit());
  }

  /**
   * Cached as id 28 and read by many view models (accessory, add car, caring, dealers, enrollment,
   * home, marketplace, next, opportunity, search and splash) through
   * bindDealersRepositoryProvider.
   */
  private DealerRepositoryImpl dealerRepositoryImpl() {
    return new DealerRepositoryImpl(dealerDao(), dealerServices());
  }

  /**
   * Used only by qualaZaRepositoryImpl() in the retained component. Each retained component
   * therefore builds its own VTS chain once.
   */
  private VTSServices vTSServices() {
    return NetworkModule_ProvideVTSServicesFactory.provideVTSServices(retrofitWithNoInterceptURLRetrofit());
  }

  /**
   * Same pattern as vTSServices(): only qualaZaRepositoryImpl() calls it, on the Retrofit made for
   * Google Maps services.
   */
  private CarServices carServices() {
    return NetworkModule_ProvideCarServicesFactory.provideCarServices(retrofitWithNoInterceptURLRetrofit());
  }

  private CarCatalogueDao carCatalogueDao() {
    return DatabaseModule_ProvideCarCatalogueDaoFactory.provideCarCatalogueDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 29. It takes the shared download data repository and a new CarCatalogMapper.
   */
  private CarCatalogueRepositoryImpl carCatalogueRepositoryImpl() {
    return new CarCatalogueRepositoryImpl(carCatalogueDao(), contentManagementServices(), bindDownloadDataRepositoryProvider.get(), new CarCatalogMapper());
  }

  private TimelineDao timelineDao() {
    return DatabaseModule_ProvideTimelineDaoFactory.provideTimelineDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private TimelineServices timelineServices() {
    return NetworkModule_ProvideTimelineServicesFactory.provideTimelineServices(retrofitLamboAppRetrofit());
  }

  /**
   * Cached as id 30. The appointment repository takes it, so the appointment repository's first
   * build can trigger this one.
   */
  private TimelineRepositoryImpl timelineRepositoryImpl() {
    return new TimelineRepositoryImpl(timelineDao(), timelineServices());
  }

  private AppointmentDao appointmentDao() {
    return DatabaseModule_ProvideAppointmentDaoFactory.provideAppointmentDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ServicesDao servicesDao() {
    return DatabaseModule_ProvideServicesDaoFactory.provideServicesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 31. Its first build makes opportunity services and the appointment DAO, fetches
   * the ownership and timeline repositories, then builds the services and dealer DAOs.
   */
  private AppointmentRepositoryImpl appointmentRepositoryImpl() {
    return new AppointmentRepositoryImpl(opportunityServices(), appointmentDao(), bindOwnershipsRepositoryProvider.get(), bindTimelineRepositoryProvider.get(), servicesDao(), dealerDao());
  }

  private MemoriesDao memoriesDao() {
    return DatabaseModule_ProvideMemoriesDaoFactory.provideMemoriesDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Built for each memories repository build, over its own DriveServiceHelper and Drive. Only
   * memoriesRepositoryImpl() calls it.
   */
  private MemoriesService memoriesService() {
    return new MemoriesService(driveServiceHelper(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Cached as id 32. It takes the context, the DAO, a new MemoryMapper, the Drive-backed service,
   * the cached ownership repository and memory statistics services.
   */
  private MemoriesRepositoryImpl memoriesRepositoryImpl() {
    return new MemoriesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), memoriesDao(), new MemoryMapper(), memoriesService(), bindOwnershipsRepositoryProvider.get(), memoryStatisticsService());
  }

  private CaringDao caringDao() {
    return DatabaseModule_ProvideCaringDaoFactory.provideCaringDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private CaringRepositoryImpl caringRepositoryImpl() {
    // Cached as id 33. It reads the picklist DAO through its own DatabaseModule call, not the one
    // made for the user repository.
    return new CaringRepositoryImpl(caringDao(), contentManagementServices(), picklistDao());
  }

  private ChangelogsDao changelogsDao() {
    return DatabaseModule_ProvideChangelogsDaoFactory.provideChangelogsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ChangelogsRepositoryImpl changelogsRepositoryImpl() {
    // Cached as id 34. The home, language, changelogs and shared-update view models read it.
    return new ChangelogsRepositoryImpl(changelogsDao(), contentManagementServices());
  }

  private ClubService clubService() {
    return NetworkModule_ProvideClubServiceFactory.provideClubService(retrofitLamboAppRetrofit());
  }

  private ClubRepositoryImpl clubRepositoryImpl() {
    // Cached as id 35. The clubs, dynamic content and profile view models read it.
    return new ClubRepositoryImpl(clubService());
  }

  private NotificationsServices notificationsServices() {
    return NetworkModule_ProvideNotificationServicesFactory.provideNotificationServices(retrofitLamboAppRetrofit());
  }

  private NotificationDao notificationDao() {
    return DatabaseModule_ProvideNotificationDaoFactory.provideNotificationDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private NotificationsRepositoryImpl notificationsRepositoryImpl() {
    // Cached as id 36. Its first build uses notification services, the context, shared
    // preferences, a new DAO and a new NotificationMapper. The messaging service, the logout use
    // case and several view models share it.
    return new NotificationsRepositoryImpl(notificationsServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindSharedPreferencesStorageProvider.get(), notificationDao(), new NotificationMapper());
  }

  private LocationServiceImpl locationServiceImpl() {
    // Cached as id 37 and stored as LocationServices through the raw cast in initialize(). The
    // connected dashboard, dealers and PilopaRPA view models read it.
    return new LocationServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EmissionDao emissionDao() {
    return DatabaseModule_ProvideEmissionDaoFactory.provideEmissionDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EmissionRepositoryImpl emissionRepositoryImpl() {
    // Cached as id 38 and read through bindEmissionRepositotyProvider, spelled as declared. Ten
    // view models use that field.
    return new EmissionRepositoryImpl(emissionDao(), contentManagementServices());
  }

  private MemoryRecordingRepositoryImpl memoryRecordingRepositoryImpl() {
    // Cached as id 39. It gets its memories DAO from its own DatabaseModule call, separate from
    // the memories repository's.
    return new MemoryRecordingRepositoryImpl(memoriesDao());
  }

  private CustomerCareRepositoryImpl customerCareRepositoryImpl() {
    // These three repositories need only the context, so their first get() builds nothing else.
    // Each is cached under its own id, 40 to 42.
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
    // Cached as id 24. The news widgets, the messaging service and several view models read it.
    // Its first build fetches the download data repository.
    return new NewsRepositoryImpl(newsDao(), contentManagementServices(), bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EventsDao eventsDao() {
    return DatabaseModule_ProvideEventsDaoFactory.provideEventsDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private EventsRepositoryImpl eventsRepositoryImpl() {
    // Cached as id 43. Like news, its first build fetches download data; the events, dynamic
    // content, search, notification, language and profile view models read it.
    return new EventsRepositoryImpl(eventsDao(), contentManagementServices(), bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private SPDE2ENavigationServices sPDE2ENavigationServices() {
    // Only sDPE2ERepositoryImpl() in the retained component calls this.
    return NetworkModule_ProvideE2ENavigationServicesFactory.provideE2ENavigationServices(retrofitSpindoxRetrofit());
  }

  private UnderMaintenanceService underMaintenanceService() {
    return NetworkModule_ProvideUnderMaintenanceApiServicesFactory.provideUnderMaintenanceApiServices(retrofitLamboAppRetrofit());
  }

  private UnderMaintenanceDao underMaintenanceDao() {
    return DatabaseModule_ProvideUnderMaintenanceDaoFactory.provideUnderMaintenanceDao(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private UnderMaintenanceRepositoryImpl underMaintenanceRepositoryImpl() {
    // Cached as id 44. Only the splash and home view models read it.
    return new UnderMaintenanceRepositoryImpl(underMaintenanceService(), underMaintenanceDao());
  }

  private MediaGalleryServices mediaGalleryServices() {
    return NetworkModule_ProvideMediaGalleryServicesFactory.provideMediaGalleryServices(retrofitLamboAppRetrofit());
  }

  private MediaGalleryRepositoryImpl mediaGalleryRepositoryImpl() {
    // Cached as id 45. Only MediaGalleryViewModel reads it.
    return new MediaGalleryRepositoryImpl(mediaGalleryServices());
  }

  private BluetoothServiceImpl bluetoothServiceImpl() {
    // Cached as id 46. Only PilopaRPAViewModel reads it.
    return new BluetoothServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private GoogleMapsRepositoryImpl googleMapsRepositoryImpl() {
    // Cached as id 23. The widgets, several view models and two retained repositories read it, and
    // all receive the same instance.
    return new GoogleMapsRepositoryImpl(googleMapsServices(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }
  /**
   * Generated Dagger component for the application's singleton scope.
   */


























































  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // Each line pairs two fields: the raw SwitchingProvider goes into the Impl field, and
    // DoubleCheck wraps it for the interface field. The raw Provider cast lets a provider of the
    // implementation type be stored as a provider of the interface. The compiler cannot check that
    // pairing, so a wrong id would surface only as a ClassCastException where the value is used.
    this.bindAccessTokenRepositoryProvider = DoubleCheck.provider((Provider) (accessTokenRepositoryImplProvider = new SwitchingProvider<>(singletonC, 1)));
    // Ids do not follow line order: countries, states, languages and preferences come before user
    // (id 2) and translations (id 0). Because SwitchingProvider reads fields only inside get(),
    // the order here would matter only if a get() were added to this method.
    this.bindCountriesRepositoryProvider = DoubleCheck.provider((Provider) (countryRepositoryImplProvider = new SwitchingProvider<>(singletonC, 3)));
    this.bindStatesRepositoryProvider = DoubleCheck.provider((Provider) (statesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 4)));
    this.bindLanguageRepositoryProvider = DoubleCheck.provider((Provider) (languageRepositoryImplProvider = new SwitchingProvider<>(singletonC, 5)));
    this.bindSharedPreferencesStorageProvider = DoubleCheck.provider((Provider) (sharedPreferencesStorageImplProvider = new SwitchingProvider<>(singletonC, 6)));
    this.bindUserRepositoryProvider = DoubleCheck.provider((Provider) (userRepositoryImplProvider = new SwitchingProvider<>(singletonC, 2)));
    // Translations is id 0 yet assigned after its dependencies. The id only selects the case in
    // SwitchingProvider.get() and carries no ordering of its own.
    this.bindTranslationsRepositoryProvider = DoubleCheck.provider((Provider) (translationsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 0)));
    this.bindAppDynamicImagesRepositoryProvider = DoubleCheck.provider((Provider) (appDynamicImagesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 7)));
    this.bindOrderTimeLineRepositoryProvider = DoubleCheck.provider((Provider) (orderStatusTimeLineRepositoryImplProvider = new SwitchingProvider<>(singletonC, 10)));
    this.bindVirtualManualRepositoryProvider = DoubleCheck.provider((Provider) (virtualManualRepositoryImplProvider = new SwitchingProvider<>(singletonC, 11)));
    this.bindDownloadDataRepositoryProvider = DoubleCheck.provider((Provider) (downloadDataRepositoryImplProvider = new SwitchingProvider<>(singletonC, 12)));
    // Ownership (id 9) is assigned after the three repositories it fetches during its first build.
    this.bindOwnershipsRepositoryProvider = DoubleCheck.provider((Provider) (ownershipRepositoryImplProvider = new SwitchingProvider<>(singletonC, 9)));
    // No raw cast and no Impl field here: the binding is the library's own type, so the
    // SwitchingProvider is wrapped directly.
    this.provideDeviceInformationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 14));
    this.provideAppInformationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 15));
    this.bindQuartettRepositoryProvider = DoubleCheck.provider((Provider) (quartettRepositoryImplProvider = new SwitchingProvider<>(singletonC, 16)));
    this.bindPilopaRepositoryProvider = DoubleCheck.provider((Provider) (pilopaRepositoryImplProvider = new SwitchingProvider<>(singletonC, 13)));
    this.bindTelemetryRepositoryProvider = DoubleCheck.provider((Provider) (telemetryRepositoryImplProvider = new SwitchingProvider<>(singletonC, 17)));
    this.bindPastOwnershipsRepositoryProvider = DoubleCheck.provider((Provider) (pastOwnershipRepositoryImplProvider = new SwitchingProvider<>(singletonC, 19)));
    this.bindBoardDiariesGDriveRepositoryProvider = DoubleCheck.provider((Provider) (boardDiariesGDriveRepositoryImplProvider = new SwitchingProvider<>(singletonC, 20)));
    this.bindBoardDiariesRepositoryProvider = DoubleCheck.provider((Provider) (boardDiariesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 18)));
    this.bindDriveRecorderRepositoryProvider = DoubleCheck.provider((Provider) (driveRecorderRepositoryImplProvider = new SwitchingProvider<>(singletonC, 21)));
    this.bindMarketPlaceRepositoryProvider = DoubleCheck.provider((Provider) (marketPlaceRepositoryImlProvider = new SwitchingProvider<>(singletonC, 22)));
    // Connected vehicles (id 8) comes after every repository its constructor fetches.
    this.bindVehiclesRepositoryProvider = DoubleCheck.provider((Provider) (connectedVehiclesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 8)));
    this.bindGoogleMapsRepositoryProvider = DoubleCheck.provider((Provider) (googleMapsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 23)));
    this.bindNewsRepositoryProvider = DoubleCheck.provider((Provider) (newsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 24)));
    this.bindLoginRepositoryProvider = DoubleCheck.provider((Provider) (loginRepositoryImplProvider = new SwitchingProvider<>(singletonC, 25)));
    this.bindVirtualCarRepositoryProvider = DoubleCheck.provider((Provider) (virtualCarRepositoryImplProvider = new SwitchingProvider<>(singletonC, 27)));
    // Opportunity (id 26) comes after virtual car (id 27), the repository it fetches in its
    // constructor.
    this.bindOpportunityRepositoryProvider = DoubleCheck.provider((Provider) (opportunityRepositoryImplProvider = new SwitchingProvider<>(singletonC, 26)));
    this.bindDealersRepositoryProvider = DoubleCheck.provider((Provider) (dealerRepositoryImplProvider = new SwitchingProvider<>(singletonC, 28)));
    this.bindCarCatalogueRepositoryProvider = DoubleCheck.provider((Provider) (carCatalogueRepositoryImplProvider = new SwitchingProvider<>(singletonC, 29)));
    this.bindTimelineRepositoryProvider = DoubleCheck.provider((Provider) (timelineRepositoryImplProvider = new SwitchingProvider<>(singletonC, 30)));
    this.bindAppointmentRepositoryProvider = DoubleCheck.provider((Provider) (appointmentRepositoryImplProvider = new SwitchingProvider<>(singletonC, 31)));
    this.bindMemoriesRepositoryProvider = DoubleCheck.provider((Provider) (memoriesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 32)));
    this.bindCaringRepositoryProvider = DoubleCheck.provider((Provider) (caringRepositoryImplProvider = new SwitchingProvider<>(singletonC, 33)));
    this.bindChangelogsRepositoryProvider = DoubleCheck.provider((Provider) (changelogsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 34)));
    this.bindClubRepositoryProvider = DoubleCheck.provider((Provider) (clubRepositoryImplProvider = new SwitchingProvider<>(singletonC, 35)));
    this.bindNotificationRepositoryProvider = DoubleCheck.provider((Provider) (notificationsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 36)));
    this.bindLocationServicesProvider = DoubleCheck.provider((Provider) (locationServiceImplProvider = new SwitchingProvider<>(singletonC, 37)));
    this.bindEmissionRepositotyProvider = DoubleCheck.provider((Provider) (emissionRepositoryImplProvider = new SwitchingProvider<>(singletonC, 38)));
    this.bindMemoryRecordingRepositoryProvider = DoubleCheck.provider((Provider) (memoryRecordingRepositoryImplProvider = new SwitchingProvider<>(singletonC, 39)));
    this.bindCustomerCareRepositoryProvider = DoubleCheck.provider((Provider) (customerCareRepositoryImplProvider = new SwitchingProvider<>(singletonC, 40)));
    this.bindSquadraCorseRepositoryProvider = DoubleCheck.provider((Provider) (squadraCorseRepositoryImplProvider = new SwitchingProvider<>(singletonC, 41)));
    this.bindRoadsideRepositoryProvider = DoubleCheck.provider((Provider) (roadsideRepositoryImplProvider = new SwitchingProvider<>(singletonC, 42)));
    this.bindEventsRepositoryProvider = DoubleCheck.provider((Provider) (eventsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 43)));
    this.bindUnderMaintenanceRepositoryProvider = DoubleCheck.provider((Provider) (underMaintenanceRepositoryImplProvider = new SwitchingProvider<>(singletonC, 44)));
    this.bindMediaGalleryRepositoryProvider = DoubleCheck.provider((Provider) (mediaGalleryRepositoryImplProvider = new SwitchingProvider<>(singletonC, 45)));
    this.bindBluetoothServicesProvider = DoubleCheck.provider((Provider) (bluetoothServiceImplProvider = new SwitchingProvider<>(singletonC, 46)));
    this.bindPrivacyRepositoryProvider = DoubleCheck.provider((Provider) (privacyRepositoryImplProvider = new SwitchingProvider<>(singletonC, 47)));
    // Last assignment, the download client. After this line every root provider field is set.
    this.provideDownloadOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 48));
  }

  /**
   * Entry for the application class. It forwards to a private helper that writes three fields, and
   * that is the first point at which the translations chain may be built.
   */
  @Override
  public void injectLamborghiniUnica(LamborghiniUnica lamborghiniUnica) {
    injectLamborghiniUnica2(lamborghiniUnica);
  }

  /**
   * Each widget entry forwards to a private helper. The helpers read only cached providers, so
   * repeated injection of the same or another widget hands over the same repository instances.
   */
  @Override
  public void injectCarFinderNativeWidget(CarFinderNativeWidget carFinderNativeWidget) {
    injectCarFinderNativeWidget2(carFinderNativeWidget);
  }

  /**
   * The medium and plain car-finder widgets are filled by the CarFinderNativeWidget members
   * injector with the same six bindings. A change to that injector's fields therefore affects all
   * three widgets.
   */
  @Override
  public void injectCarFinderWidgetMedium(CarFinderWidgetMedium carFinderWidgetMedium) {
    injectCarFinderWidgetMedium2(carFinderWidgetMedium);
  }

  @Override
  public void injectCarFinderWidget(CarFinderWidget carFinderWidget) {
    injectCarFinderWidget2(carFinderWidget);
  }

  /**
   * The list widget has its own injector. The other three news widgets share NewsWidgetNative's,
   * each receiving the news and access token repositories.
   */
  @Override
  public void injectNewsListWidgetNative(NewsListWidgetNative newsListWidgetNative) {
    injectNewsListWidgetNative2(newsListWidgetNative);
  }

  @Override
  public void injectNewsWidgetNativeMedium(NewsWidgetNativeMedium newsWidgetNativeMedium) {
    injectNewsWidgetNativeMedium2(newsWidgetNativeMedium);
  }

  @Override
  public void injectNewsWidgetNativeSmall(NewsWidgetNativeSmall newsWidgetNativeSmall) {
    injectNewsWidgetNativeSmall2(newsWidgetNativeSmall);
  }

  @Override
  public void injectNewsWidgetNative(NewsWidgetNative newsWidgetNative) {
    injectNewsWidgetNative2(newsWidgetNative);
  }

  /**
   * The two vehicle-image widgets share one injector and four bindings. Neither receives connected
   * vehicles or maps.
   */
  @Override
  public void injectVehicleImageNativeWidget(VehicleImageNativeWidget vehicleImageNativeWidget) {
    injectVehicleImageNativeWidget2(vehicleImageNativeWidget);
  }

  @Override
  public void injectVehicleImageWidget(VehicleImageWidget vehicleImageWidget) {
    injectVehicleImageWidget2(vehicleImageWidget);
  }

  /**
   * The three VSR widgets share VSRNativeWidget's injector and receive the same six bindings as
   * the car-finder widgets.
   */
  @Override
  public void injectVSRNativeWidget(VSRNativeWidget vSRNativeWidget) {
    injectVSRNativeWidget2(vSRNativeWidget);
  }

  @Override
  public void injectVSRWidgetMedium(VSRWidgetMedium vSRWidgetMedium) {
    injectVSRWidgetMedium2(vSRWidgetMedium);
  }

  @Override
  public void injectVSRWidget(VSRWidget vSRWidget) {
    injectVSRWidget2(vSRWidget);
  }

  /**
   * Every call returns a new builder. Each build() gives a new ActivityRetainedCImpl with its own
   * cached retained repositories.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * A new builder per call. Each built ServiceCImpl links back only to this root, so services
   * share its cached bindings.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Three field writes in order. The first get() on translations can construct the user and token
   * repositories, so by the time shared preferences is fetched it is already cached.
   */
  private LamborghiniUnica injectLamborghiniUnica2(LamborghiniUnica instance) {
    LamborghiniUnica_MembersInjector.inject_translationsRepository(instance, bindTranslationsRepositoryProvider.get());
    LamborghiniUnica_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    // Fetching the app-images repository builds content management and download services. The
    // download client is created here if nothing has asked for it yet.
    LamborghiniUnica_MembersInjector.injectAppDynamicImagesRepository(instance, bindAppDynamicImagesRepositoryProvider.get());
    return instance;
  }








  /**
   * Six writes. The connected vehicles get() is the costly one, since it may build most root
   * repositories. Ownership, user and shared preferences are cached by the time their own lines
   * run, because that chain needs them.
   */
  private CarFinderNativeWidget injectCarFinderNativeWidget2(CarFinderNativeWidget instance) {
    CarFinderNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    CarFinderNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  private CarFinderWidgetMedium injectCarFinderWidgetMedium2(CarFinderWidgetMedium instance) {
    CarFinderNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    CarFinderNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  private CarFinderWidget injectCarFinderWidget2(CarFinderWidget instance) {
    CarFinderNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    CarFinderNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * The list widget gets the news repository first. Its first build fetches download data, which
   * in turn fetches shared preferences.
   */
  private NewsListWidgetNative injectNewsListWidgetNative2(NewsListWidgetNative instance) {
    NewsListWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsListWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  private NewsWidgetNativeMedium injectNewsWidgetNativeMedium2(NewsWidgetNativeMedium instance) {
    NewsWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  private NewsWidgetNativeSmall injectNewsWidgetNativeSmall2(NewsWidgetNativeSmall instance) {
    NewsWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  private NewsWidgetNative injectNewsWidgetNative2(NewsWidgetNative instance) {
    NewsWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  /**
   * Four writes. There is no connected-vehicles or maps repository here, unlike the car-finder and
   * VSR widgets.
   */
  private VehicleImageNativeWidget injectVehicleImageNativeWidget2(VehicleImageNativeWidget instance) {
    VehicleImageNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    return instance;
  }

  private VehicleImageWidget injectVehicleImageWidget2(VehicleImageWidget instance) {
    VehicleImageNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    return instance;
  }

  /**
   * Same six bindings as the car-finder widgets, but shared preferences is written first. With
   * cached providers the order only changes which build happens first, not the instances handed
   * over.
   */
  private VSRNativeWidget injectVSRNativeWidget2(VSRNativeWidget instance) {
    VSRNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    VSRNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  private VSRWidgetMedium injectVSRWidgetMedium2(VSRWidgetMedium instance) {
    VSRNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    VSRNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  private VSRWidget injectVSRWidget2(VSRWidget instance) {
    VSRNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    VSRNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Builder for a view that lives inside a fragment. It carries the root, retained, activity and
   * fragment links so the built component can reach all four parents.
   */
  private static final class ViewWithFragmentCBuilder implements LamborghiniUnica_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * rather than waiting for build().
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view() was never called, so build() cannot proceed
      // without a view.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds only links to its parents and exposes no bindings of its own.
   */
  private static final class ViewWithFragmentCImpl extends LamborghiniUnica_HiltComponents.ViewWithFragmentC {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl,
        View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * View model scope, built from a SavedStateHandle and the retained component. Its providers are
   * not wrapped in DoubleCheck, so every get() constructs a new view model wired to the shared
   * root and retained instances.
   */
  private static final class ViewModelCImpl extends LamborghiniUnica_HiltComponents.ViewModelC {
    /**
     * Every view model provider field is a plain SwitchingProvider set in initialize(). The id
     * stored in it selects the builder method, and none of them is wrapped for caching.
     */
    private Provider<AddCarViewModel> addCarViewModelProvider;

    private Provider<HomepageViewModel> homepageViewModelProvider;

    private Provider<LogsViewModel> logsViewModelProvider;

    private Provider<GarageViewModel> garageViewModelProvider;

    private Provider<CarRemovalViewModel> carRemovalViewModelProvider;

    private Provider<EnrollmentViewModel> enrollmentViewModelProvider;

    private Provider<NewRTSViewModel> newRTSViewModelProvider;

    private Provider<RTSViewModel> rTSViewModelProvider;

    private Provider<AccessoryViewModel> accessoryViewModelProvider;

    private Provider<CurfewViewModel> curfewViewModelProvider;

    private Provider<ConnectedDashboardViewModel> connectedDashboardViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<CaringTicketViewModel> caringTicketViewModelProvider;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private Provider<BDTripListViewModel> bDTripListViewModelProvider;

    private Provider<BoardDiariesListViewModel> boardDiariesListViewModelProvider;

    private Provider<BoardDiariesViewModel> boardDiariesViewModelProvider;

    private Provider<OpportunityViewModel> opportunityViewModelProvider;

    private Provider<EventsViewModel> eventsViewModelProvider;

    private Provider<NewsViewModel> newsViewModelProvider;

    private Provider<DynamicContentViewModel> dynamicContentViewModelProvider;

    private Provider<DrivingExperienceViewModel> drivingExperienceViewModelProvider;

    private Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

    private Provider<E2EMapViewModel> e2EMapViewModelProvider;

    private Provider<E2ESearchPOIViewModel> e2ESearchPOIViewModelProvider;

    private Provider<RemoteHeatingViewModel> remoteHeatingViewModelProvider;

    private Provider<PilopaRPAViewModel> pilopaRPAViewModelProvider;

    private Provider<PilopaInfoViewModel> pilopaInfoViewModelProvider;

    private Provider<CarConfigurationViewModelWidget> carConfigurationViewModelWidgetProvider;

    private Provider<MarketplaceViewModel> marketplaceViewModelProvider;

    private Provider<GreenServicesViewModel> greenServicesViewModelProvider;

    private Provider<MapsReceiverViewModel> mapsReceiverViewModelProvider;

    private Provider<BrochureViewModel> brochureViewModelProvider;

    private Provider<DashboardLoadingViewModel> dashboardLoadingViewModelProvider;

    private Provider<LanguageSelectionViewModel> languageSelectionViewModelProvider;

    private Provider<CustomerCareViewModel> customerCareViewModelProvider;

    private Provider<DebugSelectionViewModel> debugSelectionViewModelProvider;

    private Provider<GalleryViewModel> galleryViewModelProvider;

    private Provider<DuringProductionViewModel> duringProductionViewModelProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<MemoryDetailsViewModel> memoryDetailsViewModelProvider;

    private Provider<MemoryRecordingViewModel> memoryRecordingViewModelProvider;

    private Provider<MemoriesListViewModel> memoriesListViewModelProvider;

    private Provider<MemorySocialShareViewModel> memorySocialShareViewModelProvider;

    private Provider<MediaGalleryViewModel> mediaGalleryViewModelProvider;

    private Provider<NextViewModel> nextViewModelProvider;

    private Provider<EnrollmentForgotPasswordViewModel> enrollmentForgotPasswordViewModelProvider;

    private Provider<ClubsViewModel> clubsViewModelProvider;

    private Provider<GeofenceActivationViewModel> geofenceActivationViewModelProvider;

    private Provider<DealersActivityViewModel> dealersActivityViewModelProvider;

    private Provider<CarCatalogueViewModel> carCatalogueViewModelProvider;

    private Provider<ChangelogsViewModel> changelogsViewModelProvider;

    private Provider<CarInformationViewModel> carInformationViewModelProvider;

    private Provider<CarTimeLineViewModel> carTimeLineViewModelProvider;

    private Provider<DriveRecorderVideoViewModel> driveRecorderVideoViewModelProvider;

  // Builds view models from the singleton and activity-retained bindings.
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    /**
     * Source of the four retained bindings. View models that need one of them read it through this
     * link and cannot be built from the root alone.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to each SwitchingProvider so that get() can call this component's private builder
     * methods.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The handle given to the builder. Every view model built by this component that takes a
     * handle receives this same object, among them the car information, dashboard, enrollment and
     * memory view models.
     */
    private final SavedStateHandle savedStateHandle;

    private Provider<SDPE2EViewModel> sDPE2EViewModelProvider;

    private Provider<SMSVerificationViewModel> sMSVerificationViewModelProvider;

    private Provider<SearchBarViewModel> searchBarViewModelProvider;

    private Provider<SearchPoiViewModel> searchPoiViewModelProvider;

    private Provider<SelectCountryViewModel> selectCountryViewModelProvider;

    private Provider<SharedUpdateViewModel> sharedUpdateViewModelProvider;

    private Provider<SpeedAlertViewModel> speedAlertViewModelProvider;

    private Provider<SpinOperationsViewModel> spinOperationsViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<StateSelectionViewModel> stateSelectionViewModelProvider;

    private Provider<TelemetryViewModel> telemetryViewModelProvider;

    private Provider<TripDetailViewModel> tripDetailViewModelProvider;

    private Provider<VTSActivationViewModel> vTSActivationViewModelProvider;

    private Provider<VTSActiveViewModel> vTSActiveViewModelProvider;

    private Provider<VTSModifyPersonalDataViewModel> vTSModifyPersonalDataViewModelProvider;

    private Provider<ValetAlertViewModel> valetAlertViewModelProvider;

    private Provider<VirtualManualViewModel> virtualManualViewModelProvider;

    private Provider<YourExperienceViewModel> yourExperienceViewModelProvider;

    /**
     * Called only from ViewModelCBuilder.build(), after both builder requirements have been
     * checked.
     */
    private ViewModelCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // Only creates providers. No view model is built until a provider's get() is called.
      initialize(savedStateHandleParam);

    }

    /**
     * Four cached root repositories and no retained binding, so this view model depends only on
     * the root.
     */
    private AccessoryViewModel accessoryViewModel() {
      return new AccessoryViewModel(singletonC.bindOpportunityRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
    }

    /**
     * The use case is new for each view model; the two repositories are the cached ones.
     */
    private AddCarViewModel addCarViewModel() {
      return new AddCarViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    /**
     * Needs the retained repository from getQualaZaRepositoryProvider. In a given retained
     * component, the first get() on that provider builds qualaZaRepositoryImpl() and caches it.
     */
    private BDTripListViewModel bDTripListViewModel() {
      return new BDTripListViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), activityRetainedCImpl.getQualaZaRepositoryProvider.get());
    }

    /**
     * The context comes from the module field on the root. The board diaries and ownership
     * repositories are the cached instances, and the use case is new.
     */
    private BoardDiariesListViewModel boardDiariesListViewModel() {
      return new BoardDiariesListViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.useCaseGetUserPreferences());
    }

    /**
     * Five arguments; past ownership comes last, after the context, following constructor order.
     */
    private BoardDiariesViewModel boardDiariesViewModel() {
      return new BoardDiariesViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindPastOwnershipsRepositoryProvider.get());
    }

    /**
     * Four cached repositories: shared preferences, countries, languages and download data.
     * Nothing is built fresh.
     */
    private BrochureViewModel brochureViewModel() {
      return new BrochureViewModel(singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindLanguageRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get());
    }

    private CarCatalogueViewModel carCatalogueViewModel() {
      return new CarCatalogueViewModel(singletonC.bindCarCatalogueRepositoryProvider.get());
    }

    /**
     * Three cached repositories: ownership, user and access token. It is listed in the view model
     * map like the others.
     */
    private CarConfigurationViewModelWidget carConfigurationViewModelWidget() {
      return new CarConfigurationViewModelWidget(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindAccessTokenRepositoryProvider.get());
    }

    /**
     * Takes this component's SavedStateHandle as the third argument. Constructor argument order
     * must be kept in step when the class changes.
     */
    private CarInformationViewModel carInformationViewModel() {
      return new CarInformationViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get());
    }

    private CarRemovalViewModel carRemovalViewModel() {
      return new CarRemovalViewModel(singletonC.bindDealersRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
    }

    /**
     * Seven arguments, all cached repositories except the new user-preferences use case at the
     * end.
     */
    private CarTimeLineViewModel carTimeLineViewModel() {
      return new CarTimeLineViewModel(singletonC.bindTimelineRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    /**
     * Five arguments ending with the context. The caring repository is read here and in the home
     * view model.
     */
    private CaringTicketViewModel caringTicketViewModel() {
      return new CaringTicketViewModel(singletonC.bindDealersRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindCaringRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private ChangelogsViewModel changelogsViewModel() {
      return new ChangelogsViewModel(singletonC.bindChangelogsRepositoryProvider.get());
    }

    /**
     * Eighteen mapper objects, all created fresh on every call and passed in constructor order.
     * The clubs, dashboard, connected dashboard, during-production, dynamic content and home view
     * models each build their own set.
     */
    private DynamicContentMapper dynamicContentMapper() {
      return new DynamicContentMapper(new NewsMapperText(), new NewsMapperGallery(), new NewsMapperVideo(), new NewsMapperMap(), new NewsMapperImage(), new NewsMapperBrochure(), new NewsMapperLink(), new NewsMapperDownload(), new NewsMapperOpportunity(), new NewsMapperReadMore(), new NewsMapperTile(), new NewsMapperVideo(), new DynamicContentMapperShake(), new DynamicContentMapperAudio(), new DynamicContentMapperDiscoverMore(), new DynamicContentMapperTechSpec(), new DynamicContentMapperDetail(), new DynamicContentMapperCalendar());
    }

    private ClubsViewModel clubsViewModel() {
      // Pairs the cached club repository with a fresh dynamic content mapper.
      return new ClubsViewModel(singletonC.bindClubRepositoryProvider.get(), dynamicContentMapper());
    }

    /**
     * New per call. It holds the retained repository and the cached maps repository. The connected
     * dashboard and geofence view models each build one.
     */
    private UseCaseE2ENavigation useCaseE2ENavigation() {
      return new UseCaseE2ENavigation(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get());
    }

    /**
     * Twenty-four arguments. getQualaZaRepositoryProvider.get() is reached twice, once inside
     * useCaseE2ENavigation() and once directly, and both calls return the same retained instance
     * because the provider is wrapped in DoubleCheck. The last argument comes from another
     * retained binding.
     */
    private ConnectedDashboardViewModel connectedDashboardViewModel() {
      return new ConnectedDashboardViewModel(singletonC.bindSharedPreferencesStorageProvider.get(), savedStateHandle, useCaseE2ENavigation(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindNotificationRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindTimelineRepositoryProvider.get(), singletonC.bindLocationServicesProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindDriveRecorderRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get(), dynamicContentMapper(), activityRetainedCImpl.bindHereRepositoryProvider.get());
    }

    private CurfewViewModel curfewViewModel() {
      // The context first, then the retained repository; this is its only retained dependency.
      return new CurfewViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), activityRetainedCImpl.getQualaZaRepositoryProvider.get());
    }

    private CustomerCareViewModel customerCareViewModel() {
      // Only the cached customer care repository, which needs just the context to build.
      return new CustomerCareViewModel(singletonC.bindCustomerCareRepositoryProvider.get());
    }

    private DashboardLoadingViewModel dashboardLoadingViewModel() {
      // Only the cached connected vehicles repository. Creating this view model can trigger the
      // whole connected vehicles build if nothing fetched it before.
      return new DashboardLoadingViewModel(singletonC.bindVehiclesRepositoryProvider.get());
    }

    private DashboardViewModel dashboardViewModel() {
      // Seventeen arguments, all cached bindings apart from the context, the handle and a new
      // dynamic content mapper. Its first use can build most root repositories.
      return new DashboardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), savedStateHandle, singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindTimelineRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get(), dynamicContentMapper());
    }

    private DealersActivityViewModel dealersActivityViewModel() {
      // Eleven arguments. The only one built fresh is the user-preferences use case, fifth in the
      // list.
      return new DealersActivityViewModel(singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindSquadraCorseRepositoryProvider.get(), singletonC.bindRoadsideRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindLocationServicesProvider.get());
    }

    private DebugSelectionViewModel debugSelectionViewModel() {
      // Needs only the context, so creating it builds no repository.
      return new DebugSelectionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private DriveRecorderVideoViewModel driveRecorderVideoViewModel() {
      // The drive recorder repository plus this component's handle.
      return new DriveRecorderVideoViewModel(singletonC.bindDriveRecorderRepositoryProvider.get(), savedStateHandle);
    }

    private DrivingExperienceViewModel drivingExperienceViewModel() {
      // Nine arguments with the retained repository seventh; all the others are root bindings or
      // the new use case.
      return new DrivingExperienceViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindSharedPreferencesStorageProvider.get());
    }

    private DuringProductionViewModel duringProductionViewModel() {
      // Five arguments. The mapper is the only new object.
      return new DuringProductionViewModel(singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), dynamicContentMapper());
    }

    private DynamicContentViewModel dynamicContentViewModel() {
      // Twelve arguments ending with the context. The mapper is new and everything else is cached.
      return new DynamicContentViewModel(singletonC.bindEventsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindClubRepositoryProvider.get(), dynamicContentMapper(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private E2EMapViewModel e2EMapViewModel() {
      // Needs three retained bindings plus a new use case, so it cannot be built from the root
      // alone.
      return new E2EMapViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), activityRetainedCImpl.bindHereRepositoryProvider.get(), activityRetainedCImpl.bindSDPE2ERepositoryProvider.get());
    }

    private E2ESearchPOIViewModel e2ESearchPOIViewModel() {
      // Mixes scopes: maps from the root, the second argument from the retained component, then a
      // new use case.
      return new E2ESearchPOIViewModel(singletonC.bindGoogleMapsRepositoryProvider.get(), activityRetainedCImpl.bindHereRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private EnrollmentForgotPasswordViewModel enrollmentForgotPasswordViewModel() {
      // Login, user and country repositories, the same three as ForgotPasswordViewModel in the
      // same order.
      return new EnrollmentForgotPasswordViewModel(singletonC.bindLoginRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get());
    }

    private EnrollmentViewModel enrollmentViewModel() {
      // Nine arguments, the first from the retained component and the handle sixth.
      return new EnrollmentViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get());
    }



    /**
     * This is the only source here for getQualaZaRepositoryProvider,
     * bindHereRepositoryProvider, bindSDPE2ERepositoryProvider and
     * getSecurityQuestionRepositoryProvider. A view model that needs one of them cannot be built
     * from singletonC alone.
     */


    private EventsViewModel eventsViewModel() {
      // Two cached bindings only: events and shared preferences.
      return new EventsViewModel(singletonC.bindEventsRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get());
    }

    private GalleryViewModel galleryViewModel() {
      // Only the download data repository, so first use may build it and shared preferences.
      return new GalleryViewModel(singletonC.bindDownloadDataRepositoryProvider.get());
    }

    private GarageViewModel garageViewModel() {
      // Three cached repositories, ending with the emission repository.
      return new GarageViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get());
    }

    private GeofenceActivationViewModel geofenceActivationViewModel() {
      // Builds its own E2E navigation use case and also reads the retained repository directly.
      // Both hold the same retained instance.
      return new GeofenceActivationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), useCaseE2ENavigation(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), savedStateHandle, singletonC.useCaseGetUserPreferences());
    }

    private GreenServicesViewModel greenServicesViewModel() {
      // Five arguments; the retained repository is fourth, between shared preferences and the user
      // repository.
      return new GreenServicesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.useCaseGetUserPreferences(), singletonC.bindSharedPreferencesStorageProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get());
    }

    private HomepageViewModel homepageViewModel() {
      // Thirty arguments. The first is a new LogoutUseCase that itself fetches thirteen bindings.
      // Creating this view model for the first time can therefore build many root repositories,
      // including connected vehicles, board diaries and translations.
      return new HomepageViewModel(logoutUseCase(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindNotificationRepositoryProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), singletonC.bindVehiclesRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindVirtualCarRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get(), singletonC.bindCaringRepositoryProvider.get(), singletonC.bindChangelogsRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get(), dynamicContentMapper(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindUnderMaintenanceRepositoryProvider.get());
    }

    private LanguageSelectionViewModel languageSelectionViewModel() {
      // Eleven cached repositories. None is retained, and no object is built fresh.
      return new LanguageSelectionViewModel(singletonC.bindLanguageRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindChangelogsRepositoryProvider.get());
    }

    private LogsViewModel logsViewModel() {
      // Needs only the context.
      return new LogsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private MapsReceiverViewModel mapsReceiverViewModel() {
      // Reads the token repository and maps from the root, then two retained bindings, then
      // connected vehicles.
      return new MapsReceiverViewModel(singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), activityRetainedCImpl.bindHereRepositoryProvider.get(), activityRetainedCImpl.bindSDPE2ERepositoryProvider.get(), singletonC.bindVehiclesRepositoryProvider.get());
    }

    private MarketplaceViewModel marketplaceViewModel() {
      // Six arguments ending with the context; the use case is the only new object.
      return new MarketplaceViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private MediaGalleryViewModel mediaGalleryViewModel() {
      // Five arguments. The media gallery repository is read nowhere else in the shown code.
      return new MediaGalleryViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindMediaGalleryRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private MemoriesListViewModel memoriesListViewModel() {
      // The handle is the first argument here, not a later one; constructor order decides its
      // placement.
      return new MemoriesListViewModel(savedStateHandle, singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private MemoryDetailsViewModel memoryDetailsViewModel() {
      // Five arguments with the handle last; the memories and recording repositories are the
      // shared ones.
      return new MemoryDetailsViewModel(singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindOwnershipsRepositoryProvider.get(), savedStateHandle);
    }

    private MemoryRecordingViewModel memoryRecordingViewModel() {
      // A new use case, the recording repository and the handle.
      return new MemoryRecordingViewModel(singletonC.useCaseGetUserPreferences(), singletonC.bindMemoryRecordingRepositoryProvider.get(), savedStateHandle);
    }

    private MemorySocialShareViewModel memorySocialShareViewModel() {
      return new MemorySocialShareViewModel(singletonC.bindMemoriesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private NextViewModel nextViewModel() {
      // Six cached repositories, among them virtual car and emission.
      return new NextViewModel(singletonC.bindVirtualCarRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get());
    }

    private NotificationUIMapper notificationUIMapper() {
      // New per call. Only NotificationCenterViewModel uses it, and it holds the cached ownership
      // repository.
      return new NotificationUIMapper(singletonC.bindOwnershipsRepositoryProvider.get());
    }

    private OpportunityViewModel opportunityViewModel() {
      // Seven arguments; the use case sixth is new and the timeline repository comes last.
      return new OpportunityViewModel(singletonC.bindOpportunityRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindTimelineRepositoryProvider.get());
    }

    private PilopaInfoViewModel pilopaInfoViewModel() {
      // Three cached repositories, the pilopa one in the middle.
      return new PilopaInfoViewModel(singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
    }

    private PilopaRPAViewModel pilopaRPAViewModel() {
      // Nine arguments: the context, the cached device information, ownership and pilopa, the
      // retained repository, Bluetooth and location services, download data, and a new use case.
      // It is the only view model that reads the Bluetooth binding.
      return new PilopaRPAViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.provideDeviceInformationProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindBluetoothServicesProvider.get(), singletonC.bindLocationServicesProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private RegistrationViewModel registrationViewModel() {
      // Builds a new LoginUsernameUseCase for each registration view model. The privacy repository
      // is read only here.
      return new RegistrationViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindPrivacyRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), loginUsernameUseCase());
    }

    private RemoteHeatingViewModel remoteHeatingViewModel() {
      // The retained repository and the handle; no root binding is read.
      return new RemoteHeatingViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle);
    }

    private RTSViewModel rTSViewModel() {
      // The retained repository, the handle and a new use case. NewRTSViewModel below takes none
      // of these and uses connected vehicles instead.
      return new RTSViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle, singletonC.useCaseGetUserPreferences());
    }

    private NewRTSViewModel newRTSViewModel() {
      return new NewRTSViewModel(singletonC.bindVehiclesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SDPE2EViewModel sDPE2EViewModel() {
      // Maps from the root, two retained bindings, then a new use case.
      return new SDPE2EViewModel(singletonC.bindGoogleMapsRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), activityRetainedCImpl.bindSDPE2ERepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SearchBarViewModel searchBarViewModel() {
      // Four cached repositories: news, events, dealers and car catalogue.
      return new SearchBarViewModel(singletonC.bindNewsRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get());
    }

    private SearchPoiViewModel searchPoiViewModel() {
      // Maps and a new use case; unlike E2ESearchPOIViewModel it takes no retained binding.
      return new SearchPoiViewModel(singletonC.bindGoogleMapsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SelectCountryViewModel selectCountryViewModel() {
      // Countries and maps, both cached.
      return new SelectCountryViewModel(singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get());
    }

    private SMSVerificationViewModel sMSVerificationViewModel() {
      // The user repository and this component's handle.
      return new SMSVerificationViewModel(singletonC.bindUserRepositoryProvider.get(), savedStateHandle);
    }

    private SharedUpdateViewModel sharedUpdateViewModel() {
      // Four arguments; the context is third.
      return new SharedUpdateViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindChangelogsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get());
    }

    private SpeedAlertViewModel speedAlertViewModel() {
      // The context, the retained repository and a new use case.
      return new SpeedAlertViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SpinOperationsViewModel spinOperationsViewModel() {
      // Connected vehicles from the root and the retained repository.
      return new SpinOperationsViewModel(singletonC.bindVehiclesRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get());
    }

    private SplashViewModel splashViewModel() {
      // Eleven arguments, all root bindings except the context. Like the home view model, it reads
      // the under-maintenance repository.
      return new SplashViewModel(singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindAppDynamicImagesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindUnderMaintenanceRepositoryProvider.get());
    }

    private StateSelectionViewModel stateSelectionViewModel() {
      // The state repository and this component's handle.
      return new StateSelectionViewModel(singletonC.bindStatesRepositoryProvider.get(), savedStateHandle);
    }

    private TelemetryViewModel telemetryViewModel() {
      // Five arguments ending with a new use case; the context is fourth.
      return new TelemetryViewModel(singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.useCaseGetUserPreferences());
    }

    private TripDetailViewModel tripDetailViewModel() {
      // Two cached repositories and a new use case.
      return new TripDetailViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private VTSActivationViewModel vTSActivationViewModel() {
      // Reads two retained bindings, the second being the security question repository, which no
      // other view model here uses.
      return new VTSActivationViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindLanguageRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), activityRetainedCImpl.getSecurityQuestionRepositoryProvider.get(), savedStateHandle);
    }

    private VTSActiveViewModel vTSActiveViewModel() {
      // The retained repository and the handle, in that order.
      return new VTSActiveViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle);
    }

    private VTSModifyPersonalDataViewModel vTSModifyPersonalDataViewModel() {
      // The handle sits between the language and country repositories.
      return new VTSModifyPersonalDataViewModel(singletonC.bindLanguageRepositoryProvider.get(), savedStateHandle, singletonC.bindCountriesRepositoryProvider.get());
    }

    private LoginUsernameUseCase loginUsernameUseCase() {
      // New per call. It wraps the cached token and login repositories. Registration builds one,
      // and LoginFragment injection builds its own copy inline.
      return new LoginUsernameUseCase(singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindLoginRepositoryProvider.get());
    }

    private ForgotPasswordViewModel forgotPasswordViewModel() {
      // Same three repositories and order as EnrollmentForgotPasswordViewModel.
      return new ForgotPasswordViewModel(singletonC.bindLoginRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get());
    }

    private LogoutUseCase logoutUseCase() {
      // Thirteen arguments, nearly all cached repositories, plus the context last. A new one is
      // built for each HomepageViewModel.
      return new LogoutUseCase(singletonC.bindUserRepositoryProvider.get(), singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindQuartettRepositoryProvider.get(), singletonC.bindNotificationRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindVehiclesRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private NewsViewModel newsViewModel() {
      // Only the cached news repository.
      return new NewsViewModel(singletonC.bindNewsRepositoryProvider.get());
    }

    private NotificationCenterViewModel notificationCenterViewModel() {
      // Twelve arguments, with a new NotificationUIMapper second and the handle ninth.
      return new NotificationCenterViewModel(singletonC.bindNotificationRepositoryProvider.get(), notificationUIMapper(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindDriveRecorderRepositoryProvider.get());
    }
































































        private ValetAlertViewModel valetAlertViewModel() {
            // The context, the retained repository, the handle and a new use case.
            return new ValetAlertViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle, singletonC.useCaseGetUserPreferences());
        }

        private VirtualManualViewModel virtualManualViewModel() {
            // Two cached repositories: virtual manual and ownership.
            return new VirtualManualViewModel(singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
        }

        private YourExperienceViewModel yourExperienceViewModel() {
            // Sixteen arguments, with the handle eleventh; no retained binding.
            return new YourExperienceViewModel(singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindClubRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindStatesRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), savedStateHandle, singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get());
        }

        /**
         * Assigns all 73 providers, ids 0 to 72, in alphabetical order of the view model names.
         * Each id must match the case in SwitchingProvider.get() that calls the right builder
         * method.
         */
        private void initialize(final SavedStateHandle savedStateHandleParam) {
            // None is wrapped in DoubleCheck, so repeated get() calls on one provider return
            // different view model objects.
            this.accessoryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
            this.addCarViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
            this.bDTripListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
            this.boardDiariesListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
            this.boardDiariesViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
            this.brochureViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
            this.carCatalogueViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
            this.carConfigurationViewModelWidgetProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
            this.carInformationViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
            this.carRemovalViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
            this.carTimeLineViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
            this.caringTicketViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
            this.changelogsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
            this.clubsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
            this.connectedDashboardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
            this.curfewViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
            this.customerCareViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
            this.dashboardLoadingViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
            this.dashboardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
            this.dealersActivityViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
            this.debugSelectionViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
            this.driveRecorderVideoViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
            this.drivingExperienceViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
            this.duringProductionViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
            this.dynamicContentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
            this.e2EMapViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
            this.e2ESearchPOIViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
            this.enrollmentForgotPasswordViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
            this.enrollmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
            this.eventsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
            this.forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 30);
            this.galleryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 31);
            this.garageViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 32);
            this.geofenceActivationViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 33);
            this.greenServicesViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 34);
            this.homepageViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 35);
            this.languageSelectionViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 36);
            this.logsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 37);
            this.mapsReceiverViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 38);
            this.marketplaceViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 39);
            this.mediaGalleryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 40);
            this.memoriesListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 41);
            this.memoryDetailsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 42);
            this.memoryRecordingViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 43);
            this.memorySocialShareViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 44);
            this.newRTSViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 45);
            this.newsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 46);
            this.nextViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 47);
            this.notificationCenterViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 48);
            this.opportunityViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 49);
            this.pilopaInfoViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 50);
            this.pilopaRPAViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 51);
            this.rTSViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 52);
            this.registrationViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 53);
            this.remoteHeatingViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 54);
            this.sDPE2EViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 55);
            this.sMSVerificationViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 56);
            this.searchBarViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 57);
            this.searchPoiViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 58);
            this.selectCountryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 59);
            this.sharedUpdateViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 60);
            this.speedAlertViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 61);
            this.spinOperationsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 62);
            this.splashViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 63);
            this.stateSelectionViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 64);
            this.telemetryViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 65);
            this.tripDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 66);
            this.vTSActivationViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 67);
            this.vTSActiveViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 68);
            this.vTSModifyPersonalDataViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 69);
            this.valetAlertViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 70);
            this.virtualManualViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 71);
            // Id 72 is the last case. An id outside 0 to 72 reaches the default branch and throws
            // AssertionError.
            this.yourExperienceViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 72);

        }































































    /**
     * Map from view model class to provider. Keys are class-name strings read by LazyClassKeyMap,
     * so a renamed or moved view model class needs its string updated here or its lookup finds
     * nothing.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // 73 entries in the same order as the provider ids. ImmutableMap's builder throws
      // IllegalArgumentException at build() if a key appears twice. The map is rebuilt on every
      // call and holds the providers, not view models.
      return LazyClassKeyMap.<Provider<ViewModel>>of(ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(73).put("qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel", (Provider) accessoryViewModelProvider)
        .put("qualaza.lamborghini.ui.addcar.AddCarViewModel", (Provider) addCarViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel", (Provider) bDTripListViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel", (Provider) boardDiariesListViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel", (Provider) boardDiariesViewModelProvider)
        .put("qualaza.lamborghini.features.news.brochure.BrochureViewModel", (Provider) brochureViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel", (Provider) carCatalogueViewModelProvider)
        .put("qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget", (Provider) carConfigurationViewModelWidgetProvider)
        .put("qualaza.lamborghini.dashboard.ui.CarInformationViewModel", (Provider) carInformationViewModelProvider)
        .put("qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel", (Provider) carRemovalViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel", (Provider) carTimeLineViewModelProvider)
        .put("qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel", (Provider) caringTicketViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel", (Provider) changelogsViewModelProvider)
        .put("qualaza.lamborghini.ui.profile.club.ClubsViewModel", (Provider) clubsViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel", (Provider) connectedDashboardViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel", (Provider) curfewViewModelProvider)
        .put("qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel", (Provider) customerCareViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel", (Provider) dashboardLoadingViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel", (Provider) dashboardViewModelProvider)
        .put("qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel", (Provider) dealersActivityViewModelProvider)
        .put("qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel", (Provider) debugSelectionViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoViewModel", (Provider) driveRecorderVideoViewModelProvider)
        .put("qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel", (Provider) drivingExperienceViewModelProvider)
        .put("qualaza.lamborghini.features.duringproduction.DuringProductionViewModel", (Provider) duringProductionViewModelProvider)
        .put("qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel", (Provider) dynamicContentViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel", (Provider) e2EMapViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel", (Provider) e2ESearchPOIViewModelProvider)
        .put("qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel", (Provider) enrollmentForgotPasswordViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel", (Provider) enrollmentViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.EventsViewModel", (Provider) eventsViewModelProvider)
        .put("qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel", (Provider) forgotPasswordViewModelProvider)
        .put("qualaza.lamborghini.features.memories.gallery.GalleryViewModel", (Provider) galleryViewModelProvider)
        .put("qualaza.lamborghini.ui.garage.GarageViewModel", (Provider) garageViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel", (Provider) geofenceActivationViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel", (Provider) greenServicesViewModelProvider)
        .put("qualaza.lamborghini.ui.homepage.HomepageViewModel", (Provider) homepageViewModelProvider)
        .put("qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel", (Provider) languageSelectionViewModelProvider)
        .put("qualaza.lamborghini.ui.logs.LogsViewModel", (Provider) logsViewModelProvider)
        .put("qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel", (Provider) mapsReceiverViewModelProvider)
        .put("qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel", (Provider) marketplaceViewModelProvider)
        .put("qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel", (Provider) mediaGalleryViewModelProvider)
        .put("qualaza.lamborghini.features.memories.list.MemoriesListViewModel", (Provider) memoriesListViewModelProvider)
        .put("qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel", (Provider) memoryDetailsViewModelProvider)
        .put("qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel", (Provider) memoryRecordingViewModelProvider)
        .put("qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel", (Provider) memorySocialShareViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel", (Provider) newRTSViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.NewsViewModel", (Provider) newsViewModelProvider)
        .put("qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel", (Provider) nextViewModelProvider)
        .put("qualaza.lamborghini.features.notification.NotificationCenterViewModel", (Provider) notificationCenterViewModelProvider)
        .put("qualaza.lamborghini.features.opportunity.OpportunityViewModel", (Provider) opportunityViewModelProvider)
        .put("qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel", (Provider) pilopaInfoViewModelProvider)
        .put("qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel", (Provider) pilopaRPAViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel", (Provider) rTSViewModelProvider)
        .put("qualaza.lamborghini.ui.registration.RegistrationViewModel", (Provider) registrationViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel", (Provider) remoteHeatingViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel", (Provider) sDPE2EViewModelProvider)
        .put("qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel", (Provider) sMSVerificationViewModelProvider)
        .put("qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel", (Provider) searchBarViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel", (Provider) searchPoiViewModelProvider)
        .put("qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel", (Provider) selectCountryViewModelProvider)
        .put("qualaza.lamborghini.ui.splash.SharedUpdateViewModel", (Provider) sharedUpdateViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel", (Provider) speedAlertViewModelProvider)
        .put("qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel", (Provider) spinOperationsViewModelProvider)
        .put("qualaza.lamborghini.ui.splash.SplashViewModel", (Provider) splashViewModelProvider)
        .put("qualaza.lamborghini.features.profile.state_selection.StateSelectionViewModel", (Provider) stateSelectionViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryViewModel", (Provider) telemetryViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.trip_detail.TripDetailViewModel", (Provider) tripDetailViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel", (Provider) vTSActivationViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel", (Provider) vTSActiveViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel", (Provider) vTSModifyPersonalDataViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertViewModel", (Provider) valetAlertViewModelProvider)
        .put("qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel", (Provider) virtualManualViewModelProvider)
        .put("qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel", (Provider) yourExperienceViewModelProvider)
        .build());
    }

    /**
     * Returns an empty map, so no view model here is created through an assisted factory.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * Per-component switch. It keeps the three component links and an id, and get() dispatches on
     * the id each time it is called.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction, from 0 to 72.
       */
      private final int id;

      SwitchingProvider(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case calls the view model's builder method directly. The unchecked cast to T is
        // correct only because each provider field's declared type matches the case its id
        // selects.
        switch (id) {
          case 0: // AccessoryViewModel
          return (T) viewModelCImpl.accessoryViewModel();

          case 1: // AddCarViewModel
          return (T) viewModelCImpl.addCarViewModel();

          case 2: // BDTripListViewModel
          return (T) viewModelCImpl.bDTripListViewModel();

          case 3: // BoardDiariesListViewModel
          return (T) viewModelCImpl.boardDiariesListViewModel();

          case 4: // BoardDiariesViewModel
          return (T) viewModelCImpl.boardDiariesViewModel();

          case 5: // BrochureViewModel
          return (T) viewModelCImpl.brochureViewModel();

          case 6: // CarCatalogueViewModel
          return (T) viewModelCImpl.carCatalogueViewModel();

          case 7: // CarConfigurationViewModelWidget
          return (T) viewModelCImpl.carConfigurationViewModelWidget();

          case 8: // CarInformationViewModel
          return (T) viewModelCImpl.carInformationViewModel();

          case 9: // CarRemovalViewModel
          return (T) viewModelCImpl.carRemovalViewModel();

          case 10: // CarTimeLineViewModel
          return (T) viewModelCImpl.carTimeLineViewModel();

          case 11: // CaringTicketViewModel
          return (T) viewModelCImpl.caringTicketViewModel();

          case 12: // ChangelogsViewModel
          return (T) viewModelCImpl.changelogsViewModel();

          case 13: // ClubsViewModel
          return (T) viewModelCImpl.clubsViewModel();

          case 14: // ConnectedDashboardViewModel
          return (T) viewModelCImpl.connectedDashboardViewModel();

          case 15: // CurfewViewModel
          return (T) viewModelCImpl.curfewViewModel();

          case 16: // CustomerCareViewModel
          return (T) viewModelCImpl.customerCareViewModel();

          case 17: // DashboardLoadingViewModel
          return (T) viewModelCImpl.dashboardLoadingViewModel();

          case 18: // DashboardViewModel
          return (T) viewModelCImpl.dashboardViewModel();

          case 19: // DealersActivityViewModel
          return (T) viewModelCImpl.dealersActivityViewModel();

          case 20: // DebugSelectionViewModel
          return (T) viewModelCImpl.debugSelectionViewModel();

          case 21: // DriveRecorderVideoViewModel
          return (T) viewModelCImpl.driveRecorderVideoViewModel();

          case 22: // DrivingExperienceViewModel
          return (T) viewModelCImpl.drivingExperienceViewModel();

          case 23: // DuringProductionViewModel
          return (T) viewModelCImpl.duringProductionViewModel();

          case 24: // DynamicContentViewModel
          return (T) viewModelCImpl.dynamicContentViewModel();

          case 25: // E2EMapViewModel
          return (T) viewModelCImpl.e2EMapViewModel();

          case 26: // E2ESearchPOIViewModel
          return (T) viewModelCImpl.e2ESearchPOIViewModel();

          case 27: // EnrollmentForgotPasswordViewModel
          return (T) viewModelCImpl.enrollmentForgotPasswordViewModel();

          case 28: // EnrollmentViewModel
          return (T) viewModelCImpl.enrollmentViewModel();

          case 29: // EventsViewModel
          return (T) viewModelCImpl.eventsViewModel();

          case 30: // ForgotPasswordViewModel
          return (T) viewModelCImpl.forgotPasswordViewModel();

          case 31: // GalleryViewModel
          return (T) viewModelCImpl.galleryViewModel();

          case 32: // GarageViewModel
          return (T) viewModelCImpl.garageViewModel();

          case 33: // GeofenceActivationViewModel
          return (T) viewModelCImpl.geofenceActivationViewModel();

          case 34: // GreenServicesViewModel
          return (T) viewModelCImpl.greenServicesViewModel();

          case 35: // HomepageViewModel
          return (T) viewModelCImpl.homepageViewModel();

          case 36: // LanguageSelectionViewModel
          return (T) viewModelCImpl.languageSelectionViewModel();

          case 37: // LogsViewModel
          return (T) viewModelCImpl.logsViewModel();

          case 38: // MapsReceiverViewModel
          return (T) viewModelCImpl.mapsReceiverViewModel();

          case 39: // MarketplaceViewModel
          return (T) viewModelCImpl.marketplaceViewModel();

          case 40: // MediaGalleryViewModel
          return (T) viewModelCImpl.mediaGalleryViewModel();

          case 41: // MemoriesListViewModel
          return (T) viewModelCImpl.memoriesListViewModel();

          case 42: // MemoryDetailsViewModel
          return (T) viewModelCImpl.memoryDetailsViewModel();

          case 43: // MemoryRecordingViewModel
          return (T) viewModelCImpl.memoryRecordingViewModel();

          case 44: // MemorySocialShareViewModel
          return (T) viewModelCImpl.memorySocialShareViewModel();

          case 45: // NewRTSViewModel
          return (T) viewModelCImpl.newRTSViewModel();

          case 46: // NewsViewModel
          return (T) viewModelCImpl.newsViewModel();

          case 47: // NextViewModel
          return (T) viewModelCImpl.nextViewModel();

          case 48: // NotificationCenterViewModel
          return (T) viewModelCImpl.notificationCenterViewModel();

          case 49: // OpportunityViewModel
          return (T) viewModelCImpl.opportunityViewModel();

          case 50: // PilopaInfoViewModel
          return (T) viewModelCImpl.pilopaInfoViewModel();

          case 51: // PilopaRPAViewModel
          return (T) viewModelCImpl.pilopaRPAViewModel();

          case 52: // RTSViewModel
          return (T) viewModelCImpl.rTSViewModel();

          case 53: // RegistrationViewModel
          return (T) viewModelCImpl.registrationViewModel();

          case 54: // RemoteHeatingViewModel
          return (T) viewModelCImpl.remoteHeatingViewModel();

          case 55: // SDPE2EViewModel
          return (T) viewModelCImpl.sDPE2EViewModel();

          case 56: // SMSVerificationViewModel
          return (T) viewModelCImpl.sMSVerificationViewModel();

          case 57: // SearchBarViewModel
          return (T) viewModelCImpl.searchBarViewModel();

          case 58: // SearchPoiViewModel
          return (T) viewModelCImpl.searchPoiViewModel();

          case 59: // SelectCountryViewModel
          return (T) viewModelCImpl.selectCountryViewModel();

          case 60: // SharedUpdateViewModel
          return (T) viewModelCImpl.sharedUpdateViewModel();

          case 61: // SpeedAlertViewModel
          return (T) viewModelCImpl.speedAlertViewModel();

          case 62: // SpinOperationsViewModel
          return (T) viewModelCImpl.spinOperationsViewModel();

          case 63: // SplashViewModel
          return (T) viewModelCImpl.splashViewModel();

          case 64: // StateSelectionViewModel
          return (T) viewModelCImpl.stateSelectionViewModel();

          case 65: // TelemetryViewModel
          return (T) viewModelCImpl.telemetryViewModel();

          case 66: // TripDetailViewModel
          return (T) viewModelCImpl.tripDetailViewModel();

          case 67: // VTSActivationViewModel
          return (T) viewModelCImpl.vTSActivationViewModel();

          case 68: // VTSActiveViewModel
          return (T) viewModelCImpl.vTSActiveViewModel();

          case 69: // VTSModifyPersonalDataViewModel
          return (T) viewModelCImpl.vTSModifyPersonalDataViewModel();

          case 70: // ValetAlertViewModel
          return (T) viewModelCImpl.valetAlertViewModel();

          case 71: // VirtualManualViewModel
          return (T) viewModelCImpl.virtualManualViewModel();

          case 72: // YourExperienceViewModel
          return (T) viewModelCImpl.yourExperienceViewModel();

          // Any unexpected id throws AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }

    }
  }

  /**
   * Fragment-scoped component. Under the Hilt contract there is one per fragment instance. It keeps
   * only the links to its parent components, so each inject method below works on its argument and
   * keeps nothing between calls. The class is private and final, so callers reach it only through the FragmentC type.
   * Method order carries no meaning: each fragment type is matched to its own named method, not by
   * position.
   */
  private static final class FragmentCImpl extends LamborghiniUnica_HiltComponents.FragmentC {
    /**
     * Link to the root. Fragment injection reads root providers through it, as injectLoginFragment
     * does.
     */
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectAlexaTermsConditionFragment(AlexaTermsConditionFragment alexaTermsConditionFragment) {
    }

    @Override
    public void injectAccessoryChooseLamboFragment(AccessoryChooseLamboFragment accessoryChooseLamboFragment) {
    }

    @Override
    public void injectAccessoryContactFragment(AccessoryContactFragment accessoryContactFragment) {
    }

    @Override
    public void injectAccessoryRequestFragment(AccessoryRequestFragment accessoryRequestFragment) {
    }

    @Override
    public void injectAccessorySelectSalesPersonFragment(AccessorySelectSalesPersonFragment accessorySelectSalesPersonFragment) {
    }

    @Override
    public void injectBDCreateLoading(BDCreateLoading bDCreateLoading) {
    }

    @Override
    public void injectBDTripFilterFragment(BDTripFilterFragment bDTripFilterFragment) {
    }

    @Override
    public void injectAppointmentsListFragment(AppointmentsListFragment appointmentsListFragment) {
    }

    @Override
    public void injectAddCarApplicationSummaryFragment(AddCarApplicationSummaryFragment addCarApplicationSummaryFragment) {
    }

    @Override
    public void injectAddCarConfirmOwnershipFragment(AddCarConfirmOwnershipFragment addCarConfirmOwnershipFragment) {
    }

    @Override
    public void injectAddCarInsertVinFragment(AddCarInsertVinFragment addCarInsertVinFragment) {
    }

    @Override
    public void injectAroundLamborghiniFragment(AroundLamborghiniFragment aroundLamborghiniFragment) {
    }

    @Override
    public void injectAddWidgetFragment(AddWidgetFragment addWidgetFragment) {
    }

    /**
     * Builds the view model directly instead of through the view model factory. Each injection
     * creates a new LoginViewModel and a new LoginUsernameUseCase, while the token, login and user
     * repositories are the cached root ones.
     */
    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      // Argument order: the use case first, then the user repository. The use case takes the token
      // repository, then the login repository.
      LoginFragment_MembersInjector.injectLoginViewModel(loginFragment, new LoginViewModel(new LoginUsernameUseCase(singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindLoginRepositoryProvider.get()), singletonC.bindUserRepositoryProvider.get()));
    }

    /**
     * Delegates to the activity component, so fragments and their activity use the same key set.
     * Each call still gets a new factory with a new ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * A new builder per call, carrying this fragment component so that views built from it can
     * reach the fragment-level link.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The fragment's Hilt base calls its injectX method during attach, before onCreate. Here the
     * body is empty, so the fragment receives no injected members. Any field it reads must be set
     * by the fragment itself. Nothing dereferences the argument, so a null instance passes through
     * without error. Calling it twice has the same effect as calling it once. These rules hold for
     * every inject method in this class but injectLoginFragment, which sets the fragment's view
     * model through its members injector.
     */
    @Override
    public void injectForgotPasswordMailFragment(ForgotPasswordMailFragment forgotPasswordMailFragment) {
    }

    @Override
    public void injectLoginErrorFragment(LoginErrorFragment loginErrorFragment) {
    }

    @Override
    public void injectCameraFragment(CameraFragment cameraFragment) {
    }

    @Override
    public void injectEnrollmentForgotPasswordMailFragment(
        EnrollmentForgotPasswordMailFragment enrollmentForgotPasswordMailFragment) {
    }

    @Override
    public void injectEnrollmentForgotPasswordMailChangeFragment(
        EnrollmentForgotPasswordMailChangeFragment enrollmentForgotPasswordMailChangeFragment) {
    }

    @Override
    public void injectRegistrationWelcomeFragment(RegistrationWelcomeFragment registrationWelcomeFragment) {
    }

    @Override
    public void injectRegistrationCreateAccountFragment(RegistrationCreateAccountFragment registrationCreateAccountFragment) {
    }

    @Override
    public void injectFavouriteFragment(FavouriteFragment favouriteFragment) {
    }

    @Override
    public void injectGarageFragment(GarageFragment garageFragment) {
    }

    @Override
    public void injectHomePageFragment(HomePageFragment homePageFragment) {
    }

    @Override
    public void injectChooseCarFragment(ChooseCarFragment chooseCarFragment) {
    }

    @Override
    public void injectCaringContactFragment(CaringContactFragment caringContactFragment) {
    }

    @Override
    public void injectCaringCreateTicketFragment(CaringCreateTicketFragment caringCreateTicketFragment) {
    }

    @Override
    public void injectCaringAgreementFragment(CaringAgreementFragment caringAgreementFragment) {
    }

    @Override
    public void injectCaringChooseYourLambo(CaringChooseYourLambo caringChooseYourLambo) {
    }

    @Override
    public void injectCaringTypeTicketFragment(CaringTypeTicketFragment caringTypeTicketFragment) {
    }

    @Override
    public void injectForceEnrollmentPinFragment(ForceEnrollmentPinFragment forceEnrollmentPinFragment) {
    }

    @Override
    public void injectForceEnrollmentRequestFragment(ForceEnrollmentRequestFragment forceEnrollmentRequestFragment) {
    }

    @Override
    public void injectForceEnrollmentFragment(ForceEnrollmentFragment forceEnrollmentFragment) {
    }

    @Override
    public void injectForceEnrollmentTypeFragment(ForceEnrollmentTypeFragment forceEnrollmentTypeFragment) {
    }

    @Override
    public void injectForceEnrollmentCancelRequestVerificationFragment(
        ForceEnrollmentCancelRequestVerificationFragment forceEnrollmentCancelRequestVerificationFragment) {
    }

    @Override
    public void injectRemoteHeatingFragment(RemoteHeatingFragment remoteHeatingFragment) {
    }

    @Override
    public void injectMediaGalleryFragment(MediaGalleryFragment mediaGalleryFragment) {
    }

    @Override
    public void injectLocalizationPreferenceDialogFragment(LocalizationPreferenceDialogFragment localizationPreferenceDialogFragment) {
    }

    @Override
    public void injectNotificationPreferenceDialogFragment(NotificationPreferenceDialogFragment notificationPreferenceDialogFragment) {
    }

    @Override
    public void injectMarketplaceOrderHistoryFragment(MarketplaceOrderHistoryFragment marketplaceOrderHistoryFragment) {
    }

    @Override
    public void injectMarketplaceWebViewFragment(MarketplaceWebViewFragment marketplaceWebViewFragment) {
    }

    @Override
    public void injectMarketplacePdfFragment(MarketplacePdfFragment marketplacePdfFragment) {
    }

    @Override
    public void injectMarketplaceDetailsFragment(MarketplaceDetailsFragment marketplaceDetailsFragment) {
    }

    @Override
    public void injectPanoramaFragment(PanoramaFragment panoramaFragment) {
    }

    @Override
    public void injectPanoramaImage360DetailFragment(PanoramaImage360DetailFragment panoramaImage360DetailFragment) {
    }

    @Override
    public void injectMarketplaceServicesFragment(MarketplaceServicesFragment marketplaceServicesFragment) {
    }

    @Override
    public void injectEnrollmentFragment(EnrollmentFragment enrollmentFragment) {
    }

    @Override
    public void injectEnrollmentSPINFragment(EnrollmentSPINFragment enrollmentSPINFragment) {
    }

    @Override
    public void injectPilopaConnectionFragment(PilopaConnectionFragment pilopaConnectionFragment) {
    }

    @Override
    public void injectPilopaGPSNotFoundFragment(PilopaGPSNotFoundFragment pilopaGPSNotFoundFragment) {
    }

    @Override
    public void injectPilopaTutorialMasterFragment(PilopaTutorialMasterFragment pilopaTutorialMasterFragment) {
    }

    @Override
    public void injectChooseADealerFragment(ChooseADealerFragment chooseADealerFragment) {
    }

    @Override
    public void injectCarSuccessfullyRemovedFragment(CarSuccessfullyRemovedFragment carSuccessfullyRemovedFragment) {
    }

    @Override
    public void injectCarRemovalWarningFragment(CarRemovalWarningFragment carRemovalWarningFragment) {
    }

    @Override
    public void injectEnrollmentSuccessVTSFragment(EnrollmentSuccessVTSFragment enrollmentSuccessVTSFragment) {
    }

    @Override
    public void injectDriverCardFragment(DriverCardFragment driverCardFragment) {
    }

    @Override
    public void injectCaringSuccessFragment(CaringSuccessFragment caringSuccessFragment) {
    }

    @Override
    public void injectCaringSuccessContactDateFragment(CaringSuccessContactDateFragment caringSuccessContactDateFragment) {
    }

    @Override
    public void injectDrivingExperienceFragment(DrivingExperienceFragment drivingExperienceFragment) {
    }

    @Override
    public void injectDrivingExperienceMemoriesFragment(DrivingExperienceMemoriesFragment drivingExperienceMemoriesFragment) {
    }

    @Override
    public void injectDrivingExperienceChooseCarFragment(
        DrivingExperienceChooseCarFragment drivingExperienceChooseCarFragment) {
    }

    @Override
    public void injectDynamicContentListFragment(DynamicContentListFragment dynamicContentListFragment) {
    }

    @Override
    public void injectEventFilterFragment(EventFilterFragment eventFilterFragment) {
    }

    @Override
    public void injectNewOpportunityFragment(NewOpportunityFragment newOpportunityFragment) {
    }

    @Override
    public void injectContactChoiceFragment(ContactChoiceFragment contactChoiceFragment) {
    }

    @Override
    public void injectDetailAppointmentFragment(DetailAppointmentFragment detailAppointmentFragment) {
    }

    @Override
    public void injectNotificationCenter(NotificationCenter notificationCenter) {
    }

    @Override
    public void injectBaseNotificationCenter(BaseNotificationCenter baseNotificationCenter) {
    }

    @Override
    public void injectRTSFragment(RTSFragment rTSFragment) {
    }

    @Override
    public void injectLongTermRTSFragment(LongTermRTSFragment longTermRTSFragment) {
    }

    @Override
    public void injectManageYourCarsFragment(ManageYourCarsFragment manageYourCarsFragment) {
    }

    @Override
    public void injectCarTimelineMemoryFragment(CarTimelineMemoryFragment carTimelineMemoryFragment) {
    }

    @Override
    public void injectCarTimelineGenericFragment(CarTimelineGenericFragment carTimelineGenericFragment) {
    }

    @Override
    public void injectBaseVirtualManualFragment(BaseVirtualManualFragment baseVirtualManualFragment) {
    }

    @Override
    public void injectLogsPageFragment(LogsPageFragment logsPageFragment) {
    }

    @Override
    public void injectDebugEnvironmentSelectionFragment(DebugEnvironmentSelectionFragment debugEnvironmentSelectionFragment) {
    }

    @Override
    public void injectLanguageSelectionFragment(LanguageSelectionFragment languageSelectionFragment) {
    }

    @Override
    public void injectLanguageSelectionPopupFragment(LanguageSelectionPopupFragment languageSelectionPopupFragment) {
    }

    @Override
    public void injectGenericItemSelectionFragment(GenericItemSelectionFragment genericItemSelectionFragment) {
    }

    @Override
    public void injectGenericMultiSelectionFragment(GenericMultiSelectionFragment genericMultiSelectionFragment) {
    }

    @Override
    public void injectBreathtakingMomentsFragment(BreathtakingMomentsFragment breathtakingMomentsFragment) {
    }

    @Override
    public void injectDriveRecorderFilterFragment(DriveRecorderFilterFragment driveRecorderFilterFragment) {
    }

    @Override
    public void injectBDTripListFragment(BDTripListFragment bDTripListFragment) {
    }

    @Override
    public void injectChangelogsSectionFragment(ChangelogsSectionFragment changelogsSectionFragment) {
    }

    @Override
    public void injectEmailVerificationFragment(EmailVerificationFragment emailVerificationFragment) {
    }

    @Override
    public void injectEnrollmentPrivacyFragment(EnrollmentPrivacyFragment enrollmentPrivacyFragment) {
    }

    @Override
    public void injectPairingFragment(PairingFragment pairingFragment) {
    }

    @Override
    public void injectDashboardSettingsLegalTermsFragment(
        DashboardSettingsLegalTermsFragment dashboardSettingsLegalTermsFragment) {
    }

    @Override
    public void injectEnrollmentTermsCondition(EnrollmentTermsCondition enrollmentTermsCondition) {
    }

    @Override
    public void injectEnrollmentSuccessFragment(EnrollmentSuccessFragment enrollmentSuccessFragment) {
    }

    @Override
    public void injectDashboardSettingsConnectivityFragment(
        DashboardSettingsConnectivityFragment dashboardSettingsConnectivityFragment) {
    }

    @Override
    public void injectDashboardSettingsPinSettingsFragment(
        DashboardSettingsPinSettingsFragment dashboardSettingsPinSettingsFragment) {
    }

    @Override
    public void injectBoardDiaryDetailFragment(BoardDiaryDetailFragment boardDiaryDetailFragment) {
    }

    @Override
    public void injectEditBoardDiariesFragment(EditBoardDiariesFragment editBoardDiariesFragment) {
    }

    @Override
    public void injectBoardDiariesTutorialFragment(BoardDiariesTutorialFragment boardDiariesTutorialFragment) {
    }

    @Override
    public void injectBoardDiariesMapFragment(BoardDiariesMapFragment boardDiariesMapFragment) {
    }

    @Override
    public void injectBoardDiariesListFragment(BoardDiariesListFragment boardDiariesListFragment) {
    }

    @Override
    public void injectE2ESearchPOIFragment(E2ESearchPOIFragment e2ESearchPOIFragment) {
    }

    @Override
    public void injectE2EMapFragment(E2EMapFragment e2EMapFragment) {
    }

    @Override
    public void injectGoogleGeofenceRadiusDurationFragment(
        GoogleGeofenceRadiusDurationFragment googleGeofenceRadiusDurationFragment) {
    }

    @Override
    public void injectGeofenceSearchPlaceFragment(GeofenceSearchPlaceFragment geofenceSearchPlaceFragment) {
    }

    @Override
    public void injectGoogleGeofenceSelectZoneTypeFragment(
        GoogleGeofenceSelectZoneTypeFragment googleGeofenceSelectZoneTypeFragment) {
    }

    @Override
    public void injectMemorySocialShareFragment(MemorySocialShareFragment memorySocialShareFragment) {
    }

    @Override
    public void injectMemoryOverviewFragment(MemoryOverviewFragment memoryOverviewFragment) {
    }

    @Override
    public void injectMemoriesListFragment(MemoriesListFragment memoriesListFragment) {
    }

    @Override
    public void injectMemoryRecordingFragment(MemoryRecordingFragment memoryRecordingFragment) {
    }

    @Override
    public void injectGalleryShowFragment(GalleryShowFragment galleryShowFragment) {
    }

    @Override
    public void injectDealersActivityDetailFragment(DealersActivityDetailFragment dealersActivityDetailFragment) {
    }

    @Override
    public void injectCustomerCareFragment(CustomerCareFragment customerCareFragment) {
    }

    @Override
    public void injectDealersActivityListFragment(DealersActivityListFragment dealersActivityListFragment) {
    }

    @Override
    public void injectDashboardNotConnectedFragment(DashboardNotConnectedFragment dashboardNotConnectedFragment) {
    }

    @Override
    public void injectCurfewAlertFragment(CurfewAlertFragment curfewAlertFragment) {
    }

    @Override
    public void injectGoogleValetAlertFragment(GoogleValetAlertFragment googleValetAlertFragment) {
    }

    @Override
    public void injectDialogLoadingDashboard(DialogLoadingDashboard dialogLoadingDashboard) {
    }

    @Override
    public void injectEditDashboardFragment(EditDashboardFragment editDashboardFragment) {
    }

    @Override
    public void injectDashboardConnectedFragment(DashboardConnectedFragment dashboardConnectedFragment) {
    }

    @Override
    public void injectYourExperienceDebugFragment(YourExperienceDebugFragment yourExperienceDebugFragment) {
    }

    @Override
    public void injectYourExperienceMainFragment(YourExperienceMainFragment yourExperienceMainFragment) {
    }

    @Override
    public void injectResetPasswordPhoneFragment(ResetPasswordPhoneFragment resetPasswordPhoneFragment) {
    }

    @Override
    public void injectYourExperienceNotificationFragment(YourExperienceNotificationFragment yourExperienceNotificationFragment) {
    }

    @Override
    public void injectYourExperiencePrivacyFragment(YourExperiencePrivacyFragment yourExperiencePrivacyFragment) {
    }

    @Override
    public void injectYourExperiencePrivacyPrefsFragment(YourExperiencePrivacyPrefsFragment yourExperiencePrivacyPrefsFragment) {
    }

    @Override
    public void injectYourExperienceCountryLanguageFragment(YourExperienceCountryLanguageFragment yourExperienceCountryLanguageFragment) {
    }

    @Override
    public void injectYourExperienceUnitsFragment(YourExperienceUnitsFragment yourExperienceUnitsFragment) {
    }

    @Override
    public void injectYourExperienceAddressFragment(YourExperienceAddressFragment yourExperienceAddressFragment) {
    }

    @Override
    public void injectYourExperiencePersonalInfoFragment(YourExperiencePersonalInfoFragment yourExperiencePersonalInfoFragment) {
    }

    @Override
    public void injectYourExperienceChangePasswordFragment(YourExperienceChangePasswordFragment yourExperienceChangePasswordFragment) {
    }

    @Override
    public void injectYourExperienceClubFragment(YourExperienceClubFragment yourExperienceClubFragment) {
    }

    @Override
    public void injectSettingsGarageFragment(SettingsGarageFragment settingsGarageFragment) {
    }

    @Override
    public void injectSelectCountryFragment(SelectCountryFragment selectCountryFragment) {
    }

    @Override
    public void injectUpdatePopUpFragment(UpdatePopUpFragment updatePopUpFragment) {
    }

    @Override
    public void injectStateSelectionFragment(StateSelectionFragment stateSelectionFragment) {
    }

    @Override
    public void injectVirtualCarFragment(VirtualCarFragment virtualCarFragment) {
    }

    @Override
    public void injectSearchBarFragment(SearchBarFragment searchBarFragment) {
    }

    @Override
    public void injectSearchBarItemsFragment(SearchBarItemsFragment searchBarItemsFragment) {
    }

    @Override
    public void injectSelectCarToRemoveFragment(SelectCarToRemoveFragment selectCarToRemoveFragment) {
    }

    @Override
    public void injectSelectBuyerFragment(SelectBuyerFragment selectBuyerFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectVirtualManualFragment(VirtualManualFragment virtualManualFragment) {
    }

    @Override
    public void injectSafetyFirstFragment(SafetyFirstFragment safetyFirstFragment) {
    }

    @Override
    public void injectVirtualManualSearchFragment(VirtualManualSearchFragment virtualManualSearchFragment) {
    }

    @Override
    public void injectSMSVerificationFragment(SMSVerificationFragment sMSVerificationFragment) {
    }

    @Override
    public void injectTelemetryListFragment(TelemetryListFragment telemetryListFragment) {
    }

    @Override
    public void injectServiceOperationDialogFragment(ServiceOperationDialogFragment serviceOperationDialogFragment) {
    }

    @Override
    public void injectServiceAlreadyDoneFragment(ServiceAlreadyDoneFragment serviceAlreadyDoneFragment) {
    }

    @Override
    public void injectSelectServicesFragment(SelectServicesFragment selectServicesFragment) {
    }

    @Override
    public void injectServicesDetailFragment(ServicesDetailFragment servicesDetailFragment) {
    }

    @Override
    public void injectSelectSalePersonFragment(SelectSalePersonFragment selectSalePersonFragment) {
    }

    @Override
    public void injectVTSDataFirstCheck(VTSDataFirstCheck vTSDataFirstCheck) {
    }

    @Override
    public void injectVTSPrivacyTerms(VTSPrivacyTerms vTSPrivacyTerms) {
    }

    @Override
    public void injectVTSSecondSecurityQuestionFragment(VTSSecondSecurityQuestionFragment vTSSecondSecurityQuestionFragment) {
    }

    @Override
    public void injectVTSModifyPersonalData(VTSModifyPersonalData vTSModifyPersonalData) {
    }

    @Override
    public void injectVTSCarColorSelectFragment(VTSCarColorSelectFragment vTSCarColorSelectFragment) {
    }

    @Override
    public void injectVTSCarInfo(VTSCarInfo vTSCarInfo) {
    }

    @Override
    public void injectVTSRecapFragment(VTSRecapFragment vTSRecapFragment) {
    }

    @Override
    public void injectVTSDownloadCertificateFragment(VTSDownloadCertificateFragment vTSDownloadCertificateFragment) {
    }

    @Override
    public void injectTechSupportFragment(TechSupportFragment techSupportFragment) {
    }

    @Override
    public void injectRoadsideAssistanceFragment(RoadsideAssistanceFragment roadsideAssistanceFragment) {
    }

    @Override
    public void injectVTSActiveFragment(VTSActiveFragment vTSActiveFragment) {
    }

    @Override
    public void injectTelemetrySearchTrackFragment(TelemetrySearchTrackFragment telemetrySearchTrackFragment) {
    }

    @Override
    public void injectSpeedAlertFragment(SpeedAlertFragment speedAlertFragment) {
    }

    @Override
    public void injectRemoteHeatingSetFragment(RemoteHeatingSetFragment remoteHeatingSetFragment) {
    }

    @Override
    public void injectRemoteHeatingTimeFragment(RemoteHeatingTimeFragment remoteHeatingTimeFragment) {
    }

    @Override
    public void injectRemoteHeatingSafetyFragment(RemoteHeatingSafetyFragment remoteHeatingSafetyFragment) {
    }

    @Override
    public void injectRemoteHeatingSecurityFragment(RemoteHeatingSecurityFragment remoteHeatingSecurityFragment) {
    }

    @Override
    public void injectVTSActiveSettings(VTSActiveSettings vTSActiveSettings) {
    }

    @Override
    public void injectVTSPendingFragment(VTSPendingFragment vTSPendingFragment) {
    }

    @Override
    public void injectSDPFavouriteFragment(SDPFavouriteFragment sDPFavouriteFragment) {
    }

    @Override
    public void injectSDPE2EFragment(SDPE2EFragment sDPE2EFragment) {
    }

    @Override
    public void injectShortTermRTSFragment(ShortTermRTSFragment shortTermRTSFragment) {
    }
  }


  /**
   * Collects the fragment and creates the FragmentCImpl. The root, retained and activity links
   * come from the activity component that made the builder.
   */
  private static final class FragmentCBuilder implements LamborghiniUnica_HiltComponents.FragmentC.Builder {
    private Fragment fragment;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private FragmentCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected at once with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.FragmentC build() {
      // Calling build() without fragment() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Public entry point: set the application context module, then call build(). The four deprecated
   * methods accept a module only to null-check it. The modules they name are used through static
   * factory calls, so no instance is stored.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected here with NullPointerException. A second call replaces the stored module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      // The argument is checked and then dropped, so passing a module here has no effect on the
      // bindings.
      Preconditions.checkNotNull(databaseModule);
      return this;
    }

    @Deprecated
    public Builder googleDriveModule(GoogleDriveModule googleDriveModule) {
      Preconditions.checkNotNull(googleDriveModule);
      return this;
    }

    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Deprecated
    public Builder quartettModule(QuartettModule quartettModule) {
      Preconditions.checkNotNull(quartettModule);
      return this;
    }

    public LamborghiniUnica_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule() was never called; there is no
      // default module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each build() returns a fresh component with its own caches.
      return new DaggerLamborghiniUnica_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Made by the retained component. It holds the activity until build().
   */
  private static final class ActivityCBuilder implements LamborghiniUnica_HiltComponents.ActivityC.Builder {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ActivityC build() {
      // build() without activity() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Made by the activity component, both for its view model factory and for
   * getViewModelComponentBuilder(). It gathers the handle and the lifecycle before building.
   */
  private static final class ViewModelCBuilder implements LamborghiniUnica_HiltComponents.ViewModelC.Builder {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected at once; a second call replaces the stored handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Both the handle and the lifecycle must be set, or build() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() makes a new ViewModelCImpl with its own uncached providers.
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Builder for a view directly under an activity, with no fragment link.
   */
  private static final class ViewCBuilder implements LamborghiniUnica_HiltComponents.ViewC.Builder {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ViewC build() {
      // build() without view() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds links only and exposes no bindings.
   */
  private static final class ViewCImpl extends LamborghiniUnica_HiltComponents.ViewC {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Made by serviceComponentBuilder(). It holds the service until build().
   */
  private static final class ServiceCBuilder implements LamborghiniUnica_HiltComponents.ServiceC.Builder {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ServiceC build() {
      // build() without service() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * The services' members come from the singleton component: each inject call fills the fields
   * that the service's members injector names.
   */
  private static final class ServiceCImpl extends LamborghiniUnica_HiltComponents.ServiceC {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;
    }

    /**
     * Fills one field with DownloadServices built for this call: a new Retrofit and service over
     * the shared download client.
     */
    @Override
    public void injectVideoDownloadWithNotificationService(
        VideoDownloadWithNotificationService videoDownloadWithNotificationService) {
      VideoDownloadWithNotificationService_MembersInjector.injectDownloadServices(videoDownloadWithNotificationService, singletonC.downloadServices());
    }

    @Override
    public void injectMemoryRecordingService(MemoryRecordingService memoryRecordingService) {
      // Both writes use root bindings: the cached memory recording repository and the application
      // context from the module.
      MemoryRecordingService_MembersInjector.injectMemoryRecordingRepository(memoryRecordingService, singletonC.bindMemoryRecordingRepositoryProvider.get());
      MemoryRecordingService_MembersInjector.injectContext(memoryRecordingService, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    /**
     * Five cached repositories. The first injection of this service may build the notification,
     * appointment and ownership chains if nothing fetched them earlier.
     */
    @Override
    public void injectMyFirebaseMessagingService(
        MyFirebaseMessagingService myFirebaseMessagingService) {
      MyFirebaseMessagingService_MembersInjector.injectNotificationRepository(myFirebaseMessagingService, singletonC.bindNotificationRepositoryProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectAppointmentRepository(myFirebaseMessagingService, singletonC.bindAppointmentRepositoryProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectOwnershipRepository(myFirebaseMessagingService, singletonC.bindOwnershipsRepositoryProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectNewsRepository(myFirebaseMessagingService, singletonC.bindNewsRepositoryProvider.get());
      MyFirebaseMessagingService_MembersInjector.injectAccessTokenRepository(myFirebaseMessagingService, singletonC.bindAccessTokenRepositoryProvider.get());
    }
  }

  /**
   * Returned by retainedComponentBuilder(). build() needs nothing beyond the root, so it never
   * throws for an unset input.
   */
  private static final class ActivityRetainedCBuilder implements LamborghiniUnica_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ActivityRetainedC build() {
      // A new retained component on every build, each with its own lifecycle object and four
      // cached repositories.
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Scope between the root and the activities. Its five providers are DoubleCheck-wrapped per
   * instance. The repositories here are shared by every activity and view model component built
   * beneath one retained component, but not across two retained components.
   */
  private static final class ActivityRetainedCImpl extends LamborghiniUnica_HiltComponents.ActivityRetainedC {
    /**
     * Interface-typed and cached per retained component. It is read by the connected dashboard,
     * E2E map, E2E search and maps-receiver view models.
     */
    private Provider<HereRepository> bindHereRepositoryProvider;

    private Provider<SDPE2ERepository> bindSDPE2ERepositoryProvider;

    private Provider<QualaZaRepositoryImpl> qualaZaRepositoryImplProvider;

    /**
     * Cached QualaZaRepository, the most-read retained binding. Many view models use it through
     * activityRetainedCImpl, and the E2E navigation use case holds it too.
     */
    private Provider<QualaZaRepository> getQualaZaRepositoryProvider;

    private Provider<SecurityQuestionRepository> getSecurityQuestionRepositoryProvider;

    private Provider<HereRepositoryImpl> hereRepositoryImplProvider;

    /**
     * Raw Provider for the lifecycle object; getActivityRetainedLifecycle() casts its result.
     */
    private Provider lifecycleProvider;

    private Provider<SDPE2ERepositoryImpl> sDPE2ERepositoryImplProvider;

    private Provider<SecurityQuestionRepositoryImpl> securityQuestionRepositoryImplProvider;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    /**
     * Built only by ActivityRetainedCBuilder.build().
     */
    private ActivityRetainedCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      // No get() is called during initialize(), so construction builds no repository.
      initialize();
    }

    /**
     * Unscoped: every call builds a new mapper. It is only reached from
     * qualaZaRepositoryImpl(), which itself runs once per instance through the cached
     * provider.
     */
    private VTSConfigurationMapper vTSConfigurationMapper() {
      return new VTSConfigurationMapper(singletonC.bindCountriesRepositoryProvider.get(),
          singletonC.bindStatesRepositoryProvider.get());
    }

    /**
     * Reached only through id 1, inside DoubleCheck, so it runs once per retained component.
     * Building it fetches the quartett and connected vehicles repositories from the root and
     * builds VTS and car services on their own Retrofit chains.
     */
    private QualaZaRepositoryImpl qualaZaRepositoryImpl() {
      // Argument order has to match the QualaZaRepositoryImpl constructor exactly. Several
      // arguments come from the root, and the mapper and user-preferences use case are built fresh
      // for this call.
      return new QualaZaRepositoryImpl(singletonC.bindQuartettRepositoryProvider.get(),
          singletonC.bindVehiclesRepositoryProvider.get(), singletonC.vTSServices(), singletonC.carServices(),
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule),
          singletonC.provideAppInformationProvider.get(), vTSConfigurationMapper(),
          singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    /**
     * Cached per retained component as id 2. Both arguments are root singletons.
     */
    private HereRepositoryImpl hereRepositoryImpl() {
      return new HereRepositoryImpl(singletonC.bindQuartettRepositoryProvider.get(),
          singletonC.bindGoogleMapsRepositoryProvider.get());
    }

    /**
     * Id 3. The navigation service is built for this call on the same Retrofit variant as
     * telemetryServices().
     */
    private SDPE2ERepositoryImpl sDPE2ERepositoryImpl() {
      return new SDPE2ERepositoryImpl(singletonC.bindQuartettRepositoryProvider.get(),
          singletonC.sPDE2ENavigationServices());
    }

    /**
     * Id 4; needs only the context. VTSActivationViewModel is its only reader.
     */
    private SecurityQuestionRepositoryImpl securityQuestionRepositoryImpl() {
      return new SecurityQuestionRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private void initialize() {
      // The lifecycle object is cached too, so getActivityRetainedLifecycle() returns one object
      // per retained component.
      lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 0));
      // Implementation providers are bound to their interface types through a raw cast.
      getQualaZaRepositoryProvider = DoubleCheck.provider((Provider) (qualaZaRepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 1)));
      // Ids 2, 3 and 4 follow the same cast-and-wrap pattern as the root's initialize().
      bindHereRepositoryProvider = DoubleCheck.provider((Provider) (hereRepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 2)));
      bindSDPE2ERepositoryProvider = DoubleCheck.provider((Provider) (sDPE2ERepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 3)));
      getSecurityQuestionRepositoryProvider = DoubleCheck.provider((Provider) (securityQuestionRepositoryImplProvider = new SwitchingProvider<>(singletonC,
          activityRetainedCImpl, 4)));
    }

    /**
     * Each call returns a new activity builder linked to this retained component, so activities
     * built from it share its cached repositories.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Casts the raw provider's result. The first call creates the lifecycle through id 0.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    // Creates the binding selected by id.
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Ids 0 to 4 match the initialize() assignments; any other id throws AssertionError.
        switch (id) {
          case 0: return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
          case 1: return (T) activityRetainedCImpl.qualaZaRepositoryImpl();
          case 2: return (T) activityRetainedCImpl.hereRepositoryImpl();
          case 3: return (T) activityRetainedCImpl.sDPE2ERepositoryImpl();
          case 4: return (T) activityRetainedCImpl.securityQuestionRepositoryImpl();
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-level component. Every activity inject method is empty, so activities receive no
   * members here. Its other job is to supply view model keys and factories, and the builders for
   * fragments and views.
   */
  private static final class ActivityCImpl extends LamborghiniUnica_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;




    private ActivityCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectPilopaActivity(PilopaActivity pilopaActivity) {
    }

    @Override
    public void injectPilopaTutorialActivity(PilopaTutorialActivity pilopaTutorialActivity) {
    }

    @Override
    public void injectTelemetryDetailActivity(TelemetryDetailActivity telemetryDetailActivity) {
    }

    @Override
    public void injectTelemetryListActivity(TelemetryListActivity telemetryListActivity) {
    }

    @Override
    public void injectTelemetryWebViewActivity(TelemetryWebViewActivity telemetryWebViewActivity) {
    }

    @Override
    public void injectVideoDownloadActivity(VideoDownloadActivity videoDownloadActivity) {
    }

    @Override
    public void injectNewRTSActivity(NewRTSActivity newRTSActivity) {
    }

    @Override
    public void injectDriveRecorderVideoActivity(DriveRecorderVideoActivity driveRecorderVideoActivity) {
    }

    @Override
    public void injectForceEnrollmentActivity(ForceEnrollmentActivity forceEnrollmentActivity) {
    }

    @Override
    public void injectDrivingExperienceActivity(DrivingExperienceActivity drivingExperienceActivity) {
    }

    @Override
    public void injectDrivingExperienceMemoriesActivity(DrivingExperienceMemoriesActivity drivingExperienceMemoriesActivity) {
    }

    @Override
    public void injectDuringProductionActivity(DuringProductionActivity duringProductionActivity) {
    }

    @Override
    public void injectEnrollmentForgotPasswordActivity(EnrollmentForgotPasswordActivity enrollmentForgotPasswordActivity) {
    }

    @Override
    public void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity) {
    }

    @Override
    public void injectMediaGalleryActivity(MediaGalleryActivity mediaGalleryActivity) {
    }

    @Override
    public void injectMemoriesActivity(MemoriesActivity memoriesActivity) {
    }

    @Override
    public void injectGalleryActivity(GalleryActivity galleryActivity) {
    }

    @Override
    public void injectDynamicContentDetailActivity(DynamicContentDetailActivity dynamicContentDetailActivity) {
    }

    @Override
    public void injectNewsWebViewActivity(NewsWebViewActivity newsWebViewActivity) {
    }

    @Override
    public void injectEventAgendaActivity(EventAgendaActivity eventAgendaActivity) {
    }

    @Override
    public void injectEventPassActivity(EventPassActivity eventPassActivity) {
    }

    @Override
    public void injectOpportunityActivity(OpportunityActivity opportunityActivity) {
    }

    @Override
    public void injectGenericItemSelectionActivity(GenericItemSelectionActivity genericItemSelectionActivity) {
    }

    @Override
    public void injectGenericMultiSelectionEditProfileActivity(GenericMultiSelectionEditProfileActivity genericMultiSelectionEditProfileActivity) {
    }

    @Override
    public void injectVirtualManualActivity(VirtualManualActivity virtualManualActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectRemoveOwnershipActivity(RemoveOwnershipActivity removeOwnershipActivity) {
    }

    @Override
    public void injectMapsReceiverActivity(MapsReceiverActivity mapsReceiverActivity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    @Override
    public void injectMarketplaceActivity(MarketplaceActivity marketplaceActivity) {
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity) {
    }

    @Override
    public void injectYourExperienceAddressActivity(YourExperienceAddressActivity yourExperienceAddressActivity) {
    }

    @Override
    public void injectYourExperienceChangePasswordActivity(YourExperienceChangePasswordActivity yourExperienceChangePasswordActivity) {
    }

    @Override
    public void injectYourExperienceChangeUsernameActivity(YourExperienceChangeUsernameActivity yourExperienceChangeUsernameActivity) {
    }

    @Override
    public void injectYourExperienceCountryLanguageActivity(YourExperienceCountryLanguageActivity yourExperienceCountryLanguageActivity) {
    }

    @Override
    public void injectYourExperienceDebugModeActivity(YourExperienceDebugModeActivity yourExperienceDebugModeActivity) {
    }

    @Override
    public void injectYourExperienceDeleteAccountActivity(YourExperienceDeleteAccountActivity yourExperienceDeleteAccountActivity) {
    }

    @Override
    public void injectYourExperienceEmissionsActivity(YourExperienceEmissionsActivity yourExperienceEmissionsActivity) {
    }

    @Override
    public void injectYourExperienceNotificationActivity(YourExperienceNotificationActivity yourExperienceNotificationActivity) {
    }

    @Override
    public void injectYourExperiencePersonalInfoActivity(YourExperiencePersonalInfoActivity yourExperiencePersonalInfoActivity) {
    }

    @Override
    public void injectYourExperienceTermsActivity(YourExperienceTermsActivity yourExperienceTermsActivity) {
    }

    @Override
    public void injectYourExperienceUnitsActivity(YourExperienceUnitsActivity yourExperienceUnitsActivity) {
    }

    @Override
    public void injectRegistrationActivity(RegistrationActivity registrationActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectAccessoryRequestActivity(
        AccessoryRequestActivity accessoryRequestActivity) {
    }

    @Override
    public void injectActivityQuickRemoteHeating(
        ActivityQuickRemoteHeating activityQuickRemoteHeating) {
    }

    @Override
    public void injectAddCarActivity(AddCarActivity addCarActivity) {
    }

    @Override
    public void injectBDTripDetailActivity(BDTripDetailActivity bDTripDetailActivity) {
    }

    @Override
    public void injectBDTripListActivity(BDTripListActivity bDTripListActivity) {
    }

    @Override
    public void injectBoardDiariesActivity(BoardDiariesActivity boardDiariesActivity) {
    }

    @Override
    public void injectBoardDiariesListActivity(
        BoardDiariesListActivity boardDiariesListActivity) {
    }

    @Override
    public void injectBrochureActivity(BrochureActivity brochureActivity) {
    }

    @Override
    public void injectCarTimeLineActivity(CarTimeLineActivity carTimeLineActivity) {
    }

    @Override
    public void injectCarWidgetConfigurationActivity(
        CarWidgetConfigurationActivity carWidgetConfigurationActivity) {
    }

    @Override
    public void injectCaringCreateTicketActivity(
        CaringCreateTicketActivity caringCreateTicketActivity) {
    }

    @Override
    public void injectCaringMyTicketsActivity(CaringMyTicketsActivity caringMyTicketsActivity) {
    }

    @Override
    public void injectDashboardActivity(DashboardActivity dashboardActivity) {
    }

    @Override
    public void injectDealersActivity(DealersActivity dealersActivity) {
    }

    @Override
    public void injectDealersAndContactsActivity(
        DealersAndContactsActivity dealersAndContactsActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds the key map again and pairs it with a new ViewModelCBuilder, so every
      // factory creates view model components with this activity's retained link.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // 73 class-name keys in the same alphabetical order as the provider map and ids in
      // ViewModelCImpl; each KeyModule factory returns the name string. The map is rebuilt on
      // every call, and a duplicate key would make build() throw.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(73).put(AccessoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(AddCarViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(BDTripListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(BoardDiariesListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(BoardDiariesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(BrochureViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CarCatalogueViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CarConfigurationViewModelWidget_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CarInformationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CarRemovalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CarTimeLineViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CaringTicketViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ChangelogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ClubsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ConnectedDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CurfewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CustomerCareViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DashboardLoadingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DealersActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DebugSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DriveRecorderVideoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DrivingExperienceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DuringProductionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(DynamicContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(E2EMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(E2ESearchPOIViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(EnrollmentForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(EnrollmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(EventsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GalleryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GarageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GeofenceActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GreenServicesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(HomepageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(LogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MapsReceiverViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MemoriesListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MemoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MemoryRecordingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MemorySocialShareViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(NewRTSViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(NewsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(NextViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(OpportunityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(PilopaInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(PilopaRPAViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(RTSViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(RegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(RemoteHeatingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SDPE2EViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SMSVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SearchBarViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SearchPoiViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SelectCountryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SharedUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SpinOperationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(StateSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(TelemetryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(TripDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VTSActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VTSActiveViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VTSModifyPersonalDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ValetAlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(VirtualManualViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(YourExperienceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // New builder per call. The built ViewModelCImpl reads the retained repositories through
      // activityRetainedCImpl.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments get the root, retained and activity links. Their view model factory comes back
      // here through getHiltInternalFactoryFactory().
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // A new builder per call with the same three links; views built from it have no fragment
      // link.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * The application-wide bindings by id: each get() builds the object anew through the component's
   * helper; initialize() wraps each one in DoubleCheck, so the component keeps one of each.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    /**
     * Selects the helper, from 0 to 48.
     */
    private final int id;

    SwitchingProvider(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The case comments name the class each id builds. When a binding is added, its id here and
      // in initialize() must agree, since the raw cast there will not catch a mismatch.
      switch (id) {
        case 0: // TranslationsRepositoryImpl
        return (T) singletonC.translationsRepositoryImpl();

        case 1: // AccessTokenRepositoryImpl
        return (T) singletonC.accessTokenRepositoryImpl();

        case 2: // UserRepositoryImpl
        return (T) singletonC.userRepositoryImpl();

        case 3: // CountryRepositoryImpl
        return (T) singletonC.countryRepositoryImpl();

        case 4: // StatesRepositoryImpl
        return (T) singletonC.statesRepositoryImpl();

        case 5: // LanguageRepositoryImpl
        return (T) singletonC.languageRepositoryImpl();

        case 6: // SharedPreferencesStorageImpl
        return (T) singletonC.sharedPreferencesStorageImpl();

        case 7: // AppDynamicImagesRepositoryImpl
        return (T) singletonC.appDynamicImagesRepositoryImpl();

        case 8: // ConnectedVehiclesRepositoryImpl
        return (T) singletonC.connectedVehiclesRepositoryImpl();

        case 9: // OwnershipRepositoryImpl
        return (T) singletonC.ownershipRepositoryImpl();

        case 10: // OrderStatusTimeLineRepositoryImpl
        return (T) singletonC.orderStatusTimeLineRepositoryImpl();

        case 11: // VirtualManualRepositoryImpl
        return (T) singletonC.virtualManualRepositoryImpl();

        case 12: // DownloadDataRepositoryImpl
        return (T) singletonC.downloadDataRepositoryImpl();

        case 13: // PilopaRepositoryImpl
        return (T) singletonC.pilopaRepositoryImpl();

        case 14: // DeviceInformation
        return (T) singletonC.deviceInformation();

        case 15: // AppInformation
        return (T) singletonC.appInformation();

        case 16: // QuartettRepositoryImpl
        return (T) singletonC.quartettRepositoryImpl();

        case 17: // TelemetryRepositoryImpl
        return (T) singletonC.telemetryRepositoryImpl();

        case 18: // BoardDiariesRepositoryImpl
        return (T) singletonC.boardDiariesRepositoryImpl();

        case 19: // PastOwnershipRepositoryImpl
        return (T) singletonC.pastOwnershipRepositoryImpl();

        case 20: // BoardDiariesGDriveRepositoryImpl
        return (T) singletonC.boardDiariesGDriveRepositoryImpl();

        case 21: // DriveRecorderRepositoryImpl
        return (T) singletonC.driveRecorderRepositoryImpl();

        case 22: // MarketPlaceRepositoryIml
        return (T) singletonC.marketPlaceRepositoryIml();

        case 23: // GoogleMapsRepositoryImpl
        return (T) singletonC.googleMapsRepositoryImpl();

        case 24: // NewsRepositoryImpl
        return (T) singletonC.newsRepositoryImpl();

        case 25: // LoginRepositoryImpl
        return (T) singletonC.loginRepositoryImpl();

        case 26: // OpportunityRepositoryImpl
        return (T) singletonC.opportunityRepositoryImpl();

        case 27: // VirtualCarRepositoryImpl
        return (T) singletonC.virtualCarRepositoryImpl();

        case 28: // DealerRepositoryImpl
        return (T) singletonC.dealerRepositoryImpl();

        case 29: // CarCatalogueRepositoryImpl
        return (T) singletonC.carCatalogueRepositoryImpl();

        case 30: // TimelineRepositoryImpl
        return (T) singletonC.timelineRepositoryImpl();

        case 31: // AppointmentRepositoryImpl
        return (T) singletonC.appointmentRepositoryImpl();

        case 32: // MemoriesRepositoryImpl
        return (T) singletonC.memoriesRepositoryImpl();

        case 33: // CaringRepositoryImpl
        return (T) singletonC.caringRepositoryImpl();

        case 34: // ChangelogsRepositoryImpl
        return (T) singletonC.changelogsRepositoryImpl();

        case 35: // ClubRepositoryImpl
        return (T) singletonC.clubRepositoryImpl();

        case 36: // NotificationsRepositoryImpl
        return (T) singletonC.notificationsRepositoryImpl();

        case 37: // LocationServiceImpl
        return (T) singletonC.locationServiceImpl();

        case 38: // EmissionRepositoryImpl
        return (T) singletonC.emissionRepositoryImpl();

        case 39: // MemoryRecordingRepositoryImpl
        return (T) singletonC.memoryRecordingRepositoryImpl();

        case 40: // CustomerCareRepositoryImpl
        return (T) singletonC.customerCareRepositoryImpl();

        case 41: // SquadraCorseRepositoryImpl
        return (T) singletonC.squadraCorseRepositoryImpl();

        case 42: // RoadsideRepositoryImpl
        return (T) singletonC.roadsideRepositoryImpl();

        case 43: // EventsRepositoryImpl
        return (T) singletonC.eventsRepositoryImpl();

        case 44: // UnderMaintenanceRepositoryImpl
        return (T) singletonC.underMaintenanceRepositoryImpl();

        case 45: // MediaGalleryRepositoryImpl
        return (T) singletonC.mediaGalleryRepositoryImpl();

        case 46: // BluetoothServiceImpl
        return (T) singletonC.bluetoothServiceImpl();

        case 47: // PrivacyRepositoryImpl
        return (T) singletonC.privacyRepositoryImpl();

        // Id 48 returns a client, not a repository. It is cached through
        // provideDownloadOkHttpClientProvider and reached from retrofitDownloadsRetrofit().
        case 48: // @OKHttpDownload OkHttpClient
        return (T) singletonC.oKHttpDownloadOkHttpClient();

        // Any id outside 0 to 48 throws AssertionError with that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
