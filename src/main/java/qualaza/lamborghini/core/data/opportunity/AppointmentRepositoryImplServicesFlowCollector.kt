/*
 * Forwards the services list read from the local database to the downstream collector. When that
 * list is empty, it starts a download through the repository instead.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.model.network.ServicesEntity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class AppointmentRepositoryImplServicesFlowCollector(
    private val repository: AppointmentRepositoryImpl,
    private val collector: FlowCollector<List<ServicesEntity>>
) : FlowCollector<List<ServicesEntity>> {
    override suspend fun emit(localData: List<ServicesEntity>) {
        Timber.i("services from Local DB:" + localData.size)
        // Nothing cached locally yet: fetch from the backend instead of emitting
        if (localData.isEmpty()) {
            // Nothing is emitted for an empty list, so the downstream collector sees no value from
            // this step.
            repository.downloadAppointmentServices()
        } else {
            collector.emit(localData)
        }
    }
}
