/*
 * Shows a debug screen where a JWT can be typed to log in, the backend environment picked from a
 * bottom sheet, and two flags switched. The root composable takes its view model from
 * DebugSettings, collects its uiState flow, and turns each user action into one view model call,
 * while a login-success event moves the user to the splash destination. The private screen only
 * renders the state it is given and emits actions, which lets the preview drive it with a default
 * state and empty callbacks. The typed JWT stays in local remembered state until Login is pressed.
 */
package com.dorrabex.qualaza.auth.login.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.auth.login.data.providers.DebugSettings
import com.dorrabex.qualaza.auth.login.presentation.actions.DebugScreenActions
import com.dorrabex.qualaza.auth.login.presentation.events.DebugSettingsEvents
import com.dorrabex.qualaza.auth.login.presentation.states.DebugSettingsState
import com.dorrabex.qualaza.core.data.networking.models.Env
import com.dorrabex.qualaza.core.data.networking.models.Environment
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetType
import com.dorrabex.lamborghini_design_system.components.modals.choiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun DebugSettingsScreenRoot(
    goBack: () -> Unit,
    goToSplash: () -> Unit,
) {
    // The view model is read from the DebugSettings holder instead of being passed in, so this
    // root and any other caller of that holder see the same instance.
    val viewModel = DebugSettings.viewModel
    // collectAsState recomposes the screen each time uiState emits, so the fields and switches
    // below always show the latest view model state.
    val state by viewModel.uiState.collectAsState()
    val debugEvents = viewModel.debugEvents

    // ObserveAsEvents handles one-off events separately from state, and LoginSuccess is the only
    // event handled here.
    ObserveAsEvents(debugEvents) { event ->
        when (event) {
            DebugSettingsEvents.LoginSuccess -> {
                goToSplash()
            }
        }
    }

    // Each action branch passes exactly one payload to one view model method, and goBack is handed
    // through unchanged.
    DebugSettingsScreen(
        state = state,
        onAction = { action ->
            when (action) {
                is DebugScreenActions.OnEnvironmentSelected -> {
                    viewModel.selectEnvironment(action.environment)
                }

                is DebugScreenActions.OnShowStringKeysChanged -> {
                    // currentValue is the switch value as it was shown when tapped, not the new
                    // one: with showStringKeys false, false is sent here.
                    viewModel.toggleShowStringKeys(action.currentValue)
                }

                is DebugScreenActions.OnEnableForceUpdateChanged -> {
                    viewModel.toggleEnableForceUpdate(action.currentValue)
                }

                is DebugScreenActions.OnJwtLogin -> {
                    // The token is sent exactly as typed, surrounding whitespace included, because
                    // only blankness is checked before the button enables.
                    viewModel.loginWithJwt(action.token)
                }
            }
        },
        goBack = goBack,
    )
}

@Composable
private fun DebugSettingsScreen(
    state: DebugSettingsState,
    onAction: (DebugScreenActions) -> Unit,
    goBack: () -> Unit,
) {
    // The remembered scope lets a click handler open the bottom sheet, and it is cancelled when
    // this screen leaves composition.
    val scope = rememberCoroutineScope()
    // The JWT draft lives only in this composition, so it is not stored in uiState and is lost if
    // the screen is recreated.
    var jwt by remember { mutableStateOf("") }


    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The nav bar sits outside the scrolling column, so the back icon stays visible while the
        // content scrolls.
        LamboNavBar {
            startItems {
                backIcon {
                    goBack()
                }
                defaultTitle(
                    TranslationProvider.translateString(
                        "debug_mode_switch_environment_title",
                    ),
                )
            }
        }
        // Only this inner column scrolls, padded by the p3 token.
        Column(
            modifier =
                Modifier
                    .padding(Tokens.paddings.p3)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = TranslationProvider.translateString("debug_mode_title"),
                style = Tokens.typography.h3,
            )
            SpacerP3()
            // The version and build numbers are literal text, so the line reads like
            // "<app_version>: 5.0.2 - <build>: 411" with the two labels translated.
            Text(
                buildString {
                    append(TranslationProvider.translateString("app_version"))
                    append(": 5.0.2 - ")
                    append(TranslationProvider.translateString("build"))
                    append(": 411")
                },
                style = Tokens.typography.body3.regular,
            )
            SpacerP4()

            LamboTextField(
                value = jwt,
                label = "JWT",
                maxLines = 6,
                onValueChange = { jwt = it },
            )
            SpacerP2()
            // The button stays disabled for an empty or whitespace-only draft such as three
            // spaces, so a blank token is never sent.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = "Login",
                enabled = jwt.isNotBlank(),
                onClick = { onAction(DebugScreenActions.OnJwtLogin(jwt)) },
            )
            // Tapping the environment field opens a radio sheet with one Env per Environment
            // entry, preselects the current environment and, on apply, sends the chosen option's
            // value back as an OnEnvironmentSelected action.
            SpacerP4()
            // Environment Selector
            LamboTextField(
                value = state.environment.value,
                label = TranslationProvider.translateString("debug_mode_choose_environment"),
                onClick = {
                    scope.choiceBottomSheet(
                        type = ChoiceBottomSheetType.RADIO,
                        title =
                            TranslationProvider.translateString(
                                "choose_environment_modal_title",
                            ),
                        subtitle = TranslationProvider.translateString("choose_an_option"),
                        choices = Environment.entries.map { Env(it.value, it) },
                        selectedChoice =
                            Env(
                                state.environment.value,
                                state.environment,
                            ),
                        onApplyClick = { option ->
                            onAction(DebugScreenActions.OnEnvironmentSelected(option.value))
                        },
                    )
                },
            )
            // The switch below sends the flag it currently shows, leaving the view model to work
            // out the new value.
            SpacerP2()

            // Show String Keys Switch
            SelectionBox(
                title = TranslationProvider.translateString("debug_mode_show_string_keys"),
                checked = state.showStringKeys,
                enabled = true,
                onToggleChange = {
                    onAction(
                        DebugScreenActions.OnShowStringKeysChanged(state.showStringKeys),
                    )
                },
            )
            // This switch follows the same rule, passing state.enableForceUpdate as it was before
            // the tap.
            SpacerP2()

            // Enable Force Update Switch
            SelectionBox(
                title = TranslationProvider.translateString("debug_mode_enable_force_update"),
                checked = state.enableForceUpdate,
                enabled = true,
                onToggleChange = {
                    onAction(
                        DebugScreenActions.OnEnableForceUpdateChanged(state.enableForceUpdate),
                    )
                },
            )
        }
    }
}

/**
 * The preview renders the screen with a default DebugSettingsState and no-op callbacks, so taps
 * change nothing.
 */
@PreviewAllDevices
@Composable
private fun WelcomeScreenPreview() {
    PreviewScaffold {
        DebugSettingsScreen(
            state = DebugSettingsState(),
            onAction = {},
            goBack = {},
        )
    }
}
