/*
 * Shows a light-themed "more options" bottom sheet for the car finder, opened from a
 * CoroutineScope extension through bottomSheetDismissNoAction. The builder passes that helper a
 * content lambda whose parameter is a function, and wraps each caller callback so the callback
 * runs before that function is invoked. The private composable draws a panel with rounded top
 * corners, an uppercase title, a close icon and two full-width tappable fields. It holds no state
 * of its own and only forwards taps to the wrapped lambdas.
 */
package com.dorrabex.qualaza.car_finder.presentation.car_finder_screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalizeEachWord
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Both callbacks take no arguments, so the caller learns which option was chosen only from which
 * callback fires.
 */
fun CoroutineScope.carFinderMoreOptionsBottomSheet(
    onSavedContentsClick: () -> Unit,
    onContactAndHelpClick: () -> Unit,
) {
    bottomSheetDismissNoAction(
        content = {
            // Each option runs its action and then dismisses the sheet
            CarFinderMoreOptionsBottomSheetContent(
                onSavedContentsClick = {
                    onSavedContentsClick()
                    it()
                },
                onContactAndHelpClick = {
                    onContactAndHelpClick()
                    it()
                },
                onClose = {
                    it()
                }
            )
        }
    )
}

@Composable
private fun CarFinderMoreOptionsBottomSheetContent(
    onSavedContentsClick: () -> Unit,
    onContactAndHelpClick: () -> Unit,
    onClose: () -> Unit
) {
    // The clip comes before the background so the surface color is cut to the rounded top corners.
    // Padding is applied after the background, so the color also fills the padded area. The top
    // padding of p5 is larger than the bottom p3, which leaves more space above the title.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the row width left after the spacer and the 24dp
            // icon, which pushes the icon to the trailing edge. The label is looked up by key and
            // then uppercased.
            Text(
                text = TranslationProvider.translateString("more_actions_modal_title").uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            SpacerP1()
            // With contentDescription set to null, the close icon has no accessibility label. A
            // tap calls onClose, which only invokes the sheet's lambda parameter and runs no
            // caller callback.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoEffect {
                        onClose()
                    }
            )
        }
        SpacerP3()
        // The field serves as a tappable row. Its onClick is the wrapped lambda, so the caller's
        // saved-contents action runs before the sheet function is invoked.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = TranslationProvider.translateString("car_finder_saved_contents"),
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_bookmark_not_selected,
            onClick = onSavedContentsClick
        )
        SpacerP1()
        // This label has each word capitalized, while the title is uppercased and the
        // saved-contents label is shown exactly as translated.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            label = TranslationProvider.translateString("contact_and_help_card_title")
                .capitalizeEachWord(),
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_contact_customer_care,
            onClick = onContactAndHelpClick
        )
    }
}
