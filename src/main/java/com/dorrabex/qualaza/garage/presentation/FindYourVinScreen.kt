/*
 * Shows a static, dark-themed help screen that explains where to find a vehicle's VIN, with an
 * illustration and a way to reach customer care. The public root composable logs one screen view
 * and then hands off to a private layout composable. The layout never navigates on its own: the
 * back icon and both customer care controls report a Navigation action through the single
 * onNavigation callback, and the caller decides where each action leads. The screen keeps no state
 * of its own, and the preview renders the layout with a callback that does nothing.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.qualaza.garage.presentation.actions.FindYourVinScreenActions
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP8
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Analytics stay in this wrapper, so the preview sends no screen-view events because it calls the
 * layout directly.
 */
@Composable
fun FindYourVinScreenRoot(
    onNavigation: (FindYourVinScreenActions.Navigation) -> Unit
) {
    // Because the key is Unit, the effect runs once when the screen enters composition and not on
    // recomposition. It runs again only if the screen is removed and composed anew.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.AddVehicle.Screen.WhereFindVin)
    }

    FindYourVinScreen(
        onNavigation = onNavigation
    )
}

@Composable
private fun FindYourVinScreen(
    onNavigation: (FindYourVinScreenActions.Navigation) -> Unit
) {
    // The nav bar sits in this outer column, outside the scrolling inner column, so it stays fixed
    // while the content below it scrolls.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

    ) {
        // The back icon sends GoBack, and the customer care icon sends GoToCustomerCare. That same
        // action is also sent by the section at the bottom of the screen.
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(FindYourVinScreenActions.Navigation.GoBack)
                }
            }
            endItems {
                customerCareIcon {
                    onNavigation(FindYourVinScreenActions.Navigation.GoToCustomerCare)
                }
            }
        }

        // Padding is applied before verticalScroll, so the inset frames the scrolling viewport.
        // The remembered scroll state keeps the scroll position across recompositions.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p2
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The translated title is uppercased in code, so the stored text can stay in normal
            // case. Kotlin's uppercase() applies locale-invariant rules.
            Text(
                text = TranslationProvider.translateString(
                    key = "add_vehicle_find_vin_title"
                ).uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )

            SpacerP3()

            Text(
                text = TranslationProvider.translateString(
                    key = "add_vehicle_find_vin_description"
                ),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                style = Tokens.typography.body2.regular
            )

            SpacerP4()

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it. FillWidth scales it to the column width and keeps its aspect ratio, so its
            // height follows the width.
            Image(
                painter = painterResource(
                    id = R.drawable.vin_position
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            SpacerP8()

            // This heading gets the same uppercase treatment as the title but uses the smaller h6
            // style.
            Text(
                text = TranslationProvider.translateString(
                    key = "still_need_help"
                ).uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h6
            )

            SpacerP3()

            // Tapping this section sends the same GoToCustomerCare action as the nav bar icon.
            LamboNavigationSections(
                title = TranslationProvider.translateString(
                    key = "customer_care"
                ),
                icon = R.drawable.ic_contact_customer_care,
                onClick = {
                    onNavigation(FindYourVinScreenActions.Navigation.GoToCustomerCare)
                }
            )
        }
    }
}

@PreviewAllDevices
@Composable
private fun FindYourVinScreenPreview() {
    // The callback does nothing, so taps in the preview have no effect.
    PreviewScaffold {
        FindYourVinScreen(onNavigation = { })
    }
}
