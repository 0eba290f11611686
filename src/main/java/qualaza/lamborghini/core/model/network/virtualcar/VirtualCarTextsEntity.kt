/*
 * Groups the text nodes under the keys eng and ger; either may be null.
 */
package qualaza.lamborghini.core.model.network.virtualcar

import com.google.gson.annotations.SerializedName

data class VirtualCarTextsEntity(
    @SerializedName("eng") var eng: VirtualCarLangNodeEntity?,
    @SerializedName("ger") var ger: VirtualCarLangNodeEntity?
)
