/*
 * Declares the dependency-injection component tree for the app and decides which classes can
 * receive which bindings. SingletonC is the root. ActivityRetainedC and ServiceC sit below it,
 * ActivityC and ViewModelC below ActivityRetainedC, FragmentC and ViewC below ActivityC, and
 * ViewWithFragmentC below FragmentC. Each parent-child link is made by one of the small builder
 * modules, which declares the child and binds the library's generic builder type to that child's
 * own Builder. A class whose injector interface a component implements is injected by that
 * component, so it sees that component's bindings plus every ancestor's, and nothing from children
 * or siblings.
 */
package qualaza.lamborghini;

import qualaza.lamborghini.core.di.QualaZaActivityModule;
import qualaza.lamborghini.core.di.DatabaseModule;
import qualaza.lamborghini.core.di.GoogleDriveModule;
import qualaza.lamborghini.core.di.NetworkModule;
import qualaza.lamborghini.core.di.QuartettModule;
import qualaza.lamborghini.core.di.RepositoryModule;
import qualaza.lamborghini.core.di.SystemServicesModule;
import qualaza.lamborghini.dashboard.pilopa.PilopaActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel_HiltModules;
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel_HiltModules;
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaGPSNotFoundFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialMasterFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaConnectionFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.DashboardActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryDetailActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryListFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetrySearchTrackFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.TelemetryWebViewActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.VideoDownloadActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry.services.VideoDownloadWithNotificationService_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimelineGenericFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimelineMemoryFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.DashboardConnectedFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.ServiceOperationDialogFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewAlertFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DialogLoadingDashboard_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.SDPE2EViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.SDPFavouriteFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.SearchPoiViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentPrivacyFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentSPINFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentSuccessFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentSuccessVTSFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentTermsCondition_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.PairingFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.radius_duration_selction.GoogleGeofenceRadiusDurationFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction.GeofenceSearchPlaceFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction.GoogleGeofenceSelectZoneTypeFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingSecurityFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.ActivityQuickRemoteHeating_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.RemoteHeatingSafetyFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.RemoteHeatingTimeFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.remote_heating_set.RemoteHeatingSetFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.AlexaTermsConditionFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.DashboardSettingsConnectivityFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.DashboardSettingsLegalTermsFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.DashboardSettingsPinSettingsFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.SettingsFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.edit_dashboard.EditDashboardFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.LongTermRTSFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSActivity_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.ShortTermRTSFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.GoogleValetAlertFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.DriverCardFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSCarInfo_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSDataFirstCheck_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSPrivacyTerms_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSRecapFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors.VTSCarColorSelectFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalDataViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data.VTSModifyPersonalData_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions.VTSSecondSecurityQuestionFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveSettings_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSActiveViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active.VTSDownloadCertificateFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.pending.VTSPendingFragment_GeneratedInjector;
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel_HiltModules;
import qualaza.lamborghini.dashboard.ui.dashboard.not_connectible.DashboardNotConnectedFragment_GeneratedInjector;
import qualaza.lamborghini.features.accessory.activities.AccessoryRequestActivity_GeneratedInjector;
import qualaza.lamborghini.features.accessory.fragments.AccessoryChooseLamboFragment_GeneratedInjector;
import qualaza.lamborghini.features.accessory.fragments.AccessoryContactFragment_GeneratedInjector;
import qualaza.lamborghini.features.accessory.fragments.AccessoryRequestFragment_GeneratedInjector;
import qualaza.lamborghini.features.accessory.fragments.AccessorySelectSalesPersonFragment_GeneratedInjector;
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel_HiltModules;
import qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel_HiltModules;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesActivity_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel_HiltModules;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiaryDetailFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.bd_detail.EditBoardDiariesFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel_HiltModules;
import qualaza.lamborghini.features.board_diaries.bd_map.BoardDiariesMapFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.bd_tutorial.BoardDiariesTutorialFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.drive_recorder.BreathtakingMomentsFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderFilterFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoActivity_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoViewModel_HiltModules;
import qualaza.lamborghini.features.board_diaries.trip_detail.BDTripDetailActivity_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.trip_detail.TripDetailViewModel_HiltModules;
import qualaza.lamborghini.features.board_diaries.trip_list.BDCreateLoading_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripFilterFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListFragment_GeneratedInjector;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel_HiltModules;
import qualaza.lamborghini.features.car_services.activities.ForceEnrollmentActivity_GeneratedInjector;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentCancelRequestVerificationFragment_GeneratedInjector;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentFragment_GeneratedInjector;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentPinFragment_GeneratedInjector;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentRequestFragment_GeneratedInjector;
import qualaza.lamborghini.features.car_services.fragments.ForceEnrollmentTypeFragment_GeneratedInjector;
import qualaza.lamborghini.features.caring.create_ticket.CaringAgreementFragment_GeneratedInjector;
import qualaza.lamborghini.features.caring.create_ticket.CaringChooseYourLambo_GeneratedInjector;
import qualaza.lamborghini.features.caring.create_ticket.CaringContactFragment_GeneratedInjector;
import qualaza.lamborghini.features.caring.create_ticket.CaringCreateTicketActivity_GeneratedInjector;
import qualaza.lamborghini.features.caring.create_ticket.CaringCreateTicketFragment_GeneratedInjector;
import qualaza.lamborghini.features.caring.create_ticket.CaringSuccessFragment_GeneratedInjector;
import qualaza.lamborghini.features.caring.create_ticket.CaringTypeTicketFragment_GeneratedInjector;
import qualaza.lamborghini.features.caring.dealers_and_contacts.DealersAndContactsActivity_GeneratedInjector;
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity_GeneratedInjector;
import qualaza.lamborghini.features.caring.my_tickets.CaringSuccessContactDateFragment_GeneratedInjector;
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel_HiltModules;
import qualaza.lamborghini.features.changelogs.tutorial.ChangelogsSectionFragment_GeneratedInjector;
import qualaza.lamborghini.features.dealers.activity.DealersActivity_GeneratedInjector;
import qualaza.lamborghini.features.dealers.fragment.CustomerCareFragment_GeneratedInjector;
import qualaza.lamborghini.features.dealers.fragment.DealersActivityDetailFragment_GeneratedInjector;
import qualaza.lamborghini.features.dealers.fragment.DealersActivityListFragment_GeneratedInjector;
import qualaza.lamborghini.features.dealers.fragment.RoadsideAssistanceFragment_GeneratedInjector;
import qualaza.lamborghini.features.dealers.fragment.TechSupportFragment_GeneratedInjector;
import qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel_HiltModules;
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel_HiltModules;
import qualaza.lamborghini.features.driving_experience.DrivingExperienceActivity_GeneratedInjector;
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel_HiltModules;
import qualaza.lamborghini.features.driving_experience.activities.DrivingExperienceMemoriesActivity_GeneratedInjector;
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceChooseCarFragment_GeneratedInjector;
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceFragment_GeneratedInjector;
import qualaza.lamborghini.features.driving_experience.fragments.DrivingExperienceMemoriesFragment_GeneratedInjector;
import qualaza.lamborghini.features.duringproduction.DuringProductionActivity_GeneratedInjector;
import qualaza.lamborghini.features.duringproduction.DuringProductionViewModel_HiltModules;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel_HiltModules;
import qualaza.lamborghini.features.fod.MarketplaceServicesFragment_GeneratedInjector;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordActivity_GeneratedInjector;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordMailChangeFragment_GeneratedInjector;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordMailFragment_GeneratedInjector;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel_HiltModules;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordActivity_GeneratedInjector;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordMailFragment_GeneratedInjector;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel_HiltModules;
import qualaza.lamborghini.features.media_gallery.MediaGalleryActivity_GeneratedInjector;
import qualaza.lamborghini.features.media_gallery.MediaGalleryFragment_GeneratedInjector;
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel_HiltModules;
import qualaza.lamborghini.features.memories.activity.MemoriesActivity_GeneratedInjector;
import qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel_HiltModules;
import qualaza.lamborghini.features.memories.details.MemoryOverviewFragment_GeneratedInjector;
import qualaza.lamborghini.features.memories.gallery.GalleryActivity_GeneratedInjector;
import qualaza.lamborghini.features.memories.gallery.GalleryShowFragment_GeneratedInjector;
import qualaza.lamborghini.features.memories.gallery.GalleryViewModel_HiltModules;
import qualaza.lamborghini.features.memories.list.MemoriesListFragment_GeneratedInjector;
import qualaza.lamborghini.features.memories.list.MemoriesListViewModel_HiltModules;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingFragment_GeneratedInjector;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingService_GeneratedInjector;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel_HiltModules;
import qualaza.lamborghini.features.memories.social_share.MemorySocialShareFragment_GeneratedInjector;
import qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel_HiltModules;
import qualaza.lamborghini.features.news.DynamicContentListFragment_GeneratedInjector;
import qualaza.lamborghini.features.news.brochure.BrochureActivity_GeneratedInjector;
import qualaza.lamborghini.features.news.brochure.BrochureViewModel_HiltModules;
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity_GeneratedInjector;
import qualaza.lamborghini.features.news.detail.NewsWebViewActivity_GeneratedInjector;
import qualaza.lamborghini.features.news.filter.EventFilterFragment_GeneratedInjector;
import qualaza.lamborghini.features.news.pass.EventAgendaActivity_GeneratedInjector;
import qualaza.lamborghini.features.news.pass.EventPassActivity_GeneratedInjector;
import qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel_HiltModules;
import qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel_HiltModules;
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel_HiltModules;
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel_HiltModules;
import qualaza.lamborghini.features.notification.BaseNotificationCenter_GeneratedInjector;
import qualaza.lamborghini.features.notification.NotificationCenterViewModel_HiltModules;
import qualaza.lamborghini.features.notification.NotificationCenter_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.OpportunityActivity_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.OpportunityViewModel_HiltModules;
import qualaza.lamborghini.features.opportunity.appointments.detail.DetailAppointmentFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.appointments.detail.ServicesDetailFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.appointments.list.AppointmentsListFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.choosecar.ChooseCarFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.contact.ContactChoiceFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.request.NewOpportunityFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.request.ServiceAlreadyDoneFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.saleperson.SelectSalePersonFragment_GeneratedInjector;
import qualaza.lamborghini.features.opportunity.services.SelectServicesFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.generic_item_selection.GenericItemSelectionFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.generic_item_selection.GenericMultiSelectionFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.generic_item_selection.edit_profile.GenericItemSelectionActivity_GeneratedInjector;
import qualaza.lamborghini.features.profile.generic_item_selection.edit_profile.GenericMultiSelectionEditProfileActivity_GeneratedInjector;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionPopupFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel_HiltModules;
import qualaza.lamborghini.features.profile.select_country.SelectCountryFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.select_country.SelectCountryViewModel_HiltModules;
import qualaza.lamborghini.features.profile.sms_verification.EmailVerificationFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel_HiltModules;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionFragment_GeneratedInjector;
import qualaza.lamborghini.features.profile.state_selection.StateSelectionViewModel_HiltModules;
import qualaza.lamborghini.features.virtual_manual.BaseVirtualManualFragment_GeneratedInjector;
import qualaza.lamborghini.features.virtual_manual.VirtualManualActivity_GeneratedInjector;
import qualaza.lamborghini.features.virtual_manual.VirtualManualFragment_GeneratedInjector;
import qualaza.lamborghini.features.virtual_manual.VirtualManualViewModel_HiltModules;
import qualaza.lamborghini.features.virtual_manual.panorama.PanoramaFragment_GeneratedInjector;
import qualaza.lamborghini.features.virtual_manual.panorama.PanoramaImage360DetailFragment_GeneratedInjector;
import qualaza.lamborghini.features.virtual_manual.safety.SafetyFirstFragment_GeneratedInjector;
import qualaza.lamborghini.features.virtual_manual.search.VirtualManualSearchFragment_GeneratedInjector;
import qualaza.lamborghini.firebase.MyFirebaseMessagingService_GeneratedInjector;
import qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget_HiltModules;
import qualaza.lamborghini.native_widget.CarWidgetConfigurationActivity_GeneratedInjector;
import qualaza.lamborghini.native_widget.car_finder.CarFinderNativeWidget_GeneratedInjector;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidgetMedium_GeneratedInjector;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidget_GeneratedInjector;
import qualaza.lamborghini.native_widget.news.NewsListWidgetNative_GeneratedInjector;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeMedium_GeneratedInjector;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeSmall_GeneratedInjector;
import qualaza.lamborghini.native_widget.news.NewsWidgetNative_GeneratedInjector;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageNativeWidget_GeneratedInjector;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageWidget_GeneratedInjector;
import qualaza.lamborghini.native_widget.vsr.VSRNativeWidget_GeneratedInjector;
import qualaza.lamborghini.native_widget.vsr.VSRWidgetMedium_GeneratedInjector;
import qualaza.lamborghini.native_widget.vsr.VSRWidget_GeneratedInjector;
import qualaza.lamborghini.ui.MainActivity_GeneratedInjector;
import qualaza.lamborghini.ui.addcar.AddCarActivity_GeneratedInjector;
import qualaza.lamborghini.ui.addcar.AddCarApplicationSummaryFragment_GeneratedInjector;
import qualaza.lamborghini.ui.addcar.AddCarConfirmOwnershipFragment_GeneratedInjector;
import qualaza.lamborghini.ui.addcar.AddCarInsertVinFragment_GeneratedInjector;
import qualaza.lamborghini.ui.addcar.AddCarViewModel_HiltModules;
import qualaza.lamborghini.ui.addcar.camera.CameraFragment_GeneratedInjector;
import qualaza.lamborghini.ui.aroundlamborghini.AroundLamborghiniFragment_GeneratedInjector;
import qualaza.lamborghini.ui.debugmode.DebugEnvironmentSelectionFragment_GeneratedInjector;
import qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel_HiltModules;
import qualaza.lamborghini.ui.garage.GarageFragment_GeneratedInjector;
import qualaza.lamborghini.ui.garage.GarageViewModel_HiltModules;
import qualaza.lamborghini.ui.garage.ManageYourCarsFragment_GeneratedInjector;
import qualaza.lamborghini.ui.garage.SettingsGarageFragment_GeneratedInjector;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel_HiltModules;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalWarningFragment_GeneratedInjector;
import qualaza.lamborghini.ui.garage.removecar.CarSuccessfullyRemovedFragment_GeneratedInjector;
import qualaza.lamborghini.ui.garage.removecar.ChooseADealerFragment_GeneratedInjector;
import qualaza.lamborghini.ui.garage.removecar.RemoveOwnershipActivity_GeneratedInjector;
import qualaza.lamborghini.ui.garage.removecar.SelectBuyerFragment_GeneratedInjector;
import qualaza.lamborghini.ui.garage.removecar.SelectCarToRemoveFragment_GeneratedInjector;
import qualaza.lamborghini.ui.gmaps.MapsReceiverActivity_GeneratedInjector;
import qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel_HiltModules;
import qualaza.lamborghini.ui.homepage.HomeActivity_GeneratedInjector;
import qualaza.lamborghini.ui.homepage.HomePageFragment_GeneratedInjector;
import qualaza.lamborghini.ui.homepage.HomepageViewModel_HiltModules;
import qualaza.lamborghini.ui.homepage.addwidget.AddWidgetFragment_GeneratedInjector;
import qualaza.lamborghini.ui.homepage.localization_preferences.LocalizationPreferenceDialogFragment_GeneratedInjector;
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationPreferenceDialogFragment_GeneratedInjector;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarFragment_GeneratedInjector;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarItemsFragment_GeneratedInjector;
import qualaza.lamborghini.ui.homepage.searchbar.SearchBarViewModel_HiltModules;
import qualaza.lamborghini.ui.login.LoginErrorFragment_GeneratedInjector;
import qualaza.lamborghini.ui.login.LoginFragment_GeneratedInjector;
import qualaza.lamborghini.ui.logs.LogsPageFragment_GeneratedInjector;
import qualaza.lamborghini.ui.logs.LogsViewModel_HiltModules;
import qualaza.lamborghini.ui.marketplace.MarketplaceOrderHistoryFragment_GeneratedInjector;
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity_GeneratedInjector;
import qualaza.lamborghini.ui.marketplace.fragment.MarketplaceDetailsFragment_GeneratedInjector;
import qualaza.lamborghini.ui.marketplace.fragment.MarketplacePdfFragment_GeneratedInjector;
import qualaza.lamborghini.ui.marketplace.fragment.MarketplaceWebViewFragment_GeneratedInjector;
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel_HiltModules;
import qualaza.lamborghini.ui.profile.activities.ResetPasswordActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceAddressActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceChangePasswordActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceChangeUsernameActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceCountryLanguageActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceDebugModeActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceDeleteAccountActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceEmissionsActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceNotificationActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperiencePersonalInfoActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceTermsActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.activities.YourExperienceUnitsActivity_GeneratedInjector;
import qualaza.lamborghini.ui.profile.club.ClubsViewModel_HiltModules;
import qualaza.lamborghini.ui.profile.club.YourExperienceClubFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.ResetPasswordPhoneFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceAddressFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceChangePasswordFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceCountryLanguageFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceDebugFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceMainFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceNotificationFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePersonalInfoFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePrivacyFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperiencePrivacyPrefsFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.fragments.YourExperienceUnitsFragment_GeneratedInjector;
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel_HiltModules;
import qualaza.lamborghini.ui.registration.RegistrationCreateAccountFragment_GeneratedInjector;
import qualaza.lamborghini.ui.registration.RegistrationViewModel_HiltModules;
import qualaza.lamborghini.ui.registration.RegistrationWelcomeFragment_GeneratedInjector;
import qualaza.lamborghini.ui.registration.activity.RegistrationActivity_GeneratedInjector;
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel_HiltModules;
import qualaza.lamborghini.ui.splash.SplashActivity_GeneratedInjector;
import qualaza.lamborghini.ui.splash.SplashViewModel_HiltModules;
import qualaza.lamborghini.ui.splash.UpdatePopUpFragment_GeneratedInjector;
import qualaza.lamborghini.ui.virtualcar.fragment.VirtualCarFragment_GeneratedInjector;
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds only nested declarations, which Dagger reads to build the concrete components. Each
 * component is abstract and declares no methods of its own, so its surface is exactly the
 * interfaces it implements. Adding or dropping an injector interface changes which class that
 * component can inject. Adding or dropping an entry point changes what the library's component
 * managers can fetch from it. A binding is visible in the component that installs it and in every
 * component below, never above or beside it. Binding the same key again in a lower component's
 * module fails the build as a duplicate.
 */
public final class LamborghiniUnica_HiltComponents {
  /**
   * Blocks instantiation. The holder has no fields and only groups the static nested components
   * and modules, none of which needs an enclosing instance.
   */
  private LamborghiniUnica_HiltComponents() {}

  /**
   * Installed in ActivityRetainedC and nowhere else, so ActivityC can only be created from a
   * retained component and inherits its bindings, including QualaZaActivityModule and the view
   * model keys. The subcomponents attribute is what declares ActivityC as a child. Without this
   * module, ActivityC.Builder would not be a binding anywhere and no activity listed on ActivityC
   * could be injected. A retained component can build any number of ActivityC instances, one per
   * call to its builder.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in the root, making ActivityRetainedC a direct child of SingletonC. Every singleton
   * binding therefore reaches the retained layer and everything beneath it. Nothing declared in
   * ActivityRetainedC's own modules, such as QualaZaActivityModule, is ever visible to SingletonC,
   * ServiceC or the widgets injected by the root. For example, a widget listed on SingletonC that
   * asks for a type bound only in QualaZaActivityModule fails the build, because no binding for
   * that type exists at the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a FragmentC is always built from the ActivityC of the activity
   * hosting the fragment. A fragment can therefore receive that host's Activity together with
   * every retained and singleton binding, while nothing bound for fragments reaches the activity.
   * ViewWithFragmentCBuilderModule sits in FragmentC, so the chain continues one level further
   * down from there.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * ActivityC returns this builder through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, under the generic
     * FragmentComponentBuilder type. The Fragment is handed to the builder before build, which is
     * how fragment injections can receive the fragment itself. Each build yields a new FragmentC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC rather than ActivityRetainedC, so the service component skips the
   * retained and activity layers and its only parent is the root. The root's
   * ServiceComponentManager.ServiceComponentBuilderEntryPoint depends on this placement. If the
   * module sat in a lower component, the builder that entry point returns would have no binding in
   * SingletonC and the build would fail.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Maps the library's ServiceComponentBuilder to ServiceC.Builder, and the Service instance is
     * passed to that builder. Traced through: MyFirebaseMessagingService asking for a type bound
     * in NetworkModule resolves in SingletonC, the parent. The same service asking for an Activity
     * finds no binding anywhere on its chain, so the build fails.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityC beside FragmentCBuilderModule, which makes ViewC a sibling of FragmentC
   * rather than its child. A view injected through ViewC can use the host activity's bindings and
   * everything above them, but nothing a fragment component binds. Choosing between ViewC and
   * ViewWithFragmentC is what decides whether fragment bindings are reachable.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * ActivityC hands this builder out as the generic ViewComponentBuilder through
     * ViewComponentManager.ViewComponentBuilderEntryPoint. The View being injected is passed to
     * the builder before build, and each build yields an independent ViewC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * ViewModelC.Builder is visible to ActivityC because ActivityC inherits from
     * ActivityRetainedC. That inheritance is how
     * HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint on ActivityC can give the view
     * model factory this builder. The builder takes the SavedStateHandle of the one view model
     * being created, so a handle never crosses from one view model to another.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC is the deepest component, four levels below
   * the root. Views injected through it get the fragment's bindings, including the Fragment
   * instance, on top of the activity, retained and singleton ones.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC returns this builder through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, and the View is supplied to
     * it before build. Without this binding that entry point would have nothing to return and the
     * build would stop.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          GoogleDriveModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          QuartettModule.class,
          RepositoryModule.class,
          SystemServicesModule.class
      }
  )
  public abstract static class SingletonC implements LamborghiniUnica_GeneratedInjector,
      CarFinderNativeWidget_GeneratedInjector,
      CarFinderWidgetMedium_GeneratedInjector,
      CarFinderWidget_GeneratedInjector,
      NewsListWidgetNative_GeneratedInjector,
      NewsWidgetNativeMedium_GeneratedInjector,
      NewsWidgetNativeSmall_GeneratedInjector,
      NewsWidgetNative_GeneratedInjector,
      VehicleImageNativeWidget_GeneratedInjector,
      VehicleImageWidget_GeneratedInjector,
      VSRNativeWidget_GeneratedInjector,
      VSRWidgetMedium_GeneratedInjector,
      VSRWidget_GeneratedInjector,

      // Other bindings from the root component.
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Injects each activity listed, and every one of them has the same parent chain:
   * ActivityRetainedC, then SingletonC. HiltWrapper_ActivityModule exposes the Activity passed to
   * the builder to these injections. HiltWrapper_DefaultViewModelFactories_ActivityModule, with
   * DefaultViewModelFactories.ActivityEntryPoint, gives an activity its default view model
   * factory. The creator entry point supplies that factory with the ViewModelC builder and the
   * view model keys, both inherited from the parent. For example, a SplashActivity field whose
   * type is bound in QualaZaActivityModule resolves through ActivityRetainedC, one level up.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements PilopaActivity_GeneratedInjector,
      PilopaTutorialActivity_GeneratedInjector,
      DashboardActivity_GeneratedInjector,
      TelemetryDetailActivity_GeneratedInjector,
      TelemetryListActivity_GeneratedInjector,
      TelemetryWebViewActivity_GeneratedInjector,
      VideoDownloadActivity_GeneratedInjector,
      CarTimeLineActivity_GeneratedInjector,
      ActivityQuickRemoteHeating_GeneratedInjector,
      NewRTSActivity_GeneratedInjector,
      AccessoryRequestActivity_GeneratedInjector,
      BoardDiariesActivity_GeneratedInjector,
      BoardDiariesListActivity_GeneratedInjector,
      DriveRecorderVideoActivity_GeneratedInjector,
      BDTripDetailActivity_GeneratedInjector,
      BDTripListActivity_GeneratedInjector,
      ForceEnrollmentActivity_GeneratedInjector,
      CaringCreateTicketActivity_GeneratedInjector,
      DealersAndContactsActivity_GeneratedInjector,
      CaringMyTicketsActivity_GeneratedInjector,
      DealersActivity_GeneratedInjector,
      DrivingExperienceActivity_GeneratedInjector,
      DrivingExperienceMemoriesActivity_GeneratedInjector,
      DuringProductionActivity_GeneratedInjector,
      EnrollmentForgotPasswordActivity_GeneratedInjector,
      ForgotPasswordActivity_GeneratedInjector,
      MediaGalleryActivity_GeneratedInjector,
      MemoriesActivity_GeneratedInjector,
      GalleryActivity_GeneratedInjector,
      BrochureActivity_GeneratedInjector,
      DynamicContentDetailActivity_GeneratedInjector,
      NewsWebViewActivity_GeneratedInjector,
      EventAgendaActivity_GeneratedInjector,
      EventPassActivity_GeneratedInjector,
      OpportunityActivity_GeneratedInjector,
      GenericItemSelectionActivity_GeneratedInjector,
      GenericMultiSelectionEditProfileActivity_GeneratedInjector,
      VirtualManualActivity_GeneratedInjector,
      CarWidgetConfigurationActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      AddCarActivity_GeneratedInjector,
      RemoveOwnershipActivity_GeneratedInjector,
      MapsReceiverActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      MarketplaceActivity_GeneratedInjector,
      ResetPasswordActivity_GeneratedInjector,
      YourExperienceAddressActivity_GeneratedInjector,
      YourExperienceChangePasswordActivity_GeneratedInjector,
      YourExperienceChangeUsernameActivity_GeneratedInjector,
      YourExperienceCountryLanguageActivity_GeneratedInjector,
      YourExperienceDebugModeActivity_GeneratedInjector,
      YourExperienceDeleteAccountActivity_GeneratedInjector,
      YourExperienceEmissionsActivity_GeneratedInjector,
      YourExperienceNotificationActivity_GeneratedInjector,
      YourExperiencePersonalInfoActivity_GeneratedInjector,
      YourExperienceTermsActivity_GeneratedInjector,
      YourExperienceUnitsActivity_GeneratedInjector,
      RegistrationActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Adds no setters to ActivityComponentBuilder, so the Activity instance that library interface
    // takes is the only per-activity input. A module installed in ActivityC that needed
    // constructor arguments could not be supplied through this builder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds one KeyModule per view model. The keys decide which classes the view model factory,
   * reached through ActivityC, builds via ViewModelC rather than through its fallback factory.
   * QualaZaActivityModule is installed here, so its bindings reach ActivityC, FragmentC, ViewC,
   * ViewWithFragmentC and every ViewModelC, but never SingletonC or ServiceC.
   * HiltWrapper_ActivityRetainedComponentManager_LifecycleModule binds the retained lifecycle that
   * the lifecycle entry point hands to the library manager. Scoped objects here live as long as
   * this component, which outlasts configuration changes of its activity.
   */
  @Subcomponent(
      modules = {
          AccessoryViewModel_HiltModules.KeyModule.class,
          AddCarViewModel_HiltModules.KeyModule.class,
          BDTripListViewModel_HiltModules.KeyModule.class,
          BoardDiariesListViewModel_HiltModules.KeyModule.class,
          BoardDiariesViewModel_HiltModules.KeyModule.class,
          BrochureViewModel_HiltModules.KeyModule.class,
          CarCatalogueViewModel_HiltModules.KeyModule.class,
          CarConfigurationViewModelWidget_HiltModules.KeyModule.class,
          CarInformationViewModel_HiltModules.KeyModule.class,
          CarRemovalViewModel_HiltModules.KeyModule.class,
          CarTimeLineViewModel_HiltModules.KeyModule.class,
          CaringTicketViewModel_HiltModules.KeyModule.class,
          ChangelogsViewModel_HiltModules.KeyModule.class,
          ClubsViewModel_HiltModules.KeyModule.class,
          QualaZaActivityModule.class,
          ConnectedDashboardViewModel_HiltModules.KeyModule.class,
          CurfewViewModel_HiltModules.KeyModule.class,
          CustomerCareViewModel_HiltModules.KeyModule.class,
          DashboardLoadingViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DealersActivityViewModel_HiltModules.KeyModule.class,
          DebugSelectionViewModel_HiltModules.KeyModule.class,
          DriveRecorderVideoViewModel_HiltModules.KeyModule.class,
          DrivingExperienceViewModel_HiltModules.KeyModule.class,
          DuringProductionViewModel_HiltModules.KeyModule.class,
          DynamicContentViewModel_HiltModules.KeyModule.class,
          E2EMapViewModel_HiltModules.KeyModule.class,
          E2ESearchPOIViewModel_HiltModules.KeyModule.class,
          EnrollmentForgotPasswordViewModel_HiltModules.KeyModule.class,
          EnrollmentViewModel_HiltModules.KeyModule.class,
          EventsViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          GalleryViewModel_HiltModules.KeyModule.class,
          GarageViewModel_HiltModules.KeyModule.class,
          GeofenceActivationViewModel_HiltModules.KeyModule.class,
          GreenServicesViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomepageViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          LanguageSelectionViewModel_HiltModules.KeyModule.class,
          LogsViewModel_HiltModules.KeyModule.class,
          MapsReceiverViewModel_HiltModules.KeyModule.class,
          MarketplaceViewModel_HiltModules.KeyModule.class,
          MediaGalleryViewModel_HiltModules.KeyModule.class,
          MemoriesListViewModel_HiltModules.KeyModule.class,
          MemoryDetailsViewModel_HiltModules.KeyModule.class,
          MemoryRecordingViewModel_HiltModules.KeyModule.class,
          MemorySocialShareViewModel_HiltModules.KeyModule.class,
          NewRTSViewModel_HiltModules.KeyModule.class,
          NewsViewModel_HiltModules.KeyModule.class,
          NextViewModel_HiltModules.KeyModule.class,
          NotificationCenterViewModel_HiltModules.KeyModule.class,
          OpportunityViewModel_HiltModules.KeyModule.class,
          PilopaInfoViewModel_HiltModules.KeyModule.class,
          PilopaRPAViewModel_HiltModules.KeyModule.class,
          RTSViewModel_HiltModules.KeyModule.class,
          RegistrationViewModel_HiltModules.KeyModule.class,
          RemoteHeatingViewModel_HiltModules.KeyModule.class,
          SDPE2EViewModel_HiltModules.KeyModule.class,
          SMSVerificationViewModel_HiltModules.KeyModule.class,
          SearchBarViewModel_HiltModules.KeyModule.class,
          SearchPoiViewModel_HiltModules.KeyModule.class,
          SelectCountryViewModel_HiltModules.KeyModule.class,
          SharedUpdateViewModel_HiltModules.KeyModule.class,
          SpeedAlertViewModel_HiltModules.KeyModule.class,
          SpinOperationsViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StateSelectionViewModel_HiltModules.KeyModule.class,
          TelemetryViewModel_HiltModules.KeyModule.class,
          TripDetailViewModel_HiltModules.KeyModule.class,
          VTSActivationViewModel_HiltModules.KeyModule.class,
          VTSActiveViewModel_HiltModules.KeyModule.class,
          VTSModifyPersonalDataViewModel_HiltModules.KeyModule.class,
          ValetAlertViewModel_HiltModules.KeyModule.class,
          VirtualManualViewModel_HiltModules.KeyModule.class,
          YourExperienceViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Adds nothing to ActivityRetainedComponentBuilder, so building a retained component takes
    // only what that library interface asks for. Any value a retained-level binding needs has to
    // come from a module listed on ActivityRetainedC or from the root.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Each BindsModule puts one view model's provider into the map exposed by
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint, and
   * HiltWrapper_HiltViewModelFactory_ViewModelModule backs that map. The factory builds a fresh
   * ViewModelC for every view model it creates. An unscoped binding declared here therefore yields
   * a new instance per view model, never one shared between two of them. As a child of
   * ActivityRetainedC, a view model can receive anything bound in SingletonC, in ActivityRetainedC
   * and in QualaZaActivityModule. It can receive nothing from ActivityC or FragmentC, so an
   * activity or fragment instance is never injectable into a view model. Keep this list and the
   * KeyModule list in ActivityRetainedC in step, one entry per view model in each.
   */
  @Subcomponent(
      modules = {
          AccessoryViewModel_HiltModules.BindsModule.class,
          AddCarViewModel_HiltModules.BindsModule.class,
          BDTripListViewModel_HiltModules.BindsModule.class,
          BoardDiariesListViewModel_HiltModules.BindsModule.class,
          BoardDiariesViewModel_HiltModules.BindsModule.class,
          BrochureViewModel_HiltModules.BindsModule.class,
          CarCatalogueViewModel_HiltModules.BindsModule.class,
          CarConfigurationViewModelWidget_HiltModules.BindsModule.class,
          CarInformationViewModel_HiltModules.BindsModule.class,
          CarRemovalViewModel_HiltModules.BindsModule.class,
          CarTimeLineViewModel_HiltModules.BindsModule.class,
          CaringTicketViewModel_HiltModules.BindsModule.class,
          ChangelogsViewModel_HiltModules.BindsModule.class,
          ClubsViewModel_HiltModules.BindsModule.class,
          ConnectedDashboardViewModel_HiltModules.BindsModule.class,
          CurfewViewModel_HiltModules.BindsModule.class,
          CustomerCareViewModel_HiltModules.BindsModule.class,
          DashboardLoadingViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DealersActivityViewModel_HiltModules.BindsModule.class,
          DebugSelectionViewModel_HiltModules.BindsModule.class,
          DriveRecorderVideoViewModel_HiltModules.BindsModule.class,
          DrivingExperienceViewModel_HiltModules.BindsModule.class,
          DuringProductionViewModel_HiltModules.BindsModule.class,
          DynamicContentViewModel_HiltModules.BindsModule.class,
          E2EMapViewModel_HiltModules.BindsModule.class,
          E2ESearchPOIViewModel_HiltModules.BindsModule.class,
          EnrollmentForgotPasswordViewModel_HiltModules.BindsModule.class,
          EnrollmentViewModel_HiltModules.BindsModule.class,
          EventsViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          GalleryViewModel_HiltModules.BindsModule.class,
          GarageViewModel_HiltModules.BindsModule.class,
          GeofenceActivationViewModel_HiltModules.BindsModule.class,
          GreenServicesViewModel_HiltModules.BindsModule.class,
          HomepageViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LanguageSelectionViewModel_HiltModules.BindsModule.class,
          LogsViewModel_HiltModules.BindsModule.class,
          MapsReceiverViewModel_HiltModules.BindsModule.class,
          MarketplaceViewModel_HiltModules.BindsModule.class,
          MediaGalleryViewModel_HiltModules.BindsModule.class,
          MemoriesListViewModel_HiltModules.BindsModule.class,
          MemoryDetailsViewModel_HiltModules.BindsModule.class,
          MemoryRecordingViewModel_HiltModules.BindsModule.class,
          MemorySocialShareViewModel_HiltModules.BindsModule.class,
          NewRTSViewModel_HiltModules.BindsModule.class,
          NewsViewModel_HiltModules.BindsModule.class,
          NextViewModel_HiltModules.BindsModule.class,
          NotificationCenterViewModel_HiltModules.BindsModule.class,
          OpportunityViewModel_HiltModules.BindsModule.class,
          PilopaInfoViewModel_HiltModules.BindsModule.class,
          PilopaRPAViewModel_HiltModules.BindsModule.class,
          RTSViewModel_HiltModules.BindsModule.class,
          RegistrationViewModel_HiltModules.BindsModule.class,
          RemoteHeatingViewModel_HiltModules.BindsModule.class,
          SDPE2EViewModel_HiltModules.BindsModule.class,
          SMSVerificationViewModel_HiltModules.BindsModule.class,
          SearchBarViewModel_HiltModules.BindsModule.class,
          SearchPoiViewModel_HiltModules.BindsModule.class,
          SelectCountryViewModel_HiltModules.BindsModule.class,
          SharedUpdateViewModel_HiltModules.BindsModule.class,
          SpeedAlertViewModel_HiltModules.BindsModule.class,
          SpinOperationsViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StateSelectionViewModel_HiltModules.BindsModule.class,
          TelemetryViewModel_HiltModules.BindsModule.class,
          TripDetailViewModel_HiltModules.BindsModule.class,
          VTSActivationViewModel_HiltModules.BindsModule.class,
          VTSActiveViewModel_HiltModules.BindsModule.class,
          VTSModifyPersonalDataViewModel_HiltModules.BindsModule.class,
          ValetAlertViewModel_HiltModules.BindsModule.class,
          VirtualManualViewModel_HiltModules.BindsModule.class,
          YourExperienceViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Declares nothing beyond ViewModelComponentBuilder. Every BindsModule above is therefore
    // built only from that library builder's inputs, the SavedStateHandle among them, plus what
    // the retained and root components bind. A view model dependency that none of these provides
    // fails the build.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * This is a child of SingletonC through ServiceCBuilderModule and has no modules of its own. The
   * three services attached here can receive only singleton-level bindings, none from
   * QualaZaActivityModule or from any view-model graph. A service that needs a new type must
   * get it from a module installed in SingletonC. No scope annotation is present, so anything held
   * here is unscoped and created again on each injection.
   */
  @Subcomponent
  public abstract static class ServiceC implements VideoDownloadWithNotificationService_GeneratedInjector,
      MemoryRecordingService_GeneratedInjector,
      MyFirebaseMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Unchanged from ServiceComponentBuilder. The Service instance it takes is the one value a
     * service graph holds beyond the root's bindings, and each build call returns a fresh
     * ServiceC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Implements no injector interface and installs no module, so no class has an inject method on
   * it at this point, yet FragmentC can still build one on request. A view listed here would see
   * the Fragment of its component, unlike a view listed on ViewC, along with every binding of
   * FragmentC's ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger requires a builder on any subcomponent named in a module's subcomponents attribute,
     * and this is the type ViewWithFragmentCBuilderModule binds. The View handed to it is the only
     * value added at this level.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Injects every fragment listed, each through a parent chain of ActivityC, ActivityRetainedC and
   * SingletonC. Its only module links ViewWithFragmentC below it, so a type meant only for
   * fragments has to be bound in a module added to this list.
   * DefaultViewModelFactories.FragmentEntryPoint gives fragments their default view model factory,
   * and ViewWithFragmentComponentBuilderEntryPoint lets the view manager reach the child builder.
   * Traced through: LoginFragment can receive a type from NetworkModule via the root, and its host
   * Activity via ActivityC.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements PilopaGPSNotFoundFragment_GeneratedInjector,
      PilopaTutorialMasterFragment_GeneratedInjector,
      PilopaConnectionFragment_GeneratedInjector,
      TelemetryListFragment_GeneratedInjector,
      TelemetrySearchTrackFragment_GeneratedInjector,
      CarTimelineGenericFragment_GeneratedInjector,
      CarTimelineMemoryFragment_GeneratedInjector,
      DashboardConnectedFragment_GeneratedInjector,
      ServiceOperationDialogFragment_GeneratedInjector,
      CurfewAlertFragment_GeneratedInjector,
      DialogLoadingDashboard_GeneratedInjector,
      E2EMapFragment_GeneratedInjector,
      SDPE2EFragment_GeneratedInjector,
      FavouriteFragment_GeneratedInjector,
      SDPFavouriteFragment_GeneratedInjector,
      E2ESearchPOIFragment_GeneratedInjector,
      EnrollmentFragment_GeneratedInjector,
      EnrollmentPrivacyFragment_GeneratedInjector,
      EnrollmentSPINFragment_GeneratedInjector,
      EnrollmentSuccessFragment_GeneratedInjector,
      EnrollmentSuccessVTSFragment_GeneratedInjector,
      EnrollmentTermsCondition_GeneratedInjector,
      PairingFragment_GeneratedInjector,
      GoogleGeofenceRadiusDurationFragment_GeneratedInjector,
      GeofenceSearchPlaceFragment_GeneratedInjector,
      GoogleGeofenceSelectZoneTypeFragment_GeneratedInjector,
      RemoteHeatingFragment_GeneratedInjector,
      RemoteHeatingSecurityFragment_GeneratedInjector,
      RemoteHeatingSafetyFragment_GeneratedInjector,
      RemoteHeatingTimeFragment_GeneratedInjector,
      RemoteHeatingSetFragment_GeneratedInjector,
      AlexaTermsConditionFragment_GeneratedInjector,
      DashboardSettingsConnectivityFragment_GeneratedInjector,
      DashboardSettingsLegalTermsFragment_GeneratedInjector,
      DashboardSettingsPinSettingsFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      EditDashboardFragment_GeneratedInjector,
      RTSFragment_GeneratedInjector,
      LongTermRTSFragment_GeneratedInjector,
      ShortTermRTSFragment_GeneratedInjector,
      SpeedAlertFragment_GeneratedInjector,
      GoogleValetAlertFragment_GeneratedInjector,
      DriverCardFragment_GeneratedInjector,
      VTSCarInfo_GeneratedInjector,
      VTSDataFirstCheck_GeneratedInjector,
      VTSPrivacyTerms_GeneratedInjector,
      VTSRecapFragment_GeneratedInjector,
      VTSCarColorSelectFragment_GeneratedInjector,
      VTSModifyPersonalData_GeneratedInjector,
      VTSSecondSecurityQuestionFragment_GeneratedInjector,
      VTSActiveFragment_GeneratedInjector,
      VTSActiveSettings_GeneratedInjector,
      VTSDownloadCertificateFragment_GeneratedInjector,
      VTSPendingFragment_GeneratedInjector,
      DashboardNotConnectedFragment_GeneratedInjector,
      AccessoryChooseLamboFragment_GeneratedInjector,
      AccessoryContactFragment_GeneratedInjector,
      AccessoryRequestFragment_GeneratedInjector,
      AccessorySelectSalesPersonFragment_GeneratedInjector,
      BoardDiaryDetailFragment_GeneratedInjector,
      EditBoardDiariesFragment_GeneratedInjector,
      BoardDiariesListFragment_GeneratedInjector,
      BoardDiariesMapFragment_GeneratedInjector,
      BoardDiariesTutorialFragment_GeneratedInjector,
      BreathtakingMomentsFragment_GeneratedInjector,
      DriveRecorderFilterFragment_GeneratedInjector,
      BDCreateLoading_GeneratedInjector,
      BDTripFilterFragment_GeneratedInjector,
      BDTripListFragment_GeneratedInjector,
      ForceEnrollmentCancelRequestVerificationFragment_GeneratedInjector,
      ForceEnrollmentFragment_GeneratedInjector,
      ForceEnrollmentPinFragment_GeneratedInjector,
      ForceEnrollmentRequestFragment_GeneratedInjector,
      ForceEnrollmentTypeFragment_GeneratedInjector,
      CaringAgreementFragment_GeneratedInjector,
      CaringChooseYourLambo_GeneratedInjector,
      CaringContactFragment_GeneratedInjector,
      CaringCreateTicketFragment_GeneratedInjector,
      CaringSuccessFragment_GeneratedInjector,
      CaringTypeTicketFragment_GeneratedInjector,
      CaringSuccessContactDateFragment_GeneratedInjector,
      ChangelogsSectionFragment_GeneratedInjector,
      CustomerCareFragment_GeneratedInjector,
      DealersActivityDetailFragment_GeneratedInjector,
      DealersActivityListFragment_GeneratedInjector,
      RoadsideAssistanceFragment_GeneratedInjector,
      TechSupportFragment_GeneratedInjector,
      DrivingExperienceChooseCarFragment_GeneratedInjector,
      DrivingExperienceFragment_GeneratedInjector,
      DrivingExperienceMemoriesFragment_GeneratedInjector,
      MarketplaceServicesFragment_GeneratedInjector,
      EnrollmentForgotPasswordMailChangeFragment_GeneratedInjector,
      EnrollmentForgotPasswordMailFragment_GeneratedInjector,
      ForgotPasswordMailFragment_GeneratedInjector,
      MediaGalleryFragment_GeneratedInjector,
      MemoryOverviewFragment_GeneratedInjector,
      GalleryShowFragment_GeneratedInjector,
      MemoriesListFragment_GeneratedInjector,
      MemoryRecordingFragment_GeneratedInjector,
      MemorySocialShareFragment_GeneratedInjector,
      DynamicContentListFragment_GeneratedInjector,
      EventFilterFragment_GeneratedInjector,
      BaseNotificationCenter_GeneratedInjector,
      NotificationCenter_GeneratedInjector,
      DetailAppointmentFragment_GeneratedInjector,
      ServicesDetailFragment_GeneratedInjector,
      AppointmentsListFragment_GeneratedInjector,
      ChooseCarFragment_GeneratedInjector,
      ContactChoiceFragment_GeneratedInjector,
      NewOpportunityFragment_GeneratedInjector,
      ServiceAlreadyDoneFragment_GeneratedInjector,
      SelectSalePersonFragment_GeneratedInjector,
      SelectServicesFragment_GeneratedInjector,
      GenericItemSelectionFragment_GeneratedInjector,
      GenericMultiSelectionFragment_GeneratedInjector,
      LanguageSelectionFragment_GeneratedInjector,
      LanguageSelectionPopupFragment_GeneratedInjector,
      SelectCountryFragment_GeneratedInjector,
      EmailVerificationFragment_GeneratedInjector,
      SMSVerificationFragment_GeneratedInjector,
      StateSelectionFragment_GeneratedInjector,
      BaseVirtualManualFragment_GeneratedInjector,
      VirtualManualFragment_GeneratedInjector,
      PanoramaFragment_GeneratedInjector,
      PanoramaImage360DetailFragment_GeneratedInjector,
      SafetyFirstFragment_GeneratedInjector,
      VirtualManualSearchFragment_GeneratedInjector,
      AddCarApplicationSummaryFragment_GeneratedInjector,
      AddCarConfirmOwnershipFragment_GeneratedInjector,
      AddCarInsertVinFragment_GeneratedInjector,
      CameraFragment_GeneratedInjector,
      AroundLamborghiniFragment_GeneratedInjector,
      DebugEnvironmentSelectionFragment_GeneratedInjector,
      GarageFragment_GeneratedInjector,
      ManageYourCarsFragment_GeneratedInjector,
      SettingsGarageFragment_GeneratedInjector,
      CarRemovalWarningFragment_GeneratedInjector,
      CarSuccessfullyRemovedFragment_GeneratedInjector,
      ChooseADealerFragment_GeneratedInjector,
      SelectBuyerFragment_GeneratedInjector,
      SelectCarToRemoveFragment_GeneratedInjector,
      HomePageFragment_GeneratedInjector,
      AddWidgetFragment_GeneratedInjector,
      LocalizationPreferenceDialogFragment_GeneratedInjector,
      NotificationPreferenceDialogFragment_GeneratedInjector,
      SearchBarFragment_GeneratedInjector,
      SearchBarItemsFragment_GeneratedInjector,
      LoginErrorFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      LogsPageFragment_GeneratedInjector,
      MarketplaceOrderHistoryFragment_GeneratedInjector,
      MarketplaceDetailsFragment_GeneratedInjector,
      MarketplacePdfFragment_GeneratedInjector,
      MarketplaceWebViewFragment_GeneratedInjector,
      YourExperienceClubFragment_GeneratedInjector,
      ResetPasswordPhoneFragment_GeneratedInjector,
      YourExperienceAddressFragment_GeneratedInjector,
      YourExperienceChangePasswordFragment_GeneratedInjector,
      YourExperienceCountryLanguageFragment_GeneratedInjector,
      YourExperienceDebugFragment_GeneratedInjector,
      YourExperienceMainFragment_GeneratedInjector,
      YourExperienceNotificationFragment_GeneratedInjector,
      YourExperiencePersonalInfoFragment_GeneratedInjector,
      YourExperiencePrivacyFragment_GeneratedInjector,
      YourExperiencePrivacyPrefsFragment_GeneratedInjector,
      YourExperienceUnitsFragment_GeneratedInjector,
      RegistrationCreateAccountFragment_GeneratedInjector,
      RegistrationWelcomeFragment_GeneratedInjector,
      UpdatePopUpFragment_GeneratedInjector,
      VirtualCarFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Uses the library FragmentComponentBuilder unchanged. The Fragment it takes is bound in this
    // component, so a listed fragment can be given itself, while its host's Activity comes from
    // the parent.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installs no modules and implements no injector interfaces, so no class has an inject method on
   * ViewC at this point. ActivityC can still build one through its view entry point. Because ViewC
   * is ActivityC's child and FragmentC's sibling, a view listed here would receive the Activity
   * and everything above it, but never a Fragment.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Like the other builders, this adds nothing to the library interface, so the View is its only
     * input. ViewCBuilderModule makes this type what ViewComponentBuilder resolves to inside
     * ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }
}
