/*
 * Pushes the first news item into every large news widget. For each id it gets a local image path
 * from mediaDownloaderUtils, builds the title, date and id with placeholder fallbacks, then passes
 * them to updateNewsWidgetState with isBigWidget set.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers

import androidx.glance.GlanceId
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils

internal suspend fun NewsWidgetWorker.updateBigWidgets(
    newsWidgetBigIds: List<GlanceId>,
    populatedNewsList: List<BeyondElement>?,
    shouldShowLoginLayout: Boolean
) {
    newsWidgetBigIds.forEach { glanceId ->
        val imagePath = mediaDownloaderUtils.downloadImageForWidget(
            populatedNewsList?.first()?.image ?: ""
        )

        val newsTitle = populatedNewsList?.first()?.title ?: "--"
        // A null publishedDate and a null result from DateUtils.format both become "--", so the
        // date shown is never empty.
        val newsDate =
            populatedNewsList?.first()?.publishedDate?.let { publishedDate ->
                DateUtils.format(publishedDate, DatePattern.dd_MMM_yyyy) ?: "--"
            } ?: "--"
        val newsId = populatedNewsList?.first()?.id ?: ""

        // isBigWidget = true marks this state as the large variant.
        updateNewsWidgetState(
            glanceId,
            shouldShowLoginLayout,
            imagePath,
            newsTitle,
            newsDate,
            newsId,
            isBigWidget = true
        )
    }
}
