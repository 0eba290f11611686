/*
 * Holds a mutable, nullable userId and ccCode that Gson maps through its SerializedName keys and
 * kotlinx.serialization maps by property name.
 */
package com.dorrabex.qualaza.garage.data.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class VirtualCarLoadEntity(
    @SerializedName("userId") var userId: String?,
    @SerializedName("ccCode") var ccCode: String?
)
