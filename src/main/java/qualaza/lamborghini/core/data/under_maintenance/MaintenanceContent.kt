/*
 * Nullable text and image fields for the maintenance screen, readable by both Gson and
 * kotlinx.serialization.
 */
package qualaza.lamborghini.core.data.under_maintenance

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Any field may be absent; the mapper fills in defaults.
 */
@Serializable
data class MaintenanceContent(
    @SerializedName("title")
    val title: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("buttonTitle")
    val buttonTitle: String?
)
