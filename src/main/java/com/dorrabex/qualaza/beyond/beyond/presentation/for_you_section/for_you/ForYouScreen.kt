/*
 * Renders the Beyond "For You" tab: a list that shows loading placeholders, a consent or
 * empty-content card, or a swipeable pager of recommended items, always followed by a values card.
 * ForYouScreenRoot collects the view model's state, sends a screen-view event, and turns the
 * screen's interaction actions into view-model calls or a preferences bottom sheet. ForYouScreen
 * itself is stateless apart from its list and pager state. It reports user intent upward through
 * two channels: actions for in-screen interactions and onNavigation for leaving the screen.
 * CardImageNoContent is the shared fallback card, whose texts default to translated strings.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.modals.managePreferenceBottomSheet
import com.dorrabex.qualaza.beyond.beyond.presentation.utils.BeyondTabBarElements
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.cards.CardImage
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun ForYouScreenRoot(
    viewModel: ForYouViewModel = koinViewModel(),
    onTabSelected: (BeyondTabBarElements) -> Unit,
    onNavigation: (ForYouActions.OnNavigation) -> Unit
) {
    // The State object itself is captured, not its value, so the action lambda reads state.value
    // when it runs and the bottom sheet gets the consents current at click time.
    val state = viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, this runs once each time the root enters composition and not on
    // recompositions, so returning to the screen sends another screen view.
    LaunchedEffect(Unit){
        AnalyticsHelper.sendScreenView(screen = AnalyticsValues.Beyond.Screen.ForYou)
    }

    // The actions lambda handles both OnInteractions cases, while navigation and tab events are
    // passed straight through to the caller.
    com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouScreen(
        uiState = state.value,
        actions = { action ->
            when (action) {
                ForYouActions.OnInteractions.OnManagePreferencesClick -> {
                    // The sheet receives the view model and all four current consents; the update
                    // callback ignores its four arguments, so this screen does no extra work after
                    // an update.
                    scope.managePreferenceBottomSheet(
                        viewModel = viewModel,
                        marketingConsent = state.value.marketingConsent,
                        profilingConsent = state.value.profilingConsent,
                        eventInvitationConsent = state.value.eventInvitationConsent,
                        newsAndEventsConsent = state.value.newsAndEventsConsent,
                        onUpdate = { _, _, _, _ -> }
                    )
                }

                is ForYouActions.OnInteractions.OnUpdateSelectedPage -> {
                    // Stores the page so a rebuilt pager can start from it through
                    // currentSelectPage.
                    viewModel.updateSelectedPage(action.page)
                }
            }

        },
        onTabSelected = onTabSelected,
        onNavigation = onNavigation
    )
}

@Composable
fun ForYouScreen(
    uiState: ForYouState,
    actions: (ForYouActions.OnInteractions) -> Unit,
    onTabSelected: (BeyondTabBarElements) -> Unit,
    onNavigation: (ForYouActions.OnNavigation) -> Unit
) {
    // Scrolling is disabled while loading, so the shimmer placeholders cannot be scrolled.
    LazyColumn(
        modifier = Modifier,
        state = rememberLazyListState(),
        contentPadding = PaddingValues(top = Tokens.paddings.p2),
        userScrollEnabled = !uiState.isLoading
    ) {
        // The first item holds whichever main block applies, chosen in this order: loading, no
        // consent at all, no content, then the pager.
        item {
            if (uiState.isLoading) {
                Column {
                    // Three big shimmers, each followed by a p2 spacer, stand in for the content
                    // while isLoading is true.
                    repeat(3) {
                        LamboShimmerBig(
                            modifier = Modifier.padding(
                                horizontal = Tokens.paddings.p3
                            )
                        )
                        SpacerP2()
                    }
                }
            } else {
                // The no-consent card appears only when all four consents are false; a single true
                // consent, for example news-and-events alone, moves on to the content checks.
                if (!uiState.marketingConsent && !uiState.eventInvitationConsent && !uiState.profilingConsent && !uiState.newsAndEventsConsent) {
                    // Its button raises OnManagePreferencesClick, which the root turns into the
                    // preferences bottom sheet.
                    CardImageNoContent(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        title = TranslationProvider.translateString("for_you_no_profiling_consent_title")
                            .uppercase(),
                        subtitle = TranslationProvider.translateString("for_you_no_profiling_consent_desc"),
                        buttonText = TranslationProvider.translateString("for_you_no_profiling_consent_button_title")
                            .uppercase(),
                        onButtonClick = {
                            actions(ForYouActions.OnInteractions.OnManagePreferencesClick)
                        }
                    )
                } else {
                    // This case is reached only with at least one consent given and no items; the
                    // card keeps its default texts and sends an UpdateNow event before navigating.
                    if (uiState.listOfForYou.isEmpty()) {
                        CardImageNoContent(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                            onButtonClick = {
                                AnalyticsHelper.sendEvent(event = AnalyticsValues.Beyond.Event.UpdateNow)
                                onNavigation(
                                    ForYouActions.OnNavigation.GoToAboutYout
                                )
                            }
                        )
                    } else {
                        // initialPage is read only when the pager state is first created, so later
                        // changes to currentSelectPage do not move an existing pager; the
                        // pageCount lambda reads the list size each time it is called.
                        val pagerState =
                            rememberPagerState(initialPage = uiState.currentSelectPage, pageCount = {
                                uiState.listOfForYou.size
                            })
                        // Each item becomes one full-width page, with p3 side padding, p3 spacing
                        // between pages and start-aligned dots.
                        LamboHorizontalPager(
                            modifier = Modifier.fillMaxWidth(),
                            pagerState = pagerState,
                            listToPage = uiState.listOfForYou,
                            contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
                            pageSpacing = Tokens.paddings.p3,
                            pageSize = PageSize.Fill,
                            extraDotPadding = Tokens.paddings.p3,
                            dotHorizontalArrangement = Alignment.Start
                        ) { item ->
                            // Keeps the selected page of the state in sync with the pager
                            actions(
                                ForYouActions.OnInteractions.OnUpdateSelectedPage(
                                    pagerState.currentPage
                                )
                            )
                            // Null image, title and subtitle become empty strings. The tag is the
                            // first tag with a non-null defaultText. The overline is a formatted
                            // date for "news", a start-to-finish interval for "event" and empty
                            // for any other type.
                            CardImage(
                                modifier = Modifier.height(562.dp),
                                imageHeight = 278.dp,
                                imageUrl = item.image ?: "",
                                tag = item.tags?.mapNotNull { element -> element.defaultText }
                                    ?.firstOrNull(),
                                overline = when (item.type) {
                                    "news" -> item.getDataFormatted()
                                    "event" -> beyondFormatDateInterval(
                                        startDate = item.startDate,
                                        endDate = item.finishDate
                                    )

                                    else -> null
                                },
                                title = item.title ?: "",
                                titleMaxLines = 2,
                                subtitleMaxLines = 3,
                                subtitle = item.subtitle ?: "",
                                primaryLabel = TranslationProvider.translateString("discover_more"),
                                onPrimaryClick = {
                                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Beyond.Event.DiscoverMoreCta)
                                    item.type?.let {
                                        // The analytics event above is sent before this match, so
                                        // a click on an item with a null or unknown type still
                                        // records DiscoverMoreCta but navigates nowhere.
                                        when (it) {
                                            "news" -> {
                                                // A null item id is passed as an empty string rather
                                                // than blocking navigation; the same holds for the
                                                // event and ad-hoc branches.
                                                onNavigation(
                                                    ForYouActions.OnNavigation.GoToNewsDetail(
                                                        contentId = item.id ?: ""
                                                    )
                                                )
                                            }

                                            "event" -> {
                                                // "event" items go to the event detail page, with
                                                // the same empty-string fallback for a missing id.
                                                onNavigation(
                                                    ForYouActions.OnNavigation.GoToEventDetail(
                                                        contentId = item.id ?: ""
                                                    )
                                                )
                                            }

                                            "ad-hoc-content" -> onNavigation(
                                                ForYouActions.OnNavigation.GoToAdHocContent(
                                                    contentId = item.id ?: ""
                                                )
                                            )

                                            "car-model" -> {
                                                // The first catalogue entry whose modelTitle equals
                                                // the item title is used. A null catalogue or no
                                                // match sends no navigation.
                                                uiState.carCatalogue?.find { carObject -> carObject.modelTitle == item.title }
                                                    ?.let { carObjectSelected ->
                                                        onNavigation.invoke(
                                                            ForYouActions.OnNavigation.goToCarCatalouge(
                                                                item = carObjectSelected
                                                            )
                                                        )
                                                    }
                                            }
                                        }
                                    }
                                },
                                onClick = {
                                    item.type?.let {
                                        // Same type-to-destination mapping as onPrimaryClick, with
                                        // no analytics event. Keep the two in step when adding a
                                        // type.
                                        when (it) {
                                            "news" -> {
                                                // Unlike onPrimaryClick, tapping the card body
                                                // navigates without sending any analytics event.
                                                onNavigation(
                                                    ForYouActions.OnNavigation.GoToNewsDetail(
                                                        contentId = item.id ?: ""
                                                    )
                                                )
                                            }

                                            "event" -> {
                                                // Opens the event detail page for the tapped card.
                                                onNavigation(
                                                    ForYouActions.OnNavigation.GoToEventDetail(
                                                        contentId = item.id ?: ""
                                                    )
                                                )
                                            }

                                            "ad-hoc-content" -> onNavigation(
                                                ForYouActions.OnNavigation.GoToAdHocContent(
                                                    contentId = item.id ?: ""
                                                )
                                            )

                                            "car-model" -> {
                                                // Uses the same title match as onPrimaryClick, so a
                                                // title that differs from the catalogue in any way
                                                // leaves the card inert.
                                                uiState.carCatalogue?.find { carObject -> carObject.modelTitle == item.title }
                                                    ?.let { carObjectSelected ->
                                                        onNavigation.invoke(
                                                            ForYouActions.OnNavigation.goToCarCatalouge(
                                                                item = carObjectSelected
                                                            )
                                                        )
                                                    }
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    }

                }
            }
            // This p5 gap follows whichever block was shown, shimmers included.
            Box(modifier = Modifier.height(Tokens.paddings.p5))
        }
        // The values card sits in its own item and is shown in every state, even while loading and
        // when there is no consent.
        item {
            // The card sends DiscoverValues before navigating to the values page.
            CardImageExtraSmall(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                painter = painterResource(R.drawable.discover_our_values_background),
                title = TranslationProvider.translateString("beyond_discover_values")
                    .uppercase(),
                onClick = {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Beyond.Event.DiscoverValues)
                    onNavigation.invoke(
                        ForYouActions.OnNavigation.GoToOurValues
                    )
                }
            )
            // Leaves p4 of space below the last card at the end of the list.
            Box(modifier = Modifier.height(Tokens.paddings.p4))
        }
    }
}

/**
 * Uses the LIGHT theme for every colour regardless of the app theme. The defaults are translated
 * when the function is called, and titles and button text are uppercased.
 */
@Composable
fun CardImageNoContent(
    modifier: Modifier = Modifier,
    title: String = TranslationProvider.translateString("beyond_catch_attention")
        .uppercase(),
    subtitle: String = TranslationProvider.translateString("beyond_update_preferences"),
    buttonText: String = TranslationProvider.translateString("no_for_you_content_modal_button")
        .uppercase(),
    onButtonClick: (() -> Unit)? = null
) {
    // Children are stacked from the top-left, so the accent strip declared last is drawn over the
    // top edge of the content, inside the rounded clip.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(Tokens.borders.radius2))
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11),
        contentAlignment = Alignment.TopStart
    ) {
        // The large p10 top padding and fixed 500dp height give both uses of the card the same
        // size, whatever length the translated text has.
        Column(
            modifier = Modifier
                .padding(
                    start = Tokens.paddings.p2,
                    top = Tokens.paddings.p10,
                    end = Tokens.paddings.p2,
                    bottom = Tokens.paddings.p3
                )
                .fillMaxWidth()
                .height(500.dp)
        ) {
            // The icon, title and subtitle are spaced evenly by p3 and grouped so the spacer below
            // only affects the button.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
            ) {
                // The icon is decorative, so it is given no content description for screen
                // readers.
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(Tokens.paddings.p5),
                    painter = painterResource(com.dorrabex.lamborghini_design_system.R.drawable.ic_your_experience),
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                    contentDescription = null
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    textAlign = TextAlign.Center,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                    style = Tokens.typography.h5
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = subtitle,
                    textAlign = TextAlign.Center,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                    style = Tokens.typography.body3.regular
                )
            }
            // Takes up the remaining height of the 500dp column, pushing the button to the bottom
            // edge.
            SpacerMax()
            // With a null onButtonClick the button still shows and accepts taps, but the safe call
            // makes the tap do nothing.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                theme = ComponentTheme.LIGHT,
                text = buttonText,
                onClick = { onButtonClick?.invoke() }
            )
        }
        // A full-width strip, p1 tall, coloured with the DARK theme's accent, drawn across the top
        // of the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Tokens.paddings.p1)
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.accent)
        )
    }
}

/**
 * Shows the fallback card with its default translated texts and no click handler.
 */
@Preview
@Composable
fun CardImageNoContentPreview() {
    // Uses every default parameter of CardImageNoContent.
    CardImageNoContent()
}

/**
 * Shows the screen with loading turned off and every other field left at its ForYouState default.
 */
@Preview
@Composable
fun ForYouScreenPreview() {
    // All callbacks are empty, so taps in the preview have no effect.
    ForYouScreen(
        uiState = ForYouState(isLoading = false),
        actions = {},
        onTabSelected = {},
        onNavigation = {}
    )
}
