package qualaza.lamborghini.core.data.localdata

import com.google.gson.annotations.SerializedName

/** A state as the raw us_states and canada_states files list it. */
data class StateDTO(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
)
