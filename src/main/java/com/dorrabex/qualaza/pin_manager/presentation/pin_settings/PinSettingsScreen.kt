/*
 * Builds the PIN settings screen, where users change or reset their PIN, and routes its clicks to
 * those flows. PinSettingsScreenRoot pulls the biometric manager and home-page event manager from
 * Koin and holds the biometric flag in one MutableState. It fills an InteractionsHandler with two
 * lambdas: one launches the PIN or biometric flow on a composition-scoped coroutine scope, the
 * other maps a click and the flow string to an analytics event. The stateless PinSettingsScreen
 * draws the nav bar, title and two LamboNavigationSection rows, and sends every click back through
 * that handler. getBiometricCallback turns optional lambdas into a BiometricEnrollCallback.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricEnrollCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEventManager
import com.dorrabex.qualaza.pin_manager.presentation.launchChangePinFlow
import com.dorrabex.qualaza.pin_manager.presentation.launchResetPinFlow
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import androidx.compose.foundation.layout.Spacer
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

@Composable
fun PinSettingsScreenRoot(
    biometricAuthManager: SpinBiometricAuthManager = koinInject(),
    homePageEventManager: HomePageEventManager = koinInject(),
    flow: String,
    onNavigation: (PinSettingsActions.Navigation) -> Unit,
) {
    // Variables
    val context = LocalContext.current
    // This scope belongs to the composition, so coroutines started from the interaction handler
    // are cancelled once this screen leaves composition.
    val scope = rememberCoroutineScope()

    // The handler is given to PinSettingsScreen as its onInteraction function, and its two
    // properties are filled in below.
    val interactionHandler = InteractionsHandler<PinSettingsActions.Interaction>()

    // The MutableState holder is kept as a separate value because the helper functions below take
    // the holder itself rather than a Boolean. The delegated var reads and writes the same state,
    // so an update through either one recomposes the screen.
    val biometricRecognitionActive = remember { mutableStateOf(false) }
    var isBiometricRecognitionEnabled by biometricRecognitionActive

    // The remember keys list every value the lambda captures, so the lambda is rebuilt when any of
    // them changes. Without these keys it would keep a stale flow string or navigation callback.
    interactionHandler.onHandleInteraction = remember(
        scope,
        context,
        biometricAuthManager,
        flow,
        onNavigation,
        homePageEventManager
    ) {
        { interaction ->
            when (interaction) {
                // The change-PIN flow gets the flow string and is told to hide its forgot-PIN
                // entry point. Its goToSeePinScreen callback navigates to the show-PIN screen.
                PinSettingsActions.Interaction.OnChangePinClicked -> scope.launchChangePinFlow(
                    activity = context.findFragmentActivity(),
                    biometricAuthManager,
                    flow = flow,
                    hideForgotSpinEntryPoint = true,
                    goToSeePinScreen = {
                        onNavigation(PinSettingsActions.Navigation.GoToShowPinScreen)
                    },
                    onSuccess = {
                        scope.launch {
                            // Reads the biometric state when the change completes, not when the
                            // change-PIN flow was started.
                            loadBiometricActiveState(biometricAuthManager, biometricRecognitionActive)
                        }
                    }
                )

                PinSettingsActions.Interaction.OnForgotPinClicked -> scope.launchResetPinFlow(
                    activity = context.findFragmentActivity(),
                    biometricAuthManager,
                    goToSeePinScreen = {
                        onNavigation(PinSettingsActions.Navigation.GoToShowPinScreen)
                    },
                    onSuccess = {
                        scope.launch {
                            // After a successful reset, the reload also receives
                            // homePageEventManager, and it runs in a new coroutine on the same
                            // scope.
                            refreshDataAndLoadBiometricState(
                                homePageEventManager,
                                biometricAuthManager,
                                biometricRecognitionActive
                            )
                        }
                    }
                )

                // The toggle work runs in a coroutine and receives the same scope, so it can start
                // further coroutines that are tied to this screen.
                PinSettingsActions.Interaction.OnBiometricRecognitionToggleChanged -> scope.launch {
                    pinSettingsBiometricFlow(
                        biometricAuthManager,
                        context,
                        scope,
                        flow,
                        biometricRecognitionActive,
                        onNavigation
                    )
                }
            }
        }
    }

    // This remember is keyed only on flow because the mapping reads nothing else. For example,
    // OnForgotPinClicked with "vehicle_settings" gives VehicleSettings.Event.ForgotPin. Any other
    // flow string, or any other interaction, gives null.
    interactionHandler.eventForInteraction = remember(flow) {
        { interaction ->
            when (interaction) {
                PinSettingsActions.Interaction.OnChangePinClicked -> when (flow) {
                    "manage_account" -> AnalyticsValues.ManageAccount.Event.ChangePin
                    "vehicle_settings" -> AnalyticsValues.VehicleSettings.Event.ChangePin
                    else -> null
                }

                PinSettingsActions.Interaction.OnForgotPinClicked -> when (flow) {
                    "manage_account" -> AnalyticsValues.ManageAccount.Event.ForgotPin
                    "vehicle_settings" -> AnalyticsValues.VehicleSettings.Event.ForgotPin
                    else -> null
                }

                else -> {
                    // no events are handled
                    null
                }
            }
        }
    }

    // With the Unit key this effect runs once each time the screen enters composition, not again
    // when flow changes. So the screen view is logged only for the flow value present on entry.
    LaunchedEffect(Unit) {
        // retrieve the biometric state
        isBiometricRecognitionEnabled = biometricAuthManager.isBiometricActive()

        // log screen view based on the flow
        when (flow) {
            "manage_account" -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.SpinSettings)
            }

            "vehicle_settings" -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleSettings.Screen.PinMainPage)
            }

            else -> {
                // no screen view is logged
            }
        }
    }
    // Root
    PinSettingsScreen(
        isBiometricRecognitionActive = isBiometricRecognitionEnabled,
        onInteraction = interactionHandler,
        onNavigation = onNavigation
    )
}

/**
 * Each callback is optional, and a null one is skipped through the safe call, so callers pass only
 * the outcomes they care about.
 */
internal fun getBiometricCallback(
    onSuccess: (() -> Unit)? = null,
    onFailure: (() -> Unit)? = null,
    onCompleted: (() -> Unit)? = null,
): BiometricEnrollCallback {
    return object : BiometricEnrollCallback() {
        override fun onEnrollSucceeded() {
            onSuccess?.invoke()
        }

        /**
         * The BiometricEnrollError is dropped here, so onFailure cannot tell one failure reason
         * from another.
         */
        override fun onEnrollFailed(outcome: BiometricEnrollError) {
            onFailure?.invoke()
        }

        override fun onEnrollCompleted() {
            onCompleted?.invoke()
        }
    }
}

/**
 * Holds no state of its own: it renders the given values and sends clicks to the two callbacks it
 * receives.
 */
@Composable
private fun PinSettingsScreen(
    isBiometricRecognitionActive: Boolean,
    onInteraction: (PinSettingsActions.Interaction) -> Unit,
    onNavigation: (PinSettingsActions.Navigation) -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembering the content lambda on onNavigation keeps the same nav bar content across
        // recompositions until the navigation callback changes.
        LamboNavBar(
            content = remember(onNavigation) {
                {
                    startItems {
                        backIcon {
                            onNavigation(
                                PinSettingsActions.Navigation.GoBack
                            )
                        }
                        // This Spacer takes a Modifier, so it resolves to the Compose foundation
                        // Spacer and not the design-system Spacer imported under the same name.
                        custom {
                            Spacer(modifier = Modifier.width(Tokens.paddings.p5))
                        }
                    }
                }
            }
        )
        // Padding is applied here instead of on the outer Column, so the nav bar above stays full
        // width.
        Column(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p4
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = TranslationProvider.translateString("pin_settings"),
                modifier = Modifier.padding(bottom = Tokens.paddings.p4),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h3
            )

            // Navigation
            Column(
                modifier = Modifier.clip(RoundedCornerShape(Tokens.borders.radius2))
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Change Pin
                LamboNavigationSection(
                    leftIcon = R.drawable.change_pin,
                    text = TranslationProvider.translateString("pin_change"),
                    onClick = remember(onInteraction) {
                        { onInteraction(PinSettingsActions.Interaction.OnChangePinClicked) }
                    }
                )

                // Forgot Pin
                LamboNavigationSection(
                    leftIcon = R.drawable.forget_pin,
                    text = TranslationProvider.translateString("pin_forget"),
                    onClick = remember(onInteraction) {
                        { onInteraction(PinSettingsActions.Interaction.OnForgotPinClicked) }
                    }
                )
            }
        }
    }
}

/**
 * Draws one tappable row: an icon, a gap and text. The icon and the text share the same tint.
 */
@Composable
private fun LamboNavigationSection(
    modifier: Modifier = Modifier,
    @DrawableRes leftIcon: Int,
    text: String,
    onClick: (() -> Unit)? = null,
) {

    // The nullable onClick is wrapped in a remembered non-null lambda, so the clickable modifier
    // always gets a function. When onClick is null, a tap still registers but does nothing.
    Row(
        modifier = modifier.clickableRippleEffects(onClick = remember(onClick) { { onClick?.invoke() } })
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is sized with the p3 padding token, so it scales with that token and not with
        // the text style.
        Icon(
            painter = painterResource(leftIcon),
            contentDescription = "left_icon",
            modifier = Modifier.size(Tokens.paddings.p3),
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
        )

        // Passing width selects the design-system Spacer overload rather than the foundation one.
        Spacer(width = Tokens.paddings.p2)

        // weight(1f) gives the text all width the icon and spacer leave, which pushes the row to
        // full width.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            style = Tokens.typography.body1.bold
        )
    }
}

/**
 * The preview uses no-op remembered lambdas and a true biometric flag, so it renders without Koin
 * or any flow.
 */
@PreviewAllDevices
@Composable
private fun PinSettingsScreenPreview() {
    PinSettingsScreen(
        isBiometricRecognitionActive = true,
        onInteraction = remember { {} },
        onNavigation = remember { {} }
    )
}
