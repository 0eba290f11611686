/*
 * Gson request body for creating an ownership from a VIN, document and start date; every field may
 * stay null.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

data class CreateOwnershipEntity(

    @SerializedName("vin")
    private val vin: String? = null,

    @SerializedName("ownershipDocument")
    private val ownershipDocument: String? = null,

    @SerializedName("ownershipStartDate")
    private val ownershipStartDate: String? = null

)
