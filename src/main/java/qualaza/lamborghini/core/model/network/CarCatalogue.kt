/*
 * Holds one car catalogue entry read by Gson, with publishing metadata, family and model
 * priorities, and a list of dynamic content sections.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * Every JSON-mapped field except id and the sections list is nullable. language is a var with no
 * SerializedName, so Gson matches it by its own field name, and it can still be set after parsing.
 * The sections list is read from the JSON key sections.
 */
data class CarCatalogue(
    @SerializedName("id")
    val id: Int,

    @SerializedName("author")
    val author: String?,

    @SerializedName("publishedDate")
    val publishedDate: String?,

    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("notVIP")
    val notVIP: Boolean?,

    @SerializedName("video")
    val video: String?,

    @SerializedName("family")
    val family: String?,

    @SerializedName("familyDescription")
    val familyDescription: String?,

    @SerializedName("familyPriority")
    val familyPriority: Int?,

    @SerializedName("modelPriority")
    val modelPriority: Int?,

    @SerializedName("emissionModel")
    val emissionModel: String?,

    @SerializedName("sections")
    val carCatalogueSections: List<DynamicContentSection>,

    var language: String? = "",

    @SerializedName("state")
    val state : String?,

)
