package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import com.google.gson.annotations.SerializedName

/**
 * class -> decrypted VTS configuration XML.
 */
data class DecryptedConfiguration(
    @SerializedName("decryptedString")
    val decryptedConfiguration: String
)
