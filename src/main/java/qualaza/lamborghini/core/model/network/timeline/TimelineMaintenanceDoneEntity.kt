/*
 * Gson-mapped maintenance entry holding a date, dealer, mileage, otherDealer flag and the vehicle
 * vin, all declared non-null.
 */
package qualaza.lamborghini.core.model.network.timeline

import com.google.gson.annotations.SerializedName

data class TimelineMaintenanceDoneEntity(
    @SerializedName("date")
    val date: String,
    @SerializedName("dealer")
    val dealer: String,
    @SerializedName("mileage")
    val mileage: Int,
    @SerializedName("otherDealer")
    val otherDealer: Boolean,
    @SerializedName("vin")
    val vin: String
)
