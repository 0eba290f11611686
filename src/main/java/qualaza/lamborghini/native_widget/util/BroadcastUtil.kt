/*
 * Top-level helpers that tell the app's home-screen widget providers to refresh and report placed
 * widgets to analytics. Each car sender asks AppWidgetManager for the ids placed for one provider
 * class. It can narrow them to widgets whose stored vin matches, puts the ids into an explicit
 * intent carrying the caller's action, and broadcasts only if any id remains. The news senders
 * always broadcast the standard update action, kept inside the app's package, even when no widget
 * is placed. Two fan-out functions call the car senders in a fixed order, and one of them can also
 * refresh the news widgets.
 */
package qualaza.lamborghini.native_widget.util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidget
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidgetMedium
import qualaza.lamborghini.native_widget.news.NewsListWidgetNative
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeMedium
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeSmall
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageWidget
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageWidgetMedium
import qualaza.lamborghini.native_widget.vsr.VSRWidget
import qualaza.lamborghini.native_widget.vsr.VSRWidgetMedium

/**
 * Sends one analytics action per placed widget instance, naming the provider and appending the
 * widget id. For example, two small news widgets with ids 12 and 15 yield
 * ADDED_WIDGET_NEWS_SMALL_12 and ADDED_WIDGET_NEWS_SMALL_15. A provider with no placed widgets
 * returns an empty array, so its loop sends nothing.
 */
fun sendAnalyticsWidget(context : Context) {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    // All seven id arrays are read up front, before any action is sent, so every count reflects
    // the same moment.
    val appWidgetIdsSmall = appWidgetManager.getAppWidgetIds(
        ComponentName(context, NewsWidgetNativeSmall::class.java)
    )
    val appWidgetIdsMedium = appWidgetManager.getAppWidgetIds(
        ComponentName(context, NewsWidgetNativeMedium::class.java)
    )
    val appWidgetIdsListNewsMedium = appWidgetManager.getAppWidgetIds(
        ComponentName(context, NewsListWidgetNative::class.java)
    )
    val appWidgetIdsCarFinder = appWidgetManager.getAppWidgetIds(
        ComponentName(context, CarFinderWidget::class.java)
    )
    val appWidgetIdsCarFinderMedium = appWidgetManager.getAppWidgetIds(
        ComponentName(context, CarFinderWidgetMedium::class.java)
    )
    val appWidgetIdsMyVSR = appWidgetManager.getAppWidgetIds(
        ComponentName(context, VSRWidget::class.java)
    )
    val appWidgetIdsMyVSRMedium = appWidgetManager.getAppWidgetIds(
        ComponentName(context, VSRWidgetMedium::class.java)
    )

    // The loops run in a fixed order, so actions arrive grouped by provider: news, then car
    // finder, then VSR.
    for (ids in appWidgetIdsSmall){
        FirebaseUtils.sendAction("ADDED_WIDGET_NEWS_SMALL_${ids}")
    }

    for (ids in appWidgetIdsMedium){
        FirebaseUtils.sendAction("ADDED_WIDGET_NEWS_MEDIUM_${ids}")
    }

    for (ids in appWidgetIdsListNewsMedium){
        FirebaseUtils.sendAction("ADDED_WIDGET_NEWS_LIST_${ids}")
    }

    for (ids in appWidgetIdsCarFinder){
        FirebaseUtils.sendAction("ADDED_WIDGET_CAR_FINDER_SMALL_${ids}")
    }

    for (ids in appWidgetIdsCarFinderMedium){
        FirebaseUtils.sendAction("ADDED_WIDGET_CAR_FINDER_MEDIUM_${ids}")
    }

    for (ids in appWidgetIdsMyVSR){
        FirebaseUtils.sendAction("ADDED_WIDGET_VSR_SMALL_${ids}")
    }

    for (ids in appWidgetIdsMyVSRMedium){
        FirebaseUtils.sendAction("ADDED_WIDGET_VSR_MEDIUM_${ids}")
    }
}

/**
 * Targets only the VehicleImageWidget provider and passes the action through unchanged. For
 * example, with widgets 3, 7 and 9 where only 7 stored vin "A", passing vin "A" sends ids [7],
 * while passing null sends [3, 7, 9].
 */
fun sendBroadcastWidgetAllCars(context: Context, action: String, vin:String? = null) {
    val intent = Intent(context, VehicleImageWidget::class.java)
    intent.action = action
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, VehicleImageWidget::class.java)
    )

    // Collects the ids that pass the vin test; its size alone decides whether anything is
    // broadcast.
    val filteredWidgetIds = mutableListOf<Int>()

    // Without a vin every widget is targeted, otherwise only those bound to it
    appWidgetIds.forEach { appWidgetId ->
        if (vin == null || WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVin(context, appWidgetId) == vin) {
            filteredWidgetIds.add(appWidgetId)
        }
    }
    // The ids extra tells the receiving provider which instances the action is for, so it can
    // leave the other instances alone.
    intent.putExtra(
        AppWidgetManager.EXTRA_APPWIDGET_IDS,
        filteredWidgetIds.toIntArray()
    )
    // If no widget matches the vin, or none is placed, nothing is sent at all, so the provider
    // never gets an empty id list.
    if (filteredWidgetIds.isNotEmpty())
        context.sendBroadcast(intent)
}


/**
 * Same filtering and empty-list rule as sendBroadcastWidgetAllCars, but for the
 * VehicleImageWidgetMedium provider.
 */
fun sendBroadcastWidgetAllCarsMedium(context: Context, action: String, vin:String? = null) {
    val intent = Intent(context, VehicleImageWidgetMedium::class.java)
    intent.action = action
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, VehicleImageWidgetMedium::class.java)
    )

    val filteredWidgetIds = mutableListOf<Int>()

    appWidgetIds.forEach { appWidgetId ->
        if (vin == null || WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVin(context, appWidgetId) == vin) {
            filteredWidgetIds.add(appWidgetId)
        }
    }
    intent.putExtra(
        AppWidgetManager.EXTRA_APPWIDGET_IDS,
        filteredWidgetIds.toIntArray()
    )
    if (filteredWidgetIds.isNotEmpty())
        context.sendBroadcast(intent)
}


/**
 * Unlike the car senders, this has no vin filter and no emptiness check. It broadcasts even with
 * zero placed widgets, passing an empty ids array.
 */
fun sendBroadcastWidgetNews(context: Context) {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, NewsWidgetNativeSmall::class.java)
    )
    val intent = Intent(context, NewsWidgetNativeSmall::class.java)
    // This string is the value of AppWidgetManager.ACTION_APPWIDGET_UPDATE, so the provider
    // handles it as a normal update.
    intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
    // The package restriction, on top of the explicit component, keeps the broadcast within this
    // app.
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

/**
 * Same as sendBroadcastWidgetNews, for the NewsWidgetNativeMedium provider.
 */
fun sendBroadcastWidgetNewsMedium(context: Context) {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, NewsWidgetNativeMedium::class.java)
    )
    val intent = Intent(context, NewsWidgetNativeMedium::class.java)
    intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

/**
 * Same as sendBroadcastWidgetNews, for the NewsListWidgetNative provider.
 */
fun sendBroadcastWidgetListNews(context: Context) {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, NewsListWidgetNative::class.java)
    )
    val intent = Intent(context, NewsListWidgetNative::class.java)
    intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

/**
 * Sends the logout action to all six car providers with no vin, so every placed car widget is
 * included. It then refreshes the three news providers unless onlyCars is true.
 */
fun sendBroadcastUpdateToAllWidget(context: Context, onlyCars:Boolean = false) {
    // Each car sender still skips its broadcast when that provider has no placed widgets.
    sendBroadcastWidgetCarFinder(context, "android.appwidget.action.APPWIDGET_LOGOUT")
    sendBroadcastWidgetCarFinderMedium(context, "android.appwidget.action.APPWIDGET_LOGOUT")
    sendBroadcastWidgetVSRWidget(context, "android.appwidget.action.APPWIDGET_LOGOUT")
    sendBroadcastWidgetVSRWidgetMedium(context, "android.appwidget.action.APPWIDGET_LOGOUT")
    sendBroadcastWidgetAllCars(context, "android.appwidget.action.APPWIDGET_LOGOUT")
    sendBroadcastWidgetAllCarsMedium(context, "android.appwidget.action.APPWIDGET_LOGOUT")

    // With onlyCars true, the news widgets are left untouched.
    if (!onlyCars){
        sendBroadcastWidgetNews(context)
        sendBroadcastWidgetNewsMedium(context)
        sendBroadcastWidgetListNews(context)
    }
}

/**
 * Calls the same six car senders as sendBroadcastUpdateToAllWidget, with the caller's action and
 * vin, and never touches the news widgets. A non-null vin reaches only widgets whose stored vin
 * equals it, and a null vin reaches every placed car widget.
 */
fun Context.sendBroadcastToAllCarWidgets(action: String = "android.appwidget.action.APPWIDGET_WIDGET_CONFIG", vin: String? = null) {
    val context = this
    sendBroadcastWidgetCarFinder(context, action, vin)
    sendBroadcastWidgetCarFinderMedium(context, action, vin)
    sendBroadcastWidgetVSRWidget(context, action, vin)
    sendBroadcastWidgetVSRWidgetMedium(context, action, vin)
    sendBroadcastWidgetAllCars(context, action, vin)
    sendBroadcastWidgetAllCarsMedium(context, action, vin)
}


/**
 * Car finder sender, using the same vin filter and the same rule of skipping an empty list as the
 * vehicle image senders.
 */
fun sendBroadcastWidgetCarFinder(context: Context, action: String, vin:String? = null) {
    val intent = Intent(context, CarFinderWidget::class.java)
    intent.action = action
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, CarFinderWidget::class.java)
    )
    val filteredWidgetIds = mutableListOf<Int>()

    appWidgetIds.forEach { appWidgetId ->
        if (vin == null || WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVin(context, appWidgetId) == vin) {
            filteredWidgetIds.add(appWidgetId)
        }
    }
    intent.putExtra(
        AppWidgetManager.EXTRA_APPWIDGET_IDS,
        filteredWidgetIds.toIntArray()
    )
    if (filteredWidgetIds.isNotEmpty())
        context.sendBroadcast(intent)
}

/**
 * Medium car finder sender, using the same vin filter and empty-list rule.
 */
fun sendBroadcastWidgetCarFinderMedium(context: Context, action: String, vin:String? = null) {
    val intent = Intent(context, CarFinderWidgetMedium::class.java)
    intent.action = action
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, CarFinderWidgetMedium::class.java)
    )
    val filteredWidgetIds = mutableListOf<Int>()

    appWidgetIds.forEach { appWidgetId ->
        if (vin == null || WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVin(context, appWidgetId) == vin) {
            filteredWidgetIds.add(appWidgetId)
        }
    }
    intent.putExtra(
        AppWidgetManager.EXTRA_APPWIDGET_IDS,
        filteredWidgetIds.toIntArray()
    )
    if (filteredWidgetIds.isNotEmpty())
        context.sendBroadcast(intent)
}

/**
 * VSR sender, using the same vin filter and empty-list rule.
 */
fun sendBroadcastWidgetVSRWidget(context: Context, action: String, vin:String? = null) {
    val intent = Intent(context, VSRWidget::class.java)
    intent.action = action
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, VSRWidget::class.java)
    )
    val filteredWidgetIds = mutableListOf<Int>()

    appWidgetIds.forEach { appWidgetId ->
        if (vin == null || WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVin(context, appWidgetId) == vin) {
            filteredWidgetIds.add(appWidgetId)
        }
    }
    intent.putExtra(
        AppWidgetManager.EXTRA_APPWIDGET_IDS,
        filteredWidgetIds.toIntArray()
    )
    if (filteredWidgetIds.isNotEmpty())
        context.sendBroadcast(intent)
}

/**
 * Medium VSR sender, using the same vin filter and empty-list rule. A missing stored vin only
 * matches when vin is null, which already takes every id.
 */
fun sendBroadcastWidgetVSRWidgetMedium(context: Context, action: String, vin:String? = null) {
    val intent = Intent(context, VSRWidgetMedium::class.java)
    intent.action = action
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context, VSRWidgetMedium::class.java)
    )
    val filteredWidgetIds = mutableListOf<Int>()

    appWidgetIds.forEach { appWidgetId ->
        if (vin == null || WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVin(context, appWidgetId) == vin) {
            filteredWidgetIds.add(appWidgetId)
        }
    }
    intent.putExtra(
        AppWidgetManager.EXTRA_APPWIDGET_IDS,
        filteredWidgetIds.toIntArray()
    )
    if (filteredWidgetIds.isNotEmpty())
        context.sendBroadcast(intent)
}
