/*
 * Shows a light-themed bottom sheet that asks the user to accept the vehicle terms and privacy
 * policy. The CoroutineScope extension opens the sheet and wraps the caller's callbacks so the
 * sheet closes after each one runs. The Root composable sends a screen view and maps each action
 * to a callback. On agree, it records acceptance through the view model before continuing. The
 * stateless layout only reports taps as actions, so the preview can render it with a no-op
 * handler.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.vehicle_terms_and_privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

import org.koin.androidx.compose.koinViewModel

/**
 * Only three callbacks come from the caller; cancel has none, because it only closes the sheet.
 */
fun CoroutineScope.vehicleTermsAndPrivacyBottomSheet(
    onPrivacyPolicyClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onAgreeAndContinueClick: () -> Unit
) {
    // Each wrapper calls the caller's callback first and then dismiss, so the caller runs while
    // the sheet is still open. Cancel passes dismiss itself, so a cancel tap only closes the
    // sheet.
    bottomSheetDismissNoAction { dismiss ->
        VehicleTermsAndPrivacyBottomSheetRoot(
            onPrivacyPolicyClick = {
                onPrivacyPolicyClick()
                dismiss()
            },
            onTermsAndConditionsClick = {
                onTermsAndConditionsClick()
                dismiss()
            },
            onCancelClick = dismiss,
            onAgreeAndContinueClick = {
                onAgreeAndContinueClick()
                dismiss()
            }
        )

    }
}

/**
 * The view model is resolved through Koin unless one is passed in, and it is used only on the
 * agree path.
 */
@Composable
private fun VehicleTermsAndPrivacyBottomSheetRoot(
    viewModel: VehicleTermsAndPrivacyBottomSheetViewModel = koinViewModel(),
    onPrivacyPolicyClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onCancelClick: () -> Unit,
    onAgreeAndContinueClick: () -> Unit
) {
    // A Unit key makes the effect run once when the sheet enters composition, so each showing
    // sends one screen view rather than one per recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.AcceptTermsAndConditions)
    }
    // The lambda is keyed on the view model and all four callbacks, so it is rebuilt only when one
    // of them changes. Without these keys, a changed callback would never be picked up by the
    // remembered handler.
    val onAction =
        remember(
            viewModel,
            onAgreeAndContinueClick,
            onCancelClick,
            onPrivacyPolicyClick,
            onTermsAndConditionsClick
        ) {
            { action: VehicleTermsAndPrivacyBottomSheetActions ->
                when (action) {
                    VehicleTermsAndPrivacyBottomSheetActions.OnAgreeAndContinueClick -> {
                        // Acceptance is set before the continue callback, and in the sheet wrapper
                        // before dismiss as well.
                        viewModel.setAcceptVehicleTermsAndPrivacy()
                        onAgreeAndContinueClick()
                    }
                    // Cancel only forwards and leaves the view model untouched.
                    VehicleTermsAndPrivacyBottomSheetActions.OnCancelClick -> {
                        onCancelClick()
                    }
                    VehicleTermsAndPrivacyBottomSheetActions.OnPrivacyPolicyClick -> {
                        onPrivacyPolicyClick()
                    }
                    VehicleTermsAndPrivacyBottomSheetActions.OnTermsAndConditionsClick -> {
                        onTermsAndConditionsClick()
                    }
                }
            }
        }


    VehicleTermsAndPrivacyBottomSheet(
        onAction = onAction
    )
}

/**
 * This is stateless: every tap becomes a VehicleTermsAndPrivacyBottomSheetActions value passed to
 * onAction.
 */
@Composable
private fun VehicleTermsAndPrivacyBottomSheet(onAction: (VehicleTermsAndPrivacyBottomSheetActions) -> Unit) {
    // The accent colour is read once and shared by both clickable spans.
    val accentColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.accent1
    // Every colour here is taken from ComponentTheme.LIGHT explicitly, so the sheet keeps its
    // light palette whatever theme wraps it.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p6),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 48dp warning-coloured circle centres a 32dp info icon. A null contentDescription
        // leaves the icon unannounced by accessibility services.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).global.warning1),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1
            )
        }
        Spacer24()
        // The translated title is uppercased in code, so the translation itself can use any case.
        Text(
            text = TranslationProvider
                .translateString("terms_conditions_card_title")
                .uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5
        )
        Spacer24()
        // The two spans receive their own translated link strings. The first routes to the terms
        // action and the second to the privacy action.
        LamboRichText(
            text = TranslationProvider.translateString("terms_conditions_modal_desc_full"),
            align = TextAlign.Center,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            spans = {
                clickableSpan(
                    text = TranslationProvider.translateString("terms_and_conditions_clickable_1"),
                    color = accentColor,
                    onClick = {
                        onAction(VehicleTermsAndPrivacyBottomSheetActions.OnTermsAndConditionsClick)
                    }
                )
                clickableSpan(
                    text = TranslationProvider.translateString("terms_and_conditions_clickable_2"),
                    color = accentColor,
                    onClick = {
                        onAction(VehicleTermsAndPrivacyBottomSheetActions.OnPrivacyPolicyClick)
                    }
                )
            }
        )
        Spacer48()
        // Agree is the only path that records acceptance before continuing.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("terms_conditions_modal_proceed_button"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(VehicleTermsAndPrivacyBottomSheetActions.OnAgreeAndContinueClick)
            }
        )
        Spacer8()
        // Cancel dismisses without recording acceptance.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("cancel"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(VehicleTermsAndPrivacyBottomSheetActions.OnCancelClick)
            }
        )
    }
}

/**
 * The preview wraps the layout in a dark theme, but the layout still draws with its explicit LIGHT
 * tokens. Taps in the preview do nothing.
 */
@Preview
@Composable
fun VehicleTermsAndPrivacyBottomSheetPreview() {
    LamborghiniTheme(
        darkTheme = true
    ) {
        VehicleTermsAndPrivacyBottomSheet(
            onAction = {}
        )
    }
}
