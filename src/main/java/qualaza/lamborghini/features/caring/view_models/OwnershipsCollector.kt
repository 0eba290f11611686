/*
 * Copies every emitted ownership list straight into the view model's _ownerships value, with no
 * filtering or checks.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

import kotlinx.coroutines.flow.FlowCollector

class OwnershipsCollector(private val viewModel: CaringTicketViewModel) : FlowCollector<List<Ownership>> {
    override suspend fun emit(value: List<Ownership>) {
        viewModel._ownerships.value = value
    }
}
