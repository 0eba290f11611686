/*
 * Registers the media player's nested graph, whose start and only screen is the video player, and
 * turns that screen's Navigation actions into controller calls. Those calls are a back step, a
 * jump to the dashcam graph, or a push of the video editor.
 */
package com.dorrabex.qualaza.media_player.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerActions
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerScreenRoot
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.mediaPlayerNavGraph(navController: NavHostController) {
	navigation(
		startDestination = Destination.MediaPlayerRoutes.videoPlayer.route,
		route = Destination.MediaPlayerRoutes.graphRoot.route,
	) {
		videoPlayerScreen(navController)
	}
}

fun NavGraphBuilder.videoPlayerScreen(navController: NavController) {
	composable(Destination.MediaPlayerRoutes.videoPlayer.route) {
		// Both view models are scoped to the activity so they are shared across screens
		val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel>(viewModelStoreOwner = LocalActivity.current as ComponentActivity)
		val videoEditorViewModel = koinViewModel<VideoEditorViewModel>(viewModelStoreOwner = LocalActivity.current as ComponentActivity)
		VideoPlayerScreenRoot(
			viewModel = videoPlayerViewModel,
			editVideoViewModel = videoEditorViewModel,
			onNavigation = { navigation ->
				when (navigation) {
					VideoPlayerActions.Navigation.OnBack -> navController.back()
					VideoPlayerActions.Navigation.OnGoBackToDashcamScreen -> {
						navController.navigate(Destination.DashcamRoutes.graphRoot.route) {
							// Inclusive popUpTo removes the whole media player graph, including
							// its root entry, from the back stack before the dashcam graph opens,
							// so pressing back there does not return to the player.
							popUpTo(Destination.MediaPlayerRoutes.graphRoot.route) {
								inclusive = true
							}
						}
					}

					// The editor is pushed on top without popping, so the player stays beneath it
					// in the back stack; the editor view model passed above is the activity-scoped
					// instance.
					VideoPlayerActions.Navigation.OnGoToEditVideo -> navController.navigate(Destination.VideoEditorRoutes.videoEditor.route)
				}
			},
		)
	}
}
