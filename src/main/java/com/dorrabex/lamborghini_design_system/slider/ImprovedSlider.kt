package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.animation.core.animate
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import kotlin.ranges.ClosedFloatingPointRange
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import okhttp3.internal.format
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.rememberTextMeasurer
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import com.dorrabex.lamborghini_design_system.R
import androidx.core.math.MathUtils
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Improved dynamic slider:
 * - It can have snap points and labels
 * - It can have different segments (e.g., different colored parts of the track)
 * - It can have a fill(dynamic slider)
 * - It can show a label that follows the thumb
 *
 * @param modifier [Modifier] for the slider container
 * @param enabled Controls the enabled state of the slider. When `false`,
 *   the slider will not respond to user input and will be displayed as disabled
 * @param value The current value of the slider
 * @param range Range of values that the slider can have
 * @param segmentRange Range of values the thumb can be moved within
 * @param trackHeight The height of the slider track
 * @param markers Markers shown on the track; those with a label are also shown below the slider.
 * @param snapPoints Snap points for the slider
 * @param segments Different segments for coloring the track
 * @param labelSpacing Space between the slider and the labels
 * @param centerLabels Whether the labels should be centered under the markers
 * @param thumb thumb styling and configuration
 * @param showFill whether to show the dynamic slider color
 * @param colors if [showFill] is true, the colors for the dynamic slider
 * @param startIcon An optional icon displayed at the start of the slider.
 * @param endIcon An optional icon displayed at the end of the slider.
 * @param startIconAction Called when the start icon is clicked, with a callback that moves the thumb to a value
 * @param endIconAction Called when the end icon is clicked, with a callback that moves the thumb to a value
 * @param onValueChange Called when the slider value changes
 * @param onSnap Called when the thumb snaps to a snap point.
 * @param onLabelChange Called when a label is changed
 * @param onValueChangeFinished Callback called when track value selected
 *
 */
@Composable
fun ImprovedSlider(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
    value: Float = range.start,
    segmentRange: ClosedFloatingPointRange<Float> = range,
    trackHeight: Dp = 4.dp,
    markers: List<SliderMarker> = emptyList(),
    showMarkerLabels: Boolean = false,
    snapPoints: List<SnapPoint> = emptyList(),
    segments: List<SliderSegment> = emptyList(),
    labelSpacing: Dp = 10.dp,
    centerLabels: Boolean = false,
    thumb: SliderThumb = SliderThumb(),
    showFill: Boolean = false,
    colors: DynamicSliderColors = DynamicSliderColors(),
    startIcon: SliderIcon? = null,
    endIcon: SliderIcon? = null,
    startIconAction: (((value: Float) -> Unit) -> Unit)? = null,
    endIconAction: (((value: Float) -> Unit) -> Unit)? = null,
    onValueChange: ((Float) -> Unit)? = null,
    onSnap: ((Int) -> Unit)? = null,
    onLabelChange: ((String) -> Unit)? = null,
    onValueChangeFinished: ((Float) -> Unit)? = null
) {
    // Thumb dragging logic
    val coroutineScope = rememberCoroutineScope()
    // Ensures the value parameter is applied to the thumb only once, after the first measurement.
    // Later changes to value do not move the thumb.
    var isInitialPosition by remember { mutableStateOf(true) }
    // Track width in pixels
    var trackWidth by remember { mutableStateOf(0) }
    var thumbOffset by remember { mutableStateOf(0f) }
    var thumbPositionAdjustment by remember { mutableStateOf(0f) }
    // Seeded from value once. remember has no key, so later changes to value are not picked up
    // here.
    var selectedValue by remember { mutableStateOf(value) }
    var lastSelectedValue by remember { mutableStateOf(value) }

    val rangeSize = range.endInclusive - range.start
    // && binds tighter than ||, so this reads (markers present and labelled) or any snap points.
    val hasSnapping = markers.isNotEmpty() && showMarkerLabels || snapPoints.isNotEmpty()

    // Thumb bounds logic
    val fromValue = remember(rangeSize, range) { { progress: Float -> range.start + progress * rangeSize } }
    // Maps the thumb's left offset to a value: adding half the thumb width gives the thumb centre,
    // and dividing by the track width gives progress. With trackWidth 200, thumb 20 px and range
    // 0..1, offset 90 gives (90 + 10) / 200 = 0.5. trackWidth and thumbPositionAdjustment are read
    // when the lambda is called, so they are not remember keys.
    val offsetToValue = remember(fromValue) {
        { x: Float -> fromValue((x + thumbPositionAdjustment) / trackWidth) }
    }
    // Inverse of offsetToValue: turns a value into the thumb's left offset. With range 0..1, value
    // 0.5, trackWidth 200 and a 20 px thumb, it gives 0.5 * 200 - 10 = 90.
    val toValue =
        remember(range, rangeSize) { { x: Float -> (x - range.start) / rangeSize * trackWidth - thumbPositionAdjustment } }
    // Fractions of the track cut off before and after segmentRange. With range 0..10 and
    // segmentRange 2..8, both are 0.2, so the thumb centre stays between 20% and 80% of the track.
    val startValue = (segmentRange.start - range.start) / rangeSize
    val endValue = (range.endInclusive - segmentRange.endInclusive) / rangeSize

    // Returns a value, not an offset. When there are no marker or snap candidates, it falls back
    // to the current value.
    val findClosestSnapPoint: () -> Float =
        remember(markers, showMarkerLabels, snapPoints, fromValue, offsetToValue) {
            {
                val currentValue = offsetToValue(thumbOffset)
                val markerPositions = if (showMarkerLabels) {
                    // A marker without a position is placed by its index at an even spacing; with
                    // 5 markers, index 2 sits at 0.5.
                    markers.mapIndexed { i, marker -> marker.position ?: ((1f / (markers.size - 1)) * i) }
                } else {
                    emptyList()
                }
                (markerPositions + snapPoints.mapIndexed { i, snap -> snap.position ?: ((1f / (snapPoints.size - 1)) * i) })
                    .map { fromValue(it) }
                    .minByOrNull { abs(it - currentValue) } ?: currentValue
            }
        }
    val thumbMoveToStart: () -> Float =
        remember(startValue) { { startValue * trackWidth - thumbPositionAdjustment } }
    val thumbMoveToEnd: () -> Float =
        remember(endValue) { { (1f - endValue) * trackWidth - thumbPositionAdjustment } }
    val onEndAction: () -> Unit = remember(onValueChangeFinished) {
        {
            // onValueChangeFinished fires only when the selection differs from the last value
            // reported, so repeated calls with the same value are dropped.
            if (selectedValue != lastSelectedValue) {
                lastSelectedValue = selectedValue
                onValueChangeFinished?.invoke(selectedValue)
            }
        }
    }

    val setThumbOffset: (x: Float) -> Unit =
        remember(thumbMoveToStart, thumbMoveToEnd, hasSnapping, findClosestSnapPoint, offsetToValue, onEndAction) {
            { x ->
                val minOffset = thumbMoveToStart()
                val maxOffset = thumbMoveToEnd()
                // Clamps the offset to the segmentRange bounds before anything reads it.
                thumbOffset = if (x < minOffset) minOffset else if (x > maxOffset) maxOffset else x
                // With snapping, every offset update (drag steps and animation frames) re-picks
                // the nearest snap value and reports it if it changed. Without snapping,
                // onEndAction is not called here.
                if (hasSnapping) {
                    selectedValue = findClosestSnapPoint()
                    onEndAction()
                } else {
                    selectedValue = offsetToValue(thumbOffset)
                }
            }
        }

    // Moves the thumb to the target offset with an animation
    val animateThumbTo: (Float, (Float) -> Unit) -> Job = remember(coroutineScope, setThumbOffset) {
        { targetOffset, onAnimationEnd ->
            coroutineScope.launch {
                // Every animation frame goes through setThumbOffset, so clamping and snapping
                // apply along the way. onAnimationEnd runs only if the animation is not cancelled.
                animate(initialValue = thumbOffset, targetValue = targetOffset) { animatedOffset, _ ->
                    setThumbOffset(animatedOffset)
                }
                onAnimationEnd(targetOffset)
            }
        }
    }

    // The thumb only follows the drag once the finger is back inside the thumb bounds
    val setThumbOffsetWaitingForFingerReach: (x: Float, dragAmount: Float) -> Unit =
        remember(thumbMoveToStart, thumbMoveToEnd, setThumbOffset) {
            { x, dragAmount ->
                val minOffset = thumbMoveToStart()
                val maxOffset = thumbMoveToEnd()
                // While the finger is past a bound, the thumb is pinned to that edge. Inside the
                // bounds, it moves by the drag delta rather than jumping to the finger, which
                // keeps the grab point steady.
                if (x < minOffset) {
                    setThumbOffset(minOffset)
                } else if (x >= maxOffset) {
                    setThumbOffset(maxOffset)
                } else {
                    setThumbOffset(thumbOffset + dragAmount)
                }
            }
        }

    val calculateFinalSelectedValue = remember(
        hasSnapping, toValue, findClosestSnapPoint, animateThumbTo, offsetToValue, onValueChange, onSnap, onLabelChange
    ) {
        {
            // Snapping animates first and commits afterwards, so selectedValue and the callbacks
            // see the snapped value only when the thumb arrives. onSnap gets the rounded value,
            // and onLabelChange gets Float.toString, such as "3.0".
            if (hasSnapping) {
                val snappedValue = findClosestSnapPoint()
                animateThumbTo(toValue(snappedValue)) { _ ->
                    selectedValue = snappedValue
                    onValueChange?.invoke(snappedValue)
                    onSnap?.invoke(snappedValue.roundToInt())
                    onLabelChange?.invoke(snappedValue.toString())
                }
            } else {
                // Without snapping, the value is committed at once from the current offset.
                selectedValue = offsetToValue(thumbOffset)
                onValueChange?.invoke(selectedValue)
            }
        }
    }

    // Unlabelled markers are dropped, so the label!! calls cannot meet null. A marker without a
    // position falls back to an evenly spaced position.
    val displayedLabels = markers
        .withIndex().filter { it.value.label != null }
        .map { (i, markerEntry) -> markerEntry.position?.let { LabelWithPosition(it, markerEntry.label!!) } ?: LabelWithPosition((1f / (markers.size - 1)) * i, markerEntry.label!!) }


    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { Box(modifier = Modifier) {
        Box(
            modifier = Modifier
                .alpha(if (enabled) 1f else DISABLED_COMPONENT_ALPHA)
                .align(Alignment.Center)
                .padding(horizontal = if (centerLabels) HORIZONTAL_PADDING_TO_CENTER_LABELS.dp else Tokens.paddings.p3)
                .then(if (!enabled) Modifier else Modifier.pointerInput(Unit) {
                    // The tap point is the finger position, so subtracting half the thumb width
                    // centres the thumb under the finger.
                    detectTapGestures(
                        onTap = { offset ->
                            setThumbOffset(offset.x - thumbPositionAdjustment)
                            calculateFinalSelectedValue()
                        })
                })
                .then(
                    if (!enabled) Modifier else Modifier.pointerInput(Unit) {
                        detectHorizontalDragGestures(onDragStart = { offset ->
                            setThumbOffset(offset.x - thumbPositionAdjustment)
                        }, onDragEnd = { calculateFinalSelectedValue() })
                        { change, dragAmount -> change.consume();
                            setThumbOffsetWaitingForFingerReach(change.position.x, dragAmount)
                        }
                    }
                )) {
            SliderSegments(
                modifier = Modifier.align(Alignment.Center),
                segments = segments,
                stroke = trackHeight
            )
            // The fill is given the thumb centre in pixels, not its left edge.
            if(showFill) DynamicSliderFillColor(
                modifier = Modifier.align(Alignment.Center),
                colors = colors,
                thumbOffset + thumbPositionAdjustment,
                height = trackHeight
            )
            Markers(
                modifier = Modifier.align(Alignment.Center),
                markers = markers,
                colors = if(showFill) colors else null,
                thumbOffset + thumbPositionAdjustment
            )
            // The thumb reports half its own width and the track width. Offsets cannot be mapped to
            // values until this first report.
            DraggableThumb(modifier = Modifier.align(Alignment.CenterStart), thumb, thumbOffset) { thumbWidth, newTrackWidth ->
                thumbPositionAdjustment = thumbWidth
                trackWidth = newTrackWidth
                if (isInitialPosition) {
                    isInitialPosition = false
                    setThumbOffset(toValue(value))
                }
            }
        }
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.Center)) {
            if (startIcon != null) Image(
                    painter = painterResource(startIcon.drawable),
                    contentDescription = null,
                    modifier = Modifier
                        .size(startIcon.size)
                        .align(Alignment.CenterStart)
                        .offset(x = startIcon.horizontalOffset, y = 0.dp)
                        .alpha(if (enabled) 1f else DISABLED_COMPONENT_ALPHA)
                        .clickableNoEffect {
                            // The action is invoked even when disabled, but the callback moves the
                            // thumb only when enabled.
                            startIconAction?.invoke { newValue ->
                                if (enabled) {
                                    setThumbOffset(toValue(newValue))
                                    calculateFinalSelectedValue()
                                }
                            }
                        }
                )
            if (endIcon != null) Image(
                    painter = painterResource(endIcon.drawable),
                    contentDescription = null,
                    modifier = Modifier
                        .size(endIcon.size)
                        .align(Alignment.CenterEnd)
                        .offset(x = endIcon.horizontalOffset, y = 0.dp)
                        .alpha(if (enabled) 1f else DISABLED_COMPONENT_ALPHA)
                        .clickableNoEffect {
                            // Unlike the start icon, the action is not invoked at all when
                            // disabled.
                            if (enabled && endIconAction != null) {
                                endIconAction { newValue ->
                                    setThumbOffset(toValue(newValue))
                                    calculateFinalSelectedValue()
                                }
                            }
                        }
                )
        }
    }
        // The label row is laid out only if some marker has a label or the thumb has one.
        if (displayedLabels.isNotEmpty() || thumb.label != null) {
            Spacer(modifier = Modifier.height(labelSpacing))
            Box(modifier = Modifier
                .alpha(if (enabled) 1f else DISABLED_COMPONENT_ALPHA)
            ) {
                Labels(
                    modifier = Modifier.align(Alignment.Center),
                    displayedLabels,
                    centerLabels,
                    selectedValue
                )
                thumb.label?.let {
                    ThumbLabel(
                        modifier = Modifier.offset {
                            // Follows the thumb's left offset, rounded to whole pixels. Centring
                            // is left to ThumbLabel, which receives thumbPositionAdjustment.
                            IntOffset(
                                x = thumbOffset.roundToInt(),
                                y = 0
                            )
                        },
                        label = it,
                        centerLabels,
                        selectedValue,
                        thumbPositionAdjustment
                    )
                }
            }
        }
    }
}

private const val BASIC_DYNAMIC_SLIDER_BEFORE_THUMB_COLOR = 0xFF6CDF21
private const val BASIC_DYNAMIC_SLIDER_AFTER_THUMB_COLOR = 0x00000000

private const val BASIC_MARKER_LABEL_COLOR = 0xFF7C7F80

private const val BASIC_DYNAMIC_RANGE_SLIDER_BETWEEN_COLOR = 0xFF6CDF21
private const val BASIC_DYNAMIC_RANGE_SLIDER_BEFORE_FIRST_COLOR = 0x00000000
private const val BASIC_DYNAMIC_RANGE_SLIDER_AFTER_SECOND_COLOR = 0x00000000

private const val BASIC_THUMB_BACKGROUND = 0xFFFFFFFF
/**
 * Horizontal padding in dp used instead of the token padding when centerLabels is true.
 */
private const val HORIZONTAL_PADDING_TO_CENTER_LABELS = 24

private const val DISABLED_COMPONENT_ALPHA = 0.5f


private const val BASIC_SLIDER_COLOR = 0xFFF0F0F0

// Draws the track of a single-thumb slider, split at fillWidth into two colours.
@Composable
private fun DynamicSliderFillColor(
    modifier: Modifier = Modifier,
    colors: DynamicSliderColors,
    fillWidth: Float,
    height: Dp,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // Stroke width equals the box height, so a line through the vertical centre fills the
            // whole track height.
            val centerY = size.height / 2
            // Butt caps end each segment exactly at its endpoints. A round or square cap would
            // reach half the stroke width past fillWidth and past the track edges.
            drawLine(
                color = colors.beforeThumb,
                start = Offset(0f, centerY),
                end = Offset(fillWidth, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
            // fillWidth is an x position in pixels. At 0 only this colour shows, and at size.width
            // only beforeThumb.
            drawLine(
                color = colors.afterThumb,
                start = Offset(fillWidth, centerY),
                end = Offset(size.width, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
        }
    }
}

// ---------------------------------------------------------------------------
// DynamicRangeSlider
// ---------------------------------------------------------------------------

@Composable
private fun DynamicRangeSliderFillColor(
    modifier: Modifier = Modifier,
    colors: DynamicRangeSliderColors,
    fillRange: ClosedFloatingPointRange<Float>,
    height: Dp,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // fillRange holds pixel x positions of the thumbs. For example, 40f..120f on a 200 px
            // track gives segments 0–40, 40–120 and 120–200.
            val centerY = size.height / 2
            // Before first thumb
            drawLine(
                color = colors.beforeFirst,
                start = Offset(0f, centerY),
                end = Offset(fillRange.start, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
            // Between thumbs
            drawLine(
                color = colors.between,
                start = Offset(fillRange.start, centerY),
                end = Offset(fillRange.endInclusive, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
            // After second thumb
            drawLine(
                color = colors.afterSecond,
                start = Offset(fillRange.endInclusive, centerY),
                end = Offset(size.width, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
        }
    }
}

// Composables that draw tick markers along a slider track, one for a single value and one for a range.
// Each draws every marker as a vertical line; non-transparent markers before the thumb (or inside the
// selected range) take the active colour.
@Composable
private fun Markers(
    modifier: Modifier = Modifier,
    markers: List<SliderMarker>,
    colors: DynamicSliderColors?,
    thumbPosition: Float
) {
    // maxOf throws on an empty list, so an empty list must return before it.
    if (markers.isEmpty()) {
        return
    }
    
    // The box is as tall as the tallest marker, and each shorter marker is centred inside it.
    val maxHeight = markers.maxOf { it.height }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight)
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            
            // A marker without a position is spread evenly: with 5 markers, index 2 sits at 0.5 of
            // the width.
            markers.forEachIndexed { index, marker ->
                val position = marker.position ?: (index * (1f / (markers.size - 1)))
                val x = position * canvasWidth
                
                // Draw vertical marker
                val startY = (canvasHeight - marker.height.toPx()) / 2f
                // For a 24px canvas and a 12px marker, startY is 6 and endY is 18.
                val endY = canvasHeight - startY
                
                // thumbPosition is compared with x in canvas pixels, so it must use the same
                // units. Transparent markers stay transparent.
                val markerColor = if (colors != null && x <= thumbPosition && marker.color != Color.Transparent) {
                    colors.beforeThumb
                } else {
                    marker.color
                }
                
                drawLine(
                    color = markerColor,
                    start = Offset(x, startY),
                    end = Offset(x, endY),
                    strokeWidth = marker.width.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}

@Composable
private fun RangeMarkers(
    modifier: Modifier = Modifier,
    markers: List<SliderMarker>,
    colors: DynamicRangeSliderColors?,
    range: ClosedFloatingPointRange<Float>
) {
    if (markers.isEmpty()) {
        return
    }
    
    val maxHeight = markers.maxOf { it.height }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight)
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            
            markers.forEachIndexed { index, marker ->
                val position = marker.position ?: (index * (1f / (markers.size - 1)))
                val x = position * canvasWidth
                
                // Draw vertical marker
                val startY = (canvasHeight - marker.height.toPx()) / 2f
                val endY = canvasHeight - startY
                
                // The range is tested against x in canvas pixels, so its bounds must use the same
                // units.
                val markerColor = if (colors != null && x in range && marker.color != Color.Transparent) {
                    colors.between
                } else {
                    marker.color
                }
                
                drawLine(
                    color = markerColor,
                    start = Offset(x, startY),
                    end = Offset(x, endY),
                    strokeWidth = marker.width.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}

@Composable
private fun Labels(
    modifier: Modifier = Modifier,
    list: List<LabelWithPosition>,
    isRange: Boolean,
    referenceValue: Float? = null,
    range: ClosedFloatingPointRange<Float>? = null
) {
    // An empty list draws nothing and takes no height.
    if (list.isNotEmpty()) {
        val density = LocalDensity.current
        // The tallest label's font size sets the row height, so every label fits.
        val labelHeight = list.maxOf { with(density) { it.label.size.toDp() } }
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(labelHeight),
            contentAlignment = Alignment.TopStart
        ) {
            val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()

            Canvas(modifier = Modifier.fillMaxSize()) {
                list.forEachIndexed { index, labelWithPosition ->
                    val label = labelWithPosition.label
                    // Any other label type draws an empty string.
                    val text = when (label) {
                        is MarkerLabel -> label.text
                        is DynamicLabel -> {
                            // An explicit referenceValue wins; without one, range must be non-null
                            // for a DynamicLabel, or the `!!` throws.
                            val value = referenceValue ?: if (
                                label.referenceThumb == ReferenceThumb.FIRST
                            ) range!!.start else range!!.endInclusive
                            val formattedValue = when (label.labelFormat) {
                                LabelFormat.SEXAGESIMAL -> value.toSexagesimalFormat()
                                else -> String.format("%.${label.roundToPrecision}f", value)
                            }
                            format(label.stringFormat, formattedValue)
                        }
                        else -> ""
                    }

                    val layoutResult = textMeasurer.measure(AnnotatedString(text))
                    val labelWidth = layoutResult.size.width

                    val thumbRadius = if (isRange) 24.dp.toPx() else 0f
                    // In range mode 48dp is removed so positions run between the thumbs' centres.
                    // With a 400px canvas at density 2, availableWidth is 400 - 96 = 304px, and
                    // position 0.5 gives x = 152px.
                    val availableWidth = size.width - (thumbRadius * 2) // Account for both thumbs
                    val xPosition = availableWidth * labelWithPosition.position

                    // Dynamic offset adjustment
                    val offsetX = when {
                        // The first label is left-aligned and the last right-aligned, so the end
                        // labels stay inside the canvas. A single label takes the index-0 branch.
                        !isRange -> when (index) {
                            0 -> 0f // First label starts at left edge
                            list.size - 1 -> -labelWidth.toFloat() // Last label ends at right edge
                            else -> -labelWidth / 2f // Center other labels
                        }

                        else -> 24.dp.toPx() - labelWidth / 2f
                    }

                    val adjustedXPosition = xPosition + offsetX

                    val textStyle = TextStyle(
                        color = label.color,
                        fontSize = label.size,
                        fontWeight = label.weight
                    )

                    val fontFamily = FontFamily(
                        Font(
                            resId = label.font,
                            weight = label.weight
                        )
                    )

                    // The text is lifted by a fifth of the tallest label's height. For 20sp at
                    // density 2 that is 40px, so it is drawn at y = -8px.
                    val yOffset = -labelHeight.toPx() / 5f

                    drawText(
                        textMeasurer = textMeasurer,
                        text = text,
                        topLeft = Offset(adjustedXPosition, yOffset),
                        style = textStyle.copy(fontFamily = fontFamily),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
private fun ThumbWithIcon(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    thumbConfig: ThumbConfig
) {
    Box(
        modifier = modifier
            .size(thumbConfig.size)
            .background(color = thumbConfig.backgroundColor, shape = thumbConfig.shape)
            .then(
                thumbConfig.borderConfig?.let { borderConfig ->
                    Modifier.border(
                        width = borderConfig.borderWidth,
                        color = borderConfig.borderColor,
                        shape = borderConfig.shape
                    )
                } ?: Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        if (thumbConfig.icon != null) {
            Image(
                painter = painterResource(id = thumbConfig.icon),
                contentDescription = null,
                modifier = Modifier
                    .let { mod ->
                        thumbConfig.iconWidth?.let { width ->
                            mod.width(width)
                        } ?: mod
                    }
                    .let { mod ->
                        thumbConfig.iconHeight?.let { height ->
                            mod.height(height)
                        } ?: mod
                    }
            )
        }
    }
}

/**
 * Draws the formatted slider value above the thumb.
 * @param value - The slider value
 */
@Composable
private fun ThumbLabel(
    modifier: Modifier = Modifier,
    label: DynamicLabel,
    raised: Boolean,
    value: Float,
    position: Float
) {
    val density = LocalDensity.current

    val textMeasurer = rememberTextMeasurer()

    // The box is as tall as the label's font size converted to dp, so the text's y offset scales
    // with the font size.
    val height = with(density) { label.size.toDp() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        contentAlignment = Alignment.TopStart,
    ) {
        // Draw lambda for the thumb text
        val drawThumbText: DrawScope.() -> Unit = remember(
            label, value, textMeasurer, raised, position, height
        ) {
            {
                // Text is centred on position, shifted 24dp right when raised, and lifted a fifth
                // of the box height above its top. For example, with position 100px, text width
                // 40px and not raised, x = 80px.
                val format = label.stringFormat
                val labelFormat = label.labelFormat

                // Process value based on its format
                val textVal = when (labelFormat) {
                    LabelFormat.SEXAGESIMAL -> value.toSexagesimalFormat()
                    else -> {
                        val fix =
                            label.roundToPrecision
                        // Rounds to roundToPrecision decimals using the default locale. For
                        // example, precision 2 and value 3.14159 give "3.14".
                        String.format("%.${fix}f", value)
                    }
                }

                // Places the formatted number into the label's stringFormat pattern.
                val text = String.format(Locale.US, format, textVal)

                // Measure text
                val textLayoutResult = textMeasurer.measure(AnnotatedString(text))

                // Draw text at correct position

                drawText(
                    textMeasurer = textMeasurer,
                    text = text,
                    topLeft = Offset(
                        x = (if (raised) 24.dp.toPx() else 0f) + position - textLayoutResult.size.width / 2f,
                        y = -height.toPx()/5f
                    ),
                    style = TextStyle(
                        color = label.color,
                        fontSize = label.size,
                        fontWeight = label.weight,
                        fontFamily = FontFamily(Font(label.font, label.weight))
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The canvas fills the box and is not clipped, so text drawn at a negative y still shows
        // above the box.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = drawThumbText)
    }
}

@Composable
fun HexagonalThumb(
    modifier: Modifier = Modifier,
    fillColor: Color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
    borderColor: Color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
    borderWidth: Dp = 1.dp,
    size: Dp = 24.dp,  // Default size for thumb
    elevation: Dp = 0.dp,  // Default shadow (0 means no shadow)
) {
    // The default colours always come from the light theme, whatever theme is current.
    DefaultThumb(
        modifier = modifier,
        fillColor = fillColor,
        borderColor = borderColor,
        borderWidth = borderWidth,
        size = size,
        elevation = elevation,
        shape = HexagonShape()
    )
}

/**
 * The border is applied outside the clip, so it draws over the background. The background comes
 * after the clip, so its fill follows the shape.
 */
@Composable
fun DefaultThumb(
    modifier: Modifier = Modifier,
    fillColor: Color = Color.White,
    borderColor: Color = Color(0xFFF0F0F0),
    borderWidth: Dp = 1.dp,
    size: Dp = 24.dp,  // Default size for thumb
    elevation: Dp = 0.dp,  // Default shadow (0 means no shadow)
    shape: Shape = CircleShape
) {
    // Thumb composable with customizable styles
    Box(
        modifier = modifier
            .size(size)  // Thumb size
            .shadow(elevation, shape)  // Apply shadow to the shape
            .border(width = borderWidth, color = borderColor, shape = shape)  // Border styling
            .clip(shape)  // Clip the Box to the shape
            .background(fillColor),
    )
}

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
private fun Float.toSexagesimalFormat(): String = (this * 60).roundToInt().let { minutes ->
    "${(minutes / 60).toString().padStart(2, '0')}:${(minutes % 60)
        .toString()
        .padStart(2, '0')}"
}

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
        value = 50f,
        segmentRange = 0f..100f,
        snapPoints = (0 until getSliderSnapPoints(0f, 100f)).map { _ ->
            SnapPoint()
        },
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
        }),
        startIcon = SliderIcon(
            drawable = R.drawable.arrow_cold,
            size = DpSize(21.5.dp, 49.dp),
            horizontalOffset = -21.5.dp
        ),
        endIcon = SliderIcon(
            drawable = R.drawable.arrow_hot,
            size = DpSize(21.5.dp, 49.dp),
            horizontalOffset = 21.5.dp
        ),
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

// Helpers to read/write state values

private fun readBoolean(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeBoolean(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFloat(state: MutableState<Float>): Float {

    return state.value
}

private fun writeFloat(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readInt(state: MutableState<Int>): Int {

    return state.value.toInt()
}

private fun writeInt(state: MutableState<Int>, value: Int) {
    state.value = value
}

// Maps a pixel position on the track to a slider value

private fun offsetToValue(
    scaleFactor: (Float) -> Float,
    coercedCurrentValue: MutableState<Float>,
    containerSize: MutableState<Int>,
    position: Float
): Float {
    // The touch position is shifted by the current offset and divided by the track width to get a
    // fraction. For example, (50 + 150) / 400 gives 0.5. A width of 0 gives Infinity or NaN here,
    // not an exception.
    return scaleFactor((position + readFloat(coercedCurrentValue)) / readInt(containerSize))
}

// Snap to the marker or snap point closest to the current thumb value

private fun calculateNearestSnapValue(
    markers: List<SliderMarker>,
    snapPoints: List<SnapPoint>,
    includeMarkers: Boolean,
    scaleFactor: (Float) -> Float,
    denormalize: (Float) -> Float,
    currentThumbValue: MutableState<Float>,
): Float {
    val allSnapValues = mutableListOf<Float>()

    // Add marker values
    val markerValues = markers
        .filter { includeMarkers }
        .mapIndexed { index, marker ->
            marker.position ?: (index * (1f / (markers.size - 1)))
        }
    allSnapValues.addAll(markerValues)

    // Add snap point values
    val snapPointValues = snapPoints.mapIndexed { index, snapPoint ->
        snapPoint.position ?: (1f / (snapPoints.size - 1) * index)
    }
    allSnapValues.addAll(snapPointValues)

    // Find minimum distance value
    val nearestSnapValue = allSnapValues.minBy {
        // Both sides are compared on the same scale: the scaled candidate against the denormalized
        // thumb value.
        abs(scaleFactor(it) - denormalize(readFloat(currentThumbValue)))
    }
    return scaleFactor(nearestSnapValue)
}

// Fine-grained offset calculation

private fun calculateFineGrainedOffset(
    fraction: Float,
    coercedCurrentValue: MutableState<Float>,
    containerSize: MutableState<Int>
): Float {
    // For example, a fraction of 0.25 on a 400 px track with a current value of 40 gives 100 - 40
    // = 60.
    return -readFloat(coercedCurrentValue) + (fraction * readInt(containerSize))
}

private fun calculateReverseFineGrainedOffset(
    fraction: Float,
    containerSize: MutableState<Int>,
    offset: MutableState<Float>
): Float {
    // This measures from the far end. A fraction of 0.25 on 400 px with an offset of 100 gives 300
    // - 100 = 200.
    return readInt(containerSize) * (1 - fraction) - readFloat(offset)
}

// Reports the offset only when it differs from the last reported one

private fun syncOffsetIfChanged(
    offsetCallBack: ((Float) -> Unit)?,
    offsetPosition: MutableState<Float>,
    coercedCurrentValue: MutableState<Float>
) {
    // The comparison is exact float equality, so any tiny change still counts as a change and is
    // reported.
    if (readFloat(offsetPosition) != readFloat(coercedCurrentValue)) {
        writeFloat(offsetPosition, readFloat(coercedCurrentValue))
        val notifyCallback = offsetCallBack
        notifyCallback?.invoke(readFloat(coercedCurrentValue))
    }
}

// Stores the track layout and applies the initial value once it is known

private fun updateSliderPosition(
    setValue: (Float) -> Unit,
    scaleFactor: (Float) -> Float,
    fraction: Float,
    currentThumbValue: MutableState<Float>,
    trackWidthPx: MutableState<Int>,
    shouldSkipOffsetAnimation: MutableState<Boolean>,
    fractionOffset: Float,
    newContainerSize: Int
) {
    writeFloat(currentThumbValue, fractionOffset)
    writeInt(trackWidthPx, newContainerSize)
    // The flag is cleared before setValue, so the initial value is applied only on the first
    // layout.
    if (readBoolean(shouldSkipOffsetAnimation)) {
        writeBoolean(shouldSkipOffsetAnimation, false)
        setValue(scaleFactor(fraction))
    }
}

// Drag listener callbacks

private fun notifyIfEnabled(enabled: Boolean, setValue: (Float) -> Unit, scaleFactor: (Float) -> Float, clickVibration: () -> Unit, fraction: Float) {
    // When disabled, neither the value nor the vibration is sent.
    if (enabled) {
        setValue(scaleFactor(fraction))
        clickVibration()
    }
}

private fun notifyValueChange(setValue: (Float) -> Unit, scaleFactor: (Float) -> Float, clickVibration: () -> Unit, fraction: Float) {
    setValue(scaleFactor(fraction))
    clickVibration()
}

// Clamp and update helpers for ImprovedSlider drag handler

private fun clampAndUpdate(
    lowerBound: () -> Float,
    upperBound: () -> Float,
    fineGrainedOffset: Boolean,
    calculateCurrentOffset: () -> Float,
    scaleFactor: (Float) -> Float,
    callOffsetCallback: () -> Unit,
    currentThumbValue: MutableState<Float>,
    offsetPosition: MutableState<Float>,
    newPosition: Float
) {
    writeFloat(currentThumbValue, MathUtils.clamp(newPosition, lowerBound(), upperBound()))
    writeFloat(offsetPosition, if (fineGrainedOffset) calculateCurrentOffset() else scaleFactor(readFloat(currentThumbValue)))
    callOffsetCallback()
}

// Animates the thumb towards the target offset, then reports completion

private fun setThumbOffsetAnimated(
    scope: CoroutineScope,
    currentThumbValue: MutableState<Float>,
    updateThumbOffset: (Float) -> Unit,
    targetOffset: Float,
    onAnimationComplete: (Float) -> Unit
): Job {
    return scope.launch {
        animate(readFloat(currentThumbValue), targetOffset) { value, _ ->
            updateThumbOffset(value)
        }
        // This runs only after animate returns. Cancelling the job makes animate throw, so
        // completion is never reported.
        onAnimationComplete(readFloat(currentThumbValue))
    }
}

// Applies a new slider value, animated or directly, and notifies the listeners

private fun handleSliderValueChange(
    enabled: Boolean,
    positionToValue: (Float) -> Float,
    logPositionState: () -> Float,
    barClickAtom: (Float, (Float) -> Unit) -> Job,
    scaleFactor: (Float) -> Float,
    setValue: ((Float) -> Unit)?,
    thumbStateAtom: ((Int) -> Unit)?,
    thumbAnimationAtom: ((String) -> Unit)?,
    offsetPosition: MutableState<Float>,
    currentThumbValue: MutableState<Float>,
): Any? {
    // The result is the Job when enabled and Unit otherwise.
    return if (enabled) {
        val result = positionToValue(logPositionState())
        barClickAtom(result) {
            applyValueAndNotify(scaleFactor, setValue, thumbStateAtom, thumbAnimationAtom, offsetPosition, it)
        }
    } else {
        // When disabled, the current thumb value is applied at once, with no animation.
        val scaled = scaleFactor(readFloat(currentThumbValue))
        val value = scaled
        writeFloat(offsetPosition, value)
        setValue?.invoke(value)
        thumbStateAtom?.invoke(value.roundToInt())
        thumbAnimationAtom?.invoke(value.toSexagesimalFormat())
    }
}

private fun applyValueAndNotify(
    scaleFactor: (Float) -> Float,
    setValue: ((Float) -> Unit)?,
    thumbStateAtom: ((Int) -> Unit)?,
    thumbAnimationAtom: ((String) -> Unit)?,
    offsetPosition: MutableState<Float>,
    rawValue: Float
) {
    val result = scaleFactor(rawValue)

    writeFloat(offsetPosition, result)
    setValue?.invoke(result)
    // roundToInt throws if the result is NaN.
    thumbStateAtom?.invoke(result.roundToInt())
    val thumbAnimSync = thumbAnimationAtom
    thumbAnimSync?.invoke(result.toSexagesimalFormat())
}

@Composable
fun ImprovedRangeSlider(
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    initialRange: ClosedFloatingPointRange<Float> = valueRange,
    selectedRange: ClosedFloatingPointRange<Float> = valueRange,
    step: Float = 0f,
    trackHeight: Dp = 4.dp,
    markers: List<SliderMarker> = emptyList(),
    showMarkerLabels: Boolean = false,
    snapPoints: List<SnapPoint> = emptyList(),
    segments: List<SliderSegment> = emptyList(),
    spacing: Dp = 10.dp,
    showLabels: Boolean = false,
    startThumb: SliderThumb = SliderThumb(),
    endThumb: SliderThumb = SliderThumb(),
    showFill: Boolean = false,
    colors: DynamicRangeSliderColors = DynamicRangeSliderColors(),
    onValueChangeFinished: ((ClosedFloatingPointRange<Float>) -> Unit)? = null,
    onIndexRangeChange: ((IntRange) -> Unit)? = null,
    onLabelChange: ((Pair<String, String>) -> Unit)? = null,
    onValueChange: ((ClosedFloatingPointRange<Float>) -> Unit)? = null
) {

    val coroutineScope = rememberCoroutineScope()

    // Whether each thumb still has to be placed at its initial value
    var thumbsPositionAdjustment by remember { mutableStateOf(listOf(true, true)) }
    // Stays 0 until a thumb reports its width, and positionToValue divides by it.
    var sliderWidth by remember { mutableStateOf(0) }
    // Thumb positions in pixels
    var thumbOffsets by remember { mutableStateOf(0f..0f) }
    var interpolatedThumbPositions by remember { mutableStateOf(listOf(0f, 0f)) }
    // Selected values
    var thumbPositions by remember { mutableStateOf(initialRange) }
    // Last range sent to onValueChange, so identical ranges are not reported twice.
    var lastReportedRange by remember { mutableStateOf(initialRange) }

    // Dividing by this requires valueRange to have a non-zero length.
    val valueLength = valueRange.endInclusive - valueRange.start

    val showMarkerLabel =
        (markers.isNotEmpty() && showMarkerLabels) || snapPoints.isNotEmpty()

    // Maps a 0..1 fraction to a value, for example 0.25 on 0..100 gives 25.
    val getValueFromPosition = remember(valueLength, valueRange) {
        { position: Float -> position * valueLength + valueRange.start }
    }

    // Converts a pixel offset plus its adjustment into a slider value
    val positionToValue = remember(getValueFromPosition) {
        { offset: Float, adjustment: Float -> getValueFromPosition((offset + adjustment) / sliderWidth) }
    }

    // Converts a slider value into a pixel offset, minus its adjustment
    val valueToPosition = remember(valueRange, valueLength) {
        { value: Float, adjustment: Float ->
            (value - valueRange.start) / valueLength * sliderWidth - adjustment
        }
    }

    val offsetsToRange = remember(positionToValue) {
        { offsets: ClosedFloatingPointRange<Float> ->
            positionToValue(offsets.start, interpolatedThumbPositions[0])..positionToValue(
                offsets.endInclusive,
                interpolatedThumbPositions[1]
            )
        }
    }

    // Calculate offsets based on selected range
    val startOffset = (selectedRange.start - valueRange.start) / (valueRange.endInclusive - valueRange.start)
    // Fraction measured from the right end, for example a valueRange of 0..100 with a
    // selectedRange of 20..90 gives a startOffset of 0.2 and an endOffset of 0.1.
    val endOffset = (valueRange.endInclusive - selectedRange.endInclusive) / (valueRange.endInclusive - valueRange.start)

    // Snaps a pixel offset to the value of the closest marker or snap point
    val snapToClosest = remember(markers, showMarkerLabels, snapPoints, getValueFromPosition, positionToValue) {
        { offset: Float, adjustment: Float ->
            val value = positionToValue(offset, adjustment)
            val markerValues: List<Float> = if (showMarkerLabels) {
                // Markers without a position are spread evenly, for example five markers sit at 0,
                // 0.25, 0.5, 0.75 and 1.
                markers.mapIndexed { index, marker ->
                    getValueFromPosition(marker.position ?: (index * (1f / (markers.size - 1))))
                }
            } else {
                emptyList()
            }
            // Snap points without a position are spread evenly across the range.
            val snapValues = snapPoints.indices.map { index ->
                getValueFromPosition(snapPoints[index].position ?: (index * (1f / (snapPoints.size - 1))))
            }
            (markerValues + snapValues).minByOrNull { abs(it - value) } ?: value
        }
    }

    // Pixel width of one step, for example a range of 0..10 with step 1 at 200 px gives 20 px. A
    // step of 0 lets the thumbs meet.
    val stepWidth = remember(valueToPosition, step, valueRange) {
        { valueToPosition(valueRange.start + step, 0f) }
    }

    // Pixel bounds the start thumb can move within
    val startBounds = remember(startOffset, valueToPosition, initialRange, stepWidth) {
        {
            val lower = startOffset * sliderWidth
            // The start thumb stops one step before the end thumb, but never below its own lower
            // bound. Before the end thumb is placed, its initial value stands in for it.
            val endEdge = if (thumbsPositionAdjustment[1]) valueToPosition(initialRange.endInclusive, 0f)
                else thumbOffsets.endInclusive + interpolatedThumbPositions[1]
            lower..(endEdge - stepWidth()).coerceAtLeast(lower)
        }
    }

    // Pixel bounds the end thumb can move within
    val endBounds = remember(endOffset, stepWidth) {
        {
            // Measured from the right edge, for example a width of 200 and an endOffset of 0.1
            // give 180.
            val upper = sliderWidth - endOffset * sliderWidth
            (thumbOffsets.start + interpolatedThumbPositions[0] + stepWidth()).coerceAtMost(upper)..upper
        }
    }

    val notifyValueChange = remember(onValueChange) {
        {
            // Fires only when the selected range actually changed.
            if (thumbPositions != lastReportedRange) {
                lastReportedRange = thumbPositions
                onValueChange?.invoke(thumbPositions)
            }
        }
    }

    val setThumbOffset = remember(startBounds, endBounds, showMarkerLabel, snapToClosest, positionToValue, notifyValueChange) {
        { offset: Float, isStart: Boolean ->
            val bounds = if (isStart) startBounds() else endBounds()
            // Clamps to the thumb's bounds before storing, so a thumb never crosses the other one.
            val newOffset = offset.coerceAtLeast(bounds.start).coerceAtMost(bounds.endInclusive)
            thumbOffsets = if (isStart) newOffset..thumbOffsets.endInclusive else thumbOffsets.start..newOffset
            val adjustment = interpolatedThumbPositions[if (isStart) 0 else 1]
            // Only the value is snapped here. The pixel offset keeps following the finger until
            // release.
            val value = if (showMarkerLabel) snapToClosest(newOffset, adjustment) else positionToValue(newOffset, adjustment)
            thumbPositions = if (isStart) value..thumbPositions.endInclusive else thumbPositions.start..value
            notifyValueChange()
        }
    }

    // Animates a thumb to the given pixel offset
    val animateThumbTo: (Float, Boolean, (Boolean) -> Unit) -> Job = remember(coroutineScope, setThumbOffset) {
        { target, isStart, onFinished ->
            coroutineScope.launch {
                val from = if (isStart) thumbOffsets.start else thumbOffsets.endInclusive
                // Each frame goes through setThumbOffset, so bounds, snapping and change
                // notification still apply while animating.
                animate(from, target) { value, _ -> setThumbOffset(value, isStart) }
                // Runs only if animate completes. A cancelled job throws out of animate and skips
                // the report.
                onFinished(isStart)
            }
        }
    }

    // Moves a thumb only once the finger has reached it
    val setThumbOffsetWaitingForFingerReach = remember(startBounds, endBounds, setThumbOffset) {
        { fingerPosition: Float, dragAmount: Float, isStart: Boolean ->
            val thumbOffset = if (isStart) thumbOffsets.start else thumbOffsets.endInclusive
            // Holds the thumb until the finger catches up with it, so a finger that went past a
            // clamped bound must come back to the thumb before dragging it again.
            val fingerReached = if (dragAmount > 0f) fingerPosition >= thumbOffset else fingerPosition <= thumbOffset
            if (fingerReached) {
                // Moves the thumb by the drag delta, not to the finger position, so once reached
                // it keeps its distance from the finger.
                setThumbOffset(thumbOffset + dragAmount, isStart)
            }
        }
    }

    // Settles the released thumb and reports the final selection
    val calculateFinalSelectedRange = remember(
        showMarkerLabel, valueToPosition, snapToClosest, animateThumbTo, offsetsToRange,
        onValueChangeFinished, onIndexRangeChange, onLabelChange
    ) {
        { isStart: Boolean ->
            val reportSelection: (Boolean) -> Unit = {
                val range = offsetsToRange(thumbOffsets)
                thumbPositions = range
                onValueChangeFinished?.invoke(range)
                onIndexRangeChange?.invoke(range.start.roundToInt()..range.endInclusive.roundToInt())
                onLabelChange?.invoke(range.start.toString() to range.endInclusive.toString())
            }
            if (showMarkerLabel) {
                val index = if (isStart) 0 else 1
                val adjustment = interpolatedThumbPositions[index]
                val offset = if (isStart) thumbOffsets.start else thumbOffsets.endInclusive
                // Converts the snapped value back to pixels and animates there. The selection is
                // reported only after the animation ends.
                animateThumbTo(valueToPosition(snapToClosest(offset, adjustment), adjustment), isStart, reportSelection)
            } else {
                // Without snapping, the selection is reported at once with no animation.
                reportSelection(isStart)
            }
        }
    }

    // Determine which thumb is closest to the clicked position
    val getClosestThumb = remember {
        { position: Float ->
            val startThumbPosition = thumbOffsets.start + interpolatedThumbPositions[0]
            val endThumbPosition = thumbOffsets.endInclusive + interpolatedThumbPositions[1]

            val distanceToStart = kotlin.math.abs(position - startThumbPosition)
            val distanceToEnd = kotlin.math.abs(position - endThumbPosition)

            when {
                distanceToStart < distanceToEnd -> 0
                // On a tie, such as thumbs stacked on one pixel, a tap left of them takes the
                // start thumb and any other takes the end thumb, so stacked thumbs can be pulled
                // apart either way.
                distanceToEnd < distanceToStart -> 1
                else -> if (position < startThumbPosition) 0 else 1
            }
        }
    }

    // Only markers with a label are shown. Without a position they fall back to even spacing.
    val labels = markers.withIndex().filter { it.value.label != null }.map { (index, marker) ->
        LabelWithPosition(marker.position ?: (index * (1f / (markers.size - 1))), marker.label!!)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .then(if (showLabels) Modifier.padding(horizontal = 24.dp) else Modifier)
                .pointerInput(Unit) {
                    detectTapGestures { tapOffset ->
                        val thumbIndex = getClosestThumb(tapOffset.x)
                        // A tap moves the nearest thumb to the tap point and settles it straight
                        // away.
                        setThumbOffset(tapOffset.x - interpolatedThumbPositions[thumbIndex], thumbIndex == 0)
                        calculateFinalSelectedRange(thumbIndex == 0)
                    }
                }
                .pointerInput(Unit) {
                    // Kept across callbacks so every drag event moves the thumb picked at drag
                    // start.
                    var isStartThumb = false
                    detectHorizontalDragGestures(
                        onDragStart = { offset ->
                            val thumbIndex = getClosestThumb(offset.x)
                            isStartThumb = thumbIndex == 0
                            setThumbOffset(offset.x - interpolatedThumbPositions[thumbIndex], isStartThumb)
                        },
                        onDragEnd = {
                            calculateFinalSelectedRange(isStartThumb)
                        },
                        onHorizontalDrag = { change, dragAmount ->
                            change.consume()
                            setThumbOffsetWaitingForFingerReach(change.position.x, dragAmount, isStartThumb)
                        }
                    )
                }
        ) {

            // Slider segments/track
            SliderSegments(
                segments = segments,
                stroke = trackHeight,
                modifier = Modifier
                    .align(Alignment.Center)
            )

            // Optional range fill
            if (showFill) {
                DynamicRangeSliderFillColor(
                    fillRange = thumbOffsets + interpolatedThumbPositions,
                    colors = colors,
                    height = trackHeight,
                    modifier = Modifier
                        .align(Alignment.Center)
                )
            }

            // Range markers
            RangeMarkers(
                markers = markers,
                range = thumbOffsets + interpolatedThumbPositions,
                colors = if (showFill) colors else null,
                modifier = Modifier
                    .align(Alignment.Center)
            )

            // Draggable thumbs
            DraggableThumb(
                thumb = startThumb,
                x = thumbOffsets.start,
                modifier = Modifier.align(Alignment.CenterStart)
            ) { offset, width ->
                sliderWidth = width
                interpolatedThumbPositions = listOf(offset, interpolatedThumbPositions[1])
                // The first width report places the thumb at initialRange; later reports keep its
                // current offset. sliderWidth is set just before, because valueToPosition scales by it.
                if (thumbsPositionAdjustment[0]) {
                    thumbsPositionAdjustment = listOf(false, thumbsPositionAdjustment[1])
                    setThumbOffset(valueToPosition(initialRange.start, interpolatedThumbPositions[0]), true)
                } else {
                    setThumbOffset(thumbOffsets.start, true)
                }
            }
            DraggableThumb(
                thumb = endThumb,
                x = thumbOffsets.endInclusive,
                modifier = Modifier.align(Alignment.CenterStart)
            ) { offset, width ->
                sliderWidth = width
                interpolatedThumbPositions = listOf(interpolatedThumbPositions[0], offset)
                if (thumbsPositionAdjustment[1]) {
                    thumbsPositionAdjustment = listOf(thumbsPositionAdjustment[0], false)
                    setThumbOffset(valueToPosition(initialRange.endInclusive, interpolatedThumbPositions[1]), false)
                } else {
                    setThumbOffset(thumbOffsets.endInclusive, false)
                }
            }
        }

        // The label row and its spacer are added only when some label exists.
        if (labels.isNotEmpty() || startThumb.label != null || endThumb.label != null) {
            Spacer(modifier = Modifier.height(spacing))

            // Range labels
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Labels(
                    list = labels,
                    range = thumbPositions,
                    isRange = showLabels,
                    modifier = Modifier.align(Alignment.Center)
                )

                startThumb.label?.let {
                    ThumbLabel(
                        Modifier.offset { IntOffset(thumbOffsets.start.roundToInt(), 0) },
                        it,
                        showLabels,
                        thumbPositions.start,
                        interpolatedThumbPositions[0]
                    )
                }
                endThumb.label?.let {
                    ThumbLabel(
                        Modifier.offset { IntOffset(thumbOffsets.endInclusive.roundToInt(), 0) },
                        it,
                        showLabels,
                        thumbPositions.endInclusive,
                        interpolatedThumbPositions[1]
                    )
                }
            }
        }

    }
}

// --- Holders de estado internos ---

/** Lee el valor actual de la lista de floats del estado. */
private fun readFloatList(state: MutableState<List<Float>>): List<Float> = state.value

private fun readIntState(state: MutableState<Int>): Int = state.value

private fun writeIntState(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readBooleanList(state: MutableState<List<Boolean>>): List<Boolean> = state.value

private fun readRangeState(state: MutableState<ClosedFloatingPointRange<Float>>): ClosedFloatingPointRange<Float> =
    state.value

private fun writeRange(state: MutableState<ClosedFloatingPointRange<Float>>, value: ClosedFloatingPointRange<Float>) {
    state.value = value
}

private fun writeFloatList(state: MutableState<List<Float>>, value: List<Float>) {
    state.value = value
}

private fun writeBooleanList(state: MutableState<List<Boolean>>, value: List<Boolean>) {
    state.value = value
}
// --- Utilidades ---

/**
 * Aplica la función sobre la suma de ambos valores dividida por el valor entero del estado.
 */
private fun sliderValueAt(
    function: (Float) -> Float,
    valueState: MutableState<Int>,
    f: Float,
    f1: Float,
): Float = function((f + f1) / readIntState(valueState))

/**
 * Convierte un rango de offset aplicando la función a cada extremo junto con el offset del thumb correspondiente.
 *
 * @param function Función que transforma cada extremo.
 * @param state Lista mutable con los offsets de los dos thumbs.
 */
private fun mapOffsetRange(
    function: (Float, Float) -> Float,
    state: MutableState<List<Float>>,
    offsetRange: ClosedFloatingPointRange<Float>,
): ClosedFloatingPointRange<Float> =
    function(offsetRange.start, readFloatList(state)[0]).rangeTo(
        function(
            offsetRange.endInclusive,
            readFloatList(state)[1],
        ),
    )

/**
 * Devuelve el valor de la marca o del punto de ajuste más cercano a la posición actual.
 * Las posiciones sin valor propio se reparten de forma uniforme entre 0f y 1f.
 */
private fun snapToNearestPosition(
    markers: List<SliderMarker>,
    snapPoints: List<SnapPoint>,
    snapToSteps: Boolean,
    onValueChange: (Float) -> Float,
    sliderValueAt: (Float, Float) -> Float,
    currentPosition: Float,
    scale: Float,
): Float {
    // Snap points without their own position are spread evenly. With 5 points the step is 0.25,
    // giving 0, 0.25, 0.5, 0.75 and 1.
    val step = 1f / (snapPoints.size - 1)
    val listM =
        markers.filter {
            // The predicate ignores the marker, so either every marker becomes a candidate or,
            // when snapToSteps is false, none does.
            snapToSteps
        }.mapIndexed { i1, marker ->
            marker.position ?: ((1f / (markers.size - 1)) * i1)
        }
    // An explicit position wins over the evenly spaced default for that index.
    val list = snapPoints.mapIndexed { i, snap -> snap.position ?: (step * i) }

    // Candidates are compared in value space: each position goes through onValueChange and is
    // measured against sliderValueAt(currentPosition, scale). minBy throws NoSuchElementException
    // when both lists are empty. On a tie the first candidate wins, so markers take precedence
    // over snap points.
    val closestSnapValue = (listM + list).minBy { abs(onValueChange(it) - sliderValueAt(currentPosition, scale)) }
    return onValueChange(closestSnapValue)
}

private fun offsetAtStart(
    function: (Float, Float) -> Float,
    f: Float,
    range: ClosedFloatingPointRange<Float>,
): Float = function(f + range.start, 0f)

/**
 * Calcula el rango de offsets a partir del offset del primer thumb y del final del rango actual.
 */
private fun computeOffsetRange(
    f: Float,
    function: () -> Float,
    range: ClosedFloatingPointRange<Float>,
    function1: (Float, Float) -> Float,
    state: MutableState<List<Float>>,
    state1: MutableState<Int>,
    state2: MutableState<ClosedFloatingPointRange<Float>>,
): ClosedFloatingPointRange<Float> =
    ((-readFloatList(state)[0]) + (f * readIntState(state1))).rangeTo(
        ((if (readRangeState(state2).endInclusive <= 0f) function1(range.endInclusive, 0f) else readRangeState(state2).endInclusive) - function.invoke()),
    )

/**
 * Calcula el rango de offsets a partir del inicio del rango actual y del offset del segundo thumb.
 *
 * @param state Valor entero usado como escala.
 * @param state1 Lista mutable con los offsets de los dos thumbs.
 * @param state2 Rango de offsets actual.
 */
private fun computeSelectedRange(
    f: Float,
    function: () -> Float,
    state: MutableState<Int>,
    state1: MutableState<List<Float>>,
    state2: MutableState<ClosedFloatingPointRange<Float>>,
): ClosedFloatingPointRange<Float> {
    // The upper bound is the scale times (1 - f), minus the second thumb's offset. With a scale of
    // 300, f = 0.2 and an offset of 10, this gives 230.
    val f1 = readIntState(state) * (1 - f) - readFloatList(state1)[1]
    return (function.invoke() + (readRangeState(state2).start)).rangeTo(
        f1,
    )
}

/**
 * Valida si el rango del slider fue modificado y genera un callback informativo.
 *
 * @param onRangeChanged Función opcional que notifica el nuevo rango.
 * @param state Rango actual.
 * @param state1 Último rango notificado.
 */
private fun notifyRangeChanged(
    onRangeChanged: ((ClosedFloatingPointRange<Float>) -> Unit)?,
    state: MutableState<ClosedFloatingPointRange<Float>>,
    state1: MutableState<ClosedFloatingPointRange<Float>>,
) {
    // The last notified range is stored before the callback runs, so repeated calls with an
    // unchanged range notify only once.
    if (readRangeState(state) != readRangeState(state1)) {
        writeRange(state1, readRangeState(state))
        onRangeChanged?.invoke(readRangeState(state))
    }
}

/**
 * Actualiza el rango de offsets del thumb movido, limitado a su rango permitido, y recalcula el rango resultante.
 *
 * @param allowOverlap Rango permitido para el primer thumb.
 * @param state1 Rango permitido para el segundo thumb.
 * @param state Lista mutable con los offsets de los dos thumbs.
 * @param state2 Rango de offsets actual.
 * @param state3 Rango calculado a partir de los offsets.
 */
private fun updateThumbRange(
    allowOverlap: () -> ClosedFloatingPointRange<Float>,
    state1: () -> ClosedFloatingPointRange<Float>,
    b: Boolean,
    function: (Float, Float) -> Float,
    function1: (Float, Float) -> Float,
    resetDraggedPair: () -> Unit,
    state: MutableState<List<Float>>,
    state2: MutableState<ClosedFloatingPointRange<Float>>,
    state3: MutableState<ClosedFloatingPointRange<Float>>,
    f: Float,
    z1: Boolean,
) {
    // z1 selects the first thumb. Both lists must hold at least two entries.
    val floatValueX = if (z1) readFloatList(state)[0] else readFloatList(state)[1]
    val rangeX = allowOverlap()
    val rangeY = state1()

    val newRange =
        if (z1) {
            // Moving the first thumb clamps only the start to its allowed range and keeps the
            // current end.
            MathUtils
                .clamp(
                    f,
                    rangeX.start,
                    rangeX.endInclusive,
                ).rangeTo(readRangeState(state2).endInclusive)
        } else {
            // Moving the second thumb keeps the start and clamps only the end.
            readRangeState(state2).start
                .rangeTo(`MathUtils`.clamp(f, rangeY.start, rangeY.endInclusive))
        }

    // The range is written before it is read back, so the derived range below uses the clamped
    // value.
    writeRange(state2, newRange)

    val currentRange = readRangeState(state2)
    val start = if (z1) currentRange.start else currentRange.endInclusive
    // b chooses which conversion maps the moved end together with that thumb's stored offset.
    val newValue =
        if (b) {
            if (z1) {
                function(start, floatValueX).rangeTo(readRangeState(state3).endInclusive)
            } else {
                readRangeState(state3).start.rangeTo(function(start, floatValueX))
            }
        } else {
            if (z1) {
                function1(start, floatValueX).rangeTo(readRangeState(state3).endInclusive)
            } else {
                readRangeState(state3).start.rangeTo(function1(start, floatValueX))
            }
        }

    writeRange(state3, newValue)
    // The dragged pair is reset only after both ranges have been written.
    resetDraggedPair()
}

private fun launchThumbOffsetAnimation(
    scope: CoroutineScope,
    state: MutableState<ClosedFloatingPointRange<Float>>,
    function: (Float, Boolean) -> Unit,
    f: Float,
    isFirstThumb: Boolean,
    onAnimationComplete: (ClosedFloatingPointRange<Float>) -> Unit,
): Job =
    scope.launch {
        // The returned Job lets the caller cancel the animation.
        animateRangeThumbOffset(isFirstThumb, f, state, function, onAnimationComplete)
    }

/**
 * Actualiza el offset del thumb sumando el desplazamiento; fuera del rango permitido usa el extremo correspondiente.
 *
 * @param allowOverlap Rango permitido para el primer thumb.
 * @param state1 Rango permitido para el segundo thumb.
 * @param function Función ejecutada para actualizar el thumb.
 * @param state2 Rango de offsets actual.
 */
private fun dispatchThumbOffset(
    allowOverlap: () -> ClosedFloatingPointRange<Float>,
    state1: () -> ClosedFloatingPointRange<Float>,
    function: (Float, Boolean) -> Unit,
    state2: MutableState<ClosedFloatingPointRange<Float>>,
    f: Float,
    f1: Float,
    z: Boolean,
) {
    val range = allowOverlap()
    val range1 = state1()
    val rangeVertical = if (z) range else range1

    // The delta is added to the moved thumb's own end of the current range.
    val offset = f1 + if (z) readRangeState(state2).start else readRangeState(state2).endInclusive
    // The bounds test uses f, not the summed offset. A value equal to the upper bound already
    // takes that bound.
    when {
        f < rangeVertical.start -> function(rangeVertical.start, z)
        f >= rangeVertical.endInclusive -> function(rangeVertical.endInclusive, z)
        else -> function(offset, z)
    }
}

/**
 * Procesa los cambios de offset de los thumbs: con animación, anima el thumb y aplica el rango al terminar;
 * sin ella, convierte el rango de offsets y notifica los callbacks.
 *
 * @param state Lista mutable con los offsets de los dos thumbs.
 * @param state1 Rango de offsets actual.
 * @param function2 Función que anima el thumb y recibe el callback final.
 * @param function3 Función que convierte el rango de offsets.
 * @param onRangeChanged Función opcional que notifica el nuevo rango.
 * @param state2 Rango resultante.
 */
private fun handleOffsetChange(
    animate: Boolean,
    function: (Float, Float) -> Float,
    function1: (Float, Float) -> Float,
    function2: (Float, Boolean, (ClosedFloatingPointRange<Float>) -> Unit) -> Any?,
    function3: (ClosedFloatingPointRange<Float>) -> ClosedFloatingPointRange<Float>,
    onRangeChanged: ((ClosedFloatingPointRange<Float>) -> Unit)?,
    onStepChange: ((IntRange) -> Unit)?,
    onTimeFormatChanged: ((Pair<String, String>) -> Unit)?,
    state: MutableState<List<Float>>,
    state1: MutableState<ClosedFloatingPointRange<Float>>,
    state2: MutableState<ClosedFloatingPointRange<Float>>,
    isFirstThumb: Boolean,
): Any? {
    if (animate) {
        // The animated path starts from the moved thumb's current end and its stored offset.
        val floatValue = if (isFirstThumb) readFloatList(state)[0] else readFloatList(state)[1]
        val finalOffset = if (isFirstThumb) readRangeState(state1).start else readRangeState(state1).endInclusive
        val rangeOffset = function(function1(finalOffset, floatValue), floatValue)
        // The range is written and the callbacks fire only when the animation reports its final
        // range, not when it is launched.
        return function2(rangeOffset, isFirstThumb) { resultRange ->
            applyFinalOffset(function3, onRangeChanged, onStepChange, onTimeFormatChanged, state2, resultRange)
        }
    } else {
        // The non-animated path follows the same order as applyFinalOffset. The state is written
        // first, then the range, step and time-format callbacks run.
        val convRange = function3(readRangeState(state1))
        writeRange(state2, convRange)
        onRangeChanged?.invoke(convRange)
        onStepChange?.invoke(convRange.roundToInt())
        // The result is whatever onTimeFormatChanged returns, or null when it is absent.
        return onTimeFormatChanged?.invoke(convRange.toSexagesimalFormat())
    }
}

/**
 * Aplica el rango final después de la animación del thumb y notifica los callbacks.
 *
 * @param function Función que convierte el rango de offsets.
 * @param function1 Función opcional que notifica el nuevo rango.
 * @param state Rango resultante.
 * @param finalOffset Rango de offsets al terminar la animación.
 */
private fun applyFinalOffset(
    function: (ClosedFloatingPointRange<Float>) -> ClosedFloatingPointRange<Float>,
    function1: ((ClosedFloatingPointRange<Float>) -> Unit)?,
    onStepChange: ((IntRange) -> Unit)?,
    onTimeFormatChanged: ((Pair<String, String>) -> Unit)?,
    state: MutableState<ClosedFloatingPointRange<Float>>,
    finalOffset: ClosedFloatingPointRange<Float>,
) {
    // The state is written before any callback runs, so a callback that reads the state sees the
    // new range.
    val newRange = function(finalOffset)
    writeRange(state, newRange)
    function1?.invoke(newRange)
    onStepChange?.invoke(newRange.roundToInt())
    onTimeFormatChanged?.invoke(newRange.toSexagesimalFormat())
}

/**
 * Guarda el offset del primer thumb y el valor entero; si el primer thumb estaba pendiente, lo desmarca y lo posiciona.
 *
 * @param function Función ejecutada para actualizar el thumb.
 * @param function1 Función que calcula la posición a partir del inicio del rango y del offset.
 * @param state Lista mutable con los offsets de los dos thumbs.
 * @param state1 Valor entero del estado.
 * @param state2 Lista mutable con los indicadores pendientes de cada thumb.
 */
private fun updateFirstThumbRelease(
    function: (Float, Boolean) -> Unit,
    function1: (Float, Float) -> Float,
    range: ClosedFloatingPointRange<Float>,
    state: MutableState<List<Float>>,
    state1: MutableState<Int>,
    state2: MutableState<List<Boolean>>,
    f: Float,
    i: Int,
) {
    // A new two-element list is written; index 1 keeps the second thumb's offset.
    writeFloatList(state, listOf(f, readFloatList(state)[1]))
    writeIntState(state1, i)
    // The pending flag is cleared before the thumb is positioned, so positioning happens once per
    // pending flag.
    if (readBooleanList(state2)[0]) {
        writeBooleanList(state2, listOf(false, readBooleanList(state2)[1]))
        function(function1(range.start, f), true)
    }
}

/**
 * Guarda el offset del segundo thumb y el valor entero; si el segundo thumb estaba pendiente, lo desmarca y lo posiciona.
 *
 * @param function Función ejecutada para actualizar el thumb.
 * @param function1 Función que calcula la posición a partir del final del rango y del offset.
 * @param state Lista mutable con los offsets de los dos thumbs.
 * @param state1 Valor entero del estado.
 * @param state2 Lista mutable con los indicadores pendientes de cada thumb.
 */
private fun updateSecondThumbRelease(
    function: (Float, Boolean) -> Unit,
    function1: (Float, Float) -> Float,
    range: ClosedFloatingPointRange<Float>,
    state: MutableState<List<Float>>,
    state1: MutableState<Int>,
    state2: MutableState<List<Boolean>>,
    f: Float,
    i: Int,
) {
    // A new two-element list is written; index 0 keeps the first thumb's offset.
    writeFloatList(state, listOf(readFloatList(state)[0], f))
    writeIntState(state1, i)
    if (readBooleanList(state2)[1]) {
        writeBooleanList(state2, listOf(readBooleanList(state2)[0], false))
        // false marks this call as targeting the second thumb, matching the z flag in
        // dispatchThumbOffset.
        function(function1(range.endInclusive, f), false)
    }
}

// Reports half of the thumb's width and the parent's width, then places the thumb at x.
@Composable
private fun DraggableThumb(
    modifier: Modifier = Modifier,
    thumb: SliderThumb,
    x: Float,
    onSizeMeasured: (offset: Float, width: Int) -> Unit
) {
    // Parent width falls back to 0 when there are no parent coordinates.
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                onSizeMeasured(
                    coordinates.size.width / 2f,
                    coordinates.parentCoordinates?.size?.width ?: 0
                )
            }
            .offset { IntOffset(x.roundToInt(), 0) },
        contentAlignment = Alignment.Center
    ) {
        thumb.content()
    }
}

@Composable
private fun SliderSegments(
    modifier: Modifier = Modifier,
    segments: List<SliderSegment>,
    stroke: Dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(stroke),
        contentAlignment = Alignment.TopStart // Alinear el dibujo a la izquierda
    ) {
        // Dibuja el segmento hasta completar el 100%
        val segmentsToDraw = segments.toMutableList()
        // An empty list counts as ending at 0, so a filler segment ending at 1 is added and the
        // track always reaches full width.
        if ((segments.lastOrNull()?.termination ?: 0f) < 1f) {
            segmentsToDraw.add(SliderSegment(termination = 1f))
        }
        
        Canvas(modifier = Modifier.fillMaxSize()) {
            val centerY = size.height / 2
            var lastTermination = 0f
            
            // Terminations are fractions of the width, and each segment starts where the previous
            // one ended. For example, with 0.3 and 0.7 on 200px, the lines run 0–60, 60–140, then
            // filler 140–200.
            segmentsToDraw.forEach { segment ->
                val currentTermination = segment.termination * size.width
                if (segment.brush != null) {
                    // A brush takes precedence over color. Butt caps keep each line within its
                    // endpoints, so neighbouring segments don't overlap.
                    drawLine(
                        brush = segment.brush,
                        start = Offset(lastTermination, centerY),
                        end = Offset(currentTermination, centerY),
                        strokeWidth = stroke.toPx(),
                        cap = StrokeCap.Butt
                    )
                } else {
                    drawLine(
                        color = segment.color,
                        start = Offset(lastTermination, centerY),
                        end = Offset(currentTermination, centerY),
                        strokeWidth = stroke.toPx(),
                        cap = StrokeCap.Butt
                    )
                }
                lastTermination = currentTermination
            }
        }
    }
}
