/*
 * Gson-deserialised email entry; either field is null when absent from the JSON.
 */
package qualaza.lamborghini.core.data.squadracorse

import com.google.gson.annotations.SerializedName

data class EmailDTO(
    @SerializedName("email") val email: String?,
    @SerializedName("name") val name: String?
)
