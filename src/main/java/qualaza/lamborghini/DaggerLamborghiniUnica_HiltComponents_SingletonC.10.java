package qualaza.lamborghini;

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

/**
 * Application-wide Hilt component. The fragment-level component nests inside it; the outer class
 * declares no fields, so it holds no state of its own.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * Fragment-scoped component. Under the Hilt contract there is one per fragment instance. It has
   * no fields, so each inject method below works only on its argument and keeps nothing between
   * calls. The class is private and final, so callers reach it only through the FragmentC type.
   * Method order carries no meaning: each fragment type is matched to its own named method, not by
   * position.
   */
  private static final class FragmentCImpl extends LamborghiniUnica_HiltComponents.FragmentC {

    /**
     * The fragment's Hilt base calls its injectX method during attach, before onCreate. Here the
     * body is empty, so the fragment receives no injected members. Any field it reads must be set
     * by the fragment itself. Nothing dereferences the argument, so a null instance passes through
     * without error. Calling it twice has the same effect as calling it once. These rules hold for
     * every inject method in this class.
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

    /**
     * Dialog fragments attach through the same fragment component. This method and the next one
     * follow the same empty-injection rule as the plain fragments.
     */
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

    /**
     * This method and injectBaseNotificationCenter are both declared, and both are empty.
     * Whichever one runs for a given instance, the instance is left unchanged, so their relative
     * order does not matter.
     */
    @Override
    public void injectNotificationCenter(NotificationCenter notificationCenter) {
    }

    /**
     * This method is empty like injectNotificationCenter above. Running both on the same object
     * still sets nothing.
     */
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

    /**
     * The parameter type is BaseVirtualManualFragment itself. Whatever instance is passed in, the
     * empty body sets no member on it.
     */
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

    /**
     * This is a loading dialog attached through the fragment component. It is injected like any
     * other fragment here, which means nothing is set on it.
     */
    @Override
    public void injectDialogLoadingDashboard(DialogLoadingDashboard dialogLoadingDashboard) {
    }

    @Override
    public void injectEditDashboardFragment(EditDashboardFragment editDashboardFragment) {
    }

    /**
     * This is the last fragment type this component accepts. A fragment type with no method in
     * this class has no injectX entry to call.
     */
    @Override
    public void injectDashboardConnectedFragment(DashboardConnectedFragment dashboardConnectedFragment) {
    }
  }
}
