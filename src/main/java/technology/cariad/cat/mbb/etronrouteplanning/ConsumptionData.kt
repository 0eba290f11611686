package technology.cariad.cat.mbb.etronrouteplanning

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Contains all information that is needed for consumption calculation of a route computation.
 */
data class ConsumptionData(
    /**
     * Contains a value that describes the version of the file that is used.
     */
    val version: String,
    /**
     * Contains a list of [TrafficScale] objects (view [TrafficScale] data class for detailed information).
     */
    val trafficScales: List<TrafficScale>,
    /**
     * Contains a value that adjusts uphill driving consumption.
     */
    val ascentMultiplier: Double,
    /**
     * Contains a value that adjusts downhill driving consumption.
     */
    val descentMultiplier: Double,
    /**
     * Contains a value that describes the amount in kWh/100km that should be added for Auxiliary consumption while in the range without using DCDC mode.
     */
    val comfortRangeAuxiliaryConsumption: Double,
    /**
     * Contains a value that describes the amount in kWh/100km that should be added for Auxiliary consumption while in the range with using DCDC mode.
     */
    val nonComfortRangeAuxiliaryConsumption: Double,
    /**
     * Contains a value that describes the current capacity that car has, should be calculated as soc * maximumCapacity.
     */
    val currentCapacity: Double,
    /**
     * Contains a value that describes the maximum battery capacity of your car in kWh.
     */
    val maximumCapacity: Double,
    /**
     * Contains a list of [ConsumptionParameter] objects (view [ConsumptionParameter] data class for detailed information).
     */
    val consumptionParameters: List<ConsumptionParameter>
) : JSONSerializable {

    /**
     * Serializes ConsumptionData data class into JSONObject.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(version, VERSION)
            .encode(trafficScales, TRAFFIC_SCALES)
            .encode(ascentMultiplier, ASCENT_MULTIPLIER)
            .encode(descentMultiplier, DESCENT_MULTIPLIER)
            .encode(comfortRangeAuxiliaryConsumption, COMFORT_RANGE_AUXILIARY_CONSUMPTION)
            .encode(nonComfortRangeAuxiliaryConsumption, NON_COMFORT_RANGE_AUXILIARY_CONSUMPTION)
            .encode(currentCapacity, CURRENT_CAPACITY)
            .encode(maximumCapacity, MAXIMUM_CAPACITY)
            .encode(consumptionParameters, CONSUMPTION_PARAMETERS)

    /**
     * The companion acts as the instantiator, so the class name itself can be passed wherever a
     * JSONInstantiator<ConsumptionData> is expected.
     */
    companion object : JSONInstantiator<ConsumptionData> {

        // Null entries yielded by the list helper are dropped, so either list can come back
        // shorter than its JSON array, or empty.
        override fun instantiate(jsonObject: JSONObject) =
            ConsumptionData(
                version = jsonObject.string(VERSION),
                trafficScales = jsonObject.list(TrafficScale, TRAFFIC_SCALES).filterNotNull(),
                ascentMultiplier = jsonObject.double(ASCENT_MULTIPLIER),
                descentMultiplier = jsonObject.double(DESCENT_MULTIPLIER),
                comfortRangeAuxiliaryConsumption = jsonObject.double(COMFORT_RANGE_AUXILIARY_CONSUMPTION),
                nonComfortRangeAuxiliaryConsumption = jsonObject.double(NON_COMFORT_RANGE_AUXILIARY_CONSUMPTION),
                currentCapacity = jsonObject.double(CURRENT_CAPACITY),
                maximumCapacity = jsonObject.double(MAXIMUM_CAPACITY),
                consumptionParameters = jsonObject.list(ConsumptionParameter, CONSUMPTION_PARAMETERS).filterNotNull()
            )

        // Each key is used by both serialize and instantiate. Renaming one changes what is written
        // and what is read, so JSON produced under the old name no longer reads back into that
        // field.
        private const val VERSION =
            "version"

        private const val TRAFFIC_SCALES =
            "trafficScales"

        private const val ASCENT_MULTIPLIER =
            "ascentMultiplier"

        private const val DESCENT_MULTIPLIER =
            "descentMultiplier"

        private const val COMFORT_RANGE_AUXILIARY_CONSUMPTION =
            "comfortRangeAuxiliaryConsumption"

        private const val NON_COMFORT_RANGE_AUXILIARY_CONSUMPTION =
            "nonComfortRangeAuxiliaryConsumption"

        private const val CURRENT_CAPACITY =
            "currentCapacity"

        private const val MAXIMUM_CAPACITY =
            "maximumCapacity"

        private const val CONSUMPTION_PARAMETERS =
            "consumptionParameters"

        // The keys from here down are never read by ConsumptionData itself. The nested
        // TrafficScale and ConsumptionParameter use them, which works because nested classes can
        // see private members of the enclosing companion.
        private const val X =
            "x"

        private const val Y =
            "y"

        private const val SPEED_THRESHOLD =
            "speedThreshold"

        private const val REAL_CONSUMPTION_VALUE =
            "realConsumptionValue"

        private const val PSD_CONSUMPTION_VALUE =
            "psdConsumptionValue"
    }

    /**
     * One x/y pair of the traffic scale table. Neither this class nor its parent sorts or checks
     * the list; entries keep the order the JSON array gives.
     */
    data class TrafficScale(
        /**
         * Contains a maximum speed number for different traffic scale factors.
         */
        val x: Double,
        /**
         * Contains a traffic scale factor.
         */
        val y: Double,
    ) : JSONSerializable {

        /**
         * Serializes [TrafficScale] data class into JSONObject.
         */
        override fun serialize(): JSONObject =
            JSONObject()
                .encode(x, X)
                .encode(y, Y)

        /**
         * The companion is what gets passed to list(TrafficScale, TRAFFIC_SCALES), so each array
         * element is built through instantiate below.
         */
        companion object : JSONInstantiator<TrafficScale> {

            override fun instantiate(jsonObject: JSONObject) =
                TrafficScale(
                    x = jsonObject.double(X),
                    y = jsonObject.double(Y)
                )
        }
    }

    /**
     * One row of the consumption table. Rows are kept in array order and nothing here checks that
     * thresholds are unique or ascending.
     */
    data class ConsumptionParameter(
        /**
         * Contains a speed threshold that is used to switch between different consumption values.
         */
        val speedThreshold: Double,
        /**
         * Contains a value that represents real life consumption value for given speed threshold.
         */
        val realConsumptionValue: Double,
        /**
         * Contains a value that represents PSD or WLTP consumption value for given speed threshold.
         */
        val psdConsumptionValue: Double
    ) : JSONSerializable {

        /**
         * Serializes [ConsumptionParameter] data class into JSONObject.
         */
        override fun serialize(): JSONObject =
            JSONObject()
                .encode(speedThreshold, SPEED_THRESHOLD)
                .encode(realConsumptionValue, REAL_CONSUMPTION_VALUE)
                .encode(psdConsumptionValue, PSD_CONSUMPTION_VALUE)

        /**
         * The companion is passed to list(ConsumptionParameter, CONSUMPTION_PARAMETERS) to build
         * each array element.
         */
        companion object : JSONInstantiator<ConsumptionParameter> {

            // Fields are read under the same keys serialize writes, so a serialized parameter
            // reads back with the same field values.
            override fun instantiate(jsonObject: JSONObject): ConsumptionParameter =
                ConsumptionParameter(
                    speedThreshold = jsonObject.double(SPEED_THRESHOLD),
                    realConsumptionValue = jsonObject.double(REAL_CONSUMPTION_VALUE),
                    psdConsumptionValue = jsonObject.double(PSD_CONSUMPTION_VALUE)
                )
        }
    }
}
