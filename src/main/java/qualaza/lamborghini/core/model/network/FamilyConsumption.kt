/*
 * Holds one consumption figure parsed from JSON and builds display text from its range, unit and
 * label.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

import qualaza.lamborghini.core.utils.toHTML

data class FamilyConsumption(
    @SerializedName("label")
    val label: String?,
    @SerializedName("max")
    val max: String?,
    @SerializedName("min")
    val min: String?,
    @SerializedName("unit")
    val unit: String?
){
    fun getConsumptionString(): String {
        // Equal ends give one value, so min=max="12" yields "12", while min "10" and max "12"
        // yield "10-12"; a null end prints as empty.
        val minVal = if (min == max) min ?: "" else "${min ?: ""}-${max ?: ""}"
        val unitVal = unit ?: ""
        return "  $minVal $unitVal"
    }
    fun getConsumptionLabel(): String {
        val labelVal = label?.toHTML() ?: ""

        return " $labelVal"
    }

}
