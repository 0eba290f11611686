/*
 * Shows a stored PIN masked by default, reveals it only after biometric authentication, and lets
 * the user start a change-PIN flow. SeePinScreenRoot collects the view model's state, builds an
 * InteractionsHandler and passes plain state and callbacks down to the stateless SeePinScreen.
 * Each interaction goes through the handler, which runs the action and also supplies an analytics
 * event chosen by the flow string. A screen-view event is sent once when the screen enters
 * composition, also chosen by flow.
 */
package com.dorrabex.qualaza.pin_manager.presentation.see_pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.pin_manager.presentation.launchChangePinFlow
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The flow string picks the analytics set. "manage_account" uses ManageAccount events. Any other
 * value uses VehicleSettings events for interactions. A screen view is sent only for
 * "manage_account" or "vehicle_settings", so an unknown flow gets interaction events but no screen
 * view.
 */
@Composable
internal fun SeePinScreenRoot(
    viewModel: SeePinViewModel = koinViewModel(),
    biometricAuthManager: SpinBiometricAuthManager = koinInject(),
    flow: String,
    onNavigation: (SeePinActions.Navigation) -> Unit
) {
   val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = viewModel.state.collectAsState()
    val interactionsHandler = InteractionsHandler<SeePinActions.Interaction>().apply {
        // The keys include the State holder, not its value, so the lambda is rebuilt only when
        // these objects change. Reading state.value inside it at call time gives the current
        // visibility rather than a snapshot from when it was remembered.
        onHandleInteraction = remember(scope, context, biometricAuthManager, flow, state, viewModel) {
            {
                when (it) {
                    is SeePinActions.Interaction.OnChangePinClick -> {
                        // When the change flow returns a new PIN, it is pushed into the view model
                        // only while the PIN is revealed. While masked the old value stays, and
                        // the next reveal loads the PIN from authentication anyway.
                        scope.launchChangePinFlow(
                            activity = context.findFragmentActivity(),
                            biometricAuthManager = biometricAuthManager,
                            flow = flow
                        ) { newPin ->
                            if (state.value.isPinVisible) {
                                viewModel.setPin(newPin)
                            }
                        }
                    }
                    is SeePinActions.Interaction.OnTogglePinVisibility -> {
                        // Hiding needs no authentication. Only the masked-to-visible direction
                        // goes through the biometric prompt.
                        if (state.value.isPinVisible) {
                            viewModel.setPinVisibility(canView = false)
                        } else {
                            // If the context does not resolve to a FragmentActivity, the tap does
                            // nothing and the PIN stays masked.
                            context.findFragmentActivity()?.let {
                                biometricAuthManager.authenticate(
                                    activity = it,
                                    callback = object : BiometricAuthCallback() {
                                        // The authenticated secure string becomes the displayed
                                        // PIN. No other callback is overridden here, so the state
                                        // changes only on success.
                                        override fun onAuthenticationSucceeded(secure: String) {
                                            viewModel.setPinVisibility(
                                                canView = true,
                                                pin = secure
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
        // Keyed only on flow, because the event mapping depends on nothing else. A toggle reports
        // the same ViewPin event whether it hides or reveals the PIN.
        eventForInteraction = remember(flow, ) {
            {
                when (it) {
                    is SeePinActions.Interaction.OnTogglePinVisibility -> {
                        if (flow == "manage_account") {
                            AnalyticsValues.ManageAccount.Event.ViewPin
                        } else {
                            AnalyticsValues.VehicleSettings.Event.ViewPin
                        }
                    }
                    is SeePinActions.Interaction.OnChangePinClick -> {
                        if (flow == "manage_account") {
                            AnalyticsValues.ManageAccount.Event.ChangePin
                        } else {
                            AnalyticsValues.VehicleSettings.Event.RequestPinChange
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so this runs once per entry into composition and not on recomposition. A
    // later change of flow would not send a second screen view.
    LaunchedEffect(Unit) {
        if (flow == "manage_account") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.SeeSpin)
        } else if (flow == "vehicle_settings") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleSettings.Screen.SetPinPage)
        }
    }

    // Passing state.value here makes SeePinScreen recompose with each new state emitted by the
    // view model.
    SeePinScreen(
        state = state.value,
        onInteraction = interactionsHandler,
        onNavigation = onNavigation
    )
}

/**
 * Holds no state and reaches the view model only through the two callbacks, so it can be rendered
 * in a preview with a hand-built SeePinState.
 */
@Composable
fun SeePinScreen(
    state: SeePinState,
    onInteraction: (SeePinActions.Interaction) -> Unit,
    onNavigation: (SeePinActions.Navigation) -> Unit,
) {
    // Colors come from the DARK component theme explicitly, so the screen looks the same whatever
    // the system theme.
    Column(
        modifier = Modifier
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
            )
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(SeePinActions.Navigation.GoBack)
                }
            }
        }
        Column(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p4
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = TranslationProvider.translateString("pin_see").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            )
            Spacer(Tokens.paddings.p3)
            Text(
                text = TranslationProvider.translateString("pin_reveal_eye"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            )
            Spacer(Tokens.paddings.p4)
            // Masking is visual only: the field always holds state.pin and
            // PasswordVisualTransformation just hides it while isPinVisible is false. The trailing
            // icon mirrors the same flag.
            LamboTextField(
                value = state.pin,
                label = TranslationProvider.translateString("pin").uppercase(),
                trailingIcon = if (state.isPinVisible) R.drawable.ic_visible else R.drawable.ic_invisibile,
                onTrailingIconClick = {
                    onInteraction(SeePinActions.Interaction.OnTogglePinVisibility)
                },
                visualTransformation = if (state.isPinVisible) VisualTransformation.None else PasswordVisualTransformation()
            )
            Spacer(Tokens.paddings.p1)
            LamboRichText(
                text = TranslationProvider.translateString("change_pin_request"),
            ) {
                // Only the clickable span starts the change-PIN interaction. Tapping the
                // surrounding request text does nothing.
                clickableSpan(
                    text = TranslationProvider.translateString("pin_request_clickable")
                ) {
                    onInteraction(SeePinActions.Interaction.OnChangePinClick)
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
fun SeePinPreview() {
    // Only the pin is given, so every other SeePinState field, including visibility, takes its
    // default.
    SeePinScreen(
      state = SeePinState(
          pin = "1234",
      ),
        onInteraction = {},
        onNavigation = {}
    )
}
