/*
 * Registers the valuation flow as a nested navigation graph of four composable destinations:
 * dealers, form, summary and success. Each screen gets its ValueYourLamboViewModel through the
 * sharedViewModel extension on its own back stack entry, with the same navController. Screens
 * never touch the controller. They emit navigation events through onNavigation, and this file maps
 * each event to a route. The success screen can leave the flow entirely: it serializes the
 * finished sell request into the sell-request-details route and trims the back stack so the
 * completed flow is not returned to.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.navigation

import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.backStackContains
import com.dorrabex.qualaza.core.navigation.globalViewModel
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.sharedViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import com.dorrabex.qualaza.value_your_lambo.data.mappers.ValueYourLamboMappers
import com.dorrabex.qualaza.value_your_lambo.presentation.ValueYourLamboDealersScreenRoot
import com.dorrabex.qualaza.value_your_lambo.presentation.ValueYourLamboFormScreenRoot
import com.dorrabex.qualaza.value_your_lambo.presentation.ValueYourLamboSuccessScreenRoot
import com.dorrabex.qualaza.value_your_lambo.presentation.ValueYourLamboSummaryScreenRoot
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboDealersScreenActions
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboFormScreenActions
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboSuccessScreenActions
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboSummaryScreenActions
import com.dorrabex.qualaza.value_your_lambo.presentation.view_models.ValueYourLamboViewModel

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Entry point for the host graph. The nested graph is addressed by the graphRoot route, so callers
 * navigate to that route rather than to dealers directly.
 */
fun NavGraphBuilder.valueYourLamboNavGraph(navController: NavController) {
    navigation(
        startDestination = Destination.ValueYourLamboRoutes.dealers.route,
        route = Destination.ValueYourLamboRoutes.graphRoot.route
    ) {
        // Registration order only adds destinations; the startDestination argument above is what
        // makes dealers the first screen shown.
        dealers(navController)
        form(navController)
        summary(navController)
        success(navController)
    }
}

private fun NavGraphBuilder.dealers(navController: NavController) {
    composable(Destination.ValueYourLamboRoutes.dealers.route) {
        val sharedViewModel = it.sharedViewModel<ValueYourLamboViewModel>(navController)
        // Only the dealers screen also receives RemoveVehicleViewModel, obtained through the
        // globalViewModel extension rather than per entry; it pairs with the survey exit below.
        val globalViewModel = globalViewModel<RemoveVehicleViewModel>()
        ValueYourLamboDealersScreenRoot(
            viewModel = sharedViewModel,
            removeVehicleViewModel = globalViewModel,
            onNavigation = { event ->
                when(event) {
                    ValueYourLamboDealersScreenActions.Navigation.GoToCustomerCare -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }
                    ValueYourLamboDealersScreenActions.Navigation.GoToNextPage -> {
                        navController.navigateTo(Destination.ValueYourLamboRoutes.form)
                    }
                    // Leaves this graph for the garage remove-vehicle survey route, so the flow is
                    // not finished in that case.
                    ValueYourLamboDealersScreenActions.Navigation.GoToSurvey -> {
                        navController.navigateTo(Destination.GarageRoutes.RemoveVehicle.removeVehicleSurvey)
                    }
                    ValueYourLamboDealersScreenActions.Navigation.GoBack -> {
                        // Back handling in every screen goes through the shared back extension
                        // rather than the controller's pop methods directly.
                        navController.back()
                    }
                }
            }
        )
    }
}

private fun NavGraphBuilder.form(navController: NavController) {
    composable(Destination.ValueYourLamboRoutes.form.route) {
        val sharedViewModel = it.sharedViewModel<ValueYourLamboViewModel>(navController)

        ValueYourLamboFormScreenRoot(
            viewModel = sharedViewModel,
            onNavigation = { event ->
                when(event) {
                    ValueYourLamboFormScreenActions.Navigation.GoToCustomerCare -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }
                    // Form advances to summary; the navigateTo call pushes a new destination, so
                    // going back returns to the form.
                    ValueYourLamboFormScreenActions.Navigation.GoToNextPage -> {
                        navController.navigateTo(Destination.ValueYourLamboRoutes.summary)
                    }
                    ValueYourLamboFormScreenActions.Navigation.GoBack -> {
                        navController.back()
                    }
                }
            }
        )

    }
}

private fun NavGraphBuilder.summary(navController: NavController) {
    composable(Destination.ValueYourLamboRoutes.summary.route) {
        val sharedViewModel = it.sharedViewModel<ValueYourLamboViewModel>(navController)

        ValueYourLamboSummaryScreenRoot(
            viewModel = sharedViewModel,
            onNavigation = { event ->
                when(event) {
                    ValueYourLamboSummaryScreenActions.Navigation.GoToCustomerCare -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }
                    // Summary is the only screen whose forward event reaches success.
                    ValueYourLamboSummaryScreenActions.Navigation.GoToSuccessPage -> {
                        navController.navigateTo(Destination.ValueYourLamboRoutes.success)
                    }
                    ValueYourLamboSummaryScreenActions.Navigation.GoBack -> {
                        navController.back()
                    }
                }
            }
        )
    }
}

private fun NavGraphBuilder.success(navController: NavController) {
    composable(Destination.ValueYourLamboRoutes.success.route) {
        val sharedViewModel = it.sharedViewModel<ValueYourLamboViewModel>(navController)
        ValueYourLamboSuccessScreenRoot(
            viewModel = sharedViewModel,
            onNavigation = { event ->
                when(event) {
                    ValueYourLamboSuccessScreenActions.Navigation.GoToCustomerCare -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }

                    ValueYourLamboSuccessScreenActions.Navigation.GoBack -> {
                        navController.back()
                    }

                    is ValueYourLamboSuccessScreenActions.Navigation.GoBackToOrigin -> {
                        val encodedRequest = Uri.encode(
                            Json.encodeToString(with(ValueYourLamboMappers) { event.sellRequest.toSellRequestDTO() })
                        )
                        // Fills the route template by plain string replacement. The placeholder
                        // text must match the argument name in the template exactly; if it does
                        // not, replace changes nothing and the literal placeholder is navigated
                        // to.
                        val sellRequestDetailsRoute = Destination.ContactAndHelpRoutes.sellRequestDetails.route.replace("{sellRequestDetailsObject}", encodedRequest)
                        // Uses navigate with a built string instead of navigateTo, because
                        // navigateTo works from a Destination and this route carries a runtime
                        // argument.
                        navController.navigate(route = sellRequestDetailsRoute) {
                            // Clear back to the garage graph if the flow was opened from ownerships, otherwise drop this graph
                            popUpTo(
                                if (navController.backStackContains(Destination.GarageRoutes.ownerships))
                                    Destination.GarageRoutes.graphRoot.route
                                else Destination.ValueYourLamboRoutes.graphRoot.route
                            ) {
                                // Inclusive also removes the popUpTo target itself. For example,
                                // when ownerships is on the stack, the garage graph root and
                                // everything above it are cleared, so back from sell-request
                                // details cannot land in this finished flow.
                                inclusive = true
                            }
                        }
                    }
                }
            }
        )
    }
}
