/*
 * Renders one telemetry session as a tappable rounded card. The card shows an optional date/time
 * header with a "new" tag, the uppercased title, and then up to two rows of stats, each drawn only
 * when at least one of its values is non-null. Speed values pass through formatSpeed, which
 * converts them for non-international systems and trims an all-zero decimal part. The unit label
 * next to each speed comes from the same system's units(), so number and label match. Every colour
 * comes from the palette requested for ComponentTheme.DARK.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette
import java.util.Locale

/**
 * Only title and lengthMeasurementSystem are required. A null stat hides just its own block. A
 * null onClick still leaves the click modifier attached, but a tap then invokes nothing.
 */
@Composable
fun TelemetrySessionsCard(
    modifier: Modifier = Modifier,
    title: String,
    date: String? = null,
    time: String? = null,
    averageSpeed: Double? = null,
    maxSpeed: Double? = null,
    bestLap: String? = null,
    lapsNumber: Int? = null,
    isNew: Boolean = false,
    lengthMeasurementSystem: MeasurementSystem,
    onClick: (() -> Unit)? = null
) {
    // One palette lookup is shared by the texts. The icon tints ask for the same
    // ComponentTheme.DARK scheme again inline.
    val colors: TokensColorPalette = Tokens.colorSchemeThemed(ComponentTheme.DARK)

    // Modifier order matters here. clip comes first, so the click feedback and the background are
    // both cut to the rounded corners. padding comes last, so the background fills the whole card
    // while the content sits inset.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .clickableRippleEffects { onClick?.invoke() }
            .background(colors.onSurface.base10)
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            ),
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header text exists only when date is non-null, so a time passed without a
                // date is never displayed.
                if (date != null) {
                    // When both values are present, each is parsed and reformatted: the date with
                    // MMM_dd_yyyy and the time with HH_mm_ss, joined by " - ". If a parse returns
                    // null, the original string is used in its place. With only a date, the raw
                    // string is uppercased without parsing.
                    Text(
                        text = if (time != null) {
                            // The time goes through the same ISO parser as the date. A plain clock
                            // value is therefore handled by the same null fallback as any other
                            // input.
                            val parsedTime = DateUtils.parseFromIsoToDate(time)
                            val parsedDate = DateUtils.parseFromIsoToDate(date)
                            "${parsedDate?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) } ?: date} - ${
                                parsedTime?.let {
                                    DateUtils.format(
                                        it,
                                        DatePattern.HH_mm_ss
                                    )
                                } ?: time
                            }".uppercase()
                        } else date.uppercase(),
                        color = colors.typography.text3,
                        style = Tokens.typography.label3.bold
                    )
                }

                // With Arrangement.SpaceBetween the tag is pushed to the right end when a date is
                // shown. When the tag is the only child, it sits at the start.
                if (isNew) {
                    LamboTagSmall(
                        text = TranslationProvider.translateString("new").uppercase(),
                        colors = LamboTagDefaults(ComponentTheme.DARK).yellowTag()
                    )
                }
            }
        }

        Spacer16()

        Text(
            text = title.uppercase(),
            color = colors.typography.label2,
            style = Tokens.typography.h5
        )

        // When both speeds are null, the whole block is skipped, including its leading Spacer24.
        // The laps block below relies on this to pick its own top gap.
        if (averageSpeed != null || maxSpeed != null)
            Column(modifier = Modifier) {
                Spacer24()
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The Spacer16 after the average speed sits inside this let. When averageSpeed
                    // is null, the max speed therefore starts flush at the left with no gap.
                    averageSpeed?.let {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_average_speed),
                                contentDescription = "Average speed",
                                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                            )

                            Spacer8()

                            // formatSpeed converts with the same lengthMeasurementSystem that
                            // supplies the unit label two elements later.
                            Text(
                                text = formatSpeed(it, lengthMeasurementSystem),
                                color = colors.typography.label2,
                                style = Tokens.typography.h7,
                            )

                            Spacer4()

                            Text(
                                text = lengthMeasurementSystem.units().speed,
                                color = colors.typography.text1,
                                style = Tokens.typography.label3.regular
                            )
                        }

                        Spacer16()
                    }
                    // No trailing spacer is needed here, because the max speed is always the last
                    // item in its row.
                    maxSpeed?.let {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_max_speed),
                                contentDescription = "Max speed",
                                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                            )

                            Spacer8()

                            Text(
                                text = formatSpeed(it, lengthMeasurementSystem),
                                color = colors.typography.label2,
                                style = Tokens.typography.h7,
                            )

                            Spacer4()

                            Text(
                                text = lengthMeasurementSystem.units().speed,
                                color = colors.typography.text1,
                                style = Tokens.typography.label3.regular
                            )
                        }
                    }
                }
            }

        // Same rule as the speed block: the laps block is drawn only if bestLap or lapsNumber is
        // non-null.
        if (bestLap != null || lapsNumber != null)
            Column(modifier = Modifier) {
                // This keeps the distance below the title at Spacer24 whichever block comes first.
                // When both blocks are shown, only a Spacer8 separates them.
                if (averageSpeed != null || maxSpeed != null)
                    Spacer8()
                else Spacer24()

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // bestLap is shown exactly as passed, with no parsing or formatting. The
                    // caption next to it comes from the translation key.
                    bestLap?.let {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_trophy),
                                contentDescription = "Best lap",
                                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                            )

                            Spacer8()

                            Text(
                                text = it,
                                color = colors.typography.label2,
                                style = Tokens.typography.h7,
                            )

                            Spacer4()

                            Text(
                                text = TranslationProvider.translateString("telemetry_details_best_lap"),
                                color = colors.typography.text1,
                                style = Tokens.typography.label3.regular
                            )
                        }

                        // This gap exists only when bestLap is present, matching the spacing rule
                        // of the speed row.
                        Spacer16()
                    }
                    // Only null hides the lap count. A value of 0 is still shown as "0".
                    lapsNumber?.let {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_lap),
                                contentDescription = "Lap",
                                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                            )

                            Spacer8()

                            Text(
                                text = it.toString(),
                                color = colors.typography.label2,
                                style = Tokens.typography.h7,
                            )

                            Spacer4()

                            Text(
                                text = TranslationProvider.translateString("telemetry_details_total_laps"),
                                color = colors.typography.text1,
                                style = Tokens.typography.label3.regular
                            )
                        }
                    }
                }
            }

    }
}

// Drops the decimal part when every shown decimal digit is zero.
private fun formatSpeed(speed: Double, measurementSystem: MeasurementSystem, numbersDecimals: Int = 2): String {
    // For MeasurementSystem.INTERNATIONAL the value is used as given. Any other system runs it
    // through kmhToMph first.
    var convertedSpeed = speed
    if (measurementSystem != MeasurementSystem.INTERNATIONAL) { convertedSpeed = convertedSpeed.kmhToMph() }
    // Locale.ROOT forces '.' as the decimal separator. Both the endsWith check and
    // substringBefore(".") depend on that character and would never match a comma. Example with 2
    // decimals: 130.456 gives "130.46"; 130.004 gives "130.00", trimmed to "130"; 240.79876 gives
    // "240.80", which is kept. With numbersDecimals 0 the output has no '.', so endsWith(".") is
    // false and the string is returned as is.
    return String.format(Locale.ROOT,"%.${numbersDecimals}f", convertedSpeed)
        .let { speedString ->
            if (speedString.endsWith(".${"0".repeat(numbersDecimals)}")) { speedString.substringBefore(".") }
            else { speedString }
        }
}

/**
 * Sets every optional value so both stat rows and the header appear. The trailing empty lambda is
 * passed as onClick.
 */
@Preview
@Composable
fun TelemetryCircuitCardPreview() {
    // darkTheme = true gives the preview surface a dark theme to match the card's dark palette.
    LamborghiniTheme(darkTheme = true) {
        // INTERNATIONAL skips conversion, so the speeds render as "130.46" and "240.80". The date
        // and time are passed as display strings, so they are shown directly whenever their parse
        // returns null.
        TelemetrySessionsCard(
            modifier = Modifier.width(300.dp),
            title = "circuit",
            date = "07 Luglio 2024",
            time = "16:00",
            averageSpeed = 130.456,
            maxSpeed = 240.79876,
            bestLap = "02:00:45",
            lapsNumber = 12,
            lengthMeasurementSystem = MeasurementSystem.INTERNATIONAL
        ) {}
    }
}
