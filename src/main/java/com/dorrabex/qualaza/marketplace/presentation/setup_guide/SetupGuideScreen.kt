/*
 * Renders a setup guide from the shared marketplace detail state: the root composable collects the
 * view model's state flow and passes it to a stateless screen that draws it. The screen puts a
 * navigation bar above a scrolling column that holds a cropped header image with fade overlays,
 * the guide title and one CMS-rendered block per section. Back and customer care taps leave
 * through onNavigation, while navigation raised inside CMS sections leaves through the separate
 * onCmsNavigation callback, so the caller must handle both.
 */
package com.dorrabex.qualaza.marketplace.presentation.setup_guide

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.marketplace.presentation.marketplace_detail.MarketplaceDetailState
import com.dorrabex.qualaza.marketplace.presentation.marketplace_detail.MarketplaceDetailViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Bound to MarketplaceDetailViewModel, so the screen shows whatever setupGuide that detail state
 * holds at the time.
 */
@Composable
fun SetupGuideScreenRoot(
    viewModel: MarketplaceDetailViewModel,
    onNavigation: (SetupGuideActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
) {
    // collectAsState turns the state flow into Compose state, so each new emission recomposes the
    // screen below with the latest value.
    val state by viewModel.state.collectAsState()

    SetupGuideScreen(
        state = state,
        onCmsNavigation = onCmsNavigation,
        onNavigation = onNavigation
    )
}

/**
 * Takes plain state and callbacks instead of the view model, and its default state lets the
 * preview call it with only the two callbacks.
 */
@Composable
private fun SetupGuideScreen(
    state: MarketplaceDetailState = MarketplaceDetailState(),
     onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (SetupGuideActions.Navigation) -> Unit
) {
    // The outer column fills the screen, the nav bar takes its natural height and the inner column
    // takes the rest.
    Column(
        modifier = Modifier.fillMaxSize().background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(SetupGuideActions.Navigation.OnGoBack)
                }
            }
            endItems {
                customerCareIcon {
                    onNavigation(SetupGuideActions.Navigation.OnGoToCustomerSupport)
                }
            }
        }

        // weight(1f) gives the scroll area all the height left below the nav bar, so the bar stays
        // fixed and only this part scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 0.dp, vertical = Tokens.paddings.p4)
        ) {
            // Box children draw in order, so both gradients sit on top of the image. The 320 dp
            // top fade and the 190 dp bottom fade add up to 510 dp on a 390 dp image, so they
            // overlap by 120 dp in the middle.
            Box {
                // A null setupGuide or image gives AsyncImage a null model, but the slot still
                // takes 390 dp from its modifier.
                AsyncImage(
                    model = state.setupGuide?.image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(390.dp),
                    contentScale = ContentScale.Crop
                )

                // Top fade gradient
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(320.dp)
                        .align(Alignment.TopCenter)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base0,
                                    Color.Transparent
                                )
                            )
                        )
                )

                // Bottom fade gradient
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(190.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base0.copy(alpha = 0.7f)
                                )
                            )
                        )
                )
            }

            Column(
                modifier = Modifier.padding(Tokens.paddings.p3)
            ) {
                // The title uses the dark themed label color while the overlays use the light
                // scheme. A missing guide shows empty text instead of dropping the Text.
                Text(
                    text = state.setupGuide?.title ?: "",
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h3
                )

                SpacerP2()
                // Sections render in list order. A null guide or null cmsItems skips the loop,
                // leaving only the title and one spacer.
                state.setupGuide?.cmsItems?.forEach { section ->
                    println("marketplace setup guide section: ${section.id}")
                    // A guide without a title gives its sections an empty title.
                    DynamicContentFactory.render(
                        item = section,
                        sectionTitle = state.setupGuide?.title ?: "",
                        onInteraction = DynamicContentInteractionHandler.Builder().build(),
                        onNavigation = onCmsNavigation
                    )
                    // A spacer follows every section, including the last, so the content always
                    // ends with a gap.
                    SpacerP2()
                }
            }
        }
    }
}

@Preview
@Composable
private fun SetupGuideScreenPreview() {
    // The callbacks are no-ops, so taps in the preview do nothing, and what it shows depends only
    // on MarketplaceDetailState's defaults.
    SetupGuideScreen(
        onCmsNavigation = { },
        onNavigation = { }
    )
}
