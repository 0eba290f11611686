/*
 * Stores label strings, which are read only all at once; addLabels throws on a row that clashes
 * with a stored one.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import qualaza.lamborghini.core.data.translations.LabelString

@Dao
interface LabelsDao {

    @Query("SELECT*FROM LabelString")
    suspend fun getAllLabels(): List<LabelString>

    @Insert(LabelString::class)
    suspend fun addLabels(listEvents: List<LabelString>)
}
