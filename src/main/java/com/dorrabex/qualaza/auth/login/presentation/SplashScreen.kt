/*
 * Shows a full-screen splash with a centered spinner while the splash loads, then navigates home.
 * SplashScreenRoot collects the view model's splash state, sends the screen-view analytics and
 * starts loadSplash once, and passes the state to the drawing composable. A separate observer
 * turns the view model's animation-completed event into the goToHomePage callback.
 */
package com.dorrabex.qualaza.auth.login.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.auth.login.presentation.events.SplashEvents
import com.dorrabex.qualaza.auth.login.presentation.states.SplashScreenState
import com.dorrabex.qualaza.auth.login.presentation.view_models.LoginViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun SplashScreenRoot(
    viewModel: LoginViewModel,
    goToHomePage : () -> Unit
) {

    // Each new splashScreenState value recomposes this screen, so the spinner follows the view
    // model's loading flag.
    val state by viewModel.splashScreenState.collectAsState()

    // Navigation comes from the splashEvents stream rather than from state, so leaving the splash
    // depends on the view model emitting SplashAnimationCompleted.
    ObserveSplashEvents(viewModel, goToHomePage)

    // Keyed on Unit so the screen view and splash loading run only once.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Registration.Screen.SplashScreen)

        viewModel.loadSplash()
    }

    CredentialsScreen(state)
}

@Composable
private fun ObserveSplashEvents(model: LoginViewModel, goToHomePage: () -> Unit) {
    ObserveAsEvents(model.splashEvents) { event ->
        when (event) {
            SplashEvents.SplashAnimationCompleted -> goToHomePage()
        }
    }
}

@Composable
private fun CredentialsScreen(state: SplashScreenState) {
    // We wrap the Indicator inside a Box, that way this is centered in the screen
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
        contentAlignment = Alignment.Center
    ) {
        // When isLoading is false the Box still draws its background but shows nothing on it.
        if (state.isLoading) {
            CircularProgressIndicator()
        }
    }
}
