/*
 * Renders a home-screen widget that shows the user's vehicle on a square dark card, or a login
 * prompt instead, using each widget instance's own Preferences state. provideGlance reads that
 * state on every composition and picks the layout from a boolean flag; both layouts open
 * MainActivity when tapped. VehicleImageWidgetSmallUI reads the stored image and logo file paths
 * and a color string from the same state, loads the files as bitmaps and tints the glow and ring
 * artwork with the car color. onDelete reads the same path keys so it can remove the cached files
 * once the widget is removed.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.currentState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUISmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.times
import androidx.glance.Image
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class VehicleImageWidgetSmall : GlanceAppWidget() {
    /**
     * Each widget instance keeps its state as Preferences; provideGlance reads it through
     * currentState and onDelete reads it through getAppWidgetState, so both rely on this
     * definition.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode composes for the widget's actual size, so LocalSize in the UI holds the real
     * width and height that the square dimension is derived from.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val prefs = currentState<Preferences>()
            // NEW_TASK is needed to start an activity from a widget, which has no activity
            // context; CLEAR_TOP reuses an existing MainActivity and clears any activities above
            // it.
            val mainActivityIntent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // A missing key reads as null, which fails the == true check, so a widget whose flag
            // was never written shows the vehicle layout.
            if (prefs[VehicleImageWidgetStateKeys.shouldShowLoginLayout] == true) {
                LoginToUnicaGenericWidgetUISmall(onClick = actionStartActivity(mainActivityIntent))
            } else {
                VehicleImageWidgetSmallUI(prefs, action = actionStartActivity(mainActivityIntent))
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)

        // State is read here because the file paths exist only in this instance's preferences.
        val prefs = getAppWidgetState<Preferences>(
            context = context,
            definition = PreferencesGlanceStateDefinition,
            glanceId = glanceId
        )

        val carImagePath = prefs[VehicleImageWidgetStateKeys.carImagePath]
        val carLogoPath = prefs[VehicleImageWidgetStateKeys.carLogoPath]

        // Remove the cached image files that belonged to this widget instance
        withContext(Dispatchers.IO) {
            // listOfNotNull drops keys that were never set, blank paths are filtered out before
            // building a File, and files that no longer exist are skipped; the result of delete is
            // not checked.
            listOfNotNull(carImagePath, carLogoPath)
                .filter { it.isNotBlank() }
                .forEach { path ->
                    File(path).takeIf { it.exists() }?.delete()
                }
        }
    }


}

@Composable
internal fun VehicleImageWidgetSmallUI(
    preferences: Preferences,
    action: Action
) {
    val size = LocalSize.current
    // The card is a square sized to the shorter side, e.g. a 160 by 120 dp widget gives a 120 dp
    // square, centered by the outer Box.
    val dimension = size.width.coerceAtMost(size.height)

    val carImagePath: String? = preferences[VehicleImageWidgetStateKeys.carImagePath]
    // The bitmap state's value is read as nullable below, and a null value switches each image to
    // its fallback.
    val carImageBitmap = rememberBitmapFromFile(carImagePath)

    val carLogoPath: String? = preferences[VehicleImageWidgetStateKeys.carLogoPath]
    val carLogoBitmap = rememberBitmapFromFile(carLogoPath)

    val carHexColorString: String? = preferences[VehicleImageWidgetStateKeys.carHexColorString]
    // A missing or blank string falls back to gray 0xFF969696; otherwise the string is parsed with
    // toLong, so it must hold a base-10 number rather than a hex form such as "#RRGGBB".
    val carColor = carHexColorString?.ifBlank { null }?.let { carHexColorString ->
        carHexColorString.toLong().toColor()
    } ?: Color(color = 0xFF969696)

    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The whole square is the tap target and uses the dark theme's surface color no matter
        // which system theme is active.
        Box(
            modifier = GlanceModifier
                .size(dimension)
                .clickable(action)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0),
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                provider = ImageProvider(R.drawable.vehicle_image_background_glow),
                contentDescription = "Background glow",
                modifier = GlanceModifier.height(dimension),
                colorFilter = ColorFilter.tint(ColorProvider(day = carColor, night = carColor))
            )
            Column(
                modifier = GlanceModifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // At a 120 dp square the logo's top padding is 0.189 * 120, about 22.7 dp; with no
                // logo a fixed p7 spacer takes its place.
                carLogoBitmap.value?.let {
                    Image(
                        provider = ImageProvider(it),
                        contentDescription = "Car logo",
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .padding(
                                start = Tokens.paddings.p3,
                                top = 0.189f * dimension,
                                end = Tokens.paddings.p3
                            )
                    )
                } ?: Spacer(modifier = GlanceModifier.height(Tokens.paddings.p7))
                // defaultWeight gives this Box the height left under the logo or spacer, and its
                // children overlap, later ones drawn on top.
                Box(
                    modifier = GlanceModifier.defaultWeight()
                ) {
                    // The ring is drawn before the car so the car sits over it; at 120 dp it is 66
                    // dp tall with a 25.8 dp top padding, stretched by FillBounds.
                    Image(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .height(0.55f * dimension)
                            .padding(
                                start = Tokens.paddings.p1,
                                top = 0.215f * dimension,
                                end = Tokens.paddings.p1
                            ),
                        provider = ImageProvider(R.drawable.vehicle_image_bottom_ring),
                        contentDescription = "Car ring light",
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(
                            ColorProvider(
                                day = carColor,
                                night = carColor
                            )
                        )
                    )
                    // At 120 dp the car image is 60 dp tall with 9 dp of top padding.
                    carImageBitmap.value?.let { bitmap ->
                        Image(
                            provider = ImageProvider(bitmap),
                            contentDescription = "Car image",
                            modifier = GlanceModifier
                                .fillMaxWidth()
                                .height(0.5f * dimension)
                                .padding(
                                    start = Tokens.paddings.p2,
                                    top = 0.075f * dimension,
                                    end = Tokens.paddings.p2
                                )
                        )
                    } ?: run {
                        // When no car bitmap is available a bundled drawable is shown, slightly
                        // shorter at 0.45 of the square.
                        Image(
                            modifier = GlanceModifier
                                .fillMaxWidth()
                                .height(0.45f * dimension)
                                .padding(
                                    start = Tokens.paddings.p2,
                                    top = 0.075f * dimension,
                                    end = Tokens.paddings.p2
                                ),
                            provider = ImageProvider(R.drawable.frontal_covered_car_temerario),
                            contentDescription = "Car image"
                        )
                    }
                }
            }
        }
    }
}
