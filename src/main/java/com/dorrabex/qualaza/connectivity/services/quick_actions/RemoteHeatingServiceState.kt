package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import java.util.Date

/**
 * State representation for the Remote Heating service.
 *
 * This state tracks the UI state of the Remote Heating service, including
 * availability, heating session status, heat duration.
 *
 * @property isAvailable Whether the service is currently available
 * @property isLoading Whether an operation is currently in progress
 * @property status Current execution status of the remote heating session
 * @property startDate ETA to start remote heating
 * @property endDate ETA to stop remote heating
 * @property departureOptions Available departure time options
 *
 * @see BaseServiceState
 * @see RemoteHeatingService
 * @see ConnectedServiceStatus
 */
data class RemoteHeatingServiceState(
    /** ---------------------------------------------------------------------
     *  region Base/Common
     * ---------------------------------------------------------------------*/

    /** Whether the service is available */
    override val isAvailable: Boolean = false,

    /** ---------------------------------------------------------------------
     *  region Loading
     * ---------------------------------------------------------------------*/

    /** Whether an operation is currently in progress */
    val isLoading: Boolean = true,

    /** ---------------------------------------------------------------------
     *  region Status
     * ---------------------------------------------------------------------*/

    /** Current execution status of the remote heating session */
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,

    /** ---------------------------------------------------------------------
     *  region ETA Start/Stop
     * ---------------------------------------------------------------------*/

    /** ETA to start remote heating */
    val startDate: Date? = null,

    /** ETA to stop remote heating */
    val endDate: Date? = null,

    /** ---------------------------------------------------------------------
     *  region Departure Configuration
     * ---------------------------------------------------------------------*/

    /** Available departure time options */
    val departureOptions: List<RemoteHeatingService.DepartureOption> = listOf(
        RemoteHeatingService.DepartureOption(10, "10 ${TranslationProvider.translateString("min")}"),
        RemoteHeatingService.DepartureOption(20, "20 ${TranslationProvider.translateString("min")}"),
        RemoteHeatingService.DepartureOption(30, "30 ${TranslationProvider.translateString("min")}"),
        RemoteHeatingService.DepartureOption(40, "40 ${TranslationProvider.translateString("min")}"),
        RemoteHeatingService.DepartureOption(50, "50 ${TranslationProvider.translateString("min")}"),
        RemoteHeatingService.DepartureOption(60, "1 ${TranslationProvider.translateString("hour")}")
    )
) : BaseServiceState
