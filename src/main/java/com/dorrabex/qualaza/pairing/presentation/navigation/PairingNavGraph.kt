/*
 * Registers the pairing flow as a nested navigation graph that starts on the pairing information
 * screen and holds six destinations. Each destination gets a PairingViewModel through
 * sharedViewModel on its back stack entry. It then hands its screen root a remembered callback
 * that turns that screen's navigation actions into NavController calls. Manual and QR pairing both
 * lead to the customer success screen, and dealer pairing leads to a separate dealer success
 * screen. Each success screen leaves the flow by setting a new root: the home page or, for
 * dealers, possibly the garage.
 */
package com.dorrabex.qualaza.pairing.presentation.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation

import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.backStackContains
import com.dorrabex.qualaza.core.navigation.globalViewModel
import com.dorrabex.qualaza.core.navigation.navigateAndSetRoot
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.sharedViewModel
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.pairing.presentation.DealerPairingScreenRoot
import com.dorrabex.qualaza.pairing.presentation.ManualPairingScreenRoot
import com.dorrabex.qualaza.pairing.presentation.PairingInformationScreenRoot
import com.dorrabex.qualaza.pairing.presentation.QrPairingScreenRoot
import com.dorrabex.qualaza.pairing.presentation.SuccessDealerPairingScreenRoot
import com.dorrabex.qualaza.pairing.presentation.SuccessPairingScreenRoot
import com.dorrabex.qualaza.pairing.presentation.actions.DealerPairingActions
import com.dorrabex.qualaza.pairing.presentation.actions.ManualPairingActions
import com.dorrabex.qualaza.pairing.presentation.actions.PairingInformationActions
import com.dorrabex.qualaza.pairing.presentation.actions.QrPairingActions
import com.dorrabex.qualaza.pairing.presentation.actions.SuccessPairingActions
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel

/**
 * The graph is entered through PairingRoutes.graphRoot, and startDestination must equal the route
 * that pairingInformationScreen registers, or the graph has no valid start. The order of the six
 * calls below does not change which screen opens first.
 */
fun NavGraphBuilder.pairingNavGraph(navController: NavController) = navigation (
    startDestination = Destination.PairingRoutes.pairingInformationScreen.route,
    route = Destination.PairingRoutes.graphRoot.route
){
    pairingInformationScreen(navController)
    manualPairingScreen(navController)
    qrPairingScreen(navController)
    dealerPairingScreen(navController)
    successPairingScreen(navController)
    successDealerPairingScreen(navController)
}

/**
 * This is the flow's entry screen. From here the user can go to manual or dealer pairing, to
 * customer care, or to one of the two legal documents.
 */
private fun NavGraphBuilder.pairingInformationScreen(navController: NavController) = composable(
    route = Destination.PairingRoutes.pairingInformationScreen.route
){ backStacKEntry ->
    val viewModel = backStacKEntry.sharedViewModel<PairingViewModel>(navController)

    // Wrapping the callback in remember(navController) keeps the same lambda across recompositions
    // for as long as the controller is unchanged, so the screen is not handed a new callback each
    // time it recomposes.
    PairingInformationScreenRoot(
        viewModel = viewModel,
        onNavigation = remember(navController){
            {
                when(it){
                    PairingInformationActions.Navigation.GoBack -> navController.back()
                    PairingInformationActions.Navigation.GoToManualPairing -> {
                        // The part of the manual route from "?" on is cut off, so the screen is
                        // opened without a pairingCode. For a route of the form
                        // base?pairingCode={pairingCode}, only base is navigated to, and the
                        // argument falls back to its null default.
                        navController.navigate(Destination.PairingRoutes.manualPairingScreen.route.substringBefore("?"))
                    }
                    PairingInformationActions.Navigation.GoToDealerPairing -> navController.navigateTo(Destination.PairingRoutes.dealerPairingScreen)
                    PairingInformationActions.Navigation.GoToCustomerCare -> navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    PairingInformationActions.Navigation.GoToTermsAndConditions -> {
                        // Both legal links go to the same termsAndPrivacy destination. Only the
                        // LEGAL_DOCUMENT_TYPE_ID value differs: TERMS_AND_CONDITIONS here and
                        // PRIVACY below.
                        navController.navigate(Destination.GenericRoutes.termsAndPrivacy.withArgument(
                            navArg = NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                            value = LegalDocumentType.TERMS_AND_CONDITIONS.id
                        ))
                    }
                    PairingInformationActions.Navigation.GoToPrivacyPolicy -> {
                        navController.navigate(Destination.GenericRoutes.termsAndPrivacy.withArgument(
                            navArg = NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                            value = LegalDocumentType.PRIVACY.id
                        ))
                    }
                }
            }
        }
    )
}

/**
 * The manual screen takes an optional pairingCode route argument, which it passes through so the
 * code can arrive already filled in.
 */
private fun NavGraphBuilder.manualPairingScreen(navController: NavController) = composable(
    route = Destination.PairingRoutes.manualPairingScreen.route,
    arguments = listOf(
        navArgument("pairingCode") {
            // The argument must stay a nullable String with a null default. Navigation rejects a
            // null default on a non-nullable type, and without a default the route without a code
            // would not match.
            type = NavType.StringType
            defaultValue = null
            nullable = true
        }
    )
){ backStacKEntry ->

    val sharedViewModel = backStacKEntry.sharedViewModel<PairingViewModel>(navController)
    // The video player view model comes from globalViewModel rather than from this back stack
    // entry, so it is not obtained the way the pairing view model is.
    val videoPlayerViewModel = globalViewModel<VideoPlayerViewModel>()
    // An unfilled placeholder such as "{pairingCode}" counts as no code
    val pairingCode = backStacKEntry.arguments?.getString("pairingCode")
        ?.takeUnless { it.startsWith("{") }

    ManualPairingScreenRoot(
        viewModel = sharedViewModel,
        videoPlayerViewModel = videoPlayerViewModel,
        pairingCode = pairingCode,
        onNavigation = remember(navController){
            {
                when(it){
                    ManualPairingActions.Navigation.GoBack -> navController.back()
                    ManualPairingActions.Navigation.GoToQrPairing -> {
                        navController.navigateTo(Destination.PairingRoutes.qrPairingScreen)
                    }
                    ManualPairingActions.Navigation.GoToSuccessPairing -> {
                        // Success is opened with navigateAndSetRoot, while every other exit from
                        // this screen uses navigateTo or navigate.
                        navController.navigateAndSetRoot(Destination.PairingRoutes.successPairingScreen)
                    }
                    ManualPairingActions.Navigation.GoToCustomerCare -> {
                        navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                    }
                    ManualPairingActions.Navigation.OnGoToVideoPlayer -> {
                        // The media player graph is opened by its raw route string through
                        // navigate, not through the navigateTo helper.
                        navController.navigate(Destination.MediaPlayerRoutes.graphRoot.route)
                    }
                    ManualPairingActions.Navigation.GoToAccountScreen -> {
                        navController.navigateTo(Destination.ProfileRoutes.accountScreen)
                    }
                }
            }
        }
    )
}

/**
 * QR pairing shares the manual screen's view model lookup and success path, with fewer exits.
 */
private fun NavGraphBuilder.qrPairingScreen(navController: NavController) = composable(
    route = Destination.PairingRoutes.qrPairingScreen.route
){ backStacKEntry ->
    val viewModel = backStacKEntry.sharedViewModel<PairingViewModel>(navController)

    QrPairingScreenRoot(
        viewModel = viewModel,
        onNavigation = remember(navController){
            {
                when(it){
                    QrPairingActions.Navigation.GoBack -> navController.back()
                    // The same navigateAndSetRoot call as in manual pairing, so both customer
                    // pairing methods end on the one success screen in the same way.
                    QrPairingActions.Navigation.GoToSuccessPairing -> navController.navigateAndSetRoot(Destination.PairingRoutes.successPairingScreen)
                    QrPairingActions.Navigation.GoToCustomerCare -> navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                }
            }
        }
    )
}

/**
 * Dealer pairing has its own success destination.
 */
private fun NavGraphBuilder.dealerPairingScreen(navController: NavController) = composable(
    route = Destination.PairingRoutes.dealerPairingScreen.route
){backStacKEntry ->
    val viewModel = backStacKEntry.sharedViewModel<PairingViewModel>(navController)
    DealerPairingScreenRoot(
        model = viewModel,
        onNavigation = remember(navController){
            {
                when(it){
                    DealerPairingActions.Navigation.GoBack -> navController.back()
                    // Unlike manual and QR pairing, the success screen is reached with navigateTo,
                    // not navigateAndSetRoot.
                    DealerPairingActions.Navigation.GoToSuccessDealerPairing -> navController.navigateTo(Destination.PairingRoutes.successDealerPairingScreen)
                    DealerPairingActions.Navigation.GoToCustomerCare -> navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                }
            }
        }
    )
}

/**
 * This screen offers only two exits: the dashboard, opened as a new root at the authenticated home
 * page, or customer care.
 */
private fun NavGraphBuilder.successPairingScreen(navController: NavController) = composable(
    route = Destination.PairingRoutes.successPairingScreen.route
){ backStacKEntry ->
    val viewModel = backStacKEntry.sharedViewModel<PairingViewModel>(navController)
    SuccessPairingScreenRoot(
        model = viewModel,
        onNavigation = remember(navController){
            {
                when(it){
                    SuccessPairingActions.Navigation.GoToDashboard -> navController.navigateAndSetRoot(Destination.AuthenticatedRoutes.homePage)
                    SuccessPairingActions.Navigation.GoToCustomerCare -> navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                }
            }
        }
    )
}

private fun NavGraphBuilder.successDealerPairingScreen(navController: NavController) = composable(
    route = Destination.PairingRoutes.successDealerPairingScreen.route
){ backStacKEntry ->
    val viewModel = backStacKEntry.sharedViewModel<PairingViewModel>(navController)
    // The dealer success screen reuses SuccessPairingActions, so it offers the same two actions as
    // the customer success screen.
    SuccessDealerPairingScreenRoot(
        viewModel = viewModel,
        onNavigation = remember(navController){
            {
                when(it){
                    SuccessPairingActions.Navigation.GoToDashboard -> {
                        // Where GoToDashboard leads depends on the back stack. If
                        // GarageRoutes.ownerships is anywhere on it, the garage graph becomes the
                        // new root. Otherwise the authenticated home page does, as on the customer
                        // success screen.
                        if (navController.backStackContains(Destination.GarageRoutes.ownerships)) {
                            navController.navigateAndSetRoot(Destination.GarageRoutes.graphRoot)
                        } else {
                            navController.navigateAndSetRoot(Destination.AuthenticatedRoutes.homePage)
                        }
                    }
                    SuccessPairingActions.Navigation.GoToCustomerCare -> navController.navigateTo(Destination.ContactAndHelpRoutes.graphRoot)
                }
            }
        }
    )
}
