package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/** One value of a picklist: the value stored, the label shown for it and whether it is offered. */
data class PicklistPossibleValueEntity(
    @SerializedName("value") val value: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("active") val active: Boolean? = null
) {
    /** A value the backend does not mark inactive is offered. */
    fun isActive(): Boolean = active != false
}
