/*
 * Draws a dark-themed vehicle configuration card from caller-supplied values, stacking a tappable
 * header, an exterior colour swatch, an optional image and a list of quick actions. The card holds
 * no state of its own: taps go back to the caller through the three callbacks, except the VIN row,
 * which copies the VIN itself. That row uses the coroutine scope and clipboard taken at the top of
 * the main composable, records an analytics event and shows a flash bar. The private composables
 * each draw one piece of the card from their parameters.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.custom_shapes.RoundedHexagonShape
import com.dorrabex.qualaza.core.presentation.utils.setText
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.LamboQuickActionsListBuilder
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch

/**
 * Lays the card out top to bottom as three sections: a padded block with the header and colour
 * swatch, the optional full-width image, and a padded quick-actions list. isPast makes the license
 * plate read-only and hides the prompt to add one.
 */
@Composable
fun LamboCardConfiguration(
    isPast: Boolean,
    exteriorColor: Color,
    exteriorColorName: String? = null,
    image: Any? = null,
    vin: String,
    licensePlate: String?,
    customName: String?,
    modelName: String? = null,
    analyticsValueForCopyVin: AnalyticsValues.Event,
    onGoToYourConfiguration: () -> Unit,
    onShowEditLicensePlateModal: () -> Unit,
    onShowEditCustomNameModal: () -> Unit,
) {
    // The scope is tied to this composition; the VIN row launches the clipboard write in it and
    // calls flashBar on it.
    val scope = rememberCoroutineScope()
    // Read once per composition and captured by the VIN row's click lambda.
    val clipboard = LocalClipboard.current

    // clip comes before background so the fill follows the rounded corners; reversing them would
    // paint square corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(Tokens.borders.radius2))
            .background(
                Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the top and sides are padded here; the gap below comes from the p2 spacer after
        // this block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Tokens.paddings.p2,
                    top = Tokens.paddings.p3,
                    end = Tokens.paddings.p2,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Header(
                        onGoToYourConfiguration = { onGoToYourConfiguration() }
                    )

                    Spacer32()

                    ElementKpiColor(
                        title = TranslationProvider.translateString("vehicle_information_exterior"),
                        colorHex = exteriorColor,
                        colorName = exteriorColorName
                    )
                }
            }
        }

        // This spacer is always present. With an image, a second p2 spacer follows it, so the gap
        // before the actions is p2 without an image and p2 + image + p2 with one.
        Spacer(modifier = Modifier.height(Tokens.paddings.p2))

        // image is handed to Coil as an untyped model, and null skips both the image and its
        // trailing spacer. FillWidth scales the picture to the card width, keeping its aspect
        // ratio.
        image?.let {
            AsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            Spacer(modifier = Modifier.height(Tokens.paddings.p2))
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Tokens.paddings.p2,
                    end = Tokens.paddings.p2,
                    bottom = Tokens.paddings.p3,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LamboQuickActionsListBuilder {
                // Three outcomes: an empty plate on a current vehicle shows the dotted enter-plate
                // prompt, and a non-empty plate shows a plate row. An empty plate on a past
                // vehicle shows no plate row at all; for example, licensePlate "" with isPast true
                // falls into the else branch and the inner check fails.
                if (licensePlate.isNullOrEmpty() && isPast.not()) {
                    dottedQuickActionSmall(
                        title = TranslationProvider.translateString("enter_license_plate"),
                        onClick = {
                            onShowEditLicensePlateModal()
                        }
                    )
                } else {
                    if (!licensePlate.isNullOrEmpty()) {
                        // licensePlate is passed as a non-null title here because the
                        // isNullOrEmpty check above rules out null. For past vehicles the edit
                        // icon is dropped, and the click does nothing.
                        quickActionSmall(
                            headingIcon = R.drawable.ic_temporary_license_plate,
                            title = licensePlate,
                            trailingIcon = if (isPast.not()) com.dorrabex.qualaza.R.drawable.ic_edit else null,
                            onClick = {
                                if (isPast.not()) {
                                    // The modal itself is owned by the caller; this row only asks
                                    // for it to be shown.
                                    onShowEditLicensePlateModal()
                                }
                            }
                        )
                    }
                }

                // On click the analytics event is sent first, then the clipboard write is
                // launched, and the flash bar is shown right away without waiting for that write
                // to finish.
                quickActionSmall(
                    headingIcon = R.drawable.ic_insurance_certificate,
                    title = vin,
                    trailingIcon = com.dorrabex.qualaza.R.drawable.ic_copy_to_clipboard,
                    onClick = {
                        AnalyticsHelper.sendEvent(
                            event = analyticsValueForCopyVin
                        )
                        scope.launch {
                            // Runs inside scope.launch, so the click handler returns before the
                            // copy completes.
                            clipboard.setText(vin)
                        }
                        scope.flashBar(
                            TranslationProvider.translateString("copied_on_the_clipboard"),
                            null,
                            {},
                            0
                        )
                    }
                )

                // customName wins when non-empty; otherwise modelName is shown, or "" if that is
                // null too. For example, customName "" with modelName "Urus" shows "Urus".
                quickActionSmall(
                    headingIcon = com.dorrabex.qualaza.R.drawable.ic_warning_sunroof,
                    title = if (customName.isNullOrEmpty()) modelName ?: "" else customName,
                    trailingIcon = null,
                )
            }

        }
    }
}

/**
 * Makes the whole row one tap target with an opacity effect, so the icon, title and arrow all
 * trigger onGoToYourConfiguration.
 */
@Composable
private fun Header(
    onGoToYourConfiguration: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .clickableOpacityEffect(
                onClick = { onGoToYourConfiguration() }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = com.dorrabex.qualaza.R.drawable.ic_your_car_data),
            contentDescription = null,
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
        )
        Spacer8()
        Text(
            text = TranslationProvider.translateString("vehicle_information_configuration"),
            style = Tokens.typography.body2.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
        // The weighted spacer takes all leftover width, pushing the arrow to the far end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = com.dorrabex.qualaza.R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
        )
    }
}
/**
 * Stacks a label over a swatch row, and the column centres the label and that row against each
 * other.
 */
@Composable
private fun ElementKpiColor(
    title: String,
    colorHex: Color,
    colorName: String? = null,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // label
        Text(
            text = title,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
            style = Tokens.typography.label3.bold
        )

        Spacer8()

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The swatch is 26dp square, from 24 + 2. It is clipped to the hexagon first so the
            // border and fill stay inside that shape. Alpha is forced to 1 so a translucent input
            // colour still shows as a solid swatch.
            Box(
                modifier = Modifier
                    .size(24.dp + 2.dp)
                    .clip(RoundedHexagonShape(2.dp))
                    .border(
                        width = 1.dp,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke1,
                        shape = RoundedHexagonShape(2.dp)
                    )
                    .background(color = colorHex.copy(alpha = 1.0f))
            )
            // With a null colorName the spacer and text are both skipped, leaving only the swatch.
            colorName?.let {
                Spacer4()

                Text(
                    text = colorName,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.label1.bold
                )
            }
        }
    }
}

/**
 * Draws a soft elliptical glow. The drawing is stretched 2.2 times horizontally around the centre,
 * while the gradient runs from the tint at 10% alpha, through the card's base colour, to
 * transparent.
 */
@Composable
private fun BackgroundGlow(
    modifier: Modifier,
    color: Color
) {
    val baseColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
    Canvas(
        modifier = modifier
            .offset(x = 0.dp)
    ) {
        withTransform({
            scale(scaleX = 2.2f, scaleY = 1f, pivot = center)
        }) {
            // With no radius given, the circle takes half the smaller side, but the gradient spans
            // the full smaller side. For example, on a 100x50 canvas the circle has radius 25
            // while the gradient reaches 50, so only its inner half is drawn; after scaling, the
            // shape is 110 wide and 50 high.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(color.copy(alpha = 0.1f), baseColor, Color.Transparent),
                    center = center,
                    radius = size.minDimension
                )
            )
        }
    }
}

@Composable
@Preview(name = "LamboCardConfiguration Preview")
fun LamboCardConfigurationPreview() {
    LamborghiniTheme(true) {

    }
}
