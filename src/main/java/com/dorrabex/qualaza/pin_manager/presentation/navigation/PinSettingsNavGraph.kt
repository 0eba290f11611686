/*
 * Registers a nested navigation graph that holds the PIN settings screen and the see-PIN screen,
 * and starts at the settings screen. Each screen reads the optional flow-source argument from its
 * back stack entry and passes it to its screen root. Each screen also maps its navigation actions
 * to calls on the NavController. The settings screen copies its own argument into the see-PIN
 * route, so both screens get the same flow value.
 */
package com.dorrabex.qualaza.pin_manager.presentation.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.pin_manager.presentation.pin_settings.PinSettingsActions
import com.dorrabex.qualaza.pin_manager.presentation.pin_settings.PinSettingsScreenRoot
import com.dorrabex.qualaza.pin_manager.presentation.see_pin.SeePinActions
import com.dorrabex.qualaza.pin_manager.presentation.see_pin.SeePinScreenRoot

/**
 * Both screens receive the same controller, so their back and forward actions work on one back
 * stack.
 */
fun NavGraphBuilder.pinSettingsNavGraph(navController: NavHostController) {
    navigation(
        route = Destination.PinSettingsRoutes.graphRoot.route,
        startDestination = Destination.PinSettingsRoutes.pinSettingsScreen.route,
    ) {
        pinSettingsScreen(navController)
        seePinScreen(navController)
    }
}

private fun NavGraphBuilder.pinSettingsScreen(navController: NavController) {
    composable(
        route = Destination.PinSettingsRoutes.pinSettingsScreen.route,
        arguments = listOf(
            navArgument("pinSettingsFlowSrcArg") {
                type = NavType.StringType
                defaultValue = ""
                // Nullable with an empty default, so a missing argument reads as "" and an
                // explicit null is turned into "" on the next line.
                nullable = true
            }
        )
    ) { backStackEntry ->
        val caller = backStackEntry.arguments?.getString("pinSettingsFlowSrcArg") ?: ""
        // Keyed on caller because the lambda captures it; without that key, a changed argument
        // would leave a stale caller in the see-PIN route.
        val onNavigation = remember<(PinSettingsActions.Navigation) -> Unit>(navController, caller) {
            { navigation: PinSettingsActions.Navigation ->
                when (navigation) {
                    is PinSettingsActions.Navigation.GoBack ->
                        navController.back()

                    is PinSettingsActions.Navigation.GoToShowPinScreen ->
                        navController.navigate(
                            route = Destination.PinSettingsRoutes.seePinScreen.route.replace(
                                oldValue = "{pinSettingsFlowSrcArg}",
                                newValue = caller
                            )
                        )
                }
            }
        }
        PinSettingsScreenRoot(
            flow = caller,
            onNavigation = onNavigation
        )
    }
}

private fun NavGraphBuilder.seePinScreen(navController: NavController) {
    composable(
        route = Destination.PinSettingsRoutes.seePinScreen.route,
        arguments = listOf(
            navArgument("pinSettingsFlowSrcArg") {
                type = NavType.StringType
                defaultValue = ""
                nullable = true
            }
        )
    ) { backStackEntry ->
        val caller = backStackEntry.arguments?.getString("pinSettingsFlowSrcArg") ?: ""
        // Keyed only on navController because this lambda does not read caller.
        val onNavigation = remember<(SeePinActions.Navigation) -> Unit>(navController) {
            { navigation: SeePinActions.Navigation ->
                when (navigation) {
                    is SeePinActions.Navigation.GoBack -> navController.back()
                }
            }
        }
        SeePinScreenRoot(flow = caller, onNavigation = onNavigation)
    }
}
