/*
 * Builds the get-on-track section of the app's navigation: a nested graph that opens on the track
 * screen and holds track details, create and edit track event, and three CMS content screens. Each
 * screen builder registers one composable route. It resolves the screen's view model through Koin,
 * feeding it string arguments read from the route, and turns the screen's Navigation actions into
 * NavController calls. Track ids travel inside routes: the track screen passes one to details, and
 * details passes it on to the create screen, or passes it with an event id to the edit screen. The
 * three CMS screens resolve CmsDynamicScreenViewModel with the activity as store owner instead of
 * their back-stack entry.
 */
package com.dorrabex.qualaza.get_on_track.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

import com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen.CmsDynamicScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentNavigationHandler
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.NavArguments
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.core.navigation.withArguments
import com.dorrabex.qualaza.get_on_track.presentation.GetOnTrackScreenActions
import com.dorrabex.qualaza.get_on_track.presentation.GetOnTrackScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.cms.circuit_advices_screen.CircuitAdvicesActions
import com.dorrabex.qualaza.get_on_track.presentation.cms.circuit_advices_screen.CircuitAdvicesScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen.SquadraCorseTipsActions
import com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen.SquadraCorseTipsScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen.VehicleSetupActions
import com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen.VehicleSetupScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.create_track_event.CreateTrackEventScreenActions
import com.dorrabex.qualaza.get_on_track.presentation.create_track_event.CreateTrackEventScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.create_track_event.CreateTrackEventViewModel
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventScreenActions
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.edit_track_event.EditTrackEventViewModel
import com.dorrabex.qualaza.get_on_track.presentation.track_details.TrackDetailsScreenActions
import com.dorrabex.qualaza.get_on_track.presentation.track_details.TrackDetailsScreenRoot
import com.dorrabex.qualaza.get_on_track.presentation.track_details.TrackDetailsViewModel

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Nests the section under graphRoot, so navigating to that route lands on the start destination,
 * which must be one of the routes registered inside the block.
 */
fun NavGraphBuilder.getOnTrackNavGraph(navController: NavController) {
    navigation(
        startDestination = Destination.GetOnTrackRoutes.getOnTrackScreen.route,
        route = Destination.GetOnTrackRoutes.graphRoot.route,
    ) {
        // Each call adds exactly one destination; dropping one leaves its route unregistered, and
        // navigate calls to it then throw because the NavController cannot find the destination.
        getOnTrackScreen(navController)
        trackDetailsScreen(navController)
        createTrackEventScreen(navController)
        editTrackEventScreen(navController)
        circuitAdvicesScreen(navController)
        vehicleSetupScreen(navController)
        squadraCorseTipsScreen(navController)
    }
}

fun NavGraphBuilder.getOnTrackScreen(navController: NavController) {
    composable(
        route = Destination.GetOnTrackRoutes.getOnTrackScreen.route
    ) {

        // Translates the screen's navigation intents into NavController calls; the screen itself
        // never touches the controller.
        val onNavigation: (GetOnTrackScreenActions.Navigation) -> Unit = { action ->
            when (action) {
                GetOnTrackScreenActions.Navigation.OnBackClick -> navController.back()

                is GetOnTrackScreenActions.Navigation.OnGoToTrackDetails -> {
                    // Fills the ID placeholder of the details route with the chosen track id. The
                    // details builder later reads the same value back under
                    // NavArgument.ID.argument, so both sides must use the same NavArgument.
                    val destination = Destination.GetOnTrackRoutes.trackDetailsScreen.withArgument(
                        NavArgument.ID, action.trackId
                    )
                    navController.navigate(destination)
                }
            }
        }

        // Only the navigation callback is passed here; no route argument or view model is handed
        // to this screen.
        GetOnTrackScreenRoot(
            onNavigation = onNavigation
        )
    }
}

fun NavGraphBuilder.trackDetailsScreen(navController: NavController) {
    composable(
        route = Destination.GetOnTrackRoutes.trackDetailsScreen.route
    ) { navBackStackEntry ->

        val viewModel = koinViewModel<TrackDetailsViewModel> {
            // Reads the track id placed by the track screen. If the argument is absent, the view
            // model gets an empty string rather than null, so its parameter can stay non-null.
            parametersOf(navBackStackEntry.arguments?.getString(NavArgument.ID.argument) ?: "")
        }

        // Covers every navigation action of the details screen. Some carry the current track id
        // forward, while others open fixed routes.
        val onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit = { action ->
            when (action) {
                TrackDetailsScreenActions.Navigation.OnBackClick -> navController.back()

                is TrackDetailsScreenActions.Navigation.OnPlanTrackEvent -> {
                    // The create screen takes only the track id, which it reads back under
                    // NavArgument.ID.
                    val destination = Destination.GetOnTrackRoutes.createTrackEventScreen.withArgument(
                        NavArgument.ID,
                        action.trackId
                    )
                    navController.navigate(destination)
                }

                is TrackDetailsScreenActions.Navigation.OnEditTrackEvent -> {
                    // The edit route needs two arguments, and their NavArgument keys must match
                    // the ones editTrackEventScreen reads. For example, track "7" and event "3"
                    // fill ID with "7" and TRACK_EVENT_ID with "3".
                    val destination = Destination.GetOnTrackRoutes.editTrackEventScreen.withArguments(
                        listOf(
                            NavArguments(NavArgument.ID, action.trackId),
                            NavArguments(NavArgument.TRACK_EVENT_ID, action.eventId)
                        )
                    )

                    navController.navigate(destination)
                }

                // The three CMS routes are plain routes with no arguments, so the track id is not
                // passed to them.
                TrackDetailsScreenActions.Navigation.OnGoToCircuitAdvices -> {
                    navController.navigate(Destination.GetOnTrackRoutes.circuitAdvicesScreen.route)
                }

                TrackDetailsScreenActions.Navigation.OnGoToVehicleSetup -> {
                    navController.navigate(Destination.GetOnTrackRoutes.vehicleSetupScreen.route)
                }

                TrackDetailsScreenActions.Navigation.OnGoToSquadraCorseTips -> {
                    navController.navigate(Destination.GetOnTrackRoutes.squadraCorseTipsScreen.route)
                }

                TrackDetailsScreenActions.Navigation.OnGoToVSRScreen -> {
                    // Leaves this section for an authenticated route and fills its ID slot with
                    // the literal "light" rather than a track id.
                    val destination = Destination.AuthenticatedRoutes.vsrInspectScreen.withArgument(
                        NavArgument.ID,
                        "light"
                    )
                    navController.navigate(destination)
                }
            }
        }

        TrackDetailsScreenRoot(
            model = viewModel,
            onNavigation = onNavigation
        )
    }
}

fun NavGraphBuilder.createTrackEventScreen(navController: NavController) {
    composable(
        route = Destination.GetOnTrackRoutes.createTrackEventScreen.route
    ) { navBackStackEntry ->

        val viewModel = koinViewModel<CreateTrackEventViewModel> {
            // Uses the same empty-string fallback as the details screen when the track id is
            // missing.
            parametersOf(navBackStackEntry.arguments?.getString(NavArgument.ID.argument) ?: "")
        }

        val onNavigation: (CreateTrackEventScreenActions.Navigation) -> Unit = { action ->
            when (action) {
                CreateTrackEventScreenActions.Navigation.OnBackClick -> navController.back()

                // Switches to the root of the contact-and-help section through the project's
                // navigateTo helper, not by a string route.
                CreateTrackEventScreenActions.Navigation.OnCustomerCare ->
                    navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
            }
        }

        CreateTrackEventScreenRoot(
            viewModel = viewModel,
            onNavigation = onNavigation
        )
    }
}

fun NavGraphBuilder.editTrackEventScreen(navController: NavController) {
    composable(
        route = Destination.GetOnTrackRoutes.editTrackEventScreen.route
    ) { navBackStackEntry ->

        val viewModel = koinViewModel<EditTrackEventViewModel> {
            // Both ids fall back to an empty string on their own, so one can be present while the
            // other is empty.
            val trackId = navBackStackEntry.arguments?.getString(NavArgument.ID.argument) ?: ""
            val trackEventId = navBackStackEntry.arguments?.getString(NavArgument.TRACK_EVENT_ID.argument) ?: ""
            // Koin hands these values to the definition by position. Both are Strings, so the
            // order alone decides which is the track id (first) and which is the event id
            // (second).
            parametersOf(trackId, trackEventId)
        }

        val onNavigation: (EditTrackEventScreenActions.Navigation) -> Unit = { action ->
            when (action) {
                // Back is the only navigation action this screen exposes, so saving and cancelling
                // both leave through the same path.
                EditTrackEventScreenActions.Navigation.OnBackClick -> navController.back()
            }
        }

        EditTrackEventScreenRoot(
            viewModel = viewModel,
            onNavigation = onNavigation
        )
    }
}

fun NavGraphBuilder.circuitAdvicesScreen(navController: NavController) {
    composable(
        route = Destination.GetOnTrackRoutes.circuitAdvicesScreen.route
    ) {
        // Passing the activity as viewModelStoreOwner scopes the instance to the activity, not to
        // this back-stack entry. The same pattern is used for vehicle setup and tips, so state can
        // outlive leaving this screen.
        val viewModel = koinViewModel<CmsDynamicScreenViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val onActions: (CircuitAdvicesActions.Navigation) -> Unit = { action ->
            when (action) {
                CircuitAdvicesActions.Navigation.OnGoBack -> navController.back()
                // Opens the generic dynamic CMS route of the Beyond section, which lives outside
                // this nested graph.
                CircuitAdvicesActions.Navigation.OnGoToCms ->
                    navController.navigateTo(Destination.BeyondRoutes.dynamicCms)
            }
        }

        // Two separate channels reach this screen: onNavigation handles the screen's own back and
        // CMS actions, and onCmsNavigation gets a handler built from default Builder settings,
        // bound to this controller.
        CircuitAdvicesScreenRoot(
            cmsViewModel = viewModel,
            onNavigation = onActions,
            onCmsNavigation = DynamicContentNavigationHandler.Builder().build(navController)
        )
    }
}

fun NavGraphBuilder.vehicleSetupScreen(navController: NavController) {
    composable(
        route = Destination.GetOnTrackRoutes.vehicleSetupScreen.route
    ) {
        // Same activity-scoped lookup as the circuit advices screen, with the same effect on
        // lifetime.
        val viewModel = koinViewModel<CmsDynamicScreenViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val onActions: (VehicleSetupActions.Navigation) -> Unit = { action ->
            when (action) {
                VehicleSetupActions.Navigation.OnGoBack -> navController.back()
                // Uses the same dynamic CMS target as the circuit advices screen.
                VehicleSetupActions.Navigation.OnGoToCms ->
                    navController.navigateTo(Destination.BeyondRoutes.dynamicCms)
            }
        }

        // A new handler is built on each composition of this destination, using the same default
        // Builder as the other CMS screens.
        VehicleSetupScreenRoot(
            cmsViewModel = viewModel,
            onNavigation = onActions,
            onCmsNavigation = DynamicContentNavigationHandler.Builder().build(navController)
        )
    }
}

fun NavGraphBuilder.squadraCorseTipsScreen(navController: NavController) {
    composable(
        route = Destination.GetOnTrackRoutes.squadraCorseTipsScreen.route
    ) {
        // Follows the activity-scoped view model pattern of the two CMS screens above.
        val viewModel = koinViewModel<CmsDynamicScreenViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        val onActions: (SquadraCorseTipsActions.Navigation) -> Unit = { action ->
            when (action) {
                SquadraCorseTipsActions.Navigation.OnGoBack -> navController.back()
                // Goes to the same shared dynamic CMS route as its two sibling screens.
                SquadraCorseTipsActions.Navigation.OnGoToCms ->
                    navController.navigateTo(Destination.BeyondRoutes.dynamicCms)
            }
        }

        // Wired the same way as the other CMS screens: a view model, screen actions, and a freshly
        // built CMS navigation handler.
        SquadraCorseTipsScreenRoot(
            cmsViewModel = viewModel,
            onNavigation = onActions,
            onCmsNavigation = DynamicContentNavigationHandler.Builder().build(navController)
        )
    }
}
