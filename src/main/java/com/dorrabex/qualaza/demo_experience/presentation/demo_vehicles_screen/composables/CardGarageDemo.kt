/*
 * Renders one demo vehicle as a dark card: the car family logo loaded from a URL, a huge centered
 * "DEMO" word with the vehicle and its colored ring drawn over it, and a full-width small primary
 * button below. Nothing is stored here; every value comes from the DemoVehicle, and a button tap
 * goes straight to the caller's callback. The button's loading spinner follows
 * vehicle.isDemoExperienceLoading, so the caller controls it by passing an updated vehicle.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * This component is able to display a vehicle inside a dark card
 * and a ButtonPrimary representing the start demo action
 *
 * @param vehicle The vehicle to display
 * @param onStartDemoClick callback invoked when clicking on the ButtonPrimary
 */
@Composable
fun CardGarageDemo(vehicle: DemoVehicle, onStartDemoClick: () -> Unit) {
    // Background is set before padding, so the dark color also fills the padded border; swapping
    // the two would leave the padding transparent.
    Column(
        modifier =
            Modifier
                .background(
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                ).padding(Tokens.paddings.p2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Vehicle's car family image
        Image(
            painter = rememberAsyncImagePainter(vehicle.carFamilyImageUrl),
            contentDescription = null,
            modifier = Modifier.height(22.dp),
        )
        // DEMO text with the vehicle picture drawn over it
        Box(
            modifier = Modifier.offset(y = (-12).dp),
        ) {
            // As the Box's first child, the text is drawn beneath the vehicle. At 172sp on one
            // line it centers across the full card width, and a word too wide for the card ends in
            // an ellipsis instead of wrapping.
            Text(
                text = "DEMO",
                modifier = Modifier.fillMaxWidth(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Tokens.typography.display0.copy(fontSize = 172.sp),
            )
            // Box children are drawn in order, so this column sits on top of the text and both
            // start at the same top edge.
            Column {
                // These two spacers push the vehicle down so it covers the lower part of the
                // letters; changing them shifts how much of "DEMO" stays visible.
                SpacerP6()
                SpacerP3()
                // The ring color is the vehicle's hex string as given, and the orientation is
                // fixed for every card.
                VehicleWithRingDisplay(
                    vehicleImageSrc = vehicle.carImageUrl,
                    ringColor = vehicle.colorHex,
                    carModel = vehicle.modelType,
                    vehicleOrientation =
                        VehicleOrientation
                            .LATERAL_POINTING_LEFT,
                )
            }
        }
        // The -12dp offset above only moves the Box when drawn, not its layout slot, so about 12dp
        // of extra gap appears before this spacer and the button.
        SpacerP0()
        // Start demo button
        ButtonPrimary(
            text = TranslationProvider.translateString("start_demo"),
            size = ButtonSize.Small,
            loading = vehicle.isDemoExperienceLoading,
            onClick = onStartDemoClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
