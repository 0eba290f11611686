/*
 * Registers a nested navigation graph holding three telemetry screens, which starts on the
 * telemetries screen. Each screen resolves one TelemetriesViewModel scoped to the parent graph's
 * back stack entry, so all three share its state while the graph stays on the back stack. It falls
 * back to the screen's local owner when there is no parent route or the parent entry is already
 * destroyed. The first and last screens also get an activity-scoped view model for video editing
 * or playback. Each screen's navigation actions are mapped to NavHostController calls in a
 * remembered lambda.
 */
package com.dorrabex.qualaza.telemetries.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetries_screen.TelemetriesScreenActions
import com.dorrabex.qualaza.telemetries.presentation.telemetries_screen.TelemetriesScreenRoot
import com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen.TelemetriesSessionsScreenActions
import com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen.TelemetriesSessionsScreenRoot
import com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen.TelemetryDetailScreenActions
import com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen.TelemetryDetailScreenRoot
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Must be called inside a NavHost builder that uses this same navController, because the screens
 * look up the parent graph entry on its back stack by route.
 */
fun NavGraphBuilder.telemetriesNavGraph(
    navController: NavHostController
) {
    navigation(
        route = Destination.TelemetriesRoutes.graphRoot.route,
        startDestination = Destination.TelemetriesRoutes.telemetriesScreen.route,
    ) {
        telemetriesScreen(navController)
        telemetriesSessionsScreen(navController)
        telemetryDetailScreen(navController)
    }
}

private fun NavGraphBuilder.telemetriesScreen(
    navController: NavHostController
) {
    composable(
        route = Destination.TelemetriesRoutes.telemetriesScreen.route
    ) { backStackEntry ->
        // Shared with the other telemetry screens through the parent graph entry
        val graphRoot = backStackEntry.destination.parent?.route
        // A null parent route means the destination is not nested, so the view model is bound to
        // the current LocalViewModelStoreOwner and is not shared.
        val viewModel = if (graphRoot == null) {
            koinViewModel<TelemetriesViewModel>(
                viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
            )
        } else {
            // Keyed on backStackEntry so the lookup runs once per entry rather than on every
            // recomposition; getBackStackEntry throws if no entry with that route is on the back
            // stack.
            val parentEntry = remember(backStackEntry) { navController.getBackStackEntry(graphRoot) }

            // A NavBackStackEntry's view models cannot be accessed once it is DESTROYED, which can
            // happen while this screen still recomposes during its exit. The local owner is used
            // instead so that recomposition does not throw.
            if(parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel<TelemetriesViewModel>(
                    viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                )
            } else {
                // Normal case: the parent graph entry is the owner, so every telemetry screen
                // receives the same instance until the graph is popped.
                koinViewModel<TelemetriesViewModel>(viewModelStoreOwner = parentEntry)
            }
        }
        // Scoped to the activity, so this instance outlives the telemetry graph and is shared with
        // any destination that requests it the same way; the cast throws if the activity is not a
        // ComponentActivity.
        val videoEditorViewModel = koinViewModel<VideoEditorViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // onNavigation is remembered against navController, so the callback keeps the same
        // identity across recompositions unless the controller changes.
        TelemetriesScreenRoot(
            telemetriesViewModel = viewModel,
            editorVideoViewModel = videoEditorViewModel,
            onNavigation = remember(navController) {
                { navigation: TelemetriesScreenActions.Navigation ->
                    when (navigation) {
                        TelemetriesScreenActions.Navigation.OnBack -> navController.back()
                        // The sessions screen is pushed inside the same graph, so it resolves the
                        // same shared view model.
                        TelemetriesScreenActions.Navigation.OnTelemetryClick -> navController.navigateTo(
                            route = Destination.TelemetriesRoutes.telemetriesSessionsScreen
                        )

                        // Uses a plain route string rather than navigateTo. With default options
                        // the telemetry graph stays below the editor, so the shared view model
                        // survives until the user returns.
                        TelemetriesScreenActions.Navigation.OnVideoEditClick -> navController.navigate(
                            route = Destination.VideoEditorRoutes.videoEditor.route
                        )
                    }
                }
            },
        )
    }
}

private fun NavGraphBuilder.telemetriesSessionsScreen(
    navController: NavHostController
) {
    composable(
        route = Destination.TelemetriesRoutes.telemetriesSessionsScreen.route
    ) { backStackEntry ->
        // Shared with the other telemetry screens through the parent graph entry
        val graphRoot = backStackEntry.destination.parent?.route
        // Resolves the view model with the same three-way rule as the telemetries screen, so both
        // screens get one instance when the parent entry is alive.
        val viewModel = if (graphRoot == null) {
            koinViewModel<TelemetriesViewModel>(
                viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
            )
        } else {
            val parentEntry = remember(backStackEntry) { navController.getBackStackEntry(graphRoot) }

            if(parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel<TelemetriesViewModel>(
                    viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                )
            } else {
                koinViewModel<TelemetriesViewModel>(viewModelStoreOwner = parentEntry)
            }
        }
        // This screen takes only the shared view model; no activity-scoped view model is needed
        // here.
        TelemetriesSessionsScreenRoot(
            telemetriesViewModel = viewModel,
            onNavigation = remember(navController) {
                { navigation: TelemetriesSessionsScreenActions.Navigation ->
                    when (navigation) {
                        TelemetriesSessionsScreenActions.Navigation.OnBack -> navController.back()
                        // The detail screen resolves the same view model, so state set on it here
                        // before navigating is still there after the move.
                        TelemetriesSessionsScreenActions.Navigation.OnTelemetrySessionClick -> navController.navigateTo(
                            route = Destination.TelemetriesRoutes.telemetryDetailScreen
                        )
                    }
                }
            },
        )
    }
}

private fun NavGraphBuilder.telemetryDetailScreen(
    navController: NavHostController
) {
    composable(
        route = Destination.TelemetriesRoutes.telemetryDetailScreen.route
    ) { backStackEntry ->
        // Shared with the other telemetry screens through the parent graph entry
        val graphRoot = backStackEntry.destination.parent?.route
        // Same scoping rule again, making this the third holder of the shared instance.
        val viewModel = if (graphRoot == null) {
            koinViewModel<TelemetriesViewModel>(
                viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
            )
        } else {
            val parentEntry = remember(backStackEntry) { navController.getBackStackEntry(graphRoot) }

            if(parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel<TelemetriesViewModel>(
                    viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                )
            } else {
                koinViewModel<TelemetriesViewModel>(viewModelStoreOwner = parentEntry)
            }
        }

        // Activity-scoped like the editor view model above, so the same player instance is
        // returned to any destination that requests it with the activity as owner.
        val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        TelemetryDetailScreenRoot(
            telemetriesViewModel = viewModel,
            videoPlayerViewModel = videoPlayerViewModel,
            onNavigation = remember(navController) {
                { navigation: TelemetryDetailScreenActions.Navigation ->
                    when (navigation) {
                        TelemetryDetailScreenActions.Navigation.OnBack -> navController.back()
                        // Navigates to the media player graph's root, leaving this detail entry
                        // and the telemetry graph on the back stack.
                        TelemetryDetailScreenActions.Navigation.OnOpenVideo -> navController.navigateTo(
                            route = Destination.MediaPlayerRoutes.graphRoot
                        )
                        is TelemetryDetailScreenActions.Navigation.OnOpenAnalyseAndCompare -> navController.navigate(
                            route = Destination.GenericRoutes.webView.withUrlArgument(
                                navArgument = NavArgument.Url,
                                url = navigation.url
                            )
                        )
                    }
                }
            },
        )
    }
}
