/*
 * Renders a large home-screen Glance widget that shows a vehicle's range, last update time, a
 * tinted car image and quick-action buttons, all read from the widget's Preferences state.
 * provideGlance reads that state on each composition and shows either a login layout or the status
 * UI. A quick-action tap opens MainActivity with an "extraWidgetTarget" extra made of an action
 * prefix plus the chosen VIN. VehicleStatusWidgetBigUI sizes everything from the widget's measured
 * size and hands the button row to QuickActionsSection, which builds buttons only for services
 * flagged as available. When the widget is removed, onDelete deletes the car image file whose path
 * is kept in the same state.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.remember
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.currentState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetQuickActionTypes
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import com.dorrabex.qualaza.core.presentation.widgets.rememberCroppedBitmapFromBitmap
import com.dorrabex.qualaza.core.presentation.widgets.rememberCroppedBitmapFromRes
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.composables.LamboGlanceQuickActionButton
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class VehicleStatusWidgetBig: GlanceAppWidget() {

    /**
     * With this definition, currentState<Preferences>() in provideGlance and getAppWidgetState in
     * onDelete read the same key-value store, addressed by the keys in
     * VehicleStatusWidgetStateKeys.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition
    /**
     * Exact mode composes for the widget's real size, so LocalSize holds the true dimensions that
     * every proportional padding, font size and bitmap height below is scaled from.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, glanceId: GlanceId) {
        provideContent {
            val preferences = currentState<Preferences>()
            // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TOP
            // reuses a running MainActivity by clearing whatever sits above it.
            val clickIntent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // A missing VIN falls back to an empty string, so the quick-action targets still form,
            // just with nothing after the slash.
            val chosenVin = preferences[VehicleStatusWidgetStateKeys.chosenVin] ?: ""

            // Only an explicit true shows the login layout; a missing or false flag falls through
            // to the status UI.
            if(preferences[VehicleStatusWidgetStateKeys.shouldShowLoginLayout] == true){
                LoginToUnicaGenericWidgetUIBig(
                    onClick = actionStartActivity(clickIntent)
                )
            }else{
                // A tap on the widget body starts the plain intent through actionStartActivity,
                // while the quick-action buttons get the lambda below, which adds a target extra
                // per action.
                VehicleStatusWidgetBigUI(
                    preferences,
                    actionStartActivity(clickIntent),
                    remember(context, chosenVin){
                        {
                            // The lambda is remembered with context and chosenVin as keys, so a
                            // new VIN rebuilds it; without the VIN key the buttons would keep
                            // opening targets for the old vehicle.
                            clickId ->
                            val innerIntent = Intent(context, MainActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                // Each action type maps to its own prefix, for example LOCK with a
                                // VIN of ABC gives "vehicleStatusLockExtra/ABC"; MainActivity
                                // receives this string under the key "extraWidgetTarget".
                                when(clickId){
                                    VehicleStatusWidgetQuickActionTypes.FLASH_AND_HORN -> putExtra("extraWidgetTarget", "vehicleStatusFlashAndHornExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.LOCK -> putExtra("extraWidgetTarget", "vehicleStatusLockExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.UNLOCK -> putExtra("extraWidgetTarget", "vehicleStatusUnlockExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.REMOTE_HEATING -> putExtra("extraWidgetTarget", "vehicleStatusRemoteHeatingExtra/$chosenVin")
                                    VehicleStatusWidgetQuickActionTypes.REMOTE_CLIMA -> putExtra("extraWidgetTarget", "vehicleStatusRemoteClimaExtra/$chosenVin")
                                }
                            }
                            // The activity is started straight from the stored context, so it
                            // depends on the NEW_TASK flag set above.
                            context.startActivity(innerIntent)
                        }
                    }
                )
            }
        }
    }

    /**
     * Reads the stored image path after the base cleanup and deletes that file; a null or blank
     * path, or a file that no longer exists, leads to nothing being deleted.
     */
    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        val oldState = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val imgPath: String? = oldState[VehicleStatusWidgetStateKeys.carImagePath]
        // The existence check and the delete are file I/O, so they run on the IO dispatcher rather
        // than on the caller's thread.
        withContext(Dispatchers.IO) {
            if(!imgPath.isNullOrBlank()){
                val imgFile = File(imgPath)
                if(imgFile.exists()){
                    imgFile.delete()
                }
            }
        }
    }


}

/**
 * Lays out a content row and a quick-action row, with every dimension derived from LocalSize, and
 * passes both click handlers down.
 */
@SuppressLint("RestrictedApi")
@Composable
fun VehicleStatusWidgetBigUI(prefs: Preferences, onClick: Action, onQuickActionClick: (VehicleStatusWidgetQuickActionTypes) -> Unit) {
    val size = LocalSize.current
    val context = LocalContext.current

    // The car bitmap is loaded from the stored path; if this yields null, the whole image area
    // further down is left out.
    val fileBitmap by
        rememberBitmapFromFile(prefs.get(VehicleStatusWidgetStateKeys.carImagePath))

    // The crop target is 58% of the widget height, the same height the Image uses below, so a
    // 200dp-tall widget asks for a 116dp bitmap and shows it at 116dp.
    val croppedFileBitmap by
        rememberCroppedBitmapFromBitmap(
            bitmap = fileBitmap,
            context = context,
            desiredHeight = size.height * 0.58f,
            fraction = 0.55f
        )

    // The ring bitmap is prepared at 20% of the height but drawn at 25% with FillBounds, so on a
    // 200dp widget a 40dp bitmap is stretched to 50dp.
    val ringBitmap by rememberCroppedBitmapFromRes(
        drawableResId = R.drawable.vehicle_image_bottom_ring,
        context = context,
        desiredHeight = size.height * 0.2f,
        fraction = 0.6f
    )

    val carHexColorString = prefs.get(VehicleStatusWidgetStateKeys.carHexColorString)
    // A missing or blank color falls back to a fixed grey. Otherwise the stored string must be a
    // decimal integer, because toLong parses base 10 and throws NumberFormatException on anything
    // else.
    val carColor = if (carHexColorString.isNullOrBlank()) {
        Color(0xFF969696)
    } else {
        carHexColorString.toLong().toColor()
    }

    // Padding scales with width: on a 300dp-wide widget, start is about 20dp and top and bottom
    // about 17.7dp. No end padding is set here, because the button row adds its own.
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .padding(
                start = size.width * 0.067f,
                top = size.width * 0.059f,
                bottom = size.width * 0.059f
            )
            .clickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // defaultWeight lets this row take the height that the quick-action row, fixed at 30% of
        // the height, leaves free, or all of it when no buttons are shown.
        Row(
            modifier = GlanceModifier.defaultWeight().fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
        ) {
            RangeAndLastUpdateSection(
                range = prefs.get(VehicleStatusWidgetStateKeys.totalRange),
                unit = prefs.get(VehicleStatusWidgetStateKeys.rangeUnit),
                lastUpdate = prefs.get(VehicleStatusWidgetStateKeys.lastUpdate),
                widgetWidth = size.width
            )

            // Without a source bitmap the spacer and image box are skipped, and the range text
            // fills the row alone.
            if (fileBitmap != null) {
                Spacer(GlanceModifier.width(size.width * 0.07f))

                Box(
                    modifier = GlanceModifier.defaultWeight(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // Box draws its children in order, so the ring is placed first and the car
                    // image is drawn over it. The spacer pushes the ring down so it sits beneath
                    // the car.
                    ringBitmap?.let { ring ->
                        Column(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = GlanceModifier.fillMaxSize()
                        ) {
                            Spacer(GlanceModifier.height(size.width * 0.095f))
                            Image(
                                provider = ImageProvider(ring),
                                contentDescription = "Car ring light",
                                modifier = GlanceModifier
                                    .fillMaxWidth()
                                    .height(size.height * 0.25f),
                                contentScale = ContentScale.FillBounds,
                                colorFilter = ColorFilter.tint(ColorProvider(carColor, carColor))
                            )
                        }
                    }
                    // The crop can still be null while the source bitmap exists, and in that case
                    // only the ring is drawn.
                    croppedFileBitmap?.let { carImage ->
                        Image(
                            provider = ImageProvider(carImage),
                            contentDescription = "Car image",
                            modifier = GlanceModifier
                                .height(size.height * 0.58f)
                                .padding(bottom = size.width * 0.047f),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }

        QuickActionsSection(
            prefs = prefs,
            localSize = size,
            onQuickActionClick = onQuickActionClick
        )
    }
}

@SuppressLint("RestrictedApi")
@Composable
private fun RangeAndLastUpdateSection(
    range: String?,
    unit: String?,
    lastUpdate: String?,
    widgetWidth: Dp
) {
    Column {
        Row {
            Text(
                text = range.takeIf { it.isNullOrBlank().not() } ?: "n/a",
                style = TextStyle(
                    color = ColorProvider(Color.White, Color.White),
                    fontSize = (widgetWidth * 0.13f).value.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // The label is built as " <unit> <translated range in lowercase>", falling back to the
            // translated "km" when no unit is stored.
            Text(
                text = " " + (unit.takeIf { it.isNullOrBlank().not() }
                    ?: TranslationProvider.translateString("km"))
                        + " " + TranslationProvider.translateString("range").lowercase(),
                style = TextStyle(
                    color = ColorProvider(Color.White, Color.White),
                    fontSize = (widgetWidth * 0.044f).value.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        Text(
            text = TranslationProvider.translateString("native_widgets_last_update") + " "
                    + (lastUpdate.takeIf { it.isNullOrBlank().not() } ?: "n/a"),
            style = TextStyle(
                color = ColorProvider(
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                ),
                fontSize = (widgetWidth * 0.032f).value.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}

/**
 * Reads four availability flags, counting only an explicit true, and shows one row of equal-weight
 * buttons in a fixed order: flash and horn, lock, unlock, clima, heating.
 */
@SuppressLint("RestrictedApi")
@Composable
private fun QuickActionsSection(
    prefs: Preferences,
    localSize: DpSize,
    onQuickActionClick: (VehicleStatusWidgetQuickActionTypes) -> Unit
) {
    val isLockUnlockServiceAvailable =
        prefs.get(VehicleStatusWidgetStateKeys.isLockUnlockServiceAvailable) == true
    val isFlashAndHornServiceAvailable =
        prefs.get(VehicleStatusWidgetStateKeys.isFlashAndHornServiceAvailable) == true
    val isRemoteHeatingServiceAvailable =
        prefs.get(VehicleStatusWidgetStateKeys.isRemoteHeatingServiceAvailable) == true
    val isRemotePreTripClimaServiceAvailable =
        prefs.get(VehicleStatusWidgetStateKeys.isRemotePreTripClimaServiceAvailable) == true

    // If no service is available the row is not emitted at all, so the content row above takes the
    // full height.
    if (isLockUnlockServiceAvailable || isFlashAndHornServiceAvailable || isRemoteHeatingServiceAvailable || isRemotePreTripClimaServiceAvailable) {

        // The row is 30% of the widget height, and its end padding of 6.5% of the width balances
        // the parent's start padding.
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(localSize.height * 0.3f)
                .padding(end = localSize.width * 0.065f)
        ) {
            if (isFlashAndHornServiceAvailable) {
                LamboGlanceQuickActionButton(
                    modifier = GlanceModifier.defaultWeight(),
                    isActive = prefs.get(VehicleStatusWidgetStateKeys.isFlashAndHornServiceActive) == true,
                    stateOneIcon = R.drawable.ic_flash_and_horn,
                    stateTwoIcon = R.drawable.ic_flash_and_horn,
                    localSize = localSize,
                ) {
                    onQuickActionClick(VehicleStatusWidgetQuickActionTypes.FLASH_AND_HORN)
                }
            }

            // One availability flag yields two buttons, lock and unlock, with a fixed gap between
            // them. A gap before lock appears only when a flash button precedes it, so the row
            // never starts with a spacer.
            if (isLockUnlockServiceAvailable) {
                if (isFlashAndHornServiceAvailable) {
                    Spacer(GlanceModifier.width(localSize.width * 0.02f))
                }

                // The lock button is highlighted while the vehicle is unlocked
                LamboGlanceQuickActionButton(
                    modifier = GlanceModifier.defaultWeight(),
                    isActive = prefs.get(VehicleStatusWidgetStateKeys.isLockUnlockServiceActive) == false,
                    stateOneIcon = R.drawable.ic_lock,
                    stateTwoIcon = R.drawable.ic_lock,
                    localSize = localSize,
                ) {
                    onQuickActionClick(VehicleStatusWidgetQuickActionTypes.LOCK)
                }

                Spacer(GlanceModifier.width(localSize.width * 0.02f))

                LamboGlanceQuickActionButton(
                    modifier = GlanceModifier.defaultWeight(),
                    isActive = prefs.get(VehicleStatusWidgetStateKeys.isLockUnlockServiceActive) == true,
                    stateOneIcon = R.drawable.ic_unlock,
                    stateTwoIcon = R.drawable.ic_unlock,
                    localSize = localSize,
                ) {
                    onQuickActionClick(VehicleStatusWidgetQuickActionTypes.UNLOCK)
                }
            }

            // A gap is inserted only when some earlier button in the row was shown. Clima and
            // heating both use the fan-on and fan-off icons, passed to the button as its two state
            // icons.
            if (isRemotePreTripClimaServiceAvailable) {
                if (isFlashAndHornServiceAvailable || isLockUnlockServiceAvailable) {
                    Spacer(GlanceModifier.width(localSize.width * 0.02f))
                }

                LamboGlanceQuickActionButton(
                    modifier = GlanceModifier.defaultWeight(),
                    isActive = prefs.get(VehicleStatusWidgetStateKeys.isRemotePreTripClimaServiceActive) == true,
                    stateOneIcon = R.drawable.ic_fan_on,
                    stateTwoIcon = R.drawable.ic_fan_off,
                    localSize = localSize,

                    ) {
                    onQuickActionClick(VehicleStatusWidgetQuickActionTypes.REMOTE_CLIMA)
                }
            }

            if (isRemoteHeatingServiceAvailable) {
                // Heating is always last, so it needs a gap if any of the three earlier services
                // produced a button.
                if (isFlashAndHornServiceAvailable || isLockUnlockServiceAvailable || isRemotePreTripClimaServiceAvailable) {
                    Spacer(GlanceModifier.width(localSize.width * 0.02f))
                }

                LamboGlanceQuickActionButton(
                    modifier = GlanceModifier.defaultWeight(),
                    isActive = prefs.get(VehicleStatusWidgetStateKeys.isRemoteHeatingServiceActive) == true,
                    stateOneIcon = R.drawable.ic_fan_on,
                    stateTwoIcon = R.drawable.ic_fan_off,
                    localSize = localSize,

                    ) {
                    onQuickActionClick(VehicleStatusWidgetQuickActionTypes.REMOTE_HEATING)
                }
            }
        }
    }
}
