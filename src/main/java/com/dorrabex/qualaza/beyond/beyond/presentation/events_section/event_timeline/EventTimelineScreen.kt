/*
 * Builds the event timeline screen in Compose, showing a hero card followed by the event's content
 * sections. The root composable collects the view model state, logs a screen view once, and
 * handles the open-URL interaction: it sets the web view toolbar title first, then forwards the
 * navigation. The stateless screen draws a header, the hero card and one list item per section,
 * delegating each section to DynamicContentEventFactory. CardFullImage stacks an image, two
 * darkening gradients and bottom-left text inside a fixed 160dp rounded box.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsState
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events.DynamicContentEventsViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.DynamicContentEventAction
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events.DynamicContentEventFactory
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun EventTimelineScreenRoot(
    dynamicEventViewModel: DynamicContentEventsViewModel,
    webViewViewModel: WebViewViewModel,
    onNavigation: (DynamicContentEventAction.OnNavigation) -> Unit
) {
    // The delegated state recomposes this screen on every new emission, so the lambdas below
    // always read the latest content.
    val state by dynamicEventViewModel.state.collectAsState()

    // The Unit key never changes, so the screen view is sent once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Events.Screen.TimelinePage)
    }

    EventTimelineScreen(
        state = state,
        onInteraction = { event ->
            when (event) {
                // 👉 URL in-app → salva titolo e poi naviga
                is DynamicContentEventAction.OnInteraction.OnOpenUrl -> {
                    // The title is taken from the state at the latest recomposition; when content
                    // or its title is null, the toolbar gets an empty string.
                    val title = state.content?.title
                    // This runs before the navigation callback, so the web view model already
                    // holds the toolbar visibility and title when the URL navigation is issued.
                    webViewViewModel.setToolbarVisibility(visibility = true, title = title ?: "")
                    onNavigation(DynamicContentEventAction.OnNavigation.OnOpenUrl(event.url))
                }
            }
        },
        onNavigation = onNavigation
    )
}

@Composable
fun EventTimelineScreen(
    state: DynamicContentEventsState,
    onInteraction: (DynamicContentEventAction.OnInteraction) -> Unit,
    onNavigation: (DynamicContentEventAction.OnNavigation) -> Unit
) {
    // True only under tooling such as the preview below; it decides whether the hero image comes
    // from a bundled drawable or is loaded asynchronously.
    val isPreview = LocalInspectionMode.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title is looked up by key on each recomposition, so it follows whatever
        // TranslationProvider returns at that moment.
        val agendaTitle = TranslationProvider.translateString("event_timeline_page_title")

        // The trailing icon is hidden and its click does nothing; only back does anything, and it
        // maps to a GoBack navigation action.
        HeaderWithIcon(
            title = agendaTitle,
            isIconVisible = false,
            onIconClick = {},
            onBack = { onNavigation.invoke(DynamicContentEventAction.OnNavigation.GoBack) }
        )

        // Vertical space is given as contentPadding, so the first and last items are inset while
        // scrolled items can still pass through that space; horizontal space is fixed padding on
        // the list itself.
        LazyColumn(
            contentPadding = PaddingValues(vertical = Tokens.paddings.p4),
            modifier = Modifier
                .padding(
                    horizontal = Tokens.paddings.p3
                )
        ) {

            // The hero card is always the first item, even with null content, in which case it
            // shows an empty title and no subtitle.
            item {
                CardFullImage(
                    painter = if (isPreview) painterResource(R.drawable.dashcam_user_guide_img) else
                        rememberAsyncImagePainter(state.content?.image),
                    title = state.content?.title ?: "",
                    subtitle = state.content?.eventLength
                )
                SpacerP4()
            }

            // orEmpty turns null content or null sections into an empty list, so only the hero
            // card remains.
            items(state.content?.eventSections.orEmpty()) {
                // render reports whether the section produced anything, and the spacer is added
                // only when it did, so skipped sections leave no gap.
                if (DynamicContentEventFactory.render(it, onInteraction, onNavigation)) {
                    SpacerP4()
                }
            }
        }


    }
}

/**
 * The card has a fixed 160dp height; the ripple click is always attached, but it only does
 * something when onCardClick is given.
 */
@Composable
fun CardFullImage(
    modifier: Modifier = Modifier,
    painter: Painter,
    title: String,
    subtitle: String?,
    textPadding: PaddingValues = PaddingValues(Tokens.paddings.p2),
    onCardClick: (() -> Unit)? = null
) {
    // The outer box clips to the rounded shape and paints a translucent surface colour, which
    // shows wherever the image does not cover the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .clip(shape = RoundedCornerShape(Tokens.borders.radius3))
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0.copy(alpha = 0.88f)
            )
            .clickableRippleEffects { onCardClick?.invoke() },
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {

            // FillWidth scales the image to the card width; any height beyond 160dp is cut off by
            // the clip.
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(Tokens.borders.radius3))
            )

            // With endX at infinity the six colours are spread evenly across the full width, at 0,
            // 0.2, 0.4, 0.6, 0.8 and 1.0, so the darkening on the left fades out completely by 60%
            // of the width.
            Box(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.37f), // 5E
                                Color.Black.copy(alpha = 0.21f), // 36
                                Color.Black.copy(alpha = 0.12f), // 1F
                                Color.Transparent,
                                Color.Transparent,
                                Color.Transparent
                            ),
                            startX = 0f,
                            endX = Float.POSITIVE_INFINITY
                        )
                    )
            )

            // The seven stops sit at sixths of the height: the top third stays clear, then the
            // overlay darkens down to 0.63 alpha at the bottom, behind the text.
            Box(
                modifier = Modifier
                    .height(160.dp)
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(Tokens.borders.radius3))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,   // 00
                                Color.Transparent,   // 00 (bande 1–2)
                                Color.Transparent,   // 00 (banda 3)
                                Color.Black.copy(alpha = 0.21f), // 36
                                Color.Black.copy(alpha = 0.41f), // 69
                                Color.Black.copy(alpha = 0.56f), // 8F
                                Color.Black.copy(alpha = 0.63f)  // A1
                            ),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        )
                    )
                    // mantiene raggio anche sull’overlay
                    .clip(shape = RoundedCornerShape(Tokens.borders.radius3))
            )
        }

        // TEXTS (in basso a sinistra)
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(textPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The subtitle and its spacer are drawn only when a subtitle is given, placing it
            // above the title.
            subtitle?.let {
                Text(
                    text = subtitle,
                    style = Tokens.typography.label3.bold,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1
                )
                SpacerP2()
            }
            // The title is always drawn and stays at the bottom because the column is aligned
            // BottomStart.
            Text(
                text = title,
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1
            )

        }

    }
}


/**
 * Inspection mode is on here, so the hero card shows the bundled drawable instead of starting a
 * network load.
 */
@Preview
@Composable
fun EventTimelineScreenPreview() {
    // Uses the state's default values, so the preview shows whatever an empty, not-yet-loaded
    // screen would render.
    val state = DynamicContentEventsState()

    EventTimelineScreen(
        state = state,
        onInteraction = {},
        onNavigation = {}
    )
}
