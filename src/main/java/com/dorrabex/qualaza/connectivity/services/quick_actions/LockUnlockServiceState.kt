package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus

/**
 * State representation for the Lock/Unlock service.
 *
 * This state tracks the UI state of the Lock/Unlock service, including
 * availability, lock status, and loading state during operations.
 *
 * @property isAvailable Whether the service is currently available
 * @property isLoading Whether an operation is currently in progress
 * @property status Current lock status
 *
 * @see BaseServiceState
 * @see LockUnlockService
 * @see ConnectedServiceStatus
 */
data class LockUnlockServiceState(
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
     *  region Status/Lock State
     * ---------------------------------------------------------------------*/

    /** Current lock status */
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE
) : BaseServiceState
