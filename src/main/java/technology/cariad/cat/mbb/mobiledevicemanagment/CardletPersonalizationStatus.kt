/*
 * Records whether a cardlet was personalized and an optional failure reason code. The JSONObject
 * constructor reads "cardletPersonalized", while serialize and instantiate use "personalized", so
 * stored objects round-trip. Both decoding paths turn the raw reason string into a FailureReason
 * through getFailureReason. One known code has a named constant, and any other code is kept as it
 * arrives.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class CardletPersonalizationStatus(
    val personalized: Boolean,
    val failureReason: FailureReason?
) : JSONSerializable {

    /**
     * As a data class, two reasons are equal when their rawValue strings match.
     */
    data class FailureReason(val rawValue: String) {
        companion object {
            val cardletInstallationNeedToBeRestartet = FailureReason("5025")
        }
    }

    constructor(jsonObject: JSONObject) : this(
        personalized = jsonObject.boolean("cardletPersonalized"),
        failureReason = jsonObject.stringOrNull("failureReason")?.getFailureReason()
    )

    /**
     * Only the raw code is written, and instantiate rebuilds the FailureReason from it.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(personalized, "personalized")
            .encodeNonNull(failureReason?.rawValue, "failureReason")

    companion object : JSONInstantiator<CardletPersonalizationStatus> {
        override fun instantiate(jsonObject: JSONObject) = CardletPersonalizationStatus(
            personalized = jsonObject.boolean("personalized"),
            failureReason = jsonObject.stringOrNull("failureReason")?.getFailureReason()
        )

        // Returns the shared constant when the string equals its rawValue, and otherwise a new
        // FailureReason wrapping the string. Because equality compares rawValue, both results
        // compare equal to the constant for that code.
        internal fun String.getFailureReason() =
            when {
                this == FailureReason.cardletInstallationNeedToBeRestartet.rawValue ->
                    FailureReason.cardletInstallationNeedToBeRestartet

                else -> FailureReason(this)
            }
    }
}
