/*
 * Registers the photo preview nested graph with a single screen and connects its close and
 * video-player callbacks to the navigation controller.
 */
package com.dorrabex.qualaza.media_player.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewScreenRoot

fun NavGraphBuilder.photoPreviewNavGraph(navController: NavHostController) {
	// The graph declares a string argument named photoPreviewInfo at graph level; the inner
	// composable declares no arguments of its own.
	navigation(
		startDestination = Destination.PhotoPreviewRoutes.photoPreviewScreen.route,
		route = Destination.PhotoPreviewRoutes.graphRoot.route,
		arguments = listOf(
			navArgument("photoPreviewInfo") {
				type = NavType.StringType
			},
		)
	) {
		photoPreviewScreen(navController)
	}
}

fun NavGraphBuilder.photoPreviewScreen(navController: NavHostController) {
	composable(Destination.PhotoPreviewRoutes.photoPreviewScreen.route) {
		PhotoPreviewScreenRoot(
			onCloseButtonClick = { navController.back() },
			onGoToVideoPlayer = {
				navController.navigateTo(Destination.MediaPlayerRoutes.videoPlayer)
			}
		)
	}
}
