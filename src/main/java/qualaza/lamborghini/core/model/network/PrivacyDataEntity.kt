package qualaza.lamborghini.core.model.network

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/** The privacy text the content service sends, kept in the "privacy" table (columns named as PrivacyData's fields). */
@Entity(tableName = "privacy")
data class PrivacyDataEntity(
    @PrimaryKey
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("country") val country: String = "",
    @SerializedName("state") val state: String = "",
    @SerializedName("publishedDate") val publishedDate: String = ""
)
