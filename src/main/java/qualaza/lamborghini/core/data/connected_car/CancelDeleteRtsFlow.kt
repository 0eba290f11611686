/*
 * Wraps a producer scope as a no-argument function; calling it cancels that scope, which ends the
 * flow it feeds.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class CancelDeleteRtsFlow(
    private val producerScope: ProducerScope<Result<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        producerScope.cancel()
    }
}
