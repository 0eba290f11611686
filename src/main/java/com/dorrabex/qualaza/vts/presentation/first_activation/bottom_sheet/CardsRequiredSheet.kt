/*
 * Shows a bottom sheet about driver cards with a title, a close icon, an illustration and two
 * buttons. cardsRequiredSheet passes CardsRequired to bottomSheetDismissNoAction and wraps each
 * callback so the sheet's dismiss lambda runs before the caller's action. CardsRequired logs a
 * screen view when it enters composition and logs its own event before each button forwards its
 * callback. All labels come from TranslationProvider keys and are uppercased, and every color uses
 * the LIGHT component theme.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.bottom_sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.cardsRequiredSheet(
    onContinue: () -> Unit,
    onContactDealer: () -> Unit,
){
    // Each wrapper calls dismiss first and then the caller's callback, so the sheet is closed by
    // the time onContinue or onContactDealer runs. The close icon's onDismiss only closes the
    // sheet and reaches neither caller callback.
    bottomSheetDismissNoAction{ dismiss ->
        CardsRequired(
            onContinue = {
                dismiss.invoke()
                onContinue.invoke()
             },
            onContactDealer = {
                dismiss()
                onContactDealer()
            },
            onDismiss = {
                dismiss()
            }
        )
    }
}

@Composable
private fun CardsRequired(
    onContinue: () -> Unit,
    onContactDealer: () -> Unit,
    onDismiss: () -> Unit,
) {

    // The Unit key never changes, so the screen view is sent once each time the sheet enters
    // composition and not on recompositions. Showing the sheet again sends it again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.DriverCardsPopup)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .padding(Tokens.paddings.p5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {

            // weight(1f) gives the title all width the spacer and icon leave, so a long title
            // wraps instead of pushing the close icon out of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("driver_cards_modal_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )

            SpacerP1()

            // clickableRippleEffects comes before padding, so the tap area and ripple include the
            // p1 padding around the icon.
            Image(
                modifier = Modifier
                    .clickableRippleEffects { onDismiss() }
                    .padding(Tokens.paddings.p1),
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                colorFilter = ColorFilter.tint(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2)
            )

        }

        SpacerP3()

        // FillWidth scales the illustration to the full column width and keeps its aspect ratio,
        // so its height follows the screen width.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(R.drawable.driver_cards),
            contentDescription = "driver_cards_modal_title",
            contentScale = ContentScale.FillWidth
        )

        SpacerP2()

        // The event is sent before onContinue, so it is logged even though the sheet is then
        // dismissed by the wrapper.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("continue").uppercase(),
            theme = ComponentTheme.LIGHT,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.DriverCardsPopupContinue)
                onContinue()
            }
        )

        SpacerP2()

        // Like the primary button, this logs its own event first and then calls onContactDealer,
        // which dismisses the sheet before the caller's action.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("contact_dealer").uppercase(),
            theme = ComponentTheme.LIGHT,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.DriverCardsPopupContactDealer)
                onContactDealer()
            }
        )
    }
}


/**
 * The preview calls CardsRequired directly with no-op lambdas, so only the sheet content is
 * rendered, without the bottom sheet around it.
 */
@Preview
@Composable
fun CardsRequiredPreview(){
    CardsRequired(
        onContinue = {},
        onContactDealer = {},
        onDismiss = {},
    )
}
