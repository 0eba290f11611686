package technology.cariad.cat.mbb.assistancecall

import java.io.Serializable
import technology.cariad.cat.mbb.exceptions.InvalidParametersException

/**
 * The carrier identifier
 */
data class CarrierIdentifier
@Throws(InvalidParametersException::class)
constructor(

    /**
     * The mobile country code (3 Digits)
     */
    private val mobileCountryCode: String,

    /**
     * The mobile network code (2-4 Digits)
     */
    private val mobileNetworkCode: String

) : Serializable {

    /**
     * Concatenates the mobile country code with the mobile network code
     */
    internal val operatorId: String
        get() = "$mobileCountryCode" + "_" + mobileNetworkCode

    // operatorId is MCC, "_", then MNC, for example "262" and "01" give "262_01" (6 characters).
    // The limit covers the underscore, so the two codes together may have at most 29 characters.
    // Digits and lengths per code are not checked.
    init {
        if (operatorId.length > 30) {
            throw InvalidParametersException("Length of mobileCountryCode and mobileNetworkCode are together longer then 29.")
        }
    }
}
