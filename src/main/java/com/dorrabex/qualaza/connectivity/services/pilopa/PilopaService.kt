/*
 * Derives the Pilopa status from two operation-list services and publishes it through a state
 * flow. refresh sets loading, computes the status synchronously, then clears loading together with
 * the result.
 */
package com.dorrabex.qualaza.connectivity.services.pilopa

import kotlinx.coroutines.flow.MutableStateFlow
import technology.cariad.cat.mbb.rolesandrights.OperationList

class PilopaService(val service: OperationList.Service, val bleService: OperationList.Service) {

    var state = MutableStateFlow(PilopaServiceState())

    fun refresh() {
        state.update(isLoading = true)
        val status = getStatus()
        state.update(isLoading = false, status = status)
    }

    /**
     * When the BLE service is not enabled, its own status is mapped, which can never give ENABLED.
     */
    fun getStatus(): PilopaStatus =
        when (bleService.status) {
            is OperationList.Service.Status.Enabled -> service.convertToPilopaStatus()
            else -> bleService.convertToPilopaStatus()
        }
}
