/*
 * Gson shape of one day and its hours; either may be null.
 */
package qualaza.lamborghini.core.data.customercare

import com.google.gson.annotations.SerializedName

data class TimetableDTO(
    @SerializedName("day") val day: String?,
    @SerializedName("hours") val hours: String?,
)
