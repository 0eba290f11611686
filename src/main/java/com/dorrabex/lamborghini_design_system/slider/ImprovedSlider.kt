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
