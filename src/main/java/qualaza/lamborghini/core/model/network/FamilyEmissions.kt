package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class FamilyEmissions(
    @SerializedName("label")
    val label: String?,
    @SerializedName("max")
    val max: String?,
    @SerializedName("min")
    val min: String?,
    @SerializedName("unit")
    val unit : String?
){
    // A single value when min equals max, otherwise "min-max", followed by the unit
    fun getEmissionString():String{
        // Both null counts as equal, giving only a space and the unit.
        val rangeEmission : String = if (min == max){
            min.orEmpty()
        }else{
            // A missing side becomes empty, e.g. min "5" with max null gives "5-".
            min.orEmpty().plus("-").plus(max.orEmpty())
        }
        return rangeEmission.plus(" ").plus(unit.orEmpty())
    }
}
