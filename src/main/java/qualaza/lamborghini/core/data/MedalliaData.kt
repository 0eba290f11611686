/*
 * Gson-mapped holder for three optional string lists, each left null when its JSON key is absent.
 */
package qualaza.lamborghini.core.data

import com.google.gson.annotations.SerializedName

data class MedalliaData(
    @SerializedName("screenViews")
    var screenViews: List<String>? = null,

    @SerializedName("actions")
    var actions: List<String>? = null,

    @SerializedName("section")
    var section: List<String>? = null
)
