/*
 * Renders the home-page card that shows where the vehicle is, either as a compact row or as a tall
 * map panel depending on widget size. VehicleFinderCard decides whether to show a shimmer
 * placeholder or the real card. It falls back to defaultMapPosition when no location is known and
 * hands a possibly nulled address to one of two private layouts. Both layouts treat a non-null
 * address as proof that the position is known: it enables the map style, shows the marker, draws
 * the range rings and allows the distance tag. Without an address they show the translated "not
 * available" text over a disabled map.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Circle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Entry point that filters out incomplete data before any layout runs; callers pass raw state and
 * this function decides what the layouts may trust.
 */
@Composable
fun VehicleFinderCard(
    address: String?,
    distance: String?,
    location: LatLng?,
    rotation: Int,
    vehicleIconUrl: String?,
    isLoading: Boolean = false,
    topRightIcon: Int? = null,
    size: WidgetSize = WidgetSize.S,
    onClick: () -> Unit,
) {
    // A location whose address has not arrived yet counts as still loading, so location set and
    // address null gives the shimmer. Both null falls through and renders the "not available" card
    // instead. The early return keeps the shimmer from being drawn together with a card.
    if (isLoading || (address == null && location != null)) {
        LamboShimmerMedium()
        return
    }
    // The map always needs a centre, so an unknown location becomes defaultMapPosition; its marker
    // stays hidden because the address is nulled below.
    val markerLocation = location ?: defaultMapPosition
    // S gets the compact row while M and L share the tall layout. Each branch drops the address
    // when location is null, so an address without coordinates is shown as an unknown position.
    when (size) {
        WidgetSize.S ->
            VehicleFinderCardSmall(
                onClick = onClick,
                address = if (location != null) address else null,
                distance = distance,
                rotation = rotation,
                vehicleIconUrl = vehicleIconUrl,
                markerLocation = markerLocation,
            )
        WidgetSize.M,
        WidgetSize.L ->
            VehicleFinderCardBig(
                address = if (location != null) address else null,
                distance = distance,
                markerLocation = markerLocation,
                topRightIcon = topRightIcon,
                rotation = rotation,
                vehicleIconUrl = vehicleIconUrl,
                onClick = onClick,
            )
    }
}

/**
 * Tall layout: a map with a gradient, a tag and a button stacked on top of it, followed by a dark
 * text panel below.
 */
@Composable
private fun VehicleFinderCardBig(
    address: String?,
    distance: String?,
    markerLocation: LatLng,
    topRightIcon: Int?,
    rotation: Int,
    vehicleIconUrl: String?,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier.clip(RoundedCornerShape(Tokens.paddings.p0)),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The same 354 dp sets the map height and the gradient overlay height, so the overlay
            // covers exactly the map area.
            val height = 354.dp
            Box(modifier = Modifier.defaultMinSize(minHeight = height)) {
                // Map style and marker visibility both depend only on the address, so they always
                // switch together.
                LamboMap(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(height),
                    mapConfiguration =
                        MapConfiguration(
                            style = if (address != null) LamboMapStyle.ENABLED else LamboMapStyle.DISABLED,
                        ),
                    markerConfiguration = MarkerConfiguration(position = markerLocation, iconUrl = vehicleIconUrl, rotation = rotation, isVisible = address != null),
                ) {
                    // Concentric rings around the vehicle marker, fading outwards
                    if (address != null) {
                        // Four rings with radii in metres, from 480 in to 180. copy(alpha)
                        // replaces the alpha in the colour literal, so opacity rises inwards from
                        // 0.15 at 480 m to 0.45 at 180 m.
                        listOf(Pair(480.0, 0.15f), Pair(380.0, 0.25f), Pair(280.0, 0.35f), Pair(180.0, 0.45f)).forEach { (radius, alpha) ->
                            Circle(center = markerLocation, radius = radius, strokeColor = Color(0x1A1E90FF).copy(alpha = alpha), strokeWidth = 2f)
                        }
                    }
                }
                // Declared after the map, so it draws on top of it. It darkens from fully
                // transparent at the top to opaque 0xFF181818 at the bottom, blending the map into
                // the dark panel beneath.
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(height)
                            .background(
                                brush =
                                    Brush.verticalGradient(
                                        colors =
                                            listOf(
                                                Color(0x00181818),
                                                Color(0x10181818),
                                                Color(0x20181818),
                                                Color(0x40181818),
                                                Color(0x60181818),
                                                Color(0x80181818),
                                                Color(0xFF181818),
                                            ),
                                    ),
                            ),
                )
                // Declared last inside the Box, so the tag and button sit above both the map and
                // the gradient.
                Row(
                    modifier =
                        Modifier
                            .padding(Tokens.paddings.p2),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The distance tag needs a known position as well as a distance string; a
                    // distance alone is not shown.
                    if (address != null && distance != null) {
                        LamboTagBig(
                            text = distance,
                            leadingIcon = R.drawable.ic_geo_pin,
                        )
                    }
                    // Fills the free space so the button stays at the far end even when the tag is
                    // absent.
                    SpacerMax()
                    // In this layout onClick is reachable only through this button, because
                    // neither the card nor the map is clickable. Without a topRightIcon the button
                    // shows ic_open_image.
                    ButtonPrimary(
                        leadingIcon = topRightIcon ?: R.drawable.ic_open_image,
                        theme = ComponentTheme.LIGHT,
                        onClick = { onClick() },
                    )
                }
            }
            // Text panel under the map, using the dark theme's active1 colour.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
                        .padding(Tokens.paddings.p3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Last transmitted position at ignition off",
                    color = Tokens.colorSchemeSystem.typography.text3,
                    style = Tokens.typography.body3.bold,
                )
                SpacerP2()
                // Shows the address, or the translated car_position_not_available string when the
                // position is unknown.
                Text(
                    text = address ?: TranslationProvider.translateString("car_position_not_available"),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.h7,
                )
            }
        }
    }
}

/**
 * Compact layout with text on the left and a map on the right. Weights 6 and 5 give the text
 * column about 6/11 of the width and the map about 5/11.
 */
@Composable
private fun VehicleFinderCardSmall(
    onClick: () -> Unit,
    address: String?,
    distance: String?,
    rotation: Int,
    vehicleIconUrl: String?,
    markerLocation: LatLng,
) {
    // Minimum height shared by the row, the text column and the map box, so a short address still
    // yields a 140 dp card.
    val heightS = 140.dp
    // The whole row handles taps through clickableNoEffect. height(IntrinsicSize.Min) sizes the
    // row to its content, so the map's fillMaxHeight follows the text column when a long address
    // makes it taller than 140 dp.
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(Tokens.paddings.p1))
                .fillMaxWidth()
                .background(
                    Tokens.colorSchemeSystem.interactive.base.active1,
                    Tokens.shapes.radius2,
                ).defaultMinSize(minHeight = heightS)
                .height(IntrinsicSize.Min)
                .clickableNoEffect { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier =
                Modifier
                    .weight(6f)
                    .defaultMinSize(minHeight = heightS)
                    .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The bottom padding separates the address from the distance tag below it; the same
            // fallback text is used as in the tall layout.
            Text(
                text = address ?: TranslationProvider.translateString("car_position_not_available"),
                modifier = Modifier.padding(bottom = Tokens.paddings.p2),
                color = Tokens.colorSchemeSystem.typography.label2,
                style = Tokens.typography.h7,
            )
            // Same rule as the tall layout: the tag appears only when both the address and the
            // distance are present.
            if (address != null && distance != null) {
                LamboTagBig(
                    text = distance,
                    leadingIcon = R.drawable.ic_geo_pin,
                )
            }
        }
        // fillMaxHeight makes the map as tall as the row, which the intrinsic height above allows.
        Box(modifier = Modifier.weight(5f).fillMaxHeight().defaultMinSize(minHeight = heightS)) {
            LamboMap(
                mapConfiguration =
                    MapConfiguration(
                        style = if (address != null) LamboMapStyle.ENABLED else LamboMapStyle.DISABLED,
                    ),
                markerConfiguration = MarkerConfiguration(position = markerLocation, iconUrl = vehicleIconUrl, rotation = rotation, isVisible = address != null),
            ) {
                // Concentric rings around the vehicle marker, fading outwards
                if (address != null) {
                    listOf(Pair(480.0, 0.15f), Pair(380.0, 0.25f), Pair(280.0, 0.35f), Pair(180.0, 0.45f)).forEach { (radius, alpha) ->
                        Circle(center = markerLocation, radius = radius, strokeColor = Color(0x1A1E90FF).copy(alpha = alpha), strokeWidth = 2f)
                    }
                }
            }
            // Covers the whole map area and forwards taps there to onClick as well, so touching
            // the map behaves like touching the rest of the card.
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .clickableNoEffect { onClick() },
            ) {
                // Horizontal fade, opaque 0xFF181818 at the left edge and fully transparent from
                // 90% onwards, so the map blends into the text side of the row.
                Box(
                    modifier =
                        Modifier
                            .matchParentSize()
                            .fillMaxWidth(.28f)
                            .background(
                                brush =
                                    Brush.horizontalGradient(
                                        .0f to Color(0xFF181818),
                                        .1f to Color(0x80181818),
                                        .2f to Color(0x60181818),
                                        .3f to Color(0x40181818),
                                        .5f to Color(0x20181818),
                                        .7f to Color(0x10181818),
                                        .9f to Color(0x00181818),
                                    ),
                            ),
                )
            }
        }
    }
}

/**
 * Sample call with a known location and address, so the map is enabled with marker and rings. The
 * defaults make it the compact S size and not loading.
 */
@Composable
private fun PreviewVehicleFinderCard() {
    VehicleFinderCard(
        address = "12 Example Street, 00000 Sampletown, XX",
        distance = "1.5 km away",
        location = defaultMapPosition,
        rotation = 213,
        vehicleIconUrl = null,
        onClick = {},
    )
}
