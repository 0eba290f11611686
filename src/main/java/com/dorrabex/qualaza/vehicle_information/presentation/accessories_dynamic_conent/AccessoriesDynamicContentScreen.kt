/*
 * Renders an accessories detail page built from CMS content. A root composable wires view model
 * state into callbacks, and a stateless screen draws that state. The root collects state from
 * AccessoriesDynamicContentViewModel and routes like/dislike interactions back to it. It builds a
 * DynamicContentInteractionHandler from the accessory's title, image and vehicle fields, and runs
 * a one-time effect that loads details and logs a screen view depending on the flow that opened
 * the page. The screen shows a nav bar, then either shimmer placeholders or a scrolling list of
 * hero, texts, CMS sections and a feedback card, with sticky CMS sections drawn beneath the list.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.nonStickyContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.stickyContent
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.DynamicHero
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.complex_components.modul.ModulActionsCard
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun AccessoriesDynamicContentScreenRoot(
    viewModel: AccessoriesDynamicContentViewModel,
    requestAccessoriesViewModel: RequestAccessoriesViewModel,
    cmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (AccessoriesDynamicContentActions.OnNavigation) -> Unit,
) {
    // collectAsState recomposes this root on every state emission, so everything below, including
    // the interaction handler, is recomputed from the latest state.
    val state by viewModel.state.collectAsState()
    // Translates screen-level interactions into view model calls; liking or disliking is forwarded
    // as a Boolean to onLikeContent.
    val onInteraction: (AccessoriesDynamicContentActions.OnInteraction) -> Unit = {
        when (it) {
            is AccessoriesDynamicContentActions.OnInteraction.OnLikeContent -> {
                viewModel.onLikeContent(it.isLiked)
            }
        }
    }
    // Rebuilt on every recomposition so the accessory information it carries matches current
    // state; before details arrive the title falls back to an empty string and the image to null.
    // The built handler is later passed to the screen as its CMS interaction callback.
    val cmsInteractionHandler = DynamicContentInteractionHandler.Builder().setOnNavigationListener(cmsNavigation)
        .setAccessoriesViewModel(requestAccessoriesViewModel)
        .setAccessoriesInformation(
            state.accessoriesData?.title ?: "",
            CarModel.from(state.modelType).modelName,
            state.accessoriesData?.image,
            state.carLine,
            state.modelType,
            state.modelYear,
        )
        .build()

    // Keyed on Unit, so it runs once when the root enters composition and never again on state
    // changes; the flow flags must already be set in the initial state. If both flags are true,
    // the vehicle-info branch wins because `when` checks conditions in order.
    LaunchedEffect(key1 = Unit) {
        when {
            state.isComingFromVehicleInfoFlow -> {
                // Only the vehicle-info flow asks the view model to fetch details here; the
                // your-next flow only logs its screen view.
                viewModel.getAccessoriesDetail()
                AnalyticsHelper.sendScreenView(AnalyticsValues.ExclusiveAccessories.Screen.ExclusiveAccessories)
            }

            state.isComingFromYourNextFlow -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Accessories.Screen.MainPage)
            }

            else -> Unit
        }
    }

    // cmsInteractionHandler is passed in the slot typed as a DynamicContentActions.Interaction
    // callback.
    AccessoriesDynamicContentScreen(state, onNavigation, onInteraction, cmsNavigation, cmsInteractionHandler)
}

@Composable
fun AccessoriesDynamicContentScreen(
    state: AccessoriesDynamicContentState,
    onNavigation: (AccessoriesDynamicContentActions.OnNavigation) -> Unit,
    onInteraction: (AccessoriesDynamicContentActions.OnInteraction) -> Unit,
    cmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    cmsInteraction: (DynamicContentActions.Interaction) -> Unit,
) {
    // Full-screen column: nav bar on top, then either the loading placeholders or the weighted
    // list followed by sticky content.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(AccessoriesDynamicContentActions.OnNavigation.GoBack)
                }
            }
        }

        // Compared with true, so a null isLoading is treated like false and the content branch is
        // shown.
        if (state.isLoading == true) {
            Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3)) {
                LamboShimmerBig()
                SpacerP2()
                LamboShimmerMedium()
                SpacerP2()
                LamboShimmerSmall()
            }
        } else {
            // weight(1f) lets the list take only the space left after the nav bar and any sticky
            // content rendered after it, keeping that content pinned at the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                // Hero takes only the first tag's default text, wrapped in a one-element list;
                // tags is null when there are no tags or that text is null.
                item {
                    DynamicHero(
                        title = state.accessoriesData?.title ?: "",
                        imageUrl = state.accessoriesData?.image,
                        tags = state.accessoriesData?.tags?.firstOrNull()?.defaultText?.let { listOf(it) },
                        logoImage = state.carFamilyImageUrl,
                    )
                    SpacerP2()
                }
                item {
                    // Subtitle is shown uppercased with its own leading spacer; when absent, only
                    // the trailing spacer remains.
                    state.accessoriesData?.subtitle?.let { subtitle ->
                        SpacerP2()
                        Text(
                            text = subtitle.uppercase(),
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p2),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            style = Tokens.typography.h6,
                        )
                    }
                    SpacerP2()

                    // Description is rendered as HTML, and its trailing spacer is added only when
                    // a description exists.
                    state.accessoriesData?.description?.let { description ->
                        HtmlText(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p2),
                            text = description,
                            style = Tokens.typography.body2.regular,
                            color =
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                        )
                        SpacerP2()
                    }
                }

                // Only non-sticky sections go into the scrolling list; missing data or sections
                // yield an empty list, so no rows are added.
                items(state.accessoriesData?.sections?.nonStickyContent() ?: emptyList()) { section ->
                    Column(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p2),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A spacer follows a section only when render returns true, so sections
                        // that produce nothing leave no gap.
                        val contentRendered =
                            DynamicContentFactory.render(
                                item = section,
                                sectionTitle = state.accessoriesData?.title ?: "",
                                onInteraction = cmsInteraction,
                                onNavigation = cmsNavigation,
                            )
                        if (contentRendered) {
                            SpacerP2()
                        }
                    }
                }
                // Feedback card appears only while accessoriesData.isLiked is null, which includes
                // the case where accessoriesData itself is null.
                if (state.accessoriesData?.isLiked == null) {
                    item {
                        Box(
                            modifier =
                                Modifier.padding(
                                    horizontal = Tokens.paddings.p3,
                                    vertical = Tokens.paddings.p8,
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // contentLiked picks the card: null asks the question, true shows a
                            // heart acknowledgement, false offers a route to the profile.
                            when (state.contentLiked) {
                                null -> {
                                    // First button is "yes" and sends isLiked = true, second is
                                    // "no" and sends false; both reach viewModel.onLikeContent
                                    // through onInteraction, while the analytics events are sent
                                    // only in the vehicle-info flow.
                                    ModulActionsCard(
                                        title = TranslationProvider.translateString("marketplace_service_details_feedback_title"),
                                        secondButtonText = TranslationProvider.translateString("marketplace_service_details_feedback_no_button"),
                                        firstButtonText = TranslationProvider.translateString("marketplace_service_details_feedback_yes_button"),
                                        onFirstButtonClick = {
                                            if (state.isComingFromVehicleInfoFlow) {
                                                AnalyticsHelper.sendEvent(AnalyticsValues.ExclusiveAccessories.Event.LikeContent)
                                            }
                                            onInteraction(
                                                AccessoriesDynamicContentActions.OnInteraction.OnLikeContent(
                                                    isLiked = true,
                                                ),
                                            )
                                        },
                                        onSecondButtonClick = {
                                            if (state.isComingFromVehicleInfoFlow) {
                                                AnalyticsHelper.sendEvent(AnalyticsValues.ExclusiveAccessories.Event.DislikeContent)
                                            }
                                            onInteraction(
                                                AccessoriesDynamicContentActions.OnInteraction.OnLikeContent(
                                                    isLiked = false,
                                                ),
                                            )
                                        },
                                    )
                                }

                                // After a positive answer the card has only a title and heart
                                // icon, with no buttons.
                                true ->
                                    ModulActionsCard(
                                        title = TranslationProvider.translateString("cms_survey_liked_desc"),
                                        icon = R.drawable.ic_heart,
                                    )

                                // After a negative answer the card's single button navigates with
                                // GoToProfile.
                                false ->
                                    ModulActionsCard(
                                        title = TranslationProvider.translateString("beyond_interesting_for_you"),
                                        secondButtonText = TranslationProvider.translateString("beyond_update_profile"),
                                        onSecondButtonClick = {
                                            onNavigation(AccessoriesDynamicContentActions.OnNavigation.GoToProfile)
                                        },
                                    )
                            }
                        }
                    }
                }
            }
            // Sticky sections are rendered outside the LazyColumn, after it, so they stay fixed
            // below the scrolling content; nothing is drawn when stickyContent returns null, and
            // render's Boolean result is ignored here.
            state.accessoriesData?.sections
                ?.stickyContent()
                ?.let { sections ->
                    DynamicContentFactory.render(
                        item = sections,
                        sectionTitle = state.accessoriesData?.title ?: "",
                        onInteraction = cmsInteraction,
                        onNavigation = cmsNavigation,
                    )
                }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AccessoriesDynamicContentScreenPreview() {
    // Uses the state's default constructor values, with every callback a no-op lambda.
    val state = AccessoriesDynamicContentState()
    AccessoriesDynamicContentScreen(state, {}, {}, {}, {})
}
