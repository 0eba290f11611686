package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

// Legge lo stato corrente del CarFinderService e ripete finché isLoading == true.
// Se il veicolo o il servizio CAR_FINDER non sono disponibili, usa un CarFinderServiceState di default.
suspend fun watchCarFinderServiceState(ref: Ref.ObjectRef<CarFinderServiceState>, connectedVehicle: ConnectedVehicle?) {
    // Each pass takes one emission from the service state, and the loop ends once isLoading is not
    // true. A missing vehicle or service yields a default state, never null.
    do {
        val service = connectedVehicle?.getService(ConnectedServiceType.CAR_FINDER)
        ref.element = service?.state?.first() ?: CarFinderServiceState()
    } while (ref.element?.isLoading == true)
}
