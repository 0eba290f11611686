/*
 * Keeps a local news table, reached through NewsDao, in step with a content-management API and
 * serves news from it. getNewsList merges two flows. The database flow re-emits sorted lists
 * whenever the table changes. The network flow only writes to the table, so fresh data reaches
 * callers through the database flow. downloadNews walks pages recursively, queues autoplay videos
 * for download and sends widget broadcasts. The other methods read single items, fetch one item
 * for a notification, or push a favourite flag to the server before storing it locally.
 */
package qualaza.lamborghini.core.data.news

import android.content.Context
import android.text.TextUtils
import qualaza.lamborghini.core.db.NewsDao
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.model.network.FavouriteEntity
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import qualaza.lamborghini.native_widget.util.sendBroadcastWidgetListNews
import qualaza.lamborghini.native_widget.util.sendBroadcastWidgetNews
import qualaza.lamborghini.native_widget.util.sendBroadcastWidgetNewsMedium
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import timber.log.Timber

class NewsRepositoryImpl @Inject constructor(
    private val newsDao: NewsDao,
    private val contentManagementServices: ContentManagementServices,
    private val downloadDataRepository: DownloadDataRepository,
    @ApplicationContext private val context: Context

) : NewsRepository {

    /**
     * Every list emitted by getNews is re-sorted with the newest publishedDate first. Because
     * catch sits after flowOn, an exception upstream becomes a single Result.Failed and ends this
     * flow.
     */
    private val fowFromDB: Flow<Result<List<News>>> =
        flow<Result<List<News>>> {
            newsDao.getNews().collect { data ->
                Timber.i("news from Local DB:${data.size}")
                emit(Result.Success(data.sortedByDescending { DateUtils.parseBackendTimeToDate(it.publishedDate) }))
            }
        }.flowOn(Dispatchers.IO)
            .catch { e ->
                Timber.e("fowFromDB : ${e.message}")
                emit(Result.Failed(e))
            }


    /**
     * This flow never emits a success. It only runs downloadNews, whose writes surface through
     * fowFromDB. When offline it completes without emitting anything.
     */
    private val flowFromApi: Flow<Result<List<News>>> =
        flow<Result<List<News>>> {
            if (context.isInternetAvailable()) {
                downloadNews(1)
            }
        }.flowOn(Dispatchers.IO)
            .catch { e ->
                Timber.e("flowFromApi : ${e.message}")
                emit(Result.Failed(e))
            }

    override fun getNewsList(): Flow<Result<List<News>>> {
       // merge collects both flows at once, so the returned flow stays open for as long as the
       // database flow keeps collecting.
       return merge(fowFromDB,flowFromApi)
    }

    override fun getLocalNewsList(): Flow<Result<List<News>>> {
       return fowFromDB
    }

    /**
     * Page 1, or a change of app language, empties the table once a non-empty page arrives. Later
     * pages keep what earlier pages stored, so a full run builds up every page.
     */
    override suspend fun downloadNews(page: Int) {
        val currentLanguage = getAppLanguageForServer()
        // The language of the row from getLastModifiesDate stands for the whole table. On an empty
        // table this is null, which never equals currentLanguage, so the next stored page clears
        // the table first.
        val localLang = newsDao.getLastModifiesDate()?.language?.lowercase()
        val response = contentManagementServices.getNews(
            language = currentLanguage,
            skipUnpublished = true,
            pageSize = 100, pageNumber = page
        )
        if (response.isSuccessful && response.body() != null && !response.body()?.listNews.isNullOrEmpty()) {
            val remoteData = response.body() ?: return
            val remoteList = remoteData.listNews
            if (remoteList.isEmpty()) return
            if (localLang != currentLanguage || page == 1){
                newsDao.deleteAllNews()
            }
            // Right after the page-1 delete this is empty, so the merged list is just the remote
            // page. On page 2 and later it holds the pages already stored, and remote copies
            // replace stored rows with the same id.
            val oldData = newsDao.getAllNews()
            val remoteIds = remoteList.map { it.id }
            // Keep local news not present in the remote page, then add the remote ones
            val mergedList = arrayListOf<News>().apply {
                addAll(oldData.filter { it.id !in remoteIds })
                addAll(remoteList)
            }
            mergedList.forEach {
                // Stamping the language here is what the localLang check reads on the next call.
                it.language = currentLanguage
            }

            Timber.i("add news to Local DB:${mergedList.size}")
            newsDao.addNews(mergedList)
            val videoList = arrayListOf<String>()

            // Video URLs are gathered from the whole merged list, so autoplay videos from earlier
            // pages are passed to downloadFileFromUrls again on each later page.
            mergedList.forEach { news->
                news.newsSections.filter { it.autoplay == true && it.video!= null }.forEach {
                    videoList.add(it.video!!)
                }
            }
            downloadDataRepository.downloadFileFromUrls(videoList)

            // This uses the server-reported paging values. For example, with pageSize 100 and
            // itemCount 250, page 1 gives 100 < 250 and fetches page 2, and page 2 gives 200 < 250
            // and fetches page 3. Page 3 gives 300, which is not below 250, so the recursion
            // stops.
            if (remoteData.pageNumber * remoteData.pageSize < remoteData.itemCount) {
                downloadNews(page + 1)
            }
            // This runs in the page-1 call after the recursion has returned, so the list widget is
            // told once, after every page is stored.
            if (page == 1){
                sendBroadcastWidgetListNews(context)
            }
        }
    }

    override suspend fun downloadNewsFromNotificationId(notificationId: String) {
        if (!TextUtils.isDigitsOnly(notificationId)) return
        // A digit-only string too large for Int still fails toIntOrNull, and the method returns
        // without a request.
        val id = notificationId.toIntOrNull() ?: return
        val response =
            contentManagementServices.getNewsDetail(
                language = getAppLanguageForServer(),
                idNews = id
            )
        if (response.isSuccessful && response.body() != null) {
            // Deleting and then adding replaces the stored copy of this one item and leaves the
            // rest of the table untouched.
            newsDao.deleteNewsById(id)
            val remoteData = response.body() ?: return
            newsDao.addNews(remoteData)

            sendBroadcastWidgetNews(context)
            sendBroadcastWidgetNewsMedium(context)
            sendBroadcastWidgetListNews(context)
        }
    }


    override suspend fun getLastNews(): News? {
        return newsDao.getLastModifiesDate()
    }

    override suspend fun getLastFourthNews(): List<News> {
        return newsDao.getLastFourthNews()
    }

    override suspend fun updateFavourite(newsId: Int, isFavourite: Boolean) {
        val body = FavouriteEntity(isFavourite)
        val response = contentManagementServices.setFavouriteNews(
            lang = getAppLanguageForServer(),
            newsId = newsId,
            favoriteModel = body
        )
        // The local flag changes only after the server accepts the update. An unsuccessful
        // response leaves the stored value as it was.
        if (response.isSuccessful) {
            newsDao.updateFavourite(newsId, body.isFavourite)

        }
    }

    override suspend fun getNewsDetail(newsId: Int): News? {
        // A stored copy is returned whatever its state. Only a network result is checked for
        // UNPUBLISHED or REJECTED, case-insensitively, and a network result is not saved to the
        // table.
        val newsLocal = newsDao.getNewsDetail(newsId)
        if (newsLocal != null) {
            return newsLocal
        } else {
            val response = contentManagementServices.getNewsDetail(getAppLanguageForServer(), newsId)
            if (response.isSuccessful && response.body() != null) {
                return if (response.body()!!.state?.uppercase() == "UNPUBLISHED" || response.body()!!.state?.uppercase() == "REJECTED"
                ) null else response.body()
            }
            return null
        }
    }
}
