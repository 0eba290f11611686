/*
 * Base home-screen widget provider that shows one of the user's vehicles as an image plus a model
 * logo or name. Subclasses supply the layout, widget type, click intent and component name. Widget
 * updates and the custom logout and config broadcasts go through updateView. It shows a login view
 * when no access token is stored. Otherwise it shows a loading view and, on an IO coroutine per
 * widget id, picks an ownership from the saved VIN or the first stored ownership, then renders it
 * in loadOwnership. A click on the rendered widget comes back to onReceive as a broadcast and
 * opens an activity with deep-link extras.
 */
package qualaza.lamborghini.native_widget.vehicle_image

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.DashboardActivity
import qualaza.lamborghini.native_widget.util.setupLoadingCarWidget
import qualaza.lamborghini.native_widget.util.setupViewLogin
import qualaza.lamborghini.native_widget.util.loadImageWithGlide
import qualaza.lamborghini.native_widget.util.WidgetSharedPrefsUtil
import qualaza.lamborghini.native_widget.vsr.TypeWidget
import qualaza.lamborghini.ui.splash.SplashActivity
import qualaza.lamborghini.widgets.common.WidgetAppSection
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
abstract class VehicleImageNativeWidget : Hilt_VehicleImageNativeWidget() {

    @Inject
    lateinit var ownershipRepository: OwnershipRepository

    @Inject
    lateinit var accessTokenRepository: AccessTokenRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var sharedPreferencesStorage: SharedPreferencesStorage

    /**
     * Layout that loadOwnership inflates for the vehicle view; it must contain every view id that
     * loadOwnership and setCarModelLogo address.
     */
    abstract val layoutId: Int

    /**
     * Shared by all widget ids of this provider instance, so several widgets of different sizes
     * end up passing one width to the login and loading helpers.
     */
    private var maxWidth = 0

    /**
     * SupervisorJob keeps a failure in one widget's coroutine from cancelling the coroutines of
     * the other widget ids; IO suits the repository and database reads.
     */
    private val job = SupervisorJob()
    val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * VEHICLE_IMAGE_MEDIUM makes loadOwnership load the logo into carModelLogo whatever the car
     * model is.
     */
    abstract val typeWidget: TypeWidget

    /**
     * Base intent for the click broadcast; loadOwnership overwrites its action and adds the
     * ownership extra, and onReceive only reacts if the broadcast comes back to this provider.
     */
    abstract fun getClickIntent(context: Context): Intent

    /**
     * Used in onReceive to look up every widget id of this provider, because the custom broadcasts
     * carry no ids.
     */
    abstract fun getComponentName(context: Context): ComponentName

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Nothing is rendered if the framework passes any null argument.
        if (context != null && appWidgetManager != null && appWidgetIds != null) {
            updateView(context, appWidgetManager, appWidgetIds)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super runs first so standard widget actions still reach onUpdate and the other
        // callbacks; those actions then fall into the else branch and match no click, so they do
        // nothing more here.
        super.onReceive(context, intent)
        if (context != null) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(getComponentName(context))
            when (intent?.action) {
                "android.appwidget.action.APPWIDGET_LOGOUT", "android.appwidget.action.APPWIDGET_WIDGET_CONFIG" -> {
                    // Both actions redraw every widget; after a logout the missing token makes
                    // updateView show the login view.
                    updateView(context, appWidgetManager, appWidgetIds)
                }

                "android.appwidget.action.APPWIDGET_WIDGET_OWNERSHIP_EMPTY" -> {
                    // Every widget is replaced by the no-data layout, which gets no click handler
                    // here.
                    appWidgetIds.forEach { appWidgetId ->
                        val views = RemoteViews(context.packageName, R.layout.widget_no_data_available)
                        views.setTextViewText(R.id.description, translateKey("no_car_available"))
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                    }
                }

                else -> {
                    // contains rather than equality, so any action that includes the click action
                    // string as a substring is also treated as a click.
                    if (intent?.action?.contains("android.appwidget.action.APPWIDGET_WIDGET_CLICK") == true) {
                        val ownership = intent.getParcelableExtra<Ownership>("ownership")
                        ownership?.let {
                            val intentDeepLink = Intent(
                                context.applicationContext,
                                if (LamborghiniUnica.instance.isAppInBackground() != null) {
                                    // The choice depends only on whether isAppInBackground returns
                                    // non-null: any non-null value opens the dashboard, null opens
                                    // the splash screen.
                                    DashboardActivity::class.java
                                } else {
                                    SplashActivity::class.java
                                },
                            )

                            intentDeepLink.putExtra("vin", it.vehicle?.vin)
                            intentDeepLink.putExtra("carModel", it.vehicle?.model)
                            intentDeepLink.putExtra("modelType", it.vehicle?.modelType)
                            intentDeepLink.putExtra("genericModel", it.vehicle?.genericModel)
                            // The same isConnectible result also feeds NEED_PAIRING below, which
                            // is true only when the car is connectible and its last pairing is
                            // still IN_PROCESS.
                            intentDeepLink.putExtra("isConnectible", it.isConnectible())
                            intentDeepLink.putExtra("NAVIGATE_ACTION", "")
                            intentDeepLink.putExtra("buildCountry", it.vehicle?.buildCountry)
                            intentDeepLink.putExtra("isPastOwnership", it.isPastOwnership)
                            intentDeepLink.putExtra(
                                "NEED_PAIRING",
                                it.isConnectible() && it.lastPairingStatus == PairingStatus.IN_PROCESS,
                            )
                            intentDeepLink.putExtra("IS_FROM_NOTIFICATION", false)
                            intentDeepLink.putExtra("GRAPHICS_MODEL_URL", it.vehicle?.model3dUrl)
                            intentDeepLink.putExtra("WIDGET_QUICK_ACTION", "")
                            intentDeepLink.putExtra("FROM_DASHBOARD_PAIRING_BUTTON", false)
                            intentDeepLink.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            /*
                             This flag (FLAG_ACTIVITY_NEW_TASK) is required: Activity is started from the widget's
                             receiver context, not from an Activity, so a new task must be created.
                             */
                            context.startActivity(intentDeepLink)
                        }
                    }
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // A null bundle stores 0; the next updateView overwrites this value with the options of
        // the last widget id.
        maxWidth = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) ?: 0
    }

    private fun updateView(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Only the last id's width is read; an empty id array leaves maxWidth unchanged.
        appWidgetIds.lastOrNull()?.let {
            maxWidth = appWidgetManager.getAppWidgetOptions(it).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }
        val accessToken = accessTokenRepository.getAccessToken()
        // A null token object or an empty token string both count as logged out, and no coroutine
        // is started.
        if (accessToken?.accessToken.isNullOrEmpty()) {
            setupViewLogin(appWidgetManager, appWidgetIds, context, maxWidth)
            return
        }
        // The loading view is set synchronously, so each widget shows it until its coroutine
        // finishes.
        appWidgetIds.forEach { appWidgetId ->
            setupLoadingCarWidget(appWidgetManager, appWidgetId, context, maxWidth)

            coroutineScope.launch {
                // With no user the id is empty; the saved VIN is looked up per widget id and user
                // id.
                val userId = userRepository.getUser()?.appUserId.orEmpty()
                val vinSaved = WidgetSharedPrefsUtil.loadWidgetInfoOwnershipVinWithUserId(context, appWidgetId, userId)
                // An empty string is passed when no VIN was saved, so the database lookup always
                // runs.
                val result = ownershipRepository.getOwnershipByVinFromDB(vinSaved.orEmpty())

                // The saved VIN is used only if it is non-empty and still matches a stored
                // ownership; the VIN is then written again through the save call that takes no
                // user id.
                if (!vinSaved.isNullOrEmpty() && result != null) {
                    WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVin(context, appWidgetId, vinSaved)
                    loadOwnership(context, result, appWidgetId, appWidgetManager)
                } else {
                    // Waits for the first emission of the ownerships flow and takes its first
                    // element; an empty list saves a null VIN and leaves the loading view in
                    // place.
                    val isOwnershipFirt = ownershipRepository.getOwnershipsFlow().first()
                    WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVin(context, appWidgetId, isOwnershipFirt.firstOrNull()?.vehicle?.vin)
                    loadOwnership(context, isOwnershipFirt.firstOrNull(), appWidgetId, appWidgetManager)
                }
            }
        }
    }

    /**
     * A null ownership leaves the widget untouched, so it keeps whatever view it showed before.
     */
    private fun loadOwnership(context: Context, ownership: Ownership?, appWidgetId: Int, appWidgetManager: AppWidgetManager) {
        val views = RemoteViews(context.packageName, layoutId)
        ownership?.let { item ->
            val models = item.vehicle?.vehicleImagesList()
            // The chosen image index is stored per VIN and defaults to 0; an index outside the
            // list gives a null image and the default drawable below.
            val selectedIndex = sharedPreferencesStorage.getInt("${item.vehicle?.vin}_OWNERSHIP_SELECTED_IMAGE", 0) ?: 0
            val selectedImage = models?.getOrNull(selectedIndex)
            val carImage = selectedImage?.imageUrl
            // Keeps only the night bits of uiMode, so lightMode below is true exactly when night
            // mode is on.
            val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val carModelName = item.vehicle?.model.takeUnless { it.isNullOrEmpty() }
            views.setTextViewText(R.id.carModelName, carModelName ?: translateKey("unknown_car"))
            loadImageWithGlide(
                context,
                views,
                appWidgetId,
                idView = if (typeWidget == TypeWidget.VEHICLE_IMAGE_MEDIUM || item.carModel == CarModel.URUS) {
                    R.id.carModelLogo
                } else {
                    R.id.carModelLogoScaled
                },
                image = setCarModelLogo(
                    modelType = item.vehicle?.modelType,
                    genericModel = item.vehicle?.genericModel,
                    specialCars = item.vehicle?.isSpecialCars(),
                    orderNumber = item.orderNumber,
                    views,
                    lightMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES,
                    carModel = item.carModel,
                ),
                loadCarModelLogo = true,
            )
            // With no image URL the plain view shows the bundled default picture and the
            // center-crop view is hidden.
            if (carImage.isNullOrEmpty()) {
                views.setViewVisibility(R.id.image_car, View.VISIBLE)
                views.setViewVisibility(R.id.image_car_centercrop, View.GONE)
                views.setImageViewResource(R.id.image_car, R.drawable.ownership_default_image)
            } else {
                // selectedImage is non-null here because carImage was read from it; any non-zero
                // rotation, for example 90f, shows the center-crop view and hides the plain one.
                val centerCrop = selectedImage!!.rotation != 0f
                views.setViewVisibility(R.id.image_car, if (centerCrop) View.GONE else View.VISIBLE)
                views.setViewVisibility(R.id.image_car_centercrop, if (centerCrop) View.VISIBLE else View.GONE)
                loadImageWithGlide(
                    context,
                    views,
                    appWidgetId,
                    idView = if (centerCrop) R.id.image_car_centercrop else R.id.image_car,
                    image = carImage,
                    imageRotation = selectedImage.rotation,
                )
            }

            val intent = getClickIntent(context)
            intent.action = "android.appwidget.action.APPWIDGET_WIDGET_CLICK"

            intent.putExtra("ownership", item)
            // Using appWidgetId as the request code keeps one distinct PendingIntent per widget,
            // and FLAG_UPDATE_CURRENT replaces its extras with the latest ownership.
            views.setOnClickPendingIntent(R.id.lay_all_cars_widget, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Returns the logo URL and, as a side effect, shows either the logo view or the model name
     * text. Special cars come first, then modelType, then genericModel; an empty string means no
     * logo applies.
     */
    private fun setCarModelLogo(
        modelType: String?,
        genericModel: String?,
        specialCars: Boolean? = null,
        orderNumber: String? = null,
        remoteViews: RemoteViews,
        lightMode: Boolean,
        carModel: CarModel? = null,
    ): String {
        // lightMode true picks the sections without the BLACK suffix, false picks the BLACK ones.
        val appSectionLogoOff = if (lightMode) WidgetAppSection.OWNERSHIP_LOGO_FEW_OFF else WidgetAppSection.OWNERSHIP_LOGO_FEW_OFF_BLACK
        val appSectionModelType = if (lightMode) WidgetAppSection.OWNERSHIP_LOGO_MODEL_TYPE else WidgetAppSection.OWNERSHIP_LOGO_MODEL_TYPE_BLACK
        val appSectionModelFamily = if (lightMode) WidgetAppSection.OWNERSHIP_LOGO_MODEL_FAMILY else WidgetAppSection.OWNERSHIP_LOGO_MODEL_FAMILY_BLACK

        // Visibility is toggled on a view chosen only by whether the car is an Urus, independent
        // of typeWidget.
        val carModelImageId = if (carModel == CarModel.URUS) R.id.carModelLogo else R.id.carModelLogoScaled

        // A null specialCars counts as false; special cars hide the name even when no URL is
        // found, returning an empty string.
        return if (specialCars == true) {
            remoteViews.setViewVisibility(R.id.carModelName, View.GONE)
            remoteViews.setViewVisibility(carModelImageId, View.VISIBLE)
            getWidgetDynamicImageUrl(appSectionLogoOff, orderNumber.orEmpty()).orEmpty()
        } else if (!modelType.isNullOrEmpty() && getWidgetDynamicImageUrl(appSectionModelType, modelType) != null) {
            remoteViews.setViewVisibility(R.id.carModelName, View.GONE)
            remoteViews.setViewVisibility(carModelImageId, View.VISIBLE)
            getWidgetDynamicImageUrl(appSectionModelType, modelType).orEmpty()
        } else if (!genericModel.isNullOrEmpty() && getWidgetDynamicImageUrl(appSectionModelFamily, genericModel) != null) {
            remoteViews.setViewVisibility(R.id.carModelName, View.GONE)
            remoteViews.setViewVisibility(carModelImageId, View.VISIBLE)
            getWidgetDynamicImageUrl(appSectionModelFamily, genericModel).orEmpty()
        } else {
            remoteViews.setViewVisibility(R.id.carModelName, View.VISIBLE)
            remoteViews.setViewVisibility(carModelImageId, View.GONE)
            ""
        }
    }
}
