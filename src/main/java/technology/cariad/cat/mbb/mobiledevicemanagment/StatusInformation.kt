/*
 * Holds the status information of one secure element and converts it to and from JSON. The secure
 * element stays private, and only its id and type are exposed; the three status parts are
 * optional. serialize always writes secureElement but writes each status only when it is not null.
 * instantiate reads the same four keys, using get for the secure element and getOrNull for the
 * statuses.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class StatusInformation(
    private val secureElement: SecureElement,
    val eligibilityStatus: EligibilityStatus?,
    val cardletInstallationStatus: CardletInstallationStatus?,
    val cardletPersonalizationStatus: CardletPersonalizationStatus?,
) : JSONSerializable {

    /**
     * Delegates to the wrapped secure element, so the id always matches the one that is
     * serialized.
     */
    val secureElementId: String
        get() = secureElement.id

    val secureElementType: SecureElementType
        get() = secureElement.type

    override fun serialize(): JSONObject {
        // Null statuses are left out of the object instead of being written under their keys.
        return JSONObject().encode(
            secureElement, "secureElement"
        ).encodeNonNull(
            eligibilityStatus, "eligibilityStatus"
        ).encodeNonNull(
            cardletInstallationStatus, "cardletInstallationStatus"
        ).encodeNonNull(
            cardletPersonalizationStatus, "cardletPersonalizationStatus"
        )
    }

    companion object : JSONInstantiator<StatusInformation> {

        /**
         * Uses the same keys that serialize writes, so its output can be read back here.
         */
        override fun instantiate(jsonObject: JSONObject) = StatusInformation(
            jsonObject.get(SecureElement, "secureElement"),
            jsonObject.getOrNull(EligibilityStatus, "eligibilityStatus"),
            jsonObject.getOrNull(CardletInstallationStatus, "cardletInstallationStatus"),
            jsonObject.getOrNull(CardletPersonalizationStatus, "cardletPersonalizationStatus"),
        )

    }

}
