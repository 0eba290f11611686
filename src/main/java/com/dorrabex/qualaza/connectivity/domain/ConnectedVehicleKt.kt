package com.dorrabex.qualaza.connectivity.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Gets the StateFlow of a specific connected service's state and maps it to a new StateFlow.
 * This allows for a clear pipeline from the ConnectedVehicle StateFlow to a specific service state flow.
 *
 * @param scope The coroutine scope in which to create the StateFlow.
 * @param type The type of the service to get.
 * @param defaultStateValue The default value to use if the service is not available.
 * @return A StateFlow representing the requested service state.
 */
fun <Service : StatefulConnectedService<ServiceState>, ServiceState : BaseServiceState> StateFlow<ConnectedVehicle?>.getServiceState(
    scope: CoroutineScope,
    type: ConnectedServiceType<Service>,
    defaultStateValue: ServiceState
): StateFlow<ServiceState> {
    // transformLatest cancels the previous vehicle's service collection when a new vehicle or null
    // arrives, so only the latest vehicle's state is forwarded.
    return this.transformLatest { connectedVehicle ->
        val stateFlow = connectedVehicle?.getService(type)?.state ?: flowOf(defaultStateValue)
        // Keeps forwarding until the next vehicle emission; a vehicle without the service
        // contributes the default value once.
        emitAll(stateFlow)
    }
        .stateIn(scope, SharingStarted.WhileSubscribed(5000), defaultStateValue)
}

/**
 * Suspending variant that returns the current value of a specific connected service's state.
 */
suspend fun <Service : StatefulConnectedService<ServiceState>, ServiceState : BaseServiceState> StateFlow<ConnectedVehicle?>.getServiceState(
    type: ConnectedServiceType<Service>,
    defaultStateValue: ServiceState
): ServiceState? {
    val vehicle = this.first()
    // Suspends until the service state emits; the default is returned when the vehicle, service or
    // state value is null.
    return vehicle?.getService(type)?.state?.first() ?: defaultStateValue
}
