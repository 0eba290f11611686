/*
 * Builds the entry screen of the login flow in Compose and sends every tap and view-model event
 * through one navigation handler. WelcomeScreenRoot builds that handler, asks LoginViewModel to
 * try auto-login once on entry, and listens to its welcomeEvents flow. WelcomeScreen only lays out
 * translated texts and buttons and reports intents as WelcomeScreenActions.Navigation values. The
 * handler sends analytics for tracked actions, writes title and text into the shared HtmlViewModel
 * for the open-source page, then calls the matching route callback. Because the layout takes a
 * single lambda and holds no state, it can be previewed with a no-op handler.
 */
package com.dorrabex.qualaza.auth.login.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.login.presentation.actions.WelcomeScreenActions
import com.dorrabex.qualaza.auth.login.presentation.events.WelcomeEvents
import com.dorrabex.qualaza.auth.login.presentation.view_models.LoginViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.isDebugModeOn
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Stateful entry point; the caller supplies both view models and one callback per route, and this
 * function decides when each callback runs.
 */
@Composable
fun WelcomeScreenRoot(
    viewModel: LoginViewModel,
    htmlViewModel: HtmlViewModel,
    goToCreateAccountScreen: () -> Unit,
    goToCredentialsScreen: () -> Unit,
    goToDebugSettingsScreen: () -> Unit,
    goToOpenSourceScreen: () -> Unit,
    goToPrivacyPolicyScreen: () -> Unit,
    goToTermsAndConditionsScreen: () -> Unit,
    autoLogin: () -> Unit
) {
    // A plain local lambda, rebuilt on every recomposition; it holds no state, so the layout and
    // the event observer can share it.
    val onNavigation: (WelcomeScreenActions.Navigation) -> Unit = { navAction ->
        when (navAction) {
            // In the tracked branches, the analytics event is sent before the route callback. The
            // debug, open-source and splash branches send no event.
            WelcomeScreenActions.Navigation.GoToCreateAccountScreen -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.CreateYourAccountClick)
                goToCreateAccountScreen()
            }

            WelcomeScreenActions.Navigation.GoToCredentialsScreen -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Login.Event.LoginClick)
                goToCredentialsScreen()
            }

            WelcomeScreenActions.Navigation.GoToDebugSettingsScreen -> goToDebugSettingsScreen()

            // Title and text are written into HtmlViewModel before goToOpenSourceScreen runs, so
            // they are set before the route changes. The keys are translated at tap time in the
            // current language.
            WelcomeScreenActions.Navigation.GoToOpenSourceScreen -> {
                htmlViewModel.updateTitle(TranslationProvider.translateString("open_source_title"))
                htmlViewModel.updateText(TranslationProvider.translateString("open_source_descr"))
                goToOpenSourceScreen()
            }

            WelcomeScreenActions.Navigation.GoToPrivacyPolicyScreen -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.PrivacyPolicyClick)
                goToPrivacyPolicyScreen()
            }

            WelcomeScreenActions.Navigation.GoToTermsAndConditionsScreen -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.TermsAndConditionsClick)
                goToTermsAndConditionsScreen()
            }

            // The layout never emits this action; it arrives only from ObserveWelcomeEvents when
            // the view model reports AutoLogin.
            WelcomeScreenActions.Navigation.GoToSplashScreen -> autoLogin()
        }
    }

    // The Unit key makes the effect start once each time this composable enters composition, not
    // on each recomposition. Leaving the screen and coming back runs tryAutoLogin again.
    LaunchedEffect(Unit) {
        viewModel.tryAutoLogin()
    }

    // The observer gets the same onNavigation as the layout, so auto-login and taps share one
    // routing table.
    ObserveWelcomeEvents(viewModel, onNavigation)
    WelcomeScreen(onNavigation)
}

/**
 * Turns one-off view-model events into navigation or analytics calls, keeping this side-effect
 * work out of the layout.
 */
@Composable
private fun ObserveWelcomeEvents(
    model: LoginViewModel,
    onNavigation: (WelcomeScreenActions.Navigation) -> Unit,
) {
    // Collects model.welcomeEvents and handles each event as it arrives; the when must cover every
    // WelcomeEvents case.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(model.welcomeEvents) { event ->
        when (event) {
            WelcomeEvents.AutoLogin -> onNavigation(WelcomeScreenActions.Navigation.GoToSplashScreen)
            // The screen-view hit comes from a view-model event and is not sent on composition, so
            // recomposing the screen does not resend it.
            WelcomeEvents.SendScreenView -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Login.Screen.Welcome)
            }
        }
    }
}

/**
 * Stateless layout: it reads strings from TranslationProvider and only emits navigation actions,
 * so routing and tracking stay with the caller.
 */
@Composable
fun WelcomeScreen(onNavigation: (WelcomeScreenActions.Navigation) -> Unit) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar(
            modifier = Modifier.fillMaxWidth()
        ) {
            endItems {
                // The debug icon appears only when isDebugModeOn() returns true; otherwise only
                // the legal icon is shown.
                if (isDebugModeOn()) {
                    custom {
                        Icon(
                            modifier = Modifier.clickableOpacityEffect {
                                onNavigation(
                                    WelcomeScreenActions.Navigation.GoToDebugSettingsScreen
                                )
                            },
                            painter = painterResource(id = R.drawable.ic_debug),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                        )
                    }
                }
                // The legal icon is always added and leads to the open-source page, not to the
                // terms page.
                custom {
                    Icon(
                        modifier = Modifier.clickableOpacityEffect {
                            onNavigation(
                                WelcomeScreenActions.Navigation.GoToOpenSourceScreen
                            )
                        },
                        painter = painterResource(id = R.drawable.ic_legal_term),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                    )
                }
            }
        }
        // Weight 1f gives this column all the height left below the nav bar, and its background
        // fills that area.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(Tokens.colorSchemeSystem.onSurface.base11)
                .padding(horizontal = Tokens.paddings.p3),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Two weighted spacers share the column's spare height in the ratio 0.11 to 0.17,
            // about 39% and 61%. For example, 280dp spare gives 110dp above the logo and 170dp
            // below the tag, so the content sits above centre.
            Spacer(modifier = Modifier.weight(0.11f))
            Image(
                painter = painterResource(R.drawable.img_lamborghini_logo),
                contentDescription = null
            )
            Spacer24()
            Column(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Kotlin's uppercase() does not depend on the device locale, so the same
                // translated text gives the same capitals everywhere.
                Text(
                    text = TranslationProvider.translateString("lamborghini_unica_title").uppercase(),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    textAlign = TextAlign.Center,
                    style = Tokens.typography.h3
                )
                Spacer16()
                Text(
                    text = TranslationProvider.translateString("lamborghini_unica_desc"),
                    color = Tokens.colorSchemeSystem.typography.text1,
                    textAlign = TextAlign.Center,
                    style = Tokens.typography.body2.regular
                )
                Spacer16()
                LamboTagSmall(
                    text = TranslationProvider.translateString("for_customer_only").uppercase(),
                    colors = LamboTagDefaults(ComponentTheme.DARK).greyTag()
                )
            }
            Spacer(modifier = Modifier.weight(0.17f))
            // The full legal sentence is one translated string. Each clickable span takes its text
            // from its own key and maps to its own route, terms for the first and privacy policy
            // for the second.
            LamboRichText(
                text = TranslationProvider.translateString("terms_and_conditions_full_text"),
                align = TextAlign.Center,
                modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp)
            ) {
                clickableSpan(TranslationProvider.translateString("terms_and_conditions_clickable_1")) {
                    onNavigation(WelcomeScreenActions.Navigation.GoToTermsAndConditionsScreen)
                }
                clickableSpan(TranslationProvider.translateString("terms_and_conditions_clickable_2")) {
                    onNavigation(WelcomeScreenActions.Navigation.GoToPrivacyPolicyScreen)
                }
            }
            Spacer24()
            // The primary button is for registration, and the secondary one below it is for
            // signing in. Both go through onNavigation, so their analytics clicks are sent in
            // WelcomeScreenRoot.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("create_your_account"),
            ) {
                onNavigation(WelcomeScreenActions.Navigation.GoToCreateAccountScreen)
            }
            Spacer16()
            ButtonSecondary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("login"),
            ) {
                onNavigation(WelcomeScreenActions.Navigation.GoToCredentialsScreen)
            }
            Spacer24()
        }
    }
}


/**
 * The preview passes an empty handler, so taps do nothing and no view model or analytics is
 * needed.
 */
@PreviewAllDevices
@Composable
private fun WelcomeScreenPreview() {
    WelcomeScreen(
        onNavigation = {}
    )
}
