/*
 * Turns each DynamicContentActions.Navigation value into one concrete move: a NavController route
 * change, a back step, or a maps intent started from the controller's context. The handler is a
 * lambda created with the private constructor and is reachable only through Builder.build. That
 * method must run inside composition because it reads the current activity and resolves two
 * activity-scoped view models through Koin. Those view models are written just before navigating
 * to the image preview and web view routes.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms

import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.navigateToLandingPage
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.demo_experience.data.mappers.toDemoVehicleDetailsUI
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewSupportViewModel
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.koin.compose.viewmodel.koinViewModel

/**
 * The constructor is private, so Builder.build is the only way to obtain the handler.
 */
class DynamicContentNavigationHandler private constructor(
    navController: NavController,
    photoPreviewViewModel: PhotoPreviewSupportViewModel,
    webViewViewModel: WebViewViewModel
) {
    /**
     * The when covers every Navigation subtype, so a new subtype will not compile until it gets a
     * branch here.
     */
    private val navigationHandler: (DynamicContentActions.Navigation) -> Unit = { navTo ->
        when (navTo) {
            DynamicContentActions.Navigation.GoBack -> navController.back()

            is DynamicContentActions.Navigation.GoToDynamicNewsDetail -> navController.navigate(
                Destination.BeyondRoutes.dynamicNewsScreen.withArgument(
                    NavArgument.ID,
                    navTo.newsId
                )
            )

            is DynamicContentActions.Navigation.GoToDynamicEventsDetail -> navController.navigate(
                Destination.BeyondRoutes.dynamicEventsScreen.withArgument(
                    NavArgument.ID,
                    navTo.eventId
                )
            )

            is DynamicContentActions.Navigation.GoToImagePreview -> {
                // It is called with false before navigating. Because the view model is scoped to
                // the activity, the value it holds outlives this call.
                photoPreviewViewModel.isEditEnabled(false)
                // Route arguments travel as text, so the photo data is serialized to JSON and then
                // URL-encoded into the {photoPreviewInfo} placeholder. Without Uri.encode,
                // characters such as / or ? in the JSON would break route matching.
                val photoPreviewData =
                    Json.encodeToString(PhotoDetailsForPreview.serializer(), navTo.photoPreviewData)
                navController.navigate(
                    Destination.PhotoPreviewRoutes.graphRoot.route.replace(
                        "{photoPreviewInfo}",
                        Uri.encode(photoPreviewData)
                    )
                )
            }

            is DynamicContentActions.Navigation.GoToVideoPlayer -> navController.navigateTo(
                route = Destination.MediaPlayerRoutes.videoPlayer
            )

            DynamicContentActions.Navigation.GoToProfile -> navController.navigateTo(
                route = Destination.ProfileRoutes.graphRoot
            )

            DynamicContentActions.Navigation.OnRequestAccessories ->
                navController.navigate(Destination.BeyondRoutes.requestAccessories.route)

            DynamicContentActions.Navigation.OnBookEvent -> navController.navigate(
                Destination.BeyondRoutes.bookEvent.route
            )

            is DynamicContentActions.Navigation.GoToWebView -> {
                // Toolbar state is set only when showToolbar is true. For false or null no call is
                // made, and the activity-scoped view model keeps whatever it last held. A null
                // title is sent as an empty string.
                if (navTo.showToolbar != null && navTo.showToolbar) {
                    webViewViewModel.setToolbarVisibility(
                        navTo.showToolbar,
                        navTo.toolbarTitle.orEmpty()
                    )
                }
                val encodedUrl = Uri.encode(navTo.url)
                navController.navigate(
                    Destination.GenericRoutes.webView.withUrlArgument(
                        NavArgument.Url,
                        encodedUrl
                    )
                )
            }

            is DynamicContentActions.Navigation.OnOpenMap -> {
                // If starting the maps app intent throws, for example ActivityNotFoundException
                // when no app can handle it, the web maps intent is started instead. An exception
                // from that second start is not caught.
                try {
                    navController.context.startActivity(constructIntentForGoogleMapsApp(navTo.coordinates))
                } catch (exception: Exception) {
                    navController.context.startActivity(constructIntentForGoogleMapsWeb(navTo.coordinates))
                }
            }

            DynamicContentActions.Navigation.OnGoToCrew ->
                navController.navigate(Destination.BeyondRoutes.crew.route)

            DynamicContentActions.Navigation.GoToDynamicAccessories -> navController.navigate(
                Destination.VehicleInfoRoutes.accessoriesDynamicContentScreen.route
            )

            is DynamicContentActions.Navigation.GoToLandingPage -> {
                navController.navigateToLandingPage(navTo.landingPage.value)
            }

            is DynamicContentActions.Navigation.GoToMarketplace -> {
                // A null or empty id opens the marketplace graph root. Any other id, for example
                // "42", fills the ID argument of the detail screen route.
                when {
                    navTo.id.isNullOrEmpty() ->
                        navController.navigateTo(Destination.MarketplaceRoutes.graphRoot)

                    else ->
                        navController.navigate(
                            Destination.MarketplaceRoutes.marketplaceDetailScreen
                                .withArgument(NavArgument.ID, navTo.id)
                        )
                }
            }

            DynamicContentActions.Navigation.GoToDealersPage -> navController.navigateTo(
                route = Destination.ContactAndHelpRoutes.dealerships
            )

            is DynamicContentActions.Navigation.OnOpenMapWithAddress -> {
                // This uses the same app-then-web fallback as the coordinate variant, with the
                // address string in place of a LatLng.
                try {
                    navController.context.startActivity(constructIntentForGoogleMapsApp(navTo.address))
                } catch (exception: Exception) {
                    navController.context.startActivity(constructIntentForGoogleMapsWeb(navTo.address))
                }
            }

            DynamicContentActions.Navigation.OnGoToGenericOpportunitiesScreen ->
                navController.navigate(Destination.BeyondRoutes.genericOpportunity.route)

            DynamicContentActions.Navigation.OnOpenGuide ->
                navController.navigateTo(Destination.AuthenticatedRoutes.controls)

            is DynamicContentActions.Navigation.OnGoToDemoExperienceDashboard -> {
                // The domain details are mapped to their UI model, JSON-encoded, and URL-encoded
                // into the {demoVehicleDetails} placeholder, in the same way as the photo preview
                // route.
                val demoVehicleDetails =
                    Json.encodeToString<DemoVehicleDetailsUI>(navTo.demoVehicleDetails.toDemoVehicleDetailsUI())
                navController.navigate(
                    Destination.DemoExperienceRoutes.demoExperienceDashboardScreen.route.replace(
                        "{demoVehicleDetails}",
                        Uri.encode(demoVehicleDetails)
                    )
                )
            }
        }
    }

    class Builder {

        /**
         * It returns only the navigation lambda, not the handler instance. It must be called from
         * a composable because LocalActivity and koinViewModel read composition locals. The cast
         * throws if there is no activity or if it is not a ComponentActivity.
         */
        @Composable
        fun build(
            navController: NavController
        ): (DynamicContentActions.Navigation) -> Unit {
            // View models are scoped to the hosting activity so they are shared across screens
            val activity = LocalActivity.current as ComponentActivity
            val photoPreviewViewModel = koinViewModel<PhotoPreviewSupportViewModel>(
                viewModelStoreOwner = activity
            )
            val webViewViewModel = koinViewModel<WebViewViewModel>(
                viewModelStoreOwner = activity
            )
            // Each call, including each recomposition, creates a new handler and lambda. The view
            // models it captures stay the same instances for as long as the activity's view model
            // store holds them.
            return DynamicContentNavigationHandler(
                navController = navController,
                photoPreviewViewModel = photoPreviewViewModel,
                webViewViewModel = webViewViewModel
            ).navigationHandler
        }
    }
}
