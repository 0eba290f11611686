/*
 * Shows a confirmation screen after a vehicle is added, made of a root wrapper that handles
 * analytics and a screen that draws the layout. The root logs a screen view once and wraps onClose
 * so an explore-click event is sent before the caller's callback runs. The screen stacks a nav
 * bar, a success badge over either the remote image or a covered-car placeholder, translated
 * texts, two informational rows and a primary button. A remembered flag turns to true when the
 * image fails to load, which switches the layout to the placeholder.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.CoveredCarImage
import com.dorrabex.qualaza.core.presentation.components.GlowingBackground
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale

@Composable
fun SuccessfulAddedScreenRoot(
    image: String? = null,
    onClose: () -> Unit,
    onContactAndHelp: () -> Unit,
) {

    // Keyed on Unit, this effect runs when the composable enters composition and not on later
    // recompositions, so the screen view is logged once per visit; leaving and re-entering
    // composition logs it again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.AddVehicle.Screen.VirtualCarAdded)
    }

    // The wrapped onClose is the only close callback the screen receives, so the explore-click
    // event fires for the nav bar close icon as well as for the primary button.
    SuccessfulAddedScreen(
        image = image,
        onClose = {
            AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.VirtualCarAddedExploreClick)
            onClose()
                  },
        onContactAndHelp = onContactAndHelp
    )
}

@Composable
fun SuccessfulAddedScreen(
    image: String? = null,
    onClose: () -> Unit,
    onContactAndHelp: () -> Unit,
) {
    // The remembered flag survives recompositions and starts false; the shown code only ever sets
    // it to true, on a load error, and it has no key tied to image, so a new image value does not
    // reset it.
    var showingFallbackImage = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The close icon sits in the start slot and the customer-care icon in the end slot, each
        // forwarding to its callback.
        LamboNavBar {
            startItems {
                closeIcon {
                    onClose()
                }
            }
            endItems {
                customerCareIcon {
                    onContactAndHelp()
                }
            }
        }
        // Box draws its children in order, so the glow is painted first and the badge and car
        // column appear on top of it, both centered.
        Box(
            modifier = Modifier.padding(top = 70.dp),
            contentAlignment = Alignment.Center
        ) {
            GlowingBackground(
                color = 0xFF626262.toColor()
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LamboBadgeSemantic(
                    icon = R.drawable.ic_checkmark,
                    status = BadgeSemanticStatus.Success,
                    defaults = BadgeSemanticDefaults.Large
                )
                // Shows the covered car placeholder when there is no image or it failed to load
                if (!showingFallbackImage.value && image != null && image.isNotBlank()) {
                    // Coil loads the image from the string. A null or blank string such as "   "
                    // never reaches here and goes straight to the placeholder branch.
                    AsyncImage(
                        model = image,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(),
                        onState = {
                            when (it) {
                                is AsyncImagePainter.State.Error -> {
                                    // Writing the state from onState triggers recomposition, where
                                    // the condition is now false, so AsyncImage leaves composition
                                    // and the placeholder replaces it.
                                    showingFallbackImage.value = true
                                }
                                else -> { }
                            }
                        },
                        contentScale = ContentScale.FillWidth,
                    )
                } else {
                    // The placeholder is always the Revuelto model facing left, whatever vehicle
                    // was added, and it is lifted by the p3 padding token.
                    CoveredCarImage(
                        modifier = Modifier.offset(y = -Tokens.paddings.p3),
                        carModel = CarModel.REVUELTO,
                        vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT,
                    )
                }
            }
        }
        SpacerMax()
        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Using Locale.ROOT makes the uppercasing independent of the device locale, so
            // locale-specific case rules such as the Turkish dotted i do not change the text.
            Text(
                text = TranslationProvider.translateString("success_added_title")
                    .uppercase(Locale.ROOT),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                textAlign = TextAlign.Center,
                style = Tokens.typography.h5
            )
            // Unlike the title, the subtitle sets no textAlign and uses the text3 color with the
            // label3 regular style.
            Text(
                text = TranslationProvider.translateString("success_added_subtitle")
                    .uppercase(Locale.ROOT),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                style = Tokens.typography.label3.regular
            )

            // This inner column aligns its children to Start, so the rows line up on the left
            // while the outer column keeps everything else centered.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {

                // The rows only display information, because ListElement takes no click handler.
                ListElement(
                    TranslationProvider.translateString("view_garage_configuration"),
                    R.drawable.ic_dealer
                )
                // This 1dp full-width box acts as the divider line between the two rows, drawn in
                // the stroke1 color.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke1)
                )
                ListElement(
                    TranslationProvider.translateString("edit_delete_share"),
                    R.drawable.ic_detail
                )
            }

            // The button calls the same onClose as the nav bar close icon, so both actions take
            // the same exit path.
            ButtonPrimary(
                modifier = Modifier
                    .fillMaxWidth(),
                text = TranslationProvider
                    .translateString("explore_new_garage")
                    .uppercase(Locale.ROOT),
                onClick = { onClose() }
            )
            // This adds spacing below the button at the bottom of the content column.
            SpacerP2()
        }
    }
}

/**
 * Draws one row: an icon sized with the p3 padding token and tinted in text3, a 16 spacer, and the
 * text in the active interactive color. It is stateless and used only for display.
 */
@Composable
private fun ListElement(
    text: String,
    icon: Int
) {
    Row(
        modifier = Modifier.padding(Tokens.paddings.p2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(Tokens.paddings.p3),
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3
        )
        Spacer16()
        Text(
            text = text,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
            style = Tokens.typography.label3.regular
        )
    }
}

/**
 * The preview calls the screen directly, not the root, so no analytics are sent; because image is
 * null, it shows the covered-car placeholder.
 */
@Preview
@Composable
fun SuccessfulAddedScreenPreview() {
    SuccessfulAddedScreen(
        onClose = {},
        onContactAndHelp = {},
    )
}
