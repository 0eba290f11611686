package com.dorrabex.qualaza.connectivity.services.alerts

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import java.util.Date

/**
 * [BaseServiceState] representation of a [GeofencingAlertService]'s current status
 *
 * @param isAvailable Whether the service is available on the target vehicle
 * @param status Current [ConnectedServiceStatus]
 */
data class GeofencingAlertServiceState(
    override val isAvailable: Boolean = false,
    val isInactive: Boolean = false,
    val isExpired: Boolean = false,
    val isLoading: Boolean = false,
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,
    val carPosition: LatLng? = null,
    val radius: Double? = null,
    val endDate: Date? = null,
    val radiusUnit: String = ""
) : BaseServiceState
