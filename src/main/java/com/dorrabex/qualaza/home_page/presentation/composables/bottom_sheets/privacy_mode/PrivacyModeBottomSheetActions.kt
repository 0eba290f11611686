/*
 * Actions the privacy-mode sheet can emit; a close click is the only one.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.privacy_mode

sealed interface PrivacyModeBottomSheetActions {
    data object OnCloseClick : PrivacyModeBottomSheetActions
}
