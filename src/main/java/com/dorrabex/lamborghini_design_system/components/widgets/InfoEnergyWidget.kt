/*
 * Renders an energy summary card: an uppercase title beside a car image loaded through Coil, a row
 * with the measured value, the distance and a percentage, a segmented progress bar, the two bound
 * labels, and an optional divider with a secondary button. The progress value arrives as a lambda.
 * That one lambda feeds both the percentage text and InfoKpiBar, so the label and the bar always
 * read from the same source. Every color comes from the DARK component theme, whatever the
 * surrounding theme is.
 */
package com.dorrabex.lamborghini_design_system.components.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.widgets.util_components.InfoKpiBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Energy widget.
 *
 * This widget displays information about energy.
 *
 * @param modifier the modifier
 * @param title the title
 * @param measuredValue the measured value
 * @param distance the distance
 * @param leftBoundIndication a left bound indication
 * @param rightBoundIndication the indication of the right bound
 * @param carImage the car image
 * @param buttonText the button text
 * @param showButton if true it shows a button
 * @param progress the progress value, clamped to 0..1 for the percentage label
 * @param onButtonClick on button click callback
 **/

@Composable
fun InfoEnergyWidget(
    modifier: Modifier = Modifier,
    title: String,
    measuredValue: String,
    distance: String,
    leftBoundIndication: String,
    rightBoundIndication: String,
    carImage: Any? = null,
    buttonText: String,
    showButton: Boolean,
    progress: () -> Float,
    onButtonClick: () -> Unit
) {
    // Clip comes before background so the fill takes the rounded corners. Both paddings come after
    // background, so the fill also covers the padded area. Bottom padding is added on top of the
    // horizontal padding.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2)
            .padding(bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /* The title and the car image */
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            /* Title */
            Text(
                text = title.uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )

            /* Car image */
            Image(
                painter = rememberAsyncImagePainter(model = carImage),
                contentDescription = "car image",
                modifier = Modifier
                    .width(128.dp)
                    .height(80.dp)
            )
        }
        Spacer8()

        /* energy, distance and progress label */
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The measured value is shown exactly as passed in, with no formatting or units added
            // here.
            Text(
                text = measuredValue,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                style = Tokens.typography.body3.regular
            )

            // This weighted spacer takes all the width left in the row. That keeps the measured
            // value at the left edge and pushes the distance and percentage to the right edge.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = distance,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                style = Tokens.typography.label3.regular
            )

            Spacer8()

            // The progress value is clamped to 0..1, scaled to a percentage and then truncated,
            // not rounded. For example, 0.4 gives "40%", 0.999 gives "99%", 1.3 gives "100%" and
            // -0.2 gives "0%".
            Text(
                text = "${(progress().coerceIn(0f, 1f) * 100).toInt()}%",
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body3.bold
            )
        }

        // The bar below gets the raw progress lambda, not the clamped value. Any handling of
        // values outside 0..1 there is up to InfoKpiBar.
        Spacer8()

        /* progress bar */
        InfoKpiBar(progress = progress, segments = 11)

        Spacer8()

        /* left bound and right bound indication */
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The left bound uses the dimmer text5 color, while the right bound uses label2, the
            // same color as the title and the percentage.
            Text(
                text = leftBoundIndication,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                style = Tokens.typography.body3.regular
            )

            // As in the row above, this spacer pins the two bounds to opposite edges. Long texts
            // share the remaining width.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = rightBoundIndication,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body3.regular
            )
        }

        /* button */
        if (showButton) {
            // The spacers, divider and button are composed only when showButton is true. When it
            // is false, the card ends at the bounds row plus the column's bottom padding, and
            // buttonText and onButtonClick are never used.
            Spacer16()

            HorizontalDivider(thickness = 1.dp, color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke3)

            Spacer32()

            // The button's onClick wraps the callback in a new lambda that forwards the click to
            // onButtonClick.
            ButtonSecondary(
                modifier = Modifier.fillMaxWidth(),
                text = buttonText,
                onClick = { onButtonClick() }
            )
        }
    }
}

/**
 * This preview renders the widget with its button shown and a drawable resource id as the image
 * model.
 */
@Preview
@Composable
fun InfoEnergyWidgetPreview() {
    LamborghiniTheme(true) {
        // With progress fixed at 0.4f, the percentage label reads "40%" here.
        InfoEnergyWidget(
            modifier = Modifier,
            title = "Electric power",
            measuredValue = "10.5 km/kWh",
            distance = "352",
            leftBoundIndication = "5.5 km/kWh",
            rightBoundIndication = "63.8 km/kWh average",
            buttonText = "Energy recovery zone",
            showButton = true,
            progress = { 0.4f },
            carImage = R.drawable.img_aventador_lp780_4_ultimae_profile,
            onButtonClick = {}
        )
    }
}
