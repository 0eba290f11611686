/*
 * Renders the club member benefits screen from view-model state. The public root composable
 * collects state from a Koin-supplied view model and logs one analytics screen view. It then
 * passes a state snapshot and two navigation callbacks to a stateless private composable. That
 * composable draws a fixed nav bar above a scrolling column: a hero image with two gradient
 * overlays, an uppercased title, and one CMS-driven section per item in state.cmsItems. Back
 * presses go out through onNavigation and CMS links through onCmsNavigation, so the caller handles
 * all navigation.
 */
package com.dorrabex.qualaza.profile.presentation.club_benefits_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices as DevicePreview
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model defaults to the Koin-provided instance; passing one in replaces it, and the
 * callbacks are only forwarded, never invoked here.
 */
@Composable
fun ClubBenefitsScreenRoot(
    viewModel : ClubBenefitsViewModel = koinViewModel(),
    onNavigation : (ClubBenefitsActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit
){
    // collectAsState wraps the view model's state stream in a Compose State, so reading its value
    // below recomposes this function on each emission.
    val state = viewModel.state.collectAsState()


    // Keying on Unit runs the analytics call once per entry into composition, not on every
    // recomposition; leaving and re-entering the composition sends it again.
    LaunchedEffect (Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Club.Screen.ClubBenefits)
    }

    // Only the current value is passed down, so the child recomposes with each new state object.
    ClubBenefitsScreen(state = state.value, onCmsNavigation = onCmsNavigation, onNavigation = onNavigation)


}

/**
 * The default state lets the preview render this without a view model.
 */
@Composable
private fun ClubBenefitsScreen(
    state : ClubBenefitsState = ClubBenefitsState(),
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (ClubBenefitsActions.Navigation) -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        // The nav bar sits outside the scrolling column, so it stays pinned while the content
        // scrolls.
        LamboNavBar {
            startItems {
                backIcon {
                    // The back icon is the only source of ClubBenefitsActions navigation on this
                    // screen.
                    onNavigation(ClubBenefitsActions.Navigation.OnGoBack)
                }
                defaultTitle(TranslationProvider.translateString("club_member_benefits_title"))
            }
        }

        // weight(1f) gives the scrolling column the height left below the nav bar, which gives
        // verticalScroll a bounded viewport.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(vertical = Tokens.paddings.p4)

        ) {
            Box {
                val painter = painterResource(R.drawable.img_club_benefits)
                // Coil shows the fallback painter when state.image is null and the error painter
                // when loading fails. Both use the bundled club benefits drawable, cropped to fill
                // a 390dp-high, full-width box.
                AsyncImage(model = state.image,
                    contentDescription = null,
                    modifier = Modifier
                        .height(390.dp)
                        .fillMaxWidth(),
                    error = painterResource(R.drawable.img_club_benefits),
                    fallback = painter,
                    contentScale = ContentScale.Crop)
                // This overlay fades the top 320dp of the 390dp image from the light theme's base0
                // color to transparent. The bottom overlay below covers 190dp, so the two overlap
                // over 320 + 190 − 390 = 120dp in the middle.
                Box(
                        modifier = Modifier
                                .fillMaxWidth()
                                .height(320.dp)
                                .align(Alignment.TopCenter)
                                .background(
                                        brush = Brush.verticalGradient(
                                                colors = listOf(
                                                        Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base0,
                                                        Color.Transparent,
                                                )
                                        )
                                )
                )
                // This overlay darkens toward the bottom edge, up to 70% alpha of base0, where the
                // image meets the text content.
                Box(
                        modifier = Modifier
                                .fillMaxWidth()
                                .height(190.dp)
                                .align(Alignment.BottomCenter)
                                .background(
                                        brush = Brush.verticalGradient(
                                                colors = listOf(
                                                        Color.Transparent,
                                                        Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base0.copy(alpha = 0.7f),
                                                )
                                        )
                                )
                )
            }
            Column(
                modifier = Modifier
                    .padding(Tokens.paddings.p3)
            ) {
                // A null title renders as empty text. Kotlin's uppercase() is locale-invariant, so
                // the result does not depend on the device language.
                Text(
                        text = (state.title ?: "").uppercase(),
                        style = Tokens.typography.h3,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                )
                SpacerP2()

                // Each section is followed by a spacer, including the last one. An empty list
                // leaves only the title and its spacer.
                state.cmsItems.forEach {
                    // A fresh interaction handler is built for every section on each
                    // recomposition. A null title is passed as an empty sectionTitle.
                    DynamicContentFactory.render(
                            item = it,
                            sectionTitle = state.title ?: "",
                            onInteraction = DynamicContentInteractionHandler.Builder().build(),
                            onNavigation = onCmsNavigation
                    )

                    SpacerP2()
                }
            }
        }
    }
}

@DevicePreview
@Composable
private fun ClubBenefitsScreenPreview(){
    // Renders the default empty state on every device preview, with no-op callbacks.
    ClubBenefitsScreen(onCmsNavigation = {}, onNavigation = {})
}
