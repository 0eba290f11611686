package technology.cariad.cat.mbb.serviceappointment

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * The contact data for a user's dealer appointment.
 */
public sealed class ContactInfo : JSONSerializable {

    /**
     * Enumeration of possible contact channels.
     */
    enum class Channel(override val value: String) : StringEnum {
        /**
         * Each value is the string form of the channel that the JSON channel fields are matched
         * against.
         */
        PHONE("phone"),
        EMAIL("email")
    }

    /**
     * The channel the user chose for contacting them.
     */
    public abstract val channel: Channel

    /**
     * The email of the user.
     */
    internal abstract val email: String?

    /**
     * The phone number of the user.
     */
    internal abstract val phoneNumber: String?

    public companion object : JSONInstantiator<ContactInfo> {
        /**
         * Instantiate a contact info from serialized data.
         */
        override fun instantiate(jsonObject: JSONObject): ContactInfo = when (jsonObject.get("channel") { Channel::class.deserialize(it) }) {
            // The "channel" key written by serialize picks the subtype. That subtype then reads
            // its own fields from the same object.
            Channel.PHONE -> Phone.instantiate(jsonObject)
            Channel.EMAIL -> Email.instantiate(jsonObject)
        }

        /**
         * Deserialize from the data created in [JSONSerializable.serialize].
         */
        public fun deserialize(serialized: JSONObject): ContactInfo? {
            // Only a JSONException is turned into null with a warning. Other exceptions from
            // instantiate propagate to the caller.
            return try {
                instantiate(serialized)
            } catch (exception: JSONException) {
                Logger.w("mbbconnector", exception) {
                    "deserialize(): Unable to deserialize contact info from $serialized."
                }

                return null
            }
        }

        // Reads the backend shape with PascalCase keys. The value for the chosen channel is read
        // with string and the other with stringOrNull, so only the unchosen one may be absent.
        internal fun fromJson(jsonObject: JSONObject): ContactInfo {
            return when (jsonObject.stringEnum<Channel>("ContactChannel")) {
                Channel.PHONE -> Phone(
                    phoneNumber = jsonObject.string("PhoneNumber"),
                    email = jsonObject.stringOrNull("Email")
                )
                Channel.EMAIL -> Email(
                    email = jsonObject.string("Email"),
                    phoneNumber = jsonObject.stringOrNull("PhoneNumber")
                )
            }
        }
    }

    /**
     * Serialize the contact info.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(channel, "channel")

    /**
     * The user wants to be contacted by email.
     */
    public data class Email(
        public override val email: String,
        public override val phoneNumber: String? = null
    ) : ContactInfo() {

        /**
         * The user wants to be contacted by email.
         */
        override val channel: Channel = Channel.EMAIL

        // Reads the serialized shape: "email" is required and "phoneNumber" is optional. The
        // "channel" key is not checked here.
        public companion object : JSONInstantiator<Email> {
            /**
             * Instantiate an email contact info from serialized data.
             */
            override fun instantiate(jsonObject: JSONObject) = Email(
                email = jsonObject.string("email"),
                phoneNumber = jsonObject.stringOrNull("phoneNumber")
            )
        }

        /**
         * Serializes the instance.
         */
        override fun serialize(): JSONObject = super.serialize()
            .encode(email, "email")
            .encodeNonNull(phoneNumber, "phoneNumber")
    }

    /**
     * The user wants to be contacted by phone.
     */
    public data class Phone(
        public override val phoneNumber: String,
        public override val email: String? = null
    ) : ContactInfo() {

        /**
         * The user wants to be contacted by phone.
         */
        override val channel: Channel = Channel.PHONE

        /**
         * Reads the serialized shape: "phoneNumber" is required and "email" is optional. The
         * "channel" key is not checked here.
         */
        public companion object : JSONInstantiator<Phone> {
            /**
             * Instantiate a phone contact info from serialized data.
             */
            override fun instantiate(jsonObject: JSONObject) = Phone(
                phoneNumber = jsonObject.string("phoneNumber"),
                email = jsonObject.stringOrNull("email")
            )
        }

        /**
         * Serializes the instance.
         */
        override fun serialize(): JSONObject = super.serialize()
            .encode(phoneNumber, "phoneNumber")
            .encodeNonNull(email, "email")
    }
}
