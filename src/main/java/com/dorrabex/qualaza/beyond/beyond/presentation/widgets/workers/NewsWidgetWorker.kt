/*
 * A background WorkManager job that refreshes every placed news widget in three sizes: small, big
 * and XL. It looks up the widget instances, fetches news from BeyondRepository once, and decides
 * between the login layout and news content from the stored access token. It then updates each
 * size in its own coroutine and waits for all three to finish. The state for each widget goes
 * through updateNewsWidgetState, which saves the values to the widget's Glance preferences before
 * it asks that widget to redraw.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetBig
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetSmall
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetXL
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.utils.Result as DomainResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsWidgetWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val beyondRepository: BeyondRepository,
    val mediaDownloaderUtils: MediaDownloaderUtils
) : CoroutineWorker(context, workerParams) {

    /**
     * The worker returns success only when every widget update has completed. Any exception thrown
     * inside the block returns retry instead, so WorkManager schedules the job again.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            // The launched jobs are children of this scope. If one of them fails, the scope is
            // cancelled and the exception is rethrown out of withContext, where the catch below
            // handles it.
            withContext(Dispatchers.IO) {
                val glanceIdsSmall: List<GlanceId> =
                    GlanceAppWidgetManager(context)
                        .getGlanceIds(NewsWidgetSmall::class.java)

                val glanceIdsBig: List<GlanceId> =
                    GlanceAppWidgetManager(context)
                        .getGlanceIds(NewsWidgetBig::class.java)

                val glanceIdsXL: List<GlanceId> =
                    GlanceAppWidgetManager(context)
                        .getGlanceIds(NewsWidgetXL::class.java)

                // The news is fetched even when signed out, so a failed request with no token
                // still ends in the login layout.
                val beyondElementListResponse = beyondRepository.getNews()

                // A failed fetch while signed in throws, so the catch below asks for a retry and the
                // widgets keep their current content. Signed out, it still goes on to the login layout.
                val newsList = when (beyondElementListResponse) {
                    is DomainResult.Success -> beyondElementListResponse.data.beyondElementList
                    is DomainResult.Error -> {
                        if (!TokenProvider.getAccessToken().isNullOrEmpty()) throw IllegalStateException("News fetch failed")
                        emptyList()
                    }
                }

                // The token is read again here, separately from the check above. That check only
                // decides between throwing and an empty list.
                val token = TokenProvider.getAccessToken()

                // Without an access token the widgets show the login layout
                val shouldShowLoginLayout = token.isNullOrEmpty()

                // An empty list becomes null, so each slot below falls back to its placeholder.
                val news = if (!newsList.isNullOrEmpty()) newsList else null

                // The three sizes update at the same time, each in its own coroutine.
                val smallWidgetsUpdatesJob = launch {
                    updateSmallWidgets(glanceIdsSmall, shouldShowLoginLayout, news)
                }

                val bigWidgetsUpdatesJob = launch {
                    updateBigWidgets(glanceIdsBig, news, shouldShowLoginLayout)
                }

                val xlNewsWidgetsUpdatesJob = launch {
                    // The XL widgets are handled by a separate helper that receives this worker
                    // instance, unlike the small and big widgets, which use this worker's own
                    // functions.
                    NewsWidgetUpdateLambda(news, glanceIdsXL, this@NewsWidgetWorker, shouldShowLoginLayout).updateWidgets()
                }

                // The order of the joins does not matter. Together they keep success from being
                // returned before all three jobs end.
                smallWidgetsUpdatesJob.join()
                bigWidgetsUpdatesJob.join()
                xlNewsWidgetsUpdatesJob.join()
            }

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            e.printStackTrace()

            ListenableWorker.Result.retry()
        }
    }

    /**
     * Only slot 1 is required. Slots 2 to 4 default to empty strings, so a caller that passes one
     * item stores blanks for the other three.
     */
    internal suspend fun updateNewsWidgetState(
        glanceId: GlanceId,
        userNotLoggedIn: Boolean,
        backgroundImageElement1ImagePath: String,
        title1: String,
        date1: String,
        id1: String,
        backgroundImageElement2ImagePath: String = "",
        title2: String = "",
        date2: String = "",
        id2: String = "",
        backgroundImageElement3ImagePath: String = "",
        title3: String = "",
        date3: String = "",
        id3: String = "",
        backgroundImageElement4ImagePath: String = "",
        title4: String = "",
        date4: String = "",
        id4: String = "",
        isBigWidget: Boolean = false,
        isXLWidget: Boolean = false,
    ) {
        // The preferences are written before update() is called, so the redraw reads the new
        // values instead of the old ones.
        updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { preferences ->
            updateNewsWidgetStatePreferences(
                preferences,
                userNotLoggedIn,
                backgroundImageElement1ImagePath,
                title1,
                date1,
                id1,
                backgroundImageElement2ImagePath,
                title2,
                date2,
                id2,
                backgroundImageElement3ImagePath,
                title3,
                date3,
                id3,
                backgroundImageElement4ImagePath,
                title4,
                date4,
                id4
            )
        }
        // isBigWidget is checked first, so if both flags are true the big widget is redrawn. If
        // neither is true, the small widget is redrawn.
        if (isBigWidget) {
            NewsWidgetBig().update(context, glanceId)
        } else if (isXLWidget) {
            NewsWidgetXL().update(context, glanceId)
        } else {
            NewsWidgetSmall().update(context, glanceId)
        }
    }
}
