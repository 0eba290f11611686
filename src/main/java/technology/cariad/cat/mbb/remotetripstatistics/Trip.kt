package technology.cariad.cat.mbb.remotetripstatistics

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.EnergyConsumptionMeasurement
import technology.cariad.cat.utility.measurement.EnergyConsumptionUnit
import technology.cariad.cat.utility.measurement.FuelConsumptionMeasurement
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Represents the details of a trip.
 * @property tripID Identifier of the trip.
 * @property tripType Type of the trip.
 * @property startMileage Mileage at the start of the trip.
 * @property overallMileage Overall mileage at the time of calculation.
 * @property mileage Overall mileage (in kilometers) of this trip.
 * @property traveltime Overall travel time of this trip.
 * @property timestamp Point of time, when this [Trip] was calculated.
 * @property reportReason Reason for sending this [Trip].
 * @property averageSpeed Average speed of the vehicle during the trip.
 * @property averageElectricEngineConsumption Average electric energy consumption in kWh/1000km during the trip.
 * @property averageFuelConsumption Average fuel consumption in l/1000km during the trip.
 * @property averageAuxConsumerConsumption Average energy consumption of auxiliary consumers in kWh/1000km during the trip.
 * @property averageRecuperation Average energy recuperation in kWh/1000km during the trip.
 * @property rangeGainDistance Mileage (km) driven during the trip with a gain of range.
 * @property zeroEmissionDistance Mileage (km) driven during the trip without emissions.
 * @param tripID Identifier of the trip.
 * @param tripType Type of the trip.
 * @param startMileage Mileage at the start of the trip.
 * @param overallMileage Overall mileage at the time of calculation.
 * @param mileage Overall mileage (in kilometers) of this trip.
 * @param traveltime Overall travel time of this trip.
 * @param timestamp Point of time, when this [Trip] was calculated.
 * @param reportReason Reason for sending this [Trip].
 * @param averageSpeed Average speed of the vehicle during the trip.
 * @param averageElectricEngineConsumption Average electric energy consumption in kWh/1000km during the trip.
 * @param averageFuelConsumption Average fuel consumption in l/1000km during the trip.
 * @param averageAuxConsumerConsumption Average energy consumption of auxiliary consumers in kWh/1000km during the trip.
 * @param averageRecuperation Average energy recuperation in kWh/1000km during the trip.
 * @param rangeGainDistance Mileage (km) driven during the trip with a gain of range.
 * @param zeroEmissionDistance Mileage (km) driven during the trip without emissions.
 */
data class Trip(
    val tripID: String,
    val tripType: TripType,
    val startMileage: DistanceMeasurement?,
    val overallMileage: DistanceMeasurement?,
    val mileage: DistanceMeasurement?,
    val traveltime: TimeMeasurement?,
    val timestamp: Date?,
    val reportReason: String?,
    val averageSpeed: SpeedMeasurement?,
    val averageElectricEngineConsumption: EnergyConsumptionMeasurement?,
    val averageFuelConsumption: FuelConsumptionMeasurement?,
    val averageAuxConsumerConsumption: EnergyConsumptionMeasurement?,
    val averageRecuperation: EnergyConsumptionMeasurement?,
    val rangeGainDistance: DistanceMeasurement?,
    val zeroEmissionDistance: DistanceMeasurement?,
) : JSONSerializable {

    /**
     * Creates a [Trip] from JSON holding plain numbers; zeroEmissionDistance is given in tenths of a kilometer.
     */
    constructor(jsonObject: JSONObject) : this(
        tripID = jsonObject.string("tripID"),
        tripType = jsonObject.stringEnum(TripType::class, "tripType"),
        startMileage = jsonObject.intOrNull("startMileage")
            ?.let { DistanceMeasurement(it.toDouble(), DistanceUnit.KILOMETER) },
        overallMileage = jsonObject.intOrNull("overallMileage")
            ?.let { DistanceMeasurement(it.toDouble(), DistanceUnit.KILOMETER) },
        mileage = jsonObject.intOrNull("mileage")
            ?.let { DistanceMeasurement(it.toDouble(), DistanceUnit.KILOMETER) },
        traveltime = jsonObject.intOrNull("traveltime")
            ?.let { TimeMeasurement(it.toDouble(), TimeUnit.MINUTE) },
        timestamp = jsonObject.dateOrNull(DateFormatting.utc, "timestamp"),
        reportReason = jsonObject.stringOrNull("reportReason"),
        averageSpeed = jsonObject.intOrNull("averageSpeed")
            ?.let { SpeedMeasurement(it.toDouble(), SpeedUnit.KM_PER_H) },
        averageElectricEngineConsumption = jsonObject.intOrNull("averageElectricEngineConsumption")
            ?.let { EnergyConsumptionMeasurement(it.toDouble(), EnergyConsumptionUnit.KWH_PER_1000KM) },
        averageFuelConsumption = jsonObject.intOrNull("averageFuelConsumption")
            ?.let { FuelConsumptionMeasurement(it.toDouble(), FuelConsumptionUnit.LITER_PER_1000_KM) },
        averageAuxConsumerConsumption = jsonObject.intOrNull("averageAuxConsumerConsumption")
            ?.let { EnergyConsumptionMeasurement(it.toDouble(), EnergyConsumptionUnit.KWH_PER_1000KM) },
        averageRecuperation = jsonObject.intOrNull("averageRecuperation")
            ?.let { EnergyConsumptionMeasurement(it.toDouble(), EnergyConsumptionUnit.KWH_PER_1000KM) },
        rangeGainDistance = jsonObject.intOrNull("rangeGainDistance")
            ?.let { DistanceMeasurement(it.toDouble(), DistanceUnit.KILOMETER) },
        zeroEmissionDistance = jsonObject.intOrNull("zeroEmissionDistance")
            ?.let { DistanceMeasurement(it.toDouble() / 10, DistanceUnit.KILOMETER) }
    )

    /**
     * This writes the measurement objects themselves rather than the plain numbers the secondary
     * constructor reads, so the result must be read back with instantiate, not with the
     * constructor. zeroEmissionDistance is stored here already in kilometers: a raw 125 was turned
     * into 12.5 km on the way in, and instantiate does not divide by 10 again. Key order carries
     * no meaning, since JSONObject keys are unordered.
     */
    override fun serialize() = org.json.JSONObject()
        .encode(this.tripID, "tripID")
        .encode(this.tripType, "tripType")
        .encode(this.averageElectricEngineConsumption, "averageElectricEngineConsumption")
        .encode(this.averageFuelConsumption, "averageFuelConsumption")
        .encode(this.averageSpeed, "averageSpeed")
        .encode(this.mileage, "mileage")
        .encode(this.startMileage, "startMileage")
        .encode(this.traveltime, "traveltime")
        .encode(this.overallMileage, "overallMileage")
        .encode(this.averageAuxConsumerConsumption, "averageAuxConsumerConsumption")
        .encode(this.averageRecuperation, "averageRecuperation")
        .encode(this.rangeGainDistance, "rangeGainDistance")
        .encode(this.zeroEmissionDistance, "zeroEmissionDistance")
        .encode(this.timestamp, "timestamp")
        .encode(this.reportReason, "reportReason")


    /**
     * The companion acts as the JSONInstantiator for Trip, so code that is generic over
     * JSONInstantiator can build a Trip from the form that serialize writes.
     */
    companion object : JSONInstantiator<Trip> {
        // Only tripID and tripType are required, and a missing or invalid value for either throws
        // JSONException. Every other field is read with an OrNull accessor and may end up null.
        // timestamp is read here without the UTC formatter that the raw constructor uses, so it
        // has to match whatever format encode writes for a Date.
        override fun instantiate(jsonObject: JSONObject) = Trip(
            tripID = jsonObject.string("tripID"),
            tripType = jsonObject.any("tripType") {
                // tripType is accepted either as an enum name string or as a nested JSON object.
                // An unknown name, or a value of any other JSON type such as a number, throws
                // JSONException, which deserialize turns into null.
                when (it) {
                    is String -> TripType::class.fromString(it) ?: throw JSONException("tripType invalid")
                    is JSONObject -> TripType::class.deserialize(it)
                    else -> throw JSONException("tripType invalid")
                }
            },
            startMileage = jsonObject.getOrNull(DistanceMeasurement, "startMileage"),
            overallMileage = jsonObject.getOrNull(DistanceMeasurement, "overallMileage"),
            mileage = jsonObject.getOrNull(DistanceMeasurement, "mileage"),
            traveltime = jsonObject.getOrNull(TimeMeasurement, "traveltime"),
            timestamp = jsonObject.dateOrNull("timestamp"),
            reportReason = jsonObject.stringOrNull("reportReason"),
            averageSpeed = jsonObject.getOrNull(SpeedMeasurement, "averageSpeed"),
            averageElectricEngineConsumption = jsonObject.getOrNull(EnergyConsumptionMeasurement, "averageElectricEngineConsumption"),
            averageFuelConsumption = jsonObject.getOrNull(FuelConsumptionMeasurement, "averageFuelConsumption"),
            averageAuxConsumerConsumption = jsonObject.getOrNull(EnergyConsumptionMeasurement, "averageAuxConsumerConsumption"),
            averageRecuperation = jsonObject.getOrNull(EnergyConsumptionMeasurement, "averageRecuperation"),
            rangeGainDistance = jsonObject.getOrNull(DistanceMeasurement, "rangeGainDistance"),
            zeroEmissionDistance = jsonObject.getOrNull(DistanceMeasurement, "zeroEmissionDistance"),
        )

        /**
         * Deserializes [JSONObject] to a [Trip] instance.
         * @param serialized [JSONObject] to be deserialized.
         * @return Deserialized [Trip] instance, or null if deserialization failed.
         */
        fun deserialize(serialized: JSONObject): Trip? =
            try {
                // Only JSONException is caught here. Any other exception thrown while building the
                // Trip reaches the caller instead of producing null.
                instantiate(serialized)
            } catch (exception: JSONException) {
                // The log message contains the whole input object, so it shows which payload
                // failed.
                Logger.w("mbbconnector") { "deserialize(): Unable to deserialize trip from $serialized." }
                // A null result means the input could not be turned into a Trip, for example
                // because tripID or tripType was missing or invalid. Callers must treat null as a
                // failed read, not as an empty trip.
                null
            }
    }
}
