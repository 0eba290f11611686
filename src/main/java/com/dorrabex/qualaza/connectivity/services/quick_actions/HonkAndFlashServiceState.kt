package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus

/**
 * State representation for the Honk & Flash (Activate Headlights) service.
 *
 * This state tracks the UI state of the Honk & Flash service, including
 * availability, execution status, and loading state during operations.
 *
 * @property isAvailable Whether the service is currently available
 * @property isLoading Whether an operation is currently in progress
 * @property status Current execution status of the headlight activation
 *
 * @see BaseServiceState
 * @see HonkAndFlashService
 * @see ConnectedServiceStatus
 */
data class HonkAndFlashServiceState(
    /** ---------------------------------------------------------------------
     *  region Base/Common
     * ---------------------------------------------------------------------*/

    /** Whether the service is available */
    override val isAvailable: Boolean = false,

    /** ---------------------------------------------------------------------
     *  region Loading
     * ---------------------------------------------------------------------*/

    /** Whether an operation is currently in progress */
    val isLoading: Boolean = false,

    /** ---------------------------------------------------------------------
     *  region Status
     * ---------------------------------------------------------------------*/

    /** Current execution status of the headlight activation */
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE
) : BaseServiceState
