/*
 * Shows the detail screen for one event. A stateful root collects state from the event view model
 * and from the events list view model, starts the first content load, and routes screen actions to
 * view model calls or navigation callbacks. A stateless screen draws a header row, then either
 * loading placeholders or a scrollable body with a bottom bar. The body stacks a hero, optional
 * agenda, timeline and gallery entries, the non-sticky CMS sections, a liked-content widget and a
 * list of other events. Pull-to-refresh reloads the same event id, and the refresh indicator is
 * cleared when loading ends.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.nonStickyContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.stickyContent
import com.dorrabex.qualaza.beyond.beyond.domain.models.takeFirstTreeElement
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.DynamicHero
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda.BeyondAgendaViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsState
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events.EventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.LikedContentWidget
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.RequestAccessoriesViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonActionSend
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData
import com.dorrabex.lamborghini_design_system.R as DesignSystemR
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Wires the view models to the stateless screen. It recomposes on every change of either collected
 * state. Each recomposition rebuilds the CMS interaction handler from the current content, so
 * booking and accessory data follow the latest load.
 */
@Composable
fun DynamicContentEventsScreenRoot(
    eventsViewModel: EventsViewModel,
    eventId: String,
    viewModel: DynamicContentEventsViewModel,
    accessoriesViewModel: RequestAccessoriesViewModel,
    passDetailViewModel: PassDetailViewModel,
    agendaViewModel: BeyondAgendaViewModel,
    onDynamicEventNavigation: (DynamicContentEventsScreenActions.OnNavigation) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    val state by viewModel.state.collectAsState()
    val eventsState by eventsViewModel.state.collectAsState()
    // Both flags use rememberSaveable, so they survive configuration changes. The load flag keeps
    // a recreated screen from fetching the same event again. The refresh flag keeps the indicator
    // state across recreation.
    var isRefreshing by rememberSaveable { mutableStateOf(false) }
    var hasLoadedContentOnce by rememberSaveable { mutableStateOf(false) }

    // Keyed on the loading flag, so this runs on each change of it. A pull sets refreshing to true
    // and starts a load; when loading turns false, the indicator is cleared here.
    LaunchedEffect(state.isLoading) {
        if (!state.isLoading) isRefreshing = false
    }

    // The screen view event is sent each time this effect starts. The content load only runs while
    // the saved flag is still false.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            screen = AnalyticsValues.Events.Screen.Detail,
            optional = eventId
        )
        if (!hasLoadedContentOnce) {
            viewModel.getDynamicContentForEvents(eventId)
            hasLoadedContentOnce = true
        }
    }

    // The view model's feedback channel is passed down as the flow that the liked-content widget
    // listens to. The accessories data passes empty strings for car line, model type and model
    // year.
    DynamicContentEventsScreen(
        eventId = eventId,
        state = state,
        onSuccessLikeFlow = viewModel.feedbackApiChannel,
        eventState = eventsState,
        actionHandler = { action ->
            when (action) {
                is DynamicContentEventsScreenActions.OnInteraction.OnBookmarkSelected -> {
                    // The boolean is already the wanted new bookmark state; the screen computes it
                    // from the current favourite flag before calling.
                    viewModel.onBookmarkSelected(action.isBookmarked)
                }

                is DynamicContentEventsScreenActions.OnInteraction.OnLikeContent -> {
                    viewModel.onLikeContent(action.isLiked)
                }

                // The order matters: the pass detail view model gets the converted state first,
                // and only then does navigation start. This way the destination has its data when
                // it opens.
                DynamicContentEventsScreenActions.OnInteraction.OnGoToPassDetailClicked -> {
                    passDetailViewModel.updateState(state.toPassDetailState())
                    onDynamicEventNavigation(DynamicContentEventsScreenActions.OnNavigation.GoToPassDetail)
                }

                is DynamicContentEventsScreenActions.OnInteraction.OnGoToAgenda -> {
                    // Null image and event length become empty strings here. The title is passed
                    // through and may stay null.
                    agendaViewModel.updateState(
                        image = state.content?.image.orEmpty(),
                        eventLength = state.content?.eventLength.orEmpty(),
                        title = state.content?.title
                    )
                    // The calendar destination gets the event id that this screen was opened with,
                    // not the id from the loaded content.
                    onDynamicEventNavigation(
                        DynamicContentEventsScreenActions.OnNavigation.GoToCalendar(
                            eventId
                        )
                    )
                }
            }
        },
        onInteraction = DynamicContentInteractionHandler
            .Builder()
            .setBookingInformation(
                title = state.content?.title,
                description = state.content?.eventLength,
                imageUrl = state.content?.image,
                position = state.content?.city
            )
            .setAccessoriesViewModel(accessoriesViewModel)
            .setAccessoriesInformation(
                title = state.content?.title.orEmpty(),
                description = state.content?.publishedDate?.let {
                    // The description is the published date in day, full month name, year format.
                    // With no published date, the description is null.
                    DateUtils.format(
                        date = it,
                        pattern = DatePattern.dd_MMMM_yyyy
                    )
                },
                imageUrl = state.content?.image,
                carLine = "",
                modelType = "",
                modelYear = ""
            )
            .setOnNavigationListener(onNavigation)
            .setDynamicEventViewModel(viewModel)
            .build(),
        onNavigation = onNavigation,
        onDynamicEventNavigation = onDynamicEventNavigation,
        isRefreshing = isRefreshing,
        onRefresh = {
            isRefreshing = true
            viewModel.getDynamicContentForEvents(eventId)
        }
    )
}

/**
 * Takes all data and callbacks as parameters, so it can render from plain state, as the preview
 * does. Refreshing defaults to off and the refresh callback defaults to doing nothing.
 */
@Composable
fun DynamicContentEventsScreen(
    eventId: String,
    state: DynamicContentEventsState,
    onSuccessLikeFlow: Flow<Unit>,
    eventState: EventsState,
    actionHandler: (DynamicContentEventsScreenActions.OnInteraction) -> Unit,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    onDynamicEventNavigation: (DynamicContentEventsScreenActions.OnNavigation) -> Unit,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {}
) {
    // The context is read during composition because the share click lambda is not composable. The
    // lambda needs the context to start the share activity.
    val context = LocalContext.current
    LamboPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh
    ) {
        // A full-size column on the dark background. The scrollable body gets a weight of 1, so
        // the bottom bar below it stays pinned at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p2),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
            ) {
                // The back arrow only raises the go-back navigation action; this screen does not
                // handle it itself.
                Icon(
                    painter = painterResource(id = DesignSystemR.drawable.back_arrow_hexagonal),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Tokens.paddings.p3)
                        .clickableOpacityEffect {
                            onNavigation(DynamicContentActions.Navigation.GoBack)
                        },
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                )
                // A weight of 1 lets the title fill the width between the back icon and the action
                // icons. Long titles are cut to one line with an ellipsis.
                Text(
                    text = state.content?.title.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Tokens.typography.body1.regular
                )
                // The selected icon shows only when the favourite flag is true. A false flag and
                // missing content both show the not-selected icon.
                Icon(
                    painter =
                        if (state.content?.isFavourite == true) {
                            painterResource(id = R.drawable.ic_bookmark_selected)
                        } else {
                            painterResource(id = R.drawable.ic_bookmark_not_selected)
                        },
                    contentDescription = null,
                    modifier =
                        Modifier.clickableOpacityEffect {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.BookmarkIcon)
                            // The value sent is the opposite of the current flag. Not favourite
                            // sends true and favourite sends false. With no content, the
                            // comparison with false is also false, so a tap sends false.
                            actionHandler(
                                DynamicContentEventsScreenActions.OnInteraction.OnBookmarkSelected(
                                    state.content?.isFavourite == false,
                                ),
                            )
                        },
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_share),
                    contentDescription = null,
                    modifier = Modifier
                        .clickableOpacityEffect {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.ShareCta)
                            // The link is the fixed events prefix plus the content id. With no
                            // content loaded, the id is empty and the link ends at the prefix.
                            val deepLink = "https://app.example/events/" + state.content?.id.orEmpty()
                            // The send intent built from the link is started with the
                            // composition's context.
                            context.startActivity(commonActionSend(deepLink))
                        },
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                )
            }
            // While loading, the header row stays on screen. The body is replaced by three
            // placeholder blocks of decreasing size, with no bottom bar.
            if (state.isLoading) {
                Column(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                ) {
                    LamboShimmerBig(Modifier, false)
                    SpacerP2()
                    LamboShimmerMedium()
                    SpacerP2()
                    LamboShimmerSmall()
                }
            } else {
                // The body is a ColumnScope extension, which lets it take the weight modifier
                // inside this column.
                ScrollableContent(
                    modifier = Modifier.weight(1f),
                    eventId = eventId,
                    state = state,
                    onSuccessLikeFlow = onSuccessLikeFlow,
                    eventState = eventState,
                    actionHandler = actionHandler,
                    onDynamicEventNavigation = onDynamicEventNavigation,
                    onInteraction = onInteraction,
                    onNavigation = onNavigation
                )
                // The bottom area shows at most one item. The show-pass bar wins only when its
                // flag is true and pass detail exists. For example, a true flag with null pass
                // detail falls through to the sticky CMS section. Missing content or no sticky
                // section shows nothing.
                when {
                    state.content?.showUnicaPass == true && state.content.passDetail != null -> StickyContent {
                        actionHandler(
                            DynamicContentEventsScreenActions.OnInteraction.OnGoToPassDetailClicked
                        )
                    }

                    else -> state.content?.sections?.stickyContent()?.let {
                        // The content is known to be non-null here because the safe call chain
                        // above only gets this far when it is. The "events" flow value is passed
                        // for the sticky section but not for the list sections.
                        DynamicContentFactory.render(
                            item = it,
                            sectionTitle = state.content.title,
                            onInteraction = onInteraction,
                            onNavigation = onNavigation,
                            flow = "events",
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun StickyContent(
    onShowPassClick: () -> Unit
) {
    // The primary label is the translated show-pass text in upper case; a click calls the handler
    // from the caller.
    LamboBottomActionBar(
        modifier = Modifier,
        primaryText = TranslationProvider.translateString("beyond_show_pass").uppercase(),
        primaryOnClick = onShowPassClick
    )
}

/**
 * Builds the lazy body in a fixed order. Optional entries only add items when their condition
 * holds, so the list can shrink to hero, sections, widget and other events.
 */
@Composable
private fun ColumnScope.ScrollableContent(
    modifier: Modifier = Modifier,
    eventId: String,
    state: DynamicContentEventsState,
    onSuccessLikeFlow: Flow<Unit>,
    eventState: EventsState,
    actionHandler: (DynamicContentEventsScreenActions.OnInteraction) -> Unit,
    onDynamicEventNavigation: (DynamicContentEventsScreenActions.OnNavigation) -> Unit,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // The hero gets the topic as a one-element tag list. A null topic gives null tags, not an
        // empty list.
        item {
            DynamicHero(
                fromDate = state.content?.startDate,
                toDate = state.content?.finishDate,
                title = state.content?.title.orEmpty(),
                imageUrl = state.content?.image,
                tags = state.content?.topic?.let { listOf(it) },
                tagIcon = R.drawable.ic_calendar
            )
            SpacerP2()
        }

        // The agenda entry depends on the state's agenda flag, not on the content. It sends its
        // analytics event before raising the agenda action.
        if (state.hasAgenda) item {
            LamboQuickActionsList(
                modifier = Modifier.padding(
                    horizontal = Tokens.paddings.p3
                ),
                title = TranslationProvider.translateString("agenda_title"),
                leadingIcon = R.drawable.img_agenda,
                trailingIcon = R.drawable.ic_arrow_right,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.Agenda)
                    actionHandler(
                        DynamicContentEventsScreenActions.OnInteraction.OnGoToAgenda
                    )
                }
            )
            SpacerP1()
        }

        // The timeline entry needs a non-empty list of event sections. The check also proves the
        // content is non-null, which allows the direct access to its image below.
        if (!state.content?.eventSections.isNullOrEmpty()) {
            item {
                LamboQuickActionsList(
                    modifier = Modifier.padding(
                        horizontal = Tokens.paddings.p3
                    ),
                    title = TranslationProvider.translateString("carplay_appointments_root_navigation_title"),
                    leadingImage = state.content.image,
                    trailingIcon = R.drawable.ic_arrow_right,
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.Timeline)
                        onDynamicEventNavigation.invoke(
                            DynamicContentEventsScreenActions.OnNavigation.GoToTimeline
                        )
                    }
                )
                SpacerP1()
            }
        }

        // Null content counts as false here. Inside the branch the content is known to be
        // non-null.
        if (state.content?.hasThronContent ?: false) {
            item {
                // The gallery destination gets the event's id, title and image, no ownership id,
                // and ISO-formatted start and end dates. Each date is converted only when present
                // and is otherwise null.
                LamboQuickActionsList(
                    modifier = Modifier.padding(
                        horizontal = Tokens.paddings.p3
                    ),
                    title = TranslationProvider.translateString("car_play_element_media_gallery_title"),
                    leadingImage = state.content.image,
                    trailingIcon = R.drawable.ic_arrow_right,
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.MediaGallery)
                        onDynamicEventNavigation.invoke(
                            DynamicContentEventsScreenActions.OnNavigation.GoToEventGallery(
                                EventGalleryData(
                                    eventId = state.content.id,
                                    eventName = state.content.title,
                                    eventImage = state.content.image,
                                    ownershipId = null,
                                    eventStartDateIso = state.content.startDate?.let { DateUtils.formatToIso(it) },
                                    eventEndDateIso = state.content.finishDate?.let { DateUtils.formatToIso(it) }
                                )
                            )
                        )
                    }
                )
                SpacerP1()
            }
        }

        // Missing content or sections give an empty list, so no section items are added. The index
        // is ignored; each section is rendered with the event title as its section title.
        itemsIndexed(state.content?.sections?.nonStickyContent() ?: emptyList()) { _, section ->
            DynamicContentFactory.render(
                item = section,
                sectionTitle = state.content?.title.orEmpty(),
                onInteraction = onInteraction,
                onNavigation = onNavigation,
            )
        }

        // The liked-content widget is always added, even when the content is null. It reports
        // likes back through the like action and listens to the success flow.
        item {
            LikedContentWidget(
                contentLiked = state.contentLiked,
                onSuccessFlow = onSuccessLikeFlow,
                onGoToProfile = {
                    onNavigation.invoke(DynamicContentActions.Navigation.GoToProfile)
                },
                onLikeContent = {
                    actionHandler.invoke(
                        DynamicContentEventsScreenActions.OnInteraction.OnLikeContent(it)
                    )
                }
            )
        }

        // A translated, upper-cased heading for the other-events list. It is shown even when that
        // list is empty.
        item {
            Text(
                text = TranslationProvider.translateString("cms_other_events").uppercase(),
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h6
            )
            SpacerP3()
        }

        // Derived from the full events list and this screen's event id. It is worked out again
        // each time the lazy list content is rebuilt.
        val otherEvents = eventState.listOfAllEvents.takeFirstTreeElement(eventId)
        // Items are added by count. Each one gets the whole list and its own index, so it can pick
        // its own entry.
        items(otherEvents.size) { index ->
            ItemsContent(otherEvents, onNavigation, index)
        }

        // A final spacer item closes the list, after the other-events entries.
        item {
            SpacerP0()
        }
    }
}

/**
 * Renders the screen with default states, an empty event id and an empty like flow. Every callback
 * does nothing.
 */
@Preview
@Composable
fun DynamicContentEventsScreenPreview() {
    DynamicContentEventsScreen(
        eventId = "",
        state = DynamicContentEventsState(),
        onSuccessLikeFlow = emptyFlow(),
        eventState = EventsState(),
        actionHandler = {},
        onInteraction = {},
        onNavigation = {},
        onDynamicEventNavigation = {}
    )
}
