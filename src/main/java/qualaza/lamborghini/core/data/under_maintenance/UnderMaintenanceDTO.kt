/*
 * Top-level payload pairing a nullable maintenance flag with its nullable content; both
 * serializers use the same key names.
 */
package qualaza.lamborghini.core.data.under_maintenance

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UnderMaintenanceDTO(
    @SerializedName("underMaintenance")
    val underMaintenance: Boolean?,
    @SerializedName("maintenanceContent")
    val maintenanceContent: MaintenanceContent?
)
