/*
 * Defines the closed set of actions that dynamic content can emit, in two sealed branches.
 * Navigation values are turned into route changes or maps intents by
 * DynamicContentNavigationHandler. Interaction values carry the data for in-content actions, and
 * the handler does not accept them. A top-level extension turns a call-to-action section into an
 * Interaction when its action type is one of four known kinds.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms

import com.dorrabex.qualaza.core.navigation.LandingPage
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails
import com.dorrabex.qualaza.home_page.domain.models.ActionType
import com.dorrabex.qualaza.home_page.domain.models.CallToActionSection
import com.dorrabex.qualaza.home_page.domain.models.CrewSection
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import com.dorrabex.qualaza.home_page.domain.models.TileSection
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.google.android.gms.maps.model.LatLng

/**
 * Only CALL_DEALER, CONTACT_SC, MARKETPLACE and CAR_CONFIGURATOR produce an action, and every
 * other type yields null, so callers must allow for no action. A missing actionParam is passed on
 * as an empty string rather than null. For example, CONTACT_SC with a null param becomes
 * ContactSC("").
 */
fun CallToActionSection.toDynamicContentActions(): DynamicContentActions.Interaction? {
    val actionParam = this.actionParam ?: ""
    return when (this.actionType) {
        ActionType.CALL_DEALER -> DynamicContentActions.Interaction.CallDealer(actionParam)
        ActionType.CONTACT_SC -> DynamicContentActions.Interaction.ContactSC(actionParam)
        ActionType.MARKETPLACE -> DynamicContentActions.Interaction.OpenMarketPlace(actionParam)
        ActionType.CAR_CONFIGURATOR -> DynamicContentActions.Interaction.OnOpenCarConfigurator(
            actionParam
        )

        else -> null
    }
}


sealed interface DynamicContentActions {
    /**
     * Because this interface is sealed, the handler's when must cover every subtype, so adding one
     * here forces a matching branch there.
     */
    sealed interface Navigation : DynamicContentActions {
        data object OnOpenGuide : Navigation
        /**
         * The handler first tries the maps app with these coordinates and falls back to the web
         * maps intent if that start throws.
         */
        data class OnOpenMap(val coordinates: LatLng) : Navigation
        data class OnOpenMapWithAddress(val address: String) : Navigation
        data object OnBookEvent : Navigation
        /**
         * The handler maps these domain details to their UI model and sends them as URL-encoded
         * JSON inside the route.
         */
        data class OnGoToDemoExperienceDashboard(val demoVehicleDetails: DemoVehicleDetails) : Navigation
        data class GoToLandingPage(val landingPage: LandingPage) : Navigation
        data object OnGoToCrew : Navigation
        data object OnRequestAccessories : Navigation
        data object GoToVideoPlayer : Navigation
        data object GoToDynamicAccessories : Navigation

        data class GoToImagePreview(
            val photoPreviewData: PhotoDetailsForPreview
        ) : Navigation

        /**
         * showToolbar defaults to true. The handler changes toolbar state only when it is true, so
         * false and null have the same effect there.
         */
        data class GoToWebView(
            val url: String,
            val showToolbar: Boolean? = true,
            val toolbarTitle: String? = null
        ) : Navigation

        data class GoToDynamicNewsDetail(val newsId: String) : Navigation

        data class GoToDynamicEventsDetail(val eventId: String) : Navigation

        data object GoToProfile : Navigation

        data object GoToDealersPage : Navigation

        /**
         * A null or empty id opens the marketplace root, and any other id opens the detail screen
         * for that id.
         */
        data class GoToMarketplace(
            val id: String?
        ) : Navigation

        data object GoBack : Navigation

        data object OnGoToGenericOpportunitiesScreen : Navigation

    }

    /**
     * None of these values are accepted by the navigation handler.
     */
    sealed interface Interaction : DynamicContentActions {

        data class OnSelectCrew(val selectedCrew: CrewSection) : Interaction

        /**
         * Bundles the tile with a callback that accepts further Interaction values.
         */
        data class OnOpenTile(
            val tile: TileSection.Tile,
            val onInteraction: (Interaction) -> Unit
        ) : Interaction

        data class OnOpenCarConfigurator(val configParam: String) : Interaction

        /**
         * flow is optional and defaults to null.
         */
        data class OnOpenBooking(val booking: OpportunityCtaSection, val flow: String? = null) : Interaction

        data class OnOpenRequestAccessories(val accessories: OpportunityCtaSection) : Interaction

        data class OnOpenGenericOpportunityScreen(val item: OpportunityCtaSection) : Interaction

        data class OnOpenAccessories(val modelType: String, val modelYear: String, val carLine: String) : Interaction

        data class CallDealer(val number: String) : Interaction

        data class ContactSC(val number: String) : Interaction

        data class OnStartDemo(val id: String) : Interaction

        data class OpenMarketPlace(val data: String) : Interaction

        data class OpenAppSection(val section: String) : Interaction

        data class OpenVideo(
            val videoUrl: String,
            val imageUrl: String,
            val videoId: String
        ) : Interaction
    }
}
