/*
 * Models the open, lock and safe state of a door, each optional, and converts it to and from JSON
 * or builds it from Field values. instantiate and serialize use the same three keys, so a
 * serialized DoorStatus reads back through instantiate. create is the lenient path: it maps
 * integer codes from Field values and drops codes it cannot map instead of failing.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class DoorStatus(
    val openStatus: OpenStatus?,
    val lockStatus: LockStatus?,
    val safeStatus: SafeStatus?,
) : JSONSerializable {

    /**
     * Each status goes through encodeNonNull under the same key that instantiate reads it from.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(
                openStatus,
                "openStatus"
            )
            .encodeNonNull(
                lockStatus,
                "lockStatus"
            )
            .encodeNonNull(
                safeStatus,
                "safeStatus",
            )

    companion object : JSONInstantiator<DoorStatus> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): DoorStatus =
            DoorStatus(
                openStatus = jsonObject.anyOrNull("openStatus") { value ->
                    when (value) {
                        is Int -> OpenStatus::class.fromInt(value)
                            ?: throw JSONException("openStatus invalid")

                        !is JSONObject -> throw JSONException("openStatus invalid")
                        else -> OpenStatus::class.deserialize(value)
                    }
                },
                lockStatus = jsonObject.anyOrNull("lockStatus") { value ->
                    when (value) {
                        is Int -> LockStatus::class.fromInt(value)
                            ?: throw JSONException("lockStatus invalid")

                        !is JSONObject -> throw JSONException("lockStatus invalid")
                        else -> LockStatus::class.deserialize(value)
                    }
                },
                safeStatus = jsonObject.anyOrNull("safeStatus") { value ->
                    when (value) {
                        is Int -> SafeStatus::class.fromInt(value)
                            ?: throw JSONException("safeStatus invalid")

                        !is JSONObject -> throw JSONException("safeStatus invalid")
                        else -> SafeStatus::class.deserialize(value)
                    }
                }
            )

        fun create(
            openStatusField: Field?,
            lockStatusField: Field?,
            safeStatusField: Field?
        ): DoorStatus? {
            // Unlike instantiate, an integer that fromInt cannot map becomes null here instead of
            // raising an error. A missing Field, or one without optionalIntegerValue, also gives
            // null.
            val openStatus = openStatusField?.optionalIntegerValue?.let { OpenStatus::class.fromInt(it) }
            val lockStatus = lockStatusField?.optionalIntegerValue?.let { LockStatus::class.fromInt(it) }
            val safeStatus = safeStatusField?.optionalIntegerValue?.let { SafeStatus::class.fromInt(it) }

            // A DoorStatus is returned only if at least one of the three resolved. For example, if
            // only the safe-status field maps, the result is DoorStatus(null, null, that value);
            // if none resolve, the result is null.
            return if (openStatus == null && lockStatus == null && safeStatus == null) {
                null
            } else {
                DoorStatus(
                    openStatus = openStatus,
                    lockStatus = lockStatus,
                    safeStatus = safeStatus
                )
            }
        }

    }

    /**
     * Each entry carries its integer code through IntEnum.value, with codes running from 0 to 3.
     */
    enum class LockStatus(override val value: Int) : IntEnum {
        @Suppress("unused")
        NOT_SUPPORTED(0),
        INVALID(1),
        LOCKED(2),
        UNLOCKED(3),
    }

    /**
     * Uses the same 0 to 3 code layout as LockStatus, with SAFE and UNSAFE in place of LOCKED and
     * UNLOCKED.
     */
    enum class SafeStatus(override val value: Int) : IntEnum {
        @Suppress("unused")
        NOT_SUPPORTED(0),
        INVALID(1),
        SAFE(2),
        UNSAFE(3),

    }

}
