package com.dorrabex.lamborghini_design_system.slider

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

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
            // Only the number of snap points matters here. They are always spread evenly across
            // the range.
            val snapValues = snapPoints.indices.map { index ->
                getValueFromPosition(index * (1f / (snapPoints.size - 1)))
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
            // bound.
            lower..(thumbOffsets.endInclusive + interpolatedThumbPositions[1] - stepWidth()).coerceAtLeast(lower)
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
    val labels = markers.filter { it.label != null }.mapIndexed { index, marker ->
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
                trackHeight = trackHeight,
                modifier = Modifier
                    .align(Alignment.Center)
            )

            // Optional range fill
            if (showFill) {
                DynamicRangeSliderFillColor(
                    range = thumbOffsets + interpolatedThumbPositions,
                    colors = colors,
                    trackHeight = trackHeight,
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
                position = thumbOffsets.start,
                modifier = Modifier.align(Alignment.CenterStart)
            ) { offset, width ->
                sliderWidth = width
                // The first width report places the thumb at initialRange instead of the reported
                // offset. sliderWidth is set just before, because valueToPosition scales by it.
                if (thumbsPositionAdjustment[0]) {
                    thumbsPositionAdjustment = listOf(false, thumbsPositionAdjustment[1])
                    setThumbOffset(valueToPosition(initialRange.start, interpolatedThumbPositions[0]), true)
                } else {
                    setThumbOffset(offset, true)
                }
            }
            DraggableThumb(
                thumb = endThumb,
                position = thumbOffsets.endInclusive,
                modifier = Modifier.align(Alignment.CenterStart)
            ) { offset, width ->
                sliderWidth = width
                if (thumbsPositionAdjustment[1]) {
                    thumbsPositionAdjustment = listOf(thumbsPositionAdjustment[0], false)
                    setThumbOffset(valueToPosition(initialRange.endInclusive, interpolatedThumbPositions[1]), false)
                } else {
                    setThumbOffset(offset, false)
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
                    labels = labels,
                    range = thumbPositions,
                    showLabels = showLabels,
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
