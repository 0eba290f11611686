/*
 * Starts as loading with status DISABLED, which convertToPilopaStatus never returns.
 */
package com.dorrabex.qualaza.connectivity.services.pilopa

data class PilopaServiceState(
    val isLoading: Boolean = true,
    val isAvailable: Boolean = true,
    val status: PilopaStatus = PilopaStatus.DISABLED,
)
