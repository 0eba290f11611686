/*
 * Builds a full-screen, light-themed confirmation screen for a track event from plain strings
 * passed in by the caller. It shows a translated title, a ticket with the circuit image, name,
 * date, location and driver, two translated notice rows, and a primary button at the bottom. It
 * sends a screen-view analytics call once when the screen appears. A tap on the button logs a
 * confirmation event and then hands control back through the optional onClose callback. The only
 * state it keeps is the remembered click handler and image painter.
 */
package com.dorrabex.qualaza.get_on_track.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.CardFullImage
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Every text parameter is shown exactly as passed, with no formatting or validation. The date is
 * shown as the image subtitle, and imageUrl is loaded asynchronously. When onClose is null, the
 * button still logs its analytics event but does nothing else.
 */
@Composable
fun FeedbackView(
    date: String,
    circuitName: String,
    locationName: String,
    driver: String,
    imageUrl: String,
    onClose: (() -> Unit)? = null
) {
    // Analytics
    LaunchedEffect(key1 = Unit) {
        // The effect is keyed on Unit, so it runs once each time this composable enters
        // composition and not on recompositions. If the screen leaves composition and comes back,
        // a second screen view is sent.
        AnalyticsHelper.sendScreenView(AnalyticsValues.GetOnTrack.Screen.PopupConfirm)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same spacer type comes again just before the button, so the title, ticket and
        // description sit between two of these spacers.
        SpacerMax()

        // Unlike the outer column, which aligns to Start, this column centers its children
        // horizontally. The title text here is made uppercase with Kotlin's uppercase(), which
        // ignores the device locale.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // header
            Text(
                text = TranslationProvider.translateString("track_event_confirmation_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
            )

            SpacerP3()

            // ticket
            GenericTicketShape(
                modifier = Modifier.padding(horizontal = 16.dp),
                topContent = {
                    Column(
                        modifier = Modifier
                            .padding(Tokens.paddings.p2),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The painter is remembered per imageUrl value, so a new URL starts a new
                        // load, while a recomposition with the same URL reuses the existing
                        // painter. The circuit name becomes the title and the date the subtitle.
                        CardFullImage(
                            painter =  rememberAsyncImagePainter(imageUrl),
                            title = circuitName,
                            subtitle = date
                        )
                    }
                },
                bottomContent = {
                    Column(
                        modifier = Modifier.padding(Tokens.paddings.p2),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The location row puts a decorative icon (contentDescription is null, so
                        // accessibility services read only the text) before the location name.
                        // Both are centered vertically on one line.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            // There is no size modifier here, unlike the description icons, so
                            // this icon's size comes from the drawable and the Icon defaults
                            // rather than a fixed 24.dp.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_position),
                                contentDescription = null,
                                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                            )
                            SpacerP1()
                            Text(
                                text = locationName,
                                style = Tokens.typography.body3.regular,
                                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                            )
                        }

                        SpacerP2()

                        // The driver row uses the same icon, spacer and text layout as the
                        // location row above it.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(
                            painter = painterResource(id = R.drawable.ic_steering_wheel),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                        )
                            SpacerP1()
                            Text(
                            text = driver,
                            style = Tokens.typography.body3.regular,
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                        )
                        }
                    }
                }
            )

            // This larger spacer separates the ticket from the description block below it.
            SpacerP8()

            // description
            Text(
                text = TranslationProvider.translateString("track_event_confirmation_desc_title").uppercase(),
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text5
            )

            SpacerP2()

            // The p3 padding insets the two notice rows from the screen edges. Inside this column,
            // the rows align to Start.
            Column(
                modifier = Modifier.padding(Tokens.paddings.p3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The rows use Alignment.Top, so the 24.dp icon stays level with the first line
                // when the translated text wraps onto several lines.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment =  Alignment.Top
                ) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_valet),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                    )
                    SpacerP1()
                    Text(
                        text = TranslationProvider.translateString("track_event_confirmation_desc_reminder"),
                        style = Tokens.typography.body3.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
                    )
                }

                SpacerP2()

                // The notice row has the same layout as the reminder row, with an alert icon and a
                // different translation key.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.ic_alert),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                    )
                    SpacerP1()
                    Text(
                        text = TranslationProvider.translateString("track_event_confirmation_desc_notice"),
                        style = Tokens.typography.body3.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
                    )
                }
            }


        }

        SpacerMax()

        // The button sits outside the centered inner column and fills the full width minus the p3
        // padding.
        ButtonPrimary(
            theme = ComponentTheme.LIGHT,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Tokens.paddings.p3),
            onClick = remember(onClose) {
                {
                    // The event is logged before onClose runs. That way it is recorded even if
                    // onClose is null or removes this screen right away.
                    AnalyticsHelper.sendEvent(AnalyticsValues.GetOnTrack.Event.ConfirmationOk)

                    // With a null callback, this safe call skips the invocation and the tap only
                    // records the analytics event.
                    onClose?.invoke()
                }
            },
            text = TranslationProvider.translateString("track_event_confirmation_button_title").uppercase()
        )
    }
}

/**
 * This preview renders the screen in the IDE with fixed sample values and a no-op close callback.
 */
@Composable
@Preview
fun FeedbackViewPreview(){
    // The sample strings only fill the layout for the preview. No date parsing or location lookup
    // happens, because the parameters are shown as plain text.
    FeedbackView(date = "01/01/2026", circuitName = "SPA DE FRANCORSHAMPS", locationName = "Belgium, Belgium", driver = "Max", imageUrl = "", onClose = {})
}
