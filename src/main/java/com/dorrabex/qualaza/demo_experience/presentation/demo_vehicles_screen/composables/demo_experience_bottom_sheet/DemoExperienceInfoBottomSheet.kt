/*
 * Shows an informational bottom sheet about the demo experience, built in three layers. An
 * extension on CoroutineScope opens the sheet through bottomSheetDismissNoAction and hands its
 * dismiss callback to a root composable. The root gets its view model from Koin and wraps that
 * callback, so both the close icon and the primary button call the view model first and then
 * dismiss. The layout composable at the bottom only receives the two click lambdas, which lets the
 * preview render it with no view model or sheet host.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.composables.demo_experience_bottom_sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

fun CoroutineScope.demoExperienceInfoBottomSheet() {
    // The dismiss lambda supplied by bottomSheetDismissNoAction is passed on unchanged as the
    // close action.
    bottomSheetDismissNoAction { dismiss ->
        DemoExperienceInfoBottomSheetRoot(
            onCloseButtonClick = dismiss,
        )
    }
}

@Composable
private fun DemoExperienceInfoBottomSheetRoot(
    viewModel: DemoExperienceInfoBottomSheetViewModel = koinViewModel(),
    onCloseButtonClick: () -> Unit,
) {
    // Both handlers do the same thing, view model call then dismiss, so closing by the icon or by
    // the button has the same effect on the view model.
    DemoExperienceInfoBottomSheet(
        onCloseButtonClick = {
            viewModel.checkIfHasSeenModalAutomaticallyAndSet()
            onCloseButtonClick()
        },
        onGotItClick = {
            viewModel.checkIfHasSeenModalAutomaticallyAndSet()
            onCloseButtonClick()
        },
    )
}

/**
 * Holds no state and reports user actions only through its two lambdas.
 */
@Composable
private fun DemoExperienceInfoBottomSheet(
    onCloseButtonClick: () -> Unit,
    onGotItClick: () -> Unit,
) {
    // Every color here comes from the LIGHT component theme, so the sheet stays light whatever
    // theme the app uses; the chained paddings add up to p5 on the sides, p5 on top and p3 at the
    // bottom.
    Column(
        modifier =
            Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(
                    horizontal = Tokens.paddings.p5,
                ).padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the row width left over by the 24dp icon, which
            // pushes the icon to the end; the translated text is uppercased, so the stored
            // string's case has no effect.
            Text(
                text = TranslationProvider.translateString("demo_experience_title").uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close button",
                modifier =
                    Modifier
                        .size(24.dp)
                        .clickableNoEffect {
                            onCloseButtonClick()
                        },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            )
        }
        SpacerP3()
        Image(
            painter = painterResource(R.drawable.demo_experience_info_image),
            contentDescription = "Demo experience info image",
            modifier = Modifier.fillMaxWidth(),
        )
        SpacerP4()
        // Text is looked up by translation key, like the title and the button label.
        Text(
            text = TranslationProvider.translateString("demo_experience_bottom_sheet_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
            style = Tokens.typography.body3.regular,
        )
        SpacerP4()
        // The button uses the LIGHT theme to match the sheet's light surface.
        ButtonPrimary(
            text = TranslationProvider.translateString("remote_alert_successfully_removed_modal_top_button"),
            modifier = Modifier.fillMaxWidth(),
            theme = ComponentTheme.LIGHT,
            onClick = onGotItClick,
        )
    }
}

/**
 * The preview passes empty lambdas, so clicks do nothing there.
 */
@Preview(showBackground = true)
@Composable
private fun DemoExperienceInfoBottomSheetPreview() {
    LamborghiniTheme {
        DemoExperienceInfoBottomSheet(
            onCloseButtonClick = {},
            onGotItClick = {},
        )
    }
}
