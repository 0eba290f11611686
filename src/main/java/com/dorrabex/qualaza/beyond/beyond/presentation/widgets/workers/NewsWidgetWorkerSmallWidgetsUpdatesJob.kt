/*
 * Does the same update as updateBigWidgets for small news widgets, but calls updateNewsWidgetState
 * without a size flag. The parameter order differs from updateBigWidgets: the login flag comes
 * before the news list.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers

import androidx.glance.GlanceId
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils

internal suspend fun NewsWidgetWorker.updateSmallWidgets(
    newsWidgetSmallIds: List<GlanceId>,
    shouldShowLoginLayout: Boolean,
    populatedNewsList: List<BeyondElement>?
) {
    // The image download runs once per widget id, so three small widgets mean three download calls
    // for the same image.
    newsWidgetSmallIds.forEach { glanceId ->
        val imagePath = mediaDownloaderUtils.downloadImageForWidget(
            populatedNewsList?.first()?.image ?: ""
        )

        val newsTitle = populatedNewsList?.first()?.title ?: "--"
        val newsDate =
            populatedNewsList?.first()?.publishedDate?.let { publishedDate ->
                DateUtils.format(publishedDate, DatePattern.dd_MMM_yyyy) ?: "--"
            } ?: "--"
        val newsId = populatedNewsList?.first()?.id ?: ""

        // Widget size flags are left at their defaults for small widgets
        updateNewsWidgetState(
            glanceId,
            shouldShowLoginLayout,
            imagePath,
            newsTitle,
            newsDate,
            newsId
        )
    }
}
