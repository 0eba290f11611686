/*
 * Registers the video editor's nested navigation graph and wires the editor screen's navigation
 * actions to the NavController. videoEditorGraph builds the nested graph and hands its content to
 * videoEditorScreen. videoEditorScreen adds the composable destination, gets the view model from
 * Koin and maps GoBack to navController.back().
 */
package com.dorrabex.qualaza.video_editor.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorActions
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorScreenRoot
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel

import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.videoEditorGraph(
    navController: NavController
) {
    // Callers navigate to graphRoot, and the graph then opens videoEditor as its start
    // destination.
    navigation(
        startDestination = Destination.VideoEditorRoutes.videoEditor.route,
        route = Destination.VideoEditorRoutes.graphRoot.route
    ) {
        videoEditorScreen(
            navController = navController
        )
    }
}


private fun NavGraphBuilder.videoEditorScreen(
    navController: NavController,
) {

    composable(route = Destination.VideoEditorRoutes.videoEditor.route) {
        // The view model is scoped to the hosting activity
        val activity = LocalActivity.current as ComponentActivity
        // Passing the activity as owner means the instance outlives this destination's back stack
        // entry.
        val viewModel: VideoEditorViewModel = koinViewModel(viewModelStoreOwner = activity)
        VideoEditorScreenRoot(
            viewModel = viewModel,
            onNavigation = {
                when (it) {
                    VideoEditorActions.Navigation.GoBack -> {
                        navController.back()
                    }
                }
            }
        )
    }
}
