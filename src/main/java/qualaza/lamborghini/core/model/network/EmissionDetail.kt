/*
 * Holds one labelled emission reading that Gson parses from JSON.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class EmissionDetail(
    @SerializedName("label")
    val label: String?,
    @SerializedName("message")
    private val message: String?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("value")
    val value: String?,
) {
    /**
     * Joins value and unit with a space and turns each null into an empty string, so value "120"
     * with a null unit gives "120 ".
     */
    fun getEmissionMessage(): String {
        return (value ?: "") + " " + (unit ?: "")
    }
}
