/*
 * Renders a rounded, themed card for a demo vehicle: a header image, a large translated title
 * drawn behind a vehicle-with-ring display, and a full-width primary button. The theme picks
 * colors through Tokens.colorSchemeThemed for the background, the title text and the ring. In
 * inspection mode, isPreview swaps the async painter for a bundled drawable and passes a null
 * image source to the vehicle display. Pressing the button sends an OnStartDemo interaction to the
 * caller's onInteraction callback. A light/dark preview supplies a sample section.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toColorLong
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.DemoVehicleSection
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The theme defaults to DARK. When demoVehicle is null, the car model and image source passed down
 * are null, and the button reports an empty id.
 */
@Composable
fun BeyondDemoSection(
    theme: ComponentTheme = ComponentTheme.DARK,
    demoVehicleSection: DemoVehicleSection,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
) {
    // Remote images are not loaded in inspection mode, so previews use a bundled drawable
    val isPreview = LocalInspectionMode.current

    // The clip comes before the background so the fill follows the rounded corners. The padding
    // comes after it, so the inset area is still painted.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(theme).interactive.base.active1)
            .padding(Tokens.paddings.p2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) lets the image take the row width left beside SpacerMax. FillWidth then
            // scales it to that width while keeping its aspect ratio.
            Image(
                painter = if (!isPreview) rememberAsyncImagePainter(demoVehicleSection.demoVehicle?.carModel) else painterResource(R.drawable.ic_car_logo_demo),
                contentDescription = null,
                modifier = Modifier.weight(1f),
                contentScale = ContentScale.FillWidth,
            )

            SpacerMax()
        }

        SpacerP0()

        // Children of the Box draw in order, so the title is painted first and the vehicle display
        // sits on top of it. Both are aligned to the bottom center.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomCenter
        ) {
            // At 172sp on one line, softWrap = false and TextOverflow.Visible keep the title from
            // wrapping or being cut with an ellipsis, so it may draw past the Box bounds.
            Text(
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p7, vertical = 0.dp)
                    .padding(bottom = Tokens.paddings.p1),
                text = TranslationProvider.translateString("beyond_demo").uppercase(),
                style = Tokens.typography.display0.copy(
                    fontSize = 172.sp
                ),
                textAlign = TextAlign.Center,
                color = Tokens.colorSchemeThemed(theme).typography.text5,
                maxLines = 1,
                overflow = TextOverflow.Visible,
                softWrap = false
            )
            // The image source is the first image URL. An empty images list, as in the preview,
            // gives null here even outside inspection mode.
            VehicleWithRingDisplay(
                carModel = demoVehicleSection.demoVehicle?.carModel,
                vehicleImageSrc = if (!isPreview) demoVehicleSection.demoVehicle?.images?.firstOrNull()?.url else null,
                ringColor = Tokens.colorSchemeThemed(theme).global.miscellaneous.blue.toColorLong(),
                vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT
            )
        }

        // The onClick lambda is remembered with demoVehicleSection and onInteraction as keys. It
        // keeps the same identity across recompositions until one of them changes, so a stale
        // section or callback is never captured.
        ButtonPrimary(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Tokens.paddings.p2),
            text = TranslationProvider.translateString("beyond_start_demo").uppercase(),
            theme = theme,
            onClick = remember(demoVehicleSection, onInteraction) {{
                // The id falls back to an empty string when demoVehicle is null, so the
                // interaction is still sent.
                onInteraction(
                    DynamicContentActions.Interaction.OnStartDemo(
                        id = demoVehicleSection.demoVehicle?.id ?: "")
                )
            }}
        )
    }
}

@PreviewLightDark
@Composable
fun BeyondDemoSectionPreview() {
    // The sample passes an empty image list and relies on the default DARK theme;
    // @PreviewLightDark renders it in both system modes.
    BeyondDemoSection(
        demoVehicleSection = DemoVehicleSection(
            1234,
            DemoVehicleSection.DemoVehicle(
                "234",
                "line 1",
                carModel = CarModel.REVUELTO,
                modelYear = "2025",
                emptyList()
            )
        ),
        onInteraction = {}
    )
}
