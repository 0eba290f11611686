package qualaza.lamborghini.core.model.network

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A news item as the content service sends it and the "news" table keeps it (the columns of
 * CoreDatabase_Impl); its sections are stored as JSON through the type converters.
 */
@Entity(tableName = "news")
data class News(
    @SerializedName("author")
    val author: String?,
    @PrimaryKey
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String?,
    @SerializedName("isFavourite")
    var isFavourite: Boolean?,
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String?,
    @SerializedName("publishedDate")
    val publishedDate: String = "",
    @SerializedName("sections")
    val newsSections: List<DynamicContentSection> = emptyList(),
    @SerializedName("state")
    val state: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("visibleInHomePage")
    val visibleInHomePage: Boolean?,
    @SerializedName("language")
    var language: String?
)
