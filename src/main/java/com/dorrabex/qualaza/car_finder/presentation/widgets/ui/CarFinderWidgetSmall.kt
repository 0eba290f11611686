/*
 * Renders a small square home-screen widget that shows the car's position on a map and opens the
 * main activity when tapped. It also deletes the widget's cached images when the widget is
 * removed. provideGlance reads the widget's Preferences state and builds one launch Intent whose
 * "extraWidgetTarget" route depends on the position, login and POI-search flags. It then shows
 * either the shared login layout or CarFinderWidgetSmallUI. CarFinderWidgetSmallUI stacks a map,
 * an optional car marker, a gradient, the last-update text and a distance tag, all sized from the
 * shorter widget side. onDelete reads the same state to find the map and car image files and
 * deletes them on the IO dispatcher.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.min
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
import androidx.glance.color.ColorProvider
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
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
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUISmall
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import com.dorrabex.qualaza.core.presentation.widgets.rememberRotatedRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CarFinderWidgetSmall : GlanceAppWidget() {

    /**
     * Widget state lives in a per-widget Preferences store keyed by CarFinderWidgetStateKeys, and
     * onDelete reads it back through this same definition.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition
    /**
     * With Exact, LocalSize in the UI reports the widget's real current size, which every
     * dimension below scales from.
     */
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val currentState = currentState<Preferences>()
            // When no VIN is stored this is empty, so the route ends in a bare slash, for example
            // "carFinderExtraWidgetTarget/".
            val selectedVin: String = currentState[CarFinderWidgetStateKeys.chosenVin] ?: ""
            val carMainActivityIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed because the activity is launched from outside an activity
                // context, and CLEAR_TOP reuses an existing MainActivity by clearing the
                // activities above it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // The maps route needs the position to be available, the login flag to be explicitly
            // false and POI search not to be true. A null login flag fails this test, so
            // position=true with login=null still takes the extra-target route.
            if (
                currentState[CarFinderWidgetStateKeys.isCarPositionAvailable] == true &&
                currentState[CarFinderWidgetStateKeys.shouldShowLoginLayout]?.not() == true
            ) {
                if(currentState[CarFinderWidgetStateKeys.isSearchPoiEnabled] == true) {
                    carMainActivityIntent.putExtra("extraWidgetTarget", "carFinderExtraWidgetTarget/$selectedVin")
                } else {
                    carMainActivityIntent.putExtra("extraWidgetTarget", "carFinderGoogleMapsWidgetTarget/$selectedVin")
                }
            } else {
                carMainActivityIntent.putExtra("extraWidgetTarget", "carFinderExtraWidgetTarget/$selectedVin")
            }

            // Only an explicit true shows the login layout, and a missing flag falls through to
            // the car UI. Both layouts launch the same intent.
            if(currentState[CarFinderWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUISmall(onClick = actionStartActivity(carMainActivityIntent))
            } else {
                CarFinderWidgetSmallUI(
                    preferences = currentState,
                    action = actionStartActivity(carMainActivityIntent))
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        val state = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)

        val filePathsToRemove = listOf(
            state[CarFinderWidgetStateKeys.mapImagePath],
            state[CarFinderWidgetStateKeys.carImagePath]
        ).filterNotNull()

        // The file checks and deletions run on the IO dispatcher so disk access stays off the
        // calling thread.
        withContext(Dispatchers.IO) {
            filePathsToRemove
                .filter { it.isNotBlank() }
                .forEach { path ->
                    val file = File(path)
                    // The result of delete is ignored, so a file that cannot be removed is left in
                    // place without any error.
                    if (file.exists()) {
                        file.delete()
                    }
                }
        }
    }
}

@Composable
fun CarFinderWidgetSmallUI(preferences: Preferences, action: Action) {
    val size = LocalSize.current
    val context = LocalContext.current

    // Using the shorter side keeps the clickable square inside the widget. For example, a 200x120
    // dp widget gives a 120 dp square centered by the outer Box.
    val containerSize = min(size.width, size.height)
    val mapImage by rememberBitmapFromFile(preferences[CarFinderWidgetStateKeys.mapImagePath])
    val carImage by rememberBitmapFromFile(preferences[CarFinderWidgetStateKeys.carImagePath])
    // When no rotation is stored the pin is drawn unrotated at 0 degrees.
    val carImagePin by rememberRotatedRes(
        R.drawable.ic_car_pin,
        context,
        preferences[CarFinderWidgetStateKeys.carImageRotation]?.toFloat() ?: 0f
    )
    val carHexColorString = preferences[CarFinderWidgetStateKeys.carHexColorString]
    val colorFromHex = when {
        // The stored string is parsed with toLong as a decimal integer, so text such as a value
        // with a leading '#' throws NumberFormatException. A blank or missing value gives null
        // instead.
        !carHexColorString.isNullOrBlank() -> carHexColorString.toLong().toColor()
        else -> null
    }
    // If no car color is stored, the dark-theme blue tone is used for the circles.
    val color =
        colorFromHex
            ?: (Tokens.colorSchemeThemed(ComponentTheme.DARK)).bullTones.blue
    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = GlanceModifier
                .size(containerSize)
                .clickable(action)
        ) {
            // The bottom padding reserves space for the text area. At 120 dp about 42.9 dp is
            // reserved, leaving roughly 77 dp for the map.
            Box(
                modifier = GlanceModifier.fillMaxSize().padding(bottom = containerSize/ 2.8f),
                contentAlignment = Alignment.Center
            ) {
                // Until a map bitmap loads from the stored path, the disabled-map placeholder
                // drawable is shown.
                Image(
                    provider = mapImage?.let { ImageProvider(it) }
                        ?: ImageProvider(R.drawable.car_finder_disabled_map_placeholder),
                    contentDescription = "Map image",
                    modifier = GlanceModifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Circles and the car marker are drawn only when the position is known; otherwise
                // just the map or its placeholder appears.
                if (preferences[CarFinderWidgetStateKeys.isCarPositionAvailable] == true) {
                    CarCircles(containerSize, color)
                    // Fall back to the rotated pin when no car image is available
                    carImage?.let {
                        // The marker is a quarter of the square's side, 30 dp at 120 dp, and Fit
                        // keeps its aspect ratio.
                        Image(
                            provider = ImageProvider(it),
                            contentDescription = "Car image",
                            modifier = GlanceModifier.height(containerSize * 0.25f),
                            contentScale = ContentScale.Fit
                        )
                    } ?: run {
                        // If the rotated pin is also unavailable, no marker is drawn over the
                        // circles.
                        carImagePin?.let {
                            Image(
                                provider = ImageProvider(it),
                                contentDescription = "Car image",
                                modifier = GlanceModifier.height(containerSize * 0.25f),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
            }
            // The gradient is declared after the map Box, so it is drawn on top of the map and
            // underneath the text column.
            Image(
                provider = ImageProvider(R.drawable.widget_gradient_img),
                contentDescription = "Gradient image",
                modifier = GlanceModifier
                    .fillMaxSize()
                    .padding(top = Tokens.paddings.p1),
                contentScale = ContentScale.FillBounds
            )
            // Bottom alignment with a 10% inset pins the text and tag to the lower-left corner, 12
            // dp in from each edge at 120 dp.
            Column(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .padding(start = containerSize * 0.1f, bottom = containerSize * 0.1f),
                verticalAlignment = Alignment.Bottom
            ) {
                // The font size is 6% of the side's dp value taken as sp, for example 7.2 sp at
                // 120 dp. "N/A" replaces a missing timestamp.
                Text(
                    text = TranslationProvider.translateString("native_widgets_last_update") +
                            " ${preferences[CarFinderWidgetStateKeys.lastUpdate] ?: "N/A"}",
                    style = TextStyle(
                        color = ColorProvider(
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                        ),
                        fontSize = (containerSize.value * 0.06f).sp,
                        fontWeight = FontWeight.Normal
                    ),
                    maxLines = 2
                )
                Spacer(GlanceModifier.height(containerSize * 0.1f))
                // A stored distance is ignored and "N/A" is shown whenever the position is not
                // marked available.
                GlanceLamboTagForDistance(
                    containerSize,
                    text = if (preferences[CarFinderWidgetStateKeys.isCarPositionAvailable] == true)
                        preferences[CarFinderWidgetStateKeys.distance] ?: "N/A"
                    else "N/A"
                )
            }
        }
    }
}
