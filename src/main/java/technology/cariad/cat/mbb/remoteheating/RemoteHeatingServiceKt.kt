/*
 * Chooses the operation id for sending a map of departure timers.
 */
@file:JvmName("RemoteHeatingServiceKt")

package technology.cariad.cat.mbb.remoteheating

import technology.cariad.cat.mbb.rolesandrights.OperationId

internal val Map<TimerId, DepartureTimer>.operationId: OperationId
    get() = if (any { it.value.isProgrammed })
                /**
                 * One programmed timer is enough; an empty map or only unprogrammed timers give
                 * the deactivated-timers operation.
                 */
                OperationId.remoteHeatingSetDepartureTimers
            else
                OperationId.remoteHeatingSetDeactivatedDepartureTimers
