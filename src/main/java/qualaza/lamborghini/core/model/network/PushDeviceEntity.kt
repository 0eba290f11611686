/*
 * Holds a platform, device token, device id and debug flag that Gson serializes under keys
 * matching each property name.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class PushDeviceEntity(
    @SerializedName("platform")
    val platform: String,

    @SerializedName("deviceToken")
    val deviceToken: String,

    @SerializedName("deviceId")
    val deviceId: String,

    @SerializedName("debug")
    val debug: Boolean
)
