/*
 * Shows the credentials recovery bottom sheet, where the user enters either an email or a phone
 * number while moving between a Choice step, an Email step and a Phone step held in
 * CredentialsRecoveryState. The public CoroutineScope extension opens the sheet and wraps each
 * outer callback in the sheet's dismiss call. The Root composable collects the view model state
 * and turns each CredentialsRecoveryAction into a view model call. The stateless sheet renders the
 * current step and only emits actions. Focusing a field in Choice moves to that field's step, and
 * hiding the keyboard after it was shown there returns to Choice; Continue is reachable only from
 * the Email and Phone steps, through the bottom navigation bar.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.actions.CredentialsRecoveryAction
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.CredentialsRecoveryState
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.CredentialsRecoveryStep
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Displays a bottom sheet that allows the user to provide the user credentials,
 * either phone or email.
 *
 * @param modifier Modifier applied to the bottom sheet.
 * @param viewModel The view model holding the credentials recovery state.
 * @param title Title to show in the bottom sheet
 * @param onDismiss The method to execute when user dismiss the bottom sheet.
 * @param onContactUsClick The method to execute when contact us button is selected by user.
 * @param onBack The method to execute when back button is selected by user.
 * @param onContinueEmail The method to execute when continue button is selected by user via email.
 * @param onContinuePhone The method to execute when continue button is selected by user via phone.
 */
fun CoroutineScope.recoverCredentialsEmailPhoneBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: CredentialsRecoveryViewModel,
    title: String,
    onDismiss: (() -> Unit)? = null,
    onContactUsClick: () -> Unit,
    onBack: () -> Unit,
    onContinueEmail: () -> Unit,
    onContinuePhone: () -> Unit,
) {
    // Each callback hands dismiss a Boolean and an optional action instead of calling the outer
    // callback directly. Close passes false with no action, continue and back pass true, and
    // contact us passes false; in each of the last four, the outer callback runs inside the action
    // given to dismiss.
    bottomSheetDismissWithAction(
        modifier = modifier,
        onDismiss = onDismiss,
    ) { dismiss ->
        RecoverCredentialsEmailPhoneBottomSheetRoot(
            model = viewModel,
            title = title,
            onCloseClick = { dismiss(false, null) },
            onContinueEmail = { dismiss(true) { onContinueEmail() } },
            onContinuePhone = { dismiss(true) { onContinuePhone() } },
            onBack = { dismiss(true) { onBack() } },
            onContactUsClick = { dismiss(false) { onContactUsClick() } }
        )
    }
}

/**
 * Binds the view model to the stateless sheet. It observes credentialsRecoveryState with lifecycle
 * awareness and loads the current location once when the sheet enters composition. It turns each
 * CredentialsRecoveryAction from the sheet into the matching view model call and passes the
 * navigation callbacks through unchanged.
 */
@Composable
private fun RecoverCredentialsEmailPhoneBottomSheetRoot(
    model: CredentialsRecoveryViewModel,
    title: String,
    onCloseClick: () -> Unit,
    onContinueEmail: () -> Unit,
    onContinuePhone: () -> Unit,
    onBack: () -> Unit,
    onContactUsClick: () -> Unit
) {
    // Reading this delegated property inside the onAction lambda returns the current collected
    // value at the moment the action is handled.
    val credentialsRecoveryState by model.credentialsRecoveryState.collectAsStateWithLifecycle()
    // Scope tied to this composable's lifetime, used to start the suspending location load from
    // the non-suspending action handler.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the location is requested once each time the sheet enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        model.getCurrentLocation()
    }

    RecoverCredentialsEmailPhoneBottomSheet(
        title = title,
        onCloseClick = onCloseClick,
        credentialsRecoveryState = credentialsRecoveryState,
        onAction = { action ->
            when (action) {
                is CredentialsRecoveryAction.UpdateEmail -> {
                    model.updateEmail(action.email)
                }

                is CredentialsRecoveryAction.UpdatePhone -> {
                    model.updatePhone(action.phone)
                }

                is CredentialsRecoveryAction.UpdateStep -> {
                    // Leaving the Phone step for anything but Choice reloads the location. For
                    // example, tapping the disabled prefix field while already in Phone emits
                    // UpdateStep(Phone), so Phone to Phone triggers a reload, while Phone to
                    // Choice through back or a keyboard hide does not. The check reads the step
                    // before updateStep changes it.
                    if (credentialsRecoveryState.step == CredentialsRecoveryStep.Phone && action.step != CredentialsRecoveryStep.Choice) {
                        coroutineScope.launch {
                            model.getCurrentLocation()
                        }
                    }
                    // launch only schedules the location load, so the step update below does not
                    // wait for it.
                    model.updateStep(action.step)
                }

                CredentialsRecoveryAction.ShowEmailErrorMessage -> {
                    model.showEmailErrorMessage()
                }
                CredentialsRecoveryAction.ShowPhoneErrorMessage -> {
                    model.showPhoneErrorMessage()
                }
                CredentialsRecoveryAction.ClearEmailTextField -> {
                    // Clearing is sent as an update to the empty string, so it follows the same
                    // path as typing.
                    model.updateEmail("")
                }
                CredentialsRecoveryAction.ClearPhoneTextField -> {
                    model.updatePhone("")
                }
                CredentialsRecoveryAction.ResetCredentialState -> {
                    model.resetState(true)
                }
            }
        },
        onContinueEmail = onContinueEmail,
        onContinuePhone = onContinuePhone,
        onBack = onBack,
        onContactUsClick = onContactUsClick
    )
}

/**
 * Stateless sheet body that renders the header, the content of the current step and, outside
 * Choice, a bottom navigation bar, reporting user intent only through onAction and the callbacks.
 * The opt-in is needed because WindowInsets.isImeVisible is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RecoverCredentialsEmailPhoneBottomSheet(
    title: String,
    onCloseClick: () -> Unit,
    credentialsRecoveryState: CredentialsRecoveryState,
    onAction: (CredentialsRecoveryAction) -> Unit,
    onContinueEmail: () -> Unit,
    onContinuePhone: () -> Unit,
    onBack: () -> Unit,
    onContactUsClick: () -> Unit
) {
    val state = credentialsRecoveryState
    // Focus requesters persist across recompositions; each one is attached only while its step's
    // field is composed.
    val emailFocusRequester = remember { FocusRequester() }
    // Attached to the phone number field in PhoneStep and focused when the step becomes Phone.
    val passwordFocusRequester = remember { FocusRequester() }
    // Read during composition, so showing or hiding the keyboard recomposes this function and
    // restarts the effect keyed on it.
    val isKeyboardVisible = WindowInsets.isImeVisible
    // rememberSaveable keeps this flag across configuration changes. It records whether the
    // keyboard has been shown since the sheet entered the Email or Phone step.
    val hasKeyboardBeenVisible = rememberSaveable { mutableStateOf(false) }

    // Runs after the composition that renders the new step, when that step's field and its
    // requester are already in the tree, so the new field takes focus as soon as its step appears.
    LaunchedEffect(state.step) {
        when (state.step) {
            // Transitioning to Email Step
            CredentialsRecoveryStep.Email -> {
                emailFocusRequester.requestFocus()
            }

            // Transitioning to Phone Step
            CredentialsRecoveryStep.Phone -> {
                passwordFocusRequester.requestFocus()
            }

            // Transitioning to Choice Step - Just to reset this for next time
            else -> {
                hasKeyboardBeenVisible.value = false
            }
        }
    }

    // Restarts whenever keyboard visibility or the step changes. Trace: in Choice the user focuses
    // the email field, so the step becomes Email and the field is focused. When the keyboard
    // appears, the flag turns true. When the user then hides the keyboard, visibility is false and
    // the flag is true, so the flag is cleared and the sheet returns to Choice. Entering a step
    // before the keyboard shows does nothing, because the flag is still false.
    LaunchedEffect(isKeyboardVisible, state.step) {
        if (state.step == CredentialsRecoveryStep.Choice) {
            // If we're in the choice step, no need to track keyboard visibility
            hasKeyboardBeenVisible.value = false
            return@LaunchedEffect
        }

        when {
            isKeyboardVisible -> {
                // Keyboard is now visible
                hasKeyboardBeenVisible.value = true
            }
            // Keyboard is now hidden and was previously visible
            hasKeyboardBeenVisible.value -> {
                // Reset the flag
                hasKeyboardBeenVisible.value = false

                // Transition back to Choice step
                onAction(
                    CredentialsRecoveryAction.UpdateStep(
                        step = CredentialsRecoveryStep.Choice
                    )
                )
            }
        }
    }

    // Back from Email or Phone returns to Choice inside the sheet. Only back from Choice calls the
    // outer onBack, which the public entry wraps in a dismiss.
    val handleOnBack: () -> Unit = {
        when (state.step) {
            CredentialsRecoveryStep.Phone -> {
                onAction(
                    CredentialsRecoveryAction.UpdateStep(
                        step = CredentialsRecoveryStep.Choice
                    )
                )
            }
            CredentialsRecoveryStep.Email -> {
                onAction(
                    CredentialsRecoveryAction.UpdateStep(
                        step = CredentialsRecoveryStep.Choice
                    )
                )
            }
            CredentialsRecoveryStep.Choice -> {
                onBack()
            }
        }
    }

    // The Box lets the bottom-aligned navigation bar overlay the content column, which is anchored
    // to the top.
    Box(
        Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p5
                )
                .align(alignment = Alignment.TopStart),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is upper-cased for display whatever casing the caller passes.
                Text(
                    text = title.uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                )

                // Close goes straight to onCloseClick and bypasses handleOnBack, so it never
                // changes the step.
                IconButton(
                    onClick = onCloseClick,
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active
                    )
                }
            }

            // This method prompt stays above the content in every step, Email and Phone included.
            Text(
                text = TranslationProvider.translateString("choose_method").uppercase(),
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            )

            // Only the current step's content is composed, so only that step's focus requester is
            // attached at any time.
            when (state.step) {
                CredentialsRecoveryStep.Choice -> {
                    // Choice shows both fields, and focusing either one moves to its own step,
                    // where the same field is composed again with a focus requester.
                    ChoiceStep(
                        onEmailFocus = {
                            onAction(
                                CredentialsRecoveryAction.UpdateStep(
                                    step = CredentialsRecoveryStep.Email
                                )
                            )
                        },
                        onPhoneFocus = {
                            onAction(
                                CredentialsRecoveryAction.UpdateStep(
                                    step = CredentialsRecoveryStep.Phone
                                )
                            )
                        },
                        onBack = handleOnBack,
                        onContactUsClick = onContactUsClick,
                        email = state.email,
                        prefix = state.prefix,
                        phone = state.phone,
                        prefixIcon = state.prefixIcon,
                        onCredentialsRecoveryInteraction = onAction
                    )
                }

                CredentialsRecoveryStep.Phone -> {
                    PhoneStep(
                        passwordFocusRequester,
                        prefix = state.prefix,
                        prefixIcon = state.prefixIcon,
                        phone = state.phone,
                        isPhoneValid = state.isPhoneValid,
                        phoneErrorMessage = state.phoneErrorMessage,
                        onAction
                        )
                }

                CredentialsRecoveryStep.Email -> {
                    EmailStep(
                        emailFocusRequester,
                        email = state.email,
                        errorMessage = state.emailErrorMessage,
                        isEmailValid = state.isEmailValid,
                        onAction
                    )
                }
            }
        }

        // Navigation buttons - Shown only when not in Choice step
        if (state.step != CredentialsRecoveryStep.Choice) {
            // Continue is enabled only when the current field is valid. The else branch cannot be
            // taken here, because the enclosing check excludes Choice.
            val isPrimaryButtonEnabled = when (state.step) {
                CredentialsRecoveryStep.Phone -> state.isPhoneValid
                CredentialsRecoveryStep.Email -> state.isEmailValid
                else -> false
            }

            // Aligned to the bottom of the Box and drawn over the column. Its back shares
            // handleOnBack, so from here it always returns to Choice.
            NavigationButtonsBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomStart),
                isOnContinueButtonEnabled = isPrimaryButtonEnabled,
                onBack = handleOnBack,
                onContinue = {
                    when (state.step) {
                        CredentialsRecoveryStep.Email -> {
                            // Validity is checked again at click time; when the email is invalid,
                            // the view model is asked to show the email error instead of
                            // continuing.
                            if (state.isEmailValid) {
                                onContinueEmail()
                            } else {
                                onAction(
                                    CredentialsRecoveryAction.ShowEmailErrorMessage
                                )
                            }
                        }
                        CredentialsRecoveryStep.Phone -> {
                            // Same click-time check for the phone: a valid number continues, an
                            // invalid one shows the phone error.
                            if (state.isPhoneValid) {
                                onContinuePhone()
                            } else {
                                onAction(
                                    CredentialsRecoveryAction.ShowPhoneErrorMessage
                                )
                            }
                        }
                        else -> {
                            // Reached only if the step were Choice, which the enclosing condition
                            // excludes.
                            println("Unexpected step: $state.step")
                        }
                    }
                },
            )
        }
    }
}

/**
 * Email input shared by ChoiceStep and EmailStep. The optional focus callback lets ChoiceStep use
 * it to switch steps, and the optional requester lets EmailStep focus it. Each edit goes out as
 * UpdateEmail, so the shown value always comes back from state.
 */
@Composable
private fun EmailTextField(
    onEmailFocus: (() -> Unit)? = null,
    requester: FocusRequester? = null,
    email: String,
    errorMessage: String? = null,
    isEmailValid: Boolean = false,
    onCredentialsRecoveryInteraction: (CredentialsRecoveryAction) -> Unit
) {
    LamboTextField(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
            .onFocusChanged {
                // Fires each time the field gains focus; in ChoiceStep this moves the sheet to the
                // Email step.
                if (it.isFocused) {
                    onEmailFocus?.invoke()
                }
            },
        value = email,
        onValueChange = {
            onCredentialsRecoveryInteraction(
                CredentialsRecoveryAction.UpdateEmail(
                    email = it
                )
            )
        },
        label = TranslationProvider.translateString("email"),
        supportingText = errorMessage,
        trailingIcon = if (isEmailValid && email.isNotEmpty()) {
            // Icon choice: a valid non-empty entry shows the valid symbol, a non-empty entry that
            // state marks invalid shows the close icon, and an empty field shows none. Only the
            // close icon clears the text when tapped.
            com.dorrabex.qualaza.R.drawable.ic_valid_symbol
        } else if (email.isNotEmpty()) {
            com.dorrabex.qualaza.R.drawable.ic_close
        } else {
            null
        },
        isError = errorMessage != null && email.isNotEmpty(),
        keyboardType = KeyboardType.Email,
        onTrailingIconClick = {
            // The trailing icon clears the field only while the email is not valid
            if (!isEmailValid && email.isNotEmpty()) {
                onCredentialsRecoveryInteraction(
                    CredentialsRecoveryAction.ClearEmailTextField
                )
            }
        },
        colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(
            isError = errorMessage != null,
            trailingColor = if (isEmailValid && email.isNotEmpty()) {
                // The valid symbol gets an unspecified trailing color, and the close icon gets the
                // base interactive color. The colors' isError ignores emptiness, unlike the
                // field's isError, which also requires text.
                Color.Unspecified
            } else {
                Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            }
        )
    )
}

/**
 * Email step content: the email field bound to the step's focus requester, followed by a 24
 * spacer. The ColumnScope receiver restricts calls to the sheet's column.
 */
@Composable
private fun ColumnScope.EmailStep(
    requester: FocusRequester,
    email: String,
    errorMessage: String? = null,
    isEmailValid: Boolean,
    onCredentialsRecoveryInteraction: (CredentialsRecoveryAction) -> Unit
) {
    EmailTextField(
        requester = requester,
        email = email,
        errorMessage = errorMessage,
        isEmailValid = isEmailValid,
        onCredentialsRecoveryInteraction = onCredentialsRecoveryInteraction
    )

    Spacer24()
}

/**
 * Phone input laid out as a read-only prefix field beside an editable number field. The prefix is
 * never edited here, and tapping it or its leading icon emits UpdateStep(Phone).
 */
@Composable
private fun PhoneTextField(
    onPhoneFocus: (() -> Unit)? = null,
    requester: FocusRequester? = null,
    prefix: String,
    prefixIcon: Int? = null,
    phone: String,
    isPhoneValid: Boolean = false,
    phoneErrorMessage: String? = null,
    onCredentialsRecoveryInteraction: (CredentialsRecoveryAction) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Longer prefixes get a wider field: a prefix such as "+351" has length 4 and gets 96.dp,
        // while "+1268" has length 5 and gets 112.dp. The field is disabled so it cannot be typed
        // into, and disabledTextColor is left unspecified instead of the disabled default.
        LamboTextField(
            modifier = Modifier.width(
                width = if (prefix.length > 4) 112.dp else 96.dp
            ),
            value = prefix,
            label = TranslationProvider.translateString("prefix"),
            onLeadingIconClick = {
                onCredentialsRecoveryInteraction(
                    CredentialsRecoveryAction.UpdateStep(
                        step = CredentialsRecoveryStep.Phone
                    )
                )
            },
            leadingIcon = prefixIcon,
            onClick = {
                onCredentialsRecoveryInteraction(
                    CredentialsRecoveryAction.UpdateStep(
                        step = CredentialsRecoveryStep.Phone
                    )
                )
            },
            enabled = false,
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(
                disabledTextColor = Color.Unspecified
            ),
            keyboardType = KeyboardType.Phone,
        )

        Spacer16()

        // The number field takes the row width that remains through weight 1. In ChoiceStep,
        // focusing it moves to the Phone step; in PhoneStep, it carries the step's requester.
        LamboTextField(
            modifier = Modifier
                .weight(weight = 1f)
                .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
                .onFocusChanged {
                    if (it.isFocused) {
                        onPhoneFocus?.invoke()
                    }
                },
            value = phone,
            onValueChange = {
                onCredentialsRecoveryInteraction(
                    CredentialsRecoveryAction.UpdatePhone(
                        phone = it
                    )
                )
            },
            label = TranslationProvider.translateString("number"),
            supportingText = phoneErrorMessage,
            trailingIcon = if (isPhoneValid && phone.isNotEmpty()) {
                // Same icon rules as the email field: the valid symbol when valid and non-empty,
                // close when non-empty, none when empty. Only the close icon clears the number.
                com.dorrabex.qualaza.R.drawable.ic_valid_symbol
            } else if (phone.isNotEmpty()) {
                com.dorrabex.qualaza.R.drawable.ic_close
            } else {
                null
            },
            isError = phoneErrorMessage != null && phone.isNotEmpty(),
            keyboardType = KeyboardType.Phone,
            onTrailingIconClick = {
                if (!isPhoneValid && phone.isNotEmpty()) {
                    onCredentialsRecoveryInteraction(
                        CredentialsRecoveryAction.ClearPhoneTextField
                    )
                }
            },
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(
                isError = phoneErrorMessage != null,
                trailingColor = if (isPhoneValid && phone.isNotEmpty()) {
                    // The valid icon gets an unspecified trailing color, and error coloring here
                    // again ignores whether the number is empty.
                    Color.Unspecified
                } else {
                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                }
            )
        )
    }
}

/**
 * Phone step content: the phone row bound to the step's focus requester, with validity and error
 * message from state, followed by a 24 spacer.
 */
@Composable
private fun ColumnScope.PhoneStep(
    requester: FocusRequester,
    prefix: String,
    prefixIcon: Int? = null,
    phone: String,
    isPhoneValid: Boolean,
    phoneErrorMessage: String?,
    onCredentialsRecoveryInteraction: (CredentialsRecoveryAction) -> Unit
) {
    PhoneTextField(
        requester = requester,
        prefix = prefix,
        prefixIcon = prefixIcon,
        phone = phone,
        isPhoneValid = isPhoneValid,
        phoneErrorMessage = phoneErrorMessage,
        onCredentialsRecoveryInteraction = onCredentialsRecoveryInteraction
    )

    Spacer24()
}

/**
 * Choice content: both fields without requesters or error state, an "or" divider, a contact link
 * and a back/continue row. Validity is passed as false, so a non-empty field here always shows the
 * close icon, and tapping it clears the text.
 */
@Composable
private fun ChoiceStep(
    onEmailFocus: () -> Unit,
    onPhoneFocus: () -> Unit,
    onBack: () -> Unit,
    onContactUsClick: () -> Unit,
    email: String,
    prefix: String,
    phone: String,
    prefixIcon: Int? = null,
    onCredentialsRecoveryInteraction: (CredentialsRecoveryAction) -> Unit
) {
    // The contact span uses link1 with the underline removed, tinted with the accent interactive
    // color.
    val interactiveActive = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active
    val linkOneToken = Tokens.typography.link1
    val linkOneTextParam = linkOneToken.copy(
        textDecoration = TextDecoration.None
    )

    EmailTextField(
        onEmailFocus = onEmailFocus,
        requester = null,
        email = email,
        errorMessage = null,
        isEmailValid = false,
        onCredentialsRecoveryInteraction = onCredentialsRecoveryInteraction
    )

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The two dividers have equal weight, so they split the free width evenly around the "or"
        // label.
        HorizontalDivider(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(top = Tokens.paddings.p1),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).stroke1
        )

        Text(
            text = TranslationProvider.translateString("or"),
            modifier = Modifier.padding(horizontal = Tokens.paddings.p1),
            style = Tokens.typography.body3.bold,
            textAlign = TextAlign.Center,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text5,
        )

        HorizontalDivider(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(top = Tokens.paddings.p1),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).stroke1
        )
    }

    PhoneTextField(
        onPhoneFocus = onPhoneFocus,
        requester = null,
        prefix = prefix,
        prefixIcon = prefixIcon,
        phone = phone,
        isPhoneValid = false,
        phoneErrorMessage = null,
        onCredentialsRecoveryInteraction = onCredentialsRecoveryInteraction
    )

    // Only the contact_us span is clickable; it calls onContactUsClick, which the public entry
    // wraps in a dismiss.
    LamboRichText(
        text = TranslationProvider.translateString("need_help_contact_us"),
        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
        spans = {
            clickableSpan(
                TranslationProvider.translateString("contact_us"),
                linkOneTextParam,
                interactiveActive
            ) {
                onContactUsClick()
            }
        }
    )

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 15 and 24 give back about 38% and continue about 62% of the row width that
        // remains after the spacer.
        ButtonSecondary(
            text = TranslationProvider.translateString("back"),
            onClick = onBack,
            theme = ComponentTheme.LIGHT,
            modifier = Modifier.weight(weight = 15f)
        )

        Spacer8()

        // Disabled here: continuing is only possible from the email or phone step
        ButtonPrimary(
            text = TranslationProvider.translateString("continue"),
            onClick = {},
            enabled = false,
            theme = ComponentTheme.LIGHT,
            modifier = Modifier.weight(weight = 24f)
        )
    }
}

@Preview
@Composable
private fun PreviewRecoverSheet() {
    // Preview with a default state and no-op callbacks, so it renders whichever step the default
    // state holds.
    RecoverCredentialsEmailPhoneBottomSheet(
        title = TranslationProvider.translateString("recover_username"),
        onCloseClick = {  },
        credentialsRecoveryState = CredentialsRecoveryState(),
        onAction = {  },
        onContinueEmail = {  },
        onContinuePhone = {  },
        onBack = {  },
        onContactUsClick = {  },
    )
}


// -------------------------------------------------------------------------------------------
// --- Local components
// -------------------------------------------------------------------------------------------

@Composable
private fun NavigationButtonsBar(
    modifier: Modifier = Modifier,
    isOnContinueButtonEnabled: Boolean = false,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    // The bar uses the DARK theme for its background and buttons, while the sheet body uses LIGHT.
    Box(
        modifier = modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p1
            )
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            // Weights 1 and 3 give back a quarter and continue three quarters of the width that
            // remains after the spacer.
            ButtonSecondary(
                text = TranslationProvider.translateString("back"),
                onClick = onBack,
                size = ButtonSize.Small,
                theme = ComponentTheme.DARK,
                modifier = Modifier
                    .weight(weight = 1f)
            )

            Spacer8()

            // enabled follows the validity the sheet computes for the current step's field.
            ButtonPrimary(
                text = TranslationProvider.translateString("continue"),
                onClick = onContinue,
                size = ButtonSize.Small,
                enabled = isOnContinueButtonEnabled,
                theme = ComponentTheme.DARK,
                modifier = Modifier
                    .weight(weight = 3f)
            )
        }
    }
}
