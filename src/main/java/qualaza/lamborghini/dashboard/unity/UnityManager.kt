/*
 * Bridges the app's dashboard screens to an embedded Unity player by sending string messages to
 * the Unity object named by NATIVE_BRIDGE through UnityPlayer.UnitySendMessage. The player, its
 * view, the dashboard activity and the last VIN live in the companion object, so they outlive any
 * single UnityManager; prepareUnity must create the player before view handling or lifecycle
 * forwarding does anything. Most display calls go through queueUnityCall, which holds them until
 * Unity calls OnDashboardSceneLoaded and then replays them in order. Orientation handlers detach
 * or reattach the Unity view and queue the dashboard setup again; payloads are comma- or
 * pipe-joined strings.
 */
package qualaza.lamborghini.dashboard.unity

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.unity3d.player.IUnityPlayerLifecycleEvents
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerForActivityOrService
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoor
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.VehicleWindow
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.widgets.common.WidgetAppSection
import java.util.Timer
import java.util.TimerTask
import kotlin.math.floor
import timber.log.Timber

/**
 * Constructing a manager makes its activity the shared dashboardActivity, which setCarLogo uses as
 * the Glide context.
 */
class UnityManager(private val mActivity: FragmentActivity) : UnityMessageDispatcher {
    /**
     * Set by freezeRotationForSeconds and cleared by its timer task, which runs on the Timer's own
     * thread.
     */
    var isOrientationLocked = false
    private var orientationLockTimer: Timer? = null

    // IF FALSE: QUEUE ALL CALLS!
    private var unityDashboardHasLoaded: Boolean = false
    /**
     * Calls made before the scene has loaded, replayed in insertion order by
     * OnDashboardSceneLoaded and then emptied.
     */
    private val queuedUnityCalls: ArrayList<Runnable> = ArrayList()

    init {
        dashboardActivity = mActivity
    }

    /**
     * The flag is set before the replay loop, so a replayed call that itself calls queueUnityCall
     * runs at once instead of being appended to the list while it is being iterated.
     */
    override fun OnDashboardSceneLoaded(useless: String){
        Timber.e("unity : OnDashboardSceneLoaded")
        ScreenUtils.setFullscreen(mActivity,true)
        unityDashboardHasLoaded = true
        for (call in queuedUnityCalls) {  //run the cached calls
            call.run()
        }
        queuedUnityCalls.clear()
    }

    override fun OnWarningsMorePressed(useless: String) {
    }

    override fun OnGSCardPressed(useless: String) {
    }

    /**
     * Pauses the player, takes its view out of the frame so the landscape handler can add it
     * again, and asks the activity given to prepareUnity for portrait.
     */
    fun onConfigurationChangedPortrait(dashboardActivity: Activity) {
        onPause()
        Timber.d("UnityManager: Portrait dashboard operations start")
        dashboardActivity.findViewById<FrameLayout>(R.id.unity_player_frame)
                ?.removeView(unityView)
        homepageActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Timber.d("UnityManager: Portrait dashboard operations completed")
    }

    /**
     * Nothing in this method runs when the shared player or its view is null, including the
     * hasGreenServices update.
     */
    fun onConfigurationChangedLandscape(dashboardActivity: Activity, genericModel: String?,
                                        vin: String, modelType: String, has3dModel: Boolean,
                                        hasGreenServices: Boolean) {
        Timber.d("UnityManager: Landscape dashboard operations start")
        unityView?.let {
            dashboardActivity.findViewById<FrameLayout>(R.id.unity_player_frame)
                    .addView(it)
            prepareForShow()
            // Must be assigned before setCarMessage: its queued lambda reads the field when it
            // runs, not when it is queued.
            this.hasGreenServices = hasGreenServices
            queueUnityCall { setDashboardType(if (hasGreenServices) "GreenServices" else "Classic") }
            Timber.d("UnityManager: Asked for dashboard scene initialization")
            if (has3dModel)
                queueUnityCall { setCarModelToLoad("$vin,$modelType") }
            else {
                // Sent at once, not queued, while the 2D model request below waits for the
                // scene-loaded callback.
                UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "ClearCarLoading", "")
                queueUnityCall { set2DModelToLoad(vin) }
            }
            setCarMessage(modelType)
            loadDashboardForModel(modelType, genericModel)
            Timber.d("UnityManager: Landscape dashboard operations completed")
        }
    }

    /**
     * Cancelling the previous timer means only the latest lock's unlock fires; seconds = 3
     * schedules the unlock 3000 ms later, which restores sensor-driven orientation.
     */
    fun freezeRotationForSeconds(context: Activity, orientation: Int, seconds: Int) {
        Timber.d("UnityManager Locking orientation to $orientation for $seconds seconds")
        context.requestedOrientation = orientation

        isOrientationLocked = true

        orientationLockTimer?.cancel()
        orientationLockTimer = Timer()
        orientationLockTimer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        Timber.d("UnityManager: Unlocking orientation")
                        isOrientationLocked = false
                        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                },
                seconds * 1000L
        )
    }

    /**
     * After the scene has loaded, the call runs synchronously on the caller's thread; before that
     * it is only stored.
     */
    fun queueUnityCall(call: Runnable) {
        if (unityDashboardHasLoaded)
            call.run()
        else queuedUnityCalls.add(call)
    }

    /**
     * Labels are translated now, at call time. For warnings ["A","B"] Unity receives
     * SetStatusLabels, AddStatusIcon A, AddStatusIcon B, then BuildStatusIcons, in that order.
     */
    fun updateWarnings(warnings: List<String>) {
        val statusTitleLabel = translateKey("car_status")
        val statusNoAlertsLabel = translateKey("no_alerts")
        val statusViewAlertsLabel = translateKey("view_alerts")

        queueUnityCall {
            UnityPlayer.UnitySendMessage(
                NATIVE_BRIDGE, "SetStatusLabels",
                String.format("%s|%s|%s", statusTitleLabel, statusNoAlertsLabel, statusViewAlertsLabel)
            )
        }

        warnings.forEach { warning ->
            queueUnityCall { UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "AddStatusIcon", warning) }
        }

        // reduce returns an Optional, so ["A","B"] logs "Optional[A, B]" and an empty list logs
        // "Optional.empty".
        val joinedWarnings = warnings.stream().reduce { res, warn -> "$res, $warn" }
        Timber.d("[UnityManager] Updating warnings with $joinedWarnings")
        queueUnityCall { UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "BuildStatusIcons", "") }
    }

    /**
     * Only registers animations; nothing moves until executePendingAnimations sends
     * ExecuteAnimations. A null list makes the queued call do nothing.
     */
    fun updateDoorsStatus(doors: List<VehicleDoor>?) {
        queueUnityCall {
            doors?.forEach { registerAnimation("DOOR_" + it.door.value, it.openStatus == VehicleDoorStatus.OPEN) }
        }
    }

    fun updateWindowsStatus(windows: List<VehicleWindow>?) {
        queueUnityCall { windows?.forEach {
            registerAnimation("WINDOW_" + it.window.value, it.isOpen)
        } }
    }

    /**
     * Sends the entity name with ".Forward" when open or ".Reverse" when closed. It sends
     * directly, so callers wrap it in queueUnityCall.
     */
    private fun registerAnimation(entity: String, open: Boolean) {
        Timber.d("[UnityManager] Registering animation for: $entity; is open: $open")
        UnityPlayer.UnitySendMessage(
            NATIVE_BRIDGE, "RegisterAnimation", "$entity.${if(open) "Forward" else "Reverse"}"
        )
    }

    fun executePendingAnimations() {
        queueUnityCall {
            Timber.d("[UnityManager] Executing pending animations now...")
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "ExecuteAnimations", "")
        }
    }

    fun displayMileageString(title: String, mileage: String) {
        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetMileage", "$title|$mileage")
        }
    }

    /**
     * A null or empty percentage sends "N/A,-" whatever the range. Otherwise "80%" with range "300
     * km" sends "80%," followed by the translated text with *distance* replaced by "300 km",
     * translated when the call runs.
     */
    fun displayFuelValues(percentage: String?, range: String?) {
        Timber.d("UnityManager Displaying fuel data: $percentage, $range")
        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetFuelStrings", if (percentage.isNullOrEmpty()) {
                "N/A,-"
            } else {
                String.format(
					"%s,%s",
					percentage,
					translateKey("unity_fuel_remaining").replace("*distance*", range ?: "-")
				)
            })
        }
    }

    /**
     * A null temp becomes "-"; otherwise the value goes through UnitManager's conversion and
     * formatting for the given temperature system.
     */
    fun displayOutsideTemp(temp: Float?, temperatureSystem: TemperatureSystem){
        val tempString: String = temp?.toFloat()?.let {
            val degreeCelsius = UnitManager.convertDKtoCelsius(
                it,
                temperatureSystem
            )
            UnitManager.getMetricOrImperialDegree(degreeCelsius, temperatureSystem)
        } ?: "-"

        Timber.d("UnityManager-> Displaying outside temp: $tempString")

        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetOutsideTemp", "${translateKey("unity_outside_temp")},$tempString")
        }
    }

    /**
     * Written by the landscape and first-create handlers before they queue setCarMessage.
     */
    private var hasGreenServices = false
    /**
     * Green services overrides the model; otherwise only CarModel.HURACAN gets its own message
     * key.
     */
    private fun setCarMessage(carModel: String) {
        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetCarDataMessage", if (hasGreenServices) {
                translateKey("car_message_GSdashboard")
            } else {
                when (CarModel.from(carModel)) {
                    CarModel.HURACAN -> translateKey("unity_registered_data_message")
                    else -> translateKey("car_message_dashboard")
                }
            })
        }
    }

    /**
     * A null value sends nothing, so Unity keeps whatever it last received.
     */
    fun displayNextServiceValues(nextInspection: String?) {
        Timber.d("Next inspection --> $nextInspection")
        nextInspection?.let {
            queueUnityCall {
                UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetNextServiceData", nextInspection)
            }
        }
    }

    /**
     * Unity receives an AddQuickAction for every non-null id, then BuildQuickActions, then one
     * state message per non-null id.
     */
    fun updateQuickActions(list: List<UnityQuickAction>, isPrivacyModeActive: Boolean = false) {
        queueUnityCall {
            list.forEach {
                // Actions with a null id are not added, and they get no state message in the loop
                // below.
                if (it.id != null) {
					Timber.i("updateQuickActions: ${it.id} ")
                    UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "AddQuickAction", it.id)
                }
            }
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "BuildQuickActions", "")
            list.forEach {
                if (it.id == null) return@forEach
                // In privacy mode every action gets alpha 0.5 and its active flag is not sent.
                if (isPrivacyModeActive) {
                    UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetQuickActionAlpha", "${it.id},0.5")
                } else {
                    UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, if (it.active) "SetQuickActionActive" else "SetQuickActionInactive", it.id)
                }
            }
        }
    }

    override fun OnUnityQuickActionPress(quickAction: String) {
    }

    /**
     * Sent directly, not through queueUnityCall, so it reaches Unity before the scene-loaded flag
     * is set.
     */
    private fun initDashboardScene() {
        Timber.d("Unity initDashboardScene")
        UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "InitDashboardScene", "")
    }

    fun unloadDashboardScene() {
        UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "UnloadDashboardScene", "")
    }

    /**
     * Sends directly; both callers wrap it in queueUnityCall.
     */
    private fun setDashboardType(dashboardType: String) {
        UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetDashboardType", dashboardType)
    }

    /**
     * Not queued, so it is sent even if the scene has not loaded.
     */
    fun showEverything() {
        UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "ShowEverything", "")
    }

    fun hideEverything() {
        UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "HideEverything", "")
    }

    /**
     * The logo download starts now, while LoadDashboardForModel is queued; SetCarModelLogo is
     * queued only when Glide delivers the bitmap, so the two messages' order depends on that
     * timing.
     */
    fun loadDashboardForModel(modelType: String, genericModel: String?) {
        setCarLogo(modelType, genericModel)
        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "LoadDashboardForModel", modelType)
        }
    }

    /**
     * Tries the model-type URL first and falls back to the model-family URL only when that is null
     * and genericModel is non-empty. With no URL, or no dashboardActivity, no logo message is
     * sent.
     */
    private fun setCarLogo(modelType: String, genericModel: String?) {
        var logoUrl = getWidgetDynamicImageUrl(WidgetAppSection.OWNERSHIP_LOGO_MODEL_TYPE, modelType)
        val cleanGenericModel = genericModel?.takeIf { it.isNotEmpty() }
        if (cleanGenericModel != null)
            logoUrl = logoUrl ?: getWidgetDynamicImageUrl(WidgetAppSection.OWNERSHIP_LOGO_MODEL_FAMILY, cleanGenericModel)
        dashboardActivity?.let {
            if (logoUrl != null) {
                Glide.with(it)
                        .asBitmap()
                        .load(logoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(buildCustomLogoTarget())
            }
        }
    }

    /**
     * Each bitmap Glide delivers is shrunk if needed, Base64-encoded and queued as
     * SetCarModelLogo.
     */
    private fun buildCustomLogoTarget(): CustomTarget<Bitmap?> {
        return object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                try {
                    var scaledBitmap = resource
                    // The divisor is floor(width / 2048): width 5000 gives 2, so 2500 by half the
                    // height. Widths from 2048 to 4095 give 1 and keep their size.
                    if (resource.width >= 2048) {
                        val scaleDenominator = floor(resource.width / 2048.0).toInt()
                        scaledBitmap = Bitmap.createScaledBitmap(resource,
                                resource.width / scaleDenominator, resource.height / scaleDenominator, false)
                    }
                    val image = GraphicUtils.bitmapToBase64(scaledBitmap)
                    queueUnityCall { UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetCarModelLogo", image) }
                } catch (e: Exception) {
                    Timber.e(e.localizedMessage)
                }
            }

            /**
             * Empty because the bitmap is not kept after being encoded.
             */
            override fun onLoadCleared(placeholder: Drawable?) {}
        }
    }

    /**
     * Records the VIN so a later loadCar with the same VIN sends nothing. It runs only when the
     * queued call runs.
     */
    private fun set2DModelToLoad(vin: String) {
        savedVin = vin
        UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "Set2DModelToLoad", vin)
    }

    private fun setCarModelToLoad(model: String) {
        UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetCarModelToLoad", model)
    }

    /**
     * LoadCar is queued only when the VIN differs from savedVin. Starting from "", loadCar("X")
     * sets savedVin to "X" and queues LoadCar; a second loadCar("X") does nothing. savedVin is
     * shared, so this holds across manager instances.
     */
    fun loadCar(vin: String) {
        Timber.d("UnityManager: load car requested! savedVin: $savedVin, vin: $vin")
        if (savedVin != vin) {
            savedVin = vin
            queueUnityCall {
                Timber.d("UnityManager: Asked Unity scene to load car...")
                UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "LoadCar", "")
            }
        }
    }

    /**
     * A null average speed is replaced by a padded dash placeholder after the translated label.
     */
    fun setLastTrip(avgSpeed: String?) {
        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetLastTrip", "${translateKey("last_trip_avg_speed")}," +
            (avgSpeed ?: "  -                 "))
        }
    }

    fun setElectricStrings(percentage: String) {
        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetElectricStrings", percentage)
        }
    }

    fun setChargingMode(isCharging: Boolean, chargingTime: String) {
        queueUnityCall {
            // Payload is "true,<translated label>,<chargingTime>" or the same starting with false.
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetChargingMode", "$isCharging,${translateKey("charging_time")},$chargingTime")
        }
    }

    fun setHybridRange(range: String) {
        queueUnityCall {
            UnityPlayer.UnitySendMessage(NATIVE_BRIDGE, "SetHybridRange", "${translateKey("range")},$range")
        }
    }

    /**
     * The lifecycle methods below do nothing while the shared player is null; pause and stop both
     * use actualPause.
     */
    fun onResume() {
        Timber.d("UnityManager: Resume will be called on Unity Player")
        mUnityPlayer?.resume()
    }

    fun onPause() {
        Timber.d("UnityManager: Pause (actual) will be called on Unity Player")
        mUnityPlayer?.actualPause()
    }

    fun onStop() {
        Timber.d("UnityManager: Stop will be called on Unity Player")
        mUnityPlayer?.actualPause()
    }

    fun onStart() {
        Timber.d("UnityManager: Start will be called on Unity Player")
        mUnityPlayer?.resume()
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (mUnityPlayer != null) {
            Timber.d("UnityManager: onWindowFocusChanged will be called on Unity Player")
            mUnityPlayer?.windowFocusChanged(hasFocus)
        }
    }

    /**
     * Clears the loaded flag so later calls queue again. The player itself is not quit or unloaded
     * here, and dashboardActivity is cleared only if it still belongs to this manager.
     */
    fun onDestroy() {
        unityDashboardHasLoaded = false
        if (dashboardActivity === mActivity) dashboardActivity = null
        Timber.d("UnityManager: Quit will be called on Unity Player")
    }

    /**
     * Forwards window focus first, then resumes the player twice, once through onResume and once
     * directly.
     */
    private fun prepareForShow() {
        Timber.d("UnityManager: Preparing Unity for show (Resume -> onWindowFocusChanged)")
        onWindowFocusChanged(true)
        onResume()
        mUnityPlayer?.resume()
    }

    /**
     * InitDashboardScene is sent immediately; dashboard type, model request, car message and model
     * dashboard wait in the queue. Because set2DModelToLoad is only queued, savedVin is not yet
     * updated when loadCar runs, so LoadCar is queued whenever the VIN changed.
     */
    fun onDashboardActivityFirstCreate(vin: String, modelType: String, has3dModel: Boolean,
                                       hasGreenServices: Boolean, genericModel: String?) {
        Timber.d("UnityManager: Prepared player instance")
        initDashboardScene()
        Timber.d("UnityManager: Asked for dashboard scene initialization")
        this.hasGreenServices = hasGreenServices
        queueUnityCall { setDashboardType(if (hasGreenServices) "GreenServices" else "Classic") }
        if (has3dModel)
            queueUnityCall { setCarModelToLoad("$vin,$modelType") }
        else queueUnityCall { set2DModelToLoad(vin) }
        loadCar(vin)
        setCarMessage(modelType)
        loadDashboardForModel(modelType, genericModel)
        Timber.d("UnityManager: Dashboard first onCreate operations complete")
    }

    /**
     * Player subclass whose lifecycle listener only logs unload and quit events; it also blocks
     * kill and configuration changes.
     */
    private class SafeUnityPlayer(context: Context) :
            UnityPlayerForActivityOrService(context, object : IUnityPlayerLifecycleEvents {
                override fun onUnityPlayerUnloaded() {
                    Timber.d("Unity Lifecycle: onUnityPlayerUnloaded")
                }

                override fun onUnityPlayerQuitted() {
                    Timber.d("Unity Lifecycle: onUnityPlayerQuitted")
                }
            }) {

        override fun kill() {
            // Intentionally does not call super: the player must not kill the app process
            Timber.d("Unity Lifecycle: kill called but overridden method prevents app destroying")
        }

        // Logs and then pauses exactly as the base player does.
        override fun pause() {
            Timber.d("Unity Lifecycle: unity player native pause()")
            super.pause()
        }

        override fun windowFocusChanged(hasFocus: Boolean) {
            Timber.d("Unity Lifecycle: unity player native windowFocusChanged()")
            super.windowFocusChanged(hasFocus)
        }

        // Pauses the underlying Unity player directly
        fun actualPause() {
            Timber.d("Unity Lifecycle: unity player safe actualPause()")
            super.pause()
        }

        // Does not call super, so configuration changes never reach the Unity player.
        override fun configurationChanged(newConfig: Configuration) {
            Timber.d("Unity Lifecycle: configChanged called but overridden method prevents unity controlling rotation")
        }
    }

    /**
     * State shared by all managers: one player created by prepareUnity and kept until logout.
     */
    companion object {
        var dashboardActivity: FragmentActivity? = null
        private var homepageActivity: FragmentActivity? = null
        private var mUnityPlayer: SafeUnityPlayer? = null
        /**
         * Returns the player's frameLayout, or null when there is no player; either null case logs
         * a warning.
         */
        private val unityView: View?
            get() = if (mUnityPlayer != null)
                        mUnityPlayer?.frameLayout.also{ if(it==null){Timber.d("UnityManager: WARN: Unity view is null (trying to get null view from valid player)")} }
                    else
                        null.also{ Timber.d("UnityManager: WARN: Unity Player instance is null (trying to get view from null player)")}
        private var savedVin: String = ""
        private const val NATIVE_BRIDGE = "NativeBridge"

        /**
         * Creates a player only when none exists; later calls, even from another activity, leave
         * the player and homepageActivity unchanged. The resume, pause and resume sequence leaves
         * the new player resumed.
         */
        fun prepareUnity(activity: FragmentActivity) {
            if (mUnityPlayer == null) {
                homepageActivity = activity
                mUnityPlayer = SafeUnityPlayer(activity)
                Timber.d("UnityManager: Unity Player initialized")
                mUnityPlayer?.resume()
                mUnityPlayer?.resume()
                mUnityPlayer?.actualPause()
                mUnityPlayer?.resume()
            }
        }

        val isUnityInitialized: Boolean
            get() = mUnityPlayer != null

        /**
         * Only drops the reference; no quit or unload is sent to the player here, and the next
         * prepareUnity creates a new one.
         */
        fun logout() {
            mUnityPlayer = null
        }
    }
}
