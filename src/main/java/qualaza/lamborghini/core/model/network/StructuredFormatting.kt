/*
 * Holds two text parts mapped from the main_text and secondary_text JSON keys, each empty by
 * default.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class StructuredFormatting(
    @SerializedName("main_text")
    val poiName: String = "",
    @SerializedName("secondary_text")
    val poiAddress: String = ""
)
