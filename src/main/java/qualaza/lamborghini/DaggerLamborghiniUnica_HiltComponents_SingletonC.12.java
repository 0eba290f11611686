package qualaza.lamborghini;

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
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import java.util.Set;

/**
 * Application-wide component and the root of the parent chain. Activity, fragment, view and
 * ViewModel components all hold this instance as their top parent.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * Self-reference handed to the static nested component classes, which have no implicit outer
   * instance. They read applicationContextModule through this field.
   */
  private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;
  /**
   * Set once per singleton component. getHiltInternalFactoryFactory reads it through singletonC to
   * supply the Application.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Component for a single Activity. It is a static nested class, so it holds its parent
   * components only through the explicit fields below and not through an implicit outer reference.
   */
  private static final class ActivityCImpl extends LamborghiniUnica_HiltComponents.ActivityC {
    /**
     * Self-reference passed to the fragment and view builders so their components keep this
     * activity component as their parent.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Parent singleton component. It is needed for applicationContextModule and is passed on to
     * every child builder.
     */
    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    /**
     * Parent activity-retained component. It is shared with ViewModel, fragment and view builders
     * so they all sit under the same retained scope.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Only the two parent components are stored. activityParam is not kept in any field.
     */
    private ActivityCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty body: calling it sets nothing on the activity. An injected member added to
     * AccessoryRequestActivity would need a matching assignment here.
     */
    @Override
    public void injectAccessoryRequestActivity(
        AccessoryRequestActivity accessoryRequestActivity) {
    }

    /**
     * Empty body: nothing is assigned on ActivityQuickRemoteHeating when it is injected.
     */
    @Override
    public void injectActivityQuickRemoteHeating(
        ActivityQuickRemoteHeating activityQuickRemoteHeating) {
    }

    /**
     * Empty body: AddCarActivity receives no members from this component.
     */
    @Override
    public void injectAddCarActivity(AddCarActivity addCarActivity) {
    }

    /**
     * Empty body: BDTripDetailActivity receives no members from this component.
     */
    @Override
    public void injectBDTripDetailActivity(BDTripDetailActivity bDTripDetailActivity) {
    }

    /**
     * Empty body: BDTripListActivity receives no members from this component.
     */
    @Override
    public void injectBDTripListActivity(BDTripListActivity bDTripListActivity) {
    }

    /**
     * Empty body: BoardDiariesActivity receives no members from this component.
     */
    @Override
    public void injectBoardDiariesActivity(BoardDiariesActivity boardDiariesActivity) {
    }

    /**
     * Empty body: BoardDiariesListActivity receives no members from this component.
     */
    @Override
    public void injectBoardDiariesListActivity(
        BoardDiariesListActivity boardDiariesListActivity) {
    }

    /**
     * Empty body: BrochureActivity receives no members from this component.
     */
    @Override
    public void injectBrochureActivity(BrochureActivity brochureActivity) {
    }

    /**
     * Empty body: CarTimeLineActivity receives no members from this component.
     */
    @Override
    public void injectCarTimeLineActivity(CarTimeLineActivity carTimeLineActivity) {
    }

    /**
     * Empty body: CarWidgetConfigurationActivity receives no members from this component.
     */
    @Override
    public void injectCarWidgetConfigurationActivity(
        CarWidgetConfigurationActivity carWidgetConfigurationActivity) {
    }

    /**
     * Empty body: CaringCreateTicketActivity receives no members from this component.
     */
    @Override
    public void injectCaringCreateTicketActivity(
        CaringCreateTicketActivity caringCreateTicketActivity) {
    }

    /**
     * Empty body: CaringMyTicketsActivity receives no members from this component.
     */
    @Override
    public void injectCaringMyTicketsActivity(CaringMyTicketsActivity caringMyTicketsActivity) {
    }

    /**
     * Empty body: DashboardActivity receives no members from this component.
     */
    @Override
    public void injectDashboardActivity(DashboardActivity dashboardActivity) {
    }

    /**
     * Empty body: DealersActivity receives no members from this component.
     */
    @Override
    public void injectDealersActivity(DealersActivity dealersActivity) {
    }

    /**
     * Empty body: DealersAndContactsActivity receives no members from this component.
     */
    @Override
    public void injectDealersAndContactsActivity(
        DealersAndContactsActivity dealersAndContactsActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The factory gets three things: the Application from the singleton's context module, the
      // key set, and a fresh ViewModelCBuilder. The builder receives only the singleton and
      // activity-retained components, never activityCImpl. ViewModels built through it therefore
      // hold no reference to this activity's component, which matters because they can outlive the
      // Activity across configuration changes.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Builds a new immutable set on every call, holding one key string per ViewModel class, 73
      // in all, listed in alphabetical order of class name. Guava's ImmutableSet.of drops repeated
      // entries, so two providers returning the same key leave a single element. A ViewModel whose
      // key is missing here is not built through the Hilt factory for this activity, so a new Hilt
      // ViewModel needs its key added.
      return ImmutableSet.<String>of(AccessoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddCarViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BDTripListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BoardDiariesListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BoardDiariesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BrochureViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CarCatalogueViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CarConfigurationViewModelWidget_HiltModules_KeyModule_ProvideFactory.provide(), CarInformationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CarRemovalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CarTimeLineViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CaringTicketViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangelogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ClubsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConnectedDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CurfewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CustomerCareViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DashboardLoadingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DealersActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DebugSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DriveRecorderVideoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DrivingExperienceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DuringProductionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DynamicContentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), E2EMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), E2ESearchPOIViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EnrollmentForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EnrollmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EventsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GalleryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GarageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GeofenceActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GreenServicesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomepageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MapsReceiverViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemoriesListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemoryRecordingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemorySocialShareViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewRTSViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NextViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OpportunityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PilopaInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PilopaRPAViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RTSViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RemoteHeatingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SDPE2EViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SMSVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchBarViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchPoiViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SelectCountryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SharedUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SpinOperationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StateSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TelemetryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TripDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VTSActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VTSActiveViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VTSModifyPersonalDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ValetAlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VirtualManualViewModel_HiltModules_KeyModule_ProvideFactory.provide(), YourExperienceViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on each call, so every ViewModel gets its own component. Like the
      // one above, it is parented on the activity-retained component rather than on this activity
      // component.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components take activityCImpl as well as the two outer parents, so they can reach
      // activity-level bindings. Each call returns a separate builder.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components get the same three parents as fragments, including this activity
      // component.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }
  }
}
