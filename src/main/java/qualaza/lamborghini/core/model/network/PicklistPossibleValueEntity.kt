package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/** One value of a picklist: the value stored and the label shown for it. */
data class PicklistPossibleValueEntity(
    @SerializedName("value") val value: String?,
    @SerializedName("label") val label: String?
)
