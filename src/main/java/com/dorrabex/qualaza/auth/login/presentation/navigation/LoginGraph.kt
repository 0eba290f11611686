/*
 * Registers the login flow as a nested Compose Navigation graph holding welcome, credentials and
 * splash destinations, entered at welcome. Each destination resolves a LoginViewModel through
 * Koin, preferring the parent graph's back stack entry as owner so all three screens share one
 * instance and its state. Screen callbacks turn user actions into navigation: navigateTo for
 * onward screens, navigate with a route argument for legal documents, and navigateAndSetRoot when
 * moving to splash and from splash to the authenticated graph.
 */
package com.dorrabex.qualaza.auth.login.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import com.dorrabex.qualaza.auth.login.presentation.CredentialsScreenRoot
import com.dorrabex.qualaza.auth.login.presentation.SplashScreenRoot
import com.dorrabex.qualaza.auth.login.presentation.WelcomeScreenRoot
import com.dorrabex.qualaza.auth.login.presentation.view_models.LoginViewModel
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes
import com.dorrabex.qualaza.core.navigation.Destination.GenericRoutes
import com.dorrabex.qualaza.core.navigation.Destination.LoginRoutes
import com.dorrabex.qualaza.core.navigation.Destination.ProfileRoutes
import com.dorrabex.qualaza.core.navigation.Destination.RegistrationRoutes
import com.dorrabex.qualaza.core.navigation.NavArgument
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateAndSetRoot
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.navigation.withArgument
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlViewModel

import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.loginGraph(navController: NavController) {
    // Navigating to LoginRoutes.graphRoot lands on the welcome screen, because it is the
    // startDestination here.
    navigation(
        startDestination = LoginRoutes.welcome.route,
        route = LoginRoutes.graphRoot.route,

        ) {
        welcomeScreen(navController)
        credentialsScreen(navController)
        splashScreen(navController)
    }
}

private fun NavGraphBuilder.welcomeScreen(navController: NavController) {
    composable(
        route = LoginRoutes.welcome.route
    ) {
        // The parent is the login graph built above, so its route is LoginRoutes.graphRoot; it is
        // null only for a destination with no parent graph, which falls through to a screen-scoped
        // view model.
        val parentRoute = it.destination.parent?.route

        // Scope the view model to the parent graph entry while it is alive, so login screens share it
        val loginViewModel: LoginViewModel = parentRoute?.let { graph ->
            val loginNavGraph = remember(it) {
                // getBackStackEntry throws IllegalArgumentException if the graph route is not on
                // the back stack; remember keyed on the entry avoids repeating the lookup on every
                // recomposition.
                navController.getBackStackEntry(graph)
            }
            // A destroyed entry's ViewModelStore has been cleared, so the code asks for a view
            // model owned by the current destination instead, which does not share state with the
            // other login screens.
            if (loginNavGraph.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                koinViewModel(viewModelStoreOwner = loginNavGraph)
            } else {
                koinViewModel()
            }
        } ?: koinViewModel()

        // Scoped to the activity, so this instance outlives the login graph and any other
        // destination that asks for HtmlViewModel with the activity as owner receives the same
        // one.
        val htmlViewModel: HtmlViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)

        // The privacy and terms callbacks differ only in the LegalDocumentType id placed under
        // LEGAL_DOCUMENT_TYPE_ID in the termsAndPrivacy route; autoLogin sends the user straight
        // to splash, skipping the credentials screen.
        WelcomeScreenRoot(
            viewModel = loginViewModel,
            htmlViewModel = htmlViewModel,
            goToCreateAccountScreen = {
                navController.navigateTo(RegistrationRoutes.graphRoot)
            },
            goToCredentialsScreen = {
                navController.navigateTo(LoginRoutes.credentials)
            },
            goToDebugSettingsScreen = {
                navController.navigateTo(GenericRoutes.debugSettings)
            },
            goToOpenSourceScreen = {
                navController.navigateTo(ProfileRoutes.htmlScreen)
            },
            goToPrivacyPolicyScreen = {
                navController.navigate(
                    GenericRoutes.termsAndPrivacy.withArgument(
                        NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                        LegalDocumentType.REGISTRATION_PRIVACY.id,
                    )
                )
            },
            goToTermsAndConditionsScreen = {
                navController.navigate(
                    GenericRoutes.termsAndPrivacy.withArgument(
                        NavArgument.LEGAL_DOCUMENT_TYPE_ID,
                        LegalDocumentType.REGISTRATION_TERMS.id,
                    )
                )
            },
            autoLogin = {
                navController.navigateAndSetRoot(LoginRoutes.splash)
            },
        )
    }
}

/**
 * Same view model lookup as the welcome screen, so credentials entered here land in the
 * LoginViewModel the welcome screen also sees while the graph entry is alive.
 */
private fun NavGraphBuilder.credentialsScreen(navController: NavController) {
    composable(
        route = LoginRoutes.credentials.route
    ) {
        val parentRoute = it.destination.parent?.route

        // Scope the view model to the parent graph entry while it is alive, so login screens share it
        val loginViewModel: LoginViewModel = parentRoute?.let { graph ->
            val loginNavGraph = remember(it) {
                navController.getBackStackEntry(graph)
            }
            if (loginNavGraph.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                koinViewModel(viewModelStoreOwner = loginNavGraph)
            } else {
                koinViewModel()
            }
        } ?: koinViewModel()

        // goToSplashScreen uses navigateAndSetRoot, the same call autoLogin makes, so both login
        // paths reach splash the same way.
        CredentialsScreenRoot(
            viewModel = loginViewModel,
            goBack = {
                navController.back()
            },
            goToSplashScreen = {
                navController.navigateAndSetRoot(LoginRoutes.splash)
            },
            goToCustomerCare = {
                navController.navigateTo(GenericRoutes.customerCare)
            }
        )
    }
}

/**
 * Splash is the final login step and is reached from either the welcome screen (autoLogin) or the
 * credentials screen.
 */
private fun NavGraphBuilder.splashScreen(navController: NavController) {
    composable(
        route = LoginRoutes.splash.route
    ) {
        val parentRoute = it.destination.parent?.route

        // Scope the view model to the parent graph entry while it is alive, so login screens share it
        val loginViewModel: LoginViewModel = parentRoute?.let { graph ->
            val loginNavGraph = remember(it) {
                navController.getBackStackEntry(graph)
            }
            if (loginNavGraph.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                koinViewModel(viewModelStoreOwner = loginNavGraph)
            } else {
                koinViewModel()
            }
        } ?: koinViewModel()

        // On completion the user moves to the authenticated graph through navigateAndSetRoot; this
        // screen has no back callback.
        SplashScreenRoot(
            viewModel = loginViewModel,
            goToHomePage = {
                navController.navigateAndSetRoot(AuthenticatedRoutes.graphRoot)
            },
        )
    }
}
