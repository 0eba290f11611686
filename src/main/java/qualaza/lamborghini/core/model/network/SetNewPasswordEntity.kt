/*
 * Holds an old and a new password, both nullable and private, which Gson serializes under keys
 * matching their names.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class SetNewPasswordEntity(
    @SerializedName("oldPassword")
    private var oldPassword: String? = null,

    @SerializedName("newPassword")
    private val newPassword: String? = null,
)
