/*
 * Turns a network News item into the list-level NewsUI. A missing title becomes an empty string
 * and a missing favourite flag becomes false. The arguments after these are fixed constants and
 * are not read from the News.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapper @Inject constructor() : Mapper<News, NewsUI> {
    override fun mapTo(objToMap: News): NewsUI {
        return NewsUI(
            objToMap.id,
            objToMap.title ?: "",
            DateUtils.parseBackendTimeToString(objToMap.publishedDate),
            objToMap.image,
            objToMap.isFavourite ?: false,
            0,
            null,
            false,
            false,
            ""
        )
    }
}
