/*
 * Builds a nested navigation graph for removing a vehicle, in four steps: vehicle selection,
 * survey, confirmation and success. Each step's composable gets RemoveVehicleViewModel from Koin
 * scoped to the hosting ComponentActivity, so all four screens share one instance, and choices
 * made on earlier steps stay visible on later ones. Each screen reports navigation actions through
 * a callback, and its destination turns them into NavController calls: going back, moving to the
 * next step or opening customer care. Only the success step leaves the graph, sending the user to
 * the garage and popping the whole flow.
 */
package com.dorrabex.qualaza.garage.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.presentation.RemoveVehicleConfirmationScreenRoot
import com.dorrabex.qualaza.garage.presentation.RemoveVehicleScreenRoot
import com.dorrabex.qualaza.garage.presentation.RemoveVehicleSuccessScreenRoot
import com.dorrabex.qualaza.garage.presentation.RemoveVehicleSurveyScreenRoot
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleConfirmationActions
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleSuccessScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleSurveyActions
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entering graphRoot opens vehicleSelection as the start destination. The order of the steps comes
 * from the action handlers below, not from the order in which the four destinations are
 * registered.
 */
fun NavGraphBuilder.removeVehicleSubGraph(navController: NavController) {
    navigation(
        route = Destination.GarageRoutes.RemoveVehicle.graphRoot.route,
        startDestination = Destination.GarageRoutes.RemoveVehicle.vehicleSelection.route,
    ) {
        vehicleSelection(navController)
        survey(navController)
        confirmation(navController)
        success(navController)
    }

}

private fun NavGraphBuilder.vehicleSelection(
    navController: NavController,
) {
    composable(route = Destination.GarageRoutes.RemoveVehicle.vehicleSelection.route) {
        // The view model is scoped to the activity rather than to this back stack entry so the
        // steps share one RemoveVehicleViewModel. A per-entry scope would give each screen a fresh
        // instance with none of the earlier choices.
        val activity = LocalActivity.current as ComponentActivity
        val viewModel: RemoveVehicleViewModel = koinViewModel(viewModelStoreOwner = activity)
        RemoveVehicleScreenRoot(viewModel) { action ->
            when (action) {
                RemoveVehicleScreenActions.Navigation.GoBack -> {
                    navController.back()
                }

                RemoveVehicleScreenActions.Navigation.GoToSurvey -> {
                    // The survey is pushed on top of the selection step, so going back from it
                    // returns here with the shared view model state still in place.
                    navController.navigateTo(Destination.GarageRoutes.RemoveVehicle.removeVehicleSurvey)
                }
            }
        }
    }

}


private fun NavGraphBuilder.survey(
    navController: NavController,
) {
    composable(route = Destination.GarageRoutes.RemoveVehicle.removeVehicleSurvey.route) {
        val activity = LocalActivity.current as ComponentActivity
        // This resolves the same activity-scoped instance as the selection step, so the survey
        // works on the vehicle chosen there.
        val viewModel: RemoveVehicleViewModel = koinViewModel(viewModelStoreOwner = activity)
        RemoveVehicleSurveyScreenRoot(viewModel) { action ->
            when (action) {
                RemoveVehicleSurveyActions.Navigation.GoBack -> {
                    navController.back()
                }

                RemoveVehicleSurveyActions.Navigation.GoToCustomerCare -> {
                    // Customer care is a generic route outside the removal graph, and the
                    // confirmation and success steps reach it the same way.
                    navController.navigateTo(
                        route = Destination.GenericRoutes.customerCare,
                    )
                }

                RemoveVehicleSurveyActions.Navigation.GoToConfirmation -> {
                    navController.navigateTo(
                        route = Destination.GarageRoutes.RemoveVehicle.removeVehicleConfirmation,
                    )
                }
            }
        }
    }
}


private fun NavGraphBuilder.confirmation(
    navController: NavController,
) {
    composable(route = Destination.GarageRoutes.RemoveVehicle.removeVehicleConfirmation.route) {
        val activity = LocalActivity.current as ComponentActivity
        val viewModel: RemoveVehicleViewModel = koinViewModel(viewModelStoreOwner = activity)
        // This resolves the same shared view model, so the confirmation sees the vehicle and
        // survey answers from the steps before it.
        RemoveVehicleConfirmationScreenRoot(viewModel) { action ->
            when (action) {
                RemoveVehicleConfirmationActions.Navigation.GoBack -> {
                    navController.back()
                }

                RemoveVehicleConfirmationActions.Navigation.GoToCustomerCare -> {
                    navController.navigateTo(
                        route = Destination.GenericRoutes.customerCare,
                    )
                }

                RemoveVehicleConfirmationActions.Navigation.GoToSentSuccessful -> {
                    // GoToSentSuccessful moves forward to the final success step of the graph.
                    navController.navigateTo(
                        route = Destination.GarageRoutes.RemoveVehicle.removeVehicleSuccess,
                    )
                }
            }
        }
    }
}


private fun NavGraphBuilder.success(
    navController: NavController,
) {
    composable(route = Destination.GarageRoutes.RemoveVehicle.removeVehicleSuccess.route) {
        // Because this view model is scoped to the activity, popping the graph does not clear it,
        // so a later run of the flow in the same activity resolves this same instance.
        val activity = LocalActivity.current as ComponentActivity
        val viewModel: RemoveVehicleViewModel = koinViewModel(viewModelStoreOwner = activity)
        RemoveVehicleSuccessScreenRoot(viewModel) { action ->
            when (action) {
                RemoveVehicleSuccessScreenActions.Navigation.GoBackToGarage -> {
                    // This uses navigate with a built route rather than navigateTo because the
                    // ownerships destination needs the GARAGE_TAB argument; passing the PREVIOUS
                    // label opens the garage on that tab. The finished removal flow is popped, so
                    // back leaves it.
                    navController.navigate(
                        route = Destination.GarageRoutes.ownerships.withArgument(
                            navArg = NavArgument.GARAGE_TAB,
                            value = GarageTab.PREVIOUS.label
                        ),
                    ) {
                        // With inclusive = true the graphRoot entry is removed as well as the
                        // steps above it, so no part of the flow is left under the ownerships
                        // screen.
                        popUpTo(Destination.GarageRoutes.RemoveVehicle.graphRoot.route) { inclusive = true }
                    }
                }

                RemoveVehicleSuccessScreenActions.Navigation.GoToCustomerCare -> {
                    navController.navigateTo(
                        route = Destination.GenericRoutes.customerCare,
                    )
                }
            }
        }
    }
}
