/*
 * Pushes the loading and login states to home-screen widgets through AppWidgetManager, building a
 * small and a medium RemoteViews for each. On Android 12 and later both layouts go out together in
 * one size-keyed RemoteViews, and the launcher picks the one that fits the widget's current size.
 * On older versions the caller's maxWidth decides, and the medium layout is used only above 200.
 * In the login state, a tap on the widget opens SplashActivity.
 */
package qualaza.lamborghini.native_widget.util

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.ui.splash.SplashActivity

fun setupLoadingCarWidget(
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    context: Context,
    maxWidth: Int
) {

    val views = RemoteViews(context.packageName, R.layout.widget_car_finder_layout_loading_small)
    val viewMedium =
        RemoteViews(context.packageName, R.layout.widget_car_finder_layout_loading_medium)

    // Each key is the size at which a layout applies, so the launcher shows the entry that best
    // fits the widget's bounds, with 270 wide or more getting the medium layout.
    val viewMapping: Map<SizeF, RemoteViews> = mapOf(
        SizeF(180f, 110f) to views,
        SizeF(270f, 110f) to viewMedium
    )

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Widget is running on Android 12+
        val remoteViews = RemoteViews(viewMapping)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    } else {
        // Widget is running on Android 11 or older
        if (maxWidth > 200) {
            // For example, a maxWidth of 250 lands here, while 200 or less falls through to the
            // small layout.
            appWidgetManager.updateAppWidget(appWidgetId, viewMedium)
        } else {
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}

fun setupViewLogin(
    appWidgetManager: AppWidgetManager,
    appWidgetId: IntArray,
    context: Context,
    maxWidth: Int? = null
) {

    val views = RemoteViews(context.packageName, R.layout.widget_layout_login_small)
    val viewMedium = RemoteViews(context.packageName, R.layout.widget_layout_login_medium)

    views.setTextViewText(R.id.description, translateKey("login_lamborghini_widget_title"))
    // The car image on the small layout becomes visible only when a width is passed; with null it
    // keeps the visibility the layout itself declares.
    if (maxWidth != null) {
        views.setViewVisibility(R.id.image_car, View.VISIBLE)
    }

    viewMedium.setTextViewText(R.id.description, translateKey("login_lamborghini_widget_title"))

    val loginIntent = Intent(context, SplashActivity::class.java)
    // Request code 0 with FLAG_UPDATE_CURRENT makes every login widget share one PendingIntent,
    // and FLAG_IMMUTABLE supplies the mutability flag that Android 12 demands of apps targeting
    // it.
    val loginPendingIntent = PendingIntent.getActivity(
        context, 0, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // Setup the on click listener
    views.setOnClickPendingIntent(R.id.widget_layout_login_small_view, loginPendingIntent)
    viewMedium.setOnClickPendingIntent(R.id.widget_layout_login_medium_view, loginPendingIntent)

    val viewMapping: Map<SizeF, RemoteViews> = mapOf(
        SizeF(180f, 110f) to views,
        SizeF(270f, 110f) to viewMedium
    )

    // With no maxWidth, the size mapping is skipped and only the small layout is sent, whatever
    // the Android version.
    maxWidth?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Widget is running on Android 12+
            val remoteViews = RemoteViews(viewMapping)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        } else {
            // Widget is running on Android 11 or older
            if (maxWidth > 200) {
                appWidgetManager.updateAppWidget(appWidgetId, viewMedium)
            } else {
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
    } ?: appWidgetManager.updateAppWidget(appWidgetId, views)
}
