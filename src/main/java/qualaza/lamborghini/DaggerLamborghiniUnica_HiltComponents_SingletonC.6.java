package qualaza.lamborghini;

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
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel;
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel;
import qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoViewModel;
import qualaza.lamborghini.features.board_diaries.trip_detail.TripDetailViewModel;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel;
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel;
import qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel;
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel;
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel;
import qualaza.lamborghini.features.duringproduction.DuringProductionViewModel;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel;
import qualaza.lamborghini.features.news.brochure.BrochureViewModel;
import qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel;
import qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel;
import qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionViewModel;
import qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel;
import qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget;
import qualaza.lamborghini.ui.addcar.AddCarViewModel;
import qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel;
import qualaza.lamborghini.ui.profile.club.ClubsViewModel;
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel;
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel;
import qualaza.lamborghini.ui.splash.SplashViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/**
 * This is the root Hilt component. It owns the singleton bindings that the nested view model
 * component reads through its singletonC field.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * This self reference lets the singleton component be handed to nested components as a typed
   * argument. Each nested component then reads singleton bindings through its own singletonC
   * field.
   */
  private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;

  // Builds view models from the singleton and activity-retained bindings.
  private static final class ViewModelCImpl extends LamborghiniUnica_HiltComponents.ViewModelC {
    /**
     * This is the singleton component passed in, not the outer this. All singleton-scoped
     * repositories and the application context module are reached through it.
     */
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    /**
     * The connected car, HERE and SDPE2E repositories come from this activity-retained component,
     * not from the singleton. View models that take them are bound to that narrower lifetime.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This self reference lets generated code pass this component as a typed argument, the same
     * way the outer class keeps singletonC.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * One handle is passed in per component instance. CarInformationViewModel,
     * ConnectedDashboardViewModel, DashboardViewModel, DriveRecorderVideoViewModel and
     * EnrollmentViewModel, when built by this instance, all receive this same handle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * These Provider fields are not final and have no initializer. They hold null until assigned,
     * so they must not be read before the constructor has finished.
     */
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
     * The constructor is private. Because this class is a static nested class, the outer component
     * can still call it, and code outside the outer class cannot. Both parent components are
     * passed explicitly, since a static nested class has no implicit outer instance.
     */
    private ViewModelCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // The three final fields are assigned before initialize runs, so anything initialize builds
      // can already read singletonC, activityRetainedCImpl and savedStateHandle. Moving this call
      // above those assignments would expose them as null.
      initialize(savedStateHandleParam);

    }

    private AccessoryViewModel accessoryViewModel() {
      return new AccessoryViewModel(singletonC.bindOpportunityRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
    }

    private AddCarViewModel addCarViewModel() {
      // useCaseGetUserPreferences is called as a method on the singleton, not read through a
      // Provider field like the repositories.
      return new AddCarViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private BDTripListViewModel bDTripListViewModel() {
      // The connected car repository comes from the activity-retained component. The other
      // repositories come from the singleton.
      return new BDTripListViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), activityRetainedCImpl.getQualaZaRepositoryProvider.get());
    }

    private BoardDiariesListViewModel boardDiariesListViewModel() {
      // provideContext returns the application context from Hilt's ApplicationContextModule, not
      // an activity. A view model can hold it without keeping an activity alive.
      return new BoardDiariesListViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.useCaseGetUserPreferences());
    }

    private BoardDiariesViewModel boardDiariesViewModel() {
      return new BoardDiariesViewModel(singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindOwnershipsRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindPastOwnershipsRepositoryProvider.get());
    }

    private BrochureViewModel brochureViewModel() {
      return new BrochureViewModel(singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindLanguageRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get());
    }

    private CarCatalogueViewModel carCatalogueViewModel() {
      return new CarCatalogueViewModel(singletonC.bindCarCatalogueRepositoryProvider.get());
    }

    private CarConfigurationViewModelWidget carConfigurationViewModelWidget() {
      return new CarConfigurationViewModelWidget(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindAccessTokenRepositoryProvider.get());
    }

    private CarInformationViewModel carInformationViewModel() {
      // This view model takes both current and past ownerships. It also reads its arguments from
      // savedStateHandle, so values written into the handle before creation are visible here.
      return new CarInformationViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get());
    }

    private CarRemovalViewModel carRemovalViewModel() {
      return new CarRemovalViewModel(singletonC.bindDealersRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
    }

    private CarTimeLineViewModel carTimeLineViewModel() {
      return new CarTimeLineViewModel(singletonC.bindTimelineRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private CaringTicketViewModel caringTicketViewModel() {
      return new CaringTicketViewModel(singletonC.bindDealersRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindCaringRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private ChangelogsViewModel changelogsViewModel() {
      return new ChangelogsViewModel(singletonC.bindChangelogsRepositoryProvider.get());
    }

    private DynamicContentMapper dynamicContentMapper() {
      // Every call builds a new DynamicContentMapper with new instances of all its mappers, so
      // ClubsViewModel, ConnectedDashboardViewModel, DashboardViewModel, DuringProductionViewModel
      // and DynamicContentViewModel never share one. The arguments are positional and must follow
      // the DynamicContentMapper constructor's parameter order. Where two slots take the same
      // type, swapping them still compiles.
      return new DynamicContentMapper(new NewsMapperText(), new NewsMapperGallery(), new NewsMapperVideo(), new NewsMapperMap(), new NewsMapperImage(), new NewsMapperBrochure(), new NewsMapperLink(), new NewsMapperDownload(), new NewsMapperOpportunity(), new NewsMapperReadMore(), new NewsMapperTile(), new NewsMapperVideo(), new DynamicContentMapperShake(), new DynamicContentMapperAudio(), new DynamicContentMapperDiscoverMore(), new DynamicContentMapperTechSpec(), new DynamicContentMapperDetail(), new DynamicContentMapperCalendar());
    }

    private ClubsViewModel clubsViewModel() {
      return new ClubsViewModel(singletonC.bindClubRepositoryProvider.get(), dynamicContentMapper());
    }

    /**
     * A new use case is built on every call. It pairs the activity-retained connected car
     * repository with the singleton Google Maps repository, so it cannot move to the singleton
     * component.
     */
    private UseCaseE2ENavigation useCaseE2ENavigation() {
      return new UseCaseE2ENavigation(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get());
    }

    private ConnectedDashboardViewModel connectedDashboardViewModel() {
      // The connected car repository reaches this view model twice: once directly and once inside
      // the use case built by useCaseE2ENavigation. Both come from the same activity-retained
      // provider. The mapper and the use case are new objects made for this view model only.
      return new ConnectedDashboardViewModel(singletonC.bindSharedPreferencesStorageProvider.get(), savedStateHandle, useCaseE2ENavigation(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindNotificationRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindTimelineRepositoryProvider.get(), singletonC.bindLocationServicesProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindDriveRecorderRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get(), dynamicContentMapper(), activityRetainedCImpl.bindHereRepositoryProvider.get());
    }

    private CurfewViewModel curfewViewModel() {
      // This view model only needs the application context and the activity-retained connected car
      // repository.
      return new CurfewViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), activityRetainedCImpl.getQualaZaRepositoryProvider.get());
    }

    private CustomerCareViewModel customerCareViewModel() {
      return new CustomerCareViewModel(singletonC.bindCustomerCareRepositoryProvider.get());
    }

    private DashboardLoadingViewModel dashboardLoadingViewModel() {
      return new DashboardLoadingViewModel(singletonC.bindVehiclesRepositoryProvider.get());
    }

    private DashboardViewModel dashboardViewModel() {
      // Unlike ConnectedDashboardViewModel, this view model takes no activity-retained binding. It
      // depends only on singleton bindings, the handle and a new content mapper.
      return new DashboardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), savedStateHandle, singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindTimelineRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get(), dynamicContentMapper());
    }

    private DealersActivityViewModel dealersActivityViewModel() {
      return new DealersActivityViewModel(singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindSquadraCorseRepositoryProvider.get(), singletonC.bindRoadsideRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindAppointmentRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindGoogleMapsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindLocationServicesProvider.get());
    }

    private DebugSelectionViewModel debugSelectionViewModel() {
      return new DebugSelectionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private DriveRecorderVideoViewModel driveRecorderVideoViewModel() {
      return new DriveRecorderVideoViewModel(singletonC.bindDriveRecorderRepositoryProvider.get(), savedStateHandle);
    }

    private DrivingExperienceViewModel drivingExperienceViewModel() {
      // This view model mixes singleton repositories with the activity-retained connected car
      // repository, so it depends on both parent components.
      return new DrivingExperienceViewModel(singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindMemoryRecordingRepositoryProvider.get(), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), singletonC.bindSharedPreferencesStorageProvider.get());
    }

    private DuringProductionViewModel duringProductionViewModel() {
      return new DuringProductionViewModel(singletonC.bindOrderTimeLineRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), dynamicContentMapper());
    }

    private DynamicContentViewModel dynamicContentViewModel() {
      return new DynamicContentViewModel(singletonC.bindEventsRepositoryProvider.get(), singletonC.bindNewsRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindCarCatalogueRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindClubRepositoryProvider.get(), dynamicContentMapper(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindDownloadDataRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private E2EMapViewModel e2EMapViewModel() {
      // All three navigation repositories used here come from the activity-retained component.
      // Only the user preferences use case comes from the singleton.
      return new E2EMapViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.useCaseGetUserPreferences(), activityRetainedCImpl.bindHereRepositoryProvider.get(), activityRetainedCImpl.bindSDPE2ERepositoryProvider.get());
    }

    private E2ESearchPOIViewModel e2ESearchPOIViewModel() {
      // This view model takes Google Maps from the singleton and HERE from the activity-retained
      // component.
      return new E2ESearchPOIViewModel(singletonC.bindGoogleMapsRepositoryProvider.get(), activityRetainedCImpl.bindHereRepositoryProvider.get(), singletonC.useCaseGetUserPreferences());
    }

    private EnrollmentForgotPasswordViewModel enrollmentForgotPasswordViewModel() {
      return new EnrollmentForgotPasswordViewModel(singletonC.bindLoginRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindCountriesRepositoryProvider.get());
    }

    private EnrollmentViewModel enrollmentViewModel() {
      // This view model takes the activity-retained connected car repository together with this
      // component's savedStateHandle.
      return new EnrollmentViewModel(activityRetainedCImpl.getQualaZaRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindDealersRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get());
    }
  }
}
