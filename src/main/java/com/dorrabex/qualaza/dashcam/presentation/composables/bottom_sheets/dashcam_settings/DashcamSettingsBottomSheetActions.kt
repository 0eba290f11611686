/*
 * Lists the actions the dashcam settings sheet can report, as a closed set so `when` handlers can
 * match every case.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_settings

internal sealed interface DashcamSettingsBottomSheetActions {
    data object OnDriversClick : DashcamSettingsBottomSheetActions
    data object OnCloseGuideClick : DashcamSettingsBottomSheetActions
    data object OnManageDashcamsVideoClick : DashcamSettingsBottomSheetActions
    data object OnChangeDefaultLayoutClick : DashcamSettingsBottomSheetActions
}
