package qualaza.lamborghini;

import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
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
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel;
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
import qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel;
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
import qualaza.lamborghini.ui.registration.RegistrationViewModel;
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel;
import qualaza.lamborghini.ui.splash.SplashViewModel;
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Final, so it cannot be subclassed. Its nested classes are static and reach an instance of it
 * only through references passed to them, as SwitchingProvider's constructor does.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * Static nested class, so it keeps no hidden reference to the outer component. Anything it needs
   * from outside must be passed in explicitly.
   */
  private static final class ViewModelCImpl extends LamborghiniUnica_HiltComponents.ViewModelC {
    /**
     * Holds one provider per view model type, keyed by name in getHiltViewModelMap. Putting a
     * provider into the map does not call get(), so no view model is built until someone looks up
     * its key and asks the provider for an instance.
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

    private Provider<SelectCountryViewModel> selectCountryViewModelProvider;

    private Provider<SharedUpdateViewModel> sharedUpdateViewModelProvider;

    private Provider<SpeedAlertViewModel> speedAlertViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    /**
     * Builds a new map on every call rather than caching one. The result is immutable, so any
     * attempt to put or remove through it throws UnsupportedOperationException.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Each key must be the exact fully qualified name of the class its provider yields, because
      // lookups go by that string. A class that is renamed or moved without updating its key here
      // will no longer be found. Guava's builder throws NullPointerException on a null key or
      // value, so every provider field named in this chain must be assigned before this method
      // runs. build() throws IllegalArgumentException if the same key is put twice. The 73 is only
      // a sizing hint and equals the number of put calls below. Going past it still works but
      // forces the builder to grow, so keep the number and the entries in step when adding or
      // removing one. Entries are listed in alphabetical order of simple class name, and
      // ImmutableMap iterates in insertion order, so this is the order callers see.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(73).put("qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel", accessoryViewModelProvider)
        .put("qualaza.lamborghini.ui.addcar.AddCarViewModel", addCarViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel", bDTripListViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel", boardDiariesListViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel", boardDiariesViewModelProvider)
        .put("qualaza.lamborghini.features.news.brochure.BrochureViewModel", brochureViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel", carCatalogueViewModelProvider)
        .put("qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget", carConfigurationViewModelWidgetProvider)
        .put("qualaza.lamborghini.dashboard.ui.CarInformationViewModel", carInformationViewModelProvider)
        .put("qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel", carRemovalViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel", carTimeLineViewModelProvider)
        .put("qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel", caringTicketViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel", changelogsViewModelProvider)
        .put("qualaza.lamborghini.ui.profile.club.ClubsViewModel", clubsViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel", connectedDashboardViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel", curfewViewModelProvider)
        .put("qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel", customerCareViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel", dashboardLoadingViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel", dashboardViewModelProvider)
        .put("qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel", dealersActivityViewModelProvider)
        .put("qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel", debugSelectionViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoViewModel", driveRecorderVideoViewModelProvider)
        .put("qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel", drivingExperienceViewModelProvider)
        .put("qualaza.lamborghini.features.duringproduction.DuringProductionViewModel", duringProductionViewModelProvider)
        .put("qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel", dynamicContentViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel", e2EMapViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel", e2ESearchPOIViewModelProvider)
        .put("qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel", enrollmentForgotPasswordViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel", enrollmentViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.EventsViewModel", eventsViewModelProvider)
        .put("qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel", forgotPasswordViewModelProvider)
        .put("qualaza.lamborghini.features.memories.gallery.GalleryViewModel", galleryViewModelProvider)
        .put("qualaza.lamborghini.ui.garage.GarageViewModel", garageViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel", geofenceActivationViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel", greenServicesViewModelProvider)
        .put("qualaza.lamborghini.ui.homepage.HomepageViewModel", homepageViewModelProvider)
        .put("qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel", languageSelectionViewModelProvider)
        .put("qualaza.lamborghini.ui.logs.LogsViewModel", logsViewModelProvider)
        .put("qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel", mapsReceiverViewModelProvider)
        .put("qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel", marketplaceViewModelProvider)
        .put("qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel", mediaGalleryViewModelProvider)
        .put("qualaza.lamborghini.features.memories.list.MemoriesListViewModel", memoriesListViewModelProvider)
        .put("qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel", memoryDetailsViewModelProvider)
        .put("qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel", memoryRecordingViewModelProvider)
        .put("qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel", memorySocialShareViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel", newRTSViewModelProvider)
        .put("qualaza.lamborghini.features.news.viewmodel.NewsViewModel", newsViewModelProvider)
        .put("qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel", nextViewModelProvider)
        .put("qualaza.lamborghini.features.notification.NotificationCenterViewModel", notificationCenterViewModelProvider)
        .put("qualaza.lamborghini.features.opportunity.OpportunityViewModel", opportunityViewModelProvider)
        .put("qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel", pilopaInfoViewModelProvider)
        .put("qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel", pilopaRPAViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel", rTSViewModelProvider)
        .put("qualaza.lamborghini.ui.registration.RegistrationViewModel", registrationViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel", remoteHeatingViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel", sDPE2EViewModelProvider)
        .put("qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel", sMSVerificationViewModelProvider)
        .put("qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel", searchBarViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel", searchPoiViewModelProvider)
        .put("qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel", selectCountryViewModelProvider)
        .put("qualaza.lamborghini.ui.splash.SharedUpdateViewModel", sharedUpdateViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel", speedAlertViewModelProvider)
        .put("qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel", spinOperationsViewModelProvider)
        .put("qualaza.lamborghini.ui.splash.SplashViewModel", splashViewModelProvider)
        .put("qualaza.lamborghini.features.profile.state_selection.StateSelectionViewModel", stateSelectionViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryViewModel", telemetryViewModelProvider)
        .put("qualaza.lamborghini.features.board_diaries.trip_detail.TripDetailViewModel", tripDetailViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel", vTSActivationViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel", vTSActiveViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel", vTSModifyPersonalDataViewModelProvider)
        .put("qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertViewModel", valetAlertViewModelProvider)
        .put("qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel", virtualManualViewModelProvider)
        .put("qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel", yourExperienceViewModelProvider)
        .build();
    }

    /**
     * One generic class serves every type parameter. All of its fields are final and set only in
     * the constructor, so what tells one instance apart from another is fixed for its whole life.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Set once at construction and never changed, so a provider keeps standing for the same
       * entry after it is created.
       */
      private final int id;

      /**
       * Stores all four arguments as given, with no null check. The two component references let
       * an instance reach both enclosing levels as well as the outer singleton component.
       */
      SwitchingProvider(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

    }
  }
}
