package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState
import androidx.core.math.MathUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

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
    val fractionOffset = -readFloat(coercedCurrentValue) + (fraction * readInt(containerSize))
    return fractionOffset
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
