/*
 * Gson model of one order status timeline entry, carrying text fields, media references, model
 * lists and dynamic content sections for that order state.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * The id, publishedDate, video, audioStream and thronTag fields have no defaults, so any code
 * constructing an entry must supply them.
 */
data class OrderStatusTimeLine(
    @SerializedName("author") val author: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: String? = "",
    @SerializedName("model") val model: List<String> = emptyList(),
    @SerializedName("modelType") val modelType: List<String?> = emptyList(),
    @SerializedName("orderStatus") val orderStatus: String = "",
    @SerializedName("publishedDate") val publishedDate: String?,
    @SerializedName("state") val state: String = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("video") val video: String?,
    @SerializedName("audioStream") val audioStream: String?,
    @SerializedName("thronTag") val thronTag: String?,
    @SerializedName("sections") val sections: List<DynamicContentSection>? = emptyList()
)
