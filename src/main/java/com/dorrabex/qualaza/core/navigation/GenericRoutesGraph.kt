/*
 * Registers the app's shared screens as destinations in a Compose navigation graph. Each of the
 * six private builders adds one destination, reads its arguments from the back stack entry, and
 * turns the screen's navigation callbacks into calls on the single NavController it is given. The
 * web view and QR scan destinations resolve their view models through Koin with the hosting
 * activity as owner, so their state lives beyond a single visit to the destination. The web view
 * returns a result to its caller by writing into the previous entry's savedStateHandle before
 * popping.
 */
package com.dorrabex.qualaza.core.navigation

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.dorrabex.qualaza.auth.login.presentation.DebugSettingsScreenRoot
import com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy.TermsAndPrivacyActions
import com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy.TermsAndPrivacyScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.CustomerCareScreenRoot
import com.dorrabex.qualaza.contact_and_help.presentation.actions.CustomerCareActions
import com.dorrabex.qualaza.controls.presentation.legal_terms.LegalTermsActions
import com.dorrabex.qualaza.controls.presentation.legal_terms.LegalTermsScreenRoot
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.presentation.QrCodeScanScreenRoot
import com.dorrabex.qualaza.garage.presentation.view_models.ImportConfigurationViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewScreenRoot
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point called from a NavHost builder; every destination below shares the same navController
 * for its callbacks.
 */
fun NavGraphBuilder.genericRoutesGraph(
    navController: NavController
) {

    this.customerCareScreen(navController)
    this.webViewScreen(navController)
    this.qrCodeScanScreen(navController)
    this.termsAndPrivacyScreen(navController)
    this.debugSettingsScreen(navController)
    this.legalTerms(navController)
}


private fun NavGraphBuilder.customerCareScreen(navController: NavController) {
    composable(
        route = Destination.GenericRoutes.customerCare.route,
        arguments = listOf(
            navArgument("customerCareAccessFlow") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }

        )
    ) { backstackEntry ->
        val customerCareAccessFlow =
            backstackEntry.arguments?.getString("customerCareAccessFlow")

        // The flow string, possibly null, is forwarded unchanged; the only navigation handled here
        // is going back.
        CustomerCareScreenRoot(
            flow = customerCareAccessFlow, onNavigation = { navigation ->
                when (navigation) {
                    CustomerCareActions.Navigation.GoBack -> {
                        navController.back()
                    }
                }
            })

    }
}

private fun NavGraphBuilder.legalTerms(navController: NavController) {
    composable(
        route = Destination.GenericRoutes.legalTerms.route, arguments = listOf(
            navArgument("legalTermsFlowSrcArg") {
                type = NavType.StringType
                nullable = true
                defaultValue = ""
            }

        )
    ) { backStackEntry ->
        val isFromRegistration =
            backStackEntry.arguments?.getString("legalTermsFlowSrcArg") ?: ""
        LegalTermsScreenRoot(
            onNavigation = { navigation ->
                when (navigation) {
                    // Three document actions reuse the termsAndPrivacy destination and differ only
                    // in the LEGAL_DOCUMENT_TYPE_ID value, which termsAndPrivacyScreen reads back
                    // to pick the document.
                    LegalTermsActions.Navigation.AlexaTermsAndConditions -> navController.navigate(
                        Destination.GenericRoutes.termsAndPrivacy.withArgument(
                            navArg = NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                            value = LegalDocumentType.ALEXA.id
                        )
                    )

                    LegalTermsActions.Navigation.Back -> navController.back()
                    LegalTermsActions.Navigation.PrivacyPolicy -> navController.navigate(
                        Destination.GenericRoutes.termsAndPrivacy.withArgument(
                            navArg = NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                            value = LegalDocumentType.PRIVACY.id
                        )
                    )

                    LegalTermsActions.Navigation.TermsAndConditions -> navController.navigate(
                        Destination.GenericRoutes.termsAndPrivacy.withArgument(
                            navArg = NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                            value = LegalDocumentType.TERMS_AND_CONDITIONS.id
                        )
                    )

                    // The route is built by appending the literal segment "/experience" to the
                    // optionalLegalDocs route, so it only resolves if that destination's pattern
                    // accepts a trailing segment.
                    LegalTermsActions.Navigation.ProfilingConsentReadMore -> navController.navigate(
                        Destination.RegistrationRoutes.optionalLegalDocs.route + "/experience"
                    )
                }
            }, flow = isFromRegistration
        )
    }
}


private fun NavGraphBuilder.webViewScreen(navController: NavController) {
    // A missing Url argument is passed on as an empty string rather than null.
    composable(route = Destination.GenericRoutes.webView.route) { backStackEntry ->
        val url = backStackEntry.arguments?.getString(NavArgument.Url.argument)
        // The cast throws if LocalActivity gives null or an activity that is not a
        // ComponentActivity.
        val activity = LocalActivity.current as ComponentActivity
        // Using the activity as ViewModelStoreOwner keeps the same WebViewViewModel across visits
        // to this destination instead of one per back stack entry.
        val viewModel: WebViewViewModel = koinViewModel(viewModelStoreOwner = activity)
        // In onGoToSavedGarage, the saved tab must be written before back(), because
        // previousBackStackEntry stops pointing at the target screen once this entry is popped. If
        // there is no previous entry, nothing is stored but the screen still goes back.
        WebViewScreenRoot(
            viewModel = viewModel,
            onBack = {
                navController.back()
            },
            onGoToSavedGarage = {
                val previous = navController.previousBackStackEntry
                val currentRoute = previous?.destination?.route
                Log.d("NAV_SAVED", "onGoToSavedGarage called, previousBackStackEntry=$currentRoute, savedLabel=${GarageTab.SAVED.label}")

                // Tell the previous screen to open the saved garage tab
                previous?.savedStateHandle?.set(NavArgument.GARAGE_TAB.argument, GarageTab.SAVED.label)

                navController.back()
            },
            url = url ?: ""
        )
    }
}

private fun NavGraphBuilder.qrCodeScanScreen(navController: NavController) {
    composable(route = Destination.GenericRoutes.qrCodeScan.route) {

        val activity = LocalActivity.current as ComponentActivity

        // Scoped to the activity like the web view model, so any other destination that resolves
        // ImportConfigurationViewModel from the same activity receives this instance.
        val viewModel: ImportConfigurationViewModel = koinViewModel(viewModelStoreOwner = activity)


        // Customer care is opened with no customerCareAccessFlow argument, so that screen receives
        // a null flow.
        QrCodeScanScreenRoot(
            viewModel = viewModel,
            onCustomerCare = {
                navController.navigateTo(route = Destination.GenericRoutes.customerCare)
            },
            onBack = {
                navController.back()
            }
        )
    }
}

private fun NavGraphBuilder.termsAndPrivacyScreen(navController: NavController) {
    composable(
        route = Destination.GenericRoutes.termsAndPrivacy.route,
        arguments = listOf(
            NavArgument.LEGAL_DOCUMENT_TYPE_ID.asString()
        )
    ) { backStackEntry ->
        val legalDocumentTypeId =
            backStackEntry.arguments?.getString(NavArgument.LEGAL_DOCUMENT_TYPE_ID.argument)

        // A missing document type id reaches the screen as an empty string.
        TermsAndPrivacyScreenRoot(
            onNavigation = { navigation ->
                when (navigation) {
                    TermsAndPrivacyActions.Navigation.GoBack -> navController.back()
                }
            },
            legalDocumentTypeId = legalDocumentTypeId ?: ""
        )
    }
}


private fun NavGraphBuilder.debugSettingsScreen(navController: NavController) {
    composable(route = Destination.GenericRoutes.debugSettings.route) {
        // Going back pops this entry, while goToSplash goes through navigateAndSetRoot with the
        // splash destination instead of navigate or back.
        DebugSettingsScreenRoot(goBack = {
            navController.back()
        }, goToSplash = {
            navController.navigateAndSetRoot(
                route = Destination.LoginRoutes.splash,
            )
        })
    }
}
