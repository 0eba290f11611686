/*
 * Helpers for NewsListWidgetNative: one builds the tap PendingIntent that brings a click back to
 * the widget as a broadcast, the other fills a single news slot of its RemoteViews.
 */
package qualaza.lamborghini.native_widget.news

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.native_widget.util.loadImageWithGlide

internal fun createPendingIntent(
    context: Context,
    newsUI: NewsUI?,
    appWidgetId: Int
): PendingIntent {
    // A null newsUI yields the id string "null", since toString is called on the null result.
    val data = NotificationData(
        "",
        newsUI?.id.toString(),
        NotificationType.NEWS.getValue(),
        true,
        ""
    )

    val clickIntent = Intent(
        context,
        NewsListWidgetNative::class.java
    )
    clickIntent.action = "native_widget.news.NewsListWidgetNative.click"
    clickIntent.putExtra("NOTIFICATION_DATA", data)
    clickIntent.setPackage(context.packageName)

    // The appWidgetId argument is used only as the request code; callers pass the slot index 0-3.
    return PendingIntent.getBroadcast(
        context,
        appWidgetId,
        clickIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Makes the container visible, then sets the date, the title and the image loaded through
 * loadImageWithGlide; a null newsImage is passed as an empty string.
 */
internal fun RemoteViews.loadNewsViewContent(
    layContainer: Int,
    dataLay: Int,
    titleLay: Int,
    imageLay: Int,
    firstNews: NewsUI,
    context: Context,
    appWidgetId: Int
) {
    setViewVisibility(layContainer, View.VISIBLE)
    setTextViewText(dataLay, firstNews.date)
    setTextViewText(titleLay, firstNews.title)
    loadImageWithGlide(
        context = context,
        remoteView = this,
        appWidgetId = appWidgetId,
        idView = imageLay,
        image = firstNews.newsImage.orEmpty(),
        true,
        loadImageFromList = true
    )
}
