/*
 * Keeps a home-screen widget showing one of the user's vehicles: its picture, model name, map
 * position and street address. onReceive and onUpdate send work to updateView, which picks a VIN
 * for each widget id. loadOwnership then draws the car and sets the click action, and
 * loadCarFinderData fills in the map and address. Lookups run in coroutines on coroutineScope (IO
 * dispatcher), and each stage pushes its own RemoteViews to AppWidgetManager, so one widget is
 * redrawn several times as data arrives. Subclasses supply the layout, map URL, component name,
 * widget type and click intent, while maxWidth is one value shared by every widget id this
 * receiver handles.
 */
package qualaza.lamborghini.native_widget.car_finder

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.native_widget.util.getHoursAndMinutes
import qualaza.lamborghini.native_widget.util.loadImageWithGlide
import qualaza.lamborghini.native_widget.util.setupLoadingCarWidget
import qualaza.lamborghini.native_widget.util.setupViewLogin
import qualaza.lamborghini.native_widget.util.WidgetSharedPrefsUtil
import qualaza.lamborghini.native_widget.vsr.TypeWidget
import qualaza.lamborghini.ui.homepage.HomeActivity
import qualaza.lamborghini.ui.splash.SplashActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Abstract widget receiver; the injected repositories below are lateinit, so they are only usable
 * once Hilt has filled them in.
 */
@AndroidEntryPoint
abstract class CarFinderNativeWidget : Hilt_CarFinderNativeWidget() {

    @Inject
    lateinit var accessTokenRepository: AccessTokenRepository

    @Inject
    lateinit var connectedVehiclesRepository: ConnectedVehiclesRepository

    @Inject
    lateinit var googleMapsRepository: GoogleMapsRepository

    @Inject
    lateinit var ownershipRepository: OwnershipRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var sharedPreferencesStorage: SharedPreferencesStorage

    /**
     * With a SupervisorJob parent, a failing widget load does not cancel the loads launched for
     * other widget ids.
     */
    private val job = SupervisorJob()
    /**
     * All repository calls and later RemoteViews pushes launched here run on the IO dispatcher,
     * off the broadcast's main thread.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO + job)


    /**
     * loadOwnership adds the "vin" extra and the click action to this intent, then wraps it as a
     * broadcast PendingIntent.
     */
    abstract fun getClickIntent(context: Context): Intent
    /**
     * Receives the car's coordinates and returns the URL that loadCarFinderData loads into
     * map_image.
     */
    abstract fun getImageUrlForMap(context: Context, lat: Double, lon: Double): String
    /**
     * onReceive uses this to find every widget id of this provider, so custom actions apply to all
     * of them at once.
     */
    abstract fun getComponentName(context: Context): ComponentName
    /**
     * Used in the analytics action name on click and to pick the medium-size flag when loading the
     * map image.
     */
    abstract fun getTypeWidget(): TypeWidget
    abstract fun getLayoutId(): Int


    /**
     * Last known OPTION_APPWIDGET_MAX_WIDTH, passed to the login and loading layouts; stays 0
     * until set.
     */
    private var maxWidth = 0

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // A null context skips the redraw; with a context, a null manager or id array throws on
        // the !! operators.
        context?.let { updateView(context, appWidgetManager!!, appWidgetIds!!) }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super runs first so that standard widget broadcasts still reach onUpdate; the custom
        // actions below are handled afterwards.
        super.onReceive(context, intent)
        context?.let {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(getComponentName(context))
            when {
                // The logout action redraws with checkIfLogOut = true, which stops loadOwnership
                // before any connected-vehicle or map lookup.
                intent?.action == "android.appwidget.action.APPWIDGET_LOGOUT" -> {
                    updateView(context, appWidgetManager, widgetIds, true)
                }
                intent?.action == "android.appwidget.action.APPWIDGET_WIDGET_CONFIG" -> {
                    updateView(context, appWidgetManager, widgetIds)
                }
                // Replaces every widget with the no-data layout directly, without any repository
                // call.
                intent?.action == "android.appwidget.action.APPWIDGET_WIDGET_OWNERSHIP_EMPTY" -> {
                    widgetIds.forEach { widgetId ->
                        val remoteViews = RemoteViews(context.packageName, R.layout.widget_no_data_available)
                        remoteViews.setTextViewText(R.id.description, translateKey("no_car_available"))
                        appWidgetManager.updateAppWidget(widgetId, remoteViews)
                    }
                }
                intent?.action == "android.appwidget.action.APPWIDGET_WIDGET_CLICK" -> {
                    FirebaseUtils.sendAction("CLICK_WIDGET_${getTypeWidget()}")
                    // Opens HomeActivity when isAppInBackground() returns non-null, otherwise
                    // SplashActivity; the fourth NotificationData argument is true exactly in the
                    // splash case.
                    val destIntent = Intent(context.applicationContext, if (LamborghiniUnica.instance.isAppInBackground() != null) HomeActivity::class.java else SplashActivity::class.java)
                    destIntent.putExtra(
                        "NOTIFICATION_DATA",
                        NotificationData(intent?.getStringExtra("vin"), NotificationType.NATIVE_WIDGET.getValue(), NotificationType.NATIVE_WIDGET.getValue(), LamborghiniUnica.instance.isAppInBackground() == null, "")
                    )
                    // NEW_TASK is required to start an activity from a receiver's non-activity
                    // context.
                    destIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(destIntent)
                }
            }
        }
    }

    /**
     * With no access token (null or empty), every id shows the login view. Otherwise each id first
     * shows the loading layout, then a coroutine resolves which ownership to show.
     */
    private fun updateView(context: Context, appWidgetManager: AppWidgetManager, widgetIds: IntArray, checkIfLogOut: Boolean = false) {
        // An empty id array leaves maxWidth unchanged; with several ids, only the last one's width
        // is read.
        widgetIds.lastOrNull()?.let {
            maxWidth = appWidgetManager.getAppWidgetOptions(it).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }
        if (accessTokenRepository.getAccessToken()?.accessToken.isNullOrEmpty()) {
            setupViewLogin(appWidgetManager, widgetIds, context, maxWidth)
        } else {
            widgetIds.forEach { widgetId ->
                setupLoadingCarWidget(appWidgetManager, widgetId, context, maxWidth)
                coroutineScope.launch {
                    // With no user, an empty user id is used for the VIN lookup.
                    val appUserId = userRepository.getUser()?.appUserId ?: ""
                    val vin = WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVinWithUserId(context, widgetId, appUserId)
                    val ownership = ownershipRepository.getOwnershipByVinFromDB(vin ?: "")
                    // The stored VIN is kept only if it is non-empty and still found in the local
                    // DB. For example, a VIN whose ownership is no longer in the DB gives null and
                    // falls back to the first connectible ownership.
                    if (vin.isNullOrEmpty() || ownership == null) {
                        // Only the first emission of the flow is taken, so the coroutine does not
                        // keep collecting.
                        val listOfOwnerships = ownershipRepository.getOwnershipsFlow().first()
                        val ownershipValue = listOfOwnerships.firstOrNull { it.isConnectible() }
                        // Saves the fallback VIN even when it is null. A null ownershipValue makes
                        // loadOwnership draw nothing, leaving the loading layout.
                        WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVin(context, widgetId, ownershipValue?.vehicle?.vin)
                        loadOwnership(context, ownershipValue, widgetId, appWidgetManager, checkIfLogOut)
                    } else {
                        WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVin(context, widgetId, vin)
                        loadOwnership(context, ownership, widgetId, appWidgetManager, checkIfLogOut)
                    }
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        // A null bundle gives 0. No redraw happens here; the new width is used on the next
        // updateView.
        maxWidth = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) ?: 0
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
    }

    /**
     * Builds fresh RemoteViews from the subclass layout; a null ownership returns without updating
     * the widget.
     */
    private fun loadOwnership(context: Context, ownership: Ownership?, widgetId: Int, appWidgetManager: AppWidgetManager, checkIfLogOut: Boolean = false) {
        val views = RemoteViews(
            context.packageName,
            getLayoutId()
        )
        if (ownership != null) {
            val vehicleImagesList = ownership.vehicle?.vehicleImagesList()
            // The chosen image index is stored per VIN and defaults to 0; getOrNull turns an
            // out-of-range index into a null URL and so the default image.
            val selectedPositionImage = sharedPreferencesStorage.getInt("${ownership.vehicle?.vin}_OWNERSHIP_SELECTED_IMAGE", 0) ?: 0
            val imageUrl = vehicleImagesList?.getOrNull(selectedPositionImage)?.imageUrl
            // A null or empty model falls back to the translated "unknown_car" text.
            val vehicleModel = ownership.vehicle?.model?.ifEmpty { null } ?: translateKey("unknown_car")
            views.setTextViewText(R.id.carModel, vehicleModel)

            val intent = getClickIntent(context)
            intent.putExtra("vin", ownership.vehicle?.vin)
            intent.action = "android.appwidget.action.APPWIDGET_WIDGET_CLICK"
            // Using widgetId as the request code keeps one PendingIntent per widget.
            // FLAG_UPDATE_CURRENT replaces the vin extra when the same widget is redrawn.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            views.setOnClickPendingIntent(R.id.lay_car_finder_widget, pendingIntent)
            // First push: the model name and click target appear before the image and map are
            // loaded.
            appWidgetManager.updateAppWidget(widgetId, views)

            if (imageUrl.isNullOrEmpty()) {
                views.setViewVisibility(R.id.image_car, View.VISIBLE)
                views.setViewVisibility(R.id.image_car_withcentercrop, View.GONE)
                views.setImageViewResource(R.id.image_car, R.drawable.ownership_default_image)
            } else {
                // A non-empty imageUrl means the list exists and the index is in range. A non-zero
                // rotation switches display to the center-crop view.
                val hasRotation = vehicleImagesList!![selectedPositionImage].rotation != 0f

                views.setViewVisibility(R.id.image_car, if (hasRotation) View.GONE else View.VISIBLE)
                views.setViewVisibility(R.id.image_car_withcentercrop, if (hasRotation) View.VISIBLE else View.GONE)

                loadImageWithGlide(context, views, widgetId, if (hasRotation) R.id.image_car_withcentercrop else
                    R.id.image_car, imageUrl, imageRotation = vehicleImagesList[selectedPositionImage].rotation)
            }

            // On logout the widget keeps only the car part; the connected-vehicle and map steps
            // are skipped.
            if (!checkIfLogOut) {
                val vin = ownership.vehicle?.vin ?: ""
                val connectedVehicle = connectedVehiclesRepository.getConnectedVehicle(vin)
                if (connectedVehicle != null) {
                    coroutineScope.launch {
                        val spinVersionForWidget = connectedVehicle.getSpinVersionForWidget(ownership.vehicle?.connectivityType?.value.orEmpty())
                        // Spin version 0 or 1 passes null, so loadCarFinderData draws the map
                        // placeholder and "N/A" instead of a position.
                        if (spinVersionForWidget == 0 || spinVersionForWidget == 1) {
                            loadCarFinderData(context, null, appWidgetManager, widgetId, views)
                        } else {
                            loadCarFinderData(context, connectedVehicle.getCarFinderFromServicesList(), appWidgetManager, widgetId, views)
                        }
                    }
                } else {
                    coroutineScope.launch {
                        // When the vehicle is not cached, this fallback lookup runs; if it also
                        // returns null, the map area is left as the layout drew it.
                        val connectedVehicleForOSWidget = connectedVehiclesRepository.getConnectedVehicleForOSWidget(vin, ownership.vehicle?.connectivityType?.value.orEmpty())
                        if (connectedVehicleForOSWidget != null) {
                            val spinVersionForWidget = connectedVehicleForOSWidget.getSpinVersionForWidget(ownership.vehicle?.connectivityType?.value.orEmpty())
                            if (spinVersionForWidget == 0 || spinVersionForWidget == 1) {
                                loadCarFinderData(context, null, appWidgetManager, widgetId, views)
                            } else {
                                // This branch reloads before reading the car finder data, unlike
                                // the cached branch, which reads the services list directly.
                                val lastOLCarFinder = connectedVehicleForOSWidget.reloadOLAndGetCarFinder()
                                loadCarFinderData(context, lastOLCarFinder, appWidgetManager, widgetId, views)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With a position, it starts loading the map image and a separate coroutine geocodes the
     * address, then pushes again. Without a position, it sets the placeholder texts and icons at
     * once.
     */
    private fun loadCarFinderData(
        context: Context,
        carFinderData: CarFinderService?,
        appWidgetManager: AppWidgetManager,
        widgetId: Int, remoteView: RemoteViews
    ) {
        if (carFinderData?.carPosition != null) {
            loadImageWithGlide(
                context,
                remoteView,
                widgetId,
                R.id.map_image,
                getImageUrlForMap(context, carFinderData.carPosition.latitude, carFinderData.carPosition.longitude),
                false,
                false,
                true,
                getTypeWidget() == TypeWidget.CAR_FINDER_MEDIUM
            )
            // Because this runs in its own coroutine, the push at the end of the method usually
            // happens first, and this block pushes a second time once the address is back.
            coroutineScope.launch {
                val response = googleMapsRepository.getGoogleAdressByLocation(carFinderData.carPosition.latitude, carFinderData.carPosition.longitude)
                // A missing response or an empty address shows the "no_car_position_available"
                // text.
                val formattedAddress = response?.formattedAddress ?: ""

                remoteView.setViewVisibility(R.id.backgroundAddress, View.GONE)
                remoteView.setViewVisibility(R.id.lay_address, View.VISIBLE)
                remoteView.setTextViewText(R.id.address, formattedAddress.ifEmpty { translateKey("no_car_position_available") })

                remoteView.setViewVisibility(R.id.lastTransmissedText, View.VISIBLE)
                remoteView.setViewVisibility(R.id.markerIcon, View.VISIBLE)
                // The "%s" in the translated text is replaced with the value from
                // getHoursAndMinutes().
                remoteView.setTextViewText(
                    R.id.lastTransmissedText, translateKey("last_update_widget").replace(
                        "%s", getHoursAndMinutes()
                    )
                )
                appWidgetManager.updateAppWidget(widgetId, remoteView)
            }
        } else {
            // The no-position state hides the marker and shows "N/A" as the last-update text.
            remoteView.setImageViewResource(R.id.map_image, R.drawable.map_placeholder)
            remoteView.setViewVisibility(R.id.backgroundAddress, View.GONE)
            remoteView.setViewVisibility(R.id.lay_address, View.VISIBLE)
            remoteView.setTextViewText(R.id.address, translateKey("no_car_position_available"))
            remoteView.setViewVisibility(R.id.lastTransmissedText, View.VISIBLE)
            remoteView.setTextViewText(R.id.lastTransmissedText, "N/A")
            remoteView.setViewVisibility(R.id.markerIcon, View.GONE)
        }
        // Runs in both branches; in the position branch it pushes the views before the address has
        // arrived.
        appWidgetManager.updateAppWidget(widgetId, remoteView)
    }

}
