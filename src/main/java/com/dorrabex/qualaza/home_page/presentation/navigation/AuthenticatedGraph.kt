/*
 * Builds the signed-in part of the navigation graph: authenticatedGraph opens a nested graph
 * rooted at graphRoot, starts it at the home page, and calls one builder per screen to add its
 * composable destination. Each destination defined here turns its screen's navigation actions or
 * callbacks into NavController calls, either through the project's navigateTo, back and
 * navigateToAndPopUpTo helpers or by filling route templates with replace, withArgument or a
 * hand-built query string. Structured values such as photo previews and garage vehicles travel as
 * JSON that is URI-encoded into the route. State crosses screens through view model owners: the
 * home and inspect screens use the hosting activity's store, while the VTS and notification
 * screens resolve their view model from the nested graph's back-stack entry so sibling screens get
 * one instance.
 */
package com.dorrabex.qualaza.home_page.presentation.navigation

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.dorrabex.qualaza.MainActivityViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail.ModelDetailViewModel
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.controls.presentation.AlertsMapScreen
import com.dorrabex.qualaza.controls.presentation.AvailableServicesScreenRoot
import com.dorrabex.qualaza.controls.presentation.BatteryDetailsScreenRoot
import com.dorrabex.qualaza.controls.presentation.ControlsScreenRoot
import com.dorrabex.qualaza.controls.presentation.RemoteBatteryScreenRoot
import com.dorrabex.qualaza.controls.presentation.actions.AvailableServicesActions
import com.dorrabex.qualaza.controls.presentation.disconnect_state.DisconnectScreenRoot
import com.dorrabex.qualaza.controls.presentation.remote_clima.remote_clima.RemoteClimaScreenRoot
import com.dorrabex.qualaza.controls.presentation.remote_clima.routine.RoutineScreenRoot
import com.dorrabex.qualaza.controls.presentation.view_models.VtsViewModel
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType.VTS_PRIVACY
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType.VTS_TERMS
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.alertsMap
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.controls
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.disconnect
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.editDashboard
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.experience
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.graphRoot
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.homePage
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.notificationsScreen
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.pilopaStart
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.pilopaTutorial
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.rechargeBattery
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.remoteCharging
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.remoteClima
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.routine
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.stories
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.tripStatistics
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.vehicleNotificationsScreen
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.vsrInspectScreen
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.vtsCertificate
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.vtsStatus
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes.Companion.yourData
import com.dorrabex.qualaza.core.navigation.LocalNavAnimatedVisibilityScope
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.navigateToAndPopUpTo
import com.dorrabex.qualaza.core.navigation.navigateToLandingPage
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.garage.data.mappers.toGarageVehicleUI
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.presentation.models.GarageVehicleUI
import com.dorrabex.qualaza.get_on_track.presentation.navigation.getOnTrackScreen
import com.dorrabex.qualaza.home_page.presentation.EditDashboardScreenRoot
import com.dorrabex.qualaza.home_page.presentation.HomePageScreenRoot
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToControls
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToDiscoverMore
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToEditDashboard
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToEventDetail
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToGarage
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToGarageSaved
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToImagePreview
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToManageYourLambo
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToMediaGallery
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToNewsDetail
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToNotifications
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToRecordMemory
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToVehicleDetail
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToVehicleInformation
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToVideo
import com.dorrabex.qualaza.home_page.rts.presentation.experience.ExperienceScreenRoot
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsScreenRoot
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewSupportViewModel
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.qualaza.pilopa.presentation.custom_flow.PilopaActivity
import com.dorrabex.qualaza.pilopa.presentation.pilopa_start.PilopaStartScreenRoot
import com.dorrabex.qualaza.pilopa.presentation.tutorial_intro.PilopaTutorialIntroScreenRoot
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.PilopaTutorialStoriesScreenRoot
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.actions.PilopaTutorialStoriesActions
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialType
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsActions
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsScreenRoot
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsViewModel
import com.dorrabex.qualaza.profile.presentation.vehicle_notifications_screen.VehicleNotificationsActions
import com.dorrabex.qualaza.profile.presentation.vehicle_notifications_screen.VehicleNotificationsScreenRoot
import com.dorrabex.qualaza.vsr.inspect.presentation.InspectScreenActions
import com.dorrabex.qualaza.vsr.inspect.presentation.InspectScreenRoot
import com.dorrabex.qualaza.vts.presentation.pending.VTSPendingScreenActions
import com.dorrabex.qualaza.vts.presentation.pending.VTSPendingScreenRoot
import com.dorrabex.qualaza.vts.presentation.pending.VTSPendingViewModel
import com.dorrabex.qualaza.vts.presentation.status.CertificatePdfViewerScreenRoot
import com.dorrabex.qualaza.vts.presentation.status.VtsStatusActions
import com.dorrabex.qualaza.vts.presentation.status.VtsStatusScreenRoot
import com.dorrabex.qualaza.vts.presentation.your_data.YourDataScreenRoot
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Public entry point, called on a NavGraphBuilder so these destinations join a larger graph. The
 * nested graph's route is graphRoot; screens below rely on that, because
 * entry.destination.parent?.route resolves to it and is then used as the shared view model owner.
 */
fun NavGraphBuilder.authenticatedGraph(navController: NavController) {
    // The start destination is the home page whatever order the builders below run in; the order
    // only controls registration, not which screen opens first.
    navigation(
        startDestination = Destination.AuthenticatedRoutes.homePage.route,
        route = Destination.AuthenticatedRoutes.graphRoot.route,
    ) {
        // Every builder below takes the same NavController, so all callbacks act on the one back
        // stack that holds this nested graph.
        homePageScreen(navController)
        controlsScreen(navController)
        alertsMapScreen(navController)
        vtsStatusScreen(navController)
        vtsPendingScreen(navController)
        certificatePdfViewerScreen(navController)
        yourDataScreen(navController)
        routineScreen(navController)
        remoteClimaScreen(navController)
        batteryDetailsScreen(navController)
        remoteBatteryScreen(navController)
        editDashboardScreen(navController)
        disconnect(navController)
        pilopaStartScreen(navController)
        pilopaTutorialIntroScreen(navController)
        pilopaTutorialStoriesScreen(navController)
        experienceScreen(navController)
        tripStatisticsScreen(navController)
        vsrInspectScreen(navController)
        availableServices(navController)
        notificationsScreen(navController)
        vehicleNotificationsScreen(navController)
        // This builder comes from the get_on_track package and adds its destinations to the same
        // nested graph, so they share graphRoot as parent.
        getOnTrackScreen(navController)
    }
}

/**
 * Registers the home page, the graph's start destination, and maps every
 * HomePageActions.Navigation case to a route. The when is used as a statement, so a navigation
 * case with no branch would simply do nothing.
 */
private fun NavGraphBuilder.homePageScreen(navController: NavController) {
    composable(
        route = Destination.AuthenticatedRoutes.homePage.route,
        arguments = listOf(
            navArgument("extraFromWidgetArg"){
                // Optional string argument; with nullable true and a null default, reaching home
                // without it yields null rather than failing route matching.
                type = NavType.StringType
                defaultValue = null
                nullable = true
            }
        )
    ) { backStackEntry ->
        CompositionLocalProvider(LocalNavAnimatedVisibilityScope provides this@composable) {
            // The cast throws when there is no hosting activity or it is not a ComponentActivity,
            // so this destination only works inside a ComponentActivity host.
            val activity = LocalActivity.current as ComponentActivity
            // Resolved from the activity's ViewModelStoreOwner rather than this back-stack entry,
            // so the instance outlives leaving home and is the one any other screen gets when it
            // asks the activity for the same type.
            val model = koinViewModel<PhotoPreviewSupportViewModel>(viewModelStoreOwner = activity)
            // Also activity-scoped: GoToVehicleDetail loads data into this instance before
            // navigating, which only reaches the detail screen if that screen resolves
            // ModelDetailViewModel from the same activity store.
            val detailsViewModel = koinViewModel<ModelDetailViewModel>(viewModelStoreOwner = activity)

            // Null when home was opened without the widget extra; the value is passed straight
            // through as the quick action to run.
            val extraFromWidget = backStackEntry.arguments?.getString("extraFromWidgetArg")
            // The current car's connection, which the VTS landing page needs.
            val connectivityRepository = koinInject<ConnectivityRepository>()

            // Every navigation decision for home is made in the onNavigation lambda; the screen
            // itself only emits actions.
            HomePageScreenRoot (
                quickActionTypeFromWidgetToExecute = extraFromWidget,
                onNavigation = { navigationAction ->
                    when (navigationAction) {
                        // Opens the garage nested graph at its own start destination rather than a
                        // specific garage screen.
                        GoToGarage -> navController.navigateTo(Destination.GarageRoutes.graphRoot)
                        // Fills the garage ownerships route with the GARAGE_TAB argument set to
                        // the saved tab's label, so the garage opens on that tab instead of its
                        // default.
                        GoToGarageSaved -> navController.navigate(Destination.GarageRoutes.ownerships.withArgument(
                            navArg = NavArgument.GARAGE_TAB,
                            value = GarageTab.SAVED.label
                        ))
                        // Controls is a sibling destination inside this same nested graph, so back
                        // returns to home.
                        GoToControls -> navController.navigateTo(controls)
                        HomePageActions.Navigation.GoToTripExperience -> navController.navigateTo(experience)
                        // The editor stacks on home, so back returns there.
                        GoToEditDashboard -> navController.navigateTo(editDashboard)
                        HomePageActions.Navigation.GoToCarFinder -> navController.navigateTo(Destination.CarFinderRoutes.graphRoot)
                        // Privacy policy and terms below share one legal document route; only the
                        // LEGAL_DOCUMENT_TYPE_ID value differs, PRIVACY here versus
                        // TERMS_AND_CONDITIONS in the next branch.
                        HomePageActions.Navigation.GoToPrivacyPolicy -> navController.navigate(
                            Destination.GenericRoutes.termsAndPrivacy.withArgument(
                                NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                                LegalDocumentType.PRIVACY.id
                            )
                        )

                        HomePageActions.Navigation.GoToTermsAndConditions -> navController.navigate(
                            Destination.GenericRoutes.termsAndPrivacy.withArgument(
                                NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                                LegalDocumentType.TERMS_AND_CONDITIONS.id
                            )
                        )

                        // The inspect destination is registered in this same graph by
                        // vsrInspectScreen below.
                        HomePageActions.Navigation.GoToVSRScreen -> navController.navigateTo(vsrInspectScreen)
                        HomePageActions.Navigation.GoToPairing -> navController.navigateTo(Destination.PairingRoutes.graphRoot)

                        HomePageActions.Navigation.GoToContactAndHelp -> navController.navigateTo(
                            Destination.ContactAndHelpRoutes.graphRoot
                        )

                        HomePageActions.Navigation.GoToMarketplace -> navController.navigateTo(
                            Destination.MarketplaceRoutes.graphRoot
                        )

                        // The next two branches open separate graphs; GoToDiscoverMore instead
                        // jumps straight to the configuration screen inside the vehicle info
                        // routes, skipping that graph's start screen.
                        GoToVehicleInformation -> navController.navigateTo(Destination.VehicleInfoRoutes.graphRoot)
                        GoToManageYourLambo -> navController.navigateTo(Destination.ValueYourLamboRoutes.graphRoot)
                        GoToDiscoverMore -> navController.navigateTo(Destination.VehicleInfoRoutes.yourConfigurationScreen)
                        GoToMediaGallery -> navController.navigateTo(Destination.MediaGalleryRoutes.graphRoot)
                        GoToVideo -> navController.navigateTo(Destination.MediaPlayerRoutes.videoPlayer)
                        is GoToImagePreview -> {
                            // Edit mode is switched off on the activity-scoped model before
                            // navigating, so the preview opened from home starts with editing
                            // disabled.
                            model.isEditEnabled(false)
                            // The preview data is serialized with kotlinx Json, so its type must
                            // be serializable or this call throws at runtime.
                            val photoPreviewInfoString =
                                Json.encodeToString(navigationAction.photoPreviewData)
                            // Uri.encode escapes JSON's reserved characters so the payload
                            // survives as one route segment; for example {"a":1} becomes
                            // %7B%22a%22%3A1%7D. If the graph root route had no {photoPreviewInfo}
                            // placeholder, replace would leave the route unchanged and the data
                            // would be lost.
                            navController.navigate(
                                Destination.PhotoPreviewRoutes.graphRoot.route.replace(
                                    "{photoPreviewInfo}",
                                    Uri.encode(photoPreviewInfoString)
                                )
                            )
                        }

                        // The notifications screen is registered below in this graph and shares
                        // its view model with the vehicle notifications screen.
                        GoToNotifications -> navController.navigateTo(notificationsScreen)

                        GoToRecordMemory -> navController.navigateTo(Destination.MemoriesRoutes.recordNewMemoryScreen)

                        is GoToEventDetail -> {
                            // Event and news details use different Beyond routes but the same ID
                            // argument, filled with the id carried by the action.
                            val route = Destination.BeyondRoutes.dynamicEventsScreen.withArgument(
                                NavArgument.ID,
                                navigationAction.eventId
                            )
                            navController.navigate(route)
                        }

                        is GoToNewsDetail -> {
                            val route = Destination.BeyondRoutes.dynamicNewsScreen.withArgument(
                                NavArgument.ID,
                                navigationAction.newsId
                            )
                            navController.navigate(route)
                        }

                        is GoToVehicleDetail -> {
                            // Data is pushed into the activity-scoped view model first, so the
                            // fetch is already under way when the model detail screen composes.
                            detailsViewModel.updateDataAndFetchDetails(navigationAction.modelType)
                            navController.navigateTo(Destination.BeyondRoutes.modelDetail)
                        }

                        HomePageActions.Navigation.GoToCarHistory -> navController.navigateTo(
                            Destination.CarHistoryRoutes.graphRoot
                        )

                        is HomePageActions.Navigation.GoToChangelogDetail -> {
                            // Unlike the string routes around it, this navigates with a route
                            // object carrying the changelog list, so that list must be
                            // serializable for the type-safe navigation call.
                            navController.navigate(
                                Destination.ProfileRoutes.ChangelogDetailRoute(navigationAction.changelogList)
                            )
                        }

                        // Opens the VTS first activation graph, the same target the controls
                        // screen uses for its first activation callback.
                        HomePageActions.Navigation.GoToFirstActivationVts -> navController.navigateTo(
                            Destination.VtsFirstActivationRoutes.graphRoot
                        )

                        is HomePageActions.Navigation.OnGoToPushNotificationLanding -> {
                            // isVehicleConnected is read from the repository's current StateFlow
                            // value at click time, not collected; it is true only when a connected
                            // vehicle state exists and its isPaired is true, so a null state
                            // counts as not connected. Unlike the notification screens, no vin is
                            // passed from here.
                            navController.navigateToLandingPage(
                                landingPage = navigationAction.landingPage,
                                contentId = navigationAction.contentId,
                                isVehicleConnected = connectivityRepository.connectedVehicleStateFlow.value?.isPaired == true,
                                serviceId = navigationAction.serviceId,
                                title = navigationAction.title,
                                notificationId = navigationAction.notificationId
                            )
                        }

                        HomePageActions.Navigation.GoToSeePinScreen -> {
                            // The pin flow source placeholder is set to "homepage"; the VTS status
                            // screen fills the same route with "vts" so the pin screen can tell
                            // the two entry points apart.
                            navController.navigate(
                                Destination.PinSettingsRoutes.seePinScreen.route.replace(
                                    "{pinSettingsFlowSrcArg}",
                                    "homepage"
                                )
                            )
                        }

                        // Opens the generic CMS screen with no argument, so which content it shows
                        // is not carried in the route.
                        HomePageActions.Navigation.GoToCmsContent -> {
                            navController.navigateTo(Destination.BeyondRoutes.genericCms)
                        }

                        // Prospect actions from here down open garage and demo flows from the
                        // prospect dashboard.
                        HomePageActions.Navigation.OnProspectDashboardGoToDemoExperience -> navController.navigateTo(
                            Destination.DemoExperienceRoutes.graphRoot
                        )

                        HomePageActions.Navigation.GoToAddVehicle -> navController.navigateTo(Destination.GarageRoutes.AddVehicle.graphRoot)

                        HomePageActions.Navigation.GoToImportConfiguration -> {
                            // substringBefore("?") drops the query part of the route template; for
                            // a template such as "a?x={x}" basePath is "a", and a template without
                            // "?" is returned whole.
                            val basePath =
                                Destination.GarageRoutes.importConfiguration.route.substringBefore("?")
                            // The query is rebuilt by hand with only isFromProspectDashboard=true,
                            // so any other query argument in the template is left out.
                            navController.navigate("$basePath?isFromProspectDashboard=true")
                        }

                        is HomePageActions.Navigation.GoToWebView -> {
                            // The URL is percent-encoded first so its own "/", "?" and "&" do not
                            // break route parsing when placed into the web view route.
                            val encodedUrl = Uri.encode(navigationAction.url)
                            navController.navigate(
                                Destination.GenericRoutes.webView.withUrlArgument(
                                    NavArgument.Url,
                                    encodedUrl
                                )
                            )
                        }
                        is HomePageActions.Navigation.GoToConfigurationDetails -> {
                            // The domain vehicle is mapped to the UI model before serializing, so
                            // the destination receives GarageVehicleUI JSON rather than the
                            // action's own vehicle type.
                            val garageVehicleUI: GarageVehicleUI =
                                navigationAction.vehicle.toGarageVehicleUI()
                            val jsonArg = Json.encodeToString(garageVehicleUI)
                            // Both placeholders are filled by string replacement; the vehicle JSON
                            // is URI-encoded while the flag is inserted as the literal "true".
                            navController.navigate(
                                Destination.GarageRoutes.carConfigurationRequest.route
                                    .replace("{garageVehicle}", Uri.encode(jsonArg))
                                    .replace("{isFromProspectDashboard}", "true")
                            )
                        }

                        is HomePageActions.Navigation.OnSendToDealer -> {
                            // Same mapping and serialization as the configuration branch, but this
                            // route takes its values as query parameters rather than path
                            // placeholders.
                            val garageVehicleUI: GarageVehicleUI =
                                navigationAction.vehicle.toGarageVehicleUI()
                            val jsonArg = Json.encodeToString(garageVehicleUI)

                            // The query template is stripped so the query string on the next line
                            // is the only one; for a route "s?garageVehicle={g}" basePath is "s".
                            val basePath =
                                Destination.GarageRoutes.sendToDealerScreen.route.substringBefore("?")
                            // The encoded JSON is needed here too, since an unescaped "&" or "="
                            // inside the vehicle data would split the query into wrong parameters.
                            navController.navigate("$basePath?garageVehicle=${Uri.encode(jsonArg)}&isFromProspectDashboard=true")
                        }
                    }
                }
            )
        }
    }
}

/**
 * Registers the vehicle inspect screen and maps its actions to contact, car finder, car history,
 * booking and appointment routes.
 */
private fun NavGraphBuilder.vsrInspectScreen(navController: NavController) {
    composable(route = Destination.AuthenticatedRoutes.vsrInspectScreen.route) { backStackEntry ->
        val activity = LocalActivity.current as ComponentActivity

        // The opportunity view model comes from the activity store, so the inspect screen shares
        // it with any other destination that asks the activity for GenericOpportunityViewModel.
        val model = koinViewModel<GenericOpportunityViewModel>(viewModelStoreOwner = activity)

        // isDarkMode is true only when the ID argument is exactly "light"; a missing argument or
        // any other value gives false, and this value is what is passed as isLight.
        val isDarkMode = backStackEntry.arguments?.getString(NavArgument.ID.argument) == "light"
        // Car finder and car history are opened at specific screens here, while home opens their
        // graph roots.
        InspectScreenRoot(
            genericOpportunityViewModel = model,
            isLight = isDarkMode,
            onNavigation = {
                when (it) {
                    InspectScreenActions.Navigation.OnBackClick -> navController.back()
                    InspectScreenActions.Navigation.OnContactSaleClick -> navController.navigateTo(
                        Destination.ContactAndHelpRoutes.graphRoot
                    )

                    InspectScreenActions.Navigation.GoToCarFinder -> navController.navigateTo(
                        Destination.CarFinderRoutes.carFinderScreen
                    )

                    InspectScreenActions.Navigation.GoToCarHistory -> navController.navigateTo(
                        Destination.CarHistoryRoutes.carHistoryScreen
                    )

                    InspectScreenActions.Navigation.OnBookAnAppointmentClick -> navController.navigateTo(
                        Destination.BeyondRoutes.genericOpportunity
                    )

                    // The ID argument carries the literal "show_choose_service" instead of a
                    // numeric id.
                    InspectScreenActions.Navigation.OnBookEventClick -> navController.navigate(
                        Destination.BeyondRoutes.bookEvent.withArgument(
                            NavArgument.ID,
                            "show_choose_service"
                        )
                    )

                    is InspectScreenActions.Navigation.GoToAppointmentDetails -> {
                        // The opportunity id is inserted into {appointmentData} as it is, without
                        // URI encoding, so characters reserved in routes would change how the
                        // route is parsed.
                        navController.navigate(
                            Destination.ContactAndHelpRoutes.appointmentDetails.route.replace("{appointmentData}", it.opportunityId)
                        )
                    }

                    InspectScreenActions.Navigation.GoToBookAnAppointmentScreen -> navController.navigateTo(
                        Destination.ContactAndHelpRoutes.bookAnAppointment
                    )
                }
            }
        )
    }
}

/**
 * Registers the dashboard editor, whose only callback returns to home.
 */
private fun NavGraphBuilder.editDashboardScreen(navController: NavController) {
    composable(route = Destination.AuthenticatedRoutes.editDashboard.route) { backStackEntry ->
        EditDashboardScreenRoot {
            // Home replaces the editor and the home below it.
            navController.navigateToAndPopUpTo(homePage, graphRoot, inclusive = false)
        }
    }
}

/**
 * Registers the trip experience hub; every callback except back opens the start screen of another
 * feature graph, and trip statistics stays inside this graph.
 */
private fun NavGraphBuilder.experienceScreen(navController: NavController) {
    composable(route = experience.route) { backStackEntry ->
        ExperienceScreenRoot(
            onGoToTripStatistics = { navController.navigateTo(tripStatistics) },
            onMemoriesClick = { navController.navigateTo(Destination.MemoriesRoutes.graphRoot) },
            onTelemetriesClick = { navController.navigateTo(Destination.TelemetriesRoutes.graphRoot) },
            onGoToDashcamClick = { navController.navigateTo(Destination.DashcamRoutes.graphRoot) },
            onGoToBoardDiariesClick = { navController.navigateTo(Destination.BoardDiariesRoutes.graphRoot) },
            onGoToMediaGallery = { navController.navigateTo(Destination.MediaGalleryRoutes.graphRoot) },
            onGoToGetOnTrackClick = { navController.navigateTo(Destination.GetOnTrackRoutes.graphRoot) },
            onBack = { navController.back() },
        )
    }
}

/**
 * Trip statistics has one exit, back, which returns to the experience screen that opened it.
 */
private fun NavGraphBuilder.tripStatisticsScreen(navController: NavController) {
    composable(route = tripStatistics.route) { backStackEntry ->
        TripStatisticsScreenRoot(
            onBack = { navController.back() },
        )
    }
}

/**
 * Registers the vehicle controls screen, the widest set of callbacks here; most open sibling
 * screens of this graph, others fill argument routes for manuals, pin settings, legal terms and
 * available services. onNavigateToPilopaStart opens the tutorial route, while
 * onNavigateToPilopaService opens pilopaStart.
 */
private fun NavGraphBuilder.controlsScreen(navController: NavController) {
    composable(route = controls.route) { backStackEntry ->
        ControlsScreenRoot(
            onBackClick = { navController.back() },
            onNavigateToVTSStatus = { navController.navigateTo(vtsStatus) },
            onNavigateToVtsFirstActivation = { navController.navigateTo(Destination.VtsFirstActivationRoutes.graphRoot) },
            onNavigateToAlertsMap = { navController.navigateTo(alertsMap) },
            onNavigateToRoutine = { navController.navigateTo(routine) },
            onNavigateToRemoteClima = { navController.navigateTo(remoteClima) },
            onNavigateToBatteryDetails = {
                navController.navigateTo(rechargeBattery)
            },
            onNavigateToRemoteCharging = {
                navController.navigateTo(remoteCharging)
            },
            onNavigateToPilopaStart = {
                navController.navigateTo(pilopaTutorial)
            },
            onNavigateToPilopaService = {
                navController.navigateTo(pilopaStart)
            },
            onNavigateToPinSettings = {
                navController.navigate(
                    Destination.PinSettingsRoutes.pinSettingsScreen.route.replace(
                        "{pinSettingsFlowSrcArg}",
                        "vehicle_settings"
                    )
                )
            },
            onNavigateToDeactivation = {
                navController.navigateTo(disconnect)
            },
            onNavigateToPhoto360 = { vin ->
                navController.navigate(
                    Destination.ManualsRoutes.photo360Screen.withArgument(
                        NavArgument.ID,
                        vin
                    )
                )
            },
            onNavigateToManualDetail = { manualId ->
                navController.navigate(
                    Destination.ManualsRoutes.manualDetail.withArgument(
                        NavArgument.ID,
                        manualId
                    )
                )
            },
            onNavigateToSmartGuideDetail = { manualId ->
                navController.navigate(
                    Destination.ManualsRoutes.smartGuideDetail.withArgument(
                        NavArgument.ID,
                        manualId
                    )
                )
            },
            onNavigateToManualsSearch = {
                navController.navigateTo(Destination.ManualsRoutes.manualsSearchScreen)
            },
            onNavigateToAvailableServices = {
                navController.navigate(
                    Destination.AuthenticatedRoutes.availableServices.route.replace("{availableServicesArg}", "controls")
                )
            },
            onNavigateToMarketplace = {navController.navigate(Destination.MarketplaceRoutes.graphRoot.route)},
            onNavigateToContactAndHelp = {
                navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
            },
            onNavigateToTermsAndConditions = {
                navController.navigate(
                    Destination.GenericRoutes.legalTerms.route.replace("{legalTermsFlowSrcArg}", "vehicle_settings")
                )
            },
            onNavigateToSendRequest = {
                val basePath = Destination.ContactAndHelpRoutes.sendRequest.route.substringBefore("?")
                navController.navigate(basePath)
            },
            onNavigateToVtsPending = { navController.navigateTo(Destination.AuthenticatedRoutes.vtsPending) }
        )
    }
}

/**
 * Registers the available services screen; the controls screen fills its argument with "controls"
 * and the value is passed through as the screen's flow.
 */
private fun NavGraphBuilder.availableServices(navController: NavController) {
    composable(
        route = Destination.AuthenticatedRoutes.availableServices.route,
        arguments = listOf(
            navArgument("availableServicesArg") {
                // Declared nullable with a null default, so entering without the argument gives
                // null instead of a route match failure.
                type = NavType.StringType
                defaultValue = null
                nullable = true
            }
        )
    ) { backstackEntry ->
        val availableServicesNavArg = backstackEntry.arguments?.getString("availableServicesArg")
        // The when has one branch, so OnBack is the only navigation this screen can trigger.
        AvailableServicesScreenRoot(
            flow = availableServicesNavArg,
            onNavigation = {
                when(it) {
                    AvailableServicesActions.Navigation.OnBack -> navController.back()
                }
            }
        )
    }
}

/**
 * Registers the deactivation screen; both leaving paths, back and agreeing, pop back to the
 * existing home entry the same way, while customer care pushes the contact graph on top.
 */
private fun NavGraphBuilder.disconnect(navController: NavController) {
    composable(route = disconnect.route) { backStackEntry ->
        DisconnectScreenRoot(
            onBack = {
                navController.navigateToAndPopUpTo(
                    homePage,
                    graphRoot,
                    inclusive = false
                )
            },
            customerCare = { navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot) },
            onAgreePress = {
                navController.navigateToAndPopUpTo(
                    homePage,
                    graphRoot,
                    inclusive = false
                )
            },
        )
    }
}

/**
 * Registers the alerts map, which can only go back or open the contact and help graph.
 */
private fun NavGraphBuilder.alertsMapScreen(navController: NavController) {
    composable(route = alertsMap.route) { backStackEntry ->
        AlertsMapScreen(
            goToContactCenter = { navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot) },
            onBack = { navController.back() }
        )
    }
}

/**
 * Registers the VTS status screen; it shares one VtsViewModel with the certificate and your-data
 * screens, which resolve it the same way.
 */
private fun NavGraphBuilder.vtsStatusScreen(navController: NavController) {
    composable(route = vtsStatus.route) { entry ->
        // Share the view model with the parent graph entry while that entry is still alive
        val parentRoute = entry.destination.parent?.route
        // parentRoute is graphRoot for destinations built inside authenticatedGraph; the null
        // branch only applies if this builder is used at a graph's top level.
        val vtsViewModel: VtsViewModel = if (parentRoute != null) {
            // remember keyed on entry looks the parent entry up once per back-stack entry instead
            // of on every recomposition; getBackStackEntry throws if no entry with that route is
            // on the back stack.
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            // A DESTROYED parent can no longer own view models, so the current composition's
            // owner, normally this destination's own entry, is used instead and the instance is no
            // longer shared.
            val owner = if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                LocalViewModelStoreOwner.current
                    ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            } else {
                parentEntry
            }
            // With the parent entry as owner, status, certificate and your-data all receive the
            // same VtsViewModel, so data loaded on one screen is visible on the others.
            koinViewModel<VtsViewModel>(viewModelStoreOwner = owner)
        } else {
            // No parent graph: the view model is scoped to the default owner and not shared.
            koinViewModel<VtsViewModel>()
        }

        // The view model is passed in explicitly so the screen uses the shared instance rather
        // than resolving its own.
        VtsStatusScreenRoot(
            onNavigation = { action ->
                when (action) {
                    VtsStatusActions.Navigation.GoBack -> navController.back()
                    VtsStatusActions.Navigation.GoToYourData -> navController.navigateTo(
                        Destination.AuthenticatedRoutes.yourData
                    )
                    // Privacy and terms reuse the generic legal route, here with the VTS-specific
                    // document ids.
                    VtsStatusActions.Navigation.GoToPrivacyPolicy -> navController.navigate(
                        Destination.GenericRoutes.termsAndPrivacy.withArgument(NavArgument.LEGAL_DOCUMENT_TYPE_ID, VTS_PRIVACY.id)
                    )
                    VtsStatusActions.Navigation.GoToTermsCondition -> navController.navigate(
                        Destination.GenericRoutes.termsAndPrivacy.withArgument(NavArgument.LEGAL_DOCUMENT_TYPE_ID, VTS_TERMS.id)
                    )
                    VtsStatusActions.Navigation.GoToCertificatePage -> navController.navigateTo(
                        Destination.AuthenticatedRoutes.vtsCertificate)

                    // Same pin screen route as from home, with "vts" as the flow source.
                    VtsStatusActions.Navigation.GoToSeePinScreen -> {
                        navController.navigate(
                            Destination.PinSettingsRoutes.seePinScreen.route.replace("{pinSettingsFlowSrcArg}", "vts")
                        )
                    }

                    VtsStatusActions.Navigation.GotoContactCenter -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.main)
                    }
                    VtsStatusActions.Navigation.GoToDealershipsScreen -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.dealerships)
                    }
                }
            },
            vtsViewModel = vtsViewModel
        )
    }
}

/**
 * Registers the VTS pending screen; unlike the other VTS screens it resolves its own view model.
 */
private fun NavGraphBuilder.vtsPendingScreen(navController: NavController) {
    composable(Destination.AuthenticatedRoutes.vtsPending.route) { entry ->
        val vtsPendingViewModel = koinViewModel<VTSPendingViewModel>()
        VTSPendingScreenRoot(viewModel = vtsPendingViewModel) { action ->
            when(action) {
                VTSPendingScreenActions.Navigation.GoBack -> navController.back()
                VTSPendingScreenActions.Navigation.GoToCustomerCare -> navController.navigateTo(Destination.ContactAndHelpRoutes.main)
            }
        }
    }
}

/**
 * Registers the certificate PDF viewer, sharing VtsViewModel with the status screen through the
 * parent graph entry.
 */
private fun NavGraphBuilder.certificatePdfViewerScreen(navController: NavController) {
    composable(route = vtsCertificate.route) {entry ->
        val parentRoute = entry.destination.parent?.route
        // Same owner selection as vtsStatusScreen: parent entry while alive, otherwise the local
        // owner, and an error if there is none.
        val vtsViewModel: VtsViewModel = if (parentRoute != null) {
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            val owner = if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                LocalViewModelStoreOwner.current
                    ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            } else {
                parentEntry
            }
            koinViewModel<VtsViewModel>(viewModelStoreOwner = owner)
        } else {
            koinViewModel<VtsViewModel>()
        }

        // The viewer gets the shared instance, so it can show certificate data the status screen
        // already holds in it.
        CertificatePdfViewerScreenRoot(
            onGoBackClick = {
                navController.back()
            },
            viewModel = vtsViewModel
        )
    }
}

/**
 * Registers the routine screen, which links to remote clima and remote charging, both siblings in
 * this graph.
 */
private fun NavGraphBuilder.routineScreen(navController: NavController) {
    composable(route = Destination.AuthenticatedRoutes.routine.route) {
        RoutineScreenRoot(
            onGoBack = { navController.back() },
            onRemoteClimaClick = { navController.navigateTo(Destination.AuthenticatedRoutes.remoteClima) },
            onRemoteChargingClick = { navController.navigateTo(Destination.AuthenticatedRoutes.remoteCharging) }
        )
    }
}

/**
 * Registers the your-data screen, the third consumer of the shared VtsViewModel.
 */
private fun NavGraphBuilder.yourDataScreen(navController: NavController) {
    composable(route = yourData.route) {entry ->
        val parentRoute = entry.destination.parent?.route
        // Owner selection matches the status and certificate screens, so all three read one
        // instance while the graph entry is alive.
        val vtsViewModel: VtsViewModel = if (parentRoute != null) {
            val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
            val owner = if (parentEntry.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                LocalViewModelStoreOwner.current
                    ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            } else {
                parentEntry
            }
            koinViewModel<VtsViewModel>(viewModelStoreOwner = owner)
        } else {
            koinViewModel<VtsViewModel>()
        }

        YourDataScreenRoot(
            onBack = { navController.back() },
            vtsViewModel = vtsViewModel
        )
    }
}

/**
 * Public, unlike most builders here, so it can also be called from outside this file.
 */
fun NavGraphBuilder.remoteClimaScreen(navController: NavController) {
    composable(route = remoteClima.route) {
        RemoteClimaScreenRoot(
            onGoToContactCenter = { navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot) },
            onBack = { navController.back() }
        )
    }
}

/**
 * Registers battery details; its routines callback opens the remote charging screen, not the
 * routine screen.
 */
private fun NavGraphBuilder.batteryDetailsScreen(navController: NavController) {
    composable(route = rechargeBattery.route) {
        BatteryDetailsScreenRoot(
            onGoBackClick = { navController.back() },
            onRoutinesClick = { navController.navigateTo(remoteCharging) },
            onGoToContactCenter = { navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot) }
        )
    }
}

/**
 * Registers remote charging, reachable from controls, routine and battery details.
 */
private fun NavGraphBuilder.remoteBatteryScreen(navController: NavController) {
    composable(route = remoteCharging.route) {
        RemoteBatteryScreenRoot(
            onGoBackClick = { navController.back() },
            onGoToContactCenter = { navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot) },
        )
    }
}

/**
 * Registers the parking assistant tutorial intro, which may hand control back to PilopaActivity on
 * back.
 */
fun NavGraphBuilder.pilopaTutorialIntroScreen(navController: NavController) {
    composable(route = pilopaTutorial.route) {
        val context = LocalContext.current
        // Resolved with the default owner, so this is the instance scoped to this destination's
        // entry.
        val viewModel = koinViewModel<MainActivityViewModel>()
        // Collected as state so the onBack lambda reads the latest flag value at the moment back
        // is pressed.
        val returnToPilopa = viewModel.shouldReturnToPilopa.collectAsState()
        PilopaTutorialIntroScreenRoot(
            onBack = {
                if (returnToPilopa.value) {
                    // The flag is cleared before leaving, so a later back from this screen does
                    // not launch the activity again.
                    viewModel.setReturnToPilopa(false)
                    navController.back()
                    // Popping first and then starting PilopaActivity leaves the graph one entry
                    // shorter underneath the new activity.
                    context.startActivity(Intent(context, PilopaActivity::class.java))
                } else {
                    navController.back()
                }
            },
            onExitParkingTutorial = {
                navController.navigate(stories.withArgument(NavArgument.PilopaTutorialType, PilopaTutorialType.ExitParking))
            },
            onEnterParkingTutorial = {
                navController.navigate(stories.withArgument(NavArgument.PilopaTutorialType, PilopaTutorialType.EnterParking))
            }
        )
    }
}

/**
 * Registers the parking assistant start screen; show tutorial pushes the tutorial intro on top of
 * it.
 */
fun NavGraphBuilder.pilopaStartScreen(navController: NavController) {
    composable(route = pilopaStart.route) {
        PilopaStartScreenRoot(
            onBack = { navController.back() },
            onShowTutorial = { navController.navigateTo(pilopaTutorial) }
        )
    }
}

/**
 * Registers the tutorial stories screen and parses its tutorial type argument from the route.
 */
fun NavGraphBuilder.pilopaTutorialStoriesScreen(navController: NavController) {
    composable(route = stories.route) { backStackEntry ->
        val pilopaTutorial = backStackEntry.arguments?.getString(NavArgument.PilopaTutorialType.argument)?.let {
            when (it) {
                PilopaTutorialType.ExitParking.argument -> PilopaTutorialType.ExitParking
                PilopaTutorialType.EnterParking.argument -> PilopaTutorialType.EnterParking
                else -> PilopaTutorialType.ExitParking
            }
        } ?: PilopaTutorialType.ExitParking
        // The one navigation action, OnBack, just pops this screen.
        PilopaTutorialStoriesScreenRoot(
            pilopaTutorialType = pilopaTutorial,
            onNavigation = {
                when(it) {
                    PilopaTutorialStoriesActions.Navigation.OnBack -> navController.back()
                }
            }
        )
    }
}

/**
 * Registers the notifications list; it shares NotificationsViewModel with the vehicle
 * notifications screen through the parent graph entry.
 */
private fun NavGraphBuilder.notificationsScreen(navController: NavController) {
    composable(route = notificationsScreen.route) {
        // The repository is injected here only to read pairing state when a notification is
        // opened.
        val connectivityRepository = koinInject<ConnectivityRepository>()
        // The owner is the parent entry while its lifecycle is not DESTROYED, else the local
        // owner, else an error, so both notification screens use one instance while the graph
        // entry is alive.
        val viewModel = koinViewModel<NotificationsViewModel>(
            viewModelStoreOwner = it.destination.parent?.route?.let { parentRoute ->
                remember(it) { navController.getBackStackEntry(parentRoute) }
            }?.takeIf { parentEntry -> parentEntry.lifecycle.currentState != Lifecycle.State.DESTROYED }
                ?: LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        )
        // The shared view model is passed in explicitly so the screen and the vehicle
        // notifications screen act on the same state.
        NotificationsScreenRoot(
            viewModel = viewModel,
            onNavigation = { action ->

                when (action) {
                    NotificationsActions.Navigation.OnGoBack -> navController.back()
                    NotificationsActions.Navigation.OnGoToVehicleNotifications -> navController.navigateTo(
                        vehicleNotificationsScreen
                    )
                    is NotificationsActions.Navigation.OnGoToPushNotificationLanding -> {
                        // Unlike the home branch, this passes the notification's vin; connection
                        // is true only for a non-null paired vehicle state read at click time.
                        navController.navigateToLandingPage(
                            landingPage = action.landingPage,
                            contentId = action.contentId,
                            vin = action.vin,
                            isVehicleConnected = connectivityRepository.connectedVehicleStateFlow.value?.isPaired == true,
                            serviceId = action.serviceId,
                            title = action.title,
                            notificationId = action.notificationId
                        )
                    }
                }
            }
        )
    }
}

/**
 * Registers vehicle notifications, opened from the notifications list and sharing its view model.
 */
private fun NavGraphBuilder.vehicleNotificationsScreen(navController: NavController) {
    composable(route = vehicleNotificationsScreen.route) {
        val connectivityRepository = koinInject<ConnectivityRepository>()
        // Same owner chain as the notifications screen, so both read one NotificationsViewModel
        // from the graph entry.
        val viewModel = koinViewModel<NotificationsViewModel>(
            viewModelStoreOwner = it.destination.parent?.route?.let { parentRoute ->
                remember(it) { navController.getBackStackEntry(parentRoute) }
            }?.takeIf { parentEntry -> parentEntry.lifecycle.currentState != Lifecycle.State.DESTROYED }
                ?: LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        )
        VehicleNotificationsScreenRoot(
            viewModel = viewModel,
            onNavigation = { onNavigation ->
                when (onNavigation) {
                    VehicleNotificationsActions.Navigation.OnGoBack -> navController.back()
                    is VehicleNotificationsActions.Navigation.OnGoToPushNotificationLanding -> {
                        // Same landing call as the notifications list, including vin and the
                        // click-time pairing check.
                        navController.navigateToLandingPage(
                            landingPage = onNavigation.landingPage,
                            contentId = onNavigation.contentId,
                            vin = onNavigation.vin,
                            isVehicleConnected = connectivityRepository.connectedVehicleStateFlow.value?.isPaired == true,
                            serviceId = onNavigation.serviceId,
                            title = onNavigation.title,
                            notificationId = onNavigation.notificationId
                        )
                    }
                }
            }
        )
    }
}
