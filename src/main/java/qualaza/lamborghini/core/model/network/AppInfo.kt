/*
 * Bundles device, platform and version strings into one Gson-mapped object; all four are non-null
 * in Kotlin.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("device")
    val device: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("systemVersion")
    val systemVersion: String,
    @SerializedName("appVersion")
    val appVersion: String
)
