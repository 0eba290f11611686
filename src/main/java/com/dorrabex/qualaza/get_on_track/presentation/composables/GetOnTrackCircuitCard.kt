/*
 * Renders one tappable dark-themed card for a Track, showing its image with a distance tag, its
 * name, its location and its length. Both numbers pass through the two Double extensions below,
 * which switch on the chosen MeasurementSystem. convertToMeasurementSystem returns a raw number
 * that the card formats itself, while withUnitOfMeasure returns finished text with the unit
 * attached. The preview at the end builds a sample Track to draw the card in the IDE.
 */
package com.dorrabex.qualaza.get_on_track.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.get_on_track.domain.models.Track
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.extensions.capitalize
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.extensions.roundToString
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale

@Composable
fun GetOnTrackCircuitCard(
    track: Track,
    measurementSystem: MeasurementSystem,
    onClick: () -> Unit
) {
    // Clipping comes before clickableRippleEffects in the modifier chain, so the ripple is cut to
    // the rounded corners instead of spilling past them.
    val shape = Modifier.clip(
        RoundedCornerShape(Tokens.paddings.p1)
    )
    Column(modifier = shape.clickableRippleEffects(onClick = { onClick() }), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
                )
        ) {
            // Box stacks its children, so the tag drawn after the image sits over its top-start
            // corner. The grey background fills the 154 dp area wherever the image paints nothing.
            Box(modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).global.grey9), contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = rememberAsyncImagePainter(track.imageUrl),
                        contentDescription = "logo_image",
                        modifier = Modifier
                            .height(154.dp)
                            .fillMaxWidth(),
                    )
                // Uses track.distances rather than track.length, formatted by withUnitOfMeasure.
                // With the preview's 100.0 under INTERNATIONAL, the tag reads the roundToString(1)
                // text, the system's distance unit and then "away".
                LamboTagSmall(
                    modifier = Modifier.padding(Tokens.paddings.p2),
                    text = "${track.distances.withUnitOfMeasure(measurementSystem)} away"
                )
            }
            Column(modifier = Modifier.padding(start = Tokens.paddings.p2, top = Tokens.paddings.p3, end = Tokens.paddings.p2, bottom = Tokens.paddings.p3)) {

                Text(
                    text = track.name.uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK)
                        .typography
                        .label2,
                    style = Tokens.typography.h5
                )
                SpacerP2()
                // The 2 dp and 10 dp spacers around the 16 dp pin give this row a different inset
                // from the route row below, which uses a 21 dp icon and a 7 dp gap.
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    Spacer(2.dp)
                    Icon(painter = painterResource(id = R.drawable.ic_geo_pin), contentDescription = null, modifier = Modifier.size(16.dp), tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1)
                    Spacer(10.dp)
                    Text(
                        text = "${track.city.capitalize()},  ${track.country.uppercase()}",
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body3.regular
                    )
                }
                SpacerP2()

                // Bottom alignment lines up the bold number and the smaller regular unit text
                // along their lower edges.
                Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
                    Icon(painter = painterResource(id = R.drawable.ic_memories_route), contentDescription = null, modifier = Modifier.size(21.dp), tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1)
                    Spacer(7.dp)
                    // Locale.ROOT keeps "." as the decimal separator whatever the device locale
                    // is. "%.2f" always shows two decimals, so the preview's 4.2 km prints as
                    // "4.20".
                    Text(
                        text = String.format(Locale.ROOT, "%.2f",track.length.convertToMeasurementSystem(measurementSystem)),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body1.bold
                    )
                    // The leading space separates the unit from the number, because the two are
                    // separate Text calls so they can use different styles.
                    Text(
                        text = " ${measurementSystem.units().distance}",
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body3.regular
                    )
                }
            }
        }
    }
}

/**
 * INTERNATIONAL returns the value unchanged and IMPERIAL passes it through kmhToMph. The when has
 * no else branch, so a new MeasurementSystem constant must be handled here before the code
 * compiles.
 */
fun Double.convertToMeasurementSystem(
    measurementSystem: MeasurementSystem
): Double {
    return when (measurementSystem) {
        MeasurementSystem.INTERNATIONAL -> this
        MeasurementSystem.IMPERIAL -> this.kmhToMph()
    }
}

/**
 * Matches convertToMeasurementSystem's conversion but rounds to one decimal and appends the unit,
 * whereas the card's length row uses two decimals.
 */
fun Double.withUnitOfMeasure(
    measurementSystem: MeasurementSystem
): String {
    return when (measurementSystem) {
        MeasurementSystem.INTERNATIONAL -> "${this.roundToString(1)} ${measurementSystem.units().distance}"
        MeasurementSystem.IMPERIAL -> "${this.kmhToMph().roundToString(1)} ${measurementSystem.units().distance}"
    }
}

@Preview
@Composable
fun GetOnTrackCircuitCardPreview() {
    // Distance(100f) only fills Track's distance field. The card itself reads distances, given
    // here as 100.0.
    val distance = Distance(100f)
    val track = Track(
        id = "1",
        name = "Test Track",
        imageUrl = "",
        city = "Test City",
        length = 4.2,
        distances = 100.0,
        country = "Test Country",
        latitude = 44.0,
        longitude = 11.0,
        distance = distance
    )
    // INTERNATIONAL skips any conversion, so the preview shows the sample numbers as given.
    val measurementSystem = MeasurementSystem.INTERNATIONAL

    GetOnTrackCircuitCard(track = track, measurementSystem = measurementSystem, onClick = { })
}
