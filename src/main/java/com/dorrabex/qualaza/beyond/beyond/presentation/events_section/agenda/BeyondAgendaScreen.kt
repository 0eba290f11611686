/*
 * Renders an event's agenda. The root composable collects state from BeyondAgendaViewModel, asks
 * it to load the agenda for the given event id, and turns tab taps into updateSelectedTab calls,
 * so the screen composable only reads state and emits actions. BeyondAgendaScreen draws a header
 * image with two darkening gradients under the event length and title, then a card listing the
 * selected tab's entries. Upcoming and live entries come before finished ones. AgendaItem draws
 * each row and maps the entry's status to a tag label and colors.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaElement
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.EventStatus
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.demoAgendaResponseDemo
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BeyondAgendaScreenRoot(
    viewModel: BeyondAgendaViewModel,
    eventId: String,
    onBack: () -> Unit
) {
    // Collecting here makes each new state emission recompose the screen with the latest tabs,
    // selection, image and title.
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, the effect runs once when this composable enters composition, so a later
    // change of eventId while it stays on screen does not start a new load.
    LaunchedEffect(Unit) {
        viewModel.getAgendaEvents(eventId)
    }

    BeyondAgendaScreen(
        state = state,
        onInteraction = { action ->
            when(action) {
                is BeyondAgendaActions.OnInteraction.TabSelected -> {
                    // Selection is not kept locally: the view model stores the chosen tab and it
                    // comes back through state.selectedTab.
                    viewModel.updateSelectedTab(action.tab)
                }
            }
        },
        onBack = onBack
    )
}

@Composable
fun BeyondAgendaScreen(
    state: BeyondAgendaState,
    onInteraction: (BeyondAgendaActions) -> Unit,
    onBack: () -> Unit
) {
    // True when rendered by inspection tooling. It decides which painter the header image uses.
    val isInPreview = LocalInspectionMode.current

    PageScaffold(
        pageTitle = TranslationProvider.translateString("agenda_title").capitalize(),
        navbarEndIconType = ScaffoldNavbarIconType.NONE,
        padding = PaddingValues(horizontal = Tokens.paddings.p3),
        onBack = onBack,
    ) {
        // Live & Agenda Header
        Box(
            Modifier
                .clip(RoundedCornerShape(Tokens.borders.radius2))
                .fillMaxWidth()
                .height(160.dp)
        ) {
            // In inspection mode the bundled drawable is painted. Otherwise Coil loads state.image
            // asynchronously and the painter updates once the image arrives.
            val image = if (isInPreview) painterResource(id = R.drawable.dashcam_user_guide_img) else rememberAsyncImagePainter(
                state.image
            )

            // Immagine
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillWidth
            )

            // Overlay verticale (in basso)
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.07f),
                                Color.Black.copy(alpha = 0.31f),
                                Color.Black.copy(alpha = 0.43f),
                                Color.Black.copy(alpha = 0.48f),
                                Color.Black.copy(alpha = 0.59f),
                                Color.Black.copy(alpha = 0.61f),
                            )
                        )
                    )
            )

            // Overlay orizzontale (in alto a sinistra)
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.41f),
                                Color.Black.copy(alpha = 0.28f),
                                Color.Black.copy(alpha = 0.33f),
                                Color.Black.copy(alpha = 0.19f),
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent,
                            )
                        )
                    )
            )

            // The text sits in the bottom-start corner, where both overlays darken the image. The
            // vertical brush spaces its ten stops evenly and darkening starts at stop 4 of 0–9,
            // about 44% down, roughly 71dp of the 160dp height. The horizontal brush's eight stops
            // are dark across the left 3/7 of the width.
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .padding(Tokens.paddings.p2)
            ) {
                // A null eventLength or title renders as an empty string, so the column keeps both
                // text slots.
                Text(
                    state.eventLength?.uppercase() ?: "",
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                    style = Tokens.typography.label3.bold
                )
                // The same spacer separates the length label from the title.
                SpacerP2()
                Text(
                    state.title?.uppercase() ?: "",
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                    style = Tokens.typography.body3.bold
                )
            }
        }

        SpacerP4()

        // ðŸ”¹ Event Agenda
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Tokens.borders.radius2))
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = Tokens.paddings.p3
                ),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
        ) {
            Text(
                text = TranslationProvider.translateString("agenda_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h6
            )

            // With no selected tab, nothing below the heading is drawn, not even the tab bar. The
            // tab bar itself appears only when tabList has two or more tabs. A single tab's
            // content is listed without it.
            state.selectedTab?.let { selectedTab ->
                if (state.tabList.size > 1) {
                    TabBar(selectedTab = selectedTab) {
                        state.tabList.forEach { tab ->
                            tab(tab) {
                                // Tapping a tab emits TabSelected carrying that tab object from
                                // tabList.
                                onInteraction(BeyondAgendaActions.OnInteraction.TabSelected(tab))
                            }
                        }
                    }
                }

                // Both filters keep the order of content, so entries within each group stay in
                // their source sequence.
                val liveAndToBe = selectedTab.content.filter {
                    it.status == EventStatus.TO_BE || it.status == EventStatus.LIVE
                }
                val otherItems = selectedTab.content.filter {
                    it.status == EventStatus.FINISH
                }

                // When at least one entry is upcoming or live, those entries come first and
                // finished ones follow under their own heading. Only LIVE, TO_BE and FINISH
                // entries are drawn in this branch.
                if (liveAndToBe.isNotEmpty()) {
                    // isLast drops the divider under the final row of each group. For example,
                    // with three live entries only index 2, the lastIndex, gets showDivider false.
                    liveAndToBe.forEachIndexed { index, item ->
                        val isLast = index == liveAndToBe.lastIndex
                        AgendaItem(item = item, isLast = isLast)
                    }
                    // The second heading appears only when finished entries exist, so an agenda
                    // with nothing finished shows no empty section.
                    if (otherItems.isNotEmpty()) {
                        Text(
                            text = TranslationProvider.translateString("favorite_place_other").uppercase(),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            style = Tokens.typography.h6
                        )
                        otherItems.forEachIndexed { index, item ->
                            val isLast = index == otherItems.lastIndex
                            AgendaItem(item = item, isLast = isLast)
                        }
                    }
                } else {
                    // With nothing upcoming or live, every entry is listed in source order under
                    // the single heading, whatever its status.
                    selectedTab.content.forEachIndexed { index, item ->
                        val isLast = index == selectedTab.content.lastIndex
                        AgendaItem(item = item, isLast = isLast)
                    }
                }
            }
        }
    }
}

@Composable
fun AgendaItem(
    item: AgendaElement,
    isLast: Boolean = false
) {
    // LIVE entries take the dark black-tag style, recolored with the alert background. Every other
    // status shares the neutral base8 background with the same label color.
    val tagColors = when (item.status) {
        EventStatus.LIVE -> LamboTagDefaults(ComponentTheme.DARK).blackTag().copy(
            backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1,
            textColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        else -> LamboTagsColors(
            backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base8,
            textColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
    }

    // TO_BE rows pass a null tag. Every other status passes its own text.
    val tagText = if (item.status != EventStatus.TO_BE) item.status.text else null

    // title gets the start–end time and value gets the activity name, with null names shown as
    // empty text.
    ListItemText(
        title = item.eventStartEnd,
        value = item.activityName.orEmpty(),
        tag = tagText,
        showDivider = !isLast,
        tagColors = tagColors,
    )
}

@Composable
fun BeyondAgendaScreenPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A single row rendered on its own above the full screen, showing AgendaItem outside the
        // agenda card.
        AgendaItem(
            item = AgendaElement(
                "1",
                "Opening Ceremony",
                "Cerimonia di apertura dell\u2019evento",
                null,
                null,
                true,
            ),
            isLast = false
        )

        // Only tabList is supplied, built by createTabs from the demo response, and every other
        // BeyondAgendaState field keeps its default. In inspection mode the header paints the
        // bundled drawable.
        BeyondAgendaScreen(
            state = BeyondAgendaState(
                tabList = createTabs(demoAgendaResponseDemo)
            ),
            onInteraction = {},
            onBack = {}
        )
    }
}
