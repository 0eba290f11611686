/*
 * Registers the dashcam feature as a nested navigation graph whose start destination is the
 * dashcam screen. The screen's composable resolves the video player and video editor view models
 * from Koin against the hosting activity, so both outlive this back stack entry. It then builds
 * remembered navigation lambdas and hands them, with the view models, to DashcamScreenRoot.
 */
package com.dorrabex.qualaza.dashcam.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.dashcam.presentation.DashcamScreenRoot
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.dashcamNavGraph(navController: NavHostController) {
    // Entering the graph's root route lands on the dashcam screen, because that is the start
    // destination.
    navigation(
        startDestination = Destination.DashcamRoutes.dashcamScreen.route,
        route = Destination.DashcamRoutes.graphRoot.route
    ) {
        dashcamScreen(navController)
    }
}

fun NavGraphBuilder.dashcamScreen(navController: NavHostController) {
    composable(
        route = Destination.DashcamRoutes.dashcamScreen.route,
    ) {
        // 1. Obtain ViewModels
        // Scoped to the hosting activity rather than to this back stack entry
        val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        // The cast throws if the current activity is null or is not a ComponentActivity.
        val videoEditorViewModel = koinViewModel<VideoEditorViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // 2. Define Actions (Lambdas)
        val navigateBack = remember(navController) {
            { navController.back() }
        }

        // Keying remember on navController keeps the lambda instance stable across recompositions
        // and rebuilds it only when the controller changes.
        val navigateToVideoEditor = remember(navController) {
            { navController.navigate(Destination.VideoEditorRoutes.videoEditor.route) }
        }

        val navigateToMediaPlayer = remember(navController) {
            {
                navController.navigate(Destination.MediaPlayerRoutes.graphRoot.route) {
                    // Popping up to the dashcam graph root with inclusive set removes the whole
                    // dashcam graph, so back from the media player skips the dashcam screen.
                    popUpTo(Destination.DashcamRoutes.graphRoot.route) {
                        inclusive = true
                    }
                }
            }
        }

        // 3. Call the Root Composable
        DashcamScreenRoot(
            videoPlayerViewModel = videoPlayerViewModel,
            editorVideoViewModel = videoEditorViewModel,
            onGoBackClick = { navigateBack() },
            onEditVideoClick = navigateToVideoEditor,
            onDashcamRecordClick = navigateToMediaPlayer
        )
    }
}
