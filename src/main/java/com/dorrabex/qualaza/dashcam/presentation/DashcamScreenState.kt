/*
 * Immutable UI state for the dashcam screen; every field has a default, so a fresh instance has no
 * records, no selection and no loading flags.
 */
package com.dorrabex.qualaza.dashcam.presentation

import com.dorrabex.qualaza.dashcam.presentation.models.DashcamRecordUI

data class DashcamScreenState(
    val dashcamRecords: List<DashcamRecordUI> = emptyList(),
    val carName: String = "",
    val isEditModeEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val isDownloadLoading: Boolean = false,
    val checkedDashcamRecords: List<Int> = emptyList(),
    val vin: String = "",
    val isHurcan: Boolean = false
)
