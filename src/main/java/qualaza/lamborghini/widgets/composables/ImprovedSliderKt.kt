/*
 * Builds a two-thumb range slider in Compose, together with the parts it draws: a segmented track,
 * an optional three-colour fill, markers, draggable thumbs and text labels under the track. The
 * range slider stores thumb positions as pixel offsets of each thumb's left edge. It converts
 * those offsets to values using the measured track width and each thumb's half-width, which the
 * thumbs report after layout. Taps and drags move one thumb at a time through one clamping setter,
 * which also updates the selected range and reports changes. Lifting the finger finishes the
 * selection, and when snapping is on the thumb first animates to the nearest snap point. The label
 * composables turn selected values into formatted text and draw it on a canvas, placed relative to
 * the track or to a thumb.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.math.MathUtils
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import kotlin.ranges.ClosedFloatingPointRange
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import okhttp3.internal.format
import androidx.compose.ui.graphics.Color

/*
 * Range slider with two draggable thumbs, optional markers, snap points,
 * segments and labels below the track.
 */
@Composable
fun ImprovedRangeSlider(
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    initialRange: ClosedFloatingPointRange<Float> = valueRange,
    selectableValueRange: ClosedFloatingPointRange<Float> = valueRange,
    minimumSelectableSpan: Float = 0f,
    sliderThickness: Dp = 4.dp,
    markers: List<SliderMarker> = emptyList(),
    snapToMarkers: Boolean = false,
    snapPoints: List<SnapPoint> = emptyList(),
    segments: List<SliderSegment> = emptyList(),
    labelsDistanceFromSlider: Dp = 10.dp,
    alwaysCenterLabels: Boolean = false,
    firstThumb: SliderThumb = SliderThumb(),
    secondThumb: SliderThumb = SliderThumb(),
    enableDynamicBarColors: Boolean = false,
    dynamicSliderColors: DynamicRangeSliderColors = DynamicRangeSliderColors(),
    onRangeSelected: ((ClosedFloatingPointRange<Float>) -> Unit)? = null,
    onRangeSelectedInt: ((IntRange) -> Unit)? = null,
    onRangeSelectedSexagesimal: ((Pair<String, String>) -> Unit)? = null,
    onRangeChange: ((ClosedFloatingPointRange<Float>) -> Unit)? = null
) {
    // Scope for the snap animation coroutines launched when a selection is finished.
    val scope = rememberCoroutineScope()
    // One flag per thumb. Each flag is cleared once its thumb has been placed at its initial value
    // after the first measurement, so later layout passes do not reset the thumb.
    var thumbsInitialPositioning by remember { mutableStateOf(listOf(true, true)) }
    // Track width in pixels, taken from the thumbs' parent. It stays 0 until a thumb reports a
    // measurement.
    var sliderWidth by remember { mutableStateOf(0) }
    // Pixel offsets of the two thumbs' left edges from the track start. start belongs to the first
    // thumb and endInclusive to the second.
    var thumbsOffsets by remember { mutableStateOf(0f..0f) }
    // Half-widths of the two thumbs in pixels. Adding one to an offset gives that thumb's centre,
    // which is the point mapped to a value.
    var thumbsPositionAdjustment by remember { mutableStateOf(listOf(0f, 0f)) }
    // Selected values read by the labels. With snapping on, each end holds the nearest snap value
    // rather than the raw thumb position.
    var internalSelectedRange by remember { mutableStateOf(initialRange) }
    // Last range passed to onRangeChange, used to drop repeated notifications for an unchanged
    // range.
    var lastEmittedRangeOnRangeChange by remember { mutableStateOf(initialRange) }
    val sliderValueSpan = valueRange.endInclusive - valueRange.start
    // Snapping needs markers with snapToMarkers set, or at least one snap point. These are also
    // exactly the cases in which the snap candidate list below cannot be empty.
    val isSnapEnabled = markers.isNotEmpty() && snapToMarkers || snapPoints.isNotEmpty()

    // Maps a fraction of the track to a value: with valueRange 10..110, a fraction of 0.25 gives
    // 0.25 * 100 + 10 = 35.
    val percentPositionToValue = { percent: Float -> percent * sliderValueSpan + valueRange.start }
    // Converts a thumb offset to the value under the thumb's centre: width 200, half-width 12 and
    // offset 88 give (88 + 12) / 200 = 0.5 of the track.
    val offsetToValue = { offset: Float, adjustment: Float ->
        percentPositionToValue((offset + adjustment) / sliderWidth)
    }
    // Inverse of offsetToValue: with range 0..1, width 200 and half-width 12, value 0.5 maps to
    // 0.5 * 200 - 12 = 88.
    val valueToOffset = { value: Float, adjustment: Float ->
        (value - valueRange.start) / sliderValueSpan * sliderWidth - adjustment
    }
    // Turns both thumb offsets into a value range, using each thumb's own half-width.
    val offsetRangeToRange = { offsetRange: ClosedFloatingPointRange<Float> ->
        offsetToValue(offsetRange.start, thumbsPositionAdjustment[0])..offsetToValue(offsetRange.endInclusive, thumbsPositionAdjustment[1])
    }

    // Share of the track, at each end, that lies outside the selectable value range
    val notSelectableOffsetMinPercent = (selectableValueRange.start - valueRange.start) / sliderValueSpan
    // Example: valueRange 0..100 with selectableValueRange 10..80 gives 0.1 at the start and 0.2
    // at the end.
    val notSelectableOffsetMaxPercent = (valueRange.endInclusive - selectableValueRange.endInclusive) / sliderValueSpan

    // Returns the snap value closest, in value units, to the value under the thumb. Markers count
    // only when snapToMarkers is set. Markers or snap points without a position are spread evenly
    // by index, so three unplaced snap points sit at 0, 0.5 and 1. Candidates are track fractions,
    // converted to values both for the comparison and for the result.
    val getClosestSnapValue = { offset: Float, adjustment: Float ->
        val markerPositions = markers.filter { snapToMarkers }.mapIndexed { index, marker ->
            marker.position ?: (index * (1f / (markers.size - 1)))
        }
        val snapPointPositions = snapPoints.mapIndexed { index, snapPoint ->
            snapPoint.position ?: (1f / (snapPoints.size - 1) * index)
        }
        percentPositionToValue((markerPositions + snapPointPositions).minBy {
            // minBy throws on an empty list, but this is only reached when isSnapEnabled holds,
            // which guarantees at least one candidate.
            abs(percentPositionToValue(it) - offsetToValue(offset, adjustment))
        })
    }

    // Minimum span expressed in pixels: span 100, width 200 and minimumSelectableSpan 10 give 10 /
    // 100 * 200 = 20.
    val getMinSelectableSpanOffsetEquivalent = {
        valueToOffset(minimumSelectableSpan + valueRange.start, 0f)
    }

    // Allowed offsets for the first thumb: from where its centre meets the selectable start, up to
    // the second thumb's offset minus the minimum span. Until the second thumb has a positive
    // offset, the pixel position of the initial end value stands in for it, so the first thumb is
    // not squeezed against 0 when placed at startup.
    val getMinOffsetLimits = {
        (-thumbsPositionAdjustment[0] + notSelectableOffsetMinPercent * sliderWidth)..(
            (if (thumbsOffsets.endInclusive <= 0f) valueToOffset(initialRange.endInclusive, 0f) else thumbsOffsets.endInclusive) -
                getMinSelectableSpanOffsetEquivalent()
            )
    }

    // Allowed offsets for the second thumb: from the first thumb's offset plus the minimum span,
    // up to where its centre meets the selectable end. For example, width 200, end share 0.2 and
    // half-width 12 give 200 * 0.8 - 12 = 148.
    val getMaxOffsetLimits = {
        val maxOffset = sliderWidth * (1 - notSelectableOffsetMaxPercent) - thumbsPositionAdjustment[1]
        (thumbsOffsets.start + getMinSelectableSpanOffsetEquivalent())..maxOffset
    }

    // Calls onRangeChange only when the range differs from the last one sent, so drag frames that
    // leave the range unchanged produce no callback.
    val emitOnRangeChangeIfNecessary = {
        if (internalSelectedRange != lastEmittedRangeOnRangeChange) {
            lastEmittedRangeOnRangeChange = internalSelectedRange
            onRangeChange?.invoke(internalSelectedRange)
        }
    }

    // Central setter for a thumb. It clamps the new offset to that thumb's limits, keeps the other
    // thumb's offset, then recomputes the moved end of the selected range and reports it. Taps,
    // drags, animations and initial placement all go through here.
    val setThumbOffset = { offset: Float, isFirstThumb: Boolean ->
        val adjustment = if (isFirstThumb) thumbsPositionAdjustment[0] else thumbsPositionAdjustment[1]
        val minLimits = getMinOffsetLimits()
        val maxLimits = getMaxOffsetLimits()
        thumbsOffsets = if (isFirstThumb) {
            // androidx MathUtils.clamp returns the lower bound when the value is below it and the
            // upper bound when the value is above it.
            MathUtils.clamp(offset, minLimits.start, minLimits.endInclusive)..thumbsOffsets.endInclusive
        } else {
            thumbsOffsets.start..MathUtils.clamp(offset, maxLimits.start, maxLimits.endInclusive)
        }
        val currentOffset = if (isFirstThumb) thumbsOffsets.start else thumbsOffsets.endInclusive
        internalSelectedRange = if (isSnapEnabled) {
            // While snapping, the value follows the nearest snap value, so the thumb moves freely
            // while the range jumps from one snap value to the next.
            if (isFirstThumb) {
                getClosestSnapValue(currentOffset, adjustment)..internalSelectedRange.endInclusive
            } else {
                internalSelectedRange.start..getClosestSnapValue(currentOffset, adjustment)
            }
        } else {
            // Without snapping, the value follows the clamped offset directly.
            if (isFirstThumb) {
                offsetToValue(currentOffset, adjustment)..internalSelectedRange.endInclusive
            } else {
                internalSelectedRange.start..offsetToValue(currentOffset, adjustment)
            }
        }
        emitOnRangeChangeIfNecessary()
    }

    // Animates one thumb from its current offset to the target, calling setThumbOffset on every
    // frame so clamping and range updates apply throughout. Afterwards the callback receives the
    // final offsets of both thumbs.
    val setThumbOffsetAnimated = { offset: Float, isFirstThumb: Boolean, onAnimationComplete: (ClosedFloatingPointRange<Float>) -> Unit ->
        scope.launch {
            animate(
                initialValue = if (isFirstThumb) thumbsOffsets.start else thumbsOffsets.endInclusive,
                targetValue = offset
            ) { value, _ -> setThumbOffset(value, isFirstThumb) }
            // Runs only after animate has suspended until completion.
            onAnimationComplete(thumbsOffsets)
        }
    }

    // Keeps the thumb at its limit until the finger comes back within the allowed area
    val setThumbOffsetWaitingForFingerReach = { fingerOffset: Float, dragAmount: Float, isFirstThumb: Boolean ->
        val minLimits = getMinOffsetLimits()
        val maxLimits = getMaxOffsetLimits()
        val limits = if (isFirstThumb) minLimits else maxLimits
        val newOffset = dragAmount + if (isFirstThumb) thumbsOffsets.start else thumbsOffsets.endInclusive
        if (fingerOffset < limits.start) {
            // The finger is before the lower limit, so the thumb stays pinned at that limit.
            setThumbOffset(limits.start, isFirstThumb)
        } else if (fingerOffset >= limits.endInclusive) {
            // The finger is at or beyond the upper limit, so the thumb stays pinned at that limit.
            setThumbOffset(limits.endInclusive, isFirstThumb)
        } else {
            // The finger is inside the limits, so the thumb moves by the drag delta rather than
            // jumping to the finger position.
            setThumbOffset(newOffset, isFirstThumb)
        }
    }

    // Finishes a selection after a tap or at drag end, and sends the final range to
    // onRangeSelected, onRangeSelectedInt and onRangeSelectedSexagesimal.
    val calculateFinalSelectedRange = { isFirstThumb: Boolean ->
        if (isSnapEnabled) {
            val adjustment = if (isFirstThumb) thumbsPositionAdjustment[0] else thumbsPositionAdjustment[1]
            val currentOffset = if (isFirstThumb) thumbsOffsets.start else thumbsOffsets.endInclusive
            // Offset that puts the thumb's centre on the nearest snap value. The thumb is animated
            // there, and the callbacks run only once the animation ends.
            val snappedOffset = valueToOffset(getClosestSnapValue(currentOffset, adjustment), adjustment)
            setThumbOffsetAnimated(snappedOffset, isFirstThumb) { offsets ->
                val range = offsetRangeToRange(offsets)
                // The range is read back from the final offsets of both thumbs, replacing the
                // snapped values set during the drag.
                internalSelectedRange = range
                onRangeSelected?.invoke(range)
                onRangeSelectedInt?.invoke(range.roundToInt())
                onRangeSelectedSexagesimal?.invoke(range.toSexagesimalFormat())
            }
        } else {
            // Without snapping, the range comes straight from the current offsets and the
            // callbacks fire at once.
            val range = offsetRangeToRange(thumbsOffsets)
            internalSelectedRange = range
            onRangeSelected?.invoke(range)
            onRangeSelectedInt?.invoke(range.roundToInt())
            onRangeSelectedSexagesimal?.invoke(range.toSexagesimalFormat())
        }
    }

    // Returns 0 for the first thumb or 1 for the second, by comparing the touch x with each
    // thumb's centre. A strictly nearer first thumb wins. On a tie, such as both thumbs centred at
    // 100, a touch at 90 picks the first thumb and a touch at 110 picks the second, so stacked
    // thumbs can still be pulled apart.
    val getClosestThumb: (Float) -> Int = { offset ->
        val start = thumbsOffsets.start + thumbsPositionAdjustment[0]
        val end = thumbsOffsets.endInclusive + thumbsPositionAdjustment[1]
        val startDistance = abs(offset - start)
        val endDistance = abs(offset - end)
        if (endDistance > startDistance) 0 else if (endDistance >= startDistance && offset < start) 0 else 1
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Labelled markers with their track fractions. The index comes from the full marker list
        // before filtering, so an unplaced labelled marker gets the same evenly spaced position
        // used for snapping.
        val labelsList = markers.withIndex().filter { it.value.label != null }.map { (index, marker) ->
            LabelWithPosition(
                marker.position ?: (index * (1f / (markers.size - 1))),
                marker.label!!
            )
        }
        // This 24dp horizontal padding matches the 24dp margin that Labels and ThumbLabel add when
        // alwaysCenterLabels is set.
        Box(
            modifier = Modifier.then(if (alwaysCenterLabels) Modifier.padding(horizontal = 24.dp) else Modifier).pointerInput(Unit) {
                // A tap moves the nearest thumb's centre onto the tap point and finishes the
                // selection straight away.
                detectTapGestures(onTap = { offset ->
                    val isFirstThumb = getClosestThumb(offset.x) == 0
                    setThumbOffset(offset.x - thumbsPositionAdjustment[if (isFirstThumb) 0 else 1], isFirstThumb)
                    calculateFinalSelectedRange(isFirstThumb)
                })
            }.pointerInput(Unit) {
                // Which thumb the current drag moves. It is set once at drag start and read by the
                // later drag callbacks.
                var isFirstThumbDragged = false
                // Drag start jumps the nearest thumb's centre under the finger, each move goes
                // through the limit-aware setter, and drag end finishes the selection.
                // pointerInput(Unit) keeps these detectors running across recompositions instead
                // of restarting them.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        isFirstThumbDragged = getClosestThumb(offset.x) == 0
                        setThumbOffset(offset.x - thumbsPositionAdjustment[if (isFirstThumbDragged) 0 else 1], isFirstThumbDragged)
                    },
                    onDragEnd = { calculateFinalSelectedRange(isFirstThumbDragged) },
                    onHorizontalDrag = { change, dragAmount ->
                        setThumbOffsetWaitingForFingerReach(change.position.x, dragAmount, isFirstThumbDragged)
                    }
                )
            }
        ) {
            // Track background, drawn first so that the fill, markers and thumbs cover it.
            SliderSegments(Modifier.align(Alignment.Center), segments, sliderThickness)
            if (enableDynamicBarColors) {
                // The fill and the markers receive the thumb offsets combined with the thumbs'
                // half-widths through plus.
                DynamicRangeSliderFillColor(
                    Modifier.align(Alignment.Center),
                    dynamicSliderColors,
                    thumbsOffsets.plus(thumbsPositionAdjustment),
                    sliderThickness
                )
            }
            RangeMarkers(
                Modifier.align(Alignment.Center),
                markers,
                if (enableDynamicBarColors) dynamicSliderColors else null,
                thumbsOffsets.plus(thumbsPositionAdjustment)
            )
            // Each thumb reports its half-width and the track width after every layout. The stored
            // values are refreshed each time, but the thumb is moved to its initial value only on
            // the first report.
            DraggableThumb(
                Modifier.align(Alignment.CenterStart),
                firstThumb,
                thumbsOffsets.start
            ) { adjustment: Float, width: Int ->
                thumbsPositionAdjustment = listOf(adjustment, thumbsPositionAdjustment[1])
                sliderWidth = width
                if (thumbsInitialPositioning[0]) {
                    thumbsInitialPositioning = listOf(false, thumbsInitialPositioning[1])
                    // Placement goes through setThumbOffset, so the initial value is clamped to
                    // the selectable range and the minimum span just like a user move.
                    setThumbOffset(valueToOffset(initialRange.start, adjustment), true)
                }
            }
            DraggableThumb(
                Modifier.align(Alignment.CenterStart),
                secondThumb,
                thumbsOffsets.endInclusive
            ) { adjustment: Float, width: Int ->
                thumbsPositionAdjustment = listOf(thumbsPositionAdjustment[0], adjustment)
                sliderWidth = width
                if (thumbsInitialPositioning[1]) {
                    thumbsInitialPositioning = listOf(thumbsInitialPositioning[0], false)
                    setThumbOffset(valueToOffset(initialRange.endInclusive, adjustment), false)
                }
            }
        }
        // The label row appears only when there is something to show: a labelled marker or a thumb
        // label.
        if (labelsList.isNotEmpty() || firstThumb.label != null || secondThumb.label != null) {
            Spacer(modifier = Modifier.height(labelsDistanceFromSlider))
            Box(contentAlignment = Alignment.TopStart) {
                // Dynamic marker labels read the selected range, so with snapping on they show
                // snapped values during a drag.
                Labels(
                    Modifier.align(Alignment.Center),
                    labelsList,
                    alwaysCenterLabels,
                    selectedValues = internalSelectedRange
                )
                if (firstThumb.label != null) {
                    // Shifted by the thumb's left-edge offset. ThumbLabel adds the half-width to
                    // centre the text on the thumb.
                    ThumbLabel(
                        Modifier.offset { IntOffset(thumbsOffsets.start.roundToInt(), 0) },
                        firstThumb.label,
                        alwaysCenterLabels,
                        internalSelectedRange.start,
                        thumbsPositionAdjustment[0]
                    )
                }
                if (secondThumb.label != null) {
                    ThumbLabel(
                        Modifier.offset { IntOffset(thumbsOffsets.endInclusive.roundToInt(), 0) },
                        secondThumb.label,
                        alwaysCenterLabels,
                        internalSelectedRange.endInclusive,
                        thumbsPositionAdjustment[1]
                    )
                }
            }
        }
    }
}

// The two composables that draw the filled track of a dynamic slider and of a
// dynamic range slider.

@Composable
internal fun DynamicSliderFillColor(
    modifier: Modifier = Modifier,
    dynamicColors: DynamicSliderColors,
    thumbPosition: Float,
    thickness: Dp
) {
    // Draws the track in two colours, split at thumbPosition, which is a pixel x within this
    // full-width box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Lines run along the vertical middle of the box, which is as tall as the stroke. Butt
            // caps let the two lines meet at thumbPosition without overlapping rounded ends.
            val y = size.height / 2
            
            // Before thumb
            drawLine(
                color = dynamicColors.beforeThumb,
                start = Offset(0f, y),
                end = Offset(thumbPosition, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
            
            // After thumb
            drawLine(
                color = dynamicColors.afterThumb,
                start = Offset(thumbPosition, y),
                end = Offset(size.width, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
        }
    }
}

/**
 * Draws the track in three colours: up to the first thumb position, between the two positions, and
 * after the second. All positions are pixel x values from the start of the full-width box.
 */
@Composable
internal fun DynamicRangeSliderFillColor(
    modifier: Modifier = Modifier,
    dynamicColors: DynamicRangeSliderColors,
    thumbsPosition: ClosedFloatingPointRange<Float>,
    thickness: Dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val y = size.height / 2
            
            // Before first thumb
            drawLine(
                color = dynamicColors.beforeFirst,
                start = Offset(0f, y),
                end = Offset(thumbsPosition.start, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
            
            // Between thumbs
            drawLine(
                color = dynamicColors.between,
                start = Offset(thumbsPosition.start, y),
                end = Offset(thumbsPosition.endInclusive, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
            
            // After second thumb
            drawLine(
                color = dynamicColors.afterSecond,
                start = Offset(thumbsPosition.endInclusive, y),
                end = Offset(size.width, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
        }
    }
}

// Private composables of the slider: a draggable thumb shifted horizontally by a given offset,
// and the segments drawn along the track.

@Composable
internal fun DraggableThumb(modifier: Modifier = Modifier, thumb: SliderThumb, offset: Float, onMeasure: (Float, Int) -> Unit) {
    // The box, aligned by its caller to the track start, is shifted right by offset pixels. The
    // sizes it reports let the slider map this offset to the thumb's centre.
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                // Reports half of the thumb's width and the width of its parent
                val halfWidth = coordinates.size.width / 2f
                // Width of the layout holding the thumb, which the slider uses as the track width.
                // It is 0 when there is no parent.
                val parentWidth = coordinates.parentCoordinates?.size?.width ?: 0
                // Called on every global repositioning, not only the first.
                onMeasure(halfWidth, parentWidth)
            }
            .offset {
                // Rounded to whole pixels because IntOffset holds integers.
                IntOffset(offset.roundToInt(), 0)
            },
        contentAlignment = Alignment.Center,
    ) {
        thumb.content()
    }
}

/**
 * Draws the track as consecutive coloured runs. Each segment ends at its termination, a fraction
 * of the width, and starts where the previous one ended, so terminations are expected in
 * increasing order. For example, terminations 0.3 and 0.7 on a 200px track draw 0..60 and 60..140,
 * then an added default segment draws 140..200.
 */
@Composable
internal fun SliderSegments(modifier: Modifier = Modifier, segments: List<SliderSegment>, thickness: Dp) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(thickness),
        contentAlignment= Alignment.TopStart) {
        // Copies the list, so the caller's list is not changed when the filler segment is added.
        val segmentsToDraw = segments.toMutableList()
        // Fill the rest of the track with a default segment when the last one ends early
        if ((segments.lastOrNull()?.termination ?: 0f) < 1f)
            // Also taken when segments is empty, because a missing last termination counts as 0.
            segmentsToDraw.add(SliderSegment(1f))
        Canvas(Modifier.fillMaxSize()) {
            val centerY = size.height / 2
            var startX = 0f
            segmentsToDraw.forEach {
                val endX = it.termination * size.width
                // A brush, when present, takes priority over the flat colour.
                if (it.brush != null)
                    drawLine(
                        brush = it.brush,
                        start = Offset(startX, centerY),
                        end = Offset(endX, centerY),
                        strokeWidth = thickness.toPx(),
                        cap = StrokeCap.Butt
                    )
                else
                    drawLine(
                        color = it.color,
                        start = Offset(startX, centerY),
                        end = Offset(endX, centerY),
                        strokeWidth = thickness.toPx(),
                        cap = StrokeCap.Butt
                    )
                // The next segment starts where this one ended.
                startX = endX
            }
        }
    }

}

/**
 * Draws the value labels for a slider.
 */
@Composable
internal fun Labels(
  modifier: Modifier = Modifier,
  list: List<LabelWithPosition>,
  alwaysCenter: Boolean,
  selectedValue: Float? = null,
  selectedValues: ClosedFloatingPointRange<Float>? = null,
) {
  // Also guards the reduce below, which throws on an empty list.
  if (list.isEmpty()) return
  // Density converts label font sizes to dp, and the largest size becomes the height of the label
  // row.
  val density = LocalDensity.current
  // Height of the tallest label text
  val maxHeight =
    list
      .map { with(density) { it.label.size.toDp() } }
      .reduce { acc, item -> if (acc < item) item else acc }
  Box(modifier.fillMaxWidth().height(maxHeight), contentAlignment = Alignment.TopStart) {
    val textMeasure = rememberTextMeasurer()
    Canvas(modifier = Modifier.fillMaxSize()) {
      // Builds each label's text: fixed marker text, a live formatted value for dynamic labels,
      // and empty text for any other label type.
      val labelTexts =
        list.map { labelWithPosition ->
          when (val label = labelWithPosition.label) {
            is MarkerLabel -> label.text
            is DynamicLabel -> {
              // A single-value slider passes selectedValue. Otherwise the range end named by
              // referenceThumb is used, and selectedValues must then be non-null.
              val currentValue =
                when {
                  selectedValue != null -> {
                    selectedValue
                  }
                  label.referenceThumb == ReferenceThumb.FIRST -> {
                    selectedValues!!.start
                  }
                  else -> {
                    selectedValues!!.endInclusive
                  }
                }
              // Decimal formatting uses roundToPrecision as the number of digits, so precision 2
              // turns 3.14159 into "3.14". String.format without a locale uses the device's
              // default locale for the decimal separator.
              val formattedValue =
                when (label.labelFormat) {
                  LabelFormat.SEXAGESIMAL -> currentValue.toSexagesimalFormat()
                  else ->
                    String.format("%." + label.roundToPrecision + "f", currentValue)
                } // f -> float
              // The formatted number is then inserted into the label's stringFormat pattern.
              format(label.stringFormat, formattedValue)
            }
            else -> ""
          }
        }
      // Each label is measured to get its width in pixels, then placed horizontally according to
      // its track fraction.
      labelTexts.mapIndexed { index, title ->
        val textLayoutResult =
          textMeasure.measure(text = AnnotatedString(title)).size.width
        // With alwaysCenter, positions are spread over the width minus 24dp on each side.
        val paddingToAdd = if (alwaysCenter) 24.dp.toPx() * 2 else 0f
        val offset =
          list[index].position * (size.width - paddingToAdd) +
            when {
              alwaysCenter -> {
                // Centred under its point and shifted by the 24dp margin. At density 1, width 348,
                // position 0.5 and a 40px text give 0.5 * 300 + 24 - 20 = 154.
                24.dp.toPx() - textLayoutResult / 2f
              }
              index == 0 -> {
                // Without centring, the first label starts at its point so it stays inside the
                // left edge.
                0f
              }
              // The last label ends at its point so it stays inside the right edge, and the others
              // are centred. For example, position 0.5 on 300px with a 40px text gives 130.
              index == list.size - 1 -> {
                -textLayoutResult.toFloat()
              }
              else -> {
                -(textLayoutResult.toFloat() / 2)
              }
            }
        val label = list[index].label
        val textStyle =
          TextStyle(color = label.color, fontWeight = label.weight, fontSize = label.size)
        // label.font is used as a font resource id, paired with the label's weight.
        val fontFamily = FontFamily(Font(resId = label.font, weight = label.weight))
        // Drawn on one line, with an ellipsis when too long, and lifted above the row's top by a
        // fifth of the row height.
        drawText(
          textMeasurer = textMeasure,
          text = title,
          topLeft = Offset(offset, y = -maxHeight.toPx() / 5),
          style = textStyle.copy(fontFamily = fontFamily),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
    }
  }
}

// Slider thumb drawn with a hexagonal outline on top of the default thumb.
@Composable
fun HexagonalThumb(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    borderColor: Color = Color(0xFFF0F0F0),
    borderThickness: Dp = 1.dp,
    size: Dp = 24.dp,
    elevation: Dp = 0.dp
) {
    // Passes HexagonShape as the outline shape, with all other arguments unchanged.
    DefaultThumb(modifier, color, borderColor, borderThickness, size, elevation, HexagonShape())
}

// Draws the formatted selected value centred above the thumb position.
@Composable
internal fun ThumbLabel(
    modifier: Modifier = Modifier,
    label: DynamicLabel,
    alwaysCenter: Boolean,
    selectedValue: Float,
    thumbPositionAdjustment: Float
) {

    val density = LocalDensity.current

    // The box height is the label's font size converted to dp.
    val maxTextSizeDp = with(density) { label.size.toDp() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxTextSizeDp),
        contentAlignment = Alignment.TopStart
    ) {
        val textMeasurer = rememberTextMeasurer()
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // Formats the value the same way as dynamic labels in Labels: sexagesimal or fixed
            // decimals, then inserted into stringFormat.
            val txt = format(
                label.stringFormat,
                when (label.labelFormat) {
                    LabelFormat.SEXAGESIMAL -> {
                        selectedValue.toSexagesimalFormat()
                    }

                    else -> {
                        String.format("%." + label.roundToPrecision + "f", selectedValue)
                    }
                }
            )
            // Measured so that the text can be centred on the thumb.
            val measuredText = textMeasurer.measure(
                AnnotatedString(txt)
            )

            // The caller offsets this box by the thumb's left edge. Adding the half-width reaches
            // the thumb's centre, and subtracting half the text width centres the text there, so
            // half-width 12 and text width 40 give x = -8. The extra 24dp matches the track
            // padding used with alwaysCenter.
            val adjustedX =
                (if (alwaysCenter) 24.dp.toPx() else 0f) + thumbPositionAdjustment - measuredText.size.width / 2f

            val textStyle = TextStyle(
                color = label.color,
                fontSize = label.size,
                fontWeight = label.weight
            )

            val fontFamily = FontFamily(Font(label.font, label.weight))

            // Drawn on one line, with an ellipsis when too long, and lifted by a fifth of the box
            // height.
            drawText(
                textMeasurer = textMeasurer,
                text = txt,
                topLeft = Offset(adjustedX, -maxTextSizeDp.toPx() / 5),
                style = textStyle.copy(fontFamily = fontFamily),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
