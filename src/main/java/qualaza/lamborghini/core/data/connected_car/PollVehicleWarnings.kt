/*
 * Loops for as long as its coroutine runs and requests a fresh vehicle status report whenever
 * needPolling is set. Each request's completion goes to WarningsErrorHandler, which may push empty
 * warning lists into scope.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ConnectedVehicle.pollVehicleWarnings(
	scope: ProducerScope<Result<List<Warning>>>
) {
	while (true) {
		if (needPolling.get()) {
			qualaZa.vehicleStatusReportService.requestCurrentStatusReport(
				completion = WarningsErrorHandler(this@pollVehicleWarnings, scope)
			)

			// After a request, waits 240,000 ms, which is four minutes, before another request can
			// be made.
			delay(240_000)
		}

		// This 100 ms tick rechecks needPolling, so polling resumes soon after the flag is set.
		// The loop ends only through cancellation at one of the delays.
		delay(100)
	}
}
