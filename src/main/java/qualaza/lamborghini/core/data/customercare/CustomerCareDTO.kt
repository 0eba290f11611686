/*
 * Gson shape of one customer care JSON entry; every field is nullable, so missing keys decode as
 * null.
 */
package qualaza.lamborghini.core.data.customercare

import com.google.gson.annotations.SerializedName

data class CustomerCareDTO(
    @SerializedName("country_title") val countryTitle: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("timetables") val timetables: List<TimetableDTO>?,
)
