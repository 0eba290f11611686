/*
 * Shows a searchable, filterable list of event passes, split into upcoming and past sections.
 * EventPassScreenRoot collects the EventPassViewModel state, starts the first pass load and turns
 * each interaction into a view model call, a filter bottom sheet or a navigation callback.
 * EventPassScreen is stateless and draws only from that state, with each pass drawn by
 * TicketListItem. Before navigating to a pass's detail or agenda, the root writes the chosen pass
 * into PassDetailViewModel or BeyondAgendaViewModel. So the target view model already holds the
 * data when the navigation callback runs.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.beyond.beyond.domain.models.toEventPassDetail
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda.BeyondAgendaViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.crew.screenBackground
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.GenericTicketShape
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.sheets.beyondFiltersBottomSheet
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date

/**
 * Entry composable for the screen. Only the list view model has a Koin default. The agenda and
 * pass detail view models must come from the caller, because this screen writes into them and the
 * destinations read from them.
 */
@Composable
fun EventPassScreenRoot(
    viewModel: EventPassViewModel = koinViewModel(),
    agendaVieModel: BeyondAgendaViewModel,
    passDetailViewModel: PassDetailViewModel,
    onNavigation: (EventPassActions.OnNavigation) -> Unit,
) {
    // beyondFiltersBottomSheet is launched on this scope, so the scope is tied to this composition
    // and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()
    // onAction below is rebuilt on every recomposition and reads state through this delegate, so
    // opening the filter sheet always uses the latest tags, selected tags and date range.
    val state by viewModel.state.collectAsState()

    val onAction: (EventPassActions.OnInteraction) -> Unit = { action ->
        when (action) {
            // The sheet is seeded with the current selection so it reopens showing the active
            // filters. Its callback hands back category, fromDate and toDate, and these are passed
            // on as fromDate, toDate and category to match updateAndSearchFilter's parameter
            // order.
            EventPassActions.OnInteraction.OnFilterClicked -> {
                scope.beyondFiltersBottomSheet(
                    tagList = state.tagList,
                    filteredTagList = state.filterTags,
                    selectedDateFrom = state.filterFromDate,
                    selectedDateTo = state.filterToDate,
                ) { category, fromDate, toDate ->
                    viewModel.updateAndSearchFilter(fromDate, toDate, category)
                }
            }

            is EventPassActions.OnInteraction.OnSearchTextChanged -> {
                // Every keystroke is forwarded, and clearing the field from the close icon sends
                // an empty string through the same path.
                viewModel.updateSearchText(action.text)
            }

            is EventPassActions.OnInteraction.GoToPassDetailClicked -> {
                // The pass is converted and stored before navigation is requested, so the detail
                // screen finds it in PassDetailViewModel when it opens. Swapping these two calls
                // would navigate before the data is in place.
                passDetailViewModel.updateState(action.passSelected.toEventPassDetail())
                onNavigation(EventPassActions.OnNavigation.GoToPassDetail)
            }

            is EventPassActions.OnInteraction.OnGoToAgendaClicked -> {
                // Null image and date are replaced by empty strings because updateState receives
                // them as plain values, while the title is passed through unchanged.
                agendaVieModel.updateState(
                    action.pass.image ?: "",
                    action.pass.dateString ?: "",
                    action.pass.title,
                )
                // A pass without an eventId navigates with an empty id rather than being blocked
                // here.
                onNavigation(EventPassActions.OnNavigation.OnGoToAgenda(action.pass.eventId ?: ""))
            }
        }
    }

    // Keyed on Unit, the load runs once each time this composable enters composition and not on
    // recomposition. Returning to the screen after it left composition loads the list again.
    LaunchedEffect(Unit) {
        viewModel.getPassList()
    }

    // All drawing happens in EventPassScreen, which is why the preview can call it with a default
    // state and no view models.
    EventPassScreen(state, onNavigation, onAction)
}

/**
 * Stateless body of the screen. Every user action leaves through onAction or onNavigation, and
 * nothing is stored here.
 */
@Composable
fun EventPassScreen(
    state: EventPassState,
    onNavigation: (EventPassActions.OnNavigation) -> Unit,
    onAction: (EventPassActions.OnInteraction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground())
    ) {
        // The header's back icon only raises OnGoBack. Popping the screen is left to whoever
        // handles onNavigation.
        HeaderWithIcon(TranslationProvider.translateString("event_pass"), false) {
            onNavigation(EventPassActions.OnNavigation.OnGoBack)
        }
        // spacedBy adds a p3 gap between lazy items. Each item block counts as one item, so
        // spacers inside a block add to that gap instead of replacing it.
        LazyColumn(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        ) {
            item {
                Spacer32()
                Text(
                    text = TranslationProvider.translateString("event_pass"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1,
                    style = Tokens.typography.h3,
                )
                SpacerP3()
                Text(
                    text = TranslationProvider.translateString("event_pass_description"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                    style = Tokens.typography.body3.regular,
                )
            }
            // An IntrinsicSize.Min height gives the row the height of its tallest child's minimum
            // intrinsic height, so the text field and the filter button are measured against the
            // same height.
            item {
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the field all width left after the filter button. The
                    // trailing icon is a search icon while the text is empty and a close icon
                    // otherwise. Because the click handler checks the text, tapping the search
                    // icon does nothing.
                    LamboTextField(
                        modifier = Modifier.weight(1f),
                        value = state.searchText,
                        label = TranslationProvider.translateString("search_events_name"),
                        trailingIcon = if (state.searchText.isEmpty()) R.drawable.ic_search else R.drawable.ic_close,
                        onTrailingIconClick = {
                            // The close icon clears the current search
                            if (state.searchText.isNotEmpty()) {
                                onAction(EventPassActions.OnInteraction.OnSearchTextChanged(""))
                            }
                        },
                        onValueChange = { text ->
                            onAction(EventPassActions.OnInteraction.OnSearchTextChanged(text))
                        },
                    )
                    // The filter button sends OnFilterClicked, which the root turns into the
                    // bottom sheet.
                    QuickActionBig(
                        iconRes = R.drawable.ic_filter,
                        theme = ComponentTheme.DARK,
                    ) {
                        onAction(EventPassActions.OnInteraction.OnFilterClicked)
                    }
                }
            }
            // The header and rows of a section are emitted only when its list is non-empty. With
            // both lists empty, the screen shows just the intro, the search row and the trailing
            // spacer.
            if (state.upcomingPasses.isNotEmpty()) {
                item {
                    Text(
                        text = TranslationProvider.translateString("beyond_upcoming_events_title").uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.h6,
                    )
                }
                // The agenda lambda ignores the event id string that TicketListItem supplies and
                // sends the whole pass, because the root needs its image, date and title as well
                // as its id.
                items(state.upcomingPasses) { pass ->
                    TicketListItem(
                        pass = pass,
                        onAgendaClick = {
                            onAction(EventPassActions.OnInteraction.OnGoToAgendaClicked(pass))
                        },
                        onQrCodeClick = {
                            onAction(EventPassActions.OnInteraction.GoToPassDetailClicked(it))
                        },
                    )
                }
            }
            // This section is laid out like the upcoming one, plus an extra SpacerP2 above its
            // title to set it further apart from the section before.
            if (state.pastPasses.isNotEmpty()) {
                item {
                    SpacerP2()
                    Text(
                        text = TranslationProvider.translateString("beyond_past_events_title").uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.h6,
                    )
                    SpacerP1()
                }
                items(state.pastPasses) { pass ->
                    TicketListItem(
                        pass = pass,
                        onAgendaClick = {
                            onAction(EventPassActions.OnInteraction.OnGoToAgendaClicked(pass))
                        },
                        onQrCodeClick = {
                            onAction(EventPassActions.OnInteraction.GoToPassDetailClicked(it))
                        },
                    )
                }
            }
            // This padding item sits after the normal spacedBy gap, so the list ends with both
            // gaps below the last ticket.
            item {
                SpacerP3()
            }
        }
    }
}

/**
 * Renders the screen with a default EventPassState and no-op callbacks, so no view model or Koin
 * setup is needed.
 */
@Preview(
    showSystemUi = true, showBackground = true
)
@Composable
fun EventPassScreenPreview() {
    EventPassScreen(EventPassState(), {}, {})
}


/**
 * Draws one pass as a ticket: an image with tags on top, and details with action buttons below.
 * Tapping anywhere on the ticket calls onQrCodeClick, the same callback as the QR button. Both
 * callbacks are nullable and default to null, so the item can be shown with no actions, as in its
 * preview.
 */
@Composable
fun TicketListItem(
    pass: PassScreenData,
    showAgenda: Boolean = true,
    showQRCode: Boolean = true,
    onAgendaClick: ((String) -> Unit)? = null,
    onQrCodeClick: ((PassScreenData) -> Unit)? = null,
) {

        // GenericTicketShape gets the image area as topContent and the text and buttons as
        // bottomContent. The ripple click is applied to the whole shape.
        GenericTicketShape(
                modifier =
                    Modifier
                        .clickableRippleEffects(
                            onClick = {
                                onQrCodeClick?.invoke(pass)
                            }
                        ),
                topContent = {
                        Box(
                            modifier =
                                Modifier
                                    .padding(horizontal = Tokens.paddings.p2)
                                    .padding(top = Tokens.paddings.p4)
                                    .clip(RoundedCornerShape(Tokens.borders.radius2)),
                        ) {
                            // The fixed 140dp box sets the image height. The image and both
                            // overlays use matchParentSize, so they fill this box without changing
                            // its size.
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(140.dp),
                            ) {
                                // LocalInspectionMode is true in previews and layout inspection,
                                // where a bundled drawable replaces the Coil painter that would
                                // otherwise load pass.image.
                                Image(
                                    painter =
                                        if (LocalInspectionMode.current) {
                                            painterResource(R.drawable.demo_background)
                                        } else {
                                            rememberAsyncImagePainter(pass.image)
                                        },
                                    contentDescription = null,
                                    modifier = Modifier.matchParentSize(),
                                    alignment = Alignment.Center,
                                    contentScale = ContentScale.Crop,
                                )
                                // This vertical overlay darkens the image from 18% black at the
                                // top to 38% at the bottom.
                                Box(
                                    modifier =
                                        Modifier
                                            .matchParentSize()
                                            .background(
                                                Brush.verticalGradient(
                                                    listOf<Color>(
                                                        Color.Black.copy(alpha = 0.18f),
                                                        Color.Black.copy(alpha = 0.38f),
                                                    ),
                                                ),
                                            ),
                                )
                                // This horizontal overlay adds 20% black at the start edge, fading
                                // to transparent. Stacked on the vertical one, it darkens the
                                // lower start corner the most.
                                Box(
                                    modifier =
                                        Modifier
                                            .matchParentSize()
                                            .background(
                                                Brush.horizontalGradient(
                                                    listOf<Color>(
                                                        Color.Black.copy(alpha = 0.2f),
                                                        Color.Transparent,
                                                    ),
                                                ),
                                            ),
                                )
                            }
                            // The FlowRow is the second child of the outer Box, so the tags are
                            // drawn over the image at its top start and wrap onto new lines when
                            // they run out of width.
                            FlowRow(
                                modifier = Modifier.padding(Tokens.paddings.p1),
                                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                            ) {
                                // Only the first ten tags are considered, and tags with a null
                                // defaultText are skipped inside that window. For example, with
                                // twelve tags where the second has no text, nine chips are shown.
                                pass.tag?.take(10)?.forEach { tag ->
                                    tag.defaultText?.let {
                                        LamboTagSmall(
                                            text = it,
                                        )
                                    }
                                }
                            }
                        }
                },
                bottomContent = {
                    Column(
                        modifier =
                            Modifier
                                .padding(horizontal = Tokens.paddings.p3)
                                .padding(bottom = Tokens.paddings.p4),
                    ) {
                        // A null title shows as an empty line of the h5 style, so the spacing
                        // below it is kept.
                        SpacerP3()
                        Text(
                            text = pass.title?.uppercase() ?: "",
                            style = Tokens.typography.h5,
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                        )
                        SpacerP2()
                        // The position line and its trailing SpacerP1 appear only when position is
                        // non-null, so a missing value leaves no gap.
                        pass.position?.let {
                            LineOne(
                                icon = painterResource(R.drawable.ic_position),
                                text = it
                            )
                            SpacerP1()
                        }
                        // The date line follows the same rule as the position line: it and its
                        // spacer are skipped when dateString is null.
                        pass.dateString?.let {
                            LineOne(
                                icon = painterResource(R.drawable.ic_event),
                                text = it
                            )
                            SpacerP1()
                        }
                        // The text is built as the owner label, then " + N ", then a guest label.
                        // The singular key is used only when the count converts to exactly 1, so 0
                        // and 2 both take the plural. For example, 2 gives the owner text, " + 2
                        // ", and the "beyond_guests" translation.
                        pass.getGuestNumber()?.let {
                            val text =
                                TranslationProvider.translateString("vehicle_document_archive_user_owner") +
                                " + $it " +
                                    TranslationProvider
                                        .translateString(if (it.toInt() == 1) "beyond_guest" else "beyond_guests")

                            LineOne(
                                icon = painterResource(R.drawable.ic_multiple_users),
                                text = text
                            )
                            SpacerP1()
                        }
                        // This extra gap depends only on the two flags and not on showEventAgenda.
                        // It is added whenever either button is allowed.
                        if (showAgenda || showQRCode) {
                            SpacerP3()
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The agenda button needs both the pass's showEventAgenda, where null
                            // counts as false, and the caller's showAgenda. Both buttons use
                            // weight(1f), so when both appear they split the row width equally.
                            if (pass.showEventAgenda != null && pass.showEventAgenda && showAgenda){
                                ButtonSecondary(
                                    modifier = Modifier.weight(1f),
                                    text = TranslationProvider.translateString("show_agenda_button")
                                        .uppercase(),
                                    theme = ComponentTheme.LIGHT,
                                    onClick = {
                                        onAgendaClick?.invoke(
                                            pass.eventId ?: ""
                                        )
                                    }
                                )
                            }
                            // The QR button calls the same onQrCodeClick as tapping the ticket, so
                            // both paths open the pass detail.
                            if (showQRCode) {
                                ButtonPrimary(
                                    modifier = Modifier.weight(1f),
                                    text = TranslationProvider.translateString("add_vehicle_qr_code")
                                        .uppercase(),
                                    theme = ComponentTheme.LIGHT,
                                    leadingIcon = R.drawable.ic_qrcode,
                                    onClick = {
                                        onQrCodeClick?.invoke(pass)
                                    }
                                )
                            }
                        }
                    }
                },
        )
}

/**
 * Draws one detail line: a decorative icon of size p3 and a text with p1 start padding, both
 * tinted text1 from the light theme.
 */
@Composable
fun LineOne(
    icon: Painter,
    text: String
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = icon, contentDescription = null,
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            modifier = Modifier
                .size(Tokens.paddings.p3)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = Tokens.paddings.p1),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            style = Tokens.typography.body3.regular
        )
    }
}



/**
 * Previews one ticket with fixed sample data. Start and finish are both the current time.
 */
@Preview(showBackground = true)
@Composable
fun TicketListItemPreview() {
    val title = "la prima unveil your dream"
    val position = "sant'agata bolognese"
    val dateStart = Date()
    val dateEnd = Date()
    // No callbacks are passed, so taps do nothing here. The image comes from the bundled demo
    // drawable because the preview runs in inspection mode.
    TicketListItem(
        pass = PassScreenData(
            eventId = "id",
            passDetails = PassDetail(),
            tag = listOf(Tag(null, "VIP"), Tag(null, "Music")),
            title = title,
            city = position,
            startDate = dateStart,
            finishDate = dateEnd,
            showEventAgenda = true,
        )
    )
}
