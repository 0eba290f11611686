/*
 * Extension functions on NavController that turn Destination routes into navigate calls, including
 * variants that also trim the back stack, and a dispatcher for landing-page parameters.
 * navigateToLandingPage first normalizes the landing page text. It then checks serviceId, title,
 * the opportunity page and vin, in that order, and returns on the first match. Only after those
 * checks does it match the normalized name against LandingPage values. Routes with placeholders
 * are filled by string replacement or withArgument before navigate runs. isRoute tests a
 * back-stack entry against a typed route class.
 */
package com.dorrabex.qualaza.core.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute

fun NavController.navigateTo(route: Destination.Route) {
    this.navigate(route.route)
}
/**
 * Returns navigateUp's Boolean, which is false when there is nothing to go up to.
 */
fun NavController.back() = this.navigateUp()
/**
 * Popping up to the graph's own id inclusively removes every existing entry, so the new
 * destination becomes the only one on the stack.
 */
fun NavController.navigateAndSetRoot(route: Destination.Route) {
    this.navigate(route.route) {
        this.popUpTo(this@navigateAndSetRoot.graph.id) {
            inclusive = true
        }
    }
}

/**
 * With the default inclusive = true, popUpToRoute itself is removed along with everything above
 * it.
 */
fun NavController.navigateToAndPopUpTo(
    route: Destination.Route,
    popUpToRoute: Destination.Route,
    inclusive: Boolean = true
) {
    this.navigate(route.route) {
        this.popUpTo(popUpToRoute.route) {
            this.inclusive = inclusive
        }
    }
}

fun NavController.navigateToLandingPage(
    landingPage: String?,
    contentId: String? = null,
    vin: String? = null,
    isVehicleConnected: Boolean = false,
    areTermsAndConditionsAccepted: Boolean = false,
    serviceId: String? = null,
    title: String? = null,
    notificationId: String? = null
) {
    // Case and separators are ignored, so "Media-Gallery" and "media_gallery" both become
    // "mediagallery".
    val normalizedLandingPage = landingPage?.lowercase()?.replace(" ", "")?.replace("-", "")?.replace("_", "")
    println("LamboUnica3 | NavController.navigateToLandingPage - landingPage: $landingPage, contentId: $contentId, vin: $vin, isVehicleConnected: $isVehicleConnected, areTermsAndConditionsAccepted: $areTermsAndConditionsAccepted")

    // These early checks take priority over any landingPage value; for example, serviceId "dwap"
    // goes home even when landingPage is "news".
    if (serviceId == "dwap") {
        navigateTo(Destination.AuthenticatedRoutes.homePage)
        return
    }

    if (title?.lowercase()?.contains("theft") == true) {
        navigateTo(Destination.AuthenticatedRoutes.homePage)
        return
    }
    
    // This branch returns even when no id is available, so an opportunity page without ids never
    // falls through to the vin or page checks.
    if (normalizedLandingPage == "opportunity") {
        // contentId wins over notificationId. A blank contentId is still chosen over a present
        // notificationId, and a blank result means no navigation.
        val finalId = contentId ?: notificationId
        if (!finalId.isNullOrBlank()) {
            this.navigate(
                Destination.ContactAndHelpRoutes.supportCaseDetails.route
                    .replace("{id}", finalId)
                    .replace("{isOpportunityRequest}", "true")
            )
        }
        return
    }

    // Any non-null vin, even an empty one, sends the user to the authenticated graph root before
    // the page name is considered.
    if (vin != null) {
        navigateTo(Destination.AuthenticatedRoutes.graphRoot)
        return
    }

    when (normalizedLandingPage) {
        LandingPage.CAR_HISTORY.value, "afertsalestimeline" -> navigateTo(Destination.CarHistoryRoutes.graphRoot)
        LandingPage.CONNECTIVITY.value -> navigateTo(Destination.AuthenticatedRoutes.controls)
        LandingPage.DASHCAM.value -> navigateTo(Destination.DashcamRoutes.graphRoot)
        LandingPage.MEMORY.value -> navigateTo(Destination.MemoriesRoutes.graphRoot)
        LandingPage.TELEMETRY.value -> navigateTo(Destination.TelemetriesRoutes.graphRoot)
        // When the vehicle is not connected, nothing happens and the call stays on the current
        // screen.
        LandingPage.VTS.value ->
            if (isVehicleConnected) {
                navigateTo(Destination.AuthenticatedRoutes.vtsStatus)
            } else Unit
        LandingPage.INFO_DURING_PRODUCTION.value -> navigateTo(Destination.AuthenticatedRoutes.graphRoot)
        LandingPage.MEDIA_GALLERY.value -> navigateTo(Destination.MediaGalleryRoutes.graphRoot)
        // A null contentId fills the placeholder with an empty string rather than skipping
        // navigation.
        LandingPage.SPECIFIC_APPOINTMENT.value ->
            this.navigate(
                Destination.ContactAndHelpRoutes.appointmentDetails.route
                    .replace("{appointmentData}", contentId ?: "")
            )
        LandingPage.MARKETPLACE.value ->
            if (contentId != null) {
                // The last pipe-separated segment is kept, so "abc|123" gives "123" and "a|b|c"
                // gives "c".
                val listingId =
                    if (contentId.contains("|")) contentId.split("|").last() else contentId
                this.navigate(
                    Destination.MarketplaceRoutes.marketplaceDetailScreen.withArgument(
                        NavArgument.ID,
                        listingId
                    )
                )
            } else {
                navigateTo(Destination.MarketplaceRoutes.graphRoot)
            }
        LandingPage.NEWS.value ->
            if (contentId != null) {
                this.navigate(
                    Destination.BeyondRoutes.dynamicNewsScreen.withArgument(
                        NavArgument.ID,
                        contentId
                    )
                )
            } else {
                navigateTo(Destination.BeyondRoutes.graphRoot)
            }
        LandingPage.EVENT.value, "events" ->
            if (contentId != null) {
                this.navigate(
                    Destination.BeyondRoutes.dynamicEventsScreen.withArgument(
                        NavArgument.ID,
                        contentId
                    )
                )
            } else {
                navigateTo(Destination.BeyondRoutes.graphRoot)
            }
        LandingPage.TRIP_EXPERIENCE.value, "tripexperience" ->
            navigateTo(Destination.AuthenticatedRoutes.experience)
        LandingPage.ADD_CAR.value, "addvehicle" ->
            navigateTo(Destination.GarageRoutes.AddVehicle.graphRoot)
        // Any query template after "?" is dropped. With contentId "X1" the path gets
        // "?pairingCode=X1", and with a null or empty id the bare path is used.
        LandingPage.PAIRING.value ->
            this.navigate(
                Destination.PairingRoutes.manualPairingScreen.route
                    .substringBefore("?") + if (!contentId.isNullOrEmpty()) "?pairingCode=$contentId" else ""
            )
        LandingPage.TIMELINE.value ->
            navigateTo(Destination.AuthenticatedRoutes.graphRoot)
        LandingPage.HOME.value ->
            navigateTo(Destination.AuthenticatedRoutes.homePage)
        LandingPage.DEALER.value ->
            navigateTo(Destination.ContactAndHelpRoutes.dealerships)
        else -> Unit
    }
}

// True if any of the given routes is on the back stack.
fun NavController.backStackContains(vararg routes: Destination.Route) =
    this.currentBackStack.value.mapNotNull { it.destination.route }.let { stackRoutes ->
        routes.any { stackRoutes.contains(it.route) }
    }

/**
 * Must be inline with a reified type so hasRoute can see T at runtime.
 */
inline fun <reified T: Any> NavBackStackEntry.isRoute(): Boolean {
    // True only when the entry's destination was declared with route type T.
    return this.destination.hasRoute<T>()
}
