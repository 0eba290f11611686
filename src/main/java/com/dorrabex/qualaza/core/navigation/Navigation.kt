/*
 * Hosts the app's single Compose navigation graph and gives screens helpers that scope Koin view
 * models. NavigationHandler wraps the NavHost in a SharedTransitionLayout and publishes that scope
 * through LocalSharedTransitionScope. It picks the start graph from the login flag and registers
 * every feature graph against the same controller. sharedViewModel lets a destination share one
 * view model with the other destinations of its parent graph, and falls back to its own entry when
 * there is no usable parent. globalViewModel scopes a view model to the hosting activity instead.
 */
package com.dorrabex.qualaza.core.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.dorrabex.qualaza.auth.login.presentation.navigation.loginGraph
import com.dorrabex.qualaza.auth.registration.presentation.navigation.registrationGraph
import com.dorrabex.qualaza.beyond.navigation.beyondNavGraph
import com.dorrabex.qualaza.board_diaries.presentation.navigation.boardDiariesNavGraph
import com.dorrabex.qualaza.car_finder.presentation.navigation.carFinderNavGraph
import com.dorrabex.qualaza.contact_and_help.presentation.navigation.contactAndHelpNavGraph
import com.dorrabex.qualaza.dashcam.presentation.navigation.dashcamNavGraph
import com.dorrabex.qualaza.demo_experience.presentation.navigation.demoExperienceNavGraph
import com.dorrabex.qualaza.garage.presentation.navigation.garageNavGraph
import com.dorrabex.qualaza.get_on_track.presentation.navigation.getOnTrackNavGraph
import com.dorrabex.qualaza.home_page.presentation.navigation.authenticatedGraph
import com.dorrabex.qualaza.manuals.presentation.navigation.manualsNavGraph
import com.dorrabex.qualaza.marketplace.presentation.navigation.marketplaceNavGraph
import com.dorrabex.qualaza.media_gallery.presentation.navigation.mediaGalleryNavGraph
import com.dorrabex.qualaza.media_player.presentation.navigation.mediaPlayerNavGraph
import com.dorrabex.qualaza.media_player.presentation.navigation.photoPreviewNavGraph
import com.dorrabex.qualaza.memories.presentation.navigation.memoriesNavGraph
import com.dorrabex.qualaza.pairing.presentation.navigation.pairingNavGraph
import com.dorrabex.qualaza.pin_manager.presentation.navigation.pinSettingsNavGraph
import com.dorrabex.qualaza.profile.presentation.navigation.profileNavGraph
import com.dorrabex.qualaza.telemetries.presentation.navigation.telemetriesNavGraph
import com.dorrabex.qualaza.value_your_lambo.presentation.navigation.valueYourLamboNavGraph
import com.dorrabex.qualaza.vehicle_information.presentation.navigation.vehicleInformationNavGraph
import com.dorrabex.qualaza.video_editor.presentation.navigation.videoEditorGraph
import com.dorrabex.qualaza.vsr.car_history.presentation.navigation.carHistoryNavGraph
import com.dorrabex.qualaza.vts.presentation.first_activation.navigation.vtsFirstActivationNavGraph

import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun NavigationHandler(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    isAlreadyLoggedIn: Boolean
) {
    SharedTransitionLayout {
        // The receiver here is the SharedTransitionScope, so providing it lets destinations inside
        // any feature graph read it for shared-element animations without it being passed through
        // each graph builder.
        CompositionLocalProvider(LocalSharedTransitionScope provides this) {
            // Only the root route of a nested graph is chosen, so whichever root is picked must be
            // registered by one of the graph builders below.
            val startDestination = if (isAlreadyLoggedIn) {
                Destination.AuthenticatedRoutes.graphRoot
            } else {
                Destination.LoginRoutes.graphRoot
            }.route

            // Keyed on navController, the same builder lambda is reused across recompositions, and
            // only a new controller produces a new one; every feature graph receives this one
            // controller, so all of them navigate within a single back stack.
            val navGraphBuilder: NavGraphBuilder.() -> Unit = remember(navController) {
                {
                    genericRoutesGraph(navController = navController)
                    loginGraph(navController = navController)
                    registrationGraph(navController = navController)
                    authenticatedGraph(navController = navController)
                    beyondNavGraph(navController = navController)
                    garageNavGraph(navController = navController)
                    profileNavGraph(navController = navController)
                    pinSettingsNavGraph(navController = navController)
                    carFinderNavGraph(navController = navController)
                    pairingNavGraph(navController = navController)
                    memoriesNavGraph(navController = navController)
                    telemetriesNavGraph(navController = navController)
                    photoPreviewNavGraph(navController = navController)
                    dashcamNavGraph(navController = navController)
                    boardDiariesNavGraph(navController = navController)
                    mediaPlayerNavGraph(navController = navController)
                    manualsNavGraph(navController = navController)
                    carHistoryNavGraph(navController = navController)
                    videoEditorGraph(navController = navController)
                    marketplaceNavGraph(navController = navController)
                    // This builder names its parameter navHostController, but it receives the same
                    // controller as the others.
                    vehicleInformationNavGraph(navHostController = navController)
                    valueYourLamboNavGraph(navController = navController)
                    contactAndHelpNavGraph(navController = navController)
                    vtsFirstActivationNavGraph(navController = navController)
                    mediaGalleryNavGraph(navController = navController)
                    getOnTrackNavGraph(navController = navController)
                    demoExperienceNavGraph(navController = navController)
                }
            }

            // Both transitions are 100 ms fades, from and to full transparency. Remembering the
            // lambdas keeps their instances stable across recompositions, and they apply to every
            // destination that declares no transition of its own.
            val enter =
                remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition> {
                    { fadeIn(animationSpec = tween(100), initialAlpha = 0f) }
                }
            val exit =
                remember<AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition> {
                    { fadeOut(animationSpec = tween(100), targetAlpha = 0f) }
                }

            // No pop transitions are passed, so NavHost's defaults reuse these enter and exit
            // fades when going back.
            NavHost(
                navController = navController,
                startDestination = startDestination,
                modifier = modifier,
                enterTransition = enter,
                exitTransition = exit,
                builder = navGraphBuilder
            )
        }
    }
}

/**
 * Lets sibling destinations of one nested graph share a view model. For example, if destinations A
 * and B both sit under graph route "g", each call stores and returns the instance held in g's back
 * stack entry rather than in A's or B's own entry.
 */
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.sharedViewModel(
    navController: NavController
): T {
    val parentRoute = destination.parent?.route

    // A null route means there is no parent graph or the parent has no route. In that case the
    // default owner is used, which inside a NavHost is the current entry.
    if (parentRoute == null) {
        return koinViewModel<T>()
    }

    // Keyed on the receiver entry, so the lookup runs once per entry. getBackStackEntry throws if
    // the parent route is not on the back stack.
    val parentEntry = remember(this) {
        navController.getBackStackEntry(parentRoute)
    }

    // A destroyed parent entry can no longer host view models, so fall back to the current owner.
    if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return koinViewModel<T>()
    }

    return koinViewModel<T>(viewModelStoreOwner = parentEntry)
}

@Composable
inline fun <reified T : ViewModel> globalViewModel(): T {
    // The cast throws if no activity is provided or it is not a ComponentActivity. The resulting
    // instance is shared by every destination and lives as long as the activity's ViewModelStore.
    val activity = LocalActivity.current as ComponentActivity
    return koinViewModel<T>(viewModelStoreOwner = activity)
}
