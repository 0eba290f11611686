/*
 * Holds one entry of a VTS error response, read by Gson from the code, description, message and
 * timestamp keys.
 */
package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import com.google.gson.annotations.SerializedName

data class VTSError(
    @field:SerializedName("code")
    val code: String?,
    @field:SerializedName("description")
    val description: String?,
    @field:SerializedName("message")
    val message: String?,
    @field:SerializedName("timestamp")
    val timestamp: String?
)
