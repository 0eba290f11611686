/*
 * Marks every service in each group as modifiable unless its value equals the given value. It then
 * posts the whole grouped list to _services and the flattened matching services to
 * _selectedServices.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.core.model.network.ServicesEntity

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedServicesCollector(
    private val viewModel: OpportunityViewModel,
    private val value: String,
) : FlowCollector<List<ServicesEntity>> {
    override suspend fun emit(list: List<ServicesEntity>) {
        for (group in list) {
            for (service: AppointmentService in group.services) {
                // The flags are set on the emitted objects themselves, so both posted lists carry
                // them.
                service.canModify = service.value != value
            }
        }
        viewModel._services.postValue(list)
        viewModel._selectedServices.postValue(list.flatMap { it.services }
            .filter { it.value == value })
    }
}
