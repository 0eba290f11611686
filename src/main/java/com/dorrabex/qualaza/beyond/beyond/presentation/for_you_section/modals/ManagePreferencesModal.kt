/*
 * Shows a bottom sheet where the user can grant the consents they have not yet given: marketing,
 * event invitations, profiling and news-and-events notifications. managePreferenceBottomSheet
 * opens the sheet and wires up its dismiss callback. ManagePreferencesBottomSheetRoot owns the
 * loading flag and saves the chosen values through ForYouViewModel. ManagePreferencesBottomSheet
 * keeps a local copy of each consent and draws one checkbox row for each consent that is still
 * false. Ticking a box first opens a confirmation sheet, while unticking applies at once. The
 * update path calls onUpdate only after the view model's completion callback has run.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.modals

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckbox
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns whatever bottomSheetDismissWithAction returns for this scope. The close button dismisses
 * with false and no action. The update path dismisses with true and an action that calls onUpdate,
 * so onUpdate is reached only after the root has finished its save callback.
 */
fun CoroutineScope.managePreferenceBottomSheet(
    viewModel: ForYouViewModel,
    marketingConsent: Boolean,
    profilingConsent: Boolean,
    eventInvitationConsent: Boolean,
    newsAndEventsConsent: Boolean,
    onUpdate: (marketing: Boolean, eventInvitation: Boolean, profiling: Boolean, newsAndEvents: Boolean) -> Unit,
) = bottomSheetDismissWithAction { dismiss ->
    ManagePreferencesBottomSheetRoot(
        viewModel,
        marketingConsent = marketingConsent,
        profilingConsent = profilingConsent,
        eventInvitationConsent = eventInvitationConsent,
        newsAndEventsConsent = newsAndEventsConsent,
        onCloseButtonClick = {
            dismiss(false, null)
        },
        onUpdateButtonClick = { marketing, eventInvitation, profiling, newsAndEvents ->
            dismiss(true) {
                // Forwards the values in the order this sheet received them. The fourth is the
                // news-and-events checkbox state, where true means checked.
                onUpdate(marketing, eventInvitation, profiling, newsAndEvents)
            }
        },
    )
}


/**
 * Sits between the sheet launcher and the inner sheet, adding the loading flag and the view model
 * save. It forwards the update click outward only from inside the save's completion callback.
 */
@Composable
fun ManagePreferencesBottomSheetRoot(
    viewModel: ForYouViewModel,
    marketingConsent: Boolean,
    profilingConsent: Boolean,
    eventInvitationConsent: Boolean,
    newsAndEventsConsent: Boolean,
    onCloseButtonClick: () -> Unit,
    onUpdateButtonClick: (marketing: Boolean, eventInvitation: Boolean, profiling: Boolean, newsAndEvents: Boolean) -> Unit,
) {
    // Kept for as long as this composable stays in the composition and passed down to drive the
    // update button's loading state.
    val isLoading = remember { mutableStateOf(false) }
    ManagePreferencesBottomSheet(
        isLoading = isLoading.value,
        marketingConsent = marketingConsent,
        profilingConsent = profilingConsent,
        eventInvitationConsent = eventInvitationConsent,
        newsAndEventsConsent = newsAndEventsConsent,
        onCloseButtonClick = onCloseButtonClick,
        onUpdateButtonClick = { marketing, eventInvitation, profiling, newsAndEvents ->
            isLoading.value = true
            viewModel.setUserPrivacyPreferences(marketing, profiling, eventInvitation, newsAndEvents) {
                // Cleared before forwarding, so the button leaves its loading state before the
                // outer dismiss is requested.
                isLoading.value = false
                onUpdateButtonClick(
                    marketing, eventInvitation, profiling, newsAndEvents
                )
            }
        })
}


/**
 * Draws the sheet from plain inputs; it has no view model, so it can be previewed. Edits stay
 * local until the update button hands all four values to onUpdateButtonClick.
 */
@Composable
fun ManagePreferencesBottomSheet(
    isLoading: Boolean,
    marketingConsent: Boolean,
    profilingConsent: Boolean,
    eventInvitationConsent: Boolean,
    newsAndEventsConsent: Boolean,
    onCloseButtonClick: () -> Unit = { },
    onUpdateButtonClick: (marketing: Boolean, eventInvitation: Boolean, profiling: Boolean, newsAndEvents: Boolean) -> Unit,
) {
    // Scope tied to this composable, used to launch the confirmation sheets from the click
    // handlers below.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the incoming value, so the local edit survives recomposition but is reset whenever
    // the caller passes a different consent value. The same holds for the three states below.
    val updatedMarketingConsent = remember(marketingConsent) {
        mutableStateOf(marketingConsent)
    }
    val updatedProfilingConsent = remember(profilingConsent) {
        mutableStateOf(profilingConsent)
    }
    val updatedEventInvitationConsent = remember(eventInvitationConsent) {
        mutableStateOf(eventInvitationConsent)
    }
    val updatedNewsAndEventsConsent = remember(newsAndEventsConsent) {
        mutableStateOf(newsAndEventsConsent)
    }

    Column {
        Column(
            modifier = Modifier
                .background(
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
                        .surface0
                )
                .padding(
                    start = Tokens.paddings.p3,
                    top = Tokens.paddings.p3,
                    end = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p4
                )
        ) {
            // Header row: the title sits on the left and the close button is pushed to the right
            // by SpaceBetween.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    TranslationProvider.translateString("for_you_no_profiling_consent_sheet_title")
                        .uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )
                // Calls onCloseButtonClick directly, which in the launcher dismisses with false,
                // so no values are saved.
                IconButton(
                    onClick = onCloseButtonClick
                ) {
                    // A null contentDescription gives accessibility services no label for this
                    // button.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }
            SpacerP4()
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4)
            ) {
                // A consent that is already true gets no row, and its local copy stays true and is
                // still sent on update. For example, with marketingConsent true and the others
                // false, three rows show and the update sends marketing as true.
                if (!marketingConsent) {
                    LamboCheckboxWithClickableText(
                        text = TranslationProvider.translateString("update_data_and_privacy_modal_marketing"),
                        spanText = TranslationProvider.translateString("marketing_purposes"),
                        checked = updatedMarketingConsent.value,
                        onClick = {
                            handleConsentToggleWithConfirmation(
                                isSelected = updatedMarketingConsent.value,
                                onDeselect = { updatedMarketingConsent.value = false },
                                onConfirmSelection = {
                                    updatedMarketingConsent.value = true
                                },
                                title = TranslationProvider.translateString("marketing_purposes_consent"),
                                description = TranslationProvider.translateString("consent_desc"),
                                coroutineScope = coroutineScope
                            )

                        })
                }
                // Same pattern as the marketing row, but with its own title and description in the
                // confirmation sheet.
                if (!eventInvitationConsent) {
                    LamboCheckboxWithClickableText(
                        text = TranslationProvider.translateString("event_invitation_descr_optional"),
                        spanText = TranslationProvider.translateString("event_invitation"),
                        checked = updatedEventInvitationConsent.value,
                        onClick = {
                            handleConsentToggleWithConfirmation(
                                isSelected = updatedEventInvitationConsent.value,
                                onDeselect = { updatedEventInvitationConsent.value = false },
                                onConfirmSelection = {
                                    updatedEventInvitationConsent.value = true
                                },
                                title = TranslationProvider.translateString("event_invitation_title"),
                                description = TranslationProvider.translateString("event_invitation_descr"),
                                coroutineScope = coroutineScope
                            )
                        })
                }
                if (!profilingConsent) {
                    LamboCheckboxWithClickableText(
                        text = TranslationProvider.translateString("update_data_and_privacy_modal_profiling"),
                        spanText = TranslationProvider.translateString("my_experience"),
                        checked = updatedProfilingConsent.value,
                        onClick = {
                            handleConsentToggleWithConfirmation(
                                isSelected = updatedProfilingConsent.value,
                                onDeselect = { updatedProfilingConsent.value = false },
                                onConfirmSelection = {
                                    updatedProfilingConsent.value = true

                                },
                                title = TranslationProvider.translateString("my_experience_consent"),
                                description = TranslationProvider.translateString("consent_desc"),
                                coroutineScope = coroutineScope
                            )
                        })
                }
                // This row passes no spanText, so its whole label is drawn in the normal text
                // style with no highlighted part.
                if (!newsAndEventsConsent) {
                    LamboCheckboxWithClickableText(
                        text = TranslationProvider.translateString("news_and_event_notifications_consent"),
                        checked = updatedNewsAndEventsConsent.value,
                        onClick = {
                            handleConsentToggleWithConfirmation(
                                isSelected = updatedNewsAndEventsConsent.value,
                                onDeselect = { updatedNewsAndEventsConsent.value = false },
                                onConfirmSelection = {
                                    updatedNewsAndEventsConsent.value = true

                                },
                                title = TranslationProvider.translateString("experiences_news_events_title"),
                                description = TranslationProvider.translateString("consent_desc"),
                                coroutineScope = coroutineScope
                            )
                        })
                }
            }
            SpacerP4()

            // Sends the local values in the order marketing, event invitation, profiling, news and
            // events, matching the parameter order of onUpdateButtonClick. The button shows its
            // loading state while isLoading is true.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("update_preferences_for_you")
                    .uppercase(),
                theme = ComponentTheme.LIGHT,
                loading = isLoading,
                onClick = {
                    onUpdateButtonClick(
                        updatedMarketingConsent.value,
                        updatedEventInvitationConsent.value,
                        updatedProfilingConsent.value,
                        updatedNewsAndEventsConsent.value
                    )
                })


        }


    }

}

/**
 * Tapping the checkbox or anywhere on the row calls the same onClick. The checkbox only shows the
 * checked value it is given, and the caller decides the new state.
 */
@Composable
fun LamboCheckboxWithClickableText(
    text: String,
    spanText: String? = null,
    checked: Boolean,
    onClick: () -> Unit,
) {


    // Passing this source with a null indication removes the ripple from clicks on the row.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource, indication = null,
            ) {
                onClick()
            },
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Given the same onClick as the row, so both tap targets lead to one confirmation flow.
        LamboCheckbox(
            checked = checked,
            theme = ComponentTheme.LIGHT,
            onClick = onClick)

        // Builds the label, with spanText drawn in the link style when it is found inside text.
        val annotatedText = buildStyledText(
            text = text,
            spanText = spanText,
        )
        Text(
            text = annotatedText,
            modifier = Modifier.fillMaxWidth(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            style = Tokens.typography.body3.regular
        )
    }
}

@Composable
private fun buildStyledText(
    text: String,
    spanText: String?
): AnnotatedString {
    val link1Style = Tokens.typography.link1

    val styledSpan = SpanStyle(
        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active,
        fontSize = link1Style.fontSize,
        fontWeight = link1Style.fontWeight,
        fontStyle = link1Style.fontStyle,
        fontFamily = link1Style.fontFamily,
        letterSpacing = link1Style.letterSpacing,
        textDecoration = TextDecoration.None
    )

    return buildAnnotatedString {
        // With no span, the text is appended unstyled and the builder lambda returns early.
        if (spanText == null) {
            append(text)
            return@buildAnnotatedString
        }

        // The match is case-sensitive and only the first hit is used, so a translation that words
        // the span differently leaves the whole label plain.
        val startIndex = text.indexOf(spanText)
        if (startIndex >= 0) {
            // Append the part before the spanText
            append(text.substring(0, startIndex))
            // Append the spanText with the styled SpanStyle
            pushStyle(styledSpan)
            append(spanText)
            // pop closes the pushed style so the rest of the text is appended plain.
            pop()
            // Append the remaining part of the text
            append(text.substring(startIndex + spanText.length))
        } else {
            // The span was not found, so the label falls back to plain text instead of failing.
            append(text)
        }
    }
}

// Deselecting applies at once; selecting first asks for confirmation in a bottom sheet.
private fun handleConsentToggleWithConfirmation(
    isSelected: Boolean,
    onDeselect: () -> Unit,
    onConfirmSelection: () -> Unit,
    title: String,
    description: String,
    coroutineScope: CoroutineScope
) {
    if (isSelected) {
        onDeselect()
    } else {
        // The confirmation sheet is started in a new coroutine, so the click handler returns at
        // once and the consent stays false while the sheet is open.
        coroutineScope.launch {
            // onConfirmSelection is wired only to the first button, so it is the only way this
            // flow sets the consent to true. Leaving the sheet any other way keeps the box
            // unticked.
            customOutcomeBottomSheet(
                title = title,
                subtitleContent = {
                    LamboRichText(
                        text = description,
                        align = TextAlign.Center,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                        spans = {}
                    )
                },
                firstButtonText = TranslationProvider.translateString("agree_and_continue"),
                badgeIcon = R.drawable.ic_legal_term,
                onFirstButtonClick = onConfirmSelection)
        }
    }
}


/**
 * With every consent false, all four checkbox rows are drawn, and the stateless sheet needs no
 * view model.
 */
@Composable
@Preview
private fun ManagePreferencesBottomSheetPreview() {
    ManagePreferencesBottomSheet(
        isLoading = false,
        marketingConsent = false,
        profilingConsent = false,
        eventInvitationConsent = false,
        newsAndEventsConsent = false,
        onCloseButtonClick = {},
        onUpdateButtonClick = { _, _, _, _ ->
            
        },
    )

}
