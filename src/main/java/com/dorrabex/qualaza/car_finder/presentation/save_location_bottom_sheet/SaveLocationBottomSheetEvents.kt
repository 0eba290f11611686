/*
 * One-off results of saving: a new location was created, an existing one was saved, or saving
 * failed.
 */
package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

sealed interface SaveLocationBottomSheetEvents {
    data object OnCreateNewLocationSuccess : SaveLocationBottomSheetEvents
    data object OnSaveExistingLocationSuccess : SaveLocationBottomSheetEvents
    data object OnSaveLocationError : SaveLocationBottomSheetEvents
}
