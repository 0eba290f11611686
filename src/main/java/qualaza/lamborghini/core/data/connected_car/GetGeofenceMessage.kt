/*
 * Builds a geofence log message on demand from a report result. When the result holds no error,
 * errorOrNull is null, and the string template writes the text null at the end of the message.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.alerts.GeofencingDefinitionList
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.errorOrNull

class GetGeofenceMessage(
    private val reportResult: Result<GeofencingDefinitionList, MBBError>,
) : () -> String {

    override fun invoke(): String {
        return "getGeofence()->  ${reportResult.errorOrNull?.description}"
    }
}
