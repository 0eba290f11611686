/*
 * Models a vehicle's remote start action history as org.json objects, read and written by field.
 * The top-level object holds a vin and a list of HistoryItem entries. Each item's operation,
 * channel and rstResult strings are uppercased and mapped onto shared constants, or onto a wrapper
 * holding unrecognised text. Instances come from either a JSONObject constructor or a Deserializer
 * companion, and serialize writes the keys back.
 */
package technology.cariad.cat.mbb.remotestart

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.offsetDateTimeOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Both properties are nullable, so a payload without vin or actions still parses, and a missing
 * actions list stays null rather than empty.
 */
data class RemoteStartActionHistory constructor(
    val vin: String?,
    val actions: List<HistoryItem>?
) : JSONSerializable {

    /**
     * Each array element goes through the HistoryItem JSONObject constructor. filterNotNull then
     * drops null entries, so the list can be shorter than the array but never holds null.
     */
    @Throws(JSONException::class)
    constructor(
        jsonObject: JSONObject
    ) : this(
        vin = jsonObject.stringOrNull(Key.VIN),
        actions = jsonObject.listOrNull(
            Key.ACTIONS
        ) { HistoryItem(it) }?.filterNotNull()
    )

    @Throws(JSONException::class)
    override fun serialize(): JSONObject =
        JSONObject().encode(vin, Key.VIN)
            .encode(actions, Key.ACTIONS)

    data class HistoryItem constructor(
        val operation: Operation?,
        val timestamp: OffsetDateTime?,
        val channel: Channel?,
        val mbbUserId: String?,
        val rstResult: RstResult?,
        val error: RemoteStartActionError?
    ) : JSONSerializable {

        // The internal constructor limits outside modules to the four constants. Parsing can still
        // wrap an unknown code, so its text survives a round trip through serialize.
        data class Operation internal constructor(val rawValue: String) {
            companion object {
                val pairMobileDevice = Operation("PAIR_MOBILE_DEVICE")
                val removePairing = Operation("REMOVE_PAIRING")
                val startEngine = Operation("START_ENGINE")
                val stopEngine = Operation("STOP_ENGINE")
            }
        }

        data class Channel internal constructor(val rawValue: String) {
            companion object {
                val app = Channel("APP")
            }
        }

        // Data class equality compares rawValue, so a freshly wrapped "END_OK" still equals endOk.
        data class RstResult internal constructor(val rawValue: String) {
            companion object {
                val endError = RstResult("END_ERROR")
                val endOk = RstResult("END_OK")
            }
        }

        @Throws(JSONException::class)
        constructor(
            jsonObject: JSONObject
        ) : this(
            operation = jsonObject.stringOrNull(Key.OPERATION)?.let {
                // Uppercasing first makes matching case-insensitive: "start_engine" maps to
                // startEngine, while an unknown "honk" is kept as Operation("HONK").
                it.uppercase().toOperation
            },
            timestamp = jsonObject.offsetDateTimeOrNull(
                DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                Key.TIMESTAMP
            ),
            channel = jsonObject.stringOrNull(Key.CHANNEL)?.let {
                it.uppercase().toChannel
            },
            mbbUserId = jsonObject.stringOrNull(Key.MBB_USER_ID),
            rstResult = jsonObject.stringOrNull(Key.RST_RESULT)?.let {
                it.uppercase().toRstResult
            },
            error = jsonObject.stringOrNull(Key.ERROR_CODE)?.let { it.remoteStartError }
        )

        // Writes each wrapper's rawValue, so constants and wrapped unknown codes serialize alike.
        // The timestamp uses the same ISO_OFFSET_DATE_TIME format the parsers read.
        override fun serialize(): JSONObject =
            JSONObject().encodeNonNull(operation?.rawValue, Key.OPERATION)
                .encodeNonNull(timestamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME, Key.TIMESTAMP)
                .encodeNonNull(channel?.rawValue, Key.CHANNEL)
                .encodeNonNull(mbbUserId, Key.MBB_USER_ID)
                .encodeNonNull(rstResult?.rawValue, Key.RST_RESULT)
                .encodeNonNull(error?.rawValue, Key.ERROR)

        // Lets listOrNull build items directly. It mirrors the constructor's parsing and reads the
        // error from the error key, the key serialize writes.
        companion object : JSONInstantiator<HistoryItem> {
            @Throws(JSONException::class)
            override fun instantiate(jsonObject: JSONObject): HistoryItem =
                HistoryItem(
                    operation = jsonObject.stringOrNull(Key.OPERATION)?.let {
                        it.uppercase().toOperation
                    },
                    timestamp = jsonObject.offsetDateTimeOrNull(
                        DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                        Key.TIMESTAMP
                    ),
                    channel = jsonObject.stringOrNull(Key.CHANNEL)?.let {
                        it.uppercase().toChannel
                    },
                    mbbUserId = jsonObject.stringOrNull(Key.MBB_USER_ID),
                    rstResult = jsonObject.stringOrNull(Key.RST_RESULT)?.let {
                        it.uppercase().toRstResult
                    },
                    error = jsonObject.stringOrNull(Key.ERROR)?.let { it.remoteStartError }
                )
        }

        // Field names shared by the constructor, the companion parser and serialize.
        private object Key {
            const val CHANNEL = "channel"
            const val ERROR = "error"
            const val ERROR_CODE = "errorCode"
            const val MBB_USER_ID = "mbbUserId"
            const val OPERATION = "operation"
            const val RST_RESULT = "rstResult"
            const val TIMESTAMP = "timestamp"
        }
    }

    /**
     * Passes the HistoryItem companion to listOrNull as the element parser, then drops null
     * entries as the secondary constructor does.
     */
    companion object Deserializer : JSONInstantiator<RemoteStartActionHistory> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): RemoteStartActionHistory =
            RemoteStartActionHistory(
                vin = jsonObject.stringOrNull(Key.VIN),
                actions = jsonObject.listOrNull(HistoryItem, Key.ACTIONS)?.filterNotNull()
            )
    }

    private object Key {
        const val VIN = "vin"
        const val ACTIONS = "actions"
    }
}
