/*
 * Renders a horizontal slider in Compose and turns taps, drags and icon clicks into a selected
 * value. ImprovedSlider keeps the thumb's pixel offset, the track width and a thumb position
 * adjustment in remembered state, and all conversions between pixels and values go through these
 * three. Every movement passes through setThumbOffset, which clamps to the selectable range,
 * updates the value and fires onValueChange. A tap, the end of a drag or an icon callback then
 * calls calculateFinalSelectedValue, which may animate to a snap target before reporting through
 * the onValueSelected callbacks. The track width and adjustment only exist after DraggableThumb
 * first reports them, and that first report places the thumb at initialValue; the remaining
 * functions draw markers and a default thumb and add or format float ranges.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.animation.core.animate
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.core.math.MathUtils
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import kotlin.ranges.ClosedFloatingPointRange
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape

/**
 * Colour constants are ARGB Long literals with the alpha byte first, so the ones whose top byte is
 * 00 are fully transparent when turned into a Color.
 */
internal const val BASIC_SLIDER_COLOR = 0xFFF0F0F0

internal const val BASIC_DYNAMIC_SLIDER_BEFORE_THUMB_COLOR = 0xFF6CDF21

internal const val BASIC_DYNAMIC_SLIDER_AFTER_THUMB_COLOR = 0x00000000

internal const val BASIC_DYNAMIC_RANGE_SLIDER_BEFORE_FIRST_COLOR = 0x00000000

internal const val BASIC_DYNAMIC_RANGE_SLIDER_BETWEEN_COLOR = 0xFF6CDF21

internal const val BASIC_DYNAMIC_RANGE_SLIDER_AFTER_SECOND_COLOR = 0x00000000

internal const val BASIC_MARKER_LABEL_COLOR = 0xFF7C7F80

internal const val BASIC_THUMB_BACKGROUND = 0xFFFFFFFF

/**
 * Applied as alpha to the track, the icons and the labels whenever enabled is false.
 */
internal const val DISABLED_COMPONENT_ALPHA = 0.5f

/**
 * Horizontal padding in dp added on each side of the track box when alwaysCenterLabels is set, so
 * the track is narrower than the full row.
 */
internal const val HORIZONTAL_PADDING_TO_CENTER_LABELS = 24

/**
 * Slider with markers, labels, snap points, segments, a draggable thumb and
 * optional leading and trailing icons.
 */
@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod")
fun ImprovedSlider(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0F..1F,
    initialValue: Float = valueRange.start,
    selectableValueRange: ClosedFloatingPointRange<Float> = valueRange,
    sliderThickness: Dp = 4.dp,
    markers: List<SliderMarker> = emptyList(),
    snapToMarkers: Boolean = false,
    snapPoints: List<SnapPoint> = emptyList(),
    segments: List<SliderSegment> = emptyList(),
    labelsDistanceFromSlider: Dp = 10.dp,
    alwaysCenterLabels: Boolean = false,
    thumb: SliderThumb = SliderThumb(),
    enableDynamicBarColors: Boolean = false,
    dynamicSliderColors: DynamicSliderColors = DynamicSliderColors(),
    leadingIcon: SliderIcon? = null,
    trailingIcon: SliderIcon? = null,
    onLeadingIconClick: (((Float) -> Unit) -> Unit)? = null,
    onTrailingIconClick: (((Float) -> Unit) -> Unit)? = null,
    onValueSelected: ((Float) -> Unit)? = null,
    onValueSelectedInt: ((Int) -> Unit)? = null,
    onValueSelectedSexagesimal: ((String) -> Unit)? = null,
    onValueChange: ((Float) -> Unit)? = null,
) {
    // Runs the snapping animation launched by setThumbOffsetAnimated.
    val scope = rememberCoroutineScope()
    // Stays true until DraggableThumb first reports its size, so initialValue is applied once and
    // later size reports do not move the thumb back.
    var initialPositioning by remember { mutableStateOf(true) }
    // Track width in pixels as reported by DraggableThumb; it is zero until that first report.
    var sliderWidth by remember { mutableStateOf(0) }
    // Pixel offset of the thumb; thumbOffset + thumbPositionAdjustment is the point on the track
    // that maps to the current value.
    var thumbOffset by remember { mutableStateOf(0F) }
    var thumbPositionAdjustment by remember { mutableStateOf(0F) }
    // Latest value shown by the labels; it follows the thumb during a drag and is overwritten with
    // the final value on selection.
    var internalSelectedValue by remember { mutableStateOf(initialValue) }
    // Remembers what onValueChange last received, so repeated moves that give the same value are
    // not re-sent.
    var lastEmittedValueOnValueChange by remember { mutableStateOf(initialValue) }

    // Example: a range of 10..30 gives a span of 20.
    val sliderValueSpan = valueRange.endInclusive - valueRange.start
    // Because && binds tighter than ||, markers only count when snapToMarkers is set, while any
    // snap point enables snapping on its own.
    val isSnapEnabled = markers.isNotEmpty() && snapToMarkers ||
            snapPoints.isNotEmpty()

    // Maps a fraction of the track to a value; with range 10..30, 0.25 gives 0.25 * 20 + 10 = 15.
    val percentPositionToValue = { percent: Float ->
        percent * sliderValueSpan + valueRange.start
    }
    // Adds the adjustment back before dividing by the width; with width 200, adjustment 12 and
    // offset 38, the fraction is 50 / 200 = 0.25.
    val offsetToValue = { offset: Float ->
        percentPositionToValue((offset + thumbPositionAdjustment) / sliderWidth)
    }
    // Inverse of offsetToValue, so a value converted to an offset and back returns the same value,
    // up to float rounding.
    val valueToOffset = { value: Float ->
        (value - valueRange.start) / sliderValueSpan * sliderWidth - thumbPositionAdjustment
    }

    // Share of the track before and after the selectable range.
    val notSelectableOffsetMinPercent = (selectableValueRange.start - valueRange.start) / sliderValueSpan
    // Example: valueRange 0..100 with selectableValueRange 20..90 gives 0.2 before and 0.1 after.
    val notSelectableOffsetMaxPercent = (valueRange.endInclusive - selectableValueRange.endInclusive) / sliderValueSpan

    // Builds candidate positions as track fractions and returns the value of the candidate nearest
    // the thumb's current value. Markers or snap points without a position are spread evenly by
    // index, so four of them sit at 0, 1/3, 2/3 and 1. The filter keeps either every marker or
    // none, depending on snapToMarkers.
    val getClosestSnapValue = {
        val markerPositions = markers.filter { snapToMarkers }.mapIndexed { index, marker ->
            marker.position ?: (index * (1F / (markers.size - 1)))
        }
        val snapPointPositions = snapPoints.mapIndexed { index, snapPoint ->
            snapPoint.position ?: (1F / (snapPoints.size - 1) * index)
        }
        val closestPosition = (markerPositions + snapPointPositions).minBy {
            // Distance is measured in value units, not pixels; with the same span this picks the
            // same candidate either way.
            abs(percentPositionToValue(it) - offsetToValue(thumbOffset))
        }
        percentPositionToValue(closestPosition)
    }

    // With width 200, adjustment 12 and a minimum share of 0.2, the lowest offset is -12 + 40 =
    // 28.
    val getMinOffsetLimit = {
        -thumbPositionAdjustment + notSelectableOffsetMinPercent * sliderWidth
    }
    // With width 200, adjustment 12 and a maximum share of 0.1, the highest offset is 180 - 12 =
    // 168.
    val getMaxOffsetLimit = {
        sliderWidth * (1 - notSelectableOffsetMaxPercent) - thumbPositionAdjustment
    }

    val emitOnValueChangeIfNecessary = {
        if (internalSelectedValue != lastEmittedValueOnValueChange) {
            lastEmittedValueOnValueChange = internalSelectedValue
            onValueChange?.invoke(internalSelectedValue)
        }
    }

    // Order matters: the offset is clamped first, the value is then derived from the clamped
    // offset, and only then is the change emitted. When snapping, the value jumps to the nearest
    // snap target while the thumb itself keeps following the finger.
    val setThumbOffset = { offset: Float ->
        thumbOffset = MathUtils.clamp(offset, getMinOffsetLimit(), getMaxOffsetLimit())
        internalSelectedValue = if (isSnapEnabled) getClosestSnapValue() else offsetToValue(thumbOffset)
        emitOnValueChangeIfNecessary()
    }

    // Launches a coroutine and returns at once. Each animation frame goes through setThumbOffset,
    // so clamping and onValueChange apply during the slide, and the callback gets the offset where
    // the thumb ended.
    val setThumbOffsetAnimated = { offset: Float, onAnimationComplete: (Float) -> Unit ->
        scope.launch {
            animate(initialValue = thumbOffset, targetValue = offset) { value, _ ->
                setThumbOffset(value)
            }
            onAnimationComplete(thumbOffset)
        }
    }

    // Keeps the thumb at a limit until the finger is back inside the selectable range.
    val setThumbOffsetWaitingForFingerReach = { fingerPosition: Float, dragAmount: Float ->
        val minOffset = getMinOffsetLimit()
        val maxOffset = getMaxOffsetLimit()
        if (fingerPosition < minOffset) {
            // The raw finger x is compared with the offset limits, so the thumb stays pinned at an
            // end while the finger is beyond it.
            setThumbOffset(minOffset)
        } else if (fingerPosition >= maxOffset) {
            setThumbOffset(maxOffset)
        } else {
            // Inside the limits the thumb moves by the drag delta rather than jumping to the
            // finger, so it keeps the distance it had to the finger.
            setThumbOffset(thumbOffset + dragAmount)
        }
    }

    // Finalises a selection and reports it to all three selection callbacks, even when the value
    // did not change. With snapping, the report waits until the animation to the snap target ends.
    // Example: 2.5 is reported as 3 to onValueSelectedInt and as "02:30" to
    // onValueSelectedSexagesimal.
    val calculateFinalSelectedValue = {
        if (isSnapEnabled) {
            setThumbOffsetAnimated(valueToOffset(getClosestSnapValue())) { offset ->
                val selectedValue = offsetToValue(offset)
                internalSelectedValue = selectedValue
                onValueSelected?.invoke(selectedValue)
                onValueSelectedInt?.invoke(selectedValue.roundToInt())
                onValueSelectedSexagesimal?.invoke(selectedValue.toSexagesimalFormat())
            }
        } else {
            val selectedValue = offsetToValue(thumbOffset)
            internalSelectedValue = selectedValue
            onValueSelected?.invoke(selectedValue)
            onValueSelectedInt?.invoke(selectedValue.roundToInt())
            onValueSelectedSexagesimal?.invoke(selectedValue.toSexagesimalFormat())
        }
    }

    // Indices count every marker, including those without a label, so a label's fallback position
    // matches where Markers draws the same marker.
    val labels = markers.withIndex().filter { it.value.label != null }.map { (index, marker) ->
        LabelWithPosition(marker.position ?: (1F / (markers.size - 1) * index), marker.label!!)
    }

    val barAlpha = if (enabled)
        1F
    else
        DISABLED_COMPONENT_ALPHA

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // Stacks the interactive track and the icon row on top of each other, both centred.
        Box {
            // Gesture handlers are attached only while enabled; when disabled the track still
            // draws, at reduced alpha.
            Box(
                modifier = Modifier
                    .alpha(barAlpha)
                    .align(alignment = Alignment.Center)
                    .then(
                        if (alwaysCenterLabels)
                            Modifier.padding(horizontal = HORIZONTAL_PADDING_TO_CENTER_LABELS.dp)
                        else
                            Modifier
                    )
                    .then(
                        if (enabled)
                            Modifier.pointerInput(Unit) {
                                // Subtracts the adjustment so that the track point under the
                                // finger becomes the thumb's value point, then finalises at once.
                                detectTapGestures(
                                    onTap = { position ->
                                        setThumbOffset(position.x - thumbPositionAdjustment)
                                        calculateFinalSelectedValue()
                                    }
                                )
                            }
                        else
                            Modifier
                    )
                    .then(
                        if (enabled)
                            Modifier.pointerInput(Unit) {
                                // The thumb jumps under the finger when a drag starts, follows it
                                // while dragging, and the selection is finalised when the drag
                                // ends.
                                detectHorizontalDragGestures(
                                    onDragStart = { position ->
                                        setThumbOffset(position.x - thumbPositionAdjustment)
                                    },
                                    onDragEnd = { calculateFinalSelectedValue() },
                                    onHorizontalDrag = { change, dragAmount ->
                                        setThumbOffsetWaitingForFingerReach(change.position.x, dragAmount)
                                    }
                                )
                            }
                        else
                            Modifier
                    )
            ) {
                // Drawing order is segments, then the dynamic fill, then markers, then the thumb,
                // so each layer paints over the ones before it.
                SliderSegments(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    segments,
                    sliderThickness
                )
                if (enableDynamicBarColors) {
                    // Receives the thumb's track position, not its raw offset, so the fill ends at
                    // the point that maps to the value.
                    DynamicSliderFillColor(
                        modifier = Modifier.align(alignment = Alignment.Center),
                        dynamicSliderColors,
                        thumbOffset + thumbPositionAdjustment,
                        sliderThickness
                    )
                }
                Markers(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    markers,
                    if (enableDynamicBarColors) dynamicSliderColors else null,
                    thumbOffset + thumbPositionAdjustment
                )
                // The callback stores the adjustment and width each time it runs; placing the
                // thumb at initialValue has to wait for it, because valueToOffset needs the width.
                DraggableThumb(
                    modifier = Modifier.align(alignment = Alignment.CenterStart),
                    thumb,
                    thumbOffset,
                    { adjustment: Float, width: Int ->
                        thumbPositionAdjustment = adjustment
                        sliderWidth = width
                        if (initialPositioning) {
                            initialPositioning = false
                            setThumbOffset(valueToOffset(initialValue))
                        }
                    }
                )
            }

            // The icons sit in a full-width box aligned to its two ends, overlapping the track's
            // ends, with no click indication.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.Center)
            ) {
                // onLeadingIconClick receives a setter; calling it with a value moves the thumb
                // there and finalises the selection as a tap would.
                if (leadingIcon != null) {
                    Image(
                        painter = painterResource(leadingIcon.drawable),
                        contentDescription = null,
                        modifier = Modifier
                            .size(leadingIcon.size)
                            .align(alignment = Alignment.CenterStart)
                            .offset(x = leadingIcon.horizontalOffset, y = 0.dp)
                            .alpha(barAlpha)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = enabled,
                                onClick = {
                                    onLeadingIconClick?.invoke { value ->
                                        setThumbOffset(valueToOffset(value))
                                        calculateFinalSelectedValue()
                                    }
                                }
                            )
                    )
                }
                // Works the same as the leading icon, through onTrailingIconClick.
                if (trailingIcon != null) {
                    Image(
                        painter = painterResource(trailingIcon.drawable),
                        contentDescription = null,
                        modifier = Modifier
                            .size(trailingIcon.size)
                            .align(alignment = Alignment.CenterEnd)
                            .offset(x = trailingIcon.horizontalOffset, y = 0.dp)
                            .alpha(barAlpha)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = enabled,
                                onClick = {
                                    onTrailingIconClick?.invoke { value ->
                                        setThumbOffset(valueToOffset(value))
                                        calculateFinalSelectedValue()
                                    }
                                }
                            )
                    )
                }
            }
        }

        // The label row and the spacer above it are only added when some marker has a label or the
        // thumb has one.
        if (labels.isNotEmpty() || thumb.label != null) {
            Spacer(modifier = Modifier.height(height = labelsDistanceFromSlider))
            Box(modifier = Modifier.alpha(barAlpha)) {
                Labels(
                    Modifier.align(alignment = Alignment.Center),
                    labels,
                    alwaysCenterLabels,
                    internalSelectedValue
                )
                if (thumb.label != null) {
                    // Moves sideways with the thumb, using its offset rounded to whole pixels.
                    ThumbLabel(
                        Modifier.offset { IntOffset(thumbOffset.roundToInt(), 0) },
                        thumb.label,
                        alwaysCenterLabels,
                        internalSelectedValue,
                        thumbPositionAdjustment
                    )
                }
            }
        }
    }
}

// Two composables that draw tick markers along a slider track,
// one for a single thumb and one for a range.
@Composable
internal fun Markers(
    modifier: Modifier = Modifier,
    markers: List<SliderMarker>,
    colors: DynamicSliderColors?,
    thumbPosition: Float,
) {
    // With no markers nothing is drawn, which also keeps first() below from failing.
    if (markers.isEmpty())
        return

    // The tallest marker sets the box height; shorter markers are centred in it by heightInset, so
    // a 12dp box and an 8dp marker leave 2dp above and below.
    val maxHeight = markers.drop(1).fold(markers.first().height) { max, next ->
        maxOf(max, next.height)
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            markers.forEachIndexed { index, mark ->
                val ratio = mark.position ?: index * (1f / (markers.size - 1))
                val sliderPosition = ratio * size.width
                val heightInset = (size.height - mark.height.toPx()) / 2

                drawLine(
                    color = run {
                        // Without colours each marker keeps its own colour. Otherwise markers at
                        // or before the thumb's pixel position take beforeThumb, except
                        // transparent markers, which stay hidden.
                        if (colors == null) mark.color
                        else if (sliderPosition > thumbPosition || mark.color == Color.Transparent) mark.color
                        else colors.beforeThumb
                    },
                    start = Offset(sliderPosition, heightInset),
                    end = Offset(sliderPosition, size.height - heightInset),
                    strokeWidth = mark.width.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}

/**
 * Draws markers like Markers, but colours them by a range of pixel positions instead of a single
 * thumb position, so range has to be given in canvas pixels.
 */
@Composable
internal fun RangeMarkers(
    modifier: Modifier = Modifier,
    markers: List<SliderMarker>,
    colors: DynamicRangeSliderColors?,
    range: ClosedFloatingPointRange<Float>
) {
    if (markers.isEmpty())
        return

    val maxHeight = markers.drop(1).fold(markers.first().height) { max, next ->
        maxOf(max, next.height)
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            markers.forEachIndexed { index, mark ->
                val ratio = mark.position ?: index * (1f / (markers.size - 1))
                val sliderPosition = ratio * size.width
                val heightInset = (size.height - mark.height.toPx()) / 2

                drawLine(
                    color = run {
                        if (colors == null) mark.color
                        else if (range.contains(sliderPosition) && mark.color != Color.Transparent) colors.between
                        else mark.color
                    },
                    start = Offset(sliderPosition, heightInset),
                    end = Offset(sliderPosition, size.height - heightInset),
                    strokeWidth = mark.width.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}

/**
 * Modifiers apply in order: shadow comes before clip so the shadow is drawn outside the shape, and
 * background comes after clip so the fill stays inside it.
 */
@Composable
fun DefaultThumb(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    borderColor: Color = Color(0xFFF0F0F0),
    borderThickness: Dp = 1.dp,
    size: Dp = 24.dp,
    elevation: Dp = 0.dp,
    shape: Shape = CircleShape
): Unit = Box(
    modifier = modifier
        .size(size)
        .shadow(elevation = elevation, shape = shape)
        .border(width = borderThickness, color = borderColor, shape = shape)
        .clip(shape)
        .background(color)
)

/**
 * Rounds each end on its own, so 0.4..2.6 becomes 0..3.
 */
internal fun ClosedFloatingPointRange<Float>.roundToInt(): IntRange =
    this.start.roundToInt()..this.endInclusive.roundToInt()

/**
 * Formats both ends, so 1.5..2.25 gives the pair "01:30" and "02:15".
 */
internal fun ClosedFloatingPointRange<Float>.toSexagesimalFormat(): Pair<String, String> =
    Pair(this.start.toSexagesimalFormat(), this.endInclusive.toSexagesimalFormat())

/**
 * Shifts both ends by the same amount, so (1..2) + 3 gives 4..5.
 */
internal operator fun ClosedFloatingPointRange<Float>.plus(value: Float):
        ClosedFloatingPointRange<Float> =
    (this.start + value)..(this.endInclusive + value)

/**
 * Adds the ends pairwise, so (1..2) + (10..20) gives 11..22.
 */
internal operator fun ClosedFloatingPointRange<Float>.plus(
    range: ClosedFloatingPointRange<Float>
): ClosedFloatingPointRange<Float> =
    (this.start + range.start)..(this.endInclusive + range.endInclusive)

// Missing list entries count as zero offsets.
internal operator fun ClosedFloatingPointRange<Float>.plus(
    list: List<Float>
): ClosedFloatingPointRange<Float> =
    (this.start + (list.getOrNull(0) ?: 0f))..(this.endInclusive + (list.getOrNull(1) ?: 0f))

// Formats a fractional value as "HH:MM", the value being rounded to whole sixtieths.
internal fun Float.toSexagesimalFormat(): String = (this * 60f).roundToInt().let { minutes ->
    "${(minutes / 60).toString().padStart(2,'0')}:" +
    "${((minutes % 60).toString().padStart(2,'0'))}"
}

/**
 * toInt truncates toward zero, so 2.75 gives 0.75 and -2.75 gives -0.75.
 */
internal fun Float.mantissa(): Float = this - this.toInt()
