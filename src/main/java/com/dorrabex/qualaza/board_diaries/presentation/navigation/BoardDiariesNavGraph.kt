/*
 * Builds a nested navigation graph for board diaries with five destinations, each connecting its
 * screen's callbacks to calls on a shared NavHostController. Target routes are made by plain
 * string replacement of "{id}" and "{isEdit}" placeholders in route templates from Destination.
 * Each receiving destination declares matching arguments, a string "id" and a boolean "isEdit".
 * Every callback is wrapped in remember, keyed on navController and, for the save callback, on id,
 * so the lambdas keep their identity across recompositions. Leaving the edit screen depends on the
 * flag reported at save time and on whether the details screen is on the back stack.
 */
package com.dorrabex.qualaza.board_diaries.presentation.navigation

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.BoardDiariesScreenRoot
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_details.BoardDiaryDetailsScreenRoot
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.BoardDiaryMapSegmentDetailsScreenRoot
import com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen.EditBoardDiaryScreenRoot
import com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen.TripDetailsScreenRoot
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.Destination.BoardDiariesRoutes
import com.dorrabex.qualaza.core.navigation.Destination.GenericRoutes
import com.dorrabex.qualaza.core.navigation.Destination.PhotoPreviewRoutes
import com.dorrabex.qualaza.core.navigation.Destination.VideoEditorRoutes
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Registers the graph under graphRoot with the diaries list as start destination, so navigating to
 * graphRoot opens the list screen.
 */
fun NavGraphBuilder.boardDiariesNavGraph(navController: NavHostController) {
    navigation(
        startDestination = BoardDiariesRoutes.boardDiariesScreen.route,
        route = BoardDiariesRoutes.graphRoot.route
    ) {
        boardDiariesScreen(navController)
        editBoardDiaryScreen(navController)
        boardDiariesDetailsScreen(navController)
        tripDetailsScreen(navController)
        tripSegmentsMapScreen(navController)
    }
}

/**
 * Declares the list screen, which can lead to details, to a new-diary edit flow, or to the video
 * editor.
 */
fun NavGraphBuilder.boardDiariesScreen(navController: NavHostController) {
    composable(
        route = BoardDiariesRoutes.boardDiariesScreen.route
    ) { navBackStackEntry ->
        val videoEditorViewModel = koinViewModel<VideoEditorViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )
        // The video editor view model is obtained with the activity as its store owner, so it
        // outlives this destination and is shared with any screen that resolves it against the
        // same activity. The hosting activity must be a ComponentActivity, or the cast above
        // fails. The edit screen is opened here with isEdit "false": for id "42" the template gets
        // {id}→42 and {isEdit}→false.
        BoardDiariesScreenRoot(
            navBackStackEntry,
            editorVideoViewModel = videoEditorViewModel,
            onGoBackClick = remember(navController) {
                {
                    navController.back()
                }
            },
            onGoToBoardDiaryDetailsClick = remember(navController) {
                { id: String ->
                    navController.navigate(
                        BoardDiariesRoutes.boardDiariesDetailsScreen.route.replace(
                            oldValue = "{id}",
                            newValue = id
                        )
                    )
                }
            },
            onGoToBoardDiaryEditScreen = remember(navController) {
                { boardDiaryId: String ->
                    navController.navigate(
                        BoardDiariesRoutes.editBoardDiariesScreen.route
                            .replace(
                                oldValue = "{id}",
                                newValue = boardDiaryId
                            )
                            .replace(
                                oldValue = "{isEdit}",
                                newValue = "false"
                            )
                    )
                }
            },
            onGoToVideoEditScreen = remember(navController) {
                {
                    // No argument goes into the video editor route. This screen hands the editor
                    // nothing except the activity-scoped view model above.
                    navController.navigate(
                        VideoEditorRoutes.videoEditor.route
                    )
                }
            }
        )
    }
}

/**
 * Declares the edit screen. It is reached from the list with isEdit false and from details with
 * isEdit true.
 */
fun NavGraphBuilder.editBoardDiaryScreen(navController: NavHostController) {
    composable(
        route = BoardDiariesRoutes.editBoardDiariesScreen.route,
        arguments = listOf(
            navArgument(
                name = "id"
            ) {
                type = NavType.StringType
            },
            navArgument(
                name = "isEdit"
            ) {
                // The placeholder text "true" or "false" in the route is parsed into a Boolean by
                // this type.
                type = NavType.BoolType
                // The default applies only when the route carries no value. Both callers in this
                // file fill {isEdit} explicitly.
                defaultValue = false
            },
        ),
    ) {
        // Null when the entry carries no id. This disables the details branch of onGoBackAfterSave
        // below.
        val id = it.arguments?.getString("id")
        EditBoardDiaryScreenRoot(
            onGoBackAfterDelete = remember(navController) {
                {
                    // After a delete, leaves through navigateFromDetails, which also removes the
                    // details entry when one is on the back stack.
                    navigateFromDetails(navController)
                }
            },
            onGoBack = remember(navController) {
                {
                    navController.back()
                }
            },
            onGoBackAfterSave = remember(id, navController) {
                { isEditFlag: Boolean ->
                    if (!isEditFlag && id != null) {
                        // New-diary save with a known id replaces the editor with that diary's
                        // details. popUpTo the editor's own destination id with inclusive set
                        // removes the edit entry, so Back from details does not reopen the editor.
                        // If currentDestination is null, nothing is navigated.
                        navController.currentDestination?.id?.let { currentId ->
                            navController.navigate(
                                BoardDiariesRoutes.boardDiariesDetailsScreen.route
                                    .replace(
                                        oldValue = "{id}",
                                        newValue = id
                                    )
                            ) {
                                popUpTo(currentId) {
                                    inclusive = true
                                }
                            }
                        }
                    } else {
                        // Taken when saving an existing diary or when id is null. It pops
                        // everything above the list and keeps the list, so a details entry opened
                        // before the editor is removed too. popBackStack does nothing and returns
                        // false if the list route is not on the stack.
                        navController.popBackStack(
                            route = BoardDiariesRoutes.boardDiariesScreen.route,
                            inclusive = false
                        )
                    }
                }
            }
        )
    }
}

// Pops the details screen too when it is on the back stack, otherwise just goes back.
private fun navigateFromDetails(navController: NavHostController) {
    // getBackStackEntry throws when no entry matches the route. The catch treats that as "details
    // not present" and falls back to a single back step.
    try {
        navController.getBackStackEntry(BoardDiariesRoutes.boardDiariesDetailsScreen.route)
    } catch (e: Exception) {
        navController.back()
        return
    }
    // Inclusive removes the details entry and everything above it, including this editor.
    // Navigation resumes at whatever entry sat below details.
    navController.popBackStack(
        route = BoardDiariesRoutes.boardDiariesDetailsScreen.route,
        inclusive = true
    )
}

/**
 * Declares the details screen, the hub from which edit, trip details, map segments, photo preview
 * and web view are opened.
 */
fun NavGraphBuilder.boardDiariesDetailsScreen(navController: NavHostController) {
    composable(
        route = BoardDiariesRoutes.boardDiariesDetailsScreen.route,
        arguments = listOf(
            navArgument(
                name = "id"
            ) {
                type = NavType.StringType
            }
        )
    ) {
        BoardDiaryDetailsScreenRoot(
            onGoBackClick = remember(navController) {
                {
                    navController.back()
                }
            },
            onGoToBDWebViewPerformanceAnalysis = remember(navController) {
                {
                    navController.navigate(
                        route = GenericRoutes.webView.withUrlArgument(
                            NavArgument.Url,
                            it
                        )
                    )
                }
            },
            onGoToEditBoardDiaryScreen = remember(navController) {
                { boardDiaryId ->
                    navController.navigate(
                        BoardDiariesRoutes.editBoardDiariesScreen.route
                            .replace(
                                oldValue = "{id}",
                                newValue = boardDiaryId
                            ).replace(
                                oldValue = "{isEdit}",
                                newValue = "true",
                            )
                    )
                }
            },
            onGoToTripDetails = remember(navController) {
                {
                    // The trip details and segments map routes both substitute the string supplied
                    // by the screen directly into {id}, without encoding.
                    navController.navigate(
                        BoardDiariesRoutes.tripDetailsScreen.route
                            .replace(
                                oldValue = "{id}",
                                newValue = it
                            )
                    )
                }
            },
            onGoToTripsSegmentsMapScreen = remember(navController) {
                {
                    navController.navigate(
                        BoardDiariesRoutes.tripSegmentsMapScreen.route
                            .replace(
                                oldValue = "{id}",
                                newValue = it
                            )
                    )
                }
            },
            onGoToPhotoPreview = remember(navController) {
                {
                    // The preview info is percent-encoded before substitution, so reserved
                    // characters stay inside one route segment. For example, "a/b" becomes
                    // "a%2Fb".
                    navController.navigate(
                        PhotoPreviewRoutes.graphRoot.route
                            .replace(
                                oldValue = "{photoPreviewInfo}",
                                newValue = Uri.encode(it)
                            )
                    )
                }
            }
        )
    }
}

/**
 * Declares the trip details screen, which links to a web view and to the media player graph.
 */
fun NavGraphBuilder.tripDetailsScreen(navController: NavHostController) {
    composable(
        route = BoardDiariesRoutes.tripDetailsScreen.route,
        arguments = listOf(
            navArgument(
                name = "id"
            ) {
                type = NavType.StringType
            }
        )
    ) {
        TripDetailsScreenRoot(
            onGoBackClick = remember(navController) {
                {
                    navController.back()
                }
            },
            onGoToTripPerformanceAnalysis = remember(navController) {
                {
                    // The URL is percent-encoded before it goes to withUrlArgument.
                    navController.navigate(
                        route = GenericRoutes.webView.withUrlArgument(
                            NavArgument.Url,
                            Uri.encode(it)
                        )
                    )
                }
            },
            onGoToVideoPlayer = remember(navController) {
                {
                    navController.apply {
                        // Opens the media player graph while popping up to the dashcam graph root.
                        // Inclusive also removes the dashcam root entry itself along with
                        // everything above it.
                        navigate(Destination.MediaPlayerRoutes.graphRoot.route) {
                            popUpTo(Destination.DashcamRoutes.graphRoot.route) {
                                inclusive = true
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Declares the segments map screen, which only needs a way back.
 */
fun NavGraphBuilder.tripSegmentsMapScreen(navController: NavHostController) {
    composable(
        route = BoardDiariesRoutes.tripSegmentsMapScreen.route,
        arguments = listOf(
            navArgument(
                name = "id"
            ) {
                type = NavType.StringType
            },
        )
    ) {
        // Only a back callback is wired. The declared id stays available through this entry's
        // arguments.
        BoardDiaryMapSegmentDetailsScreenRoot(
            onGoBackClick = remember(navController) {
                {
                    navController.back()
                }
            },
        )
    }
}
