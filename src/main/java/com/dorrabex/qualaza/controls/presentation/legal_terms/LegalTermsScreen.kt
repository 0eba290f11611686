/*
 * Renders the legal terms page and routes its events. LegalTermsScreenRoot collects
 * LegalTermsState from a Koin-provided view model and passes it to the stateless LegalTermsScreen.
 * That screen draws a header, a title over a glowing vehicle image, three navigation rows and, for
 * Huracan state, a profiling consent card. Navigation actions pass straight out through
 * onNavigation. Consent interactions come back up to the root, which sends analytics when flow is
 * "vehicle_settings" and then hands the new value to the view model.
 */
package com.dorrabex.qualaza.controls.presentation.legal_terms

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.CoveredCarImage
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.components.radio_button.LamboRadioButtonWithLabel
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Wires the view model to the stateless screen. Every analytics call in this file is gated on flow
 * equalling the literal "vehicle_settings", so any other value, such as the preview's empty
 * string, sends none of them.
 */
@Composable
fun LegalTermsScreenRoot(
    viewModel: LegalTermsViewModel = koinViewModel(),
    flow: String,
    onNavigation: (LegalTermsActions.Navigation) -> Unit,
) {
    // collectAsState recomposes the screen each time the view model emits a new LegalTermsState.
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so the screen view is sent when this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        if (flow == "vehicle_settings") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleSettings.Screen.LegalTermsPage)
        }
    }

    LegalTermsScreen(
        uiState = state,
        flow = flow,
        onInteraction = { action ->
            when (action) {
                is LegalTermsActions.Interaction.ProfilingConsentChanged -> {
                    // The event records the value the radio button requested, and it is sent
                    // before the view model receives that value.
                    if (flow == "vehicle_settings") {
                        if (action.profilingConsentGiven) {
                            AnalyticsHelper.sendEvent(
                                AnalyticsValues.VehicleSettings.Event.ImproveExperienceAgree
                            )
                        } else {
                            AnalyticsHelper.sendEvent(
                                AnalyticsValues.VehicleSettings.Event.ImproveExperienceDoNotAgree
                            )
                        }
                    }
                    // The view model gets the change whatever the flow; only the analytics above
                    // depend on flow.
                    viewModel.onProfilingConsentChanged(action.profilingConsentGiven)
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Stateless, so the default LegalTermsState lets previews render it without a view model. Its
 * content stacks from top to bottom: header, title and vehicle area, navigation rows, then the
 * optional consent section.
 */
@Composable
fun LegalTermsScreen(
    uiState: LegalTermsState = LegalTermsState(),
    flow: String,
    onInteraction: (LegalTermsActions.Interaction) -> Unit,
    onNavigation: (LegalTermsActions.Navigation) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // The back action maps to Navigation.Back and goes out through onNavigation unchanged.
        HeaderWithIcon(
            TranslationProvider.translateString("legal_terms_title"),
            false,
            onBack = { onNavigation(LegalTermsActions.Navigation.Back) }
        )

        // Box draws its children in order, so VehicleWithGlowBackground is painted over the title
        // wherever the two overlap.
        Box {
            Text(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4),
                text = TranslationProvider.translateString("legal_terms_title"),
                style = Tokens.typography.h3,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )

            VehicleWithGlowBackground(uiState.vehicleImageUrl, uiState.vehicleModel, uiState.shapeColor)
        }

        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
                .padding(bottom = Tokens.paddings.p4)
        ) {
            // Clip comes before background, so the fill is bounded by the rounded corners.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(Tokens.borders.radius2))
                    .background(
                        Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
                    )
            ) {
                // Each row sends its own analytics event only in the "vehicle_settings" flow, then
                // navigates in every flow.
                LamboNavigationSections(
                    icon = R.drawable.ic_terms_of_service,
                    title = TranslationProvider.translateString("lcvts_active_terms"),
                    onClick = {
                        if (flow == "vehicle_settings") {
                            AnalyticsHelper.sendEvent(AnalyticsValues.VehicleSettings.Event.TermsAndConditions)
                        }
                        onNavigation(LegalTermsActions.Navigation.TermsAndConditions)
                    }
                )
                LamboNavigationSections(
                    icon = R.drawable.ic_privacy_policy_2,
                    title = TranslationProvider.translateString("vts_legal_terms_condition_2_clickable").capitalize(),
                    onClick = {
                        if (flow == "vehicle_settings") {
                            AnalyticsHelper.sendEvent(AnalyticsValues.VehicleSettings.Event.PrivacyNotice)
                        }
                        onNavigation(LegalTermsActions.Navigation.PrivacyPolicy)
                    }
                )
                LamboNavigationSections(
                    icon = R.drawable.ic_insurance_certificate_plain,
                    title = TranslationProvider.translateString("legal_terms_alexa_terms_conditions"),
                    onClick = {
                        if (flow == "vehicle_settings") {
                            AnalyticsHelper.sendEvent(AnalyticsValues.VehicleSettings.Event.AlexaTermsAndConditions)
                        }
                        onNavigation(LegalTermsActions.Navigation.AlexaTermsAndConditions)
                    }
                )
            }

            SpacerP4()

            // The data management section appears only when isHuracan is true. While isLoading is
            // true, a shimmer stands in for the consent card.
            if (uiState.isHuracan) {
                Text(
                    text = TranslationProvider.translateString("legal_terms_manage_data").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h6
                )

                SpacerP2()

                if (uiState.isLoading) {
                    LamboShimmerMedium()
                } else {
                    val privacyPreferences = uiState.privacyPreferences
                    // A null privacyPreferences or a null profilingConsent both give false, so
                    // Disagree shows as selected until the preferences say otherwise.
                    ProfilingConsentCard(
                        profilingConsentGiven = privacyPreferences?.profilingConsent == true,
                        onInteraction = onInteraction,
                        onNavigation = onNavigation
                    )
                }
            }
        }
    }
}

/**
 * Shows a title, a subtitle with a clickable read-more span, and two radio buttons that behave as
 * one exclusive pair. Both buttons read the same profilingConsentGiven flag, so exactly one is
 * selected at any time.
 */
@Composable
private fun ProfilingConsentCard(
    profilingConsentGiven: Boolean,
    onInteraction: (LegalTermsActions.Interaction) -> Unit,
    onNavigation: (LegalTermsActions.Navigation) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
    ) {
        Text(
            text = TranslationProvider.translateString("legal_terms_improve_experience_title").uppercase(),
            style = Tokens.typography.body1.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        LamboRichText(
            text = TranslationProvider.translateString("legal_terms_experience_subtitle")
        ) {
            // The read-more span navigates to ProfilingConsentReadMore and does not change
            // consent.
            clickableSpan(
                TranslationProvider.translateString("legal_terms_read_more"),
                onClick = { onNavigation(LegalTermsActions.Navigation.ProfilingConsentReadMore) }
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Tokens.paddings.p1),
        ) {
            // Weight 1f on both buttons splits the row width equally between them.
            LamboRadioButtonWithLabel(
                modifier = Modifier.weight(1f),
                label = TranslationProvider.translateString("legal_terms_agree"),
                selected = profilingConsentGiven,
                onClick = {
                    if (!profilingConsentGiven) {
                        // Tapping the option that is already selected emits nothing. Analytics and
                        // the view model therefore see only real changes, never repeated true or
                        // false values.
                        onInteraction(LegalTermsActions.Interaction.ProfilingConsentChanged(true))
                    }
                }
            )

            LamboRadioButtonWithLabel(
                modifier = Modifier.weight(1f),
                label = TranslationProvider.translateString("legal_terms_disagree"),
                selected = !profilingConsentGiven,
                onClick = {
                    if (profilingConsentGiven) {
                        // This mirrors the Agree guard: an interaction is emitted only when
                        // consent is currently true.
                        onInteraction(LegalTermsActions.Interaction.ProfilingConsentChanged(false))
                    }
                }
            )
        }
    }
}

/**
 * A fixed 200dp-tall area. The glow is drawn first and the car image on top of it, and the image
 * shows a fallback whenever the URL is missing or fails to load.
 */
@Composable
fun VehicleWithGlowBackground(
    vehicleImage: String?,
    carModel: CarModel?,
    glowColorHex: Long?
) {
    Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
        BackgroundGlow(glowColorHex)

        CarImage(
            vehicleImageUrl = vehicleImage,
            model = carModel
        )
    }
}

@Composable
private fun BoxScope.CarImage(vehicleImageUrl: String?, model: CarModel?) {
    // This is aligned to the end of the parent's BoxScope, and both image branches below are
    // pinned to its end as well.
    Box(modifier = Modifier.fillMaxWidth().align(Alignment.CenterEnd)) {

        // remember has no key, so the flag keeps its value across recompositions of this call
        // site. It is only ever set to true here.
        var hasError by remember { mutableStateOf(false) }

        // Falls back to the covered car image when there is no URL or loading failed
        if (!hasError && vehicleImageUrl != null && vehicleImageUrl.isNotBlank()) {
            // After CenterEnd alignment, the x offset moves the image right. On a 360dp-wide box,
            // the 200dp image sits at 160..360 and is drawn at 230..430, so about 70dp extends
            // past the right edge.
            AsyncImage(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = 70.dp, y = Tokens.paddings.p1)
                    .width(200.dp)
                    .wrapContentSize(),
                model = vehicleImageUrl,
                contentDescription = null,
                onState = { state -> if (state is AsyncImagePainter.State.Error) hasError = true },
                contentScale = ContentScale.FillWidth
            )
        } else {
            // Uses the same alignment, offset and width as AsyncImage, so switching to the
            // fallback does not move the picture.
            CoveredCarImage(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = 70.dp, y = Tokens.paddings.p1)
                    .width(200.dp),
                carModel = model?: CarModel.REVUELTO,
                vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT
            )
        }
    }
}

@Composable
private fun BackgroundGlow(colorHex: Long?) {
        BoxWithConstraints {
            // fillMaxSize takes the full width and the 200dp height from the parent Box. The 170dp
            // offset then pushes the glow's center toward the right side, where the car sits.
            Canvas(
                modifier = Modifier
                    .offset(x = 170.dp)
                    .fillMaxSize()
            ) {
                // Stretches the circular glow into an ellipse around the canvas center
                scale(scaleX = 1.4f, scaleY = 0.8f) {
                    drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                Color(colorHex ?: 0xFF626262).copy(alpha = 0.8f),
                                Color.Transparent
                            ),
                            center = center,
                            radius = size.minDimension / 2
                        )
                    )
                }
            }
        }
}

/**
 * Uses the default state, an empty flow and no-op callbacks, so no analytics branch runs and every
 * action is dropped.
 */
@Composable
fun LegalTermsScreenPreview() {
    LegalTermsScreen(
        flow = "",
        onInteraction = { _ -> },
        onNavigation = { _ -> }
    )
}
