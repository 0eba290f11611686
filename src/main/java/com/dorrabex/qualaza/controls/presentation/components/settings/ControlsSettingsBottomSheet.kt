/*
 * Builds the vehicle controls settings bottom sheet: a header with a close icon, then up to four
 * tappable rows (disconnect, PIN settings, available services, legal terms). Each row logs an
 * analytics event and reports one ControlSettingsActions value through a single onAction callback.
 * The CoroutineScope extension wraps the composable with bottomSheetDismissNoAction, sends each
 * action to the matching caller lambda and then dismisses the sheet. A screen-view event is sent
 * when the sheet enters composition, and two previews render it paired and not SDP.
 */
package com.dorrabex.qualaza.controls.presentation.components.settings

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The composable is called positionally as (isCurrentVehiclePaired, isSDP), which is the reverse
 * of this function's parameter order, so the two flags must not be swapped when either signature
 * changes.
 */
fun CoroutineScope.controlsSettingsBottomSheet(
    isSDP: Boolean,
    isCurrentVehiclePaired: Boolean,
    onDisconnectClick: () -> Unit,
    onPinSettingsClick: () -> Unit,
    onAvailableServicesClick: () -> Unit,
    onLegalTermsClick: () -> Unit
) = bottomSheetDismissNoAction { dismiss ->
    ControlsSettingsBottomSheet(isCurrentVehiclePaired, isSDP) { action ->
        if (action == ControlSettingsActions.OnDisconnectClick) {
            onDisconnectClick()
        } else if (action == ControlSettingsActions.OnPinSettingsClick){
            onPinSettingsClick()
        } else if (action == ControlSettingsActions.OnAvailableServicesClick){
            onAvailableServicesClick()
        } else if (action == ControlSettingsActions.OnLegalTermsClick){
            onLegalTermsClick()
        }
        // Runs after every action. OnCloseIconClick matches no branch above, so it only closes the
        // sheet, while the other actions run their caller lambda before dismissal.
        dismiss()
    }
}

@Composable
fun ControlsSettingsBottomSheet(
    isCurrentVehiclePaired: Boolean,
    isSDP: Boolean = false,
    onAction: (ControlSettingsActions) -> Unit
) {
    // The Unit key never changes, so the screen view is sent once each time the sheet enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Controls.Screen.SettingMenu)
    }
    // The two padding modifiers stack: p3 on both sides first, then p5 on top and p3 on the bottom
    // inside that.
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3, vertical = 0.dp)
            .padding(start = 0.dp, top = Tokens.paddings.p5, end = 0.dp, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("garage_modal_settings_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )

            // Unlike the rows, the close icon reports its action without sending an analytics
            // event.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "close icon",
                modifier = Modifier.clickableOpacityEffect { onAction(ControlSettingsActions.OnCloseIconClick) },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Spacer24()

        // The disconnect row and its following spacer appear only for a paired vehicle. Otherwise
        // the list starts directly with the PIN or services row.
        if(isCurrentVehiclePaired) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("settings_modal_disconnect"),
                trailingIcon = R.drawable.ic_not_connected,
                theme = ComponentTheme.LIGHT
            ) {
                // The event is sent before onAction, so it is recorded before the callback's
                // handler dismisses the sheet.
                AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.SettingsDisconnect)
                onAction(ControlSettingsActions.OnDisconnectClick)
            }
            Spacer8()
        }
        // The PIN row is hidden for SDP. The Spacer8 after this block sits outside it, so the
        // services row keeps its gap either way.
        if(!isSDP) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("pin_settings").lowercase().replaceFirstChar { it.uppercase() },
                trailingIcon = R.drawable.ic_spin,
                theme = ComponentTheme.LIGHT
            ) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.SettingsPinSettings)
                onAction(ControlSettingsActions.OnPinSettingsClick)
            }
        }
        Spacer8()
        // The services and legal rows have no condition, so they always appear.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = TranslationProvider.translateString("settings_modal_available_services"),
            trailingIcon = R.drawable.ic_general_shapes,
            theme = ComponentTheme.LIGHT
        ) {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.SettingsAvailableServices)
            onAction(ControlSettingsActions.OnAvailableServicesClick)
        }
        Spacer8()
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = TranslationProvider.translateString("legal_terms_title"),
            trailingIcon = R.drawable.ic_legal_term,
            theme = ComponentTheme.LIGHT
        ) {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.SettingsLegalTerms)
            onAction(ControlSettingsActions.OnLegalTermsClick)
        }
    }
}

/**
 * Two previews render the same sheet, one in the default mode and one with the night UI mode.
 */
@Preview(
    name = "LIGHT",
    showBackground = true
)
@Preview(
    name = "DARK",
    showBackground = true,
    backgroundColor = 21,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun ControlsSettingsBottomSheetPreview() {
    LamborghiniTheme {
        // The empty onAction makes taps in the preview do nothing. Analytics calls in the row
        // handlers still run only on a tap.
        ControlsSettingsBottomSheet(
            isCurrentVehiclePaired = true,
            isSDP = false
        ) {  }
    }
}
