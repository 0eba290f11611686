/*
 * Fetches the remote battery charge service, sends it as a single success result, then closes the
 * producer.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope

suspend fun ConnectedVehicle.sendRemoteBatteryCharge(producerScope: ProducerScope<in Result<RemoteBatteryChargeService>>) {
    val finalRemoteBatteryChargeService = getRemoteBatteryCharge()
    producerScope.send(Result.Success(finalRemoteBatteryChargeService))
    // Closing after the send ends the flow for collectors. An exception from the fetch skips both
    // the send and the close.
    producerScope.close()
}
