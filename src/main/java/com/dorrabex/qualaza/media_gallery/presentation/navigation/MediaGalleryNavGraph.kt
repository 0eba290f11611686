/*
 * Registers the media gallery as a nested navigation graph with three destinations: the main
 * gallery, an event gallery and a carousel. Each destination resolves a
 * MediaGalleryCarouselViewModel and, when it can, uses the parent graph's back stack entry as the
 * store owner, so every screen in the graph shares one instance while that graph is on the back
 * stack. The main and event gallery screens open the carousel with a content index passed as a
 * route string argument. The main screen opens the event gallery through a type-safe route whose
 * EventGalleryData is carried as JSON by a custom NavType.
 */
package com.dorrabex.qualaza.media_gallery.presentation.navigation

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData
import com.dorrabex.qualaza.media_gallery.presentation.MediaGalleryCarouselScreenRoot
import com.dorrabex.qualaza.media_gallery.presentation.MediaGalleryScreenRoot
import com.dorrabex.qualaza.media_gallery.presentation.actions.MediaGalleryActions
import com.dorrabex.qualaza.media_gallery.presentation.actions.MediaGalleryCarouselActions
import com.dorrabex.qualaza.media_gallery.presentation.event_galley.EventGalleryActions
import com.dorrabex.qualaza.media_gallery.presentation.event_galley.EventGalleryScreenRoot
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryCarouselViewModel
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.koin.compose.viewmodel.koinViewModel

/**
 * Call this inside the host's graph builder with the same NavController that hosts it, because the
 * destinations look up their parent entry by route through this controller.
 */
fun NavGraphBuilder.mediaGalleryNavGraph(
    navController: NavController
) {
    // Entering graphRoot lands on the main screen first, since main is the start destination.
    navigation(
        route = Destination.MediaGalleryRoutes.graphRoot.route,
        startDestination = Destination.MediaGalleryRoutes.main.route
    ) {
        mainScreen(navController = navController)
        eventGalleryScreen(navController = navController)
        carouselScreen(navController = navController)
    }
}

private fun  NavGraphBuilder.mainScreen(
    navController: NavController
) {
    composable(
        route = Destination.MediaGalleryRoutes.main.route
    ) {
        // The parent route is the nested graph's route. If there is none, the view model falls
        // back to this destination's default owner. Then the instance is not shared with the other
        // gallery screens.
        val mediaGalleryCarouselViewModelState = it.destination.parent?.route?.let { parentRoute ->
            // allow storage of data/ state for longer period
            val parentEntry = remember(it) { navController.getBackStackEntry(parentRoute) }

            // A destroyed parent entry is not used as the owner. The screen gets a view model from
            // its own scope instead, separate from the shared one.
            if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel<MediaGalleryCarouselViewModel>()
            } else {
                koinViewModel<MediaGalleryCarouselViewModel>(viewModelStoreOwner = parentEntry)
            }
        } ?: run {
            koinViewModel<MediaGalleryCarouselViewModel>()
        }

        val viewModel = mediaGalleryCarouselViewModelState as MediaGalleryCarouselViewModel
        MediaGalleryScreenRoot(
            carouselViewModel = viewModel,
            onNavigation = { navigation ->
                when (navigation) {
                    MediaGalleryActions.Navigation.GoBack -> navController.back()
                    is MediaGalleryActions.Navigation.GoToMediaCarousel -> {
                        // The index travels as a string route argument built by withArgument.
                        // carouselScreen parses it back into an Int.
                        navController.navigate(
                            route = Destination.MediaGalleryRoutes.carousel.withArgument(
                                navArg = NavArgument.GALLERY_CONTENT_INDEX,
                                value = navigation.mediaIndex
                            )
                        )
                    }
                    is MediaGalleryActions.Navigation.GoToEventGallery -> {
                        // A type-safe route object is used here, unlike the string routes. Its
                        // EventGalleryData is encoded by the NavType registered in
                        // eventGalleryScreen.
                        navController.navigate(
                            route = Destination.MediaGalleryRoutes.EventGalleryRoute(
                                eventGalleryData = navigation.eventData
                            )
                        )
                    }
                }
            }
        )
    }
}

private fun  NavGraphBuilder.carouselScreen(
    navController: NavController
) {
    composable(
        route = Destination.MediaGalleryRoutes.carousel.route
    ) {
        // For example, an argument of "3" yields index 3. A missing argument, or a non-numeric one
        // such as "abc", yields 0, so the carousel opens at its first item.
        val initialContentIndex = it.arguments?.getString(
            NavArgument.GALLERY_CONTENT_INDEX.argument
        )?.toIntOrNull() ?: 0

        // This resolves the same parent-scoped instance as the main and event gallery screens, so
        // the carousel works on whatever state those screens left in it.
        val mediaGalleryCarouselViewModelState = it.destination.parent?.route?.let { parentRoute ->
            // allow storage of data/ state for longer period
            val parentEntry = remember(it) { navController.getBackStackEntry(parentRoute) }

            if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel<MediaGalleryCarouselViewModel>()
            } else {
                koinViewModel<MediaGalleryCarouselViewModel>(viewModelStoreOwner = parentEntry)
            }
        } ?: run {
            koinViewModel<MediaGalleryCarouselViewModel>()
        }

        val viewModel = mediaGalleryCarouselViewModelState as MediaGalleryCarouselViewModel
        // scoped to the activity so the player state survives across destinations
        val videoPlayerViewModel = koinViewModel<VideoPlayerViewModel>(
            viewModelStoreOwner = LocalActivity.current as ComponentActivity
        )

        // startingItemIndex is only the index decoded from the route. Paging state beyond that
        // lives in the shared view model.
        MediaGalleryCarouselScreenRoot(
            startingItemIndex = initialContentIndex,
            viewModel = viewModel,
            videoPlayerViewModel = videoPlayerViewModel,
            onNavigation = { navigation ->
                when (navigation) {
                    MediaGalleryCarouselActions.Navigation.GoBack -> navController.back()
                    is MediaGalleryCarouselActions.Navigation.GoToCustomerCare -> {
                        navController.navigateTo(
                            route = Destination.GenericRoutes.customerCare
                        )
                    }
                    MediaGalleryCarouselActions.Navigation.GoToVideoPlayer -> {
                        navController.navigateTo(
                            route = Destination.MediaPlayerRoutes.videoPlayer,
                        )
                    }
                }
            }
        )
    }
}

/**
 * The map ties the EventGalleryData type to a custom NavType. Without it, the type-safe route in
 * composable below could not carry this class as an argument.
 */
private fun NavGraphBuilder.eventGalleryScreen(
    navController: NavController
) {
    // EventGalleryData travels as URL-encoded JSON in the route
    val typeMap = mapOf(typeOf<EventGalleryData>() to object : NavType<EventGalleryData>(isNullableAllowed = false) {
        // This reads the JSON string stored by put and decodes it with a nullable serializer. A
        // missing key returns null instead of throwing.
        override fun get(bundle: Bundle, key: String): EventGalleryData? {
            return bundle.getString(key)?.let { value ->
                Json.decodeFromString(EventGalleryData.serializer().nullable, value)
            }
        }

        // Route values arrive already decoded by the navigation library, so this parses the JSON
        // directly. It mirrors serializeAsValue; changing one side alone breaks navigation to the
        // event gallery.
        override fun parseValue(value: String): EventGalleryData {
            return Json.decodeFromString(EventGalleryData.serializer(), value)
        }

        // The bundle holds plain JSON with no URI escaping, because get decodes it directly.
        override fun put(bundle: Bundle, key: String, value: EventGalleryData) {
            bundle.putString(key, Json.encodeToString(EventGalleryData.serializer(), value))
        }

        // The JSON is URI-encoded so that characters such as quotes, braces and slashes cannot
        // break the route string it is embedded in.
        override fun serializeAsValue(value: EventGalleryData): String {
            return Uri.encode(Json.encodeToString(EventGalleryData.serializer(), value))
        }
    })

    // This destination is keyed by the route class, not a string route. Its arguments are
    // therefore resolved through typeMap.
    composable<Destination.MediaGalleryRoutes.EventGalleryRoute>(
        typeMap = typeMap
    ) {
        // toRoute rebuilds the route object from the entry's arguments, and it decodes
        // eventGalleryData through the NavType above.
        val eventRoute = it.toRoute<Destination.MediaGalleryRoutes.EventGalleryRoute>()

        val mediaGalleryCarouselViewModelState = it.destination.parent?.route?.let { parentRoute ->
            // allow storage of data/ state for longer period
            val parentEntry = remember(it) { navController.getBackStackEntry(parentRoute) }

            if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                koinViewModel<MediaGalleryCarouselViewModel>()
            } else {
                koinViewModel<MediaGalleryCarouselViewModel>(viewModelStoreOwner = parentEntry)
            }
        } ?: run {
            koinViewModel<MediaGalleryCarouselViewModel>()
        }

        val viewModel = mediaGalleryCarouselViewModelState as MediaGalleryCarouselViewModel

        // The event data comes from the route, while the carousel view model is the graph-shared
        // instance. Opening the carousel from here therefore reuses the state the main screen also
        // sees.
        EventGalleryScreenRoot(
            carouselViewModel = viewModel,
            eventGalleryData = eventRoute.eventGalleryData,
            onNavigation = { navigation ->
                when (navigation) {
                    EventGalleryActions.Navigation.GoBack -> navController.back()
                    is EventGalleryActions.Navigation.GoToMediaCarousel -> {
                        // This uses the same string-argument route as the main screen, so the
                        // carousel parses the index the same way whichever screen opened it.
                        navController.navigate(
                            route = Destination.MediaGalleryRoutes.carousel.withArgument(
                                navArg = NavArgument.GALLERY_CONTENT_INDEX,
                                value = navigation.mediaIndex
                            )
                        )
                    }
                }
            }
        )
    }
}
