/*
 * Extensions on the dashcam state flow. The nullable-argument update copies only the fields that
 * were passed into the current state. The four loading helpers each change one flag through it.
 */
package com.dorrabex.qualaza.dashcam.presentation

import com.dorrabex.qualaza.dashcam.presentation.models.DashcamRecordUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Atomically replaces the given non-null fields of the current state, keeping the others. */
fun MutableStateFlow<DashcamScreenState>.update(
    dashcamRecords: List<DashcamRecordUI>? = null,
    carName: String? = null,
    isLoading: Boolean? = null,
    isDownloadLoading: Boolean? = null,
    isEditModeEnabled: Boolean? = null,
    checkedDashcamRecords: List<Int>? = null,
    vin: String? = null,
    isHurcan: Boolean? = null,
) {
    // The library update recomputes the lambda if the state changed meanwhile, so the copy always
    // starts from the latest value. A null argument means "keep", so no field can be cleared
    // through this helper.
    update {
        // Example: update(isLoading = true) on a state whose vin is "X" gives a copy with
        // isLoading true and vin still "X".
        it.copy(
            dashcamRecords = dashcamRecords ?: it.dashcamRecords,
            carName = carName ?: it.carName,
            isEditModeEnabled = isEditModeEnabled ?: it.isEditModeEnabled,
            isLoading = isLoading ?: it.isLoading,
            isDownloadLoading = isDownloadLoading ?: it.isDownloadLoading,
            checkedDashcamRecords = checkedDashcamRecords ?: it.checkedDashcamRecords,
            vin = vin ?: it.vin,
            isHurcan = isHurcan ?: it.isHurcan
        )
    }
}

fun MutableStateFlow<DashcamScreenState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<DashcamScreenState>.stopLoading() {
    update(isLoading = false)
}

/**
 * Download progress has its own flag, so it can start and stop independently of isLoading.
 */
fun MutableStateFlow<DashcamScreenState>.startDownloadLoading() {
    update(isDownloadLoading = true)
}

fun MutableStateFlow<DashcamScreenState>.stopDownloadLoading() {
    update(isDownloadLoading = false)
}
