/*
 * Renders a full-screen result page: a top bar with a close action and an optional customer-care
 * action, then a scrollable column holding a glowing car visual topped by a status badge, an
 * uppercased title and subtitle, an optional description box and one or two buttons. The public
 * composable chooses the car visual from carImage and withGlowingRing, and the badge offset
 * follows that same choice. It forwards each callback to the top bar or to a button and remembers
 * only the scroll position. NavBar is its private helper for the bar, and two previews call the
 * view with success-style and error-style arguments, neither with a car image.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.text.AsyncTextComponent
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.SpacerP7
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.LamboInputFieldBigDefaults
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Unified screen component for displaying operation results (success or error)
 *
 * @param carImage Optional car image URL for custom injected image
 * @param backgroundColor Background color for the glowing effect (falls back to 0xFF626262 when null)
 * @param title Main title (success or error message)
 * @param subtitle Subtitle text
 * @param carModel Car model for default image display
 * @param description Optional description text
 * @param descriptionTextAlign Optional text alignment for description field
 * @param badgeIcon Icon resource for badge (default: ic_checkmark)
 * @param badgeVersion Badge version/style (default: Success)
 * @param descriptionIcon Optional icon for description field
 * @param descriptionTheme Optional theme for description field
 * @param withGlowingRing Whether to show the car image inside the glowing ring display (default: false)
 * @param hasBottomRing Whether to show bottom ring in vehicle display (default: false)
 * @param primaryButtonLabel Label for primary CTA button
 * @param secondaryButtonLabel Optional label for secondary button
 * @param onClose Called when close button is clicked
 * @param onGoToCustomerCare Called when customer care button is clicked
 * @param onSecondaryButtonClick Called when secondary button is clicked
 * @param onPrimaryButtonClick Called when primary CTA button is clicked
 */
@Composable
fun OperationSuccessView(
    // Image & Background
    carImage: String? = null,
    backgroundColor: Long?,

    // Text Content
    title: String,
    subtitle: String,
    carModel: CarModel?,
    // Description
    description: String? = null,
    descriptionTextAlign: TextAlign? = null,
    badgeIcon: Int = R.drawable.ic_checkmark,
    badgeVersion: BadgeSemanticStatus? = BadgeSemanticStatus.Success,
    descriptionIcon: Int? = null,
    descriptionTheme: ComponentTheme? = ComponentTheme.DARK,
    withGlowingRing: Boolean = false,
    hasBottomRing: Boolean = false,

    // Buttons
    primaryButtonLabel: String,
    secondaryButtonLabel: String? = null,

    // Callbacks
    onClose: () -> Unit,
    onGoToCustomerCare: (() -> Unit)? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
    onPrimaryButtonClick: () -> Unit
) {

    // The outer column paints the base background and holds the nav bar outside the scrolling
    // column, so the bar stays in place while the content under it scrolls.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {

        // Top Navigation Bar
        NavBar(
            onClose = onClose,
            onGoToCustomerCare = onGoToCustomerCare
        )

        // Content Section
        Column(
            modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(Tokens.paddings.p2),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Vehicle Display / Car Image Section
            Box(
                modifier =
                Modifier
                    .padding(top = 70.dp),
                contentAlignment = Alignment.Center
            ) {
                // The glow is declared first in the Box, so the badge and car column are drawn
                // over it. A null backgroundColor becomes the literal 0xFF626262 before toColor
                // converts the Long.
                GlowingBackground(
                    color = (backgroundColor
                            ?: 0xFF626262).toColor(),
                    scaleX = 1.5f,
                    scaleY = 1.75f
                )

                // The badge offset follows the same branches as the car visual below. With no
                // image, or with an image but no ring, it is -p1. With an image and a ring it is
                // p6 for the four listed models and p3 otherwise. For example, carImage set,
                // withGlowingRing true and carModel HURACAN give p6, while a null carModel gives
                // p3.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Status badge

                    val paddingOffset =
                        if (carImage == null || !withGlowingRing) {
                            -Tokens.paddings.p1
                        } else if (carModel == CarModel.HURACAN ||
                            carModel == CarModel.REVUELTO ||
                            carModel == CarModel.COUNTACH ||
                            carModel == CarModel.TEMERARIO
                        ) {
                            // offset moves only where the badge is drawn, not the space it takes,
                            // so a larger offset pushes the badge down over the car image without
                            // moving anything else.
                            Tokens.paddings.p6
                        } else {
                            // This branch covers every other model, including a null carModel,
                            // whenever a ringed image is shown.
                            Tokens.paddings.p3
                        }
                    // A null badgeVersion falls back to Neutral. The default argument is Success,
                    // so Neutral appears only when a caller passes null explicitly.
                    LamboBadgeSemantic(
                        modifier =
                        Modifier
                            .offset(y = paddingOffset),
                        icon = badgeIcon,
                        status = badgeVersion ?: BadgeSemanticStatus.Neutral,
                        defaults = BadgeSemanticDefaults.Large
                    )

                    // Vehicle Display
                    if (carImage != null) {
                        // withGlowingRing and hasBottomRing have an effect only when carImage is
                        // non-null. With a null image, the covered car is drawn whatever these
                        // flags say, and a null carModel falls back to REVUELTO there.
                        if (withGlowingRing) {
                            // The raw nullable backgroundColor is passed on as the ring colour,
                            // not the fallback used for the glow; the ring shows with hasBottomRing.
                            VehicleWithRingDisplay(
                                modifier =
                                Modifier
                                    .padding(
                                        horizontal = Tokens.paddings.p3
                                    ),
                                vehicleImageSrc = carImage,
                                ringColor = backgroundColor,
                                hasRing = hasBottomRing,
                                carModel = carModel,
                                vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT,
                                imagePadding =
                                PaddingValues(
                                    start = Tokens.paddings.p3,
                                    end = Tokens.paddings.p3,
                                    bottom = Tokens.paddings.p2
                                ),
                                imageScale = 1.2f
                            )
                        } else {
                            // The plain image is loaded from carImage by Coil and scaled to fill
                            // the width while keeping its aspect ratio. Its null content
                            // description marks it as decorative for accessibility services.
                            AsyncImage(
                                model = carImage,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth(),
                                contentScale =
                                androidx.compose.ui.layout.ContentScale
                                    .FillWidth
                            )
                        }
                    } else {
                        // Fallback: Default car icon
                        CoveredCarImage(
                            Modifier.offset(y = -Tokens.paddings.p3),
                            carModel ?: CarModel.REVUELTO,
                            VehicleOrientation.LATERAL_POINTING_LEFT
                        )
                    }
                }
            }

            // A fixed gap separates the car visual block from the text and buttons below.
            Spacer32()

            // Title
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is uppercased before display. Its minimum height of 53.dp reserves
                // that much room even for a short title, so the subtitle and buttons start at the
                // same place.
                AsyncTextComponent.AsyncText(
                    modifier = Modifier.heightIn(min = 53.dp),
                    text = title.uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    textAlign = TextAlign.Center
                )

                // Subtitle
                Text(
                    text = subtitle.uppercase(),
                    style = Tokens.typography.label3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                    textAlign = TextAlign.Center
                )

                // Description Box
                if (description != null) {
                    // The box appears whenever description is non-null, even an empty one. The
                    // theme falls back to DARK when descriptionTheme is null, but the colours
                    // always come from the DARK defaults with a transparent background.
                    // descriptionIcon and descriptionTextAlign are passed through as given, null
                    // included.
                    LamboInputFieldBig(
                        modifier =
                        Modifier
                            .padding(
                                horizontal = Tokens.paddings.p2
                            ),
                        subtitle = description,
                        theme = descriptionTheme ?: ComponentTheme.DARK,
                        colors =
                        LamboInputFieldBigDefaults(
                            theme = ComponentTheme.DARK
                        ).defaultColors(Color.Transparent),
                        subtitleIcon = descriptionIcon,
                        subtitleAlign = descriptionTextAlign
                    )
                }

                // Primary CTA Button
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = primaryButtonLabel,
                    onClick = { onPrimaryButtonClick() }
                )

                // Secondary Button (if provided)
                if (secondaryButtonLabel != null) {
                    // The secondary button appears whenever a label is given, even if
                    // onSecondaryButtonClick is null. In that case the safe call makes a tap do
                    // nothing.
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = secondaryButtonLabel,
                        onClick = { onSecondaryButtonClick?.invoke() }
                    )
                } else {
                    // When there is no secondary button, this spacer takes its place at the end of
                    // the column.
                    SpacerP7()
                }
            }
        }
    }
}

/**
 * The close icon is always placed at the start of the bar and calls onClose. The customer-care
 * icon at the end exists only when its callback is non-null, so passing null, the default, hides
 * it.
 */
@Composable
private fun NavBar(
    onClose: () -> Unit,
    onGoToCustomerCare: (() -> Unit)? = null
) {
    // Navigation Bar
    LamboNavBar {
        startItems {
            closeIcon { onClose() }
        }
        endItems {
            // This check runs on every recomposition, so switching the callback between null and
            // non-null adds or removes the icon.
            if (onGoToCustomerCare != null) {
                customerCareIcon { onGoToCustomerCare() }
            }
        }
    }
}

/**
 * Success state preview
 */
@PreviewAllDevices
@Composable
fun RequestResultScreenPreviewSuccess() {
    // The success preview passes no car image, so the covered TEMERARIO image is drawn with the
    // badge at -p1. It uses the default checkmark icon and Success status, shows both buttons and
    // shows the customer-care icon because that callback is non-null.
    OperationSuccessView(
        carImage = null,
        backgroundColor = 0xFF626262,
        title = "Request sent",
        subtitle = "WHAT CAN YOU DO NOW?",
        carModel = CarModel.TEMERARIO,
        description = "After your documents are verified, you’ll be notified when the service is activated.",
        descriptionIcon = R.drawable.ic_info,
        primaryButtonLabel = "ok, done",
        secondaryButtonLabel = "Share your feedback",
        onClose = {},
        onGoToCustomerCare = {},
        onSecondaryButtonClick = {},
        onPrimaryButtonClick = {}
    )
}

/**
 * Error state preview
 */
@PreviewAllDevices
@Composable
fun RequestResultScreenPreviewFailure() {
    // The error preview swaps the badge to ic_close with Alert status and centres the description
    // text. It passes no descriptionIcon, so the box shows text only, and the covered TEMERARIO
    // image is drawn as in the success preview.
    OperationSuccessView(
        carImage = null,
        backgroundColor = 0xFF626262,
        title = "Request error",
        subtitle = "",
        carModel = CarModel.TEMERARIO,
        description = "We were unable to connect to the vehicle. " +
            "Please ensure that your car is connected to the internet and try again. If the issue persists, " +
            "contact customer support for assistance.",
        badgeIcon = R.drawable.ic_close,
        descriptionTextAlign = TextAlign.Center,
        badgeVersion = BadgeSemanticStatus.Alert,
        primaryButtonLabel = "Contact support",
        secondaryButtonLabel = "skip for now",
        onClose = {},
        onGoToCustomerCare = {},
        onSecondaryButtonClick = {},
        onPrimaryButtonClick = {}
    )
}
