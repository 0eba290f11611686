/*
 * Callback that sends a non-null MBB error into the battery timer producer as a Failed result
 * wrapping the error's description. A null error sends nothing, and the channel stays open, unlike
 * in the action observer.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import technology.cariad.cat.mbb.exceptions.MBBError

class SetTimerBatteryErrorHandler(val callbackFlow: ProducerScope<Result<RemoteDepartureTime>>) : (MBBError?) -> Unit
{

        override fun invoke(error: MBBError?) {
            error?.let {
                callbackFlow.trySendBlocking(Result.Failed(Exception(it.description)))
            }
        }

}
