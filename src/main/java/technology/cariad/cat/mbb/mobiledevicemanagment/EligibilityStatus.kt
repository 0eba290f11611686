/*
 * Holds an eligibility status and an optional failure reason, with two ways in from JSON and one
 * way out. The internal constructor reads the status from the eligibilityStatus key. instantiate
 * reads the status key that serialize writes, so serialize and instantiate round-trip. Both paths
 * turn a failure reason string into a FailureReason through getFailureReason.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class EligibilityStatus(
    val status: Status,
    val failureReason: FailureReason?
) : JSONSerializable {

    enum class Status(
        override val value: String
    ) : StringEnum {
        ELIGIBLE("ELIGIBLE"),
        NOT_ELIGIBLE("NOT_ELIGIBLE"),
        NOT_CHECKED("NOT_CHECKED")
    }

    /**
     * Wraps the reason code as received: unknown codes are kept rather than rejected, and equality
     * compares rawValue only.
     */
    data class FailureReason(
        val rawValue: String
    ) {
        companion object {
            val iccidMsisdnDontMatchOrMnoNotSupported = FailureReason("31")
        }
    }

    internal constructor(
        jsonObject: JSONObject
    ) : this(
        status = jsonObject.stringEnum(Status::class, "eligibilityStatus"),
        failureReason = jsonObject.stringOrNull("failureReason")?.getFailureReason()
    )

    override fun serialize(): JSONObject {
        var json = JSONObject().encode(status, "status")
        json = json.encodeNonNull(failureReason?.rawValue, "failureReason")
        return json
    }

    companion object : JSONInstantiator<EligibilityStatus> {
        override fun instantiate(
            jsonObject: JSONObject
        ): EligibilityStatus {
            return EligibilityStatus(
                status = jsonObject.any("status") {
                    when (it) {
                        is String -> Status::class.fromString(it) ?: throw JSONException("status invalid")
                        is JSONObject -> Status::class.deserialize(it)
                        else -> throw JSONException("status invalid")
                    }
                },
                failureReason = jsonObject.stringOrNull("failureReason")?.getFailureReason()
            )
        }

        /**
         * Returns the shared companion instance when the string equals its rawValue, and a new
         * FailureReason otherwise. Both compare equal by rawValue, so the choice affects identity
         * only.
         */
        internal fun String.getFailureReason() : FailureReason {
            return if(this == EligibilityStatus.FailureReason.iccidMsisdnDontMatchOrMnoNotSupported.rawValue) {
                EligibilityStatus.FailureReason.iccidMsisdnDontMatchOrMnoNotSupported
            } else {
                 FailureReason(this)
            }
        }
    }
}
