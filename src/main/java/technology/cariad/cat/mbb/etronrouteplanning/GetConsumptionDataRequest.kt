/*
 * Fetches the vehicle's consumption data for a start point and departure time, then converts it.
 * The request is a GET to the consumptionData path, with lat, lon and date-time encoded as URL
 * parameters. The reply's consumptionData object holds a list of key/value strings. createResult
 * first collects these into a map, then reads fixed keys and scales them into ConsumptionData,
 * which includes ten consumption parameters and four traffic scales.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import android.net.Uri
import java.util.Date
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.etronrouteplanning.ConsumptionData.ConsumptionParameter
import technology.cariad.cat.mbb.etronrouteplanning.ConsumptionData.TrafficScale
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.jsonArray
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.utcFormat

/**
 * lat, lon and departureTime are kept only so that the parameters getter can turn them into query
 * values.
 */
internal class GetConsumptionDataRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val lat: Double,
    private val lon: Double,
    private val departureTime: Date
) : EtronRoutePlanningRequest<ConsumptionData>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = ETRON_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.eTronRoutePlanning

    override val operationId: OperationId
        get() = OperationId.eTronRoutePlanningGetConsumptionData

    /**
     * Appends consumptionData to the endpoint and attaches the map from the parameters getter,
     * using URL parameter encoding.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector = mbbConnector,
        method = Method.GET,
        baseUri = baseUri,
        endpoint = mbbEndpoint.appending("consumptionData")
    ).authorizationHeaders(authorizationHeaders)
        .parameterEncoding(ParameterEncoding.URL)
        .parameters(parameters)
        .build()

    override fun createResult(httpResponse: HttpResponse): ConsumptionData {
        val consumptionDataJSON = httpResponse.dataAsJson.jsonObject("consumptionData")
        val array = consumptionDataJSON.jsonArray("entry")

        // Collect the key/value entries into a map first.
        val consumptionDataMap: MutableMap<String, String> = mutableMapOf()

        // If a key appears more than once in the entry array, the later entry overwrites the
        // earlier one in the map.
        for (index in 0 until array.length()) {
            val value = array.getJSONObject(index)
            consumptionDataMap[value.string("key")] = value.string("value")
        }

        // RiseConsumption, FallConsumption and every per-index consumption value are divided by
        // 10, so a RiseConsumption of 25 gives an ascentMultiplier of 2.5.
        val delimiter = 10.0
        val energyRegenerationRise =
            consumptionDataMap.doubleValue("RiseConsumption") / delimiter

        val energyRegenerationFall =
            consumptionDataMap.doubleValue("FallConsumption") / delimiter

        // Both energy range values are multiplied by 100, so an EnergyRange of 0.42 gives a
        // currentCapacity of 42.
        val energyContent =
            consumptionDataMap.doubleValue("EnergyRange") * 100

        val maxEnergyContent =
            consumptionDataMap.doubleValue("EnergyRangeMax") * 100

        val consumptionParameterList: MutableList<ConsumptionParameter> = mutableListOf()

        // We're iterating through real and PSD consumption data and building a list with those.
        for (index in 1 until 11) { // + 1...10
            // Indices 1 to 10 produce ten ConsumptionParameter entries. Each pairs
            // SpeedThresholdN, taken unscaled, with RealConsumptionValueN and PsdConsumptionValueN
            // divided by 10; for example, SpeedThreshold3 of 50 and RealConsumptionValue3 of 180
            // give speedThreshold 50.0 and realConsumptionValue 18.0.
            val realConsumptionValue =
                consumptionDataMap.doubleValue("RealConsumptionValue$index") / delimiter

            val psdConsumptionValue =
                consumptionDataMap.doubleValue("PsdConsumptionValue$index") / delimiter

            val percentage = consumptionDataMap.doubleValue("SpeedThreshold$index")

            consumptionParameterList.add(
                ConsumptionParameter(
                    speedThreshold = percentage,
                    realConsumptionValue = realConsumptionValue,
                    psdConsumptionValue = psdConsumptionValue
                )
            )
        }

        val scales: MutableList<TrafficScale> = mutableListOf()

        // We're iterating through traffic scales.
        for (index in 1 until 5) { // + 1...4
            // Indices 1 to 4 produce four TrafficScale entries, taking XN as x and YN as y, both
            // unscaled.
            val percentage = consumptionDataMap.doubleValue("X$index")
            val speedValue = consumptionDataMap.doubleValue("Y$index")

            scales.add(
                TrafficScale(
                    x = percentage,
                    y = speedValue
                )
            )
        }

        val componentsConsumption = consumptionDataMap.doubleValue("TmeConsumptionComponents")
        val interiorConsumption = consumptionDataMap.doubleValue("TmeConsumptionInterior")

        // offsetStatic is TmeConsumptionComponents plus ResidualNetworkConsumption, and
        // offsetInternal adds TmeConsumptionInterior to it; for example, 120 + 30 gives 150
        // static, and 150 + 60 gives 210 internal.
        val offsetStatic = componentsConsumption +
                consumptionDataMap.doubleValue("ResidualNetworkConsumption")

        val offsetInternal = interiorConsumption +
                offsetStatic +
                0.0

        // The version is read from the consumptionData object itself, not from the key/value
        // entries.
        val version = consumptionDataJSON.string("version")

        // Both auxiliary values are divided by 36, so an offsetInternal of 210 and an offsetStatic
        // of 150 give a comfortRangeAuxiliaryConsumption of about 5.83 and a
        // nonComfortRangeAuxiliaryConsumption of about 4.17.
        val watts = 36.0
        return ConsumptionData(
            version = version,
            comfortRangeAuxiliaryConsumption = offsetInternal / watts,
            nonComfortRangeAuxiliaryConsumption = offsetStatic / watts,
            currentCapacity = energyContent,
            descentMultiplier = energyRegenerationFall,
            ascentMultiplier = energyRegenerationRise,
            maximumCapacity = maxEnergyContent,
            consumptionParameters = consumptionParameterList,
            trafficScales = scales
        )
    }

    /**
     * Recomputed on each read: lat and lon are sent as Kotlin's default Double text, such as 48.1,
     * and departureTime is formatted by utcFormat under the key date-time.
     */
    internal val parameters: Map<String, String>
        get() = mapOf(
            "lat" to "${lat}",
            "lon" to "${lon}",
            "date-time" to departureTime.utcFormat()
        )

}
