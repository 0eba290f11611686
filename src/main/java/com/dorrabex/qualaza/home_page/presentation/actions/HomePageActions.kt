/*
 * Every action the home page can raise belongs to one sealed hierarchy with two branches. A caller
 * can route a whole branch with one type check and then match each case inside it. Cases that
 * carry nothing are data objects. Cases that need an id, a URL, a vehicle or preview details are
 * data classes, and their fields are the arguments the destination or handler needs.
 */
package com.dorrabex.qualaza.home_page.presentation.actions

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.qualaza.profile.data.models.ChangelogSectionDTO

/**
 * Actions of the home page. Navigation actions leave the screen and are handled by the
 * authenticated graph; interactions stay on the screen and are handled by handleInteraction.
 * Both are sealed, so the `when` over each must handle every case.
 */
sealed interface HomePageActions {

    /**
     * Data-class cases compare by their fields, so two actions with equal arguments are equal.
     */
    sealed interface Navigation : HomePageActions {
        data object GoToGarage : Navigation
        data object GoToGarageSaved : Navigation
        data object GoToControls : Navigation
        data object GoToTripExperience : Navigation
        data object GoToEditDashboard : Navigation
        data object GoToCarFinder : Navigation
        data object GoToPrivacyPolicy : Navigation
        data object GoToTermsAndConditions : Navigation
        data object GoToVSRScreen : Navigation
        data object GoToPairing : Navigation
        data object GoToContactAndHelp : Navigation
        data object GoToMarketplace : Navigation
        data object GoToVehicleInformation : Navigation
        data object GoToManageYourLambo : Navigation
        data object GoToDiscoverMore : Navigation
        data object GoToMediaGallery : Navigation
        data object GoToVideo : Navigation
        /**
         * Carries the photo's preview details to the image preview.
         */
        data class GoToImagePreview(val photoPreviewData: PhotoDetailsForPreview) : Navigation
        data object GoToNotifications : Navigation
        data object GoToRecordMemory : Navigation
        data class GoToEventDetail(val eventId: String) : Navigation
        data class GoToNewsDetail(val newsId: String) : Navigation
        /**
         * modelYear is nullable, so a vehicle detail can be opened with the model type alone.
         */
        data class GoToVehicleDetail(val modelType: String, val modelYear: String?) : Navigation
        data object GoToCarHistory : Navigation
        /**
         * Carries the changelog sections themselves, not an id, so the detail screen gets its
         * content from the action.
         */
        data class GoToChangelogDetail(val changelogList: List<ChangelogSectionDTO>) : Navigation
        data object GoToFirstActivationVts : Navigation
        /**
         * Only landingPage and contentId must be given; notificationId, serviceId and title
         * default to null.
         */
        data class OnGoToPushNotificationLanding(
            val landingPage: String?,
            val contentId: String?,
            val notificationId: String? = null,
            val serviceId: String? = null,
            val title: String? = null
        ) : Navigation
        data object GoToSeePinScreen : Navigation
        data object GoToCmsContent : Navigation
        data object OnProspectDashboardGoToDemoExperience : Navigation
        data object GoToAddVehicle : Navigation
        data object GoToImportConfiguration : Navigation
        data class GoToWebView(val url: String) : Navigation
        /**
         * This case and OnSendToDealer carry the whole GarageVehicle rather than an identifier.
         */
        data class GoToConfigurationDetails(val vehicle: GarageVehicle) : Navigation
        data class OnSendToDealer(val vehicle: GarageVehicle) : Navigation
    }

    /**
     * Five names repeat ones in Navigation: GoToNotifications, GoToControls, GoToTripExperience,
     * GoToPairing and GoToFirstActivationVts. They are still distinct types, so a when must
     * qualify them, for example Interaction.GoToControls against Navigation.GoToControls, to match
     * the intended one.
     */
    sealed interface Interaction : HomePageActions {
        data object OnPageRefresh : Interaction
        data object OnShowEditLicensePlateModal : Interaction
        data object OnHonkAndFlash : Interaction
        data object OnLockUnlock : Interaction
        data object OnToggleClima : Interaction
        data object OnToggleRemoteHeating : Interaction
        data object OnShowRechargeBatteryTopSheet : Interaction
        data object OnRechargeBatteryTopSheetDismiss : Interaction
        data object OnAcceptTermsAndConditionsClick : Interaction
        data object OnMemoryRecordingInProgressTopSheetDismiss : Interaction
        data object OnMemoryRecordingInProgressTopSheetShow : Interaction
        data object OnCarFinderCardClick : Interaction
        data object OnCarFinderNoProfileCardClick : Interaction
        data object GoToNotifications : Interaction
        data object GoToControls : Interaction
        data object GoToTripExperience : Interaction
        data object GoToPairing : Interaction
        data object GoToFirstActivationVts : Interaction
        data object OnDeactivatePrivacyModeClick : Interaction
        data object OnCallSecurityServiceForAlarmMode : Interaction
        data object OnCallSecurityServiceForTheftMode : Interaction
        data object OnUnavailableServicesBannerClick : Interaction
        data object OnEventBarClick : Interaction
        /**
         * Carries the vehicle whose menu was tapped.
         */
        data class OnMenuClick(val vehicle: GarageVehicle) : Interaction
        data object OnConfigureNewCar : Interaction
        data object OnProspectDashboardAddYourLamboClick : Interaction
        data object OnProspectDashboardFindDealerClick : Interaction
    }
}
