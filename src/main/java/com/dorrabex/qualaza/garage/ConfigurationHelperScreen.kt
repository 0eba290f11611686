/*
 * Shows a guide, always drawn in dark-theme colors, that explains where to find a vehicle's
 * configuration code, with a tutorial image and a way to reach customer care. The root composable
 * sends one screen-view analytics event and then renders the stateless screen. The screen holds no
 * state of its own and passes each tap straight to the onBack or onCustomerCare callback. Customer
 * care can be opened from the toolbar's end icon or from the tappable row at the bottom, and both
 * call the same callback. All visible text comes from TranslationProvider keys.
 */
package com.dorrabex.qualaza.garage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP8
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Entry-point composable that logs the analytics event, then delegates to [ConfigurationHelperScreen].
 */
@Composable
fun ConfigurationHelperScreenRoot(
    onBack: () -> Unit,
    onCustomerCare: () -> Unit,
) {
    // Keyed on Unit, this effect runs once when the root enters composition, so recompositions do
    // not send the screen view again. Leaving composition and entering it again does send it
    // again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.AddVehicle.Screen.WhereConfigurationCode)
    }

    ConfigurationHelperScreen(
        onBack = onBack,
        onCustomerCare = onCustomerCare,
    )
}

/**
 * Displays a guide that shows the user where to find the configuration code
 * and links to customer care for further help.
 */
@Composable
fun ConfigurationHelperScreen(
    onBack: () -> Unit,
    onCustomerCare: () -> Unit,
) {
    // Colors here are read from the DARK component theme by name, so the screen looks the same
    // whatever the system theme is. The outer column fills the screen and paints the background
    // behind both the toolbar and the body.
    Column(
        modifier = Modifier.fillMaxSize().background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // toolbar
        LamboNavBar {
            startItems {
                backIcon { onBack() }
            }

            endItems {
                // This calls the same callback as the customer care row further down.
                customerCareIcon { onCustomerCare() }
            }
        }

        Spacer16()

        // Only the body gets horizontal padding, so the nav bar above keeps the full width.
        Column(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Kotlin's uppercase() follows locale-invariant rules, so the translated heading is
            // upper-cased the same way whatever the user's language is.
            Text(
                text = TranslationProvider.translateString("import_configuration_help_span").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5,
            )

            Spacer24()

            Text(
                text = TranslationProvider.translateString("vehicle_guide_description"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                style = Tokens.typography.body2.regular,
            )

            Spacer32()

            // With contentDescription set to null, accessibility services treat the image as
            // decorative. FillWidth scales the image to the column's width and keeps its aspect
            // ratio when setting the height.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(R.drawable.config_code_tutorial_img),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )

            SpacerP8()

            // This heading takes its color from the LIGHT theme's surface0, while the other text
            // uses the DARK scheme.
            Text(
                text = TranslationProvider.translateString("vehicle_steel_help").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0,
                style = Tokens.typography.h6,
            )

            SpacerP3()

            // The order of the modifiers matters. clip comes before background, so the fill gets
            // the rounded corners. clickableRippleEffects comes before padding, so the touch area
            // and the ripple cover the padded area and not just the icon and text.
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Tokens.borders.stroke3))
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
                    .clickableRippleEffects(onClick = { onCustomerCare() })
                    .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_contact_customer_care),
                    contentDescription = "start icon",
                    modifier = Modifier.size(24.dp),
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                )

                Spacer(Tokens.paddings.p1)

                Text(
                    text = TranslationProvider.translateString("customer_care"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.body1.bold,
                )
            }

            SpacerP2()
        }
    }
}

/**
 * Previews the stateless screen with callbacks that do nothing, skipping the root so that no
 * analytics event is sent.
 */
@Preview
@Composable
fun ConfigurationHelperScreenPreview() {
    ConfigurationHelperScreen(
        onBack = {},
        onCustomerCare = {},
    )
}
