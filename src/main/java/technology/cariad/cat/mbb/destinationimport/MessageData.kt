/*
 * Holds an optional email and URL and maps them to and from two JSON layouts that differ only in
 * the URL key. serialize and the companion's instantiate and deserialize use "url", so their
 * output reads back through deserialize. The JSONObject constructor and toJsonBody use "URL", so
 * they pair with each other. If the pairs are mixed, the URL is read from a key the writer did not
 * use.
 */
package technology.cariad.cat.mbb.destinationimport

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class MessageData(
    val email: String?,
    val url: String?
) : JSONSerializable {

    constructor(jsonObject: JSONObject) : this(
        email = jsonObject.stringOrNull("email"),
        url = jsonObject.stringOrNull("URL")
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(email, "email")
            .encodeNonNull(url, "url")
    }

    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encodeNonNull(email, "email")
            .encodeNonNull(url, "URL")
    }

    companion object : JSONInstantiator<MessageData> {
        override fun instantiate(jsonObject: JSONObject): MessageData {
            return MessageData(
                email = jsonObject.stringOrNull("email"),
                url = jsonObject.stringOrNull("url")
            )
        }

        /**
         * Returns null in two cases: when serialized is null, and when instantiate throws
         * JSONException. The exception is logged as a warning and not rethrown.
         */
        fun deserialize(serialized: JSONObject?): MessageData? {
            var messageData: MessageData? = null

            if (serialized != null) {
                try {
                    messageData = MessageData.instantiate(serialized)
                } catch (e: JSONException) {
                    Logger.w(tag = "mbbconnector", e) {
                        "deserialize(): Unable to deserialize message data from ${serialized}."
                    }
                }
            }

            return messageData
        }
    }
}
