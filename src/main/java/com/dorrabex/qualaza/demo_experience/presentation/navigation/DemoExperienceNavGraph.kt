/*
 * Registers the demo experience navigation graph, which starts at the demo vehicles screen, and
 * turns each screen's navigation actions into NavHostController calls. A selected vehicle reaches
 * the dashboard as JSON that is URL-encoded into the route's demoVehicleDetails placeholder, and
 * the dashboard declares that argument as a string. From the dashboard, a URL opens the shared web
 * view route, and confirming exit goes to the home page.
 */
package com.dorrabex.qualaza.demo_experience.presentation.navigation

import android.net.Uri

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation
import androidx.navigation.compose.composable

import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes
import com.dorrabex.qualaza.core.navigation.Destination.DemoExperienceRoutes
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateToAndPopUpTo
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.demo_experience.data.mappers.toDemoVehicleDetailsUI
import com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard.DemoExperienceDashboardScreenActions
import com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard.DemoExperienceDashboardScreenRoot
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.DemoVehiclesScreenActions
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.DemoVehiclesScreenRoot
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI

import kotlinx.serialization.json.Json

/**
 * Both screens are registered inside this nested graph so that the startDestination route resolves
 * to one of its destinations.
 */
fun NavGraphBuilder.demoExperienceNavGraph(navController: NavHostController) {
	navigation(
		route = DemoExperienceRoutes.graphRoot.route,
		startDestination = DemoExperienceRoutes.demoVehiclesScreen.route,
	) {
		demoVehiclesScreen(navController)
		demoExperienceDashboardScreen(navController)
	}
}

fun NavGraphBuilder.demoVehiclesScreen(navHostController: NavHostController) {
	composable(route = DemoExperienceRoutes.demoVehiclesScreen.route) {
		DemoVehiclesScreenRoot(onNavigation = { destination ->
			when (destination) {
				is DemoVehiclesScreenActions.Navigation.OnGoToDemoExperienceDashboard -> {
					// The vehicle is mapped to its serializable UI model before encoding, because
					// the dashboard route carries it as a single JSON string.
					val demoVehicleDetailsJson = Json.encodeToString(
						serializer = DemoVehicleDetailsUI.serializer(),
						value = destination.demoVehicleDetails.toDemoVehicleDetailsUI(),
					)
					// Encoding stops JSON characters such as slashes, quotes, braces or question
					// marks from breaking the route. For example, a slash inside a value would
					// otherwise split the path segment.
					val encodedDemoVehicleDetailsJson = Uri.encode(demoVehicleDetailsJson)

					// String replace fills the placeholder literally. If the route lacks
					// "{demoVehicleDetails}", navigation goes to the route unchanged.
					navHostController.navigate(
						route = DemoExperienceRoutes.demoExperienceDashboardScreen.route.replace(
							oldValue = "{demoVehicleDetails}",
							newValue = encodedDemoVehicleDetailsJson,
						),
					)
				}

				DemoVehiclesScreenActions.Navigation.OnGoBackClick -> navHostController.back()
			}
		})
	}
}

fun NavGraphBuilder.demoExperienceDashboardScreen(navHostController: NavHostController) {
	composable(
		route = DemoExperienceRoutes.demoExperienceDashboardScreen.route,
		arguments = listOf(
			navArgument("demoVehicleDetails") { type = NavType.StringType },
		),
	) {
		DemoExperienceDashboardScreenRoot(onNavigation = { destination ->
			when (destination) {
				is DemoExperienceDashboardScreenActions.Navigation.GoToWebView -> {
					// The target URL is encoded so that its own slashes and query characters stay
					// within one route argument.
					val encodedUrl = Uri.encode(destination.url)

					navHostController.navigate(
						route = Destination.GenericRoutes.webView.withUrlArgument(
							NavArgument.Url,
							encodedUrl,
						),
					)
				}

				DemoExperienceDashboardScreenActions.Navigation.OnConfirmExitClick -> {
					navHostController.navigateToAndPopUpTo(
						route = AuthenticatedRoutes.homePage,
						popUpToRoute = AuthenticatedRoutes.homePage,
						inclusive = true,
					)
				}
			}
		},
		)
	}
}
