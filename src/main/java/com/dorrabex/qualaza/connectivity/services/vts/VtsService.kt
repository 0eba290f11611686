package com.dorrabex.qualaza.connectivity.services.vts

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.vehicletracking.SecureCenter
import technology.cariad.cat.mbb.vehicletracking.SpecialMode
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Copies only the non-null arguments into the state and keeps the rest. Because of this, no field
 * can be reset to null here. update retries on concurrent changes, so the merge is atomic.
 */
fun MutableStateFlow<VtsServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    isSpecialModeEnabled: Boolean? = null,
    specialModes: List<SpecialMode>? = null,
    secureCenter: SecureCenter? = null,
    navigationStatus: NavigationStatus? = null,
) {
    update { state ->
        state.copy(
            isAvailable = isAvailable ?: state.isAvailable,
            isInactive = isInactive ?: state.isInactive,
            isExpired = isExpired ?: state.isExpired,
            isLoading = isLoading ?: state.isLoading,
            isSpecialModeEnabled = isSpecialModeEnabled ?: state.isSpecialModeEnabled,
            specialModes = specialModes ?: state.specialModes,
            navigationStatus = navigationStatus ?: state.navigationStatus,
            secureCenter = secureCenter ?: state.secureCenter,
            status = status ?: state.status
        )
    }
}

/**
 * A mode counts as enabled only when endTime is set. Its title comes from the key "lcvts_<mode
 * value>_title". Returns "" when no mode is enabled.
 */
fun List<SpecialMode>.getEnabledSpecialModesString() = filter { it.endTime != null }
    .joinToString(", ") {
        TranslationProvider.translateString("lcvts_${it.mode.value}_title")
    }

/**
 * Returns false for an empty list or when no mode has an endTime.
 */
fun List<SpecialMode>.isModeEnabled(mode: SpecialMode.Mode) =
    filter { it.endTime != null }
        .takeIf(Collection<SpecialMode>::isNotEmpty)
        ?.any { it.mode == mode }
        ?: false

/**
 * Returns null unless the mode exists and is enabled (endTime set).
 */
fun List<SpecialMode>.getMode(mode: SpecialMode.Mode) = filter { it.endTime != null }
    .find { it.mode == mode }

/**
 * Unlike the helpers above, this ignores endTime. Returns 0 when the mode or its maxDuration is
 * missing. Minutes are truncated by toInt().
 */
fun List<SpecialMode>.getMaxDurationForMode(mode: SpecialMode.Mode) = find { it.mode == mode }
    ?.maxDuration
    ?.getValue(TimeUnit.MINUTE)
    ?.toInt()
    ?: 0
