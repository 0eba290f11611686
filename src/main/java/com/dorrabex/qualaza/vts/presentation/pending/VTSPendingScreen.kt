/*
 * Shows the status of a pending request. The root composable collects state from the view model
 * and asks it once for configuration. It then hands the state to a stateless layout. Back and
 * customer-care presses are passed up as navigation actions through one callback. The layout shows
 * two tags, a title, a vehicle image over an oval shadow, and three labelled fields that display
 * "--" when a value is null.
 */
package com.dorrabex.qualaza.vts.presentation.pending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.controls.presentation.utils.GenericShadow
import com.dorrabex.qualaza.controls.presentation.utils.ShadowShape
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun VTSPendingScreenRoot(
    viewModel: VTSPendingViewModel,
    onNavigation: (VTSPendingScreenActions.Navigation) -> Unit
) {
    // The delegated read always yields the latest emitted state, and each new emission recomposes
    // the root.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the configuration request runs once when the root enters composition and
    // is not repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getConfiguration()
    }

    // Only plain state and a callback go down, which lets the preview render this layout without a
    // view model.
    VTSPendingScreen(
        uiState = uiState,
        onNavigation = onNavigation
    )
}


@Composable
private fun VTSPendingScreen(
    uiState: VTSPendingScreenState,
    onNavigation: (VTSPendingScreenActions.Navigation) -> Unit
) {
    // Neither action is handled here; the caller decides where GoBack and GoToCustomerCare lead.
    PageScaffold(
        onBack = { onNavigation(VTSPendingScreenActions.Navigation.GoBack) },
        onContactCustomerCare = { onNavigation(VTSPendingScreenActions.Navigation.GoToCustomerCare) }
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.Top
        ) {
            LamboTagBig(
                text = TranslationProvider.translateString("request"),
                theme = ComponentTheme.LIGHT
            )
            // The tag uses the dark theme but takes its text colour from the light scheme's info1.
            LamboTagBig(
                text = TranslationProvider.translateString("sent"),
                theme = ComponentTheme.DARK,
                textColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).global.info1,
            )
        }

        SpacerP5()

        // Kotlin's uppercase() is locale-independent, so the translated title is uppercased the
        // same way on every device.
        Text(
            text = TranslationProvider.translateString("lcvts_pending_title").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        SpacerP5()

        // Children stack in order, so the shadow is drawn first and the vehicle sits on top of it,
        // both centred.
        Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center) {
            // When colorHex is null the shadow falls back to the fixed constant, while the ring
            // below receives the null value unchanged.
            GenericShadow(
                modifier = Modifier
                    .height(80.dp)
                    .width(250.dp)
                    .align(Alignment.Center),
                color = Color(uiState.colorHex ?: 0x331E90FF),
                shape = ShadowShape.Oval
            )
            VehicleWithRingDisplay(
                vehicleImageSrc = uiState.vehicleImage,
                ringColor = uiState.colorHex,
                carModel = uiState.carModel,
                vehicleOrientation = VehicleOrientation.THREE_QUARTERS_POINTING_LEFT
            )
        }

        SpacerP5()

        ListItemText(title = "VIN", value = uiState.vin ?: "--")

        SpacerP3()

        ListItemText(
            title = TranslationProvider.translateString("lcvts_pending_color_field_label"),
            value = uiState.colorName ?: "--"
        )

        SpacerP3()

        ListItemText(
            title = TranslationProvider.translateString("lcvts_pending_plate_field_label"),
            value = uiState.licensePlate ?: "--"
        )
    }
}

@PreviewThemes
@Composable
private fun VTSPendingScreenPreview() {
    // vehicleImage and carModel are not set, so they take whatever defaults the state class
    // declares.
    val mockUiState = VTSPendingScreenState(
        vin = "ZHWUC4ZF8PLA12345",
        colorName = "Grigio Titans",
        licensePlate = "AB123CD",
        colorHex = 0xFF6B6B6B
    )

    VTSPendingScreen(uiState = mockUiState, onNavigation = {})
}
