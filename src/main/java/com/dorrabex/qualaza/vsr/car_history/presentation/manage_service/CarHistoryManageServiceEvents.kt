/*
 * Sealed set of events for the manage-service screen, holding only OnApiError.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

sealed interface CarHistoryManageServiceEvents {
    data object OnApiError : CarHistoryManageServiceEvents
}
