/*
 * Shows the confirmation screen after an event booking request. The root composable collects
 * BookEventViewModel state, logs a screen view once when the flow is "events", and passes the
 * state to a stateless screen. That screen draws a light-themed layout: a close icon in the nav
 * bar, a translated title, and a ticket-shaped card with the event image, title, description and
 * position. Below the card it draws a dealer note and a bottom button. The close icon and the
 * bottom button both end in onClose, but only the button also sends the booking-request-sent
 * analytics event.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.successful_book_event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventState
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event.BookEventViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.CardFullImage
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.GenericTicketShape
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP8
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.LamboNavBarScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun SuccessfulBookEventScreenRoot(
    bookEventViewModel: BookEventViewModel,
    onClose: () -> Unit
) {
    // collectAsState recomposes the screen on each new value emitted by the view model's state
    // flow.
    val state by bookEventViewModel.state.collectAsState()
    // Keyed on Unit, the effect runs once each time this composable enters composition, not on
    // recompositions. It reads state.flow when the coroutine starts, so a flow value that arrives
    // later does not log the screen view.
    LaunchedEffect(Unit) {
        // Only the exact string "events" logs the screen view; any other flow value, including the
        // default, logs nothing here.
        if (state.flow == "events"){
            AnalyticsHelper.sendScreenView(AnalyticsValues.Events.Screen.SendToDealerGotIt)
        }
    }
    SuccessfulBookEventScreen(
        state = state,
        onClose = onClose
    )

}

/**
 * Takes plain state and a callback instead of the view model, so the preview can render it with a
 * default BookEventState.
 */
@Composable
fun SuccessfulBookEventScreen(
    state: BookEventState,
    onClose: () -> Unit
) {
    // True when rendered by preview tooling; it picks the image source for the card below.
    val inspector = LocalInspectionMode.current
    // One fixed LIGHT theme is passed to the background, nav bar, icons, texts and button, so they
    // all draw with the same color scheme.
    val theme = ComponentTheme.LIGHT


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeThemed(theme).onSurface.base11)
    ) {
        // The nav bar content lambda is remembered with onClose as its key. It is rebuilt only
        // when the callback changes, not on every recomposition.
        LamboNavBar(
            theme = theme,
            content = remember<LamboNavBarScope.() -> Unit>(onClose) {
                {
                    endItems {
                        closeIcon(
                            theme = theme,
                            onClick = { onClose() }
                        )
                    }
                }
            }
        )
        SpacerMax()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = TranslationProvider.translateString("booking_success_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(theme).typography.text1,
            )
            SpacerP3()
            GenericTicketShape(
                modifier = Modifier.padding(horizontal = 16.dp),
                topContent = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.padding(Tokens.paddings.p2)
                    ) {
                        // With a null title the card shows an empty string, while the description
                        // is passed through unchanged.
                        CardFullImage(
                            // Previews can't load remote images, so a bundled drawable is shown instead
                            painter = if (inspector) {
                                painterResource(R.drawable.demo_background)
                            } else {
                                rememberAsyncImagePainter(state.imageUrl)
                            },
                            title = state.title ?: "",
                            subtitle = state.description,
                        )
                    }
                },
                bottomContent = {
                    Row(
                        modifier = Modifier.padding(Tokens.paddings.p2),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // contentDescription is null, so accessibility services treat the icon as
                        // decorative; the text beside it carries the meaning.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_position),
                            tint = Tokens.colorSchemeThemed(theme).typography.label2,
                            contentDescription = null,
                        )
                        SpacerP1()
                        // A null position shows an empty text, but the position icon is still
                        // drawn.
                        Text(
                            text = state.position ?: "",
                            style = Tokens.typography.body3.regular,
                            color = Tokens.colorSchemeThemed(theme).typography.text1
                        )
                    }
                }
            )
            SpacerP8()
            // The heading is uppercased after translation, so the result follows the current
            // locale's casing of the translated text.
            Text(
                text = TranslationProvider.translateString("booking_success_description_title").uppercase(),
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(theme).typography.text5,
            )
            SpacerP2()
            Row(
                modifier = Modifier.padding(Tokens.paddings.p3),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_dealer),
                    tint = Tokens.colorSchemeThemed(theme).typography.label2,
                    contentDescription = null,
                )
                SpacerP1()
                Text(
                    text = TranslationProvider.translateString("booking_success_desc"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(theme).typography.text1
                )

            }
        }
        SpacerMax()
        // The button label comes from a translation key used elsewhere for a removal modal,
        // uppercased like the title.
        ButtonPrimary(
            text = TranslationProvider.translateString("remote_alert_successfully_removed_modal_top_button").uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Tokens.paddings.p3),
            theme = theme,
            onClick = remember(onClose) {{
                // The analytics event is sent before onClose, so it goes out before the close
                // callback runs and can take the screen away.
                AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.BookingRequestSent)
                onClose()
            }}
        )
    }

}

/**
 * The preview uses a default BookEventState, so the texts are empty apart from the translated
 * strings. Inspection mode is on in the preview, so the card shows the bundled drawable instead of
 * loading state.imageUrl.
 */
@Composable
fun SuccessfulBookEventScreenPreview() {
    SuccessfulBookEventScreen(
        state = BookEventState(),
        onClose = remember { {} },
    )
}
