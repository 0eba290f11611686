/*
 * Declares news access: Flows of remote and local lists with differing nullability, paged
 * downloads, favourite updates, single and latest-news lookups, and a download keyed by a
 * notification id.
 */
package qualaza.lamborghini.core.domain.repository.news

import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface NewsRepository {
    fun getNewsList(): Flow<Result<List<News?>?>?>
    fun getLocalNewsList(): Flow<Result<List<News>?>?>
    suspend fun getNewsDetail(newsId: Int): News?
    suspend fun downloadNews(page:Int)
    suspend fun updateFavourite(newsId: Int, isFavourite: Boolean)
    suspend fun getLastFourthNews(): List<News?>
    suspend fun getLastNews(): News?
    suspend fun downloadNewsFromNotificationId(notificationId: String)

}
