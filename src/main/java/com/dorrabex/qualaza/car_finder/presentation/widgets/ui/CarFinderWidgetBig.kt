/*
 * Renders the big car finder home-screen widget from per-widget Preferences state that is written
 * elsewhere under CarFinderWidgetStateKeys. provideGlance reads that state and builds one
 * MainActivity launch intent whose "extraWidgetTarget" extra carries a route ending in the chosen
 * VIN. It then shows either a login layout or CarFinderWidgetBigUI, and both use that intent as
 * their click action. CarFinderWidgetBigUI places a text column (address, last update, distance
 * tag) beside a map with a car marker, and sizes everything from the exact widget size. onDelete
 * removes the map and car image files whose paths are stored in the state.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.components.CarCircles
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.components.GlanceLamboTagForDistance
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetStateKeys
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import com.dorrabex.qualaza.core.presentation.widgets.rememberRotatedRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CarFinderWidgetBig : GlanceAppWidget() {

    /**
     * Each widget instance gets its own Preferences store. currentState reads it during
     * composition, and getAppWidgetState reads it outside composition.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode makes LocalSize the widget's real size, so every proportional size below follows
     * the size the user picks.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val prefs = currentState<Preferences>()
            // A missing VIN gives an empty string, so the target becomes, for example,
            // "carFinderExtraWidgetTarget/" with nothing after the slash.
            val vin = prefs[CarFinderWidgetStateKeys.chosenVin] ?: ""

            val launchIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
                // closes any activities stacked above an existing MainActivity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
                // The condition requires both keys to be set explicitly. If shouldShowLoginLayout
                // is missing, the null value fails "== false", and the click opens the car finder
                // screen.
                if (prefs[CarFinderWidgetStateKeys.isCarPositionAvailable] == true && prefs[CarFinderWidgetStateKeys.shouldShowLoginLayout] == false) {
                    // With POI search enabled the car finder screen opens, otherwise Google Maps
                    if (prefs[CarFinderWidgetStateKeys.isSearchPoiEnabled] == true) {
                        putExtra(
                            "extraWidgetTarget",
                            "carFinderExtraWidgetTarget/$vin"
                        )
                    } else {
                        putExtra(
                            "extraWidgetTarget",
                            "carFinderGoogleMapsWidgetTarget/$vin"
                        )
                    }
                } else {
                    // If login is required or no car position is known, reroute to the car finder screen
                    putExtra(
                        "extraWidgetTarget",
                        "carFinderExtraWidgetTarget/$vin"
                    )
                }
            }
            // A missing login key is not true, so the normal UI is shown even though, as noted at
            // the launch intent, the click route then falls to the car finder screen.
            if (prefs[CarFinderWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUIBig(
                    onClick = actionStartActivity(launchIntent)
                )
            } else {
                CarFinderWidgetBigUI(
                    prefs,
                    onClick = actionStartActivity(launchIntent)
                )
            }
        }
    }

    /**
     * Reads the stored file paths for the deleted instance and removes those files on the IO
     * dispatcher, because file access blocks.
     */
    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        val state = getAppWidgetState<Preferences>(context, PreferencesGlanceStateDefinition, glanceId)
        val mapPath = state[CarFinderWidgetStateKeys.mapImagePath]
        val carImagePath = state[CarFinderWidgetStateKeys.carImagePath]

        withContext(Dispatchers.IO) {
            // Null or blank paths and files that no longer exist are skipped. The result of delete
            // is ignored, so a failed deletion leaves the file in place without any error.
            listOfNotNull(mapPath, carImagePath)
                .filter { it.isNotBlank() }
                .forEach { path ->
                    File(path).takeIf { it.exists() }?.delete()
                }
        }
    }
}

@SuppressLint("RestrictedApi")
@Composable
fun CarFinderWidgetBigUI(
    prefs: Preferences,
    onClick: Action
) {
    // Because sizeMode is Exact, this is the widget's actual size in dp.
    val widgetSize = LocalSize.current
    val context = LocalContext.current

    val mapImagePath = prefs[CarFinderWidgetStateKeys.mapImagePath]
    // The returned holder's value is read as nullable further down. A null map bitmap makes the
    // layout fall back to the disabled-map placeholder.
    val mapBitmap = rememberBitmapFromFile(mapImagePath)

    val carImagePath = prefs[CarFinderWidgetStateKeys.carImagePath]
    val carBitmap = rememberBitmapFromFile(carImagePath)

    // Car pin rotated by the stored rotation, used when no car image is available
    val carImageRotation: Int = prefs[CarFinderWidgetStateKeys.carImageRotation] ?: 0

    // The rotation is applied in degrees, and a missing value means 0, so the pin is not rotated.
    val rotatedCarPinBitmap = rememberRotatedRes(
        drawableResId = R.drawable.ic_car_pin,
        context = context,
        rotationDegrees = carImageRotation.toFloat(),
    )

    // Stored car color, falling back to the theme's blue when missing or blank
    val carColor = prefs[CarFinderWidgetStateKeys.carHexColorString]
        ?.takeIf { it.isNotBlank() }
        ?.toLong()
        ?.toColor()
        ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).bullTones.blue

    // The whole row shares one click action, so a tap anywhere follows the route chosen in
    // provideGlance.
    Row(
        modifier = GlanceModifier.fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .clickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing flag counts as false. The column then shows the translated "not available"
        // text and "N/A" for distance, and the map shows no car marker.
        val isCarPositionAvailable =
            prefs[CarFinderWidgetStateKeys.isCarPositionAvailable] ?: false
        // The column takes 47% of the widget width left after subtracting p2. The Box below takes
        // whatever width remains through defaultWeight.
        Column(modifier = GlanceModifier.fillMaxHeight().width((widgetSize.width - Tokens.paddings.p2) * 0.47f).padding(start = Tokens.paddings.p2, top = Tokens.paddings.p3, bottom = Tokens.paddings.p2), verticalAlignment = Alignment.CenterVertically) {
            val addressText =
                if (isCarPositionAvailable) {
                    prefs[CarFinderWidgetStateKeys.address] ?: "N/A"
                } else {
                    TranslationProvider.translateString("car_finder_widget_position_not_available")
                }
            // The layout counts as wide when height is under half the width. For 320x140dp, 140 <
            // 160, so the font is 140×0.07 = 9.8sp with 2 lines. For 250x250dp, the font is
            // 250×0.042 = 10.5sp with 4 lines.
            Text(
                text = addressText,
                style = TextStyle(
                    color = ColorProvider(Color.White, Color.White),
                    fontSize =
                        ((if (widgetSize.height < (widgetSize.width * 0.5f)) (widgetSize.height * 0.07f) else (widgetSize.width * 0.042f)).value).sp,
                    fontWeight = FontWeight.Medium,
                ),
                maxLines = if (widgetSize.height < (widgetSize.width * 0.5f)) 2 else 4,
            )
            // The spacer is 5% of the height, capped at 8dp. For a height of 140dp, that gives
            // 7dp.
            Spacer(modifier = GlanceModifier.height((widgetSize.height * 0.05f).coerceAtMost(8.dp)))
            // If the lastUpdate key is missing, the translated label is followed by "N/A".
            val lastUpdatesText =
                "${TranslationProvider.translateString("native_widgets_last_update")} ${prefs[CarFinderWidgetStateKeys.lastUpdate] ?: "N/A"}"
            Text(
                text = lastUpdatesText,
                style = TextStyle(
                    color = ColorProvider(
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                    ),
                    fontSize =
                        ((if (widgetSize.height < (widgetSize.width * 0.5f)) (widgetSize.height * 0.040f) else (widgetSize.width * 0.031f)).value).sp,
                    fontWeight = FontWeight.Normal,
                ),
                maxLines = 1,
            )

            // The spacer is 10% of the height, capped at 16dp. For a height of 140dp, that gives
            // 14dp.
            Spacer(modifier = GlanceModifier.height((widgetSize.height * 0.10f).coerceAtMost(16.dp)))

            val distanceText =
                if (isCarPositionAvailable) {
                    prefs[CarFinderWidgetStateKeys.distance] ?: "N/A"
                } else {
                    "N/A"
                }

            // The tag is sized by height in the wide layout and by width otherwise, matching the
            // font rule above.
            GlanceLamboTagForDistance(
                side = if (widgetSize.height < (widgetSize.width * 0.5f)) widgetSize.height else widgetSize.width,
                text = distanceText,
                isForBigWidget = true
            )
        }
        // Children are drawn in order and later ones sit on top: the map first, then the centred
        // marker, then the gradient.
        Box(modifier = GlanceModifier.defaultWeight().fillMaxHeight()) {

            val mapProvider =
                mapBitmap.value?.let { ImageProvider(it) }
                    ?: ImageProvider(R.drawable.car_finder_disabled_map_placeholder)
            Image(
                provider = mapProvider,
                modifier = GlanceModifier.fillMaxSize(),
                contentDescription = "Map image",
                contentScale = ContentScale.Crop,
            )

            Box(
                modifier = GlanceModifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                if (isCarPositionAvailable) {
                    // The circles are 80% of the widget height, so a 140dp widget gives 112dp.
                    // This marker group is drawn only when the car position is available.
                    CarCircles(widgetSize.height * 0.8f, carColor)
                    // The car image is preferred. The let returns Unit, which is non-null, so the
                    // elvis fallback runs only when carBitmap is null. If both bitmaps are null,
                    // only the circles show.
                    carBitmap.value?.let { bitmap ->
                        Image(
                            provider = ImageProvider(bitmap),
                            modifier = GlanceModifier.height( widgetSize.height * 0.2f),
                            contentDescription = "Car image",
                            contentScale = ContentScale.Fit,
                        )
                        //If car image is not available use the rotated car pin
                    } ?: rotatedCarPinBitmap.value?.let {
                        // The pin uses the same 20% height as the car image, so both markers take
                        // up the same space.
                        Image(
                            provider = ImageProvider(it),
                            modifier = GlanceModifier.height( widgetSize.height * 0.2f),
                            contentDescription = "Car image",
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }

            // With the Box's default top-start alignment, this stretched gradient covers the left
            // edge of the map. Its width is 20% of the whole widget width, not of the Box.
            Image(
                provider = ImageProvider(R.drawable.widget_gradient_img_horizontal),
                contentDescription = "Gradient image",
                modifier = GlanceModifier.fillMaxHeight().width(widgetSize.width * 0.20f),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
