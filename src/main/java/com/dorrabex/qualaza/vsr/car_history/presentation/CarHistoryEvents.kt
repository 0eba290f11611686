/*
 * Sealed event type for the car history screen, with one error event.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

sealed interface CarHistoryEvents {
    data object OnCarHistoryError : CarHistoryEvents
}
