/*
 * Adapts an MBB failure callback into a Failed result on a pre-trip climatisation producer
 * channel.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.exceptions.MBBError

class PretripClimatisationFailureCallback(
    private val scope: ProducerScope<Result<RemotePretripClimatisation>>
) : (MBBError?) -> Unit {
    override fun invoke(error: MBBError?) {
        // A null error sends nothing. This callback never closes the channel, and only the
        // description reaches the Exception message.
        error?.let { scope.trySendBlocking(Result.Failed(Exception(it.description))) }
    }
}
