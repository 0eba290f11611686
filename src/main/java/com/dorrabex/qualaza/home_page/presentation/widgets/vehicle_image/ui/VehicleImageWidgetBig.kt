/*
 * Renders a home-screen app widget that shows either a login prompt or a vehicle picture with its
 * logo and a colour-tinted ring, and removes the cached image files when an instance is removed.
 * provideGlance reads the per-instance Preferences state, picks the layout from the
 * shouldShowLoginLayout flag, and attaches a click action that starts MainActivity.
 * VehicleImageWidgetBigUI loads bitmaps from the file paths stored in that same state, falls back
 * to a bundled drawable when no car image is available, and sizes every element as a fraction of
 * the current widget size. onDelete reads the same path keys to delete those files.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.currentState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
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
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import com.dorrabex.qualaza.core.presentation.widgets.rememberCroppedBitmapFromRes
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class VehicleImageWidgetBig : GlanceAppWidget() {

    /**
     * Preferences-based state lets currentState in provideGlance and getAppWidgetState in onDelete
     * read the same keys.
     */
    override val stateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode makes LocalSize report the real size of each placed widget, so the fractional
     * widths and heights in VehicleImageWidgetBigUI follow the actual dimensions.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    /**
     * Renders the widget’s content based on its current saved state.
     *
     * @param context The context used to build the launch intent.
     * @param id The unique identifier of this widget instance.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {

            // Reading state through currentState inside provideContent makes the content re-render
            // when the stored preferences change.
            val preferences = currentState<Preferences>()
            // Intent to launch the host MainActivity
            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed because the activity is started from outside an activity, and
                // CLEAR_TOP brings an existing MainActivity to the front instead of stacking
                // another copy.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }

            // Comparing with == true treats a missing key as false, so the vehicle layout is shown
            // unless the flag is explicitly set.
            if (preferences[VehicleImageWidgetStateKeys.shouldShowLoginLayout] == true) {
                // Render login state
                LoginToUnicaGenericWidgetUIBig(
                    actionStartActivity(intent),
                )
            } else {
                VehicleImageWidgetBigUI(
                    preferences = preferences,
                    action =
                    actionStartActivity(intent),
                )
            }
        }
    }

    override suspend fun onDelete(
        context: Context,
        glanceId: GlanceId,
    ) {
        super.onDelete(context, glanceId)
        // Load the stored widget state to get the local file paths
        val preferences = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
        val carImagePath = preferences[VehicleImageWidgetStateKeys.carImagePath]
        val carLogoPath = preferences[VehicleImageWidgetStateKeys.carLogoPath]

        withContext(Dispatchers.IO) {
            // listOfNotNull drops absent keys and the blank filter skips empty paths, so no File
            // is built from an empty string; the file work runs on the IO dispatcher because it
            // blocks, and a failed delete is ignored.
            listOfNotNull(carImagePath, carLogoPath)
                .filter { it.isNotBlank() }
                .forEach { path ->
                    // Delete each image file that still exists
                    File(path).takeIf { it.exists() }?.delete()
                }
        }
    }


}

/**
 * Content shown for the big version of the widget
 *
 * @param preferences stored preferences from the widget, used to read the image paths and the car color
 * @param action Action for the clickable modifier
 */
@Composable
internal fun VehicleImageWidgetBigUI(
    preferences: Preferences,
    action: Action
) {

    // The fractions below are taken from this size; for a 300dp by 150dp widget the logo is 120dp
    // wide, the right box 135dp, the car 96dp and the ring 30dp tall.
    val localSize = LocalSize.current

    val context = LocalContext.current

    // A missing key passes null here, and every bitmap is null-checked through .value before it is
    // drawn.
    val carImage = rememberBitmapFromFile(preferences[VehicleImageWidgetStateKeys.carImagePath])
    val carLogo = rememberBitmapFromFile(preferences[VehicleImageWidgetStateKeys.carLogoPath])
    val bottomRing = rememberCroppedBitmapFromRes(
        drawableResId = R.drawable.vehicle_image_bottom_ring,
        context = context,
        desiredHeight = localSize.height * 0.2f,
        fraction = 0.6f
    )
    val lateralCar = rememberCroppedBitmapFromRes(
        drawableResId = R.drawable.lateral_covered_car_temerario,
        context = context,
        desiredHeight = localSize.height * 0.7f,
        fraction = 0.6f
    )

    // Neutral grey used whenever no colour is stored.
    val defaultColor = Color(0xFF969696)

    // The stored text is parsed with toLong, so it must hold a base-10 integer; any other text
    // throws NumberFormatException, while a missing or blank value falls back to defaultColor.
    val carColor = preferences[VehicleImageWidgetStateKeys.carHexColorString]
        ?.takeIf { it.isNotBlank() }
        ?.toLong()
        ?.let { rawLong -> rawLong.toColor() }
        ?: defaultColor

    Row(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
            .clickable(action),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When no logo bitmap is available, nothing is drawn here and the weighted spacer still
        // pushes the box to the right edge.
        carLogo.value?.let { logo ->
            Image(
                provider = ImageProvider(logo),
                contentDescription = "Car logo",
                modifier = GlanceModifier
                    .width(localSize.width * 0.4f)
                    .padding(start = Tokens.paddings.p3)
            )
        }

        Spacer(
            modifier = GlanceModifier.defaultWeight()
        )

        // Children of the Box are drawn in order, so the car image is layered over the ring, and
        // both are aligned to the end.
        Box(
            modifier = GlanceModifier
                .width(localSize.width * 0.45f),
            contentAlignment = Alignment.CenterEnd
        ) {
            bottomRing.value?.let {
                Column(
                    modifier = GlanceModifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                    ) {
                    // The top spacer moves the ring down so it sits lower than the car.
                    Spacer(modifier = GlanceModifier.height(height = Tokens.paddings.p4))
                    Image(
                        provider = ImageProvider(it),
                        contentDescription = "Car ring light",
                        modifier = GlanceModifier.fillMaxWidth().height(height = localSize.height * 0.2f),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(ColorProvider(day = carColor, night = carColor))
                    )
                }
            }

            // The run branch runs only when the cached car image is null, because the let block
            // returns Unit otherwise.
            carImage.value?.let {
                Image(
                    provider = ImageProvider(it),
                    contentDescription = "Car image",
                    modifier = GlanceModifier.width(localSize.width * 0.32f).padding(bottom = Tokens.paddings.p2)
                )
            } ?: run {
                // Falls back to the bundled covered-car drawable, cropped to 70% of the widget
                // height.
                lateralCar.value?.let {
                    Image(
                        provider = ImageProvider(it),
                        contentDescription = "Car image",
                        modifier = GlanceModifier.width(localSize.width * 0.32f).padding(bottom = Tokens.paddings.p2)
                    )
                }
            }
        }
    }
}
