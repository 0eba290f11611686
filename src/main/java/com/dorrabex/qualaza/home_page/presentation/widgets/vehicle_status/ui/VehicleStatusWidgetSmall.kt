/*
 * Draws a square home-screen widget that shows a vehicle's range, its last update and a car image,
 * or a login prompt instead, using per-widget Glance preferences state. provideGlance takes the
 * state snapshot, builds one launch intent, and chooses the layout from a stored flag.
 * VehicleStatusWidgetSmallUI sizes everything from the widget's smaller side. It loads the car
 * image from a stored file path, tints a ring overlay with a stored color, and passes the text
 * values to RangeAndLastUpdateSection. onDelete removes the image file named in the state of the
 * widget being deleted.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.LocalState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUISmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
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
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class VehicleStatusWidgetSmall : GlanceAppWidget() {

    /**
     * Each widget instance keeps its state as DataStore Preferences, which is what lets the
     * LocalState cast inside provideGlance succeed.
     */
    override val stateDefinition: PreferencesGlanceStateDefinition = PreferencesGlanceStateDefinition

    /**
     * With exact sizing, LocalSize reports the widget's actual size, and the UI derives every
     * dimension and font size from it.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Provide the Glance content
        provideContent {
            // The cast holds only because stateDefinition is preferences-based; changing the
            // definition would make this line throw.
            val preferences = LocalState.current as Preferences

            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is required to start an activity from a non-activity context such as a
                // widget; CLEAR_TOP brings an existing MainActivity to the front instead of
                // stacking another.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Comparing with true turns a missing key (null) into false, so a widget with no
            // stored flag shows the status layout.
            val shouldShowLoginLayout =
                preferences[VehicleStatusWidgetStateKeys.shouldShowLoginLayout] == true

            if (shouldShowLoginLayout) {
                LoginToUnicaGenericWidgetUISmall(
                    onClick = actionStartActivity(
                        intent = intent
                    )
                )
            } else {
                VehicleStatusWidgetSmallUI(
                    prefs = preferences,
                    onClick = actionStartActivity(
                        intent = intent
                    )
                )
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
        // Reads the stored preferences of the widget being removed, to find the image path it
        // points to.
        val preferences = getAppWidgetState(
            context = context,
            definition = PreferencesGlanceStateDefinition,
            glanceId = glanceId
        )
        val carImagePath = preferences[VehicleStatusWidgetStateKeys.carImagePath]
        withContext(Dispatchers.IO) {
            // A missing or blank path skips deletion entirely, and the file work runs on the IO
            // dispatcher so the calling thread does not block on disk access.
            carImagePath?.takeIf { it.isNotBlank() }?.let { imagePath ->
                val imageFile = File(imagePath)
                if (imageFile.exists()) {
                    imageFile.delete()
                }
            }
        }
    }


}

@SuppressLint("RestrictedApi")
@Composable
internal fun VehicleStatusWidgetSmallUI(
    prefs: Preferences,
    onClick: Action
) {
    val size = LocalSize.current
    val context = LocalContext.current
    // Everything is scaled from the smaller side. For example, a 180×140 dp widget gives 140 dp,
    // so the square is 140 dp, the ring is 29.4 dp high and the car is 18.2 dp high.
    val minDimension = minOf(size.width, size.height)
    val carImagePath = prefs[VehicleStatusWidgetStateKeys.carImagePath]
    // The result is read through .value and can be null, for example when no path is stored.
    val bitmap = rememberBitmapFromFile(carImagePath)
    val croppedCarRingLightsBitmapFromRes = rememberCroppedBitmapFromRes(
        R.drawable.vehicle_side_ring,
        context,
        desiredHeight = minDimension * .21f, fraction = .8f
    )
    // ifBlank turns a whitespace-only value into null, so the gray fallback below applies to it as
    // well.
    val carHexColorString = prefs[VehicleStatusWidgetStateKeys.carHexColorString]?.ifBlank { null }
    // The stored color is a decimal string of the ARGB value; gray when nothing is stored
    val colorHexLong = if (!carHexColorString.isNullOrEmpty()) carHexColorString.toLong().toColor() else Color(0xFF969696)
    // Cropping works from bitmap.value, so the crop stays null until a source bitmap exists, and
    // the car block below is skipped while it is null.
    val croppedCarImageBitmap = rememberCroppedBitmapFromBitmap(
        bitmap.value, context,
        desiredHeight = minDimension * .13f, fraction = .73F
    )

    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The square takes the smaller dimension and is centered by the outer box, so any extra
        // width or height on a non-square widget is left empty; the click action covers only the
        // square.
        Box(
            modifier = GlanceModifier
                .size(minDimension)
                .clickable(onClick)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = GlanceModifier.fillMaxSize().padding(top = Tokens.paddings.p2),
                contentAlignment = Alignment.TopEnd
            ) {
                // The ring is drawn after the car inside the same box, so it layers over the car.
                // Because it is nested in the car's let, the ring appears only when a car image is
                // present.
                Box(contentAlignment = Alignment.CenterEnd) {
                    croppedCarImageBitmap.value?.let { carBitmap ->
                        Image(
                            provider = ImageProvider(carBitmap),
                            contentDescription = "Car image",
                            modifier = GlanceModifier
                                .height(minDimension * .13f)
                                .width(minDimension * .2f),
                            contentScale = ContentScale.FillBounds
                        )
                        croppedCarRingLightsBitmapFromRes.value?.let { ringBitmap ->
                            Image(
                                provider = ImageProvider(ringBitmap),
                                contentDescription = "Car ring light",
                                modifier = GlanceModifier
                                    .height(minDimension * .21f)
                                    .width(minDimension * .26f),
                                contentScale = ContentScale.FillBounds,
                                colorFilter = ColorFilter.tint(
                                    ColorProvider(colorHexLong, colorHexLong)
                                )
                            )
                        }
                    }
                }
            }
            // This section is a sibling of the padded image box and is centered in the square, so
            // its text sits over the area where the car image is drawn.
            RangeAndLastUpdateSection(
                prefs[VehicleStatusWidgetStateKeys.totalRange],
                prefs[VehicleStatusWidgetStateKeys.rangeUnit],
                prefs[VehicleStatusWidgetStateKeys.lastUpdate],
                side = minDimension
            )

        }

    }
}

@Composable
private fun RangeAndLastUpdateSection(
    range: String?,
    unit: String?,
    lastUpdate: String?,
    side: Dp
) {
    Column(

    ) {
        // Font sizes are fractions of side with the dp number reused as sp. For a 140 dp side that
        // gives 39.2 sp here, 12.6 sp for the unit line and 8.4 sp for the update line.
        Text(
            text = if (range.isNullOrBlank()) "n/a" else range,
            style = TextStyle(
                color = ColorProvider(
                    day = Color.White,
                    night = Color.White
                ),
                fontSize = (side * .28f).value.sp,
                fontWeight = FontWeight.Medium
            ),
            maxLines = 1,
        )
        Text(
            text = "${if (unit.isNullOrBlank()) TranslationProvider.translateString("km") else unit} ${TranslationProvider.translateString("range").lowercase()}",
            style = TextStyle(
                color = ColorProvider(
                    day = Color.White,
                    night = Color.White
                ),
                fontSize = (side * .09f).value.sp,
                fontWeight = FontWeight.Medium
            ),
            maxLines = 1,
        )
        // The gap uses the full widget height rather than side, so a 300 dp tall widget gets a 15
        // dp gap even when side is smaller.
        Spacer(modifier = GlanceModifier.height(LocalSize.current.height * .05f))
        Text(
            text = "${TranslationProvider.translateString("native_widgets_last_update")} ${lastUpdate.takeUnless { it.isNullOrBlank() } ?: "n/a"}",
            style = TextStyle(
                color = ColorProvider(
                    day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                    night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                ),
                fontSize = (side * .06f).value.sp,
                fontWeight = FontWeight.Normal
            ),
            maxLines = 2,
        )
    }
}
