/*
 * Holds one event as Gson parses it from JSON, each property bound to the key named in its
 * SerializedName annotation. Nearly every property is nullable, so callers must handle missing
 * values; id is the only non-null property with no default.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * isFavourite and language are var, so they can be changed after parsing; language has no
 * SerializedName, so Gson binds it to the JSON key of the same name.
 */
data class Event(
    @SerializedName("author")
    val author: String?,
    @SerializedName("begin")
    val begin: String?,
    @SerializedName("canRedeemPass")
    val canRedeemPass: Boolean?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("end")
    val end: String?,
    @SerializedName("flag")
    val flag: String?,
    @SerializedName("hasAgenda")
    val hasAgenda: Boolean?,
    @SerializedName("passDetail")
    val passDetail: PassDetail?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String?,
    @SerializedName("isFavourite")
    var isFavourite: Boolean?,
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String?,
    @SerializedName("checkinDate")
    val checkInDate: String?,
    @SerializedName("notVIP")
    val notVIP: Boolean?,
    @SerializedName("publishedDate")
    val publishedDate: String = "",
    @SerializedName("region")
    val region: String?,
    @SerializedName("sections")
    val sections: List<DynamicContentSection> = emptyList(),
    @SerializedName("squadraCorse")
    val squadraCorse: Boolean?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("topic")
    val topic: String?,
    @SerializedName("unpublishDate")
    val unpublishDate: String?,
    @SerializedName("visibleInHomePage")
    val visibleInHomePage: Boolean?,
    var language: String? = ""

)
