/*
 * Shows a change-password form in a bottom sheet and connects it to a Koin-provided view model and
 * to a biometric manager that controls showing the old password. The entry function opens the
 * sheet and wraps the caller's callbacks so each outcome also closes it. The root composable turns
 * form interactions into view-model calls and turns the view model's one-off events into those
 * callbacks. The inner composable only renders the state and reports what the user does.
 * Old-password visibility lives in the root because it depends on biometric results, while the
 * other two visibility toggles stay local to the form.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import com.dorrabex.qualaza.auth.registration.presentation.create_your_account.composables.PasswordValidityRow
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * On success, the caller's onSuccess gets the new password and the sheet is then dismissed with no
 * follow-up action. Error and forgot-password pass their callback into dismiss instead of calling
 * it first. onButtonClick is passed through unchanged and never closes the sheet.
 * initialOldPassword defaults to empty, which the root treats as no prefill.
 */
fun CoroutineScope.changePasswordBottomSheet(
    onDismiss: (() -> Unit)? = null,
    initialOldPassword: String = "",
    onSuccess: (String) -> Unit,
    onError: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onButtonClick: () -> Unit,
) {
    bottomSheetDismissWithAction(
        onDismiss = onDismiss,
    ) { dismiss ->
        ChangePasswordBottomSheetRoot(
            initialOldPassword = initialOldPassword,
            onCloseClick = { dismiss(false, null) },
            onSuccess = { newPassword ->
                onSuccess(newPassword)
                dismiss(false, null)
            },
            onError = { dismiss(false) { onError() } },
            onForgotPasswordClick = { dismiss(false) { onForgotPasswordClick() } },
            onButtonClick = onButtonClick,
        )
    }
}

/**
 * Owns the view model, the biometric manager and the old-password visibility flag. Both
 * dependencies default to Koin lookups, so a caller can pass its own instances instead.
 */
@Composable
private fun ChangePasswordBottomSheetRoot(
    viewModel: ChangePasswordViewModel = koinViewModel(),
    biometricAuthManager: PasswordBiometricAuthManager = koinInject(),
    initialOldPassword: String = "",
    onCloseClick: (() -> Unit)? = null,
    onSuccess: (String) -> Unit,
    onError: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onButtonClick: () -> Unit,
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // form keeps showing the last state it received while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This flag is kept outside the view model state and handed to the biometric callback. Nothing
    // in this file ever sets it to true.
    val isOldPasswordVisible = remember { mutableStateOf(false) }
    // This scope is tied to this composable's lifetime. It is used to start the biometric prompt
    // from the click handler, which does not run inside a coroutine.
    val coroutineScope = rememberCoroutineScope()

    // A single dispatcher for every form interaction. Most cases go straight to the view model,
    // forgot-password goes to the caller, and the visibility toggle is handled here.
    val interactionHandler: (ChangePasswordActions.Interaction) -> Unit = { interaction ->
        when (interaction) {
            is ChangePasswordActions.Interaction.OnChangePasswordClick -> {
                // The caller is told about the press before the view model starts the change, so
                // it sees every press that reaches this point, whatever the outcome. The passwords
                // come from the interaction, which the form builds from the state at press time.
                onButtonClick()
                viewModel.changePassword(interaction.oldPassword, interaction.newPassword)
            }

            is ChangePasswordActions.Interaction.OnUpdateConfirmNewPassword ->
                viewModel.updateConfirmNewPassword(interaction.confirmNewPassword)

            is ChangePasswordActions.Interaction.OnUpdateNewPassword ->
                viewModel.updateNewPassword(interaction.newPassword)

            is ChangePasswordActions.Interaction.OnUpdateOldPassword ->
                viewModel.updateOldPassword(interaction.oldPassword)

            is ChangePasswordActions.Interaction.OnForgotPasswordClick -> onForgotPasswordClick()

            ChangePasswordActions.Interaction.OnToggleOldPasswordVisibility -> {
                // Hiding never needs authentication. Only the hidden-to-visible direction goes
                // through the biometric prompt.
                if (isOldPasswordVisible.value) {
                    isOldPasswordVisible.value = false
                } else {
                    // Reveal the old password only after a successful biometric check
                    coroutineScope.launch {
                        // When the context has no FragmentActivity, no prompt is shown and the
                        // field stays masked.
                        context.findFragmentActivity()?.let { activity ->
                            biometricAuthManager.authenticate(
                                activity = activity,
                                callback = ShowOldPasswordAuthCallback(viewModel, isOldPasswordVisible)
                            )
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so this runs once when the root enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        // An empty value is skipped so that the default does not overwrite any old password the
        // view model already holds.
        if (initialOldPassword.isNotEmpty()) {
            viewModel.updateOldPassword(initialOldPassword)
        }
        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.ChangePassword)
        // The prompt is also started once as soon as the sheet opens, with the same callback type
        // as the manual toggle. If the context has no FragmentActivity, this step is skipped.
        context.findFragmentActivity()?.let { activity ->
            biometricAuthManager.authenticate(
                activity = activity,
                callback = ShowOldPasswordAuthCallback(viewModel, isOldPasswordVisible)
            )
        }
    }

    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            is ChangePasswordEvents.OnChangePasswordSuccess -> {
                // onSuccess is the wrapped callback from changePasswordBottomSheet, so the dismiss
                // call happens before the enrolment below starts.
                onSuccess(event.newPassword)
                // The new password is handed to the biometric manager with forceOverwrite set to
                // true. Without a FragmentActivity this step is skipped, and the caller has
                // already been told about success.
                context.findFragmentActivity()?.let { activity ->
                    biometricAuthManager.enroll(
                        activity = activity,
                        value = event.newPassword,
                        forceOverwrite = true
                    )
                }
            }

            // Only the wrapped callback runs here, and it closes the sheet; no form state is reset
            // in this composable.
            ChangePasswordEvents.OnChangePasswordError -> {
                onError()
            }
        }
    }

    ChangePasswordBottomSheet(
        state = state,
        isOldPasswordVisible = isOldPasswordVisible.value,
        onInteraction = interactionHandler,
        onCloseClick = onCloseClick
    )
}

/**
 * Stateless for the form data: every text change and press goes out through onInteraction, and the
 * fields show whatever the state holds, with null shown as empty. Only the new and confirm
 * visibility flags and the focus requester are remembered here.
 */
@Composable
private fun ChangePasswordBottomSheet(
    state: ChangePasswordState,
    isOldPasswordVisible: Boolean,
    onInteraction: (ChangePasswordActions.Interaction) -> Unit,
    onCloseClick: (() -> Unit)? = null
) {

    // These two flags flip on every tap with no authentication, unlike the old-password field.
    val isNewPasswordVisible = remember { mutableStateOf(false) }
    val isConfirmPasswordVisible = remember { mutableStateOf(false) }
    val oldPasswordFocusRequester = remember { FocusRequester() }

    // Focus the old password field after a short delay
    LaunchedEffect(Unit) {
        // Focus moves to the old-password field 300 ms after the form first composes. It happens
        // once per entry into composition, not on recomposition.
        delay(300)
        oldPasswordFocusRequester.requestFocus()
    }

    // A Box stacks its children, so the action row aligned to BottomCenter is drawn over the
    // scrolling column. imePadding applies to the Box, so both the column and the row are inset by
    // the on-screen keyboard.
    Box(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(horizontal = Tokens.paddings.p3)
                .padding(
                    top = Tokens.paddings.p5,
                    bottom = Tokens.paddings.p10
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // title
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The translated title is shown in uppercase.
                Text(
                    text = TranslationProvider.translateString("change_password_modal_title")
                        .uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5,
                )
                // SpaceBetween pushes the close icon to the end of the row, and this spacer keeps
                // a minimum gap when the title is long.
                SpacerP3()

                // The close icon appears only when a close handler is given. The entry function
                // always supplies one.
                if (onCloseClick != null) {
                    IconButton(
                        onClick = onCloseClick,
                        modifier = Modifier,
                        content = {
                            Image(
                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = "close icon",
                                colorFilter = ColorFilter.tint(Tokens.colorSchemeSystem.typography.label3),
                                modifier = Modifier.size(Tokens.sizing.s4)
                            )
                        }
                    )
                }
            }
            // end title
            SpacerP3()
            // old password
            LamboTextField(
                modifier = Modifier.padding(bottom = Tokens.paddings.p1),
                value = state.oldPassword ?: "",
                label = TranslationProvider.translateString("change_password_modal_hint_old_psw"),
                onValueChange = { onInteraction(ChangePasswordActions.Interaction.OnUpdateOldPassword(it)) },
                trailingIcon = if (isOldPasswordVisible) R.drawable.ic_password_visible else R.drawable.ic_password_hidden,
                onTrailingIconClick = { onInteraction(ChangePasswordActions.Interaction.OnToggleOldPasswordVisibility) },
                visualTransformation = if (isOldPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors(),
                focusRequester = oldPasswordFocusRequester,
                imeAction = ImeAction.Next
            )
            SpacerP0()
            // new password
            LamboTextField(
                modifier = Modifier.padding(bottom = Tokens.paddings.p1),
                value = state.newPassword ?: "",
                label = TranslationProvider.translateString("change_password_modal_hint_new_psw"),
                onValueChange = { onInteraction(ChangePasswordActions.Interaction.OnUpdateNewPassword(it)) },
                trailingIcon = if (isNewPasswordVisible.value) R.drawable.ic_password_visible else R.drawable.ic_password_hidden,
                onTrailingIconClick = { isNewPasswordVisible.value = !isNewPasswordVisible.value },
                visualTransformation = if (isNewPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors(),
                imeAction = ImeAction.Next
            )
            SpacerP0()
            // confirm new password
            LamboTextField(
                modifier = Modifier.padding(bottom = Tokens.paddings.p1),
                value = state.confirmNewPassword ?: "",
                label = TranslationProvider.translateString("change_password_modal_hint_confirm_new_psw"),
                onValueChange = { onInteraction(ChangePasswordActions.Interaction.OnUpdateConfirmNewPassword(it)) },
                trailingIcon = if (isConfirmPasswordVisible.value) R.drawable.ic_password_visible else R.drawable.ic_password_hidden,
                onTrailingIconClick = { isConfirmPasswordVisible.value = !isConfirmPasswordVisible.value },
                visualTransformation = if (isConfirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors(),
            )
            SpacerP3()
            // password validation
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                horizontalAlignment = Alignment.Start
            ) {
                // Each row shows one flag of the new-password validation state. Its translated
                // requirement text is given an uppercase first letter with capitalize().
                PasswordValidityRow(
                    state.newPasswordValidationState.hasAnUppercaseCharacter,
                    true,
                    TranslationProvider.translateString("upper_character_requirement")
                        .capitalize(),
                    ComponentTheme.LIGHT
                )
                PasswordValidityRow(
                    state.newPasswordValidationState.hasANumber,
                    true,
                    TranslationProvider.translateString("number_requirement")
                        .capitalize(),
                    ComponentTheme.LIGHT
                )
                PasswordValidityRow(
                    state.newPasswordValidationState.hasMinimumLength,
                    true,
                    TranslationProvider.translateString("length_requirement")
                        .capitalize(),
                    ComponentTheme.LIGHT
                )
                PasswordValidityRow(
                    state.newPasswordValidationState.hasALowercaseCharacter,
                    true,
                    TranslationProvider.translateString("lower_character_requirement")
                        .capitalize(),
                    ComponentTheme.LIGHT
                )
            }
            // end password validation
            SpacerP2()
            // forgot password
            Text(
                modifier = Modifier.clickableOpacityEffect(
                    onClick = { onInteraction(ChangePasswordActions.Interaction.OnForgotPasswordClick) }
                ),
                text = TranslationProvider.translateString("change_password_modal_forgot_password"),
                color = Tokens.colorSchemeSystem.typography.accent1,
                style = Tokens.typography.link1,
            )
            // end forgot password
        }

        // The button is enabled only when all of these hold: the old password is non-empty, all
        // four requirement flags are true, confirm equals new, and new differs from both the old
        // password and the user's username. Example: old "Abc12345", new and confirm "Xyz12345",
        // all flags true and a different username gives enabled. Changing confirm to "Xyz1234", or
        // making new equal to old, disables it. A press sends old and new with null read as empty;
        // confirm is not sent. The spinner follows state.isLoading.
        KeyboardActionButtonsRow(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0),
            primaryButtonText = TranslationProvider.translateString("next"),
            onPrimaryButtonClick = { onInteraction(
                ChangePasswordActions.Interaction.OnChangePasswordClick(
                    state.oldPassword ?: "",
                    state.newPassword ?: "",
                )
            ) },
            isPrimaryButtonEnabled = (state.oldPassword ?: "").isNotEmpty()
                    && state.newPasswordValidationState.hasAnUppercaseCharacter
                    && state.newPasswordValidationState.hasANumber
                    && state.newPasswordValidationState.hasMinimumLength
                    && state.newPasswordValidationState.hasALowercaseCharacter
                    && state.newPassword == state.confirmNewPassword
                    && state.newPassword != state.oldPassword
                    && state.newPassword != state.user?.username,
            isPrimaryButtonLoading = state.isLoading,
        )
    }
}

@Preview
@Composable
private fun PreviewChangePasswordBottomSheet() {
    // The preview shows the form with a sample new password and every requirement flag true, while
    // the other state fields keep their defaults. Passing an empty close handler makes the close
    // icon appear.
    ChangePasswordBottomSheet(
        state = ChangePasswordState(
            newPassword = "NewPassword123",
            newPasswordValidationState = PasswordValidationState(
                hasMinimumLength = true,
                hasALowercaseCharacter = true,
                hasANumber = true,
                hasAnUppercaseCharacter = true
            ),
        ),
        isOldPasswordVisible = false,
        onInteraction = {},
        onCloseClick = {},
    )
}
