/*
 * Adds electric-vehicle options to the base route query. The base parameters come first, then the
 * consumption model and the charging station filter. The battery parameter comes last, and only
 * when the battery object supplies one.
 */
package technology.cariad.cat.hereconnector.routing

import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.httpclient.Parameter as HttpParameter

internal class CalculateElectricRouteRequest(
    connector: Here.Connector,
    from: Parameter.Waypoint,
    to: Parameter.Waypoint,
    intermediateStops: List<Parameter.Waypoint>,
    private val consumptionModel: Parameter.ConsumptionModel,
    private val batteryParameters: Parameter.Battery,
    private val chargingStationFilters: Parameter.ChargingStationFilters
) : CalculateRouteRequest(
    connector, from, to, intermediateStops
) {
    override fun getParameters(): List<HttpParameter> {
        var parameters: List<HttpParameter> = super.getParameters() + consumptionModel.parameters + chargingStationFilters.parameter
        val batteryParameter = batteryParameters.parameter
        if (batteryParameter != null) {
            parameters = parameters + batteryParameter
        }
        return parameters
    }
}
