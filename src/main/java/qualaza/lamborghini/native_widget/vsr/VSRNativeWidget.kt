/*
 * Draws vehicle status home-screen widgets through RemoteViews. Concrete subclasses supply the
 * widget type, the component name, the base click intent and whether quick actions show. Updates
 * and the custom logout and config broadcasts go through updateView. Without an access token it
 * shows a login view; otherwise it draws a loading view per widget id, resolves an ownership on
 * the IO coroutine scope and passes it to loadOwnership. loadOwnership picks a layout, sets the
 * model name, car image and click PendingIntents, then fetches service data in a second coroutine.
 * That data goes to loadConnectedVehicleInfo, which fills the fuel, battery and quick-action
 * views. Click broadcasts return through onReceive, which logs an analytics event and opens an
 * activity carrying the quick action and vin.
 */
package qualaza.lamborghini.native_widget.vsr

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RemoteViews

import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_status.VehicleStatusUIMapper
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.native_widget.util.getHoursAndMinutes
import qualaza.lamborghini.native_widget.util.loadImageWithGlide
import qualaza.lamborghini.native_widget.util.setupLoadingCarWidget
import qualaza.lamborghini.native_widget.util.setupViewLogin
import qualaza.lamborghini.native_widget.util.WidgetSharedPrefsUtil
import qualaza.lamborghini.ui.homepage.HomeActivity
import qualaza.lamborghini.ui.splash.SplashActivity
import qualaza.lamborghini.widgets.SemicircularOrientation
import qualaza.lamborghini.widgets.SemicircularProgressbarGenerator

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import technology.cariad.cat.utility.measurement.DistanceUnit

import timber.log.Timber

@AndroidEntryPoint
abstract class VSRNativeWidget : Hilt_VSRNativeWidget() {

    /**
     * The SupervisorJob lets one failed launch, say for one widget id, fail without cancelling the
     * coroutines for the other ids or later broadcasts on this instance.
     */
    private val job = SupervisorJob()
    /**
     * All repository and database work in updateView and loadOwnership runs here on the IO
     * dispatcher, off the main thread that delivers onUpdate and onReceive.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    @Inject
    lateinit var accessTokenRepository: AccessTokenRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var ownershipRepository: OwnershipRepository

    @Inject
    lateinit var connectedVehiclesRepository: ConnectedVehiclesRepository

    @Inject
    lateinit var sharedPreferencesStorage: SharedPreferencesStorage

    private var maxWidth: Int = 0

    @Inject
    lateinit var googleMapsRepository: GoogleMapsRepository

    /**
     * Not read anywhere in this class; the layouts drawn here are picked from typeWidget and the
     * connected vehicle's services.
     */
    abstract val layoutId: Int
    /**
     * When true, loadConnectedVehicleInfo also toggles the RHF, RLU, RAH and clima buttons, and
     * loadVSRInfo shows the last-update time.
     */
    abstract fun hasQuickActions(): Boolean
    /**
     * Used by onReceive to list every widget id of this provider, so each custom broadcast redraws
     * all instances of the subclass.
     */
    abstract fun getComponentName(context: Context): ComponentName

    /**
     * Base intent for the main tap and every quick-action tap; loadOwnership asks for a fresh copy
     * for each button before adding the action and extras.
     */
    abstract fun getClickIntent(context: Context): Intent

    /**
     * Decides the layout in loadOwnership, the drawing path in loadConnectedVehicleInfo and the
     * analytics event name in onReceive.
     */
    abstract val typeWidget: TypeWidget

    /**
     * A null context skips drawing but still reaches super. Once a context is present, the manager
     * and id array are asserted non-null, so a null there throws.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        context?.let {
            updateView(it, appWidgetManager!!, appWidgetIds!!)
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super first lets AppWidgetProvider dispatch the standard widget actions, such as
        // update and options changed, to the overridden callbacks. The custom actions below are
        // handled here.
        super.onReceive(context, intent)

        if (context != null) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(getComponentName(context))
            // Both actions redraw through updateView. Only the logout action sets checkOnlyLogOut,
            // which stops loadOwnership after the base views, without fetching service data.
            if (intent?.action == "android.appwidget.action.APPWIDGET_LOGOUT" || intent?.action == "android.appwidget.action.APPWIDGET_WIDGET_CONFIG") {
                this.updateView(context, appWidgetManager, ids, intent.action == "android.appwidget.action.APPWIDGET_LOGOUT")
            } else if (intent?.action == "android.appwidget.action.APPWIDGET_WIDGET_OWNERSHIP_EMPTY") {
                // Every id gets the same no-data layout with a translated message and no click
                // handler, replacing whatever the widget showed before.
                for (appWidgetId in ids) {
                    val remoteViews = RemoteViews(
                        context.packageName,
                        R.layout.widget_no_data_available
                    )

                    remoteViews.setTextViewText(
                        R.id.description,
                        translateKey("no_car_available")
                    )
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                }
            } else if (intent != null && intent.action?.contains("android.appwidget.action.APPWIDGET_WIDGET_CLICK") == true) {
                val quickActionType = intent.getStringExtra(NativeWidgetQuickType::class.java.name)

                Timber.e("quickActionType $quickActionType")

                // The small widget logs one event whatever was tapped. The medium one appends the
                // uppercased quick type, for example CLICK_WIDGET_VSR_MEDIUM_ plus that value, or
                // logs the bare medium event for the main tap, which carries no quick type extra.
                if (typeWidget == TypeWidget.VSR_SMALL) {
                    FirebaseUtils.sendAction("CLICK_WIDGET_${TypeWidget.VSR_SMALL}")
                } else {
                    quickActionType?.let {
                        FirebaseUtils.sendAction("CLICK_WIDGET_${TypeWidget.VSR_MEDIUM}_${quickActionType.uppercase()}")
                    } ?: let {
                        FirebaseUtils.sendAction("CLICK_WIDGET_${TypeWidget.VSR_MEDIUM}")
                    }
                }

                // Opens HomeActivity when isAppInBackground returns non-null and SplashActivity
                // when it returns null. The same null check sets fromBackground in the
                // notification data below.
                val intentToOpen = Intent(
                    context.applicationContext,
                    if (LamborghiniUnica.instance.isAppInBackground() != null) {
                        HomeActivity::class.java
                    } else {
                        SplashActivity::class.java
                    }
                )
                intentToOpen.putExtra(
                    NativeWidgetQuickType::class.java.name,
                    quickActionType
                )

                // The widget click is wrapped as a notification payload using the NATIVE_WIDGET
                // type for both type and id, with the vin taken from the broadcast extra.
                val notificationData = NotificationData(
                    vin = intent.getStringExtra("vin"),
                    notificationType = NotificationType.NATIVE_WIDGET.getValue(),
                    notificationId = NotificationType.NATIVE_WIDGET.getValue(),
                    fromBackground = LamborghiniUnica.instance.isAppInBackground() == null,
                    serviceId = ""
                )

                intentToOpen.putExtra("NOTIFICATION_DATA", notificationData as Parcelable)
                // NEW_TASK is required because startActivity is called from a receiver context
                // rather than an activity.
                intentToOpen.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intentToOpen)
            }
        }
    }

    /**
     * With checkOnlyLogOut false, as from onUpdate and the config action, every resolved ownership
     * gets the full load including service data.
     */
    private fun updateView(
        context: Context,
        appWidgetManager: AppWidgetManager,
        ids: IntArray,
        checkOnlyLogOut: Boolean = false
    ) {

        // Reads the stored max width of the last id only. For example, ids [4, 9] read the options
        // of widget 9, and that single width is used for the loading and login views of all ids.
        ids.lastOrNull()?.let {
            maxWidth = appWidgetManager.getAppWidgetOptions(it).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }

        // A missing token or an empty token string both fall through to the login view for every
        // id.
        accessTokenRepository.getAccessToken()?.let { authModel ->
            if (!authModel.accessToken.isNullOrEmpty()) {
                for (appWidgetId in ids) {
                    //Setup initial view
                    setupLoadingCarWidget(appWidgetManager, appWidgetId, context, maxWidth)
                    coroutineScope.launch {
                        // Each widget id gets its own coroutine. They run concurrently, so the
                        // widgets can finish drawing in any order.
                        val user = userRepository.getUser()

                        //Get current ownership
                        val widgetOwnershipVin = WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVinWithUserId(
                            context,
                            appWidgetId,
                            user?.appUserId ?: ""
                        )

                        // The stored vin is keyed by widget id and user id, so a different
                        // signed-in user does not see the previous user's vehicle.
                        val localOwnership = ownershipRepository.getOwnershipByVinFromDB(widgetOwnershipVin ?: "")

                        // Both the stored vin and its ownership in the local database are needed
                        // to keep the widget's chosen car. This branch always does the full load,
                        // because it does not pass checkOnlyLogOut.
                        if (!widgetOwnershipVin.isNullOrEmpty() && localOwnership != null) {
                            WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVin(context, appWidgetId, widgetOwnershipVin)
                            loadOwnership(context, localOwnership, appWidgetId, appWidgetManager)
                        } else {
                            // Takes one emission of the ownership flow and the first connectible
                            // ownership. If none is connectible, null is saved as the vin and
                            // loadOwnership draws nothing, so the loading view stays.
                            val ownershipValue =
                                ownershipRepository.getOwnershipsFlow().first()
                            val ownership = ownershipValue.firstOrNull { it.isConnectible() == true }

                            //just in case that the vin was removed, save the new one
                            WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVin(context, appWidgetId, ownership?.vehicle?.vin)

                            loadOwnership(
                                context,
                                ownership,
                                appWidgetId,
                                appWidgetManager,
                                checkOnlyLogOut
                            )
                        }

                    }
                }

            } else {
                setupViewLogin(appWidgetManager, ids, context, maxWidth)
            }
        } ?: setupViewLogin(appWidgetManager, ids, context, maxWidth)
    }

    /**
     * Called by the host when a widget is resized.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // getInt returns 0 when the key is absent. One field serves all widget ids of this
        // provider. updateView reloads it from the stored options of the last id before drawing
        // loading and login views.
        maxWidth = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) ?: 0
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    private fun loadOwnership(
        context: Context, it: Ownership?, appWidgetId: Int, appWidgetManager: AppWidgetManager,
        checkOnlyLogOutAndOwnership: Boolean = false
    ) {
        // A null ownership ends here with no further update for this widget id.
        it?.let { ownership ->
            var batteryFromServiceList: RemoteBatteryChargeService? = null
            // The battery service is captured once here and reused later by the coroutine that
            // fills the views. When no connected vehicle is cached, the medium loading layout is
            // used as the base instead of a status layout.
            val connectedVehicle =
                connectedVehiclesRepository.getConnectedVehicle(ownership.vehicle?.vin ?: "")
            val remoteView = connectedVehicle?.let {
                batteryFromServiceList = it.getBatteryFromServiceList()

                // The small type always uses the VSR view. The medium type uses the green services
                // layout when a battery charge service exists and the medium VSR layout otherwise.
                return@let if (typeWidget == TypeWidget.VSR_SMALL) {
                    RemoteViews(context.packageName, R.layout.widget_vsr_view)
                } else {
                    if (it.getBatteryFromServiceList() != null) {
                        RemoteViews(
                            context.packageName,
                            R.layout.widget_green_services_view
                        )
                    } else {
                        RemoteViews(
                            context.packageName,
                            R.layout.widget_vsr_view_medium
                        )
                    }
                }

            } ?: RemoteViews(
                context.packageName,
                R.layout.widget_car_finder_layout_loading_medium
            )


            val imagesVehicle =
                ownership.vehicle?.vehicleImagesList()
            // The selected index is stored per vin and defaults to 0. getOrNull turns an
            // out-of-range index into null, so an index 3 with two images falls back to the
            // default drawable below.
            val selectedImage =
                imagesVehicle?.getOrNull(
                    sharedPreferencesStorage.getInt(
                        "${ownership.vehicle?.vin}_OWNERSHIP_SELECTED_IMAGE",
                        0
                    ) ?: 0
                )
            val imageUrl = selectedImage?.imageUrl

            // An empty or null model name shows the translated unknown car text.
            val carModelName = if (!ownership.vehicle?.model.isNullOrEmpty()) {
                ownership.vehicle?.model
            } else {
                translateKey("unknown_car")
            }

            remoteView.setTextViewText(R.id.carModel, carModelName)

            val intentVsr = getClickIntent(context)
            intentVsr.putExtra("vin", ownership.vehicle?.vin)
            intentVsr.action = "android.appwidget.action.APPWIDGET_WIDGET_CLICK"
            // Every PendingIntent here uses the widget id as its request code. They stay distinct
            // because each has a different action, and Intent matching compares actions.
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same action and
            // id.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intentVsr,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            remoteView.setOnClickPendingIntent(R.id.lay_vsr_widget, pendingIntent)

            // Each quick action adds its NativeWidgetQuickType value under the enum class name,
            // which onReceive reads back for analytics and forwards to the opened activity.
            val intentRHF = getClickIntent(context)
            intentRHF.putExtra(
                NativeWidgetQuickType::class.java.name,
                NativeWidgetQuickType.RHF.type
            )
            intentRHF.putExtra("vin", ownership.vehicle?.vin)
            intentRHF.action = "android.appwidget.action.APPWIDGET_WIDGET_CLICK_RHF"
            val pendingIntentRHF = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intentRHF,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            remoteView.setOnClickPendingIntent(R.id.rhf, pendingIntentRHF)

            val intentRAH = getClickIntent(context)
            intentRAH.putExtra(
                NativeWidgetQuickType::class.java.name,
                NativeWidgetQuickType.RAH.type
            )
            intentRAH.action = "android.appwidget.action.APPWIDGET_WIDGET_CLICK_RAH"
            intentRAH.putExtra("vin", ownership.vehicle?.vin)
            val pendingIntentRAH = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intentRAH,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            remoteView.setOnClickPendingIntent(R.id.rah, pendingIntentRAH)

            val intentRLU = getClickIntent(context)
            intentRLU.putExtra(
                NativeWidgetQuickType::class.java.name,
                NativeWidgetQuickType.RLU.type
            )
            intentRLU.putExtra("vin", ownership.vehicle?.vin)
            intentRLU.action = "android.appwidget.action.APPWIDGET_WIDGET_CLICK_RLU"
            val pendingIntentRLU = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intentRLU,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Lock and unlock share one PendingIntent, so both buttons send the same RLU quick
            // type.
            remoteView.setOnClickPendingIntent(R.id.rlu_lock, pendingIntentRLU)
            remoteView.setOnClickPendingIntent(R.id.rlu_unlock, pendingIntentRLU)

            val intentCLIMA = getClickIntent(context)
            intentCLIMA.putExtra(
                NativeWidgetQuickType::class.java.name,
                NativeWidgetQuickType.CLIMA.type
            )
            intentCLIMA.putExtra("vin", ownership.vehicle?.vin)
            intentCLIMA.action = "android.appwidget.action.APPWIDGET_WIDGET_CLICK_CLIMA"
            val pendingIntentClima = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intentCLIMA,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            remoteView.setOnClickPendingIntent(R.id.clima, pendingIntentClima)

            // Pushes the views built so far. The image changes below are recorded on the same
            // RemoteViews and reach the host only with a later updateAppWidget on it, such as
            // those in loadVSRInfo, loadBatteryInfo and loadQuickActions.
            appWidgetManager.updateAppWidget(appWidgetId, remoteView)

            if (imageUrl.isNullOrEmpty()) {
                remoteView.setViewVisibility(R.id.image_car, View.VISIBLE)
                remoteView.setViewVisibility(R.id.image_car_centercrop, View.GONE)
                remoteView.setImageViewResource(
                    R.id.image_car,
                    R.drawable.ownership_default_image
                )
            } else {
                // a non-empty url implies the selected image exists
                val centerImage = selectedImage!!.rotation != 0f

                // A rotation other than zero, say 90f, shows the center-crop view and hides the
                // plain one; a rotation of zero does the opposite. Exactly one of the two image
                // views is visible.
                remoteView.setViewVisibility(
                    R.id.image_car,
                    if (centerImage) View.GONE else View.VISIBLE
                )
                remoteView.setViewVisibility(
                    R.id.image_car_centercrop,
                    if (centerImage) View.VISIBLE else View.GONE
                )

                // The image goes into whichever of the two views was just made visible, together
                // with the stored rotation.
                loadImageWithGlide(
                    context,
                    remoteView,
                    appWidgetId,
                    if (centerImage) R.id.image_car_centercrop else R.id.image_car,
                    imageUrl,
                    imageRotation = selectedImage.rotation
                )
            }


            // Set only from the logout action through updateView's fallback branch. The widget
            // then keeps the base layout, name, image and click handlers, without fetching service
            // data.
            if (checkOnlyLogOutAndOwnership) {
                return@let
            } else {

                // A vehicle already known to the repository gives its services directly from its
                // service list. Otherwise the OS widget lookup below fetches one, and a null
                // result ends the coroutine without further updates.
                val connectedVehicleCheck =
                    connectedVehiclesRepository.getConnectedVehicle(ownership.vehicle?.vin ?: "")
                if (connectedVehicleCheck != null) {
                    coroutineScope.launch {

                        val spinVersion = connectedVehicleCheck.getSpinVersionForWidget(
                            ownership.vehicle?.connectivityType?.value.orEmpty()
                        )

                        // Spin versions 0 and 1 pass no service data and false quick-action flags.
                        // The status views and all quick-action buttons are therefore hidden,
                        // because loadVSRInfo takes its null branch and loadQuickActions shows
                        // only flags that are true.
                        if (spinVersion == 0 || spinVersion == 1) {
                            //SPin V1
                            loadConnectedVehicleInfo(
                                this@VSRNativeWidget,
                                remoteView,
                                appWidgetManager,
                                appWidgetId,
                                context,
                                null,
                                null,
                                null,
                                false,
                                false,
                                false
                            )
                        } else {
                            loadConnectedVehicleInfo(
                                this@VSRNativeWidget,
                                remoteView,
                                appWidgetManager,
                                appWidgetId,
                                context,
                                connectedVehicleCheck.getClimaFromOperationList()?.isEnabled,
                                batteryFromServiceList,
                                connectedVehicleCheck.getVSRFromServiceList(),
                                connectedVehicleCheck.getRemoteHonkAndFlashFromServiceList()?.isEnabled,
                                connectedVehicleCheck.getRemoteLockUnlockFromServiceList()?.isEnabled,
                                connectedVehicleCheck.getRemoteAuxiliaryHeatingFromServiceList()?.isEnabled
                            )
                        }
                    }
                } else {
                    coroutineScope.launch {
                        val connectedVehicle =
                            connectedVehiclesRepository.getConnectedVehicleForOSWidget(
                                ownership.vehicle?.vin ?: "",
                                ownership.vehicle?.connectivityType?.value.orEmpty()
                            )
                                ?: return@launch

                        val spinVersion = connectedVehicle.getSpinVersionForWidget(
                            ownership.vehicle?.connectivityType?.value.orEmpty()
                        )

                        if (spinVersion == 0 || spinVersion == 1) {
                            //SPin V1
                            loadConnectedVehicleInfo(
                                this@VSRNativeWidget,
                                remoteView,
                                appWidgetManager,
                                appWidgetId,
                                context,
                                null,
                                null,
                                null,
                                false,
                                false,
                                false
                            )
                        } else {
                            // reloadAndGetVSR supplies the status report here, while the cached
                            // branch above reads it from the service list.
                            loadConnectedVehicleInfo(
                                this@VSRNativeWidget,
                                remoteView,
                                appWidgetManager,
                                appWidgetId,
                                context,
                                connectedVehicle.isClimaEnabled(),
                                batteryFromServiceList,
                                connectedVehicle.reloadAndGetVSR(),
                                connectedVehicle.isRemoteHonkAndFlashEnabled(),
                                connectedVehicle.isRemoteLockUnlockServiceEnabled(),
                                connectedVehicle.isQuickRemoteHeatingServiceEnabled()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each load step below ends in its own updateAppWidget call, so a widget with quick actions is
     * pushed twice, first with status and then with buttons.
     */
    private fun loadConnectedVehicleInfo(
        widget: VSRNativeWidget,
        remoteViews: RemoteViews,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        context: Context,
        isClimaEnabled: Boolean?,
        batteryFromServiceList: RemoteBatteryChargeService?,
        vSRFromServiceList: VehicleStatusReportService?,
        isRHFEnabled: Boolean?,
        isRLUEnabled: Boolean?,
        isRAHEnabled: Boolean?
    ) {
        // The small type always draws VSR info. The medium type draws battery info when a charge
        // service exists and VSR info otherwise. In the spin V1 case the battery is null, so VSR
        // info is drawn even on the green services layout.
        if (widget.typeWidget == TypeWidget.VSR_SMALL) {
            widget.loadVSRInfo(remoteViews, appWidgetManager, appWidgetId, vSRFromServiceList)
        } else {
            batteryFromServiceList?.let {
                widget.loadBatteryInfo(
                    context, remoteViews,
                    it, vSRFromServiceList, appWidgetManager, appWidgetId
                )
            } ?: let {
                widget.loadVSRInfo(remoteViews, appWidgetManager, appWidgetId, vSRFromServiceList)
            }
        }

        if (widget.hasQuickActions()) {
            widget.loadQuickActions(
                remoteViews,
                isRHFEnabled,
                isRLUEnabled,
                isRAHEnabled,
                isClimaEnabled,
                appWidgetId,
                appWidgetManager
            )
        }
    }

    /**
     * Fills the electric and fuel semicircles of the green services layout. The electric bar takes
     * the left side and the fuel bar the right.
     */
    private fun loadBatteryInfo(
        context: Context,
        remoteViews: RemoteViews,
        batteryFromServiceList: RemoteBatteryChargeService?,
        vSRFromServiceList: VehicleStatusReportService?,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Missing charge or fuel data is shown as 0%, not hidden.
        val electricValue =
            batteryFromServiceList?.chargerStatus?.batteryStatus?.stateOfCharge ?: 0
        val fuelValue =
            vSRFromServiceList?.vehicleStatus?.fuelLevel ?: 0

        val distance =
            batteryFromServiceList?.chargerStatus?.cruisingRangeStatus?.hybridRange

        // The unit follows the user's length preference, and toInt truncates. For example, a range
        // of 123.7 km shows "123 Km". With no range the text is "- Km" or "- Mi".
        val rangeValue = if (userRepository.getPreferences().lengthSystem == LengthSystem.IMPERIAL) {
            "${distance?.getValue(DistanceUnit.MILE)?.toInt()?.toString() ?: "-"} Mi"
        } else {
            "${distance?.getValue(DistanceUnit.KILOMETER)?.toInt()?.toString() ?: "-"} Km"
        }

        remoteViews.setViewVisibility(R.id.background_fuel_image, View.GONE)
        remoteViews.setViewVisibility(R.id.lastTransmissedText, View.VISIBLE)
        remoteViews.setTextViewText(R.id.electricText, "$electricValue%")
        remoteViews.setTextViewText(R.id.fuelText, "$fuelValue%")
        // The placeholder is blanked because the range number goes into its own rangeValue view.
        remoteViews.setTextViewText(
            R.id.rangeText,
            translateKey("range_text").replace("%s", "")
        )
        remoteViews.setTextViewText(R.id.rangeValue, rangeValue)
        remoteViews.setTextViewText(
            R.id.lastTransmissedText,
            translateKey("last_update_widget").replace("%s", getHoursAndMinutes())
        )

        // Each generator takes the percentage as an Int, so 0 from missing data draws an empty
        // bar.
        val electricityBitmap = SemicircularProgressbarGenerator(context, electricValue).generateBitmap(
            SemicircularOrientation.LEFT,
            R.color.progress_background_active
        )
        val fuelBitmap = SemicircularProgressbarGenerator(context, fuelValue).generateBitmap(
            SemicircularOrientation.RIGHT,
            R.color.widget_text_color
        )
        remoteViews.setImageViewBitmap(R.id.progress_bar_left, electricityBitmap)
        remoteViews.setImageViewBitmap(R.id.progress_bar_right, fuelBitmap)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun loadQuickActions(
        remoteViews: RemoteViews,
        rhd: Boolean?,
        rlu: Boolean?,
        rah: Boolean?,
        isEnabled: Boolean?,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        // Only a literal true shows a button. Both null and false hide it.
        if (rhd == true) {
            remoteViews.setViewVisibility(R.id.rhf, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.rhf, View.GONE)
        }

        if (rlu == true) {
            remoteViews.setViewVisibility(R.id.rlu_lock, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.rlu_unlock, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.rlu_lock, View.GONE)
            remoteViews.setViewVisibility(R.id.rlu_unlock, View.GONE)
        }

        if (rah == true) {
            remoteViews.setViewVisibility(R.id.rah, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.rah, View.GONE)
        }

        // Here the clima flag is the parameter named isEnabled.
        if (isEnabled == true) {
            remoteViews.setViewVisibility(R.id.clima, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.clima, View.GONE)
        }

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun loadVSRInfo(
        remoteViews: RemoteViews,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        vSRFromServiceList: VehicleStatusReportService?
    ) {
        // Status values are always mapped with the metric system, whatever the user's preference.
        val vehicleStatusUiMapper: VehicleStatusUIMapper =
            VehicleStatusUIMapper(LengthSystem.METRIC)
        vSRFromServiceList?.vehicleStatus?.let { vehicleStatus ->
            val vehicle = vehicleStatusUiMapper.mapTo(vehicleStatus)
            // Maps the percentage to one of 13 fuel images by integer division. For example, 50
            // gives 600/100 = 6, so fuel_6; 100 gives 12; and 8 gives 96/100 = 0, so fuel_0. A
            // null level also falls to fuel_0.
            val fuelLevel = vehicle.fuelLevel?.times(12)?.div(100)

            val fuelImage = when (fuelLevel) {
                1 -> R.drawable.fuel_1
                2 -> R.drawable.fuel_2
                3 -> R.drawable.fuel_3
                4 -> R.drawable.fuel_4
                5 -> R.drawable.fuel_5
                6 -> R.drawable.fuel_6
                7 -> R.drawable.fuel_7
                8 -> R.drawable.fuel_8
                9 -> R.drawable.fuel_9
                10 -> R.drawable.fuel_10
                11 -> R.drawable.fuel_11
                12 -> R.drawable.fuel_12
                else -> R.drawable.fuel_0
            }

            remoteViews.setViewVisibility(R.id.fuel_image, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.background_fuel_image, View.GONE)
            remoteViews.setImageViewResource(R.id.fuel_image, fuelImage)
            remoteViews.setViewVisibility(R.id.background_fuel_text, View.GONE)
            remoteViews.setViewVisibility(R.id.lay_fuer_range, View.VISIBLE)

            val fuelLevelText = vehicle.fuelLevel?.let { "$it%" } ?: "N/A"
            remoteViews.setTextViewText(R.id.fuelLevel, fuelLevelText)

            // Range shows N/A whenever the fuel level is missing, even if the mapper produced a
            // range value.
            val range = if (vehicle.fuelLevel == null) {
                "N/A"
            } else {
                vehicle.range ?: "N/A"
            }

            remoteViews.setTextViewText(
                R.id.rangeText,
                translateKey("range_text").replace("%s", range)
            )

            // Without quick actions, the visibility of lastTransmissedText is not touched in this
            // branch.
            if (hasQuickActions()) {
                remoteViews.setViewVisibility(R.id.lastTransmissedText, View.VISIBLE)
                remoteViews.setTextViewText(
                    R.id.lastTransmissedText,
                    translateKey("last_update_widget").replace("%s", getHoursAndMinutes())
                )
            }

        } ?: let {
            // No status report hides every fuel and range view, leaving the layout's name, image
            // and buttons.
            remoteViews.setViewVisibility(R.id.background_fuel_text, View.GONE)
            remoteViews.setViewVisibility(R.id.background_fuel_image, View.GONE)
            remoteViews.setViewVisibility(R.id.fuel_image, View.GONE)
            remoteViews.setViewVisibility(R.id.lay_fuer_range, View.GONE)
            remoteViews.setViewVisibility(R.id.lastTransmissedText, View.GONE)
        }

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
