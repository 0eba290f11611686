/*
 * Publishes each emitted emissions payload on the view model, then copies the matching emission
 * and consumption messages onto every current ownership before writing the ownership list back.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.EmissionsEntity

import kotlinx.coroutines.flow.FlowCollector

class EmissionsCollector(
    private val viewModel: HomepageViewModel,
) : FlowCollector<EmissionsEntity> {

    override suspend fun emit(value: EmissionsEntity) {
        viewModel._emissions.value = value

        val newOwnerships = viewModel._ownerships.value.orEmpty()
        // Each ownership is matched by modelType against the models of all families; the first
        // match wins, and ownerships without a match keep their old values.
        newOwnerships.forEach { ownership ->
            val emission = viewModel.emissions.value?.families
                ?.flatMap { it.models.orEmpty() }
                ?.find { it.modelType == ownership.modelType }

            emission?.let {
                ownership.carEmission = it.emission?.emissionMessage
                ownership.carConsumption = it.consumption?.consumptionMessage
            }
        }
        // When the ownership value was null, orEmpty makes this write an empty list instead.
        viewModel._ownerships.value = newOwnerships
    }
}
