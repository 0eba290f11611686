/*
 * Drives the slider by synthetic taps and reads back what onValueChange reports, then compares the
 * rendered pixels of two thumb labels. tapAt turns a fraction of the track into a touch point, so
 * each test only states the fraction and the value it expects. JUnit builds a new instance for
 * each test, so the values list starts empty in each.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ImprovedSliderTest {
    @get:Rule
    val compose = createComposeRule()

    private val values = mutableListOf<Float>()

    // The track is the slider's width less 24 dp of padding on each side.
    private fun tapAt(fractionOfTrack: Float) {
        compose.onNodeWithTag("slider").performTouchInput {
            val padding = 24.dp.toPx()
            // On a 300 dp slider the track is 252 dp, so a fraction of 0.9 lands 24 + 226.8 =
            // 250.8 dp from the left, at mid height.
            click(Offset(padding + (width - 2 * padding) * fractionOfTrack, centerY))
        }
        compose.waitForIdle()
    }

    @Test
    fun tappedValueStaysInsideTheSelectableRange() {
        compose.setContent {
            ImprovedSlider(
                modifier = Modifier.width(300.dp).testTag("slider"),
                range = 0f..100f,
                segmentRange = 20f..80f,
                onValueChange = { values += it },
            )
        }
        // On a 0..100 range 0.9 and 0.05 would give 90 and 5; the test expects them held at the
        // segment's ends, 80 and 20.
        tapAt(0.9f)
        tapAt(0.05f)
        // Rounding absorbs the small float error of a tap position given in pixels.
        assertEquals(listOf(80f, 20f), values.map { Math.round(it).toFloat() })
    }

    @Test
    fun tapWithSnapPointsReportsTheNearestPoint() {
        compose.setContent {
            ImprovedSlider(
                modifier = Modifier.width(300.dp).testTag("slider"),
                range = 0f..100f,
                snapPoints = listOf(SnapPoint(0f), SnapPoint(0.5f), SnapPoint(1f)),
                onValueChange = { values += it },
            )
        }
        // 0.6 of the track would be 60, whose nearest snap position is 0.5, reported as 50 on the
        // 0..100 range.
        tapAt(0.6f)
        assertEquals(listOf(50f), values)
    }

    @Test
    fun tapWithSnapPointsWithoutPositionsReportsTheNearestEvenlySpacedPoint() {
        compose.setContent {
            ImprovedSlider(
                modifier = Modifier.width(300.dp).testTag("slider"),
                range = 0f..100f,
                snapPoints = listOf(SnapPoint(), SnapPoint(), SnapPoint()),
                onValueChange = { values += it },
            )
        }
        // Three points without positions are expected to sit evenly at 0, 0.5 and 1, so the same
        // tap again gives 50.
        tapAt(0.6f)
        assertEquals(listOf(50f), values)
    }

    /**
     * Both sliders share width, range and the value 7.999, so only their labels can differ in the
     * captured pixels.
     */
    @Composable
    private fun slider(tag: String, label: DynamicLabel) = ImprovedSlider(
        modifier = Modifier.width(150.dp).testTag(tag),
        range = 0f..10f,
        value = 7.999f,
        thumb = SliderThumb(label = label),
    )

    /**
     * Native graphics mode makes captureToImage draw real pixels under Robolectric, which the
     * comparison needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sexagesimalThumbLabelCarriesRoundedMinutesIntoTheHour() {
        // 7.999 h is 479.94 minutes, shown as 08:00; drawn beside a slider whose label reads 08:00.
        compose.setContent {
            Row {
                slider("time", DynamicLabel(labelFormat = LabelFormat.SEXAGESIMAL, font = R.font.roboto_bold))
                slider("text", DynamicLabel(stringFormat = "08:00", font = R.font.roboto_bold))
            }
        }
        // The lower half of each slider: the label row under the 24 dp track and thumb.
        fun label(tag: String) = compose.onNodeWithTag(tag).captureToImage().asAndroidBitmap().let {
            // The copy starts at row height minus half the height, so it always takes the last
            // height / 2 rows; a height of 101 copies rows 51 to 100.
            IntArray(it.width * (it.height / 2)).also { p -> it.getPixels(p, 0, it.width, 0, it.height - it.height / 2, it.width, it.height / 2) }
        }
        assertTrue(label("time").contentEquals(label("text")))
    }
}
