package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Handler of not successful remote call of stop climatisation from connected vehicle
 *
 */
internal class StopClimatisationErrorHandler {
    /**
     * Lets a flow's error path log the failure and emit it as Result.Failed, so collectors get a
     * value instead of an exception.
     */
    suspend operator fun FlowCollector<Result<RemotePretripClimatisation>>.invoke(e: Throwable) {
        Timber.e("remotePreTripClimatisation -> error: ${e.message}")
        emit(Result.Failed(e))
    }
}
