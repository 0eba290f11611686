/*
 * Models a contact with optional names and their phonetic forms, organisation, position, phone
 * entries and message data. Like its nested types, it has two JSON layouts. The JSONObject
 * constructor reads the body layout and toJsonBody writes it. serialize writes the stored layout
 * and instantiate and deserialize read it. Each path hands off to the matching path of PhoneData
 * and MessageData, so the nested key spellings ("URL" or "url", "phoneType" or "phoneTypeMask")
 * follow whichever layout is used.
 */
package technology.cariad.cat.mbb.destinationimport

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class POIContact(
    val firstName: String?,
    val firstNamePhonetics: String?,
    val lastName: String?,
    val lastNamePhonetics: String?,
    val organisationName: String?,
    val position: String?,
    val phoneData: List<PhoneData>?,
    val messageData: MessageData?
) : JSONSerializable {

    /**
     * Reads the body layout: each phoneData element and the messageData object go through the
     * JSONObject constructors of PhoneData and MessageData, and any null entries that listOrNull
     * yields are dropped from the list.
     */
    constructor(jsonObject: JSONObject) : this(
        firstName = jsonObject.stringOrNull("firstName"),
        firstNamePhonetics = jsonObject.stringOrNull("firstNamePhonetics"),
        lastName = jsonObject.stringOrNull("lastName"),
        lastNamePhonetics = jsonObject.stringOrNull("lastNamePhonetics"),
        organisationName = jsonObject.stringOrNull("organisationName"),
        position = jsonObject.stringOrNull("position"),
        jsonObject.listOrNull("phoneData") {
            PhoneData(it)
        }?.filterNotNull(),
        jsonObject.getOrNull("messageData") {
            MessageData(it)
        }
    )

    /**
     * Hands phoneData and messageData to encodeNonNull as they are, unlike toJsonBody, which first
     * converts each one to its body form.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(firstName, "firstName")
            .encodeNonNull(firstNamePhonetics, "firstNamePhonetics")
            .encodeNonNull(lastName, "lastName")
            .encodeNonNull(lastNamePhonetics, "lastNamePhonetics")
            .encodeNonNull(organisationName, "organisationName")
            .encodeNonNull(position, "position")
            .encodeNonNull(phoneData, "phoneData")
            .encodeNonNull(messageData, "messageData")
    }

    /**
     * Converts each nested value to its body form before encoding, so a phone entry carries
     * "phoneType" as a string and the message data carries its URL under "URL".
     */
    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encodeNonNull(firstName, "firstName")
            .encodeNonNull(firstNamePhonetics, "firstNamePhonetics")
            .encodeNonNull(lastName, "lastName")
            .encodeNonNull(lastNamePhonetics, "lastNamePhonetics")
            .encodeNonNull(organisationName, "organisationName")
            .encodeNonNull(position, "position")
            .encodeNonNull(
                phoneData?.map { it.toJsonBody() },
                "phoneData"
            )
            .encodeNonNull(messageData?.toJsonBody(), "messageData")
    }

    companion object : JSONInstantiator<POIContact> {

        /**
         * Reads the stored layout by passing the PhoneData and MessageData companions to
         * listOrNull and getOrNull, so nested entries go through their own instantiate paths; null
         * list entries are filtered out, as in the constructor.
         */
        override fun instantiate(jsonObject: JSONObject): POIContact {
            return POIContact(
                firstName = jsonObject.stringOrNull("firstName"),
                firstNamePhonetics = jsonObject.stringOrNull("firstNamePhonetics"),
                lastName = jsonObject.stringOrNull("lastName"),
                lastNamePhonetics = jsonObject.stringOrNull("lastNamePhonetics"),
                organisationName = jsonObject.stringOrNull("organisationName"),
                position = jsonObject.stringOrNull("position"),
                phoneData = jsonObject.listOrNull(PhoneData, "phoneData")
                    ?.filterNotNull(),
                messageData = jsonObject.getOrNull(MessageData, "messageData")
            )
        }

        /**
         * Catches only JSONException; the error is logged and null is returned, the same result as
         * a null input.
         */
        fun deserialize(serialized: JSONObject?): POIContact? {
            var contact: POIContact? = null

            if (serialized != null) {
                try {
                    contact = POIContact.instantiate(serialized)
                } catch (e: JSONException) {
                    Logger.w(tag = "mbbconnector", e) {
                        "deserialize(): Unable to deserialize POI contact from ${serialized}."
                    }
                }
            }

            return contact
        }
    }
}
