/*
 * Builds and pushes the four-slot news state for each extra-large widget id passed in. For every
 * id it reads up to the first four list elements, fetches each slot's image through the worker's
 * media downloader and formats publish dates as day-month-year. It then hands the login-layout
 * flag and all sixteen slot values to the worker's state update, with the XL flag set. Each id
 * repeats the downloads rather than sharing them.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers

import androidx.glance.GlanceId

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils

class NewsWidgetUpdateLambda(
    val populatedNewsList: List<BeyondElement>?,
    val newsWidgetXLIds: List<GlanceId>,
    val worker: NewsWidgetWorker,
    val shouldShowLoginLayout: Boolean
) {
    suspend fun updateWidgets() {
        // takeIf gives null unless the list is long enough, so get(1), get(2) and get(3) below are
        // only reached when that index exists; a two-item list, for example, leaves the three- and
        // four-item views null and slots 3 and 4 blank.
        val populatedNewsListTwoItems = populatedNewsList?.takeIf { it.size > 1 }
        val populatedNewsListThreeItems = populatedNewsList?.takeIf { it.size > 2 }
        val populatedNewsListFourItems = populatedNewsList?.takeIf { it.size > 3 }
        newsWidgetXLIds.forEach { glanceId ->
            // Slot 1
            val imageUrl1 = populatedNewsList?.first()?.image ?: ""
            // The download is requested even when the URL fell back to an empty string.
            val imagePath1 = worker.mediaDownloaderUtils.downloadImageForWidget(imageUrl1)
            // Slot 1 falls back to "--" for title and date, while slots 2 to 4 fall back to empty
            // strings.
            val title1 = populatedNewsList?.first()?.title ?: "--"
            val date1 = populatedNewsList?.first()?.publishedDate?.let { date ->
                DateUtils.format(date, DatePattern.dd_MMM_yyyy)
            } ?: "--"
            val id1 = populatedNewsList?.first()?.id ?: ""

            // Slot 2
            val imageUrl2 = populatedNewsListTwoItems?.get(1)?.image ?: ""
            val imagePath2 = worker.mediaDownloaderUtils.downloadImageForWidget(imageUrl2)
            val title2 = populatedNewsListTwoItems?.get(1)?.title ?: ""
            val date2 = populatedNewsListTwoItems?.get(1)?.publishedDate?.let { date ->
                DateUtils.format(date, DatePattern.dd_MMM_yyyy)
            } ?: ""
            val id2 = populatedNewsListTwoItems?.get(1)?.id ?: ""


            // Slot 3
            val imageUrl3 = populatedNewsListThreeItems?.get(2)?.image ?: ""
            val imagePath3 = worker.mediaDownloaderUtils.downloadImageForWidget(imageUrl3)
            val title3 = populatedNewsListThreeItems?.get(2)?.title ?: ""
            val date3 = populatedNewsListThreeItems?.get(2)?.publishedDate?.let { date ->
                DateUtils.format(date, DatePattern.dd_MMM_yyyy)
            } ?: ""
            val id3 = populatedNewsListThreeItems?.get(2)?.id ?: ""


            // Slot 4
            val imageUrl4 = populatedNewsListFourItems?.get(3)?.image ?: ""
            val imagePath4 = worker.mediaDownloaderUtils.downloadImageForWidget(imageUrl4)
            val title4 = populatedNewsListFourItems?.get(3)?.title ?: ""
            val date4 = populatedNewsListFourItems?.get(3)?.publishedDate?.let { date ->
                DateUtils.format(date, DatePattern.dd_MMM_yyyy)
            } ?: ""
            val id4 = populatedNewsListFourItems?.get(3)?.id ?: ""

            // Arguments after glanceId are positional, so slot values must stay in this order to
            // match the worker's parameters.
            worker.updateNewsWidgetState(
                glanceId = glanceId, shouldShowLoginLayout,
                imagePath1, title1, date1, id1,
                imagePath2, title2, date2, id2,
                imagePath3, title3, date3, id3,
                imagePath4, title4, date4, id4,
                isXLWidget = true
            )
        }
    }
}
