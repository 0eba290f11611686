package com.dorrabex.qualaza.telemetries.presentation.widgets

/**
 * Enum class representing the state of the drag value.
 *
 * This enum class is used to represent two possible states of a draggable element:
 * - Settled: The element is in its initial state, not having been swiped.
 * - Swiped: The element has been swiped and is in the swiped state.
 *
 * @property Settled Represents the initial state of the draggable element.
 * @property Swiped Represents the swiped state of the draggable element.
 */
enum class DragValue {
    /**
     * A draggable element is always in exactly one of these two states; no value marks a swipe in
     * progress.
     */
    Settled, Swiped
}
