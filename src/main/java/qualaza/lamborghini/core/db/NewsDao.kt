/*
 * Caches news with a favourite flag. News can be read as a Flow, as a full list, one item by id,
 * or as the first four rows, and it can be added one at a time or in bulk.
 */
package qualaza.lamborghini.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.model.network.News
import kotlinx.coroutines.flow.Flow

@Dao
interface NewsDao {

    @Query("SELECT * FROM news ")
    fun getNews(): Flow<List<News>>

    @Query("SELECT * FROM news")
    suspend fun getAllNews(): List<News>

    @Query("SELECT*FROM news where id= :newsId ")
    suspend fun getNewsDetail(newsId: Int): News?

    @Query("SELECT * FROM news ORDER BY lastModifiedDate ASC LIMIT 1")
    fun getLastModifiesDate(): News?

    @Insert(News::class)
    suspend fun addNews(listNews: List<News>)

    /**
     * ABORT throws if a news row with a clashing key is already stored.
     */
    @Insert(News::class, onConflict = OnConflictStrategy.ABORT)
    suspend fun addNews(news: News)

    @Query("DELETE  FROM news")
    suspend fun deleteAllNews()

    /**
     * Only isFavourite changes, and true is stored as 1.
     */
    @Query("UPDATE news SET isFavourite = :isFavourite WHERE id = :newsId")
    suspend fun updateFavourite(newsId: Int, isFavourite: Boolean)

    /**
     * Without ORDER BY, which four rows come back follows SQLite's scan order.
     */
    @Query("SELECT *FROM news LIMIT 4")
    suspend fun getLastFourthNews(): List<News>

    @Query("DELETE  FROM news where id = :newsId")
    suspend fun deleteNewsById(newsId: Int)
}
