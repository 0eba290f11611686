/*
 * Actions the photo 360 screen emits, split into navigation requests carrying target ids and
 * interactions that toggle gyro control, mark the image applied, or report hotspot clicks.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

sealed interface Photo360Actions {
    sealed interface Navigation : Photo360Actions {
        data class GoToManualDetail(val manualId: String) : Navigation
        data object OnBack : Navigation
        data class GoToNew360Manual(val id: String) : Navigation
    }

    sealed interface Interaction : Photo360Actions {
        data class OnHotspotClick(val manualId: String, val type: String) : Interaction
        data class OnUpdateGyro(val enableGyro: Boolean) : Interaction
        data class OnUpdateImageApplied(val imageApplied: Boolean) : Interaction
    }
}
