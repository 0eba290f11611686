package technology.cariad.cat.mbb.common

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Represents a time interval.
 *
 * @property start the start timestamp of the interval.
 * @property end the end timestamp of the interval.
 * @property duration the duration between the two timestamps.
 */
data class TimestampInterval(
    val start: Date,
    val end: Date
): JSONSerializable {

    /**
     * The duration is in milliseconds and is negative when end precedes start. For example, start
     * at 1000 ms and end at 4000 ms gives 3000 ms.
     */
    val duration: TimeMeasurement
        get() = TimeMeasurement((end.time - start.time).toDouble(), TimeUnit.MILLISECOND)

    /**
     * The keys "start" and "end" must match those read by instantiate.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(start, "start")
            .encode(end, "end")

    /**
     *
     * Companion to ``TimestampInterval``, allows deserialization.
     */
    companion object Deserializer: JSONInstantiator<TimestampInterval> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): TimestampInterval =
            TimestampInterval(
                start = jsonObject.date("start"),
                end = jsonObject.date("end")
            )

    }

}
