/*
 * Asks the tracking service for its setup status and keeps this producer open until
 * VtsSetupStatusCallback answers. The callback reads the shared vtsStatus reference, may send one
 * status, and then closes the producer.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.jvm.internal.Ref
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingService

internal suspend fun ProducerScope<QualaZaServiceStatus>.collectVtsStatus(
    service: VehicleTrackingService,
    vtsStatus: Ref.ObjectRef<QualaZaServiceStatus>
) {
    service.getSetupStatus(
        resultHandler = VtsSetupStatusCallback(this, vtsStatus)
    )

    // awaitClose suspends until the callback closes the channel or the collector cancels. The
    // close action does nothing.
    awaitClose(VtsAwaitCloseAction)
}
