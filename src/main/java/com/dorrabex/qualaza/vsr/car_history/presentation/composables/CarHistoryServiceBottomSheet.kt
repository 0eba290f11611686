/*
 * Shows a service-campaign prompt that offers two choices: contact a dealer, or be reminded later.
 * The CoroutineScope extension opens the sheet through bottomSheetDismissNoAction and receives a
 * dismiss function. It wraps each caller callback so that dismiss runs right after it. The
 * composable holds no state and only forwards taps to its three lambdas.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Each option runs the caller's action first and then dismisses the sheet. The close icon only
 * dismisses and calls no caller callback.
 */
fun CoroutineScope.carHistoryServiceBottomSheet(
    onContactDealer: () -> Unit,
    onRemindMeLater: () -> Unit
) {
    // The dismiss passed into this lambda is the only handle the content has for closing the
    // sheet, so every callback built below ends by calling it.
    this.bottomSheetDismissNoAction { dismiss ->
        CarHistoryServiceBottomSheet(onContactDealer = {
            onContactDealer()
            dismiss()
        }, onRemindMeLater = {
            onRemindMeLater()
            dismiss()
        },
            onClose = {
                dismiss()
            })
    }
}

/**
 * Every colour here uses ComponentTheme.LIGHT, so the sheet stays light whatever the app theme is.
 */
@Composable
fun CarHistoryServiceBottomSheet(
    onContactDealer: () -> Unit,
    onRemindMeLater: () -> Unit,
    onClose: () -> Unit
) {
    // The background comes before both paddings in the chain, so it fills the padded area too.
    Column(
        modifier = Modifier.background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween with fillMaxWidth pushes the title to the start edge and the close icon to
        // the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = TranslationProvider.translateString("manage_service_campaign"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )

            // This icon is the sheet's close control, and tapping it calls onClose.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                modifier = Modifier.clickableOpacityEffect {
                    onClose()
                },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Spacer24()
        // The trailing lambda is this field's click action, so the field works as a button rather
        // than for text entry.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = TranslationProvider.translateString("tl_manage_service_opt_1"),
            theme = ComponentTheme.LIGHT,
            leadingIcon = R.drawable.ic_dealer,
        ) { onContactDealer() }
        Spacer8()
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = TranslationProvider.translateString("tl_remind_me_later"),
            theme = ComponentTheme.LIGHT,
            leadingIcon = R.drawable.ic_calendar,
        ) { onRemindMeLater() }
    }
}

/**
 * The preview passes empty callbacks, so taps in the preview do nothing.
 */
@Composable
@Preview
fun CarHistoryServiceBottomSheetPreview() {
    CarHistoryServiceBottomSheet(onContactDealer = {

    }, onRemindMeLater = {

    }, onClose = {

    })
}
