package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import com.google.gson.annotations.SerializedName

/**
 * class -> encrypted VTS configuration XML.
 */
data class EncryptedConfiguration(
    @SerializedName("encryptedString")
    val encryptedConfiguration: String
)
