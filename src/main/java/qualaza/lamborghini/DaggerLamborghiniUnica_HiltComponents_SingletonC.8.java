package qualaza.lamborghini;
import androidx.lifecycle.SavedStateHandle;
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel;
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel;
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertViewModel;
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
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel;
import qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel;
import qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget;
import qualaza.lamborghini.ui.addcar.AddCarViewModel;
import qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel;
import qualaza.lamborghini.ui.garage.GarageViewModel;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel;
import qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel;
import qualaza.lamborghini.ui.homepage.HomepageViewModel;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel;
import qualaza.lamborghini.ui.logs.LogsViewModel;
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel;
import qualaza.lamborghini.ui.profile.club.ClubsViewModel;
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel;
import qualaza.lamborghini.ui.registration.RegistrationViewModel;
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/**
 * Application-wide Hilt component. Bindings declared at singleton scope live in its
 * bind...Provider fields and are shared by every activity-retained and ViewModel component created
 * under it.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {

    /**
     * Holds a reference to this root instance so nested scope implementations can reach the
     * app-wide bind...Provider fields by an explicit field rather than an implicit outer
     * reference.
     */
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;

    /**
     * Component for one ViewModel scope. It is static, so it captures no outer instance by itself;
     * it reaches the singleton and activity-retained scopes only through the two fields below.
     * Each instance carries the SavedStateHandle of the view model it serves.
     */
    private static final class ViewModelCImpl extends LamborghiniUnica_HiltComponents.ViewModelC {

        /**
         * One handle per ViewModelC instance. View models that take it, such as
         * ValetAlertViewModel and YourExperienceViewModel, receive this same instance rather than
         * a new one.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Route to singleton-scope bindings such as the application context module and the
         * repository providers.
         */
        private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

        /**
         * Route to bindings that live as long as the retained activity scope, such as the
         * connected-car repository provider.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Every Provider field below is assigned exactly once, in initialize, and is read only
         * after that. Calling get() before initialize has run would find the field still null.
         */
        private Provider<AccessoryViewModel> accessoryViewModelProvider;

        private Provider<AddCarViewModel> addCarViewModelProvider;

        private Provider<BDTripListViewModel> bDTripListViewModelProvider;

        private Provider<BoardDiariesListViewModel> boardDiariesListViewModelProvider;

        private Provider<BoardDiariesViewModel> boardDiariesViewModelProvider;

        private Provider<BrochureViewModel> brochureViewModelProvider;

        private Provider<CarCatalogueViewModel> carCatalogueViewModelProvider;

        private Provider<CarConfigurationViewModelWidget> carConfigurationViewModelWidgetProvider;

        private Provider<CarInformationViewModel> carInformationViewModelProvider;

        private Provider<CarRemovalViewModel> carRemovalViewModelProvider;

        private Provider<CarTimeLineViewModel> carTimeLineViewModelProvider;

        private Provider<CaringTicketViewModel> caringTicketViewModelProvider;

        private Provider<ChangelogsViewModel> changelogsViewModelProvider;

        private Provider<ClubsViewModel> clubsViewModelProvider;

        private Provider<ConnectedDashboardViewModel> connectedDashboardViewModelProvider;

        private Provider<CurfewViewModel> curfewViewModelProvider;

        private Provider<CustomerCareViewModel> customerCareViewModelProvider;

        private Provider<DashboardLoadingViewModel> dashboardLoadingViewModelProvider;

        private Provider<DashboardViewModel> dashboardViewModelProvider;

        private Provider<DealersActivityViewModel> dealersActivityViewModelProvider;

        private Provider<DebugSelectionViewModel> debugSelectionViewModelProvider;

        private Provider<DriveRecorderVideoViewModel> driveRecorderVideoViewModelProvider;

        private Provider<DrivingExperienceViewModel> drivingExperienceViewModelProvider;

        private Provider<DuringProductionViewModel> duringProductionViewModelProvider;

        private Provider<DynamicContentViewModel> dynamicContentViewModelProvider;

        private Provider<E2EMapViewModel> e2EMapViewModelProvider;

        private Provider<E2ESearchPOIViewModel> e2ESearchPOIViewModelProvider;

        private Provider<EnrollmentForgotPasswordViewModel> enrollmentForgotPasswordViewModelProvider;

        private Provider<EnrollmentViewModel> enrollmentViewModelProvider;

        private Provider<EventsViewModel> eventsViewModelProvider;

        private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

        private Provider<GalleryViewModel> galleryViewModelProvider;

        private Provider<GarageViewModel> garageViewModelProvider;

        private Provider<GeofenceActivationViewModel> geofenceActivationViewModelProvider;

        private Provider<GreenServicesViewModel> greenServicesViewModelProvider;

        private Provider<HomepageViewModel> homepageViewModelProvider;

        private Provider<LanguageSelectionViewModel> languageSelectionViewModelProvider;

        private Provider<LogsViewModel> logsViewModelProvider;

        private Provider<MapsReceiverViewModel> mapsReceiverViewModelProvider;

        private Provider<MarketplaceViewModel> marketplaceViewModelProvider;

        private Provider<MediaGalleryViewModel> mediaGalleryViewModelProvider;

        private Provider<MemoriesListViewModel> memoriesListViewModelProvider;

        private Provider<MemoryDetailsViewModel> memoryDetailsViewModelProvider;

        private Provider<MemoryRecordingViewModel> memoryRecordingViewModelProvider;

        private Provider<MemorySocialShareViewModel> memorySocialShareViewModelProvider;

        private Provider<NewRTSViewModel> newRTSViewModelProvider;

        private Provider<NewsViewModel> newsViewModelProvider;

        private Provider<NextViewModel> nextViewModelProvider;

        private Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

        private Provider<OpportunityViewModel> opportunityViewModelProvider;

        private Provider<PilopaInfoViewModel> pilopaInfoViewModelProvider;

        private Provider<PilopaRPAViewModel> pilopaRPAViewModelProvider;

        private Provider<RTSViewModel> rTSViewModelProvider;

        private Provider<RegistrationViewModel> registrationViewModelProvider;

        private Provider<RemoteHeatingViewModel> remoteHeatingViewModelProvider;

        private Provider<SDPE2EViewModel> sDPE2EViewModelProvider;

        private Provider<SMSVerificationViewModel> sMSVerificationViewModelProvider;

        private Provider<SearchBarViewModel> searchBarViewModelProvider;

        private Provider<SearchPoiViewModel> searchPoiViewModelProvider;

        /**
         * Builds a new ValetAlertViewModel on every call; nothing is cached here. The application
         * context comes from the singleton's ApplicationContextModule. The connected-car
         * repository comes from the activity-retained component rather than the singleton one.
         * Arguments are positional and must stay in the constructor's parameter order.
         */
        private ValetAlertViewModel valetAlertViewModel() {
            // The fourth argument comes from a method on the singleton rather than a provider
            // field, so it is built through that method on each call.
            return new ValetAlertViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), activityRetainedCImpl.getQualaZaRepositoryProvider.get(), savedStateHandle, singletonC.useCaseGetUserPreferences());
        }

        /**
         * Takes both repositories from the singleton scope and needs no SavedStateHandle, so it
         * depends on nothing tied to a particular view model instance.
         */
        private VirtualManualViewModel virtualManualViewModel() {
            return new VirtualManualViewModel(singletonC.bindVirtualManualRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get());
        }

        /**
         * Sixteen positional arguments, in constructor order. The SavedStateHandle is the
         * eleventh, between the telemetry repository and the marketplace repository. All other
         * arguments come from singleton-scope providers, so reordering or inserting a dependency
         * must follow the constructor signature exactly. A mismatch between two repositories of
         * compatible types would not be caught by the compiler.
         */
        private YourExperienceViewModel yourExperienceViewModel() {
            return new YourExperienceViewModel(singletonC.bindCountriesRepositoryProvider.get(), singletonC.bindMemoriesRepositoryProvider.get(), singletonC.bindSharedPreferencesStorageProvider.get(), singletonC.bindClubRepositoryProvider.get(), singletonC.bindEventsRepositoryProvider.get(), singletonC.bindOwnershipsRepositoryProvider.get(), singletonC.bindUserRepositoryProvider.get(), singletonC.bindPastOwnershipsRepositoryProvider.get(), singletonC.bindStatesRepositoryProvider.get(), singletonC.bindTelemetryRepositoryProvider.get(), savedStateHandle, singletonC.bindMarketPlaceRepositoryProvider.get(), singletonC.bindEmissionRepositotyProvider.get(), singletonC.bindBoardDiariesRepositoryProvider.get(), singletonC.bindTranslationsRepositoryProvider.get(), singletonC.bindAppDynamicImagesRepositoryProvider.get());
        }

        /**
         * Each provider gets a distinct integer id from 0 to 72, one per view model, numbered in
         * the alphabetical order of the view model class names. The SwitchingProvider uses that id
         * to decide which view model it builds, so the ids must stay unique. Changing any id here
         * also means changing what the SwitchingProvider builds for it. Building the providers
         * creates no view model. Nothing is constructed until get() is called on one of them.
         */
        private void initialize(final SavedStateHandle savedStateHandleParam) {
            // Id 0 is AccessoryViewModel, the first view model name in alphabetical order.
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
            // Id 70 belongs to ValetAlertViewModel, which is also built by valetAlertViewModel()
            // above.
            this.valetAlertViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 70);
            this.virtualManualViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 71);
            // Id 72 is the last and highest id, so the ids run from 0 to 72 with 73 providers in
            // all.
            this.yourExperienceViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 72);

        }
    }

}
