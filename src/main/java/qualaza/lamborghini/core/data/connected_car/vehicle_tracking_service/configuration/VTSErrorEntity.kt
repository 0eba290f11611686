/*
 * Gson root of a VTS error body, holding the VtsErrors object under the vtsError key.
 */
package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import com.google.gson.annotations.SerializedName

data class VTSErrorEntity(
    @field:SerializedName("vtsError")
    val vtsError: VtsErrors?
)
