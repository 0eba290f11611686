package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlin.math.roundToInt

/**
 * Each bound is rounded on its own, with ties going up. For example, 0.5f..2.4f becomes 1..2.
 */
private fun ClosedFloatingPointRange<Float>.roundToInt(): IntRange =
    start.roundToInt().rangeTo(endInclusive.roundToInt())

/**
 * Shifts both bounds by the same amount, so the width stays the same.
 */
private operator fun ClosedFloatingPointRange<Float>.plus(value: Float) =
    (start + value).rangeTo(endInclusive + value)

/**
 * Bounds are added pairwise. For example, 1f..2f plus 10f..20f gives 11f..22f.
 */
private operator fun ClosedFloatingPointRange<Float>.plus(range: ClosedFloatingPointRange<Float>) =
    (start + range.start).rangeTo(endInclusive + range.endInclusive)

/**
 * Missing entries count as 0, so an empty list leaves the range unchanged, and entries past the
 * second are ignored. For example, 1f..2f plus [3f] gives 4f..2f, because only the start is
 * shifted.
 */
private operator fun ClosedFloatingPointRange<Float>.plus(list: List<Float>) =
    (start + (list.getOrNull(0) ?: 0f)).rangeTo(endInclusive + (list.getOrNull(1)
        ?: 0f))

/**
 * Converts a range to a pair of it's sexagesimal format.
 *
 * r.e (0.5f lowerBound, 1.7547f upperBound) = ("00:30", "01:45")
 */
private fun ClosedFloatingPointRange<Float>.toSexagesimalFormat(): Pair<String, String> =
    Pair(
        start.toSexagesimalFormat(),
        endInclusive.toSexagesimalFormat()
    )


/**
 * Converts a number to a string on their sexagesimal format.
 *
 * r.e 0.5f = "00:30"
 */
private fun Float.toSexagesimalFormat(): String =
    "${toInt().toString().padStart(2, '0')}:${(mantissa() * 60).roundToInt()
        .toString()
        .padStart(2, '0')}"

// Fractional part of the number.
private fun Float.mantissa() = this - toInt()

/**
 * Checks number of snap points for an specific range.
 */
fun getSliderSnapPoints(rangeStart: Float, rangeEnd: Float): Int {
    val intDistance = rangeEnd - rangeStart
    // Two snap points per unit of distance, plus one so the end is included. For example, 0..100
    // gives 201 points and equal bounds give 1. A reversed range gives zero or a negative count.
    return (intDistance * 2).roundToInt() + 1
}

@Preview(showBackground = true)
@Composable
private fun SliderPreview() {
    // With 0..100, the preview builds 201 default snap points.
    ImprovedSlider(
        modifier = Modifier.padding(horizontal = 20.dp),
        enabled = true,
        range = 0f..100f,
        valueStandard = 50f,
        limitRange = 0f..100f,
        snapPoints = (0 until getSliderSnapPoints(0f, 100f)).map { _ ->
            SnapPoint()
        },
        segments = listOf(
            SliderSegment(
                percentage = 1f,
                color = Brush.horizontalGradient(
                    listOf(
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue,
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
                    )
                )
            )
        ),
        thumb = SliderThumb(customContent = {
        }),
        icon = SliderIcon(
            icon = R.drawable.arrow_cold,
            size = DpSize(21.5.dp, 49.dp),
            distance = -21.5.dp
        ),
        altIcon = SliderIcon(
            icon = R.drawable.arrow_hot,
            size = DpSize(21.5.dp, 49.dp),
            distance = 21.5.dp
        ),
        setThresholdsEnabled = {},
        setSliderValue = {},
        setThresholdsValue = {},
        value = {},
    )
}

private fun setBooleanListState(
    state: MutableState<List<Boolean>>,
    value: List<Boolean>
) {
    state.value = value
}

private fun setFloatListState(
    state: MutableState<List<Float>>,
    value: List<Float>
) {
    state.value = value
}

private fun setFirstRangeState(
    state: MutableState<ClosedFloatingPointRange<Float>>,
    value: ClosedFloatingPointRange<Float>
) {
    state.value = value
}

private fun setSecondRangeState(
    state: MutableState<ClosedFloatingPointRange<Float>>,
    value: ClosedFloatingPointRange<Float>
) {
    state.value = value
}

private fun setThirdRangeState(
    state: MutableState<ClosedFloatingPointRange<Float>>,
    value: ClosedFloatingPointRange<Float>
) {
    state.value = value
}
