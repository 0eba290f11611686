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

/**
 * Refreshes every placed News widget (small, big and XL) from one news fetch, so all sizes show
 * the same items.
 */
class NewsWidgetWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val beyondRepository: BeyondRepository,
    val mediaDownloaderUtils: MediaDownloaderUtils
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        return try {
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

                val beyondElementListResponse = beyondRepository.getNews()

                // A failed fetch is treated like an empty list: widgets are cleared to empty
                // fields and the work still succeeds instead of retrying.
                val newsList = when (beyondElementListResponse) {
                    is DomainResult.Success -> beyondElementListResponse.data.beyondElementList
                    is DomainResult.Error -> emptyList()
                }

                val token = TokenProvider.getAccessToken()

                // Without an access token the widgets show the login layout
                val shouldShowLoginLayout = token.isNullOrEmpty()

                // An empty list becomes null, so each slot below falls back to empty strings.
                val news = if (!newsList.isNullOrEmpty()) newsList else null

                // The three sizes update at the same time. If one child throws, the others are
                // cancelled and the exception reaches the catch, which asks for a retry.
                val smallWidgetsUpdatesJob = launch {
                    glanceIdsSmall.forEach { glanceId ->
                        val element1 = news?.getOrNull(0)
                        // Small widgets use only the first item. Slots 2 to 4 keep their empty
                        // defaults, which overwrites anything stored there before.
                        updateNewsWidgetState(
                            glanceId,
                            shouldShowLoginLayout,
                            element1?.imageUrl.orEmpty(),
                            element1?.title.orEmpty(),
                            element1?.date.orEmpty(),
                            element1?.id?.toString().orEmpty(),
                        )
                    }
                }

                val bigWidgetsUpdatesJob = launch {
                    glanceIdsBig.forEach { glanceId ->
                        val element1 = news?.getOrNull(0)
                        val element2 = news?.getOrNull(1)
                        updateNewsWidgetState(
                            glanceId,
                            shouldShowLoginLayout,
                            element1?.imageUrl.orEmpty(),
                            element1?.title.orEmpty(),
                            element1?.date.orEmpty(),
                            element1?.id?.toString().orEmpty(),
                            backgroundImageElement2ImagePath = element2?.imageUrl.orEmpty(),
                            title2 = element2?.title.orEmpty(),
                            date2 = element2?.date.orEmpty(),
                            id2 = element2?.id?.toString().orEmpty(),
                            isBigWidget = true,
                        )
                    }
                }

                val xlNewsWidgetsUpdatesJob = launch {
                    glanceIdsXL.forEach { glanceId ->
                        val element1 = news?.getOrNull(0)
                        val element2 = news?.getOrNull(1)
                        val element3 = news?.getOrNull(2)
                        val element4 = news?.getOrNull(3)
                        // XL widgets take the first four items. With two news items, slots 3 and 4
                        // are written as empty strings.
                        updateNewsWidgetState(
                            glanceId,
                            shouldShowLoginLayout,
                            element1?.imageUrl.orEmpty(),
                            element1?.title.orEmpty(),
                            element1?.date.orEmpty(),
                            element1?.id?.toString().orEmpty(),
                            element2?.imageUrl.orEmpty(),
                            element2?.title.orEmpty(),
                            element2?.date.orEmpty(),
                            element2?.id?.toString().orEmpty(),
                            element3?.imageUrl.orEmpty(),
                            element3?.title.orEmpty(),
                            element3?.date.orEmpty(),
                            element3?.id?.toString().orEmpty(),
                            element4?.imageUrl.orEmpty(),
                            element4?.title.orEmpty(),
                            element4?.date.orEmpty(),
                            element4?.id?.toString().orEmpty(),
                            isXLWidget = true,
                        )
                    }
                }

                // withContext would wait for these children anyway. The joins make the wait
                // explicit before success is returned.
                smallWidgetsUpdatesJob.join()
                bigWidgetsUpdatesJob.join()
                xlNewsWidgetsUpdatesJob.join()
            }

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            // Any exception leads to a retry. This also covers CancellationException, so a stopped
            // worker reports retry too.
            e.printStackTrace()

            ListenableWorker.Result.retry()
        }
    }

    /**
     * Writes all four slots and the login flag into the widget's Glance preferences, then redraws
     * it.
     */
    private suspend fun updateNewsWidgetState(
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
        // The state is written before update() is called, so the redraw reads the new values.
        // Swapping the order would render stale data.
        updateAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId) { preferences ->
            preferences.updateNewsWidgetPreferences(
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
        // Big is checked before XL, so big wins if both flags are true. With neither flag set, the
        // small widget is redrawn.
        if (isBigWidget) {
            NewsWidgetBig().update(context, glanceId)
        } else if (isXLWidget) {
            NewsWidgetXL().update(context, glanceId)
        } else {
            NewsWidgetSmall().update(context, glanceId)
        }
    }
}
