/*
 * Adapts an MBB completion callback to a producer scope. A non-null error sends a failed result
 * carrying the error description, and a null error sends success true.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.exceptions.MBBError

class DeleteRtsCallback (
    private val producerScope: ProducerScope<Result<Boolean>>,
) : (MBBError?) -> Unit {
    override fun invoke(error: MBBError?) {
        if (error != null) {
            // trySendBlocking blocks the calling thread until the channel accepts the value or is
            // closed, and does not throw.
            producerScope.trySendBlocking(Result.Failed(Exception(error.description)))
        } else {
            producerScope.trySendBlocking(Result.Success(true))
        }
    }
}
