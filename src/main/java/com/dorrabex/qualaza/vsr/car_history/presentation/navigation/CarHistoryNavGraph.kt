/*
 * Builds the car history section of the navigation graph: a nested graph holding the car history
 * screen, the active campaigns screen and the manage service screen, all driven by one
 * NavController. Each screen reports navigation actions through a callback, and a `when` maps each
 * action to a route. Routes that carry data are made by replacing a placeholder in the
 * destination's route template. The first two screens share one GenericOpportunityViewModel scoped
 * to the hosting activity. The car history screen also reads a "booking_success" flag from its
 * back stack entry's saved state to decide whether to refresh.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.vsr.car_history.presentation.ActiveCampaignsNavigationParams
import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryScreenActions
import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryScreenRoot
import com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns.CarHistoryActiveCampaignsScreenActions
import com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns.CarHistoryActiveCampaignsScreenRoot
import com.dorrabex.qualaza.vsr.car_history.presentation.manage_service.CarHistoryManageServiceScreenActions
import com.dorrabex.qualaza.vsr.car_history.presentation.manage_service.CarHistoryManageServiceScreenRoot
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.compose.viewmodel.koinViewModel

/**
 * Registers the three screens under the car history graph root, with the car history screen as the
 * start destination, so navigating to the graph root opens that screen first.
 */
fun NavGraphBuilder.carHistoryNavGraph(navController: NavController) {
    navigation(
        startDestination = Destination.CarHistoryRoutes.carHistoryScreen.route,
        route = Destination.CarHistoryRoutes.graphRoot.route
    ) {
        carHistoryScreen(navController = navController)
        carHistoryActiveCampaignsScreen(navController = navController)
        carHistoryManageServiceScreen(navController = navController)
    }
}

fun NavGraphBuilder.carHistoryScreen(navController: NavController) {
    // The "booking_success" flag is read from this entry's saved state and defaults to false when
    // it was never set. It is passed in as shouldRefreshOnResume, and onRefreshConsumed writes
    // false back so the refresh runs once per true value.
    composable(route = Destination.CarHistoryRoutes.carHistoryScreen.route) { entry ->
        val isBookingSuccessful by entry.savedStateHandle
            .getStateFlow("booking_success", false)
            .collectAsStateWithLifecycle()

        // Activity-scoped so the view model is shared across screens
        val activity = LocalActivity.current as ComponentActivity
        // The `as` cast throws if LocalActivity.current is null or is not a ComponentActivity, so
        // this screen must be hosted in a ComponentActivity.
        val opportunityViewModel = koinViewModel<GenericOpportunityViewModel>(viewModelStoreOwner = activity)

        CarHistoryScreenRoot(
            genericOpportunityViewModel = opportunityViewModel,
            shouldRefreshOnResume = isBookingSuccessful,
            onRefreshConsumed = {
                entry.savedStateHandle["booking_success"] = false
            },
            onNavigation = { action ->
                when (action) {
                    CarHistoryScreenActions.Navigation.OnBackClick -> navController.back()

                    is CarHistoryScreenActions.Navigation.OnViewActiveCampaigns -> {
                        // The params object is serialized to a JSON string, and that whole string
                        // takes the place of the "{map}" placeholder in the active campaigns route
                        // template.
                        val encodedParams = Json.encodeToString(action.params)
                        val route = Destination.CarHistoryRoutes.carHistoryActiveCampaignsScreen.route
                            .replace("{map}", encodedParams)
                        navController.navigate(route)
                    }

                    is CarHistoryScreenActions.Navigation.OnServiceAlreadyDone -> {
                        // The action's nodeId replaces "{nodeId}", so the manage service screen
                        // opens for that node.
                        val route = Destination.CarHistoryRoutes.carHistoryManageServiceScreen.route
                            .replace("{nodeId}", action.nodeId)
                        navController.navigate(route)
                    }

                    CarHistoryScreenActions.Navigation.OnOpenContactAndHelp -> {
                        // Contact and help opens the Beyond genericOpportunity destination through
                        // the navigateTo helper rather than a built route string.
                        navController.navigateTo(Destination.BeyondRoutes.genericOpportunity)
                    }

                    is CarHistoryScreenActions.Navigation.OnManageAppointment -> {
                        // The action's id fills the "{appointmentData}" slot of the appointment
                        // details route in the contact and help section.
                        val route = Destination.ContactAndHelpRoutes.appointmentDetails.route
                            .replace("{appointmentData}", action.id)
                        navController.navigate(route)
                    }

                    CarHistoryScreenActions.Navigation.OnGoToCustomerSupport -> {
                        // Customer support goes to the contact and help graph root, not to a
                        // single screen inside it.
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }
                }
            }
        )
    }
}

fun NavGraphBuilder.carHistoryActiveCampaignsScreen(navController: NavController) {
    composable(route = Destination.CarHistoryRoutes.carHistoryActiveCampaignsScreen.route) {
        val activity = LocalActivity.current as ComponentActivity
        // The same activity owner is used here, so this screen gets the same
        // GenericOpportunityViewModel instance as the car history screen while both run in one
        // activity.
        val opportunityViewModel = koinViewModel<GenericOpportunityViewModel>(viewModelStoreOwner = activity)

        CarHistoryActiveCampaignsScreenRoot(
            genericOpportunityViewModel = opportunityViewModel,
            onNavigation = { action ->
                when (action) {
                    CarHistoryActiveCampaignsScreenActions.Navigation.OnBackClick -> {
                        navController.back()
                    }

                    CarHistoryActiveCampaignsScreenActions.Navigation.OnOpenContactAndHelp -> {
                        navController.navigateTo(Destination.BeyondRoutes.genericOpportunity)
                    }

                    is CarHistoryActiveCampaignsScreenActions.Navigation.OnManageAppointment -> {
                        val route = Destination.ContactAndHelpRoutes.appointmentDetails.route
                            .replace("{appointmentData}", action.id)
                        navController.navigate(route)
                    }
                    is CarHistoryActiveCampaignsScreenActions.Navigation.OnServiceAlreadyDone -> {
                        // This builds the same manage service route as the car history screen, so
                        // both screens reach it with only a nodeId.
                        val route = Destination.CarHistoryRoutes.carHistoryManageServiceScreen.route
                            .replace("{nodeId}", action.nodeId)
                        navController.navigate(route)
                    }
                }
            }
        )
    }
}


fun NavGraphBuilder.carHistoryManageServiceScreen(navController: NavController) {
    // Unlike the other two screens, this one gets no shared view model here; it only handles back
    // and customer care actions.
    composable(route = Destination.CarHistoryRoutes.carHistoryManageServiceScreen.route) {
        CarHistoryManageServiceScreenRoot(
            onNavigation = { action ->
                when (action) {
                    CarHistoryManageServiceScreenActions.Navigation.OnBackClick -> {
                        navController.back()
                    }
                    CarHistoryManageServiceScreenActions.Navigation.OnCustomCare -> {
                        // Customer care opens ContactAndHelpRoutes.main, while
                        // OnGoToCustomerSupport on the car history screen opens that section's
                        // graph root.
                        navController.navigateTo(Destination.ContactAndHelpRoutes.main)
                    }
                }
            }
        )
    }
}
