package qualaza.lamborghini;
import androidx.lifecycle.SavedStateHandle;
import qualaza.lamborghini.core.domain.use_case.LoginUsernameUseCase;
import qualaza.lamborghini.core.domain.use_case.LogoutUseCase;
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel;
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel;
import qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel;
import qualaza.lamborghini.features.board_diaries.trip_detail.TripDetailViewModel;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel;
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel;
import qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel;
import qualaza.lamborghini.features.memories.gallery.GalleryViewModel;
import qualaza.lamborghini.features.memories.list.MemoriesListViewModel;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel;
import qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel;
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel;
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel;
import qualaza.lamborghini.features.notification.NotificationCenterViewModel;
import qualaza.lamborghini.features.notification.NotificationUIMapper;
import qualaza.lamborghini.features.opportunity.OpportunityViewModel;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel;
import qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionViewModel;
import qualaza.lamborghini.ui.garage.GarageViewModel;
import qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel;
import qualaza.lamborghini.ui.homepage.HomepageViewModel;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel;
import qualaza.lamborghini.ui.logs.LogsViewModel;
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel;
import qualaza.lamborghini.ui.registration.RegistrationViewModel;
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel;
import qualaza.lamborghini.ui.splash.SplashViewModel;
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * Root Hilt component for the application. Its provider fields hold the application-wide bindings.
 * The nested view-model component reaches them through the singletonC reference instead of keeping
 * copies of its own.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * This field points at this same instance so that nested components can be handed the root. It
   * is final and is never reassigned.
   */
  private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;

  /**
   * Builds the view models for one ViewModelC instance. Each factory method below calls a
   * constructor directly, so every call returns a new object and nothing is cached here.
   * Dependencies come from three places: singletonC for application-wide bindings,
   * activityRetainedCImpl for the connected-car, Here, SDPE2E and security-question repositories,
   * and the savedStateHandle field.
   */
  private static final class ViewModelCImpl extends LamborghiniUnica_HiltComponents.ViewModelC {

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    /**
     * This is the only source here for getQualaZaRepositoryProvider,
     * bindHereRepositoryProvider, bindSDPE2ERepositoryProvider and
     * getSecurityQuestionRepositoryProvider. A view model that needs one of them cannot be built
     * from singletonC alone.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This instance holds exactly one handle. Every view model built here that takes a
     * SavedStateHandle receives this same object: geofence activation, memories list, memory
     * details, memory recording, remote heating, RTS, SMS verification, state selection, the three
     * VTS screens and the notification center.
     */
    private final SavedStateHandle savedStateHandle;

    private EventsViewModel eventsViewModel() {
      return new EventsViewModel(singletonC.bindEventsRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get());
    }

    private GalleryViewModel galleryViewModel() {
      return new GalleryViewModel(singletonC.bindDownloadDataRepositoryProvider.get());
    }

    private GarageViewModel garageViewModel() {
      return new GarageViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get());
    }

    private GeofenceActivationViewModel geofenceActivationViewModel() {
      // The context comes from Hilt's ApplicationContextModule, so it is the application context
      // and not an activity. The savedStateHandle argument sits fifth, between the
      // shared-preferences storage and the user-preferences use case.
      return new GeofenceActivationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), useCaseE2ENavigation(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), savedStateHandle, singletonC.useCaseGetUserPreferences());
    }

    private GreenServicesViewModel greenServicesViewModel() {
      return new GreenServicesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.useCaseGetUserPreferences(), singletonC.bindSharedPreferencesStorageProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get());
    }

    private HomepageViewModel homepageViewModel() {
      // Thirty arguments are matched to the constructor purely by position. A new constructor
      // parameter needs its provider inserted at the same index. The first argument comes from
      // logoutUseCase(), which builds a new LogoutUseCase for every HomepageViewModel. The context
      // argument is second to last, before the under-maintenance repository.
      return new HomepageViewModel(logoutUseCase(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindNotificationRepositoryProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), singletonC.bindVehiclesRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindVirtualCarRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get(), singletonC.bindCaringRepositoryProvider.get(), singletonC.bindChangelogsRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get(), dynamicContentMapper(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindUnderMaintenanceRepositoryProvider.get());
    }

    private LanguageSelectionViewModel languageSelectionViewModel() {
      // Besides the language and user repositories, this receives nine content repositories, all
      // from singletonC. No activity-retained binding is involved, so this view model can be built
      // without one.
      return new LanguageSelectionViewModel(singletonC.bindLanguageRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindChangelogsRepositoryProvider.get());
    }

    private LogsViewModel logsViewModel() {
      return new LogsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private MapsReceiverViewModel mapsReceiverViewModel() {
      // This mixes both scopes. The access-token, Google Maps, ownerships and vehicles
      // repositories come from singletonC, while the Here and SDPE2E repositories come from
      // activityRetainedCImpl.
      return new MapsReceiverViewModel(singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), activityRetainedCImpl.bindHereRepositoryProvider.get(), activityRetainedCImpl.bindSDPE2ERepositoryProvider.get(), singletonC.bindVehiclesRepositoryProvider.get());
    }

    private MarketplaceViewModel marketplaceViewModel() {
      return new MarketplaceViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private MediaGalleryViewModel mediaGalleryViewModel() {
      return new MediaGalleryViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindMediaGalleryRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private MemoriesListViewModel memoriesListViewModel() {
      return new MemoriesListViewModel(savedStateHandle, singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private MemoryDetailsViewModel memoryDetailsViewModel() {
      return new MemoryDetailsViewModel(singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindOwnershipsRepositoryProvider.get(), savedStateHandle);
    }

    private MemoryRecordingViewModel memoryRecordingViewModel() {
      return new MemoryRecordingViewModel(singletonC.useCaseGetUserPreferences(), singletonC.bindMemoryRecordingRepositoryProvider.get(), savedStateHandle);
    }

    private MemorySocialShareViewModel memorySocialShareViewModel() {
      return new MemorySocialShareViewModel(singletonC.bindMemoriesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private NextViewModel nextViewModel() {
      return new NextViewModel(singletonC.bindVirtualCarRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get());
    }

    private NotificationUIMapper notificationUIMapper() {
      // Each call builds a new mapper around the ownerships repository. In this class only
      // notificationCenterViewModel() calls it.
      return new NotificationUIMapper(singletonC.bindOwnershipsRepositoryProvider.get());
    }

    private OpportunityViewModel opportunityViewModel() {
      return new OpportunityViewModel(singletonC.bindOpportunityRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindTimelineRepositoryProvider.get());
    }

    private PilopaInfoViewModel pilopaInfoViewModel() {
      return new PilopaInfoViewModel(singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
    }

    private PilopaRPAViewModel pilopaRPAViewModel() {
      return new PilopaRPAViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.provideDeviceInformationProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindBluetoothServicesProvider.get(), singletonC.bindLocationServicesProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private RegistrationViewModel registrationViewModel() {
      // The last argument is a LoginUsernameUseCase built fresh for this view model by
      // loginUsernameUseCase().
      return new RegistrationViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindPrivacyRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), loginUsernameUseCase());
    }

    private RemoteHeatingViewModel remoteHeatingViewModel() {
      // Both dependencies are tied to this component instance: the activity-retained connected-car
      // repository and the shared handle.
      return new RemoteHeatingViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle);
    }

    private RTSViewModel rTSViewModel() {
      // RTSViewModel reads the activity-retained connected-car repository and the handle. The
      // newRTSViewModel() below instead takes the singleton vehicles repository and no handle, so
      // the two are not interchangeable in what they need from their components.
      return new RTSViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle, singletonC.useCaseGetUserPreferences());
    }

    private NewRTSViewModel newRTSViewModel() {
      return new NewRTSViewModel(singletonC.bindVehiclesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SDPE2EViewModel sDPE2EViewModel() {
      // Google Maps comes from the singleton, while both the connected-car and SDPE2E repositories
      // come from activityRetainedCImpl.
      return new SDPE2EViewModel(singletonC.bindGoogleMapsRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), activityRetainedCImpl.bindSDPE2ERepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SearchBarViewModel searchBarViewModel() {
      return new SearchBarViewModel(singletonC.bindNewsRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get());
    }

    private SearchPoiViewModel searchPoiViewModel() {
      return new SearchPoiViewModel(singletonC.bindGoogleMapsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SelectCountryViewModel selectCountryViewModel() {
      return new SelectCountryViewModel(singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get());
    }

    private SMSVerificationViewModel sMSVerificationViewModel() {
      return new SMSVerificationViewModel(singletonC.bindUserRepositoryProvider.get(), savedStateHandle);
    }

    private SharedUpdateViewModel sharedUpdateViewModel() {
      return new SharedUpdateViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindChangelogsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get());
    }

    private SpeedAlertViewModel speedAlertViewModel() {
      return new SpeedAlertViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private SpinOperationsViewModel spinOperationsViewModel() {
      return new SpinOperationsViewModel(singletonC.bindVehiclesRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get());
    }

    private SplashViewModel splashViewModel() {
      // The context is sixth here. It is matched by position like every other argument, and it
      // sits between the translations and app-dynamic-images repositories.
      return new SplashViewModel(singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindAppDynamicImagesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindUnderMaintenanceRepositoryProvider.get());
    }

    private StateSelectionViewModel stateSelectionViewModel() {
      return new StateSelectionViewModel(singletonC.bindStatesRepositoryProvider.get(), savedStateHandle);
    }

    private TelemetryViewModel telemetryViewModel() {
      return new TelemetryViewModel(singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.useCaseGetUserPreferences());
    }

    private TripDetailViewModel tripDetailViewModel() {
      return new TripDetailViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private VTSActivationViewModel vTSActivationViewModel() {
      // This is the only view model here that uses getSecurityQuestionRepositoryProvider. It also
      // takes the connected-car repository from the same activity-retained component.
      return new VTSActivationViewModel(singletonC.bindUserRepositoryProvider.get(), singletonC.bindLanguageRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), activityRetainedCImpl.getSecurityQuestionRepositoryProvider.get(), savedStateHandle);
    }

    private VTSActiveViewModel vTSActiveViewModel() {
      return new VTSActiveViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle);
    }

    private VTSModifyPersonalDataViewModel vTSModifyPersonalDataViewModel() {
      // The handle is the middle argument, between the language and countries repositories.
      return new VTSModifyPersonalDataViewModel(singletonC.bindLanguageRepositoryProvider.get(), savedStateHandle, singletonC.bindCountriesRepositoryProvider.get());
    }

    private LoginUsernameUseCase loginUsernameUseCase() {
      // A new use case is built on every call. In this class only registrationViewModel() calls
      // it, so each RegistrationViewModel gets its own.
      return new LoginUsernameUseCase(singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindLoginRepositoryProvider.get());
    }

    private ForgotPasswordViewModel forgotPasswordViewModel() {
      return new ForgotPasswordViewModel(singletonC.bindLoginRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get());
    }

    private LogoutUseCase logoutUseCase() {
      // This is built fresh on each call, and within this class only homepageViewModel() calls it.
      // It takes twelve singleton repositories in a fixed positional order, with the application
      // context last.
      return new LogoutUseCase(singletonC.bindUserRepositoryProvider.get(), singletonC.bindAccessTokenRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindQuartettRepositoryProvider.get(), singletonC.bindNotificationRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindVehiclesRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindPilopaRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private NewsViewModel newsViewModel() {
      return new NewsViewModel(singletonC.bindNewsRepositoryProvider.get());
    }

    private NotificationCenterViewModel notificationCenterViewModel() {
      // The second argument is a mapper from notificationUIMapper(). Its ownerships repository is
      // obtained from the same provider as the third argument here. The handle is ninth, and the
      // context is tenth.
      return new NotificationCenterViewModel(singletonC.bindNotificationRepositoryProvider.get(), notificationUIMapper(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindDriveRecorderRepositoryProvider.get());
    }
  }
}
