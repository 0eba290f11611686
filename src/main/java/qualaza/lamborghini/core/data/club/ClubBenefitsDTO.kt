/*
 * Holds a club's benefits as Gson reads them from JSON: the club ID, four categories of dynamic
 * content sections (special events, personalized discounts, Polo Storico benefits and original
 * spare parts benefits), plus a state string and a last-modified string.
 */
package qualaza.lamborghini.core.data.club

import com.google.gson.annotations.SerializedName

import qualaza.lamborghini.core.model.network.DynamicContentSection

data class ClubBenefitsDTO(
    @SerializedName("club") val clubID: String = "",
    @SerializedName("specialEvents") val specialEvents: List<DynamicContentSection> = emptyList(),
    @SerializedName("personalizedDiscounts") val personalizedDiscounts: List<DynamicContentSection> = emptyList(),
    @SerializedName("poloStoricoBenefits") val poloStoricoBenefits: List<DynamicContentSection> = emptyList(),
    @SerializedName("originalSparePartsBenefits") val originalSparePartsBenefits: List<DynamicContentSection> = emptyList(),
    @SerializedName("state") val state: String = "",
    @SerializedName("lastModifiedDate") val lastModifiedDate: String = ""
)
