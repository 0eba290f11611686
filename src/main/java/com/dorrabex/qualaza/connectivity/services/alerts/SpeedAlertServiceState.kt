package com.dorrabex.qualaza.connectivity.services.alerts

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import java.util.Date

/**
 * [BaseServiceState] representation of a [SpeedAlertService]'s current status
 *
 * @param isAvailable Whether the service is available on the target vehicle
 * @param status Current [ConnectedServiceStatus]
 */
data class SpeedAlertServiceState(
    override val isAvailable: Boolean = false,
    val isInactive: Boolean = false,
    val isExpired: Boolean = false,
    val isLoading: Boolean = false,
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,
    val speed: Int? = null,
    val endDate: Date? = null,
    val speedUnit: String = "",
    val isVehicleServiceDisable: Boolean? = null
) : BaseServiceState
