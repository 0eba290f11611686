/*
 * Models one remote honk-and-flash request as a pending action and converts it to and from JSON in
 * two shapes. The secondary constructor reads the server's shape: type from serviceOperationCode,
 * state and error code from under status, and a UTC lastUpdated date. The Deserializer reads the
 * flat keys that serialize writes: id, type, state, lastUpdated and an optional numeric error.
 * pendingStatus is derived from state through the extension at the end.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import java.util.Date

data class RemoteHonkAndFlashAction(
    override val id: String,
    override val type: Type,
    val state: State,
    val lastUpdated: Date,
    override val error: RemoteHonkAndFlashActionError? = null
): PendingAction<RemoteHonkAndFlashAction.Type, RemoteHonkAndFlashActionError> {

    /**
     * Server shape, e.g. {"status":{"statusCode":"REQUEST_FAIL","statusReason":4}} gives state
     * FAILED and error ignitionOn; a statusReason that intOrNull reports as null leaves error
     * null.
     */
    constructor(jsonObject: JSONObject): this(
        jsonObject.string("id"),
        jsonObject.stringEnum<Type>("serviceOperationCode"),
        jsonObject.stringEnum<State>("status", "statusCode"),
        jsonObject.date(
            dateFormatter = DateFormatting.utc,
            "lastUpdated"
        ),
        jsonObject.intOrNull("status", "statusReason")?.let {
            it.remoteHonkAndFlashActionError
        }
    )

    enum class Type(override val value: String): StringEnum {
        HONK("HONK_ONLY"),
        FLASH("FLASH_ONLY"),
        HONK_AND_FLASH("HONK_AND_FLASH")
    }

    /**
     * Entry names differ from the wire strings; FAILED travels as REQUEST_FAIL, not
     * REQUEST_FAILED.
     */
    enum class State(override val value: String): StringEnum {
        IN_PROGRESS("REQUEST_IN_PROGRESS"),
        STARTED("REQUEST_STARTED"),
        SUCCESSFUL("REQUEST_SUCCESSFUL"),
        FAILED("REQUEST_FAIL")
    }

    companion object Deserializer: JSONInstantiator<RemoteHonkAndFlashAction> {
        override fun instantiate(jsonObject: JSONObject) = RemoteHonkAndFlashAction(
            id = jsonObject.string("id"),
            type = jsonObject.get("type") { Type::class.deserialize(it) },
            state = jsonObject.get("state") { State::class.deserialize(it) },
            lastUpdated = jsonObject.date("lastUpdated"),
            error = jsonObject.anyOrNull("error") {
                // The error may be JSON null, a bare number as serialize writes it, or an object
                // holding the code under value, so {"value":6} gives bonnetOpen; anything else
                // throws JSONException.
                when {
                    (it == JSONObject.NULL) -> null
                    (it is Number) -> it.toInt().remoteHonkAndFlashActionError
                    (it !is JSONObject) -> throw JSONException("Invalid error found")
                    else -> it.int("value").remoteHonkAndFlashActionError
                }
            }
        )
    }

    /**
     * Computed from state on every read, never stored, so it cannot drift from state.
     */
    override val pendingStatus: PendingStatus get() = state.pendingStatus

    /**
     * Only the error's numeric code is written, and encodeNonNull receives null when there is no
     * error.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(type, "type")
        .encode(state, "state")
        .encode(lastUpdated, "lastUpdated")
        .encodeNonNull(error?.value, "error")
}

/**
 * STARTED and IN_PROGRESS both map to IN_PROGRESS; the when has no else, so a new State entry will
 * not compile until it is mapped here.
 */
val RemoteHonkAndFlashAction.State.pendingStatus: PendingStatus
    get() = when (this) {
        RemoteHonkAndFlashAction.State.SUCCESSFUL -> PendingStatus.FINISHED
        RemoteHonkAndFlashAction.State.FAILED -> PendingStatus.FAILED
        RemoteHonkAndFlashAction.State.STARTED,
        RemoteHonkAndFlashAction.State.IN_PROGRESS -> PendingStatus.IN_PROGRESS
    }
