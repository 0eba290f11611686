/*
 * Renders a CMS map section as a column of two parts: a map card showing one marker at the
 * section's coordinates, then a location info block. The same coordinates feed both the marker and
 * the open-map navigation action. When the location or its coordinates are null, both fall back to
 * 0.0, 0.0. Taps anywhere on the map card, including on the top-end button, reach a transparent
 * overlay that sends the action through onNavigation. The location info block receives the same
 * callback.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration
import com.dorrabex.qualaza.home_page.domain.models.MapSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Composable function that displays a Beyond map section with location information.
 *
 * @param theme The theme of the component.
 * @param map The MapSection object containing the map and location details.
 * @param onNavigation Callback function to handle navigation actions, such as opening the map.
 */
@Composable
fun BeyondMapSection(
    theme: ComponentTheme,
    map: MapSection,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
) {
    // The outer clip rounds the corners of the whole section, and the map is clipped again with
    // the same radius. Children stack from the top-start.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(Tokens.borders.radius2)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Map box with open button
        Box(contentAlignment = Alignment.TopStart) {
                // Map displayed in the section
                LamboMap(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(286.dp)
                        .clip(RoundedCornerShape(Tokens.borders.radius2)),
                    mapConfiguration = MapConfiguration(
                        style = LamboMapStyle.ENABLED,
                    ),
                    markerConfiguration = MarkerConfiguration(
                        position = LatLng(
                            map.location?.coordinates?.lat ?: 0.0,
                            map.location?.coordinates?.lng ?: 0.0
                        ),
                        icon = R.drawable.ic_lambo_marker,
                        size = DpSize(
                            width = 40.dp,
                            height = 41.dp
                        )
                    ),
                )

                // Open-map icon button; clicks are handled by the overlay below
                ButtonPrimary(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(Tokens.paddings.p2),
                    size = ButtonSize.Small,
                    leadingIcon = R.drawable.ic_open_image,
                    theme = ComponentTheme.LIGHT,
                    onClick = {}
                )

                // Whole map area is clickable and opens the map
                val onClickOpenMap = remember(onNavigation, map) {
                    {
                        // The remember block is keyed on both onNavigation and map, so a new
                        // lambda is built when either changes; without the map key, a recomposed
                        // section would still open the old coordinates. The coordinates are read
                        // when the tap happens. For example, a map with a null location sends
                        // OnOpenMap(LatLng(0.0, 0.0)).
                        onNavigation(
                            DynamicContentActions.Navigation.OnOpenMap(
                                LatLng(
                                    map.location?.coordinates?.lat ?: 0.0,
                                    map.location?.coordinates?.lng ?: 0.0
                                )
                            )
                        )
                    }
                }
                // This overlay is the last child of the Box, so it is drawn above the map and the
                // button and receives their taps first. matchParentSize makes it exactly as large
                // as the Box after the Box is measured, so it covers the full-width, 286 dp map
                // area without changing the Box's size.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickableRippleEffects(onClick = onClickOpenMap)
                )
        }

        // Separates the map card from the text block below it.
        SpacerP1()

        // A null place or address becomes an empty string, so the info block always gets non-null
        // text. The tag text is looked up by key through TranslationProvider on every
        // recomposition. The onNavigation callback is passed on unchanged.
        InfoLocation(
            theme = theme,
            title = map.place ?: "",
            description = map.location?.address ?: "",
            tagText = TranslationProvider.translateString("exclusive_event"),
            padding = true,
            onNavigation = onNavigation
        )
    }
}

/**
 * Preview function for the BeyondMapSection composable.
 * This function is used to visualize the BeyondMapSection in Android Studio's preview pane.
 */
@Preview
@Composable
fun BeyondMapSectionPreview() {
    // Shows the section on the dark theme with a no-op navigation callback, so taps in the preview
    // have no effect.
    BeyondMapSection(
        theme = ComponentTheme.DARK,
        map = MapSection(
            id = 1234,
            style = Section.IdpTimelineSectionStyle.BLACK,
            place = "Sant'Agata Bolognese",
            location = MapSection.Location("via porta di rose 12", MapSection.Coordinates(1243251.0, 124215235.2))
        ),
        onNavigation = {}
    )
}
