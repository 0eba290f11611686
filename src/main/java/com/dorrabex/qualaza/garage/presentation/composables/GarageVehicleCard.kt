/*
 * Draws a garage vehicle card and, the first time it is shown with a list of animation frames,
 * plays a short pairing animation. The image URL comes from remembered state, seeded from the
 * frame list and the vehicle's lateral image. A LaunchedEffect prefetches the frames with Coil,
 * eases the car from an enlarged, raised pose back to rest, then steps through the remaining
 * frames. Scale and vertical offset live in two Animatables that are read while drawing the
 * vehicle, so each animation tick redraws the card. The menu icon and the bottom button appear
 * only when their callbacks are supplied.
 */
package com.dorrabex.qualaza.garage.presentation.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.navigation.carSharedElement
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP10
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GarageVehicleCard(
    vehicle: GarageVehicle,
    animationFrames: List<String> = emptyList(),
    hasAnimated: Boolean = false,
    onAnimationPlayed: () -> Unit = {},
    isSharedElement: Boolean = false,
    buttonText: String = "pairing_card_button",
    onLongClick: (() -> Unit)? = null,
    onMenuClick: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null,
    isButtonLoading: Boolean = false,
    onClick: () -> Unit
) {
    val context = LocalContext.current

    // Uses the last frame, or the vehicle's lateral image when there are no frames.
    val lastCarImageUrl = animationFrames.lastOrNull() ?: vehicle.lateralCarImage
    // Gives the first frame, or null when the list is empty.
    val firstCarImageUrl =
        if (animationFrames.isNotEmpty()) animationFrames[0] else animationFrames.firstOrNull()
    var finalImageUrl = lastCarImageUrl

    // Picks the starting image: for frames [a, b, c] it is a before the animation has run and c
    // after it; with no frames it is the lateral image.
    val defaultImageUrl = if (animationFrames.isEmpty()) {
        vehicle.lateralCarImage
    } else if (hasAnimated) {
        finalImageUrl
    } else {
        firstCarImageUrl
    }
    // The key is only the lateral image, so a new frame list for the same vehicle keeps this
    // state, and the effect below takes over updating it.
    val displayedImageUrl = remember(vehicle.lateralCarImage) {
        mutableStateOf(defaultImageUrl)
    }

    // Pair animations
    val carScale = remember { Animatable(1f) }
    val carTranslationY = remember { Animatable(0f) }
    // The pose the animation starts from is 1.3 times the normal scale and 22 dp higher, easing
    // back over 540 ms.
    val doorsOpenScale = 1.3f
    val driveAwayY = -22f
    val animationSpeed = 540

    // Keyed on the frame list, so it reruns when the list changes. It exits at once when there are
    // no frames or hasAnimated is true, and reports playback before any frame changes.
    LaunchedEffect(animationFrames) {
        if (animationFrames.isEmpty() || hasAnimated) return@LaunchedEffect

        onAnimationPlayed()

        // Reset to base state
        carScale.snapTo(1f)
        carTranslationY.snapTo(0f)

        // Prefetch all frames and wait for the first one
        val prefetchJobs = animationFrames.map { frameUrl ->
            launch {
                // Each frame is fetched in its own child coroutine, so all requests run
                // concurrently and are cancelled if the effect leaves composition.
                Coil.imageLoader(context).execute(
                    ImageRequest.Builder(context)
                        .data(frameUrl)
                        .build()
                )
            }
        }
        // Waits only for the first frame's request. The list is known to be non-empty here, so
        // first() cannot throw.
        prefetchJobs.first().join()

        // Show the first frame enlarged and shifted up
        displayedImageUrl.value = firstCarImageUrl
        // Both values are set to the start pose before easing back. The translation runs in a
        // child coroutine while the scale runs in the effect itself, so the effect waits for the
        // scale animation, and both share the same duration.
        carScale.snapTo(doorsOpenScale)
        carTranslationY.snapTo(driveAwayY)
        launch {
            carTranslationY.animateTo(
                targetValue = 0f,
                animationSpec = tween(animationSpeed, easing = FastOutSlowInEasing)
            )
        }
        carScale.animateTo(
            targetValue = 1f,
            animationSpec = tween(animationSpeed, easing = FastOutSlowInEasing)
        )
        // Pins both values exactly at rest before the frame sequence starts.
        carScale.snapTo(1f)
        carTranslationY.snapTo(0f)

        // Play rest of the sequence
        val restFrames = animationFrames.drop(1)
        // Each later frame is shown for 32 ms. For example, 31 frames give 30 steps, about 960 ms,
        // and this does not wait for their prefetches to finish.
        for (url in restFrames) {
            displayedImageUrl.value = url
            delay(32)
        }
    }

    // The card background always uses the dark component theme's colour, whatever the surrounding
    // theme is.
    val  cardBackGround = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1

    // A long-click handler is always passed, and it does nothing when onLongClick is null.
    Column(
        modifier = Modifier
            .carSharedElement(isSharedElement)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onLongClick = { onLongClick?.invoke() },
                onClick = onClick
            )
            .clip(Tokens.shapes.radius2)
            .background(cardBackGround)
            .padding(Tokens.paddings.p2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            AsyncImage(
                model = vehicle.logo,
                modifier = Modifier.weight(1f).height(31.dp),
                alignment = Alignment.TopStart,
                contentDescription = "Logo",
                contentScale = ContentScale.Fit
            )

            SpacerP10()
            // The year tag is shown only when the vehicle has a model year.
            vehicle.modelYear?.let { year ->
                LamboTagSmall(
                    text = year,
                    colors = LamboTagDefaults(ComponentTheme.DARK).greyTag()
                )
            }

            // The menu icon is omitted entirely when no menu callback is given.
            onMenuClick?.let { onMenuClick ->
                SpacerP3()
                Image(
                    painter = painterResource(id = R.drawable.ic_menu),
                    contentDescription = "Menu",
                    modifier = Modifier.clickableOpacityEffect(onClick = { onMenuClick() })
                )
            }
        }

        // The -13 dp offset pulls the vehicle up toward the header row. Scale and offset are read
        // from the animations, so every animation step redraws this display.
        VehicleWithRingDisplay(
            modifier = Modifier.offset(y = (-13).dp),
            vehicleImageSrc = displayedImageUrl.value,
            ringColor = vehicle.colorHex,
            carModel = vehicle.carModel,
            vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT,
            imageScale = carScale.value,
            imageOffsetY = carTranslationY.value.dp
        )

        onButtonClick?.let { onClick ->
            SpacerP2()
            // buttonText is treated as a translation key and resolved through TranslationProvider.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString(buttonText),
                size = ButtonSize.Small,
                onClick = { onClick() },
                loading = isButtonLoading,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun VehicleItemPreview() {
    // The preview draws only the theme wrapper, with no card content.
    LamborghiniTheme(true) {}
}
