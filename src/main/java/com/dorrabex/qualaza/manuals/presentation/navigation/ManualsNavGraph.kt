/*
 * Registers the manuals feature as a nested navigation graph with four screens: search, manual
 * detail, 360 photo and smart guide detail. Each screen's composable reads its ID argument from
 * the back stack entry when the route has one, and passes it to the screen root. It also turns the
 * screen's navigation events into NavController calls. Routes that carry an ID are filled with
 * withArgument and pushed with navigate, while argument-free targets, including other features'
 * graph roots, go through navigateTo. The controller passed in is the only state the screens
 * share, apart from the activity-scoped video player view model.
 */
package com.dorrabex.qualaza.manuals.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentNavigationHandler
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.manuals.presentation.manual_detail.ManualDetailActions
import com.dorrabex.qualaza.manuals.presentation.manual_detail.ManualDetailScreenRoot
import com.dorrabex.qualaza.manuals.presentation.manuals_search.ManualsSearchActions
import com.dorrabex.qualaza.manuals.presentation.manuals_search.ManualsSearchScreenRoot
import com.dorrabex.qualaza.manuals.presentation.photo360.Photo360Actions
import com.dorrabex.qualaza.manuals.presentation.photo360.Photo360ScreenRoot
import com.dorrabex.qualaza.manuals.presentation.smart_guide_detail.SmartGuideDetailActions
import com.dorrabex.qualaza.manuals.presentation.smart_guide_detail.SmartGuideDetailScreenRoot
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Must be called from inside a NavHost builder, since navigation() nests these routes under the
 * manuals graph root, which other graphs can then target as one destination.
 */
fun NavGraphBuilder.manualsNavGraph(navController: NavController) {
    navigation(
        startDestination = Destination.ManualsRoutes.manualsSearchScreen.route,
        route = Destination.ManualsRoutes.graphRoot.route
    ) {
        // Registration order does not choose the first screen; startDestination makes the search
        // screen the entry point whichever line comes first.
        manualDetailScreen(navController = navController)
        photo360Screen(navController = navController)
        manualsSearchScreen(navController = navController)
        smartGuideDetailScreen(navController)
    }
}

/**
 * The ID comes from the back stack arguments and falls back to an empty string when it is absent,
 * so the screen root always receives a non-null value.
 */
fun NavGraphBuilder.manualDetailScreen(navController: NavController) {
    composable(
        route = Destination.ManualsRoutes.manualDetail.route,
    ) { backStackEntry ->
        val manualId = backStackEntry.arguments?.getString(NavArgument.ID.argument) ?: ""
        // The view model is bound to the activity, not to this back stack entry
        val activity = LocalActivity.current as ComponentActivity
        // Because the owner is the activity, every manual detail entry gets the same
        // VideoPlayerViewModel instance, and it lives as long as the activity rather than being
        // cleared when this entry is popped.
        val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel>(viewModelStoreOwner = activity)
        // A guide link pushes a new manual detail entry on top of the current one, so opening
        // guide B from manual A leaves A beneath it, and back returns to A.
        ManualDetailScreenRoot(
            id = manualId,
            videoPlayerViewModel = videoPlayerViewModel,
            onNavigation = { nav ->
                when (nav) {
                    // Back is delegated to the project's back() extension, so popping behaviour is
                    // defined there rather than here.
                    ManualDetailActions.OnNavigation.OnBack -> navController.back()
                    // Customer care opens the contact-and-help feature at its graph root, so no
                    // manual context is carried across.
                    ManualDetailActions.OnNavigation.OnCustomCare ->
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)

                    is ManualDetailActions.OnNavigation.OnGuide ->
                        navController.navigate(
                            Destination.ManualsRoutes.manualDetail.withArgument(NavArgument.ID, nav.id)
                        )

                    // No ID is attached to the video player route. The player reaches it with
                    // navigateTo, and the smart guide case below passes its section value in the
                    // ID argument slot.
                    ManualDetailActions.OnNavigation.OnVideoPlayer ->
                        navController.navigateTo(Destination.MediaPlayerRoutes.videoPlayer)

                    is ManualDetailActions.OnNavigation.OnSmartGuide -> navController.navigate(
                        Destination.ManualsRoutes.smartGuideDetail.withArgument(NavArgument.ID, nav.section)
                    )
                }
            },
        )
    }
}

/**
 * Same argument handling as manual detail: a missing ID becomes an empty string.
 */
private fun NavGraphBuilder.photo360Screen(navController: NavController) {
    composable(
        route = Destination.ManualsRoutes.photo360Screen.route,
    ) { backStackEntry ->
        val photo360ManualId = backStackEntry.arguments?.getString(NavArgument.ID.argument) ?: ""
        // Picking another 360 manual pushes a fresh photo360 entry instead of replacing this one,
        // so back steps through the previously viewed 360 manuals in reverse order.
        Photo360ScreenRoot(
            id = photo360ManualId,
            onNavigation = { navigation ->
                when (navigation) {
                    // Leaving goes through the shared back() extension, the same as the other
                    // screens in this graph.
                    Photo360Actions.Navigation.OnBack -> navController.back()
                    is Photo360Actions.Navigation.GoToManualDetail ->
                        navController.navigate(
                            Destination.ManualsRoutes.manualDetail.withArgument(NavArgument.ID, navigation.manualId)
                        )

                    is Photo360Actions.Navigation.GoToNew360Manual ->
                        navController.navigate(
                            Destination.ManualsRoutes.photo360Screen.withArgument(NavArgument.ID, navigation.id)
                        )
                }
            }
        )
    }
}

/**
 * The search route declares no argument, so nothing is read from the back stack entry.
 */
private fun NavGraphBuilder.manualsSearchScreen(navController: NavController) {
    composable(
        route = Destination.ManualsRoutes.manualsSearchScreen.route,
    ) {
        ManualsSearchScreenRoot(
            onNavigation = { navigation ->
                when (navigation) {
                    ManualsSearchActions.Navigation.OnBack -> navController.back()
                    is ManualsSearchActions.Navigation.GoToManualDetail -> navController.navigate(
                        Destination.ManualsRoutes.manualDetail.withArgument(NavArgument.ID, navigation.manualId)
                    )
                    // This uses the same contact-and-help target as manual detail's customer care
                    // action.
                    ManualsSearchActions.Navigation.GoToContactSupport ->
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                }
            }
        )
    }
}

/**
 * The section arrives under the generic ID argument key, matching how manual detail and this
 * screen's own OnSmartGuide case fill the route.
 */
private fun NavGraphBuilder.smartGuideDetailScreen(navController: NavController) {
    composable(
        route = Destination.ManualsRoutes.smartGuideDetail.route
    ) { backStackEntry ->
        val sectionId = backStackEntry.arguments?.getString(NavArgument.ID.argument) ?: ""
        // CMS-driven links are handled by a DynamicContentNavigationHandler built around the same
        // navController, so they share this graph's back stack.
        SmartGuideDetailScreenRoot(
            section = sectionId,
            onNavigation = { navigation ->
                when (navigation) {
                    // Typed navigation events stay in this when block, separate from the CMS links
                    // passed as onCmsNavigation.
                    SmartGuideDetailActions.Navigation.OnBack -> navController.back()
                    is SmartGuideDetailActions.Navigation.OnGuide -> navController.navigate(
                        Destination.ManualsRoutes.manualDetail.withArgument(NavArgument.ID, navigation.id)
                    )
                    SmartGuideDetailActions.Navigation.OnGoToCustomerSupport ->
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    is SmartGuideDetailActions.Navigation.OnSmartGuide ->
                        navController.navigate(
                            Destination.ManualsRoutes.smartGuideDetail.withArgument(NavArgument.ID, navigation.section)
                        )
                }
            },
            onCmsNavigation = DynamicContentNavigationHandler.Builder().build(navController)
        )
    }
}
