package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/** The answer to a logout; nothing reads its content. */
data class LogoutResponseEntity(
    @SerializedName("message")
    val message: String? = null
)
