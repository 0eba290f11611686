/*
 * A flow that hides Result.Loading values of its upstream, like filterNot.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValetAlertFilterNotFlow(
    private val upstream: Flow<Result<Void>>,
) : Flow<Result<Void>> {

    override suspend fun collect(collector: FlowCollector<Result<Void>>) {
        // Each collect call collects upstream anew through the filtering collector.
        upstream.collect(ValetAlertFilterNotCollector(collector))
    }
}
