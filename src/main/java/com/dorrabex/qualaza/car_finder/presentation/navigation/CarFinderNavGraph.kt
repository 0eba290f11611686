/*
 * Registers the car finder feature as a nested navigation graph. Its start destination is the car
 * finder screen, and it also holds the favorite locations and trip map screens. The car finder
 * screen's callbacks turn a model into JSON, URI-encode it and substitute it for a placeholder in
 * the target route before navigating. Those target destinations declare the same placeholder as a
 * string argument. Every back action goes through the shared back extension on the controller.
 */
package com.dorrabex.qualaza.car_finder.presentation.navigation

import android.net.Uri

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation

import com.dorrabex.qualaza.car_finder.presentation.car_finder_screen.CarFinderScreenRoot
import com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.FavoriteLocationsScreenRoot
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.models.TripMapInfo
import com.dorrabex.qualaza.car_finder.presentation.trip_map_screen.TripMapScreenRoot
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun NavGraphBuilder.carFinderNavGraph(
    navController: NavHostController
) {
    navigation(
        route = Destination.CarFinderRoutes.graphRoot.route,
        startDestination = Destination.CarFinderRoutes.carFinderScreen.route
    ) {
        // Each helper receives the inner graph's builder through this, so its destination is
        // registered inside the car finder graph rather than the outer host.
        carFinderScreen(this, navController)
        favoriteLocationsScreen(this, navController)
        tripMapScreen(this, navController)
    }
}

private fun carFinderScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
) {
    navGraphBuilder.composable(
        route = Destination.CarFinderRoutes.carFinderScreen.route,
    ) {
        // Keying remember on navController keeps one lambda instance across recompositions while
        // the controller stays the same, so the screen root is not handed a new callback each
        // time.
        val onBack: () -> Unit = remember(navController) {
            {
                navController.back()
            }
        }

        val onCarFinderInfo: (CarFinderInfo) -> Unit = remember(navController) {
            { info ->
                val carFinderInfoJson = Json.encodeToString(info)
                // Encoding escapes characters of the JSON such as quotes, braces and slashes.
                // Without it, a slash in a value would split the route into extra segments and the
                // route would no longer match the registered pattern.
                val carFinderInfoUri = Uri.encode(carFinderInfoJson)
                // The placeholder text must equal the argument name declared for the favorite
                // locations destination, or the substitution leaves the pattern untouched.
                val favoriteLocationScreenRoute = Destination
                    .CarFinderRoutes
                    .favoriteLocationsScreen
                    .route
                    .replace(
                        "{currentVehiclePosition}",
                        carFinderInfoUri
                    )

                navController.navigate(
                    route = favoriteLocationScreenRoute,
                )
            }
        }

        val onTripInfo: (TripMapInfo) -> Unit = remember(navController) {
            { tripInfo ->
                val tripInfoUri = Json.encodeToString(tripInfo).let(Uri::encode)
                // The tripInfo placeholder pairs with the navArgument of the same name in
                // tripMapScreen, so renaming one requires renaming the other.
                val tripMapScreenRoute = Destination
                    .CarFinderRoutes
                    .tripMapScreen
                    .route
                    .replace(
                        "{tripInfo}",
                        tripInfoUri
                    )

                navController.navigate(
                    route = tripMapScreenRoute
                )
            }
        }

        val onCustomerCare: () -> Unit = remember(navController) {
            {
                // This route comes from GenericRoutes, so it is not one of the three destinations
                // registered in this graph.
                val customerCareRoute = Destination
                    .GenericRoutes
                    .customerCare
                    .route
                navController.navigate(route = customerCareRoute)
            }
        }

        CarFinderScreenRoot(
            onBookMarkClick = onCarFinderInfo,
            onGoToTripMapScreen = onTripInfo,
            onBackClick = onBack,
            onContactAndHelpClick = onCustomerCare
        )
    }
}

private fun favoriteLocationsScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
) {
    // The argument is declared as a string because the route carries URI-encoded JSON text rather
    // than a typed value.
    navGraphBuilder.composable(
        route = Destination.CarFinderRoutes.favoriteLocationsScreen.route,
        arguments = listOf(
            navArgument("currentVehiclePosition") { type = NavType.StringType }
        )
    ) {
        val onBack: () -> Unit = remember(navController) {
            {
                navController.back()
            }
        }

        FavoriteLocationsScreenRoot(
            onGoBackClick = onBack,
        )
    }
}

private fun tripMapScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
) {
    navGraphBuilder.composable(
        route = Destination.CarFinderRoutes.tripMapScreen.route,
        arguments = listOf(
            navArgument("tripInfo") { type = NavType.StringType }
        )
    ) {
        val onBack: () -> Unit = remember(navController) {
            {
                navController.back()
            }
        }

        TripMapScreenRoot(
            onGoBackClick = onBack,
        )
    }
}
