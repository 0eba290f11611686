package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/** The body of a login: the channel (see LoginChannelType), the credentials or a reset token. */
data class Login(
    @SerializedName("loginType")
    val loginType: String,
    @SerializedName("msisdnPrefix")
    val msisdnPrefix: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("localCar")
    val localCar: String? = null
)
