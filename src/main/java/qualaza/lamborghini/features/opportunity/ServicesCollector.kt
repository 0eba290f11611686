/*
 * Sets each service's canModify flag against the view model's selectedServicesString and posts the
 * grouped list to _services, leaving _selectedServices untouched.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.core.model.network.ServicesEntity

import kotlinx.coroutines.flow.FlowCollector

internal class ServicesCollector(private val viewModel: OpportunityViewModel) :
    FlowCollector<List<ServicesEntity>> {
    override suspend fun emit(list: List<ServicesEntity>) {
        for (group in list) {
            for (service: AppointmentService in group.services) {
                // selectedServicesString is read again for every service; a matching service
                // becomes non-modifiable and all others modifiable, overwriting earlier flags.
                service.canModify = service.value != viewModel.selectedServicesString
            }
        }
        viewModel._services.postValue(list)
    }
}
