package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * Changelogs 实体类.
 *
 * @property id Int
 * @property state String?
 * @property author String?
 * @property publishedDate String?
 * @property lastModifiedDate String?
 * @property title String?
 * @property subtitle String?
 * @property iosVersion String?
 * @property androidVersion String?
 * @property iosChinaVersion String?
 * @property image String?
 */
data class Changelogs(
    @SerializedName("id")
    val id : Int,

    @SerializedName("state")
    val state: String?,

    @SerializedName("author")
    val author: String?,

    @SerializedName("publishedDate")
    val publishedDate: String?,

    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String? = "",

    @SerializedName("iosVersion")
    val iosVersion: String? = "",

    @SerializedName("androidVersion")
    val androidVersion: String?,

    @SerializedName("iosChinaVersion")
    val iosChinaVersion: String? = "",

    @SerializedName("image")
    val image: String? = "",

    @SerializedName("sections")
    val sections: List<Section>? = emptyList()

)
