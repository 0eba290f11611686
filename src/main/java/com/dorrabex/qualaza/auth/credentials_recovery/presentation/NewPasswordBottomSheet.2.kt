/*
 * Shows the bottom sheet where a user enters a new password, either during credentials recovery or
 * in a forced reset after login. newPasswordBottomSheet opens the sheet through
 * bottomSheetDismissWithAction. NewPasswordBottomSheetRoot reads the view model's state flow and
 * wires its methods to the UI. The stateless NewPasswordBottomSheet draws the title, the password
 * field, the requirement rows and the Next button purely from that state. Typing and toggling go
 * up as callbacks into the view model and come back down as a new CredentialsRecoveryState. The
 * forced-reset flag changes the title, drops the close icon and the previous-password row, and
 * passes isDismissable as false.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.CredentialsRecoveryState
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import com.dorrabex.qualaza.auth.registration.presentation.create_your_account.composables.PasswordValidityRow
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme.DARK
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme.LIGHT

import kotlinx.coroutines.CoroutineScope

/**
 * Opens the sheet on this CoroutineScope, with isDismissable set to the inverse of
 * isForceResetFlowFromLogin. The caller's onButtonClick gets the sheet's bottomSheetDismiss
 * function rather than closing anything itself, so the caller decides when to close and what
 * action to pass. The close icon calls bottomSheetDismiss(false, null), which passes no action.
 */
fun CoroutineScope.newPasswordBottomSheet(
    viewModel: CredentialsRecoveryViewModel,
    isForceResetFlowFromLogin: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: (bottomSheetDismiss: (Boolean, (() -> Unit)?) -> Unit) -> Unit,
) = bottomSheetDismissWithAction(
    isDismissable = !isForceResetFlowFromLogin,
    onDismiss = onDismiss,
) { bottomSheetDismiss ->
    NewPasswordBottomSheetRoot(
        viewModel = viewModel,
        isForceResetFlowFromLogin = isForceResetFlowFromLogin,
        onCloseClick = { bottomSheetDismiss(false, null) },
        onButtonClick = { onButtonClick(bottomSheetDismiss) },
    )
}

/**
 * Bridges the view model to the stateless sheet, so the drawing code never touches the view model
 * directly.
 */
@Composable
private fun NewPasswordBottomSheetRoot(
    viewModel: CredentialsRecoveryViewModel,
    isForceResetFlowFromLogin: Boolean,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state emission recomposes the sheet.
    val credentialsRecoveryState by viewModel.credentialsRecoveryState.collectAsStateWithLifecycle()
    // The controller can be null when there is no software keyboard to control, hence the safe
    // call when hiding it.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // The button callback runs three steps in a fixed order. It hides the keyboard, sets
    // isChangePasswordLoading to true so the button shows its loading state at once, then runs the
    // caller's handler. Nothing in this file sets loading back to false, so that must happen
    // wherever the caller's handler finishes.
    NewPasswordBottomSheet(
        credentialsRecoveryState = credentialsRecoveryState,
        isForceResetFlowFromLogin = isForceResetFlowFromLogin,
        updateOldPassword = viewModel::updateOldPassword,
        updateNewPassword = viewModel::updateNewPassword,
        onCloseClick = onCloseClick,
        onButtonClick = {
            softwareKeyboardController?.hide()
            viewModel.updateChangePasswordLoading(true)
            onButtonClick.invoke()
        },
        onToggleOldPasswordVisibility = { viewModel.onToggleOldPasswordVisibility() },
        onToggleNewPasswordVisibility = { viewModel.onToggleNewPasswordVisibility() },
    )
}

/**
 * Reads everything it shows from credentialsRecoveryState and reports input only through its
 * lambdas, which is why the previews below can call it with a hand-built state and empty
 * callbacks.
 */
@Composable
private fun NewPasswordBottomSheet(
    credentialsRecoveryState: CredentialsRecoveryState,
    isForceResetFlowFromLogin: Boolean,
    updateOldPassword: (String) -> Unit,
    updateNewPassword: (String) -> Unit,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit,
    onToggleOldPasswordVisibility: () -> Unit,
    onToggleNewPasswordVisibility: () -> Unit,
) {
    // The outer Box uses the dark surface, while the scrolling Column uses the light one. The
    // button Box is a later child aligned to BottomCenter, so it is drawn on top of the Column's
    // lower edge.
    Box(
        modifier = Modifier.background(Tokens.colorSchemeThemed(DARK).surface0),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only this Column scrolls. The button sits outside it, so it stays at the bottom while
        // the title, field and rows scroll.
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(LIGHT).surface0)
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p5)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title key depends on the flow: change_password_modal_title for a forced
                // reset, set_up_a_new_password otherwise. Both are uppercased after translation.
                Text(
                    text = if (isForceResetFlowFromLogin) {
                        TranslationProvider.translateString("change_password_modal_title")
                            .uppercase()
                    } else {
                        TranslationProvider.translateString("set_up_a_new_password")
                            .uppercase()
                    },
                    color = Tokens.colorSchemeThemed(LIGHT).typography.label2,
                    style = Tokens.typography.h5,
                )

                // The close icon is only shown outside the forced flow. In the forced flow the
                // sheet itself offers no close control.
                if (!isForceResetFlowFromLogin) {
                    IconButton(
                        onClick = onCloseClick
                    ) {
                        Icon(
                            modifier = Modifier.size(Tokens.paddings.p3),
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "Close",
                            tint = Tokens.colorSchemeThemed(LIGHT).interactive.base.active2,
                        )
                    }
                }
            }

            SpacerP3()

            // Shows newPassword from state and sends every keystroke to updateNewPassword.
            // showNewPassword drives both the trailing icon and the visual transformation, so the
            // eye icon always matches whether the text is masked.
            LamboTextField(
                modifier = Modifier.padding(
                    bottom = Tokens.paddings.p1,
                ),
                label = TranslationProvider.translateString("new_password"),
                value = credentialsRecoveryState.newPassword,
                colors = LamboTextFieldDefault(theme = LIGHT).colors(),
                onValueChange = { updateNewPassword(it) },
                trailingIcon = if (credentialsRecoveryState.showNewPassword) {
                    R.drawable.ic_password_visible
                } else {
                    R.drawable.ic_password_hidden
                },
                visualTransformation = if (credentialsRecoveryState.showNewPassword) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                onTrailingIconClick = { onToggleNewPasswordVisibility() }
            )

            SpacerP3()

            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                horizontalAlignment = Alignment.Start,
            ) {
                // The first four rows read flags that passwordValidationState already holds. This
                // file does not compute them.
                PasswordValidityRow(
                    isConditionSatisfied = credentialsRecoveryState.passwordValidationState.hasAnUppercaseCharacter,
                    true,
                    conditionText = TranslationProvider.translateString("upper_character_requirement").capitalize(),
                    theme = LIGHT,
                )

                PasswordValidityRow(
                    isConditionSatisfied = credentialsRecoveryState.passwordValidationState.hasANumber,
                    true,
                    conditionText = TranslationProvider.translateString("number_requirement").capitalize(),
                    theme = LIGHT,
                )

                PasswordValidityRow(
                    isConditionSatisfied = credentialsRecoveryState.passwordValidationState.hasMinimumLength,
                    true,
                    conditionText = TranslationProvider.translateString("length_requirement").capitalize(),
                    theme = LIGHT,
                )

                PasswordValidityRow(
                    isConditionSatisfied = credentialsRecoveryState.passwordValidationState.hasALowercaseCharacter,
                    true,
                    conditionText = TranslationProvider.translateString("lower_character_requirement").capitalize(),
                    theme = LIGHT,
                )

                PasswordValidityRow(
                    isConditionSatisfied = credentialsRecoveryState.email.isBlank() || !credentialsRecoveryState.newPassword.contains(
                        credentialsRecoveryState.email,
                        ignoreCase = true
                    ),
                    true,
                    conditionText = TranslationProvider.translateString("different_from_username_requirement").capitalize(),
                    theme = LIGHT,
                )

                // The previous-password rule only applies outside the forced flow.
                if (!isForceResetFlowFromLogin) {
                    // A blank oldPassword counts as satisfied. Otherwise the strings are compared
                    // exactly, with case mattering, so old "Secret1" and new "secret1" count as
                    // different and the row is satisfied.
                    PasswordValidityRow(
                        isConditionSatisfied = credentialsRecoveryState.oldPassword.isBlank() || credentialsRecoveryState.newPassword != credentialsRecoveryState.oldPassword,
                        true,
                        conditionText = TranslationProvider.translateString("different_from_previous_password").capitalize(),
                        theme = LIGHT,
                    )
                }
            }

            // Adds bottom space at the end of the scrolled content, where the overlaid button Box
            // sits.
            SpacerP5()
        }

        // Aligned to BottomCenter of the outer Box so the button stays pinned to the sheet's
        // bottom edge over the Column.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(Tokens.colorSchemeThemed(DARK).surface0),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only the four flags from passwordValidationState enable the button. The email and
            // previous-password rows above, and isDifferentFromUsername, are not part of this
            // condition.
            ButtonPrimary(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p1),
                text = TranslationProvider.translateString("next"),
                theme = DARK,
                size = ButtonSize.Small,
                enabled = credentialsRecoveryState.passwordValidationState.hasAnUppercaseCharacter
                        && credentialsRecoveryState.passwordValidationState.hasANumber
                        && credentialsRecoveryState.passwordValidationState.hasMinimumLength
                        && credentialsRecoveryState.passwordValidationState.hasALowercaseCharacter,
                loading = credentialsRecoveryState.isChangePasswordLoading,
                onClick = onButtonClick
            )
        }
    }
}

/**
 * Previews the recovery flow. All four flags are true, so Next renders enabled, and the close icon
 * and previous-password row are shown.
 */
@Composable
@Preview
private fun PreviewNewPasswordBottomSheet() {
    NewPasswordBottomSheet(
        credentialsRecoveryState = CredentialsRecoveryState(
            newPassword = "NewPassword123",
            passwordValidationState = PasswordValidationState(
                hasANumber = true,
                hasAnUppercaseCharacter = true,
                hasALowercaseCharacter = true,
                hasMinimumLength = true,
                isDifferentFromUsername = true,
            )
        ),
        isForceResetFlowFromLogin = false,
        updateOldPassword = { },
        updateNewPassword = { },
        onCloseClick = { },
        onButtonClick = { },
        onToggleOldPasswordVisibility = { },
        onToggleNewPasswordVisibility = { },
    )
}

/**
 * Same state as the previous preview but with the forced flag set, so it shows the change-password
 * title with no close icon and no previous-password row.
 */
@Composable
@Preview
private fun PreviewNewPasswordForcedResetFromLoginBottomSheet() {
    NewPasswordBottomSheet(
        credentialsRecoveryState = CredentialsRecoveryState(
            newPassword = "NewPassword123",
            passwordValidationState = PasswordValidationState(
                hasANumber = true,
                hasAnUppercaseCharacter = true,
                hasALowercaseCharacter = true,
                hasMinimumLength = true,
                isDifferentFromUsername = true,
            )
        ),
        isForceResetFlowFromLogin = true,
        updateOldPassword = { },
        updateNewPassword = { },
        onCloseClick = { },
        onButtonClick = { },
        onToggleOldPasswordVisibility = { },
        onToggleNewPasswordVisibility = { },
    )
}
