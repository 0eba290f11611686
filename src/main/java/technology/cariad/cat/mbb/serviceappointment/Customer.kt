/*
 * Models the customer of a service appointment and converts it between two JSON layouts. The
 * JSONObject constructor and toJSON use capitalized keys, with the contact fields laid flat beside
 * the name. The serialize method and the companion's instantiate use camelCase keys, with
 * salutation and contactInfo nested as their own objects. Each pair reads what its partner writes.
 * In both layouts the language travels as a hyphenated string that becomes a Locale.
 */
package technology.cariad.cat.mbb.serviceappointment

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class Customer(
    val salutation: Salutation? = null,
    val title: String? = null,
    val firstName: String,
    val middleName: String? = null,
    val lastName: String,
    val contactInfo: ContactInfo,
    val notifyOnNewAppointment: Boolean,
    val preferredLanguageLocale: Locale
) : JSONSerializable {

    /**
     * This runs after every constructor, including the JSON paths. A blank language string read
     * from JSON therefore fails here with IllegalArgumentException, not JSONException.
     */
    init {
        require(preferredLanguageLocale.language.isNotBlank()) {
            "locale has no language"
        }
    }

    data class Salutation(val value: String) : JSONSerializable {
        companion object : JSONInstantiator<Salutation> {
            val mr = Salutation("mr")
            val mrs = Salutation("mrs")

            override fun instantiate(jsonObject: JSONObject): Salutation {
                // This goes through getSalutation, so a prefixed known value such as otv.mr
                // becomes the shared mr instance.
                return jsonObject.string("value").getSalutation()
            }
        }

        override fun serialize(): JSONObject {
            return JSONObject().encode(value, "value")
        }
    }

    /**
     * Reads the capitalized layout written by toJSON. The whole object goes to
     * ContactInfo.fromJson, because toJSON writes the contact fields at top level rather than
     * nested.
     */
    constructor(jsonObject: JSONObject) : this (
        salutation = jsonObject.stringOrNull("Salutation")?.getSalutation(),
        title = jsonObject.stringOrNull("Title"),
        firstName = jsonObject.string("FirstName"),
        middleName = jsonObject.stringOrNull("MiddleName"),
        lastName = jsonObject.string("LastName"),
        contactInfo = ContactInfo.fromJson(jsonObject),
        notifyOnNewAppointment = jsonObject.boolean("NotifyFlag"),
        preferredLanguageLocale = jsonObject.string("PreferredLanguage").split("-").let { parts ->
            if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        }
    )

    /**
     * Absent optional fields are omitted through encodeNonNull instead of being written as null.
     * Phone, email and channel are flattened into this same object, so the JSON constructor can
     * find them there.
     */
    internal fun toJSON(): JSONObject {
        return JSONObject()
            .encodeNonNull(salutation?.value, "Salutation")
            .encodeNonNull(title, "Title")
            .encode(firstName, "FirstName")
            .encodeNonNull(middleName, "MiddleName")
            .encode(lastName, "LastName")
            .encodeNonNull(contactInfo.phoneNumber, "PhoneNumber")
            .encodeNonNull(contactInfo.email, "Email")
            .encode(contactInfo.channel.value, "ContactChannel")
            .encode(notifyOnNewAppointment, "NotifyFlag")
            .encode(localeString(), "PreferredLanguage")
    }

    /**
     * Salutation and contactInfo are encoded as nested objects rather than plain strings, which is
     * what instantiate expects to read back.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(salutation, "salutation")
            .encodeNonNull(title, "title")
            .encode(firstName, "firstName")
            .encodeNonNull(middleName, "middleName")
            .encode(lastName, "lastName")
            .encode(contactInfo, "contactInfo")
            .encode(notifyOnNewAppointment, "notifyOnNewAppointment")
            .encode(localeString(), "preferredLanguageLocale")
    }

    /**
     * This is the inverse of the hyphen split. A country is appended only when present, giving
     * de-DE, or just de when there is none.
     */
    private fun localeString(): String {
        return if (preferredLanguageLocale.country.isNotBlank()) {
            "${preferredLanguageLocale.language}-${preferredLanguageLocale.country}"
        } else {
            preferredLanguageLocale.language
        }
    }

    companion object : JSONInstantiator<Customer> {
        override fun instantiate(jsonObject: JSONObject): Customer {
            val salutation = jsonObject.getOrNull(Salutation, "salutation")
            val title = jsonObject.stringOrNull("title")
            val firstName = jsonObject.string("firstName")
            val middleName = jsonObject.stringOrNull("middleName")
            val lastName = jsonObject.string("lastName")
            val contactInfo = jsonObject.get(ContactInfo, "contactInfo")
            val notifyOnNewAppointment = jsonObject.boolean("notifyOnNewAppointment")
            // Only the first two hyphen-separated parts are used. For example, fr-CA gives
            // language fr and country CA, fr gives no country, and any third part is dropped.
            val preferredLanguageLocale = jsonObject.string("preferredLanguageLocale").split("-").let { parts ->
                if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
            }

            return Customer(
                salutation, title, firstName, middleName, lastName, contactInfo, notifyOnNewAppointment, preferredLanguageLocale
            )
        }

        /**
         * Only JSONException is caught, which logs a warning and returns null. Other exceptions,
         * such as a failure of the require in init, still propagate to the caller.
         */
        fun deserialize(serialized: JSONObject): Customer? {
            return try {
                instantiate(serialized)
            } catch (exception: JSONException) {
                Logger.w("mbbconnector", exception) {
                    "deserialize(): Unable to deserialize customer from $serialized."
                }
                null
            }
        }
    }
}

/**
 * A leading otv. is stripped before matching, so otv.mrs and mrs both yield the shared mrs. An
 * unknown value keeps the original text including the prefix, so otv.dr stays otv.dr.
 */
fun String.getSalutation(): Customer.Salutation {
    val value = if (startsWith("otv.")) replace(Regex("\\Aotv."), "") else this

    return when (value) {
        Customer.Salutation.mr.value -> Customer.Salutation.mr
        Customer.Salutation.mrs.value -> Customer.Salutation.mrs
        else -> Customer.Salutation(this)
    }
}
