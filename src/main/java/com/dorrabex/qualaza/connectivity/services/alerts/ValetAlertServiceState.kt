/*
 * Holds one immutable snapshot of the valet alert service, which is replaced through copy. Speed
 * and radius are nullable so setInactive can clear them, while the units always hold a string.
 */
package com.dorrabex.qualaza.connectivity.services.alerts

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus

data class ValetAlertServiceState(
    override val isAvailable: Boolean = false,
    val isInactive: Boolean = false,
    val isExpired: Boolean = false,
    val isLoading: Boolean = false,
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,
    val speed: Int? = null,
    val radius: Double? = null,
    val speedUnit: String = "",
    val radiusUnit: String = "",
    val carPosition: LatLng? = null,
) : BaseServiceState
