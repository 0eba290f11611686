/*
 * Registers the garage destinations in a nested graph and maps each screen's navigation callbacks
 * to NavController calls. Data moves between destinations in three ways: route arguments (a
 * vehicle as URL-encoded JSON, a case id, the prospect-dashboard flag, an image string), the
 * savedStateHandle of the previous entry for the tab chosen in the configurator, and view models
 * shared between entries. The prospect flag is copied from the import and send-to-dealer routes
 * into their success routes, where closeFlow reads it. The add- and remove-vehicle subgraphs sit
 * beside this graph, not inside it.
 */
package com.dorrabex.qualaza.garage.presentation.navigation

import android.net.Uri
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.globalViewModel
import com.dorrabex.qualaza.core.navigation.navigateAndSetRoot
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.navigateToAndPopUpTo
import com.dorrabex.qualaza.core.navigation.sharedViewModel
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.core.navigation.withUrlArgument
import com.dorrabex.qualaza.garage.ConfigurationHelperScreenRoot
import com.dorrabex.qualaza.garage.data.mappers.toGarageVehicle
import com.dorrabex.qualaza.garage.data.mappers.toGarageVehicleUI
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.fromStringOrNull
import com.dorrabex.qualaza.garage.presentation.AddVehicleRequestScreenRoot
import com.dorrabex.qualaza.garage.presentation.CarConfigurationRequestScreenRoot
import com.dorrabex.qualaza.garage.presentation.CarConfiguratorScreenRoot
import com.dorrabex.qualaza.garage.presentation.DealerPairingRequestScreenRoot
import com.dorrabex.qualaza.garage.presentation.GarageScreenRoot
import com.dorrabex.qualaza.garage.presentation.ImportConfigurationScreenRoot
import com.dorrabex.qualaza.garage.presentation.OnRequestSentScreenRoot
import com.dorrabex.qualaza.garage.presentation.RemoveVehicleRequestScreenRoot
import com.dorrabex.qualaza.garage.presentation.SavedVehicleStatusRoot
import com.dorrabex.qualaza.garage.presentation.SendToDealerScreenRoot
import com.dorrabex.qualaza.garage.presentation.SuccessfulAddedScreenRoot
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.CarConfigurationRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.DealerPairingRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.GarageScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.ImportConfigurationScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.SendToDealerActions
import com.dorrabex.qualaza.garage.presentation.models.GarageVehicleUI
import com.dorrabex.qualaza.garage.presentation.view_models.ImportConfigurationViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import kotlinx.serialization.json.Json

/**
 * Declared once and reused by five destinations; with the default false, a route that leaves the
 * flag out yields false, so closing leads back to the ownerships.
 */
private val isFromProspectDashboardArgument = navArgument(Destination.GarageRoutes.IS_PROSPECT_DASHBOARD_ARG) {
    type = NavType.BoolType
    defaultValue = false
}

/**
 * The garage graph opens on the ownerships. The view models that the ownerships hand a vehicle to
 * before navigating (requests, send to dealer, saved vehicle status) are shared through the graph's
 * back stack entry; the import view model is the activity's, as the QR scanner fills it.
 */
fun NavGraphBuilder.garageNavGraph(navController: NavController) {
    // Navigating to graphRoot lands on the ownerships as start destination, and each destination
    // below is a child of this graph.
    navigation(
        startDestination = Destination.GarageRoutes.ownerships.route,
        route = Destination.GarageRoutes.graphRoot.route
    ) {
        // The order of these calls does not change routing: destinations match by route, and the
        // start destination is fixed above.
        ownerships(navController)
        carConfigurator(navController)
        importConfiguration(navController)
        configurationHelper(navController)
        successfulAdded(navController)
        sendToDealer(navController)
        requestSent(navController)
        addVehicleRequest(navController)
        removeVehicleRequest(navController)
        carConfigurationRequest(navController)
        dealerPairingRequest(navController)
        savedVehicleStatus(navController)
    }
    // Registered on the outer builder, beside the garage graph; the ownerships reach them through
    // their own graphRoot routes.
    addVehicleSubGraph(navController)
    removeVehicleSubGraph(navController)
}

/**
 * Used by the ownerships, the car configuration request and the saved vehicle status screens; the
 * URL goes in through withUrlArgument rather than a plain string replace.
 */
private fun NavController.goToWebView(url: String) =
    navigate(Destination.GenericRoutes.webView.withUrlArgument(NavArgument.Url, url))

/**
 * Each customer care action in this graph leaves the garage for the contact and help graph through
 * here.
 */
private fun NavController.goToCustomerCare() = navigateTo(Destination.ContactAndHelpRoutes.graphRoot)

/**
 * Closing a flow opened from the prospect dashboard goes back home; otherwise to the ownerships.
 */
private fun NavController.closeFlow(isFromProspectDashboard: Boolean) =
    if (isFromProspectDashboard) {
        // Only successfulAdded and requestSent close this way, each with the flag read from its
        // own route.
        navigateAndSetRoot(Destination.AuthenticatedRoutes.homePage)
    } else {
        // The ownerships route is passed both as the target and as the pop-up point.
        navigateToAndPopUpTo(Destination.GarageRoutes.ownerships, Destination.GarageRoutes.ownerships)
    }

/**
 * A missing arguments bundle also counts as false, matching the argument's default.
 */
private fun NavBackStackEntry.isFromProspectDashboard() =
    arguments?.getBoolean(Destination.GarageRoutes.IS_PROSPECT_DASHBOARD_ARG) ?: false

/**
 * The vehicle travels as the JSON of its UI model, as the home page sends it.
 */
private fun NavBackStackEntry.garageVehicleArgument(name: String): GarageVehicle? =
    arguments?.getString(name)?.takeIf { it.startsWith("{") }
        ?.let { Json.decodeFromString<GarageVehicleUI>(it).toGarageVehicle() }

/**
 * The UI model is turned into JSON and then passed through Uri.encode, because JSON braces,
 * quotes, slashes and ampersands would otherwise break the route. garageVehicleArgument reverses
 * this and decodes only values starting with "{", so anything else yields a null vehicle. The flag
 * slot is set to "false" here, so flows started from the ownerships close back to them; on a route
 * without that placeholder the second replace changes nothing.
 */
private fun garageVehicleRoute(route: Destination.Route, name: String, vehicle: GarageVehicle) =
    route.route
        .replace("{$name}", Uri.encode(Json.encodeToString(vehicle.toGarageVehicleUI())))
        .replace("{${Destination.GarageRoutes.IS_PROSPECT_DASHBOARD_ARG}}", "false")

/**
 * The tab argument is nullable with a null default, so the ownerships can be opened without naming
 * a tab.
 */
private fun NavGraphBuilder.ownerships(navController: NavController) = composable(
    route = Destination.GarageRoutes.ownerships.route,
    arguments = listOf(navArgument(NavArgument.GARAGE_TAB.argument) {
        type = NavType.StringType
        nullable = true
        defaultValue = null
    })
) { backStackEntry ->
    // A tab handed back by a later screen (the configurator, the web view) wins over the route's.
    val selectedTab = backStackEntry.savedStateHandle.get<String>(NavArgument.GARAGE_TAB.argument)?.fromStringOrNull()
        ?: backStackEntry.arguments?.getString(NavArgument.GARAGE_TAB.argument)?.fromStringOrNull()
    // A null from either tab lookup falls through to the next source and finally to the default
    // tab; the handed-back value is read, not removed, so it stays on this entry for later
    // recompositions. onNavigation is remembered with navController as key, so the screen keeps
    // the same callback until the controller changes.
    GarageScreenRoot(
        viewModel = backStackEntry.sharedViewModel(navController),
        webViewViewModel = globalViewModel<WebViewViewModel>(),
        sendToDealerViewModel = backStackEntry.sharedViewModel(navController),
        addVehicleRequestViewModel = backStackEntry.sharedViewModel(navController),
        removeVehicleRequestViewModel = backStackEntry.sharedViewModel(navController),
        carConfigurationRequestViewModel = backStackEntry.sharedViewModel(navController),
        dealerPairingRequestViewModel = backStackEntry.sharedViewModel(navController),
        savedVehicleStatusViewModel = backStackEntry.sharedViewModel(navController),
        selectedTab = selectedTab ?: GarageTab.MY_LAMBO,
        onNavigation = remember(navController) {
            { navigation: GarageScreenActions.Navigation ->
                when (navigation) {
                    // Vehicle actions build their route with garageVehicleRoute, case-id actions
                    // fill NavArgument.ID through withArgument, and the rest go to fixed routes,
                    // several of them outside the garage graph.
                    GarageScreenActions.Navigation.GoBack -> navController.back()
                    // The configurator later hands the SAVED tab back to this entry through its
                    // savedStateHandle.
                    GarageScreenActions.Navigation.GoToCarConfigurator ->
                        navController.navigateTo(Destination.GarageRoutes.carConfigurator)
                    is GarageScreenActions.Navigation.GoToConfigurationDetails -> navController.navigate(
                        garageVehicleRoute(
                            Destination.GarageRoutes.carConfigurationRequest,
                            Destination.GarageRoutes.CAR_CONFIGURATION_REQUEST_ARGUMENT_NAME,
                            navigation.vehicle
                        )
                    )
                    is GarageScreenActions.Navigation.OnGoToSavedVehicleStatus ->
                        navController.navigateTo(Destination.GarageRoutes.savedVehicleStatus)
                    is GarageScreenActions.Navigation.GoToDealerPairingRequest -> navController.navigate(
                        Destination.GarageRoutes.dealerPairingRequest.withArgument(NavArgument.ID, navigation.caseId)
                    )
                    is GarageScreenActions.Navigation.GoToAddVehicleRequest -> navController.navigate(
                        Destination.GarageRoutes.addVehicleRequest.withArgument(NavArgument.ID, navigation.caseId)
                    )
                    is GarageScreenActions.Navigation.GoToRemoveVehicleRequest -> navController.navigate(
                        Destination.GarageRoutes.removeVehicleRequest.withArgument(NavArgument.ID, navigation.caseId)
                    )
                    is GarageScreenActions.Navigation.GoToWebView -> navController.goToWebView(navigation.url)
                    is GarageScreenActions.Navigation.GoToSendToDealer -> navController.navigate(
                        garageVehicleRoute(
                            Destination.GarageRoutes.sendToDealerScreen,
                            Destination.GarageRoutes.SEND_TO_DEALER_ARGUMENT_NAME,
                            navigation.vehicle
                        )
                    )
                    // Leaves the garage for the demo experience graph.
                    GarageScreenActions.Navigation.GoToDemoExperience ->
                        navController.navigateTo(Destination.DemoExperienceRoutes.graphRoot)
                    GarageScreenActions.Navigation.GoToDealerPairing ->
                        navController.navigateTo(Destination.PairingRoutes.dealerPairingScreen)
                    // Without the query part no pairing code reaches the manual pairing screen.
                    GarageScreenActions.Navigation.GoToManualPairing ->
                        navController.navigate(Destination.PairingRoutes.manualPairingScreen.route.substringBefore("?"))
                    // substringBefore("?") drops any query part of the import route template, so
                    // the prospect flag takes its default false; a template without "?" is used
                    // whole.
                    GarageScreenActions.Navigation.GoToImportConfiguration ->
                        navController.navigate(Destination.GarageRoutes.importConfiguration.route.substringBefore("?"))
                    GarageScreenActions.Navigation.GoToAddVehicle ->
                        navController.navigateTo(Destination.GarageRoutes.AddVehicle.graphRoot)
                    GarageScreenActions.Navigation.GoToValueYourLambo ->
                        navController.navigateTo(Destination.ValueYourLamboRoutes.graphRoot)
                    GarageScreenActions.Navigation.GoToRemoveVehicle ->
                        navController.navigateTo(Destination.GarageRoutes.RemoveVehicle.graphRoot)
                }
            }
        }
    )
}

private fun NavGraphBuilder.carConfigurator(navController: NavController) = composable(
    route = Destination.GarageRoutes.carConfigurator.route
) {
    // The tab is written before back(), so the label is already in the ownerships entry's handle
    // when that screen recomposes; with no previous entry nothing is written and back() still
    // runs. The stored label is what fromStringOrNull parses on the ownerships side.
    CarConfiguratorScreenRoot(
        onBack = { navController.back() },
        onConfigurationStored = {
            // A stored configuration is a saved vehicle: the ownerships open on that tab.
            navController.previousBackStackEntry?.savedStateHandle
                ?.set(NavArgument.GARAGE_TAB.argument, GarageTab.SAVED.label)
            navController.back()
        }
    )
}

/**
 * The flag read from this route is forwarded into the success route, so a flow started on the
 * prospect dashboard also ends there.
 */
private fun NavGraphBuilder.importConfiguration(navController: NavController) = composable(
    route = Destination.GarageRoutes.importConfiguration.route,
    arguments = listOf(isFromProspectDashboardArgument)
) { backStackEntry ->
    val isFromProspectDashboard = backStackEntry.isFromProspectDashboard()
    // remember is keyed on the flag as well, so the callback uses the current value. On
    // OnCarImported the success route gets the flag as "true" or "false" and the image
    // URL-encoded; a null image becomes an empty string, which successfulAdded turns back into
    // null.
    ImportConfigurationScreenRoot(
        viewModel = globalViewModel<ImportConfigurationViewModel>(),
        onNavigation = remember(navController, isFromProspectDashboard) {
            { navigation: ImportConfigurationScreenActions.Navigation ->
                when (navigation) {
                    ImportConfigurationScreenActions.Navigation.OnBack -> navController.back()
                    // The guide is the configurationHelper destination below.
                    ImportConfigurationScreenActions.Navigation.OnOpenGuide ->
                        navController.navigateTo(Destination.GarageRoutes.configurationHelper)
                    ImportConfigurationScreenActions.Navigation.OnOpenContactAndHelp -> navController.goToCustomerCare()
                    ImportConfigurationScreenActions.Navigation.OnGoToQrScan ->
                        navController.navigateTo(Destination.GenericRoutes.qrCodeScan)
                    is ImportConfigurationScreenActions.Navigation.OnCarImported -> navController.navigate(
                        Destination.GarageRoutes.successfulAdded.route
                            .replace("{${Destination.GarageRoutes.IS_PROSPECT_DASHBOARD_ARG}}", isFromProspectDashboard.toString())
                            .replace(
                                "{${Destination.GarageRoutes.CAR_CONFIGURATION_RESPONSE_ARGUMENT_NAME}}",
                                Uri.encode(navigation.image.orEmpty())
                            )
                    )
                }
            }
        }
    )
}

private fun NavGraphBuilder.configurationHelper(navController: NavController) = composable(
    route = Destination.GarageRoutes.configurationHelper.route
) {
    ConfigurationHelperScreenRoot(
        onBack = { navController.back() },
        onCustomerCare = { navController.goToCustomerCare() }
    )
}

/**
 * The image argument is a nullable string; in this graph only importConfiguration navigates here,
 * and it always fills the slot, possibly with an empty string.
 */
private fun NavGraphBuilder.successfulAdded(navController: NavController) = composable(
    route = Destination.GarageRoutes.successfulAdded.route,
    arguments = listOf(
        isFromProspectDashboardArgument,
        navArgument(Destination.GarageRoutes.CAR_CONFIGURATION_RESPONSE_ARGUMENT_NAME) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    )
) { backStackEntry ->
    val isFromProspectDashboard = backStackEntry.isFromProspectDashboard()
    // Blank images, such as the empty string sent for a null image, reach the screen as null.
    SuccessfulAddedScreenRoot(
        image = backStackEntry.arguments?.getString(Destination.GarageRoutes.CAR_CONFIGURATION_RESPONSE_ARGUMENT_NAME)
            ?.takeIf { it.isNotBlank() },
        onClose = { navController.closeFlow(isFromProspectDashboard) },
        onContactAndHelp = { navController.goToCustomerCare() }
    )
}

/**
 * Opened from the ownerships with the vehicle JSON and the flag set to false.
 */
private fun NavGraphBuilder.sendToDealer(navController: NavController) = composable(
    route = Destination.GarageRoutes.sendToDealerScreen.route,
    arguments = listOf(
        isFromProspectDashboardArgument,
        navArgument(Destination.GarageRoutes.SEND_TO_DEALER_ARGUMENT_NAME) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    )
) { backStackEntry ->
    val isFromProspectDashboard = backStackEntry.isFromProspectDashboard()
    // The vehicle is null when its argument is missing or not JSON. requestSent asks for
    // OnRequestSentViewModel through sharedViewModel as well.
    SendToDealerScreenRoot(
        viewModel = backStackEntry.sharedViewModel(navController),
        garageVehicle = backStackEntry.garageVehicleArgument(Destination.GarageRoutes.SEND_TO_DEALER_ARGUMENT_NAME),
        onRequestSentViewModel = backStackEntry.sharedViewModel(navController),
        onNavigation = remember(navController, isFromProspectDashboard) {
            { navigation: SendToDealerActions.Navigation ->
                when (navigation) {
                    SendToDealerActions.Navigation.OnBack -> navController.back()
                    SendToDealerActions.Navigation.OnCustomerCare -> navController.goToCustomerCare()
                    // The flag is copied into the requestSent route so that its close button
                    // chooses the same place to return to.
                    SendToDealerActions.Navigation.OnSuccessfulSentToDealer -> navController.navigate(
                        Destination.GarageRoutes.requestSent.route.replace(
                            "{${Destination.GarageRoutes.IS_PROSPECT_DASHBOARD_ARG}}",
                            isFromProspectDashboard.toString()
                        )
                    )
                }
            }
        }
    )
}

private fun NavGraphBuilder.requestSent(navController: NavController) = composable(
    route = Destination.GarageRoutes.requestSent.route,
    arguments = listOf(isFromProspectDashboardArgument)
) { backStackEntry ->
    val isFromProspectDashboard = backStackEntry.isFromProspectDashboard()
    OnRequestSentScreenRoot(
        viewModel = backStackEntry.sharedViewModel(navController),
        onClose = { navController.closeFlow(isFromProspectDashboard) }
    )
}

/**
 * The case id comes from withArgument on the ownerships; a missing id reaches the screen as an
 * empty string, not null.
 */
private fun NavGraphBuilder.addVehicleRequest(navController: NavController) = composable(
    route = Destination.GarageRoutes.addVehicleRequest.route,
    arguments = listOf(NavArgument.ID.asString())
) { backStackEntry ->
    AddVehicleRequestScreenRoot(
        viewModel = backStackEntry.sharedViewModel(navController),
        caseId = backStackEntry.arguments?.getString(NavArgument.ID.argument).orEmpty(),
        onNavigation = remember(navController) {
            { navigation: AddVehicleRequestScreenActions.Navigation ->
                when (navigation) {
                    AddVehicleRequestScreenActions.Navigation.GoBack -> navController.back()
                    AddVehicleRequestScreenActions.Navigation.GoToCustomerCare -> navController.goToCustomerCare()
                }
            }
        }
    )
}

/**
 * Same shape as addVehicleRequest: the ID argument, an empty string when it is missing, and only
 * back and customer care as navigation.
 */
private fun NavGraphBuilder.removeVehicleRequest(navController: NavController) = composable(
    route = Destination.GarageRoutes.removeVehicleRequest.route,
    arguments = listOf(NavArgument.ID.asString())
) { backStackEntry ->
    RemoveVehicleRequestScreenRoot(
        viewModel = backStackEntry.sharedViewModel(navController),
        caseId = backStackEntry.arguments?.getString(NavArgument.ID.argument).orEmpty(),
        onNavigation = remember(navController) {
            { navigation: RemoveVehicleRequestScreenActions.Navigation ->
                when (navigation) {
                    RemoveVehicleRequestScreenActions.Navigation.GoBack -> navController.back()
                    RemoveVehicleRequestScreenActions.Navigation.GoToCustomerCare -> navController.goToCustomerCare()
                }
            }
        }
    )
}

/**
 * The vehicle arrives through garageVehicleRoute as in sendToDealer, and is null when absent or
 * not JSON.
 */
private fun NavGraphBuilder.carConfigurationRequest(navController: NavController) = composable(
    route = Destination.GarageRoutes.carConfigurationRequest.route,
    arguments = listOf(
        isFromProspectDashboardArgument,
        navArgument(Destination.GarageRoutes.CAR_CONFIGURATION_REQUEST_ARGUMENT_NAME) {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
    )
) { backStackEntry ->
    CarConfigurationRequestScreenRoot(
        viewModel = backStackEntry.sharedViewModel(navController),
        vehicle = backStackEntry.garageVehicleArgument(Destination.GarageRoutes.CAR_CONFIGURATION_REQUEST_ARGUMENT_NAME),
        garageViewModel = backStackEntry.sharedViewModel(navController),
        webViewViewModel = globalViewModel<WebViewViewModel>(),
        onNavigation = remember(navController) {
            { navigation: CarConfigurationRequestScreenActions.Navigation ->
                when (navigation) {
                    CarConfigurationRequestScreenActions.Navigation.GoBack -> navController.back()
                    CarConfigurationRequestScreenActions.Navigation.GoToCustomerCare -> navController.goToCustomerCare()
                    is CarConfigurationRequestScreenActions.Navigation.GoToWebView -> navController.goToWebView(navigation.url)
                }
            }
        }
    )
}

/**
 * The ID argument is passed on as requestId; a missing one becomes an empty string.
 */
private fun NavGraphBuilder.dealerPairingRequest(navController: NavController) = composable(
    route = Destination.GarageRoutes.dealerPairingRequest.route,
    arguments = listOf(NavArgument.ID.asString())
) { backStackEntry ->
    DealerPairingRequestScreenRoot(
        requestId = backStackEntry.arguments?.getString(NavArgument.ID.argument).orEmpty(),
        viewModel = backStackEntry.sharedViewModel(navController),
        onNavigation = remember(navController) {
            { navigation: DealerPairingRequestScreenActions.Navigation ->
                when (navigation) {
                    DealerPairingRequestScreenActions.Navigation.GoBack -> navController.back()
                    DealerPairingRequestScreenActions.Navigation.GoToCustomerCare -> navController.goToCustomerCare()
                }
            }
        }
    )
}

/**
 * No route arguments, so anything about the vehicle has to come from the shared view model;
 * configuration links open in the generic web view.
 */
private fun NavGraphBuilder.savedVehicleStatus(navController: NavController) = composable(
    route = Destination.GarageRoutes.savedVehicleStatus.route
) { backStackEntry ->
    SavedVehicleStatusRoot(
        viewModel = backStackEntry.sharedViewModel(navController),
        webViewViewModel = globalViewModel<WebViewViewModel>(),
        onConfiguration = { url -> navController.goToWebView(url) },
        onBack = { navController.back() }
    )
}
