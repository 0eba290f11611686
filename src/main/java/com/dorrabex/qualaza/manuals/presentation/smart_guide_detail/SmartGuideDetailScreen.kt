/*
 * Shows the detail page for one smart guide. The root composable reads state from a view model and
 * asks it to load the guide for the given section. It then passes that state and two navigation
 * callbacks to a stateless screen. The screen places a nav bar above a scrolling column: a hero
 * area with the image, gradient overlays, tag and title, then the guide's CMS sections drawn by a
 * shared factory, then a list of other guides. Screen-level taps become
 * SmartGuideDetailActions.Navigation events, while taps inside CMS content go out through the
 * separate DynamicContentActions callback.
 */
package com.dorrabex.qualaza.manuals.presentation.smart_guide_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.manuals.presentation.manual_detail.OtherGuidesSection
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point that connects the view model to the UI; the view model comes from Koin unless a
 * caller passes one in.
 */
@Composable
fun SmartGuideDetailScreenRoot(
    section: String,
    viewModel: SmartGuideDetailViewModel = koinViewModel(),
    onNavigation: (SmartGuideDetailActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    // Each emission of the view model's state flow recomposes the screen, so loaded data shows up
    // without any further calls from here.
    val state by viewModel.state.collectAsState()
    
    // Keyed on section, so the load runs on first composition and again only when the section
    // argument changes, not on every recomposition.
    LaunchedEffect(section) {
        viewModel.loadGuide(section)
    }
    
    SmartGuideDetailScreen(state, onNavigation, onCmsNavigation)
}

/**
 * Holds no state of its own and draws only from the given state; the default empty state makes it
 * callable without a view model.
 */
@Composable
private fun SmartGuideDetailScreen(
    state: SmartGuideDetailState = SmartGuideDetailState(),
    onNavigation: (SmartGuideDetailActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    // The page background uses the same dark onSurface.base11 colour as both hero gradients, so
    // the image fades into the page instead of showing a seam.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
    ) {
        // Back and customer care icons only emit navigation events; this screen does not handle
        // them itself.
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(SmartGuideDetailActions.Navigation.OnBack)
                }
            }
            endItems {
                customerCareIcon {
                    onNavigation(SmartGuideDetailActions.Navigation.OnGoToCustomerSupport)
                }
            }
        }
        
        // Inside the 580dp hero box, the gradient start and end values are pixels, not dp. The top
        // fade covers pixels 0 to 450 and the bottom fade covers 850 to 1300. How much of the
        // bottom fade shows depends on screen density: at density 2.0 the box is 1160px tall, so
        // the fade is cut off partway.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Hero image section
            Box(modifier = Modifier.fillMaxWidth().height(580.dp)) {
                // The image appears only when both the guide and its image URL are non-null.
                // Otherwise the box keeps its 580dp height with the gradients over the plain
                // background. FillHeight scales the image to the box height and keeps its aspect
                // ratio, so its width can be wider or narrower than the screen.
                state.smartGuide?.image?.let { url ->
                    Image(
                        painter = rememberAsyncImagePainter(url),
                        contentDescription = null,
                        modifier = Modifier.fillMaxHeight(),
                        contentScale = ContentScale.FillHeight
                    )
                }
                
                // Top gradient
                Box(
                    modifier = Modifier
                        .height(580.dp)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                startY = 0F,
                                endY = 450F,
                                colorStops = *arrayOf(
                                    0F to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11,
                                    1F to androidx.compose.ui.graphics.Color.Transparent
                                )
                            )
                        )
                )
                
                // Bottom gradient
                Box(
                    modifier = Modifier
                        .height(580.dp)
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                startY = 850F,
                                endY = 1300F,
                                colorStops = *arrayOf(
                                    0F to androidx.compose.ui.graphics.Color.Transparent,
                                    1F to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
                                )
                            )
                        )
                )
                
                // Content overlay
                Column(
                    modifier = Modifier
                        .padding(Tokens.paddings.p3)
                        .matchParentSize(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // SpaceBetween pins the tag to the top and the title to the bottom of the
                    // hero. When only one of the two is present, it sits at the top.
                    state.smartGuide?.section?.let { sectionTitle ->
                        LamboTagBig(text = sectionTitle)
                    }
                    
                    // Only this displayed title is uppercased; the CMS sections below receive the
                    // raw title.
                    state.smartGuide?.title?.let { title ->
                        Text(
                            text = title.uppercase(),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                            style = Tokens.typography.h3
                        )
                    }
                }
            }
            
            // Content sections
            Column(
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p3),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
            ) {
                // Each CMS section gets the guide title as its sectionTitle, or an empty string
                // when the title is null. A new handler from an unconfigured Builder is created
                // for every section on every recomposition.
                state.smartGuide?.sections?.forEach { section ->
                    DynamicContentFactory.render(
                        item = section,
                        sectionTitle = state.smartGuide!!.title ?: "",
                        onInteraction = DynamicContentInteractionHandler.Builder().build(),
                        onNavigation = onCmsNavigation
                    )
                    // This spacer adds to the column's spacedBy(p3), so neighbouring sections are
                    // two p3 apart and one extra p3 follows the last section.
                    SpacerP3()
                }
            }
            
            // Other guides section
            if (state.otherGuides.isNotEmpty()) {
                // The section is skipped entirely when the list is empty.
                OtherGuidesSection(
                    guides = state.otherGuides,
                    onGuideClick = { guide ->
                        when (guide) {
                            is com.dorrabex.qualaza.manuals.domain.models.GuidePreview.Manual -> {
                                // Manual previews navigate by their id.
                                onNavigation(SmartGuideDetailActions.Navigation.OnGuide(guide.id))
                            }
                            is com.dorrabex.qualaza.manuals.domain.models.GuidePreview.Smart -> {
                                // Smart previews navigate by section name, the same key this
                                // screen's root uses to load a guide.
                                onNavigation(SmartGuideDetailActions.Navigation.OnSmartGuide(guide.section))
                            }
                        }
                    }
                )
            }
        }
    }
}
