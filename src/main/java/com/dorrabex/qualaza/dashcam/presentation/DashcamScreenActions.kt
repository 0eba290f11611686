/*
 * Lists the events the dashcam screen can report: singleton objects for plain clicks, and data
 * classes for events that carry a record, an edit-mode flag or a record id.
 */
package com.dorrabex.qualaza.dashcam.presentation

import com.dorrabex.qualaza.dashcam.presentation.models.DashcamRecordUI

internal sealed interface DashcamScreenActions {
    data object OnGoBackClick : DashcamScreenActions
    data object OnUserGuideClick : DashcamScreenActions
    data object OnSettingsClick : DashcamScreenActions
    data object OnDownloadDashcamRecordsClick : DashcamScreenActions
    data object OnDeleteDashcamRecordsClick : DashcamScreenActions
    data object OnFilterDashCamByDatesClick : DashcamScreenActions
    /**
     * Carries the whole UI model of the tapped record, while OnCheckedDashcamChange sends only its
     * id.
     */
    data class OnDashcamRecordClick(val dashcamRecord: DashcamRecordUI) : DashcamScreenActions
    data class OnEditEditModeChange(val isEditModeEnabled: Boolean) : DashcamScreenActions
    data class OnCheckedDashcamChange(val id: Int) : DashcamScreenActions
}
