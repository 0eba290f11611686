/*
 * A non-null MBBError is sent as a failure wrapping an Exception built from its description. A
 * null error is ignored, and this handler never closes the channel.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import technology.cariad.cat.mbb.exceptions.MBBError

class StartBatteryChargeErrorHandler(
    private val producerScope: ProducerScope<Result<RemoteBatteryChargeService>>
) : (MBBError?) -> Unit {

    override fun invoke(error: MBBError?) {
        error?.let {
            producerScope.trySendBlocking(Result.Failed(throwable = Exception(it.description)))
        }
    }
}
