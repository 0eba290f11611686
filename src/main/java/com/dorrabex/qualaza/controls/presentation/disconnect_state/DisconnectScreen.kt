/*
 * Shows the confirmation screen after a vehicle disconnect request. The stateless DisconnectScreen
 * draws a vehicle card with a success badge, translated texts and a confirm button from a
 * DisconnectScreenState. DisconnectScreenRoot connects it to DisconnectViewModel: it collects the
 * view model's state, logs one screen view, and wraps the back and confirm callbacks so that
 * refreshAfterDisconnect runs before the caller navigates. The preview draws the stateless screen
 * with a default state.
 */
package com.dorrabex.qualaza.controls.presentation.disconnect_state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleInfoCard
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer56
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.BigLamboInputFieldStatus
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel
import java.util.Locale

/**
 * The view model defaults to one resolved through Koin, so callers usually pass only the three
 * navigation callbacks.
 */
@Composable
fun DisconnectScreenRoot(
    model: DisconnectViewModel = koinViewModel(),
    onBack: () -> Unit,
    customerCare: () -> Unit,
    onAgreePress: () -> Unit
) {
    // Collecting the flow as Compose state makes every new emission recompose the screen with the
    // latest value.
    val state by model.disconnectPageScreenState.collectAsState()

    // Keyed on Unit, so the screen view is sent once when this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleSettings.Screen.DisconnectDisconnectSuccess)
    }
    // Back and confirm both call refreshAfterDisconnect before handing control to the caller. Only
    // confirm also sends the DisconnectSuccessOk event. Customer care is passed through unchanged.
    DisconnectScreen(
        uiState = state,
        onBack = {
            model.refreshAfterDisconnect()
            onBack()
        },
        customerCare = customerCare,
        onAgreePress = {
            AnalyticsHelper.sendEvent(AnalyticsValues.VehicleSettings.Event.DisconnectSuccessOk)
            model.refreshAfterDisconnect()
            onAgreePress()
        }
    )
}

/**
 * Depends only on uiState and the callbacks, with no view model, so it can be previewed or tested
 * with any state.
 */
@Composable
fun DisconnectScreen(
    uiState: DisconnectScreenState,
    onBack: () -> Unit,
    customerCare: () -> Unit,
    onAgreePress: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize()
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onBack.invoke()
                }
            }
            endItems {
                customerCareIcon(
                ) {
                    customerCare.invoke()
                }
            }
        }
        SpacerMax()
        // The Box stacks the badge on top of the vehicle card. The badge is centred at the card's
        // top edge and pushed down by p10.
        Box {
            // The image falls back in order: the exterior image from vehicleImages, then
            // dashboardCarImageUrl, then carImageUrl. For example, with no vehicleImages and no
            // dashboard URL, carImageUrl is shown. A missing colorHex uses the dark theme's base7
            // colour.
            VehicleInfoCard(
                carModel = uiState.myDashboard.modelType,

                carImage = uiState.vehicleImages?.externSide
                    ?: uiState.myDashboard.dashboardCarImageUrl
                    ?: uiState.myDashboard.carImageUrl,

                hexColor = uiState.myDashboard.colorHex?.let { Color(it) }
                    ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7,
            )
            LamboBadgeSemantic(
                icon = R.drawable.ic_checkmark,
                status = BadgeSemanticStatus.Success,
                defaults = BadgeSemanticDefaults.Large,
                modifier = Modifier
                    .offset(y = Tokens.paddings.p10)
                    .align(Alignment.TopCenter)
            )
        }
        // A fixed 62dp gap sits between the card and the text block, on top of the SpacerMax that
        // follows.
        Spacer(Modifier.height(62.dp))
        SpacerMax()
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
        ) {
            // Translated texts are uppercased with Locale.ROOT, so the result does not depend on
            // the device language; Turkish, for example, maps "i" to a dotted capital.
            Text(
                text = TranslationProvider.translateString("disconnect_request_sent_title")
                    .uppercase(Locale.ROOT),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                style = Tokens.typography.h5
            )
            Spacer16()
            Text(
                text = TranslationProvider.translateString("disconnect_request_sent_description")
                    .uppercase(Locale.ROOT),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                style = Tokens.typography.label3.regular
            )
            Spacer16()
            // The input field serves only as an info panel. Its empty onClick means a tap does
            // nothing.
            LamboInputFieldBig(
                label = TranslationProvider.translateString("disconnect_request_sent_info"),
                leadingIcon = R.drawable.ic_info,
                status = BigLamboInputFieldStatus.ACTIVE,
                modifier = Modifier.padding(vertical = Tokens.paddings.p3),
                onClick = {}
            )
            // Calls onAgreePress, which in DisconnectScreenRoot sends analytics and refreshes the
            // model before navigating.
            ButtonPrimary(
                text = TranslationProvider.translateString("ok_done").uppercase(Locale.ROOT),
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = { onAgreePress.invoke() }
            )
            Spacer56()
        }
    }
}

@Composable
@Preview
fun DisconnectScreenPreview() {
    // Uses a default DisconnectScreenState and no-op callbacks, so the preview needs no view model
    // or Koin.
    DisconnectScreen(
        uiState = DisconnectScreenState(),
        onBack = {},
        customerCare = {},
        onAgreePress = {}
    )
}
