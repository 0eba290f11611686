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
import okhttp3.internal.Util
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import com.dorrabex.lamborghini_design_system.R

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
                (markerPositions + snapPoints.map { it.position })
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
        .filter { it.label != null }
        .mapIndexed { i, markerEntry -> markerEntry.position?.let { LabelWithPosition(it, markerEntry.label!!) } ?: LabelWithPosition((1f / (markers.size - 1)) * i, markerEntry.label!!) }


    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { Box(modifier = Modifier) {
        Box(
            modifier = Modifier
                .alpha(if (enabled) 1f else 0.5f)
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
                trackHeight = trackHeight
            )
            // The fill is given the thumb centre in pixels, not its left edge.
            if(showFill) DynamicSliderFillColor(
                modifier = Modifier.align(Alignment.Center),
                colors = colors,
                thumbOffset + thumbPositionAdjustment,
                trackHeight = trackHeight
            )
            Markers(
                modifier = Modifier.align(Alignment.Center),
                markers = markers,
                colors = if(showFill) colors else null,
                thumbOffset + thumbPositionAdjustment
            )
            // The thumb reports its own width and the track width. Offsets cannot be mapped to
            // values until this first report.
            DraggableThumb(modifier = Modifier.align(Alignment.CenterStart), thumb, thumbOffset) { thumbWidth, newTrackWidth ->
                thumbPositionAdjustment = thumbWidth / 2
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
                        .alpha(if (enabled) 1f else 0.5f)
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
                        .alpha(if (enabled) 1f else 0.5f)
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
                .alpha(if (enabled) 1f else 0.5f)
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
                        style = textStyle,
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
                val text = Util.format(format, textVal)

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
