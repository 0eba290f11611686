/*
 * Holds the state of a vehicle tracking service: availability, expiry, loading, special modes,
 * navigation, secure center and certificate images. A new instance starts loading with status
 * PENDING. One method turns a special mode's end time into display text.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import androidx.compose.ui.graphics.ImageBitmap
import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import technology.cariad.cat.mbb.vehicletracking.SecureCenter
import technology.cariad.cat.mbb.vehicletracking.SpecialMode

/**
 *
 * Helps to manage the state of [Vts] service.
 *
 */
data class VtsServiceState(
    override val isAvailable: Boolean = false,
    val isInactive: Boolean = false,
    val isExpired: Boolean = false,
    val isLoading: Boolean = true,
    val isSpecialModeEnabled: Boolean = false,
    val specialModes: List<SpecialMode>? = null,
    val navigationStatus: NavigationStatus? = null,
    val secureCenter: SecureCenter? = null,
    val status: ConnectedServiceStatus = ConnectedServiceStatus.PENDING,
    val certificate: List<ImageBitmap>? = null
) : BaseServiceState {

    /**
     * Returns an empty string, never null, so callers can show the result directly.
     */
    fun formattedExpirationDateForMode(mode: SpecialMode.Mode): String {
        // Each safe call stops the chain on null: no special modes, no match for the mode from
        // getMode, or no end time.
        return specialModes?.getMode(mode)?.endTime?.let {
            DateUtils.format(it, DatePattern.MMMM_dd_yyyy_at_H_mm)
        }
            ?: ""
    }
}
