/*
 * Builds a bottom sheet where the user can grant the data and privacy consents they have not yet
 * given, then sends all four consent flags back to the caller. The CoroutineScope entry point
 * opens the sheet and turns close and update into dismiss calls. The composable keeps a local copy
 * of each flag and shows a checkbox only for consents that are still false. Unchecking a box takes
 * effect at once, while checking one first opens a confirmation sheet on a remembered coroutine
 * scope. The update button reports the local flags, and the caller's onUpdate runs as the action
 * handed to the dismiss call.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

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
 * The receiver scope is used only to call bottomSheetDismissWithAction. The four Booleans are the
 * current consents and only seed the sheet. onUpdate receives the edited values in the same order
 * as the parameters.
 */
fun CoroutineScope.updateDataAndPrivacyBottomSheet(
    marketingConsent: Boolean,
    eventInvitationConsent: Boolean,
    profilingConsent: Boolean,
    newsAndEventsConsent: Boolean,
    onUpdate: (
        marketingConsent: Boolean,
        eventInvitationConsent: Boolean,
        profilingConsent: Boolean,
        newsAndEventsConsent: Boolean
    ) -> Unit
) {


    bottomSheetDismissWithAction { dismissBottomSheet ->
        val onCloseButtonClick = remember(dismissBottomSheet) {
            {
                // Closing passes false and no action, so onUpdate is never called and any checkbox
                // changes made in the sheet are discarded.
                dismissBottomSheet(false, null)
            }
        }

        // This is keyed on onUpdate and dismissBottomSheet so the cached lambda never calls a
        // stale callback. The user's choices are not reported directly: onUpdate is wrapped in the
        // action given to dismissBottomSheet(true), so it runs through the dismiss path.
        val onUpdateButtonClick = remember(onUpdate, dismissBottomSheet) {
            { marketingChecked: Boolean,
              eventInvitationChecked: Boolean,
              profilingChecked: Boolean,
              newsAndEventsChecked: Boolean,
              ->
                dismissBottomSheet(true) {
                    onUpdate(
                        marketingChecked,
                        eventInvitationChecked,
                        profilingChecked,
                        newsAndEventsChecked
                    )
                }
            }
        }
        // Only the initial consents and the two prepared callbacks cross into composition. The
        // checkbox state itself lives inside the sheet composable.
        UpdateDataAndPrivacyBottomSheetRoot(
            marketingConsent = marketingConsent,
            eventInvitationConsent = eventInvitationConsent,
            profilingConsent = profilingConsent,
            newsAndEventsConsent = newsAndEventsConsent,
            onCloseButtonClick = onCloseButtonClick,
            onUpdateButtonClick = onUpdateButtonClick
        )
    }
}


/**
 * This is a thin pass-through to UpdateDataAndPrivacyBottomSheet. Arguments are named, so their
 * order here does not matter.
 */
@Composable
fun UpdateDataAndPrivacyBottomSheetRoot(
    marketingConsent: Boolean,
    eventInvitationConsent: Boolean,
    profilingConsent: Boolean,
    newsAndEventsConsent: Boolean,
    onCloseButtonClick: () -> Unit,
    onUpdateButtonClick: (marketingConsent: Boolean, eventInvitationConsent: Boolean, profilingConsent: Boolean, newsAndEventsConsent: Boolean) -> Unit
) {
    UpdateDataAndPrivacyBottomSheet(
        marketingConsent = marketingConsent,
        eventInvitationConsent = eventInvitationConsent,
        profilingConsent = profilingConsent,
        newsAndEventsConsent = newsAndEventsConsent,
        onUpdateButtonClick = onUpdateButtonClick,
        onCloseButtonClick = onCloseButtonClick
    )
}


/**
 * onCloseButtonClick defaults to a no-op, so callers such as the preview can leave it out.
 * onUpdateButtonClick has no default and must be supplied.
 */
@Composable
fun UpdateDataAndPrivacyBottomSheet(
    marketingConsent: Boolean,
    eventInvitationConsent: Boolean,
    profilingConsent: Boolean,
    newsAndEventsConsent: Boolean,
    onCloseButtonClick: () -> Unit = {},
    onUpdateButtonClick: (marketingConsent: Boolean, eventInvitationConsent: Boolean, profilingConsent: Boolean, newsAndEventsConsent: Boolean) -> Unit
) {
    // This scope is handed to handleConsentToggleWithConfirmation, which launches the confirmation
    // sheet from a click handler outside composition.
    val coroutineScope = rememberCoroutineScope()
    // Each flag is remembered with its incoming consent as the key. Toggles survive recomposition,
    // but if the caller passes a different value the local state resets to that value.
    var marketingCheckboxSelected by remember(marketingConsent) { mutableStateOf(marketingConsent) }
    var eventInvitationCheckboxSelected by remember(eventInvitationConsent) { mutableStateOf(eventInvitationConsent) }
    var profilingCheckboxSelected by remember(profilingConsent) { mutableStateOf(profilingConsent) }
    var newsAndEventsCheckboxSelected by remember(newsAndEventsConsent) {
        mutableStateOf(
            newsAndEventsConsent
        )
    }


    Column {
        // The panel is fixed to the LIGHT component theme. It uses p3 padding on the start, top
        // and end and p4 at the bottom.
        Column(
            modifier = Modifier
                .background(
                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0
                )
                .padding(
                    start = Tokens.paddings.p3,
                    top = Tokens.paddings.p3,
                    end = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p4
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The translated title is uppercased in code, so the translation itself can stay
                // in normal case.
                Text(
                    text = TranslationProvider.translateString("update_data_and_privacy_modal_title").uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )
                IconButton(
                    onClick = onCloseButtonClick
                ) {
                    // contentDescription is null, so screen readers get no label for this close
                    // icon.
                    Icon(
                        modifier = Modifier.size(size = Tokens.iconSizes.iconSizeMDp),
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close_colored),
                        contentDescription = null,
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
                    )
                }
            }
            SpacerP4()
            // Rows are spaced by p4. Because of the conditions below, between zero and four rows
            // appear.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4)
            ) {
                // The row appears only while marketing consent is false, so a consent that is
                // already granted cannot be revoked here. For a hidden row, the update button
                // sends back the original true, because its local state is never changed.
                if (marketingConsent.not()) {
                    UpdateDataAndPrivacyCheckboxWithClickableText(
                        text = TranslationProvider.translateString("update_data_and_privacy_modal_marketing"),
                        spanText = TranslationProvider.translateString("marketing_purposes"),
                        checked = marketingCheckboxSelected,
                        onClick = remember(marketingCheckboxSelected, coroutineScope) {
                            {
                                // Unchecking clears the flag at once. Checking leaves the box
                                // unchecked until the user accepts the confirmation sheet, whose
                                // button sets the flag to true.
                                handleConsentToggleWithConfirmation(
                                    isSelected = marketingCheckboxSelected,
                                    onDeselect = { marketingCheckboxSelected = false },
                                    onConfirmSelection = { marketingCheckboxSelected = true },
                                    title = TranslationProvider.translateString("marketing_purposes_consent"),
                                    description = TranslationProvider.translateString("consent_desc"),
                                    coroutineScope = coroutineScope
                                )
                            }
                        })
                }
                // The event invitation row follows the same pattern as marketing, but with its own
                // confirmation title and description keys.
                if (eventInvitationConsent.not()) {
                    UpdateDataAndPrivacyCheckboxWithClickableText(
                        text = TranslationProvider.translateString("event_invitation_descr_optional"),
                        spanText = TranslationProvider.translateString("event_invitation"),
                        checked = eventInvitationCheckboxSelected,
                        onClick = remember(eventInvitationCheckboxSelected, coroutineScope) {
                            {
                                handleConsentToggleWithConfirmation(
                                    isSelected = eventInvitationCheckboxSelected,
                                    onDeselect = { eventInvitationCheckboxSelected = false },
                                    onConfirmSelection = { eventInvitationCheckboxSelected = true },
                                    title = TranslationProvider.translateString("event_invitation_title"),
                                    description = TranslationProvider.translateString("event_invitation_descr"),
                                    coroutineScope = coroutineScope
                                )
                            }

                        })
                }
                // The profiling row shares the consent_desc description with the marketing row.
                // Only the title and the highlighted span differ.
                if (profilingConsent.not()) {
                    UpdateDataAndPrivacyCheckboxWithClickableText(
                        text = TranslationProvider.translateString("update_data_and_privacy_modal_profiling"),
                        spanText = TranslationProvider.translateString("my_experience"),
                        checked = profilingCheckboxSelected,
                        onClick = remember(profilingCheckboxSelected, coroutineScope) {
                            {
                                handleConsentToggleWithConfirmation(
                                    isSelected = profilingCheckboxSelected,
                                    onDeselect = { profilingCheckboxSelected = false },
                                    onConfirmSelection = { profilingCheckboxSelected = true },
                                    title = TranslationProvider.translateString("my_experience_consent"),
                                    description = TranslationProvider.translateString("consent_desc"),
                                    coroutineScope = coroutineScope
                                )
                            }
                        })
                }
                // No spanText is passed here, so this row's label is shown without any highlighted
                // part.
                if (newsAndEventsConsent.not()) {
                    UpdateDataAndPrivacyCheckboxWithClickableText(
                        text = TranslationProvider.translateString("news_and_event_notifications_consent"),
                        checked = newsAndEventsCheckboxSelected,
                        onClick = remember(newsAndEventsCheckboxSelected, coroutineScope) {
                            {
                                handleConsentToggleWithConfirmation(
                                    isSelected = newsAndEventsCheckboxSelected,
                                    onDeselect = { newsAndEventsCheckboxSelected = false },
                                    onConfirmSelection = { newsAndEventsCheckboxSelected = true },
                                    title = TranslationProvider.translateString("experiences_news_events_title"),
                                    description = TranslationProvider.translateString("consent_desc"),
                                    coroutineScope = coroutineScope
                                )
                            }
                        })
                }

            }
            SpacerP4()
            // The button sends the current four local flags, including those of hidden rows. Every
            // flag is a remember key, so the click lambda is rebuilt after each toggle and never
            // sends stale values.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("update_data_and_privacy_modal_btn"),
                theme = ComponentTheme.LIGHT,
                onClick = remember(
                    marketingCheckboxSelected,
                    onUpdateButtonClick,
                    eventInvitationCheckboxSelected,
                    profilingCheckboxSelected,
                    newsAndEventsCheckboxSelected
                ) {
                    {
                        onUpdateButtonClick(
                            marketingCheckboxSelected,
                            eventInvitationCheckboxSelected,
                            profilingCheckboxSelected,
                            newsAndEventsCheckboxSelected
                        )
                    }
                })
        }
    }
}


@Composable
private fun UpdateDataAndPrivacyCheckboxWithClickableText(
    text: String,
    spanText: String? = null,
    checked: Boolean,
    onClick: () -> Unit
) {
    // This interaction source goes with indication = null, so tapping the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole row, label included, calls the same onClick as the checkbox, so tapping the text
    // also toggles the consent through the confirmation flow.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        ), horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1), verticalAlignment = Alignment.CenterVertically
    ) {
        LamboCheckbox(
            checked = checked, enabled = true, theme = ComponentTheme.LIGHT, onClick = onClick
        )
        // The label is an AnnotatedString, so any span found in it is drawn in its own style while
        // the rest uses body3.regular.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = buildStyledTextForUpdate(text = text, spanText = spanText),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
        )
    }
}


@Composable
private fun buildStyledTextForUpdate(text: String, spanText: String?): AnnotatedString {
    // Despite its name, linkColor is the link1 text style. Only its font metrics are used below,
    // while the colour comes from the accent token on the next line.
    val linkColor = Tokens.typography.link1
    val primaryColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active

    // The span keeps link1's size, weight, style, family and letter spacing. It uses the active
    // accent colour and explicitly sets no decoration, so the highlight is not underlined.
    val spanStyle = SpanStyle(
        color = primaryColor,
        fontSize = linkColor.fontSize,
        fontWeight = linkColor.fontWeight,
        fontStyle = linkColor.fontStyle,
        fontFamily = linkColor.fontFamily,
        letterSpacing = linkColor.letterSpacing,
        textDecoration = TextDecoration.None
    )

    return buildAnnotatedString {
        if (spanText != null) {
            // indexOf finds the first, case-sensitive match of spanText. For example, with text
            // "Consent to marketing purposes now" and spanText "marketing purposes", startIndex is
            // 11. The result is then "Consent to ", the styled "marketing purposes", and " now".
            val startIndex = text.indexOf(spanText)
            if (startIndex >= 0) {
                append(text.substring(0, startIndex))
                pushStyle(spanStyle)
                append(spanText)
                pop()
                // This skips past the span so its characters are not repeated. It appends whatever
                // follows the first match, which may be nothing.
                append(text.substring(startIndex + spanText.length))
            } else {
                // When the translated span does not appear in the translated text, for instance
                // because of wording that differs between languages, the label is shown plain and
                // nothing is lost.
                append(text)
            }
        } else {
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
        // The confirmation sheet runs in a coroutine launched on the composable's scope, because
        // this function is called from a click lambda and not from composition. Only
        // onFirstButtonClick is wired to onConfirmSelection. In this code, no other way of leaving
        // that sheet changes the checkbox.
        coroutineScope.launch {
            customOutcomeBottomSheet(title = title, subtitleContent = {
                LamboRichText(
                    text = description, align = TextAlign.Center, color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography
                        .text1
                ) { }
            }, firstButtonText = TranslationProvider.translateString("agree_and_continue"), badgeIcon = R.drawable.ic_legal_term, onFirstButtonClick = onConfirmSelection)
        }
    }
}


/**
 * With marketingConsent set to true, the marketing row is hidden, so the preview shows only the
 * event invitation, profiling and news rows.
 */
@Preview(showBackground = true)
@Composable
private fun UpdateDataAndPrivacyBottomSheetPreview() {
    UpdateDataAndPrivacyBottomSheet(
        marketingConsent = true,
        eventInvitationConsent = false,
        profilingConsent = false,
        newsAndEventsConsent = false,
        onCloseButtonClick = {},
        onUpdateButtonClick = { marketingConsent, eventInvitationConsent, profilingConsent, newsAndEventsConsent ->
        }
    )
}
