/*
 * Holds one phone number with a numeric phone type and converts it to and from two JSON layouts.
 * The body layout (JSONObject constructor, toJsonBody) uses the key "phoneType", while the stored
 * layout (serialize, instantiate and deserialize) uses "phoneTypeMask". Both carry the same
 * integer, which the phoneType property maps back to a PhoneType entry.
 */
package technology.cariad.cat.mbb.destinationimport

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class PhoneData(
    val phoneNumber: String?,
    val phoneTypeMask: Int?
) : JSONSerializable {

    /**
     * Stores the enum's integer, so passing MOBILE gives phoneTypeMask 64 and passing null gives
     * null.
     */
    constructor(
        phoneNumber: String?,
        phoneType: PhoneType?
    ) : this(
        phoneNumber = phoneNumber,
        phoneTypeMask = phoneType?.value
    )

    /**
     * Computed on each access by passing phoneTypeMask to fromInt; a null mask yields null without
     * calling fromInt.
     */
    val phoneType: PhoneType?
        get() {
            return phoneTypeMask?.let {
                PhoneType::class.fromInt(it)
            }
        }

    constructor(jsonObject: JSONObject) : this(
        phoneNumber = jsonObject.stringOrNull("phoneNumber"),
        phoneTypeMask = jsonObject.intOrNull("phoneType")
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(phoneNumber, "phoneNumber")
            .encodeNonNull(phoneTypeMask, "phoneTypeMask")
    }

    /**
     * Writes the integer as a string, so a mask of 64 becomes "phoneType": "64", whereas serialize
     * writes the bare number under "phoneTypeMask".
     */
    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encodeNonNull(phoneNumber, "phoneNumber")
            .encodeNonNull(phoneTypeMask?.toString(), "phoneType")
    }

    companion object : JSONInstantiator<PhoneData> {
        override fun instantiate(jsonObject: JSONObject): PhoneData {
            return PhoneData(
                phoneNumber = jsonObject.stringOrNull("phoneNumber"),
                phoneTypeMask = jsonObject.intOrNull("phoneTypeMask")
            )
        }

        fun deserialize(serialized: JSONObject?): PhoneData? {
            var messageData: PhoneData? = null

            if (serialized != null) {
                try {
                    messageData =
                        PhoneData.instantiate(
                            serialized
                        )
                } catch (e: JSONException) {
                    Logger.w(tag = "mbbconnector", e) {
                        "deserialize(): Unable to deserialize message data from ${serialized}."
                    }
                }
            }

            return messageData
        }
    }

    /**
     * Apart from UNKNOWN at 0, each value is a distinct single bit starting at 1 shl 1, so
     * BUSINESS is 2, PRIVATE is 4 and VIDEO_PHONE is 4096, and bit 0 is never used.
     */
    enum class PhoneType(override val value: Int) : IntEnum {
        UNKNOWN(0),
        BUSINESS(1 shl 1),
        PRIVATE(1 shl 2),
        VOICE(1 shl 3),
        FAX(1 shl 4),
        MESSAGING(1 shl 5),
        MOBILE(1 shl 6),
        PAGER(1 shl 7),
        BULLETIN(1 shl 8),
        MODEM(1 shl 9),
        CAR_PHONE(1 shl 10),
        ISDN_PHONE(1 shl 11),
        VIDEO_PHONE(1 shl 12)
    }
}
