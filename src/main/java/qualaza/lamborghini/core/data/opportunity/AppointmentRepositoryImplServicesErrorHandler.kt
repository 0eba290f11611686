/*
 * Handles errors from the services flow by logging the exception message and emitting nothing. The
 * collector therefore receives no value for the failure.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.model.network.ServicesEntity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class AppointmentRepositoryImplServicesErrorHandler() :
    suspend (FlowCollector<List<ServicesEntity>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<ServicesEntity>>, e: Throwable) {
        Timber.e("getServices fowFromDB : ${e.message}")
    }
}
