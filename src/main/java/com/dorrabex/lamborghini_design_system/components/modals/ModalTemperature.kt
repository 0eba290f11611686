/*
 * Builds a temperature picker shown in a bottom sheet. modalTemperature opens the sheet and wraps
 * the confirm callback so that it also dismisses the sheet. LamboTemperature keeps the chosen
 * temperature in Compose state and shows an optional external reading, a label for the current
 * value, a slider and a confirm button. The ranges depend on the unit: Celsius selects 15.5 to
 * 28.5 and Fahrenheit selects 59 to 85, and the drawn slider track runs 2 degrees past each end.
 * Slider changes flow back into currentTemperature, which feeds both the label and the value
 * passed to onConfirmClick.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.roundToString
import com.dorrabex.lamborghini_design_system.slider.ImprovedSlider
import com.dorrabex.lamborghini_design_system.slider.SliderIcon
import com.dorrabex.lamborghini_design_system.slider.SliderSegment
import com.dorrabex.lamborghini_design_system.slider.SliderThumb
import com.dorrabex.lamborghini_design_system.slider.SnapPoint
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Temperature Picker press modal.
 * Displays a temperature selection slider and manages the external temperature display.
 * @param onConfirmClick A callback to execute when the modal is confirmed.
 * @param onDismiss A callback to execute when the modal is dismissed.
 *
 */
fun CoroutineScope.modalTemperature(
    modifier: Modifier = Modifier,
    externalTitle: String? = "External",
    minTempText: String = "Low",
    maxTempText: String = "High",
    externalTemp: Float? = null,
    initialSliderTemp: Float,
    buttonText: String,
    isCelsius: Boolean = true, // otherwise is Fahrenheit
    onDismiss: (() -> Unit)? = null,
    onConfirmClick: ((Float) -> Unit?)? = null,
) = bottomSheetDismissNoAction(
    modifier = modifier,
    onDismiss = onDismiss
) { dismissModal ->
    LamboTemperature(
        externalTitle = externalTitle,
        minTempText = minTempText,
        maxTempText = maxTempText,
        externalTemp = externalTemp,
        initialSliderTemp = initialSliderTemp,
        buttonText = buttonText,
        isCelsius = isCelsius,
        onConfirmClick = {
            onConfirmClick?.invoke(it)
            dismissModal()
        }
    )
}

/**
 * Turns a temperature into its label. The range ends are matched by exact float equality and are
 * checked before the unit, so 28.5 in Celsius gives the uppercased max text, such as "HIGH". Other
 * Celsius values print the raw float, so 20.5 gives "20.5°C" and 20 gives "20.0°C". Fahrenheit
 * values are rounded, so 72.4 gives "72°F". A value outside the range, such as 14.0, gets no
 * clamping and is formatted like any other.
 */
fun getCurrentTemperature(
    minTempText: String,
    maxTempText: String,
    currentTemperature: Float,
    sliderRange: ClosedFloatingPointRange<Float>,
    isCelsius: Boolean
): String {
    return when {
        currentTemperature == sliderRange.endInclusive -> { maxTempText.uppercase() }
        currentTemperature == sliderRange.start -> { minTempText.uppercase() }
        isCelsius -> { "${currentTemperature}°C" }
        else -> { "${currentTemperature.roundToInt()}°F" }
    }
}

/**
 * Holds the selected temperature and lays out the picker from top to bottom on the light theme
 * surface. It reports the value only when the button is pressed.
 */
@Composable
private fun LamboTemperature(
    modifier: Modifier = Modifier,
    externalTitle: String?,
    minTempText: String,
    maxTempText: String,
    externalTemp: Float?,
    initialSliderTemp: Float,
    buttonText: String,
    isCelsius: Boolean,
    onConfirmClick: (Float) -> Unit
) {
    // The state is seeded from initialSliderTemp once. remember has no key, so a different
    // initialSliderTemp on a later recomposition does not reset it.
    var currentTemperature by remember { mutableFloatStateOf(initialSliderTemp) }
    Column(
        modifier = modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                end = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The external reading line and its spacer appear only when a reading is given.
        if (externalTemp != null) {
            // format the external temperature based on the unit of measurement
            val (valueFormated, unitFormated) = if (isCelsius) {
                // Celsius rounds to the nearest half degree and then keeps one decimal, so 32.3
                // becomes "32.5". Fahrenheit rounds to a whole degree, so 89.6 becomes "90".
                externalTemp.roundToHalfDegree().roundToString(1) to "°C"
            } else {
                externalTemp.roundToInt().toString() to "°F"
            }

            // A null or blank title becomes an empty string, so the text then starts with a space,
            // as in " 32.5°C".
            Text(
                text = "${externalTitle.takeUnless { it.isNullOrBlank() } ?: ""} $valueFormated$unitFormated",
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                style = Tokens.typography.body2.regular
            )
            Spacer(Tokens.paddings.p1)
        }

        // This is recomputed on each recomposition, so the label follows every slider change
        // through currentTemperature.
        val currentTemperatureString: String =
            getCurrentTemperature(
                minTempText = minTempText,
                maxTempText = maxTempText,
                currentTemperature = currentTemperature,
                sliderRange = sliderSelectableRange(isCelsius),
                isCelsius = isCelsius
            )
        Text(
            text = currentTemperatureString,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            style = Tokens.typography.h5
        )
        Spacer(Tokens.paddings.p3)

        // The trailing lambda writes the slider's value back into currentTemperature.
        Slider(
            initialSliderTemp = initialSliderTemp,
            isCelsius = isCelsius,
            value = currentTemperature,
            selectableRange = sliderSelectableRange(isCelsius),
        ) { currentTemperature = it }
        Spacer(Tokens.paddings.p3)
        // Reads the state at click time. When shown through modalTemperature, the wrapped callback
        // then dismisses the sheet.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = buttonText,
            onClick = { onConfirmClick(currentTemperature) },
            theme = ComponentTheme.LIGHT,
        )
        Spacer(Tokens.paddings.p3)
    }
}

/**
 * These are the selectable bounds. getCurrentTemperature compares against the same bounds to pick
 * the Low and High labels.
 */
private fun sliderSelectableRange(isCelsius: Boolean) = when {
    isCelsius -> 15.5f..28.5f
    else -> 59f..85f
}

/**
 * Wraps ImprovedSlider with a widened track range, a gradient segment over the selectable range,
 * and arrow icons. ImprovedSlider receives initialSliderTemp as its value. The arrow actions step
 * from the current value by one increment, and setValue hands the new value to ImprovedSlider.
 */
@Composable
private fun Slider(
    initialSliderTemp: Float,
    isCelsius: Boolean,
    value: Float,
    selectableRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit
) {
    // the displayed range extends the selectable one by 2 degrees on each side
    val sliderRange: ClosedFloatingPointRange<Float> = selectableRange.let {
        (it.start - 2f)..(it.endInclusive + 2f)
    }
    // Snap points are counted over the widened range. For Celsius, 13.5 to 30.5 spans 17, which
    // doubles to 34, plus 1 gives 35. For Fahrenheit, 57 to 87 gives 30 + 1 = 31.
    val sliderSteps = sliderSnapPoints(
        isCelsius = isCelsius,
        min = sliderRange.start,
        max = sliderRange.endInclusive
    )
    // range is the full drawn track and segmentRange is the narrower selectable part. Both the
    // continuous and finished callbacks forward to onValueChange, so the state updates during the
    // drag and again at its end.
    ImprovedSlider(
        modifier = Modifier.padding(horizontal = 20.dp),
        enabled = true,
        range = sliderRange,
        value = initialSliderTemp,
        segmentRange = selectableRange,
        snapPoints = List(size = sliderSteps) { SnapPoint() },
        segments = listOf(
            SliderSegment(
                termination = 1f,
                brush = Brush.horizontalGradient(
                    listOf(
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue,
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
                    )
                )
            )
        ),
        thumb = SliderThumb(content = {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(Color.White, CircleShape)
            )
        }),
        startIcon = SliderIcon(
            drawable = R.drawable.arrow_cold,
            size = DpSize(width = 21.5.dp, height = 49.dp),
            horizontalOffset = (-21.5).dp
        ),
        endIcon = SliderIcon(
            drawable = R.drawable.arrow_hot,
            size = DpSize(width = 21.5.dp, height = 49.dp),
            horizontalOffset = 21.5.dp
        ),
        startIconAction = { setValue ->
            setValue(value - sliderIncrement(isCelsius))
        },
        endIconAction = { setValue ->
            setValue(value + sliderIncrement(isCelsius))
        },
        onValueChange = {
            onValueChange(it)
        },
        onValueChangeFinished = {
            onValueChange(it)
        }
    )
}

/**
 * Gives one point per half degree in Celsius and per degree in Fahrenheit. The added 1 counts both
 * endpoints.
 */
private fun sliderSnapPoints(isCelsius: Boolean, min: Float, max: Float) = when {
    isCelsius -> (max - min).times(2).roundToInt()
    else -> (max - min).roundToInt()
}.plus(1)

/**
 * The arrow step matches the snap spacing, so one tap moves exactly one snap point.
 */
private fun sliderIncrement(isCelsius: Boolean) = if (isCelsius) 0.5f else 1f

// rounds to the nearest 0.5
fun Float.roundToHalfDegree() = round(2f * this) / 2f

/**
 * Previews the Celsius layout with the slider starting at 18 and the external line reading
 * "External 32.5°C". Confirming only logs the chosen value.
 */
@Preview(device = "spec:width=1644px,height=2800px,dpi=440,orientation=portrait")
@Composable
fun LamboTemperaturePreview() {
    LamboTemperature(
        externalTitle = "External",
        minTempText = "Low",
        maxTempText = "High",
        externalTemp = 32.5f,
        initialSliderTemp = 18f,
        buttonText = "Confirm",
        isCelsius = true,
        onConfirmClick = {
            Log.i("Selected Tmp", it.toString())
        }
    )
}
