/*
 * Gson request body carrying one required license plate, set only through the constructor.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

data class OwnershipLicensePlateEntity(
    @SerializedName("licensePlate")
    private val licensePlate: String
)
