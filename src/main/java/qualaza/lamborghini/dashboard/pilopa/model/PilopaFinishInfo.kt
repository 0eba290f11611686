/*
 * Pairs a finish-info type with its FinishState and turns that pair into a title string for the
 * finished-parking information.
 */
package qualaza.lamborghini.dashboard.pilopa.model

import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishState

internal data class PilopaFinishInfo(val type: FinishInfoType, val finishState: FinishState) {
    /**
     * Chooses one of two strings per type from finishState.state. For example, DOORS_CLOSED with
     * state false gives "parking_finish_open_doors". Any type not listed gives an empty string.
     */
    fun getTitle(): String = when (type) {
        FinishInfoType.WINDOWS_CLOSED -> if (finishState.state) "parking_finish_closed_windows" else "parking_finish_open_windows"
        FinishInfoType.DOORS_CLOSED -> if (finishState.state) "parking_finish_closed_doors" else "parking_finish_open_doors"
        FinishInfoType.ENGINE_OFF -> if (finishState.state) "parking_finish_stopped_engine" else "parking_finish_running_engine"
        FinishInfoType.CENTRAL_LOCKING_ACTIVE -> if (finishState.state) "parking_finish_active_lock" else "parking_finish_inactive_lock"
        FinishInfoType.HANDBRAKE_PULLED -> if (finishState.state) "parking_finish_applied_handbrake" else "parking_finish_unapplied_handbrake"
        else -> ""
    }
}
