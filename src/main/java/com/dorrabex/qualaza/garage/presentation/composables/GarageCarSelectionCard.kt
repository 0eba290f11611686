/*
 * Draws one selectable vehicle card for a garage list, 126dp high. Tapping anywhere reports
 * through onCarSelected, while the caller owns the selection state through isSelected. Layers are
 * stacked in one Box in this order: a glow tinted with the vehicle colour, a side view of the car
 * pushed toward the left, the logo at top start, and a column at top end. That column has two
 * modes chosen by status: a non-null status shows a status tag and a notification count, and a
 * null status shows the model year and a checkbox. The private preview renders the checkbox mode.
 */
package com.dorrabex.qualaza.garage.presentation.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorrabex.qualaza.core.presentation.components.CoveredCarImage
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckbox
import com.dorrabex.lamborghini_design_system.components.selections.defaults.LamboTriStateCheckboxDefaults
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun GarageCarSelectionCard(
    vehicle: GarageVehicle,
    isSelected: Boolean = false,
    onCarSelected: () -> Unit = {},
    status: String? = null,
    notifications: Int = 0
) {
    // Modifier order matters here. Clip comes first, so the background and every child drawn
    // later, including the shifted glow and car image, are cut to the rounded shape. Padding comes
    // after clickable, so the padded margin is also part of the tap area.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.paddings.p1))
            .background(Tokens.colorSchemeSystem.onSurface.base10)
            .fillMaxWidth()
            .height(126.dp)
            .clickable { onCarSelected() }
            .padding(
                start = Tokens.paddings.p2,
                top = Tokens.paddings.p2,
                end = Tokens.paddings.p2,
                bottom = Tokens.paddings.p1
            ),
    ) {
        // Atmospheric light
        BoxWithConstraints {
            // Offsets come from the constraints of the padded content area. For a 330dp-wide area
            // the canvas moves 330/2.2 = 150dp left and down by a seventh of the available height,
            // which puts the glow behind the car on the left.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(x = -(maxWidth / 2.2f), y = (maxHeight / 7))
            ) {
                // DrawScope.scale pivots on the canvas centre by default. The circle of radius
                // minDimension/2 is stretched into an ellipse 4.2 times as wide and 2.2 times as
                // tall, so in a 330 by 100 canvas the radius of 50 becomes about 210 across by 110
                // down.
                scale(scaleX = 4.2f, scaleY = 2.2f) {
                    // colorHex is read as a packed ARGB value, and its alpha is then replaced by
                    // 0.8. The gradient fades from that translucent tint at the centre to fully
                    // transparent at the edge.
                    drawCircle(
                        brush = Brush
                            .radialGradient(
                                colors = listOf(
                                    Color(vehicle.colorHex).copy(0.8f),
                                    Color.Transparent
                                ),
                                center = center,
                                radius = size.minDimension / 2
                            )
                    )
                }
            }
        }
        // This wrapper is centred at the top, so the -140dp offset on either image is measured
        // from the card's horizontal centre. Anything pushed past the card edge is cut off by the
        // outer clip.
        Box(
            Modifier
                .wrapContentSize()
                .align(Alignment.TopCenter)
        ) {
            if (vehicle.lateralCarImage != null) {
                // The photo is mirrored horizontally by scale(-1f, 1f). Its offset and width match
                // the placeholder branch below, so both branches land in the same spot.
                AsyncImage(
                    model = vehicle.lateralCarImage,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = -(140).dp, y = Tokens.paddings.p1)
                        .width(200.dp)
                        .wrapContentSize()
                        .scale(-1f, 1f),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // With no photo, a covered placeholder for the car model is drawn instead,
                // requested in the right-pointing lateral orientation.
                CoveredCarImage(
                    modifier = Modifier
                        .offset(x = -(140).dp, y = Tokens.paddings.p1)
                        .width(200.dp),
                    carModel = vehicle.carModel,
                    vehicleOrientation = VehicleOrientation.LATERAL_POINTING_RIGHT
                )
            }
        }
        Column(
            modifier = Modifier
                .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed-height box limits the logo to the p2 token height, and ContentScale.Fit
            // keeps the logo's aspect ratio inside that height.
            Box(modifier = Modifier.height(Tokens.paddings.p2)) {
                AsyncImage(model = vehicle.logo, contentDescription = "Logo", contentScale = ContentScale.Fit)
            }
        }
        // A non-null status switches the card to status mode, where neither the checkbox nor the
        // model year is shown. In this mode selection is possible only by tapping the card.
        if (status != null) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // An empty status string shows no status tag, which leaves only the notification
                // badge, if there is one. The spacer is added only after a status tag that is
                // actually shown.
                if (status.isNotEmpty()) {
                    LamboTagSmall(
                        Modifier.padding(top = Tokens.paddings.p0),
                        text = status,
                        colors = LamboTagsColors(
                            backgroundColor = Tokens.colorSchemeSystem.onSurface.base8,
                            textColor = Tokens.colorSchemeSystem.typography.label2
                        )
                    )
                    SpacerP2()
                }
                // A count of zero or less shows no badge. A count of 3, for example, renders the
                // text "3" on the accent colour with light-theme text.
                if (notifications > 0) {
                    LamboTagSmall(
                        Modifier.padding(top = Tokens.paddings.p0),
                        text = notifications.toString(),
                        colors = LamboTagsColors(
                            backgroundColor = Tokens.colorSchemeSystem.onSurface.accent,
                            textColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                        )
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier.align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The year tag is skipped when modelYear is null, but the spacer below is still
                // added, so the checkbox always sits below a spacer.
                vehicle.modelYear?.let {
                    LamboTagSmall(
                        Modifier.padding(top = Tokens.paddings.p0),
                        text = it,
                        colors = LamboTagsColors(backgroundColor = Tokens.colorSchemeSystem.onSurface.base8, textColor = Tokens.colorSchemeSystem.typography.label2)
                    )
                }
                SpacerP2()
                // The checkbox calls the same callback as the card. The shown state only changes
                // when the caller passes a different isSelected.
                LamboCheckbox(
                    checked = isSelected,
                    onClick = { onCarSelected() },
                    theme = ComponentTheme.LIGHT,
                    colors = LamboTriStateCheckboxDefaults(ComponentTheme.DARK).colors()
                )
            }
        }
    }
}

// =======================
// Previews
// =======================
@Preview(
    name = "GarageCarSelectionCard - Default",
)
@Composable
private fun GarageCarSelectionCardPreview() {
    // status is null in the call below, so the preview shows the year tag "2024" and an unchecked
    // checkbox. colorHex 0xFF626262 is fully opaque before the card lowers its alpha to 0.8.
    val vehicle = GarageVehicle(
        id = "1",
        modelYear = "2024",
        vin = "NIDNJSJ2342JOJNVJN23",
        logo = null,
        carModel = CarModel.REVUELTO,
        colorHex = 0xFF626262
    )
    GarageCarSelectionCard(
        vehicle = vehicle,
        isSelected = false,
        onCarSelected = {},
        status = null,
        notifications = 0
    )
}
