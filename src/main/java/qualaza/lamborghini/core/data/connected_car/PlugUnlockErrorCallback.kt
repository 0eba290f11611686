/*
 * Turns an MBB error callback into a failed result sent to a coroutine producer channel. A null
 * error sends nothing.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.exceptions.MBBError

class PlugUnlockErrorCallback(
    private val producerScope: ProducerScope<in Result<RemoteBatteryChargeService>>,
) : ((MBBError?) -> Unit) {
    override fun invoke(error: MBBError?) {
        if (error != null) {
            // trySendBlocking can be called from plain callback code, which is not a coroutine,
            // and the failure carries only the error's description text.
            producerScope.trySendBlocking(
                Result.Failed(
                    Exception(
                        error.description
                    )
                )
            )
        }
    }
}
