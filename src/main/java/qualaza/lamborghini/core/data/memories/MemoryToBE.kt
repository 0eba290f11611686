/*
 * Carries a memory's speed, distance, duration and altitude figures, its model details and a map
 * string as a Gson object. Every field is nullable and bound to the JSON key named in
 * @SerializedName.
 */
package qualaza.lamborghini.core.data.memories

import com.google.gson.annotations.SerializedName

data class MemoryToBE(
    @SerializedName("averageSpeed")
    val averageSpeed: Float?,
    @SerializedName("maxSpeed")
    val maxSpeed: Float?,
    @SerializedName("distance")
    val distance: Float?,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("altitude")
    val altitude: Float?,
    @SerializedName("modelType")
    val modelType: String?,
    @SerializedName("genericModel")
    val genericModel: String?,
    @SerializedName("productionYear")
    val productionYear: String?,
    @SerializedName("map")
    val map: String?,
)
