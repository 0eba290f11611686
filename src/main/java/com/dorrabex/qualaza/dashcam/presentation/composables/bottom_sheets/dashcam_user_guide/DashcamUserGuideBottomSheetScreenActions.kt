/*
 * Closed set of guide sheet actions, and closing the guide is the only one.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_user_guide

internal sealed interface DashcamUserGuideBottomSheetScreenActions {
    data object OnCloseGuideClick : DashcamUserGuideBottomSheetScreenActions
}
