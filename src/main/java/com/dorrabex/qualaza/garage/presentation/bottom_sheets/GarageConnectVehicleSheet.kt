/*
 * Shows the vehicle-pairing choice sheet, with one option for pairing oneself and one for pairing
 * through a dealer. garageConnectVehicleSheet gives bottomSheetDismissNoAction a content lambda
 * that receives hide. That lambda builds wrappers that call each choice and then hide, and passes
 * them to the private layout, which only forwards taps. onDismiss goes straight through to
 * bottomSheetDismissNoAction.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import kotlinx.coroutines.CoroutineScope

/**
 * The content description is looked up through TranslationProvider with the key "Close".
 */
private val connectVehicleCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = TranslationProvider.translateString("Close"),
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}

/**
 * Unlike the add-car sheet, this returns Unit: the body is a block, so the result of
 * bottomSheetDismissNoAction is dropped.
 */
fun CoroutineScope.garageConnectVehicleSheet(
    onManualPairing: () -> Unit,
    onDealerPairing: () -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    // The wrappers are built inline without remember, so each recomposition of the content passes
    // new lambda instances to the layout. Each option wrapper calls its choice first and hide
    // second; the close button calls only hide.
    this.bottomSheetDismissNoAction(
        content = { hide ->
            GarageConnectVehicleSheet(
                onManualPairing = {
                    onManualPairing()
                    hide()
                },
                onDealerPairing = {
                    onDealerPairing()
                    hide()
                },
                onCloseClick = {
                    hide()
                }
            )
        },
        onDismiss = onDismiss
    )

}

/**
 * Shows a header row, an uppercased prompt and two stacked option fields, all in
 * ComponentTheme.LIGHT colors.
 */
@Composable
private fun GarageConnectVehicleSheet(
    onManualPairing: () -> Unit,
    onDealerPairing: () -> Unit,
    onCloseClick: () -> Unit
) {

    // background comes before padding in the chain, so the surface color also fills the padded
    // margin.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1.0f) gives the title all the width left after the close button, so a long
            // title wraps instead of pushing the button off the row.
            Text(
                TranslationProvider.translateString("paring_choose_modal_title")
                    .uppercase(),
                modifier = Modifier.weight(1.0f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )

            IconButton(
                onClick = onCloseClick,
                content = {
                    connectVehicleCloseIcon()
                }
            )

        }

        SpacerP3()

        Text(
            text = TranslationProvider.translateString(
                "choose_an_option"
            ).uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body3.bold
        )

        SpacerP3()

        // onClick receives the wrapper directly, so when the sheet is opened from
        // garageConnectVehicleSheet, a tap pairs and then hides the sheet.
        LamboInputFieldBig(
            label = TranslationProvider.translateString("paring_my_self_title"),
            subtitle = TranslationProvider.translateString("paring_my_self_subtitle"),
            leadingIcon = R.drawable.ic_car_general_front,
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            onClick = onManualPairing,
            theme = ComponentTheme.LIGHT,
        )

        SpacerP1()

        LamboInputFieldBig(
            label = TranslationProvider.translateString("paring_dealer_title"),
            subtitle = TranslationProvider.translateString("paring_dealer_subtitle"),
            leadingIcon = R.drawable.ic_car_service,
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            onClick = onDealerPairing,
            theme = ComponentTheme.LIGHT,
        )
    }
}

/**
 * The arguments are positional, in the order onManualPairing, onDealerPairing, onCloseClick; all
 * three are no-ops.
 */
@Preview
@Composable
fun GarageConnectVehicleSheetPreview() {
    GarageConnectVehicleSheet(
        {},{}, {}
    )
}
