package technology.cariad.cat.mbb.twitter

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Holds whether the Twitter token has been validated by twitter
 *
 * @property[twitterCredentialsValid] flag, indicating whether the Twitter credentials are valid
 */
data class TwitterReport (
    val twitterCredentialsValid: Boolean
) : JSONSerializable {

    /**
     * Reads the same "twitterCredentialsValid" key that serialize writes, so a report survives a
     * round trip.
     */
    companion object Deserializer: JSONInstantiator<TwitterReport> {
        override fun instantiate(jsonObject: JSONObject): TwitterReport {
            return TwitterReport(
                jsonObject.boolean("twitterCredentialsValid")
            )
        }
    }

    override fun serialize(): JSONObject {
        return JSONObject().encode(twitterCredentialsValid, "twitterCredentialsValid")
    }
}
