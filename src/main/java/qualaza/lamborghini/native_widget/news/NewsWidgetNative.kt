/*
 * Drives a home-screen widget that shows the latest news item for a signed-in user, or a login
 * view otherwise. Updates flow from onUpdate or onReceive into updateNewsView, which reads the
 * last news and the stored access token on an IO coroutine and hands them to updateView.
 * updateView then either renders each widget id through loadDataNews or falls back to
 * setupViewLogin. Subclasses supply the component name, the broadcast target for clicks and the
 * widget type used in the analytics event. A tap is sent back as a broadcast with a custom action
 * to this same provider, which forwards its NOTIFICATION_DATA extra into an activity.
 */
package qualaza.lamborghini.native_widget.news

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.RemoteViews

import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.native_widget.util.loadImageWithGlide
import qualaza.lamborghini.native_widget.util.setupViewLogin
import qualaza.lamborghini.native_widget.vsr.TypeWidget
import qualaza.lamborghini.ui.homepage.HomeActivity
import qualaza.lamborghini.ui.splash.SplashActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
abstract class NewsWidgetNative : AppWidgetProvider() {

    @Inject
    lateinit var accessToken: AccessTokenRepository

    @Inject
    lateinit var newsRepository: NewsRepository

    /**
     * With a SupervisorJob, a failing update coroutine does not cancel the scope, so later
     * launches still run.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * The scope uses Dispatchers.IO so the repository calls in updateNewsView stay off the main
     * thread.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Used in onReceive to list only the widget ids that belong to the concrete subclass.
     */
    abstract fun getComponentName(context: Context): ComponentName
    /**
     * Used as the target of the click broadcast, so a tap is delivered back to this provider's
     * onReceive.
     */
    abstract fun getClickIntent(context: Context): Intent
    abstract fun getTypeWidget(): TypeWidget


    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null context skips the refresh entirely.
        context?.let { updateNewsView(it, appWidgetManager!!, appWidgetIds!!) }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The super call already routes ACTION_APPWIDGET_UPDATE to onUpdate for the ids carried in
        // the broadcast; the branch below also refreshes every id of this component.
        super.onReceive(context, intent)
        context?.let { context ->
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds:IntArray = appWidgetManager.getAppWidgetIds(getComponentName(context))

            if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                updateNewsView(context, appWidgetManager, appWidgetIds)
            } else if ((intent?.action ?: null) == "native_widget.news.NewsWidgetNative.click"){
                //Add for tracking events in firebase
                FirebaseUtils.sendAction("CLICK_WIDGET_${getTypeWidget()}")
                // Opens HomeActivity when isAppInBackground() returns any non-null value, and
                // SplashActivity when it returns null.
                val activityIntent = Intent(context.applicationContext, if(LamborghiniUnica.instance.isAppInBackground() != null) HomeActivity::class.java else SplashActivity::class.java).apply {
                    // Passes through the NotificationData that loadDataNews attached to the click
                    // intent.
                    putExtra("NOTIFICATION_DATA", intent?.getParcelableExtra<Parcelable>("NOTIFICATION_DATA"))
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver context rather than an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    setPackage(context.packageName)
                }
                context.startActivity(activityIntent)
            }
        }
    }

    private fun updateNewsView(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        coroutineScope.launch {
            val data = newsRepository.getLastNews()
            // A missing token and an empty token string both count as not logged in.
            val isUserNotLogged = accessToken.getAccessToken()?.accessToken.isNullOrEmpty()
            updateView(
                context,
                appWidgetManager,
                appWidgetIds,
                data,
                isUserNotLogged
            )
        }
    }

    private fun updateView(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        newsData: News?,
        isUserNotLogged: Boolean
    ) {
        // This is a double negative, so the news branch runs only when a non-empty token exists.
        if (!isUserNotLogged) {
            for (appWidgetId in appWidgetIds) {
                // The loading layout is shown first; if newsData is null, loadDataNews does
                // nothing and the loading layout stays on screen.
                appWidgetManager.updateAppWidget(appWidgetId, RemoteViews(context.packageName, R.layout.widget_news_layout_loading))
                loadDataNews(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    newsData
                )
            }
        } else
            setupViewLogin(appWidgetManager, appWidgetIds, context)

    }

    private fun loadDataNews(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        dataDto : News?
    ) {
        // With null news, this function leaves the widget unchanged.
        dataDto?.let { data ->
            val views: RemoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_news_home_screen
            )

            views.setTextViewText(R.id.description, data.title)
            views.setTextViewText(
                R.id.date,
                DateUtils.parseBackendTimeToString(data.publishedDate)
            )

            //Click on home widget item
            val bundle = NotificationData("", data.id.toString(), NotificationType.NEWS.getValue(), true, "")
            // The extra built above carries the news id and the NEWS type, which the click handler
            // forwards to the activity.
            val intentClick = getClickIntent(context).apply {
                action = "native_widget.news.NewsWidgetNative.click"
                putExtra("NOTIFICATION_DATA", bundle)
                setPackage(context.packageName)
            }

            // Every widget id of the same subclass builds an equal intent with request code 0, so
            // they share one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with those
            // from the latest call.
            val pendingClick = PendingIntent.getBroadcast(
                context, 0, intentClick,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            views.setOnClickPendingIntent(R.id.main_lay, pendingClick)

            appWidgetManager.updateAppWidget(appWidgetId, views)
            // The image is applied after the text update, and an empty URL is passed when the news
            // has no image.
            loadImageWithGlide(context, views, appWidgetId, R.id.image, data.image ?: "", true)

        }

    }
}
