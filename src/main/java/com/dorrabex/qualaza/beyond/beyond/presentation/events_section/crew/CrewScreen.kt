/*
 * Renders the crew screen from the events state held by DynamicContentEventsViewModel.
 * CrewScreenRoot collects that state, records analytics, and supplies a call handler. CrewScreen
 * draws a header, an image card and the list of members in the selected crew section, and CrewItem
 * draws one row per member. A tap on a member's call button goes up through onCallClick to the
 * root, which logs an event and starts an activity with that number. The two previews use a local
 * drawable in place of remote images, because inspection mode swaps the painter source.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.crew

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsState
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.CardFullImage
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.home_page.domain.models.CrewSection
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun CrewScreenRoot(
    viewModel: DynamicContentEventsViewModel,
    onBack: () -> Unit
) {
    // collectAsState recomposes the screen each time the view model emits a new state, so the card
    // and the member list stay in step with it.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // The Unit key runs this block once when the root enters composition, not on each
    // recomposition, so the screen view is sent only once per visit.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Events.Screen.TheCrew)
    }

    // The call handler logs CallCrew before it starts the activity. Both steps use the context
    // captured above, so the activity is launched from the hosting context.
    CrewScreen(
        state = state,
        onCallClick = { phoneNumber ->
            AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.CallCrew)
            context.startActivity(commonStartCall(phoneNumber))},
        onBack = onBack
    )
}

/**
 * Reads base11 from the dark themed scheme so that it can be reused as the full-screen background
 * colour.
 */
@Composable
fun screenBackground() = Tokens.colorSchemeThemed(
    ComponentTheme.DARK
).run {
    onSurface.base11
}

@Composable
fun CrewScreen(
    state: DynamicContentEventsState,
    onCallClick: (phoneNumber: String) -> Unit,
    onBack: () -> Unit
) {
    // LocalInspectionMode is true inside the Compose tooling preview, where remote image loading
    // is replaced by a bundled drawable.
    val isPreviewMode = LocalInspectionMode.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderWithIcon(
            TranslationProvider.translateString("the_crew"),
            false,
            onIconClick = {},
            onBack = onBack
        )
        CardFullImage(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            painter = if (isPreviewMode) {
                painterResource(id = R.drawable.demo_background)
            } else {
                // A null content or null image falls back to an empty string model, so the card
                // still composes before content has loaded.
                rememberAsyncImagePainter(state.content?.image ?: "")
            },
            title = state.content?.title ?: "",
            subtitle = state.content?.eventLength
        )
        Column(
            modifier = Modifier
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p4
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Uses the same translation key as the header, but upper-cased, as the section label
            // above the member list.
            Text(
                text = TranslationProvider.translateString("the_crew").uppercase(),
                color = Tokens.colorSchemeThemed(
                    ComponentTheme.DARK
                ).typography.label2,
                style = Tokens.typography.h6
            )

            SpacerP2()

            // If there is no selected section or it has no members, nothing is drawn below the
            // label. Each member, including the last one, is followed by a SpacerP1.
            state.selectedCrewSection?.members?.forEach {
                CrewItem(
                    crew = it,
                    onCallClick = onCallClick
                )

                SpacerP1()
            }
        }
    }
}

/**
 * Draws one member as a rounded dark row: a fixed square photo on the left, with name, role and a
 * full-width call button stacked to its right.
 */
@Composable
fun CrewItem(
    crew: CrewSection.Member,
    onCallClick: (phoneNumber: String) -> Unit
) {
    val isPreviewMode = LocalInspectionMode.current

    // The order of modifiers matters here. clip comes before background so the fill gets rounded
    // corners, and padding comes after background so the content is inset inside the filled area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .fillMaxWidth()
            .background(
                Tokens.colorSchemeThemed(
                    ComponentTheme.DARK
                ).onSurface.base10
            )
            .padding(Tokens.paddings.p2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The photo is fixed at 116dp and cropped to fill that square, whatever the source aspect
        // ratio.
        Image(
            painter = if (isPreviewMode) {
                painterResource(id = R.drawable.demo_background)
            } else {
                rememberAsyncImagePainter(crew.image)
            },
            contentDescription = null,
            modifier = Modifier
                .size(116.dp),
            contentScale = ContentScale.Crop
        )

        SpacerP2()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null name or role shows as empty text rather than being skipped, so the layout
            // keeps the same shape for every member.
            Text(
                text = crew.name ?: "",
                color = Tokens.colorSchemeThemed(
                    ComponentTheme.DARK
                ).interactive.base.active2,
                style = Tokens.typography.body2.regular
            )

            Text(
                text = crew.role ?: "",
                color = Tokens.colorSchemeThemed(
                    ComponentTheme.DARK
                ).typography.text3,
                style = Tokens.typography.label1.regular
            )

            SpacerP2()

            // When phoneNumber is null, an empty string is passed to onCallClick. The root still
            // logs the event and starts the activity with it.
            ButtonSecondary(
                text = TranslationProvider.translateString("beyond_call")
                    .uppercase(),
                leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_phone,
                onClick = {
                    onCallClick(crew.phoneNumber ?: "")
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun CrewItemPreview() {
    CrewItem(
        crew = CrewSection.Member(
            id = "1",
            name = "John Doe",
            role = "Founder",
            image = "",
            phoneNumber = "000000000"
        ),
        onCallClick = {}
    )
}

/**
 * The default state has no content and no selected section, so this preview shows the header, an
 * empty-titled card and the label with no members.
 */
@Preview(showSystemUi = true)
@Composable
fun CrewScreenPreview() {
    CrewScreen(DynamicContentEventsState(), {}, {})
}
