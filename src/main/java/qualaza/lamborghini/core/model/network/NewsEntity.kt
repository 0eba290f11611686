/*
 * Gson model for a paged news response, plus an accessory-button lookup.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class NewsEntity(
    @SerializedName("data") val listNews: List<News> = emptyList(),
    @SerializedName("itemCount") val itemCount: Int = 0,
    @SerializedName("pageNumber") val pageNumber: Int = 0,
    @SerializedName("pageSize") val pageSize: Int = 0
)

/**
 * Matches business line case-insensitively; a null list or no match yields null.
 */
fun List<DynamicContentSection>?.tryGetAccessorySfdcButton(): SfdcButton? {
    return this?.firstOrNull { it.sfdcButton?.businessLine?.lowercase() == "accessory" }?.sfdcButton
}
