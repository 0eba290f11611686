/*
 * Draws the profile preferences screen, which is a heading, a description and three tappable rows.
 * Each row leads to data and privacy, app permissions or units. The root composable turns each tap
 * into a navigation action and passes it through an interactions handler, which can attach an
 * analytics event. It also records one screen view when the screen enters composition. The private
 * screen takes only a callback, so it keeps no state of its own and can be shown with a no-op
 * callback.
 */
package com.dorrabex.qualaza.profile.presentation.preferences_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * The caller supplies the navigation; this function does no navigating itself.
 */
@Composable
fun PreferencesScreenRoot(
    onNavigation: (PreferencesActions.Navigation) -> Unit,
) {
    // Each interaction maps one to one onto the navigation action of the same name. A new
    // interaction therefore needs a branch here and a branch in the event mapping below.
    val onInteraction: (PreferencesActions.Interaction) -> Unit = { interaction ->
        when (interaction) {
            PreferencesActions.Interaction.OnGoBack -> onNavigation(PreferencesActions.Navigation.OnGoBack)
            PreferencesActions.Interaction.OnGoToUnits -> onNavigation(PreferencesActions.Navigation.OnGoToUnits)
            PreferencesActions.Interaction.OnGoToAppPermissions -> onNavigation(PreferencesActions.Navigation.OnGoToAppPermissions)
            PreferencesActions.Interaction.OnGoToDataAndPrivacy -> onNavigation(PreferencesActions.Navigation.OnGoToDataAndPrivacy)
        }
    }
    // The screen receives the handler returned here as its callback, so every tap reaches
    // onNavigation only by passing through this wrapper.
    InteractionsHandler(
        onHandleInteraction = onInteraction,
        eventForInteraction = { interaction ->
            when (interaction) {
                // Going back has no analytics event, while each of the three forward destinations
                // has its own.
                PreferencesActions.Interaction.OnGoBack -> null
                PreferencesActions.Interaction.OnGoToUnits -> AnalyticsValues.Preferences.Event.GoToUnits
                PreferencesActions.Interaction.OnGoToAppPermissions -> AnalyticsValues.Preferences.Event.GoToAppPermissions
                PreferencesActions.Interaction.OnGoToDataAndPrivacy -> AnalyticsValues.Preferences.Event.GoToDataAndPrivacy
            }
        }
    ).also { interactionsHandler ->

        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once each time the screen enters composition, not on every
            // recomposition. The screen view is therefore recorded once per visit.
            AnalyticsHelper.sendScreenView(AnalyticsValues.Preferences.Screen.Preferences)
        }

        PreferencesScreen(
            onInteraction = interactionsHandler,
        )
    }
}

@Composable
private fun PreferencesScreen(
    onInteraction: (PreferencesActions.Interaction) -> Unit,
) {
    // The outer column fills the screen and paints the background, so the area below short content
    // keeps the same colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        // The nav bar sits outside the scrolling column, so it stays fixed while the content
        // scrolls.
        LamboNavBar {
            startItems {
                backIcon {
                    onInteraction(PreferencesActions.Interaction.OnGoBack)
                }
                // The same translation key is used for the nav bar title and for the large heading
                // below.
                defaultTitle(TranslationProvider.translateString("preferences_title"))
            }
        }
        // The weight of 1f gives this column only the height left after the nav bar. Without it,
        // the vertical scroll would have no bounded height to scroll within.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p4
                )
        ) {
            Text(
                text = TranslationProvider.translateString("preferences_title"),
                style = Tokens.typography.h3,
                color = Tokens.colorSchemeSystem.typography.label2,
            )
            SpacerP3()
            Text(
                text = TranslationProvider.translateString("preferences_descr"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeSystem.typography.text1,
            )
            SpacerP4()


            // Only the top corners of the first row are rounded and only the bottom corners of the
            // last row. Together with the unclipped middle row, the three rows read as one rounded
            // card. Reordering the rows means moving these clips too.
            LamboNavigationSections(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = Tokens.borders.radius2,
                            topEnd = Tokens.borders.radius2
                        )
                    ),
                title = TranslationProvider.translateString("preferences_data_privacy"),
                icon = R.drawable.ic_privacy_policy,
                onClick = {
                    onInteraction(PreferencesActions.Interaction.OnGoToDataAndPrivacy)
                }
            )

            // The middle row has no clip, so its corners stay square where it meets its
            // neighbours.
            LamboNavigationSections(
                title = TranslationProvider.translateString("preferences_app_permission"),
                icon = R.drawable.ic_geo_pin_2,
                onClick = {
                    onInteraction(PreferencesActions.Interaction.OnGoToAppPermissions)
                }
            )

            LamboNavigationSections(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            bottomStart = Tokens.borders.radius2,
                            bottomEnd = Tokens.borders.radius2
                        )
                    ),
                title = TranslationProvider.translateString("preferences_units"),
                icon = R.drawable.ic_units,
                onClick = {
                    onInteraction(PreferencesActions.Interaction.OnGoToUnits)
                }
            )

            // This adds space after the last row, at the bottom of the scrolled content.
            SpacerP2()
        }
    }
}


/**
 * The empty callback means taps do nothing here, and no analytics or navigation code is involved.
 */
@Composable
private fun PreferencesScreenPreview() {
    PreferencesScreen(
        onInteraction = {},
    )
}
