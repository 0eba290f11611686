/*
 * Home-screen widget that lists up to four latest news items, or a login prompt when no access
 * token is stored. Updates, from onUpdate or an update broadcast, go through updateNewsView, which
 * checks the token and either calls setupViewLogin or shows a loading layout and fetches news on
 * the IO scope; loadDataNews then fills the slots. Each slot's tap sends the custom click
 * broadcast back here, and onReceive opens an activity with the tapped item's NotificationData.
 */
package qualaza.lamborghini.native_widget.news

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.RemoteViews
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.presentation.model.news.NewsMapper
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.native_widget.util.setupViewLogin
import qualaza.lamborghini.ui.homepage.HomeActivity
import qualaza.lamborghini.ui.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewsListWidgetNative : Hilt_NewsListWidgetNative() {

    @Inject
    lateinit var accessToken: AccessTokenRepository

    @Inject
    lateinit var newsRepository: NewsRepository

    /**
     * SupervisorJob keeps one failed fetch from cancelling other fetches launched on this scope.
     */
    private val job = SupervisorJob()
    val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    private val newsMapper = NewsMapper()

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null context skips the update; otherwise the manager and ids must be non-null or !!
        // throws.
        context?.let {
            updateNewsView(context, appWidgetManager!!, appWidgetIds!!)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * super.onReceive runs first so the base class's handling, including Hilt injection of the
     * fields above, happens before this code reads them.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context?.let {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisAppWidget = ComponentName(
                context, NewsListWidgetNative::class.java
            )
            // Ids of every placed instance of this widget, used instead of any ids carried by the
            // intent.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)

            intent.takeIf { it?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }?.let {
                updateNewsView(context, appWidgetManager, appWidgetIds)
            }

            // Action set by createPendingIntent when a news slot is tapped.
            intent.takeIf { it?.action == "native_widget.news.NewsListWidgetNative.click" }?.let {
                FirebaseUtils.sendAction("CLICK_WIDGET_NEWS_LIST")
                // Opens HomeActivity when isAppInBackground() returns non-null, SplashActivity
                // otherwise.
                val activityClass =
                    if (LamborghiniUnica.instance.isAppInBackground() != null) HomeActivity::class.java else SplashActivity::class.java
                val activityIntent = Intent(
                    context.applicationContext,
                    activityClass
                )
                // Copies the tapped item's NotificationData extra onto the activity intent
                // unchanged; a missing extra is copied as null.
                val notificationData: Parcelable? =
                    intent?.getParcelableExtra("NOTIFICATION_DATA")
                activityIntent.putExtra("NOTIFICATION_DATA", notificationData)
                // NEW_TASK is needed to start an activity from a receiver's context.
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activityIntent.setPackage(context.packageName)
                context.startActivity(activityIntent)
            }
        }
    }

    private fun updateNewsView(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The user counts as logged in only with a non-empty token string: a null token object
        // gives null, then ?: true; "" gives true; "abc" gives false.
        updateView(
            context, appWidgetManager, appWidgetIds,
            accessToken.getAccessToken()?.accessToken?.isNullOrEmpty() ?: true
        )
    }

    private fun updateView(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        isUserNotLogged: Boolean
    ) {
        // The logged-in path returns early, so only the logged-out path reaches setupViewLogin.
        if (!isUserNotLogged) {

            appWidgetIds.forEach { appWidgetId ->

                appWidgetManager.updateAppWidget(
                    appWidgetIds, RemoteViews(
                        context.packageName,
                        R.layout.widget_news_layout_loading
                    )
                )

                // Each id gets its own fetch, and the result is applied to that id only.
                coroutineScope.launch {
                    // Null items are dropped before mapping, so the list can hold fewer than four
                    // entries.
                    val news = newsRepository.getLastFourthNews().filterNotNull().map { newsMapper.mapTo(it) }
                    loadDataNews(context, appWidgetManager, appWidgetId, news)
                }
            }
            return
        }

        setupViewLogin(appWidgetManager, appWidgetIds, context)
    }

    /**
     * Fills up to four fixed slots in order from the list; a slot is shown and wired only when its
     * index exists, so with two items the third and fourth slots keep their layout defaults.
     */
    private fun loadDataNews(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        news: List<NewsUI>,
    ) {
        val views = RemoteViews(
            context.packageName, R.layout.widget_list_news_layout
        )

        views.setTextViewText(R.id.title, translateKey("hp_widget_news"))

        // An empty list skips updateAppWidget, so the loading layout stays on screen.
        if (news.isNotEmpty()) {

            val firstNews = news[0]
            firstNews?.let {
                views.loadNewsViewContent(
                    R.id.firstNews,
                    R.id.dataFirstNews,
                    R.id.titleFirstNews,
                    R.id.imageFirstNews,
                    it,
                    context,
                    appWidgetId
                )
                // The slot index is the request code, giving each slot a distinct PendingIntent;
                // with one shared code, FLAG_UPDATE_CURRENT would make every slot carry the last
                // item's data.
                views.setOnClickPendingIntent(
                    R.id.firstNews,
                    createPendingIntent(context, news[0], 0)
                )
            }

            val secondNews = news.getOrNull(1)
            secondNews?.let {
                views.loadNewsViewContent(
                    R.id.secondNews,
                    R.id.dataSecondNews,
                    R.id.titleSecondNews,
                    R.id.imageSecondNews,
                    it,
                    context,
                    appWidgetId
                )
                views.setOnClickPendingIntent(
                    R.id.secondNews,
                    createPendingIntent(context, news[1], 1)
                )
            }

            val thirdNews = news.getOrNull(2)
            thirdNews?.let {

                views.loadNewsViewContent(
                    R.id.thirdNews,
                    R.id.dataThirdNews,
                    R.id.titleThirdNews,
                    R.id.imageThirdNews,
                    it,
                    context,
                    appWidgetId
                )
                views.setOnClickPendingIntent(
                    R.id.thirdNews,
                    createPendingIntent(context, news[2], 2)
                )
            }

            val fourthNews = news.getOrNull(3)
            fourthNews?.let {
                views.loadNewsViewContent(
                    R.id.fourthNews,
                    R.id.dataFourthNews,
                    R.id.titleFourthNews,
                    R.id.imageFourthNews,
                    it,
                    context,
                    appWidgetId
                )
                views.setOnClickPendingIntent(
                    R.id.fourthNews,
                    createPendingIntent(context, news[3], 3)
                )
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
