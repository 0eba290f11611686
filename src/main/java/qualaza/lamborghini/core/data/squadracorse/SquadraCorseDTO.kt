/*
 * Gson-deserialised entry holding a title and its list of email entries, both possibly null.
 */
package qualaza.lamborghini.core.data.squadracorse

import com.google.gson.annotations.SerializedName

data class SquadraCorseDTO (
    @SerializedName("email") val email: List<EmailDTO>?,
    @SerializedName("title") val title: String?
)
