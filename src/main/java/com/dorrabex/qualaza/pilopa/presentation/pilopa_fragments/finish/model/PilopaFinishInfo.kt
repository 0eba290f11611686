/*
 * Maps one finish check and its state to the key string for its title on the parking finish
 * screen. Each of the five check types has two keys: the first when finishState.state is true and
 * the second when it is false. For example, WINDOWS_CLOSED with a false state gives
 * "parking_finish_open_windows".
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.finish.model

import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishState

data class PilopaFinishInfo(val type: FinishInfoType, val finishState: FinishState) {
    /**
     * Returns the raw key and does not translate it. The when has no else branch but still yields
     * a value, so it must cover every FinishInfoType. A new type therefore fails to compile until
     * it gets a branch here.
     */
    fun getTitle(): String {
        return when (type) {
            FinishInfoType.WINDOWS_CLOSED -> {
                if (finishState.state) {
                    "parking_finish_closed_windows"
                } else {
                    "parking_finish_open_windows"
                }
            }
            FinishInfoType.DOORS_CLOSED -> {
                if (finishState.state) {
                    "parking_finish_closed_doors"
                } else {
                    "parking_finish_open_doors"
                }
            }
            FinishInfoType.ENGINE_OFF -> {
                if (finishState.state) {
                    "parking_finish_stopped_engine"
                } else {
                    "parking_finish_running_engine"
                }
            }
            FinishInfoType.CENTRAL_LOCKING_ACTIVE -> {
                if (finishState.state) {
                    "parking_finish_active_lock"
                } else {
                    "parking_finish_inactive_lock"
                }
            }
            FinishInfoType.HANDBRAKE_PULLED -> {
                if (finishState.state) {
                    "parking_finish_applied_handbrake"
                } else {
                    "parking_finish_unapplied_handbrake"
                }
            }
        }
    }
}
