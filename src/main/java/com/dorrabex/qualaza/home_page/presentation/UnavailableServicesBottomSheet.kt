/*
 * Builds a bottom sheet with a title row and close icon, a scrollable illustration with four
 * numbered steps, and two full-width buttons, all in the light component theme with every text
 * looked up through TranslationProvider. The CoroutineScope extension opens the sheet through
 * bottomSheetDismissWithAction and turns each click into a call of the dismiss callback it is
 * handed. The composable keeps no state and only reports clicks through its three lambdas, and the
 * preview renders it with no-op handlers.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemNumber
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The close icon and the primary button both call dismiss with a null action, so they only close
 * the sheet. The secondary button instead passes a trailing lambda that calls onContactSupport,
 * which is the only route from this sheet to the caller's support flow. All three calls pass false
 * as the first argument.
 */
fun CoroutineScope.unavailableServicesBottomSheet(onContactSupport: () -> Unit) =
    bottomSheetDismissWithAction { dismiss ->
        UnavailableServicesBottomSheet(
            onPrimaryButtonClick = { dismiss(false, null) },
            onSecondaryButtonClick = { dismiss(false) { onContactSupport() } },
            onCloseClick = { dismiss(false, null) },
        )
    }

/**
 * Stateless by design: the caller decides what each click does, so the sheet helper and the
 * preview can drive the same layout.
 */
@Composable
fun UnavailableServicesBottomSheet(
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The background comes before both padding modifiers, so the surface colour also fills the
    // padded margins (p5 on the sides and top, p3 at the bottom).
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p5)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // fillMaxWidth gives the weighted title a bounded width to share with the spacer and icon.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1F) gives the title all width left after the spacer and icon, so a long
            // translation wraps instead of pushing the close icon out of the row. Uppercasing runs
            // on the translated result, not on the key.
            Text(
                modifier = Modifier.weight(1F),
                text = TranslationProvider
                    .translateString("in_vehicle_banner_step_0")
                    .uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            Spacer8()
            // The icon is the only close control inside the sheet and carries no content
            // description.
            Icon(
                modifier = Modifier.clickableOpacityEffect { onCloseClick() },
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            )
        }

        Spacer24()

        // weight(1f) gives this block the height left over after the header, spacers and buttons,
        // so when the steps do not fit only this part scrolls and both buttons stay on screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            Image(
                modifier = Modifier.clip(Tokens.shapes.radius4),
                painter = painterResource(R.drawable.img_in_vehicle),
                contentDescription = null,
            )

            Spacer16()

            // The step numbers are translation keys rather than literal digits, so their
            // formatting follows each language's strings.
            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_01"),
                text = TranslationProvider.translateString("in_vehicle_banner_step_1"),
            )

            Spacer16()

            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_02"),
                text = TranslationProvider.translateString("in_vehicle_banner_step_2"),
            )

            Spacer16()

            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_03"),
                text = TranslationProvider.translateString("in_vehicle_banner_step_3"),
            )

            Spacer16()

            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_04"),
                text = TranslationProvider.translateString("in_vehicle_banner_step_4"),
            )
        }

        Spacer16()

        // Reports the click through onPrimaryButtonClick; from the sheet helper this just
        // dismisses.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("continue"),
            theme = ComponentTheme.LIGHT,
            onClick = { onPrimaryButtonClick() }
        )

        Spacer16()

        // From the sheet helper this dismisses and then hands onContactSupport to the dismiss
        // call.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("need_support"),
            theme = ComponentTheme.LIGHT,
            onClick = { onSecondaryButtonClick() }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun UnavailableServicesBottomSheetPreview() {
    // The handlers do nothing, so the preview shows layout only.
    LamborghiniTheme(true) {
        UnavailableServicesBottomSheet(onPrimaryButtonClick = {}, onSecondaryButtonClick = {}, onCloseClick = {})
    }
}
