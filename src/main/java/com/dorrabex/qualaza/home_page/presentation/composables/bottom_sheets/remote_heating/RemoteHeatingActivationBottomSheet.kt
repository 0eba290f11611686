/*
 * Builds a bottom sheet where the user picks one of the remote heating service's departure options
 * and confirms it. The chosen option lives in a remembered state that starts as null. The chips
 * write to this state, and the primary button reads it. Confirming passes a callback to dismiss
 * that calls onProceed with the option's minutes. The close icon dismisses with no action. A
 * screen-view analytics event is sent when the content enters composition.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Because this is an extension on CoroutineScope, callers need a scope to open the sheet, and it
 * returns whatever bottomSheetDismissWithAction returns. onProceed receives the chosen option's
 * minutesBeforeDeparting value.
 */
fun CoroutineScope.remoteHeatingActivationBottomSheet(
    remoteHeatingServiceState: RemoteHeatingServiceState,
    onProceed: (Int) -> Unit, // in minutes before departing
) = bottomSheetDismissWithAction(
    content = { dismiss ->

        val selectedOption = remember { mutableStateOf<RemoteHeatingService.DepartureOption?>(null) }

        Column(
            Modifier
                .background(
                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0,
                )
                .fillMaxWidth()
                .padding(
                    start = Tokens.paddings.p3,
                    end = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p3,
                    top = Tokens.paddings.p5,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The effect is keyed on Unit, so the screen view is sent once each time the content
            // enters composition, not again when a chip tap triggers recomposition.
            LaunchedEffect(Unit) {
                AnalyticsHelper.sendScreenView(
                    AnalyticsValues.Homepage.Screen.RemoteAuxHeatingSetTime,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The translated title is uppercased here, after lookup.
                Text(
                    text = TranslationProvider.translateString("remote_heating_title").uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                )
                SpacerP1()
                // Dismissing with a null action means onProceed is never called when the user
                // closes the sheet this way.
                IconButton(
                    onClick = { dismiss(false, null) },
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                    )
                }
            }

            SpacerP2()

            Text(
                text = TranslationProvider.translateString("remote_heating_subtitle"),
                style = Tokens.typography.body2.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            )

            SpacerP3()

            // With at most three items per row and weight(1f) on each chip, the chips in a row
            // share its width equally. For example, five options give a row of three thirds and a
            // row of two halves.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                maxItemsInEachRow = 3,
            ) {
                // A chip is highlighted when it equals the stored option. Tapping another chip
                // replaces the selection, and tapping the selected chip again keeps it selected.
                remoteHeatingServiceState.departureOptions
                    .forEach { option ->
                        LamboChip(
                            modifier = Modifier.weight(1f),
                            text = option.label,
                            selected = selectedOption.value == option,
                            onClick = remember(option) { { selectedOption.value = option } },
                        )
                    }
            }

            SpacerP6()

            // The button stays disabled until a chip has been tapped, because the selection starts
            // as null.
            ButtonPrimary(
                Modifier
                    .fillMaxWidth(),
                text = TranslationProvider.translateString("remote_heating_button"),
                enabled = selectedOption.value != null,
                theme = ComponentTheme.LIGHT,
                onClick = remember(onProceed, dismiss) {
                    {
                        // The selection is read when the button is clicked rather than captured
                        // when the lambda is built. The lambda is remembered only on onProceed and
                        // dismiss, so capturing the value would freeze the selection that existed
                        // when the lambda was first created.
                        val option = selectedOption.value
                        // This null check guards the click handler on its own, so it does not
                        // depend on the button being disabled.
                        if (option != null) {
                            // For an option whose minutesBeforeDeparting is 30, the action given
                            // to dismiss calls onProceed(30).
                            dismiss(false) { onProceed(option.minutesBeforeDeparting) }
                        }
                    }
                },
            )
        }
    },
)
