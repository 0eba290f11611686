/*
 * Holds the vehicle identification data that the BLE requests parse from JSON server responses.
 * Info is a short per-vehicle summary. Data carries a beacon description plus up to six optional
 * base64-decoded keys and secrets. In the shown requests, Info values are built from the
 * fetch-list reply and a Data from the per-VIN load reply. Data writes its own equals, hashCode
 * and toString so that its byte arrays are compared, hashed and printed by content.
 */
package technology.cariad.cat.bleident

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.extensions.base64ByteArrayOrNull
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string

/**
 * The keys and information used to identify the vehicle for BLE based access systems.
 */
interface DDA {

    /**
     * As a data class, Info gets equality and hashing from its three properties. Its JSON
     * constructor maps the key existsAgreement to agreementExists, while vin and ddaDataRevisionNr
     * keep their key names.
     */
    data class Info(val vin: String, val agreementExists: Boolean, val ddaDataRevisionNr: Int) {
        constructor(jsonObject: JSONObject) : this(
            jsonObject.string("vin"),
            jsonObject.boolean("existsAgreement"),
            jsonObject.int("ddaDataRevisionNr")
        )
    }

    /**
     * Data is not a data class because generated equality on ByteArray properties compares array
     * references, so two Data parsed from the same JSON would differ. The overrides below compare
     * contents instead.
     */
    class Data(
        val beaconInformation: BeaconInformation,
        val conModMobileDeviceSTS: ByteArray?,
        val infotainmentMobileDeviceSTS: ByteArray?,
        val infotainmentPublicKey: ByteArray?,
        val publicKey: ByteArray?,
        val symmetricTransceiverSecret: ByteArray?,
        val symmetricTransceiverSecretInfotainment: ByteArray?
    ) {
        /**
         * The JSON key ddaPublicKey fills publicKey, and the value under bleUuid is handed to
         * BeaconInformation. Every other byte field shares its key name. Because
         * base64ByteArrayOrNull returns a nullable array, any of the six arrays may be null.
         */
        constructor(
            jsonObject: JSONObject
        ) : this(
            jsonObject.get("bleUuid") { it -> BeaconInformation(it) },
            jsonObject.base64ByteArrayOrNull("conModMobileDeviceSTS"),
            jsonObject.base64ByteArrayOrNull("infotainmentMobileDeviceSTS"),
            jsonObject.base64ByteArrayOrNull("infotainmentPublicKey"),
            jsonObject.base64ByteArrayOrNull("ddaPublicKey"),
            jsonObject.base64ByteArrayOrNull("symmetricTransceiverSecret"),
            jsonObject.base64ByteArrayOrNull("symmetricTransceiverSecretInfotainment")
        )

        /**
         * Two instances are equal when each byte field is either null on both sides or has equal
         * content on both, and their beaconInformation values are equal. The first mismatch
         * returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check guarantees that the cast below succeeds. A null other has a null
            // class here, so it returns false.
            if (javaClass != other?.javaClass) return false

            other as Data

            // A field that is null on exactly one side makes the two unequal. Contents are
            // compared only when both sides are non-null, and the same pattern repeats for each
            // array.
            if (symmetricTransceiverSecret != null) {
                if (other.symmetricTransceiverSecret == null) return false
                if (!symmetricTransceiverSecret.contentEquals(other.symmetricTransceiverSecret)) return false
            } else if (other.symmetricTransceiverSecret != null) return false
            if (publicKey != null) {
                if (other.publicKey == null) return false
                if (!publicKey.contentEquals(other.publicKey)) return false
            } else if (other.publicKey != null) return false
            if (conModMobileDeviceSTS != null) {
                if (other.conModMobileDeviceSTS == null) return false
                if (!conModMobileDeviceSTS.contentEquals(other.conModMobileDeviceSTS)) return false
            } else if (other.conModMobileDeviceSTS != null) return false
            if (infotainmentMobileDeviceSTS != null) {
                if (other.infotainmentMobileDeviceSTS == null) return false
                if (!infotainmentMobileDeviceSTS.contentEquals(other.infotainmentMobileDeviceSTS)) return false
            } else if (other.infotainmentMobileDeviceSTS != null) return false
            if (infotainmentPublicKey != null) {
                if (other.infotainmentPublicKey == null) return false
                if (!infotainmentPublicKey.contentEquals(other.infotainmentPublicKey)) return false
            } else if (other.infotainmentPublicKey != null) return false
            if (symmetricTransceiverSecretInfotainment != null) {
                if (other.symmetricTransceiverSecretInfotainment == null) return false
                if (!symmetricTransceiverSecretInfotainment.contentEquals(other.symmetricTransceiverSecretInfotainment)) return false
            } else if (other.symmetricTransceiverSecretInfotainment != null) return false
            if (beaconInformation != other.beaconInformation) return false

            return true
        }

        /**
         * hashCode mirrors equals: it uses the same seven fields, hashes arrays by content, counts
         * null as 0 and combines the parts by multiplying by 31, so equal instances hash alike.
         * With all six arrays null, every step yields 0 and the result is just
         * beaconInformation.hashCode().
         */
        override fun hashCode(): Int {
            var result = symmetricTransceiverSecret?.contentHashCode() ?: 0
            result = 31 * result + (publicKey?.contentHashCode() ?: 0)
            result = 31 * result + (conModMobileDeviceSTS?.contentHashCode() ?: 0)
            result = 31 * result + (infotainmentMobileDeviceSTS?.contentHashCode() ?: 0)
            result = 31 * result + (infotainmentPublicKey?.contentHashCode() ?: 0)
            result = 31 * result + (symmetricTransceiverSecretInfotainment?.contentHashCode() ?: 0)
            result = 31 * result + beaconInformation.hashCode()
            return result
        }

        /**
         * Each byte field is printed as hex through asHex. A null field renders as null through
         * the string template, and symmetricTransceiverSecret is labelled sts.
         */
        override fun toString(): String {

            val symmetricTransceiverSecretHex = symmetricTransceiverSecret?.asHex()
            val publicKeyHex = publicKey?.asHex()
            val conModMobileDeviceSTSHex = conModMobileDeviceSTS?.asHex()
            val infotainmentMobileDeviceSTSHex = infotainmentMobileDeviceSTS?.asHex()
            val infotainmentPublicKeyHex = infotainmentPublicKey?.asHex()
            val symmetricTransceiverSecretInfotainmentHex = symmetricTransceiverSecretInfotainment?.asHex()

            return  "Data(sts=$symmetricTransceiverSecretHex, " +
                    "publicKey=$publicKeyHex, " +
                    "beaconInformation=$beaconInformation, " +
                    "conModMobileDeviceSTS=$conModMobileDeviceSTSHex, " +
                    "infotainmentMobileDeviceSTS=$infotainmentMobileDeviceSTSHex, " +
                    "infotainmentPublicKey=$infotainmentPublicKeyHex, " +
                    "symmetricTransceiverSecretInfotainment=$symmetricTransceiverSecretInfotainmentHex)"
        }
    }
}
