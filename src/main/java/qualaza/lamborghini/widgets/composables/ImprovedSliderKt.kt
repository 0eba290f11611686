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
    val scope = rememberCoroutineScope()
    // Each thumb is moved to initialRange once, on its first size report, so later relayouts keep
    // the user's selection.
    var thumbsInitialPositioning by remember { mutableStateOf(listOf(true, true)) }
    // Stays 0 until a thumb reports its width. Offset-to-value conversions divide by it.
    var sliderWidth by remember { mutableStateOf(0) }
    // Pixel offsets of the first (start) and second (endInclusive) thumb. Adding the matching
    // adjustment gives the position on the track.
    var thumbsOffsets by remember { mutableStateOf(0f..0f) }
    var thumbsPositionAdjustment by remember { mutableStateOf(listOf(0f, 0f)) }
    var internalSelectedRange by remember { mutableStateOf(initialRange) }
    // Lets onRangeChange fire only when the range actually differs from the last value sent.
    var lastEmittedRangeOnRangeChange by remember { mutableStateOf(initialRange) }
    val sliderValueSpan = valueRange.endInclusive - valueRange.start
    // && binds tighter than ||, so markers snap only when snapToMarkers is set, while any snap
    // point enables snapping on its own.
    val isSnapEnabled = markers.isNotEmpty() && snapToMarkers || snapPoints.isNotEmpty()

    val percentPositionToValue = { percent: Float -> percent * sliderValueSpan + valueRange.start }
    // Example: width 200, offset 40, adjustment 10 gives 0.25, which is 15 for valueRange 10..30.
    val offsetToValue = { offset: Float, adjustment: Float ->
        percentPositionToValue((offset + adjustment) / sliderWidth)
    }
    val valueToOffset = { value: Float, adjustment: Float ->
        (value - valueRange.start) / sliderValueSpan * sliderWidth - adjustment
    }
    val offsetRangeToRange = { offsetRange: ClosedFloatingPointRange<Float> ->
        offsetToValue(offsetRange.start, thumbsPositionAdjustment[0])..offsetToValue(offsetRange.endInclusive, thumbsPositionAdjustment[1])
    }

    // Share of the track, at each end, that lies outside the selectable value range
    val notSelectableOffsetMinPercent = (selectableValueRange.start - valueRange.start) / sliderValueSpan
    // Example: valueRange 0..100 with selectableValueRange 10..90 gives 0.1 at each end.
    val notSelectableOffsetMaxPercent = (valueRange.endInclusive - selectableValueRange.endInclusive) / sliderValueSpan

    // Markers without a position are spread evenly by index, e.g. with 5 markers the one at index
    // 2 sits at 0.5. The filter keeps all markers or none. Callers reach this only when
    // isSnapEnabled holds, so at least one list is non-empty and minBy has something to pick.
    val getClosestSnapValue = { offset: Float, adjustment: Float ->
        val markerPositions = markers.filter { snapToMarkers }.mapIndexed { index, marker ->
            marker.position ?: (index * (1f / (markers.size - 1)))
        }
        val snapPointPositions = snapPoints.mapIndexed { index, snapPoint ->
            snapPoint.position ?: (1f / (snapPoints.size - 1) * index)
        }
        percentPositionToValue((markerPositions + snapPointPositions).minBy {
            abs(percentPositionToValue(it) - offsetToValue(offset, adjustment))
        })
    }

    // Minimum span in pixels. Example: span 10 of 0..100 on a 300 px track gives 30.
    val getMinSelectableSpanOffsetEquivalent = {
        valueToOffset(minimumSelectableSpan + valueRange.start, 0f)
    }

    // Limits for the first thumb: the low end skips the unselectable share at the left, and the
    // high end stays one minimum span below the second thumb. Until the second thumb has a
    // positive offset, its position from initialRange stands in, so the first thumb can be placed
    // before the second.
    val getMinOffsetLimits = {
        (-thumbsPositionAdjustment[0] + notSelectableOffsetMinPercent * sliderWidth)..(
            (if (thumbsOffsets.endInclusive <= 0f) valueToOffset(initialRange.endInclusive, 0f) else thumbsOffsets.endInclusive) -
                getMinSelectableSpanOffsetEquivalent()
            )
    }

    // Limits for the second thumb: at least one minimum span above the first thumb, at most the
    // right end minus its unselectable share.
    val getMaxOffsetLimits = {
        val maxOffset = sliderWidth * (1 - notSelectableOffsetMaxPercent) - thumbsPositionAdjustment[1]
        (thumbsOffsets.start + getMinSelectableSpanOffsetEquivalent())..maxOffset
    }

    val emitOnRangeChangeIfNecessary = {
        if (internalSelectedRange != lastEmittedRangeOnRangeChange) {
            lastEmittedRangeOnRangeChange = internalSelectedRange
            onRangeChange?.invoke(internalSelectedRange)
        }
    }

    val setThumbOffset = { offset: Float, isFirstThumb: Boolean ->
        val adjustment = if (isFirstThumb) thumbsPositionAdjustment[0] else thumbsPositionAdjustment[1]
        val minLimits = getMinOffsetLimits()
        val maxLimits = getMaxOffsetLimits()
        thumbsOffsets = if (isFirstThumb) {
            MathUtils.clamp(offset, minLimits.start, minLimits.endInclusive)..thumbsOffsets.endInclusive
        } else {
            thumbsOffsets.start..MathUtils.clamp(offset, maxLimits.start, maxLimits.endInclusive)
        }
        val currentOffset = if (isFirstThumb) thumbsOffsets.start else thumbsOffsets.endInclusive
        internalSelectedRange = if (isSnapEnabled) {
            if (isFirstThumb) {
                getClosestSnapValue(currentOffset, adjustment)..internalSelectedRange.endInclusive
            } else {
                internalSelectedRange.start..getClosestSnapValue(currentOffset, adjustment)
            }
        } else {
            if (isFirstThumb) {
                offsetToValue(currentOffset, adjustment)..internalSelectedRange.endInclusive
            } else {
                internalSelectedRange.start..offsetToValue(currentOffset, adjustment)
            }
        }
        emitOnRangeChangeIfNecessary()
    }

    // Every frame goes through setThumbOffset, so clamping and onRangeChange apply during the
    // animation. The callback receives the final offsets.
    val setThumbOffsetAnimated = { offset: Float, isFirstThumb: Boolean, onAnimationComplete: (ClosedFloatingPointRange<Float>) -> Unit ->
        scope.launch {
            animate(
                initialValue = if (isFirstThumb) thumbsOffsets.start else thumbsOffsets.endInclusive,
                targetValue = offset
            ) { value, _ -> setThumbOffset(value, isFirstThumb) }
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
            setThumbOffset(limits.start, isFirstThumb)
        } else if (fingerOffset >= limits.endInclusive) {
            setThumbOffset(limits.endInclusive, isFirstThumb)
        } else {
            setThumbOffset(newOffset, isFirstThumb)
        }
    }

    // With snapping, the thumb first animates to the snapped offset, and the range is published
    // only once the animation ends. Both paths reset internalSelectedRange from the offsets.
    val calculateFinalSelectedRange = { isFirstThumb: Boolean ->
        if (isSnapEnabled) {
            val adjustment = if (isFirstThumb) thumbsPositionAdjustment[0] else thumbsPositionAdjustment[1]
            val currentOffset = if (isFirstThumb) thumbsOffsets.start else thumbsOffsets.endInclusive
            val snappedOffset = valueToOffset(getClosestSnapValue(currentOffset, adjustment), adjustment)
            setThumbOffsetAnimated(snappedOffset, isFirstThumb) { offsets ->
                val range = offsetRangeToRange(offsets)
                internalSelectedRange = range
                onRangeSelected?.invoke(range)
                onRangeSelectedInt?.invoke(range.roundToInt())
                onRangeSelectedSexagesimal?.invoke(range.toSexagesimalFormat())
            }
        } else {
            val range = offsetRangeToRange(thumbsOffsets)
            internalSelectedRange = range
            onRangeSelected?.invoke(range)
            onRangeSelectedInt?.invoke(range.roundToInt())
            onRangeSelectedSexagesimal?.invoke(range.toSexagesimalFormat())
        }
    }

    val getClosestThumb: (Float) -> Int = { offset ->
        val start = thumbsOffsets.start + thumbsPositionAdjustment[0]
        val end = thumbsOffsets.endInclusive + thumbsPositionAdjustment[1]
        val startDistance = abs(offset - start)
        val endDistance = abs(offset - end)
        if (endDistance > startDistance) 0 else if (endDistance >= startDistance && offset < start) 0 else 1
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Only markers with a label produce labels, placed at their own position or spaced evenly.
        val labelsList = markers.filter { it.label != null }.mapIndexed { index, marker ->
            LabelWithPosition(
                marker.position ?: (index * (1f / (markers.size - 1))),
                marker.label!!
            )
        }
        Box(
            modifier = Modifier.then(if (alwaysCenterLabels) Modifier.padding(horizontal = 24.dp) else Modifier).pointerInput(Unit) {
                // A tap moves the nearest thumb to the tap point and then finalises as if a drag
                // ended there.
                detectTapGestures(onTap = { offset ->
                    val isFirstThumb = getClosestThumb(offset.x) == 0
                    setThumbOffset(offset.x - thumbsPositionAdjustment[if (isFirstThumb) 0 else 1], isFirstThumb)
                    calculateFinalSelectedRange(isFirstThumb)
                })
            }.pointerInput(Unit) {
                // Set at drag start and kept for the whole drag, so the dragged thumb does not
                // switch when the thumbs cross in distance.
                var isFirstThumbDragged = false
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
            SliderSegments(Modifier.align(Alignment.Center), segments, sliderThickness)
            if (enableDynamicBarColors) {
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
            DraggableThumb(
                Modifier.align(Alignment.CenterStart),
                firstThumb,
                thumbsOffsets.start
            ) { adjustment: Float, width: Int ->
                thumbsPositionAdjustment = listOf(adjustment, thumbsPositionAdjustment[1])
                sliderWidth = width
                if (thumbsInitialPositioning[0]) {
                    thumbsInitialPositioning = listOf(false, thumbsInitialPositioning[1])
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
        if (labelsList.isNotEmpty() || firstThumb.label != null || secondThumb.label != null) {
            Spacer(modifier = Modifier.height(labelsDistanceFromSlider))
            Box(contentAlignment = Alignment.TopStart) {
                Labels(
                    Modifier.align(Alignment.Center),
                    labelsList,
                    alwaysCenterLabels,
                    selectedValueRange = internalSelectedRange
                )
                if (firstThumb.label != null) {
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
