/*
 * Holds one vehicle's BLE keys, secrets and beacon data, and converts them to and from JSON. The
 * byte array fields would compare by reference under the default equals, so equals, hashCode and
 * toString are written out by hand to compare and hash them by content and print them as hex.
 */
package technology.cariad.cat.bleident

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.extensions.base64ByteArray
import technology.cariad.cat.utility.extensions.base64ByteArrayOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeBase64
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

class BLEInformation(
    val vin: String,
    val publicKey: ByteArray?,
    val symmetricTransceiverSecret: ByteArray?,
    val symmetricTransceiverSecretInfotainment: ByteArray?,
    val infotainmentPublicKey: ByteArray?,
    val conModMobileDeviceSTS: ByteArray?,
    val infotainmentMobileDeviceSTS: ByteArray?,
    val beaconInformation: BeaconInformation,
    val revision: Int
) : JSONSerializable {

    /**
     * instantiate reads these same keys back, except that symmetricTransceiverSecret can also come
     * from a sharedTransceiverSecret key.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(vin, "vin")
            .encode(publicKey, "publicKey")
            .encode(symmetricTransceiverSecret, "symmetricTransceiverSecret")
            .encode(
                symmetricTransceiverSecretInfotainment,
                "symmetricTransceiverSecretInfotainment"
            )
            .encode(infotainmentPublicKey, "infotainmentPublicKey")
            .encode(conModMobileDeviceSTS, "conModMobileDeviceSTS")
            .encode(infotainmentMobileDeviceSTS, "infotainmentMobileDeviceSTS")
            .encode(beaconInformation, "beaconInformation")
            .encode(revision, "revision")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BLEInformation

        if (vin != other.vin) return false
        // contentEquals on nullable arrays treats two nulls as equal and a null against a non-null
        // array as different.
        if (!publicKey.contentEquals(other.publicKey)) return false
        if (!symmetricTransceiverSecret.contentEquals(other.symmetricTransceiverSecret)) return false
        if (!symmetricTransceiverSecretInfotainment.contentEquals(other.symmetricTransceiverSecretInfotainment)) return false
        if (!infotainmentPublicKey.contentEquals(other.infotainmentPublicKey)) return false
        if (!conModMobileDeviceSTS.contentEquals(other.conModMobileDeviceSTS)) return false
        if (!infotainmentMobileDeviceSTS.contentEquals(other.infotainmentMobileDeviceSTS)) return false
        if (beaconInformation != other.beaconInformation) return false
        if (revision != other.revision) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vin.hashCode()
        // Kept consistent with equals by hashing array contents. A null array hashes to 0 and an
        // empty one to 1, so the two also hash differently.
        result = 31 * result + publicKey.contentHashCode()
        result = 31 * result + symmetricTransceiverSecret.contentHashCode()
        result = 31 * result + symmetricTransceiverSecretInfotainment.contentHashCode()
        result = 31 * result + infotainmentPublicKey.contentHashCode()
        result = 31 * result + conModMobileDeviceSTS.contentHashCode()
        result = 31 * result + infotainmentMobileDeviceSTS.contentHashCode()
        result = 31 * result + beaconInformation.hashCode()
        result = 31 * result + revision
        return result
    }

    /**
     * Each byte array is shown as hex, and a null array prints as null.
     */
    override fun toString(): String {
        return "BLEInformation(" +
                "vin='$vin', " +
                "publicKey=${publicKey?.asHex()}, " +
                "symmetricTransceiverSecret=${symmetricTransceiverSecret?.asHex()}, " +
                "symmetricTransceiverSecretInfotainment=${symmetricTransceiverSecretInfotainment?.asHex()}, " +
                "infotainmentPublicKey=${infotainmentPublicKey?.asHex()}, " +
                "conModMobileDeviceSTS=${conModMobileDeviceSTS?.asHex()}, " +
                "infotainmentMobileDeviceSTS=${infotainmentMobileDeviceSTS?.asHex()}, " +
                "beaconInformation=$beaconInformation, " +
                "revision=$revision)"
    }

    companion object : JSONInstantiator<BLEInformation> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): BLEInformation {
            // Keys read with base64ByteArrayOrNull may be missing. vin, beaconInformation,
            // revision and, when no shared secret is present, symmetricTransceiverSecret use
            // readers without OrNull.
            return BLEInformation(
                vin = jsonObject.string("vin"),
                publicKey = jsonObject.base64ByteArrayOrNull("publicKey"),
                // "sharedTransceiverSecret" wins when present, otherwise "symmetricTransceiverSecret" is required
                symmetricTransceiverSecret = jsonObject.base64ByteArrayOrNull("sharedTransceiverSecret")
                    ?: jsonObject.base64ByteArray("symmetricTransceiverSecret"),
                symmetricTransceiverSecretInfotainment = jsonObject.base64ByteArrayOrNull("symmetricTransceiverSecretInfotainment"),
                infotainmentPublicKey = jsonObject.base64ByteArrayOrNull("infotainmentPublicKey"),
                conModMobileDeviceSTS = jsonObject.base64ByteArrayOrNull("conModMobileDeviceSTS"),
                infotainmentMobileDeviceSTS = jsonObject.base64ByteArrayOrNull("infotainmentMobileDeviceSTS"),
                beaconInformation = jsonObject.get(BeaconInformation, "beaconInformation"),
                revision = jsonObject.int("revision")
            )
        }
    }
}
