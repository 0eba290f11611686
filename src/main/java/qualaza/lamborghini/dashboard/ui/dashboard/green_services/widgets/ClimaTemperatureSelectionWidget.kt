/*
 * Draws a climate-control panel: a thin coloured strip on top, then a dark body showing the
 * outside temperature, the chosen target temperature, a slider to change it, and a start or stop
 * button. The chosen value lives in local Compose state and also goes to the caller through
 * onTemperatureSelected. isClimaRunning drives the strip's circular reveal and the wind animation
 * overlay. It also disables the slider and chooses which button is shown. The strip colour is hot
 * or cool depending on how the chosen value compares with the outside temperature.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.widgets

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.composables.HexagonalThumb
import qualaza.lamborghini.widgets.composables.ImprovedSlider
import qualaza.lamborghini.widgets.composables.LamboButtonComposable
import qualaza.lamborghini.widgets.composables.LamboButtonStyle
import qualaza.lamborghini.widgets.composables.LamboImageComposable
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.SliderIcon
import qualaza.lamborghini.widgets.composables.SliderSegment
import qualaza.lamborghini.widgets.composables.SliderThumb
import qualaza.lamborghini.widgets.composables.SnapPoint
import qualaza.lamborghini.widgets.composables.modifiers.circularReveal
import qualaza.lamborghini.widgets.composables.shapes.LamboPanelShape
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors
import kotlin.math.roundToInt

@Composable
fun ClimaTemperatureSelectionWidget(
    modifier: Modifier = Modifier,
    initialTemperature: Float,
    externalTemperature: Double,
    climaButtonEnabled: Boolean,
    isClimaRunning: Boolean,
    onTemperatureSelected: (Float) -> Unit,
    onStartClima: () -> Unit,
    onStopClima: () -> Unit,
    userPreferences: TemperatureSystem
) {
    // Remembered without a key, so only the first initialTemperature seeds it; a later change to
    // that parameter does not reset it. Both slider callbacks write here, and that recomposes the
    // labels and the strip colour.
    var selectedTemperature by remember { mutableStateOf(initialTemperature) }

    val topOffset = 10.dp
    val initialHeight = 3.dp
    // The strip is pushed down by topOffset, so its required height covers that offset plus the
    // 3dp band: 10 + 3 = 13dp.
    val totalHeight = topOffset + initialHeight

    val hotColors = listOf(
        Color(0xFF820606),
        Color(0xFFED0505),
        Color(0xFF820606)
    )
    val hotGradient = Brush.horizontalGradient(colors = hotColors)

    val coolColors = listOf(
        Color(0xFF2F4B63),
        Color(0xFF4A7CAA),
        Color(0xFF2F4B63)
    )
    val coolGradient = Brush.horizontalGradient(colors = coolColors)

    val currentBgColors = listOf(
        Color(0xFF363636),
        Color.Black
    )
    val currentBgGradient = Brush.verticalGradient(colors = currentBgColors)

    // Ties count as hot. For example, a chosen 22.0 against an outside 18.0 gives the red
    // gradient, and a chosen 16.0 against 18.0 gives the blue one.
    val currentBorderGradient = if (selectedTemperature >= externalTemperature) hotGradient else coolGradient

    // The strip is laid out first and the panel body directly below it, so the strip reads as the
    // body's top border.
    Column {
        // PANEL (TOP)
        Box(
            modifier = Modifier
                .circularReveal(isClimaRunning)
                .offset(0.dp, topOffset)
                .clip(
                    LamboPanelShape(
                        cutHeight = topOffset
                    )
                )
                .fillMaxWidth()
                .requiredHeight(totalHeight)
                .background(brush = currentBorderGradient)
        ) {}

        // Everything inside this Box is clipped to the default panel shape, including the wind
        // overlay when it extends past the centre.
        Box(
            modifier = Modifier
                .clip(LamboPanelShape())
                .background(brush = currentBgGradient)
        ) {
            // The overlay is emitted before the Column, so the texts, slider and button paint on
            // top of it.
            if (isClimaRunning) {
                val animTopExtraHeight = 120.dp

                // With a 120dp box the radius is 60dp, so the vertical offset is -65dp. This lifts
                // the overlay's centre 65dp above the panel's centre.
                val radiusClima =  animTopExtraHeight / 2
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        // Horizontal shift depends on the Android version (API 31)
                        .offset(
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 10.dp else 0.dp,
                            -radiusClima - 5.dp
                        )
                        .fillMaxWidth()
                        .requiredHeight(animTopExtraHeight)
                        .padding(horizontal = 65.dp)
                ) {
                    // The blur and 0.6 alpha keep the animation a soft background layer behind the
                    // controls.
                    LamboImageComposable(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxSize()
                            .blur(8.dp)
                            .alpha(0.6f),
                        imageSource = R.drawable.clima_wind_animation,
                        contentScale = ContentScale.FillBounds
                    )
                }
            }

            // The caller's modifier is applied here on the inner Column, not on the root Column,
            // so caller sizing or padding affects only the content area.
            Column (
                modifier = modifier
                    .padding(top = 35.dp, bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // EXT TEMP
                val externalLabelRaw = translateKey("green_services_external_temperature")
                // The translated text carries *temp* and *temp_unit* placeholders. They are filled
                // with the value from roundTo(1) and the unit symbol for the user's system.
                val externalLabel = externalLabelRaw
                    .replace("*temp*", externalTemperature.roundTo(1))
                    .replace("*temp_unit*", getTemperatureUnit(userPreferences))
                LamboTextComposable(
                    text = LabelConfig(
                        externalLabel,
                        size = 12.sp,
                        style = LabelStyle(18.sp),
                        color = Color(LamboColors.White.value)
                    )
                )
                Spacer(modifier = Modifier.height(9.dp))

                // SEL TEMP
                val selectedLabelRaw = translateKey("green_services_selected_temperature")
                // String.format uses the default locale, which can print a decimal comma. The
                // replace turns output such as 21,5 into 21.5 so both labels look the same.
                val formattedValue = String.format("%.1f", selectedTemperature).replace(",", ".")
                val selectedLabel = selectedLabelRaw
                    .replace("*temp*", formattedValue)
                    .replace("*temp_unit*", getTemperatureUnit(userPreferences))
                LamboTextComposable(
                    text = LabelConfig(
                        selectedLabel,
                        size = 24.sp,
                        style = LabelStyle(24.sp, R.font.lt_univers_medium),
                        color = Color(LamboColors.White.value)
                    )
                )
                Spacer(modifier = Modifier.height(12.dp))

                // SLIDER
                val min: Float
                val max: Float
                // CELSIUS selects 16 to 28. Every other TemperatureSystem value falls to the 60.5
                // to 82.5 range.
                if (userPreferences == TemperatureSystem.CELSIUS){
                    min = 16f
                    max = 28f
                } else {
                    min = 60.5f
                    max = 82.5f
                }
                val chartRange = (min..max)
                // The track is 2 units wider than the selectable range on each side. For Celsius,
                // valueRange is 14..30 while selectableValueRange stays 16..28.
                val sliderRange = (chartRange.start - 2f)..(chartRange.endInclusive + 2f)
                // A single segment ends at 1f, so this grey gradient covers the whole track. It is
                // darker at both ends and flat between 20% and 80%.
                val ranges =  listOf(
                    SliderSegment(
                        termination = 1f,
                        brush = Brush.horizontalGradient(
                            colorStops = arrayOf(
                                0.0f to Color(0xFF252424),
                                0.2f to Color(0xFF7C7F80),
                                0.8f to Color(0xFF7C7F80),
                                1.0f to Color(0xFF252424),
                            )
                        )
                    )
                )

                // One snap point per half degree
                val steps = ((sliderRange.endInclusive - sliderRange.start) * 2).roundToInt() + 1
                // For Celsius, (30 - 14) * 2 + 1 gives 33 points. For Fahrenheit, (84.5 - 58.5) *
                // 2 + 1 gives 53 points. The +1 counts both ends of the track.
                val snapPoints = List(steps) { SnapPoint() }

                // The icon clicks step from selectedTemperature by 0.5 through the setValue the
                // slider passes in. onValueChange updates both the local state and the caller,
                // while onValueSelected updates only the local state. The slider is seeded with
                // initialTemperature, not the remembered value.
                ImprovedSlider(
                    modifier = Modifier.padding(horizontal = 58.dp),
                    valueRange = sliderRange,
                    enabled = !isClimaRunning,
                    leadingIcon = SliderIcon(
                        drawable = R.drawable.low_temperature,
                        size = DpSize(37.dp, 50.dp),
                        horizontalOffset = -18.dp
                    ),
                    trailingIcon = SliderIcon(
                        drawable = R.drawable.high_temperature,
                        size = DpSize(37.dp, 50.dp),
                        horizontalOffset = 18.dp
                    ),
                    initialValue = initialTemperature,
                    selectableValueRange = chartRange,
                    onLeadingIconClick = { setValue -> setValue(selectedTemperature - 0.5f) },
                    onTrailingIconClick = { setValue -> setValue(selectedTemperature + 0.5f) },
                    onValueChange = {
                        selectedTemperature = it;
                        onTemperatureSelected(it)
                    },
                    snapPoints = snapPoints,
                    segments = ranges,
                    thumb = SliderThumb(
                        content = {
                            HexagonalThumb()
                        }
                    ),
                    onValueSelected = {
                        selectedTemperature = it
                    }
                )
                // This gap separates the slider from the start or stop button below it.
                Spacer(modifier = Modifier.height(48.dp))

                // Only one button exists at a time. Both are gated by climaButtonEnabled, and
                // their labels are passed as translation keys rather than display text.
                if (!isClimaRunning) {
                    LamboButtonComposable(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        label = "green_services_start_clima",
                        style = LamboButtonStyle.WHITE,
                        enabled = climaButtonEnabled,
                        onClick = onStartClima
                    )
                } else {
                    LamboButtonComposable(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        label = "green_services_stop_clima",
                        style = LamboButtonStyle.WHITE,
                        enabled = climaButtonEnabled,
                        onClick = onStopClima
                    )
                }
            }
        }
    }
}

/**
 * CELSIUS maps to the degree sign plus C. Every other value maps to the degree sign plus F, in
 * line with the slider's range choice.
 */
private fun getTemperatureUnit(preference: TemperatureSystem): String {
    return if (preference == TemperatureSystem.CELSIUS) "\u00B0C" else "\u00B0F"
}
