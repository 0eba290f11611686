/*
 * Turns a producer channel into an (MBBError?) -> Unit callback. A non-null error goes out as
 * Failed wrapping an Exception with its description, and a null error sends nothing. The channel
 * is left open either way.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import technology.cariad.cat.mbb.exceptions.MBBError

class StopClimatisationErrorCallback(private val scope: ProducerScope<Result<RemotePretripClimatisation>>) : (MBBError?) -> Unit {
    override fun invoke(error: MBBError?) {
        if (error != null) {
            scope.trySendBlocking(Result.Failed(Exception(error.description)))
        }
    }
}
