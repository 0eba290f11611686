package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.runtime.MutableState
import androidx.core.math.MathUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs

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
    val rangeTo =
        (function.invoke() + (readRangeState(state2).start)).rangeTo(
            f1,
        )
    return rangeTo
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
    state: MutableState<List<Float>>,
    function: (ClosedFloatingPointRange<Float>, Boolean) -> Unit,
    f: Float,
    isFirstThumb: Boolean,
    onAnimationComplete: (ClosedFloatingPointRange<Float>) -> Unit,
): Job =
    scope.launch {
        // The returned Job lets the caller cancel the animation.
        thumbOffsetAnimation(isFirstThumb, f, state, function, onAnimationComplete)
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
        onStepChange?.invoke(roundToInt(convRange))
        // The result is whatever onTimeFormatChanged returns, or null when it is absent.
        return onTimeFormatChanged?.invoke(toSexagesimalFormat(convRange))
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
    onStepChange?.invoke(roundToInt(newRange))
    onTimeFormatChanged?.invoke(toSexagesimalFormat(newRange))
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
