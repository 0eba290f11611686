/*
 * Gson-mapped update requirements holding, per platform, a force-update flag plus minimum app and
 * SDK versions kept as strings.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * All six fields are non-nullable and have no defaults.
 */
data class ForceUpdateEntity(
    @SerializedName("forceUpdateAndroid") val forceUpdateAndroid: Boolean,
    @SerializedName("forceUpdateIos") val forceUpdateIos: Boolean,
    @SerializedName("minAndroidAppVersion") val minAndroidAppVersion: String,
    @SerializedName("minAndroidSdk") val minAndroidSdk: String,
    @SerializedName("minIosAppVersion") val minIosAppVersion: String,
    @SerializedName("minIosSdk") val minIosSdk: String
)
