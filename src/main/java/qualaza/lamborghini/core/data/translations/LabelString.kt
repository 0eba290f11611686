package qualaza.lamborghini.core.data.translations

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One translated label of the app language, as the LabelString table keeps it. */
@Entity
data class LabelString(
    @PrimaryKey val key: String,
    val value: String
)
