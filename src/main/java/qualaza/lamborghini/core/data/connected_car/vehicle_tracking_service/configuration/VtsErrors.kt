/*
 * Gson model for the error list in a VTS error body, read from its error array.
 */
package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import com.google.gson.annotations.SerializedName

data class VtsErrors(
    @field:SerializedName("error")
    val error: List<VTSError>?
)
