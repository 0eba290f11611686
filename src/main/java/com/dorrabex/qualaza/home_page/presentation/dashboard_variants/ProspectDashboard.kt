/*
 * Builds the prospect home screen as one Compose column: a header image with text, two action
 * buttons, a horizontal pager of vehicle cards, and a dealer area at the bottom. The composables
 * hold no state of their own. The caller supplies the card list, the selected dealer and a loading
 * flag, and each tap becomes a HomePageActions.Interaction or HomePageActions.Navigation passed to
 * the caller's callbacks, often after an analytics event. Each card chooses its title, ring,
 * orientation, button label and click target from isForConfigurationCard and the canSendToDealer
 * and canEditConfiguration flags.
 */
package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Takes all of its data as parameters, so the caller decides when it redraws. isLoading only
 * matters while selectedDealer is null.
 */
@Composable
fun ProspectDashboard(
    configurationCards: List<GarageVehicle>,
    selectedDealer: DealerDetails?,
    isLoading: Boolean = false,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit,
) {
    // Keyed on Unit, so the screen view is sent once each time this composable enters composition.
    // Recompositions caused by new cards or a new dealer do not send it again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Prospect.Screen.Homepage)
    }

    Column(
        modifier = Modifier
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderSection()
        // Each lambda sends its analytics event first and then forwards the action. Add-your-car
        // becomes an Interaction and demo experience becomes a Navigation, so the two go to
        // different callbacks.
        ButtonsSection(
            onAddYourLamboClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.AddYourLambo)
                onInteraction(HomePageActions.Interaction.OnProspectDashboardAddYourLamboClick)
            },
            onDemoExperienceClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.DemoExperience)
                onNavigation(HomePageActions.Navigation.OnProspectDashboardGoToDemoExperience)
            }
        )

        SpacerP4()

        // Each page is a ConfigurationCard with a fixed height of 348 dp, placed inside a pager
        // with a fixed height of 376 dp.
        LamboHorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .height(376.dp)
                .padding(horizontal = Tokens.paddings.p3),
            pagerState = rememberPagerState(initialPage = 0) { configurationCards.size },
            listToPage = configurationCards,
            dotHorizontalArrangement = Alignment.Start,
            pageSpacing = Tokens.paddings.p3
        ) { configurationCard ->
            ConfigurationCard(configurationCard, onInteraction, onNavigation)
        }

        // Chooses one of three states. Loading with no dealer shows the shimmer. Any non-null
        // dealer shows the dealer field, even during a reload, so a known dealer is not replaced
        // by the placeholder. Not loading with no dealer shows the find-dealer card.
        if (isLoading && selectedDealer == null) {
            LamboShimmerMedium(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
                .padding(top = Tokens.paddings.p3, bottom = Tokens.paddings.p4))
        } else {
            // The let block ends with a composable call that returns Unit, which is non-null, so
            // the run branch runs only when selectedDealer is null.
            selectedDealer?.let {
                // In the subtitle, each null part becomes an empty string but the comma and space
                // stay. For example, a null address with city "Paris" and code "FR" gives ", Paris
                // FR". A tap sends the same find-dealer interaction as the empty-state card, but
                // without an analytics event.
                LamboInputFieldBig(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Tokens.paddings.p3)
                        .padding(top = Tokens.paddings.p3, bottom = Tokens.paddings.p4),
                    theme = ComponentTheme.DARK,
                    label = it.name,
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    subtitle = "${it.address ?: ""}, ${it.city ?: ""} ${it.countryCode ?: ""}",
                    leadingIcon = R.drawable.ic_dealer,
                    trailingIcon = R.drawable.ic_edit,
                    onClick = {
                        onInteraction(HomePageActions.Interaction.OnProspectDashboardFindDealerClick)
                    }
                )
            } ?: run {
                // The title is uppercased with Kotlin's locale-invariant uppercase(), so the
                // device language does not change the casing rules. Tapping the card logs
                // FindYourDealer before it sends the interaction.
                CardImageExtraSmall(
                    modifier = Modifier
                        .padding(horizontal = Tokens.paddings.p3)
                        .padding(top = Tokens.paddings.p3, bottom = Tokens.paddings.p4),
                    painter = painterResource(id = R.drawable.prospect_dashboard_find_dealer_img),
                    title = TranslationProvider.translateString("find_your_dealer").uppercase(),
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.FindYourDealer)
                        onInteraction(HomePageActions.Interaction.OnProspectDashboardFindDealerClick)
                    }
                )
            }
        }
    }
}

@Composable
private fun HeaderSection() {
    // Box draws its children in order, so the image sits underneath and the text column is drawn
    // over it, aligned to the bottom centre of the 580 dp area.
    Box(
        modifier = Modifier
            .height(580.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Crop fills the whole box while keeping the image's aspect ratio and cuts off whatever
        // overflows.
        Image(
            painter = painterResource(id = R.drawable.prospect_dashboard_background_img),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            contentDescription = "Prospect dashboard background image"
        )

        Column(
            modifier = Modifier.padding(Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both texts come from TranslationProvider keys. The header layout does not depend on
            // their length, apart from the column growing upward from the bottom edge.
            Text(
                text = TranslationProvider.translateString("your_lamborghini_app"),
                style = Tokens.typography.h3,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )

            SpacerP3()

            Text(
                text = TranslationProvider.translateString("prospect_dashboard_descr"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
            )
        }
    }
}

@Composable
private fun ButtonsSection(
    onAddYourLamboClick: () -> Unit,
    onDemoExperienceClick: () -> Unit
) {
    // Only lays out the two buttons. The analytics and action dispatch live in the lambdas passed
    // in from ProspectDashboard.
    Column(
        modifier = Modifier
            .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("prospect_dashboard_add_lambo_btn_title"),
            onClick = onAddYourLamboClick
        )

        SpacerP2()

        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("prospect_dashboard_demo_experience_btn_title"),
            onClick = onDemoExperienceClick
        )
    }
}

/**
 * Draws one pager page in one of two modes. A configuration card invites the user to configure a
 * new car. Any other card shows a saved configuration with its logo, colour ring and a next-step
 * button.
 */
@Composable
private fun ConfigurationCard(
    vehicle: GarageVehicle,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(348.dp)
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
            )
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The left column takes weight 1f, so the optional menu icon keeps its own width at the
        // right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Configuration cards show only an uppercased title. Saved configurations show a
                // tag and a logo loaded asynchronously by Coil from vehicle.logo.
                if (vehicle.isForConfigurationCard) {
                    Text(
                        text = TranslationProvider.translateString("configure_your_next_lamborghini").uppercase(),
                        style = Tokens.typography.h5,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                    )
                } else {
                    LamboTagBig(text = TranslationProvider.translateString("vehicle_information_configuration"))
                    SpacerP2()
                    // Only the height is fixed, at 20 dp, so the logo's width follows the loaded
                    // image.
                    Image(
                        painter = rememberAsyncImagePainter(vehicle.logo),
                        modifier = Modifier.height(20.dp),
                        contentDescription = null
                    )
                }
            }
            // Comparing with true shows the menu only when the flag is exactly true, so a null
            // value hides it as well. A tap passes this vehicle with OnMenuClick.
            if (vehicle.canEditConfiguration == true) {
                Image(
                    painter = painterResource(id = R.drawable.ic_menu),
                    contentDescription = "Menu",
                    modifier = Modifier.clickableNoEffect {
                        onInteraction(HomePageActions.Interaction.OnMenuClick(vehicle))
                    }
                )
            }
        }
        // Configuration cards pass a null ring colour and use the three-quarters view. Saved
        // configurations use their own colorHex for the ring and the side view.
        VehicleWithRingDisplay(
            vehicleImageSrc = vehicle.lateralCarImage,
            ringColor = if (vehicle.isForConfigurationCard) null else vehicle.colorHex,
            carModel = vehicle.carModel,
            vehicleOrientation = if (vehicle.isForConfigurationCard) {
                VehicleOrientation.THREE_QUARTERS_POINTING_LEFT
            } else {
                VehicleOrientation.LATERAL_POINTING_LEFT
            }
        )
        // Inside the card's fixed 348 dp height, this weighted spacer takes the leftover space and
        // pins the button to the bottom, whatever height the vehicle display has.
        Spacer(modifier = Modifier.weight(1F))
        // The label is chosen in priority order. A configuration card always reads create-new-car,
        // even if canSendToDealer is true. Otherwise send-to-dealer appears only when that flag is
        // exactly true, and every other case reads the previous-configuration title.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.Small,
            text = when {
                vehicle.isForConfigurationCard -> {
                    TranslationProvider.translateString("create_new_car")
                }

                vehicle.canSendToDealer == true -> {
                    TranslationProvider.translateString("send_to_dealer")
                }

                else -> {
                    TranslationProvider.translateString("garage_previous_btn_title")
                }
            },
            trailingIcon = if (vehicle.isForConfigurationCard) {
                // Only the configuration card gets the external-link icon. Both
                // saved-configuration actions use the arrow.
                R.drawable.ic_external_link
            } else {
                R.drawable.ic_arrow_right
            },
            onClick = {
                if (vehicle.isForConfigurationCard) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.CreateNewCar)
                    onInteraction(HomePageActions.Interaction.OnConfigureNewCar)
                } else {
                    // Follows the same order as the label, so the text and the action always
                    // agree. Only the send-to-dealer path logs an event. The configuration-details
                    // fallback navigates without analytics.
                    if (vehicle.canSendToDealer == true) {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.SendToDealer)
                        onNavigation(HomePageActions.Navigation.OnSendToDealer(vehicle))
                    } else {
                        onNavigation(HomePageActions.Navigation.GoToConfigurationDetails(vehicle))
                    }
                }
            }
        )
    }
}

@GenericPreviews
@Composable
private fun ProspectDashboardPreview() {
    // The theme wrapper has no content, so this preview renders none of the composables above.
    LamborghiniTheme(darkTheme = true) {

    }
}
