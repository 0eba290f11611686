/*
 * Builds failure text for suspendReload() from the MBBError's description each time it is invoked.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError

internal class SuspendReloadFailureMessage(
    private val error: MBBError
) : () -> String {

    override fun invoke() =
        "vehicleStatusReportService.report.suspendReload() : ${error.description} "
}
