package qualaza.lamborghini.core.model.network

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/** The picklists of one language, as the user service sends them and the PicklistModel table keeps them. */
@Entity(tableName = "PicklistModel")
data class PicklistModelEntity(
    @PrimaryKey
    @SerializedName("lang") val language: String,
    @SerializedName("items") val items: List<PicklistItemEntity>?
)
