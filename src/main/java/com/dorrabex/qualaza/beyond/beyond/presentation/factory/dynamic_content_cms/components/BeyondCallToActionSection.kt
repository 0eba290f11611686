package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.home_page.domain.models.ActionType
import com.dorrabex.qualaza.home_page.domain.models.CallToActionSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Renders a CMS call-to-action as one full-width button. LIGHT gets the primary style; every other
 * theme, including the DARK default, gets the secondary style.
 */
@Composable
fun BeyondCallToActionSection(
    theme: ComponentTheme = ComponentTheme.DARK,
    cta: CallToActionSection,
    onButtonClicked: (ActionType) -> Unit,
) {
    // The click lambda is remembered with onButtonClicked and cta as keys, so it is rebuilt only
    // when one of them changes, and it sends cta.actionType when there is one.
    when (theme) {
        ComponentTheme.LIGHT -> {
            ButtonPrimary(
                Modifier.fillMaxWidth(),
                text = cta.label,
                onClick = remember(onButtonClicked, cta) {
                    { cta.actionType?.let { onButtonClicked(it) } }
                },
            )
        }

        else -> {
            ButtonSecondary(
                Modifier.fillMaxWidth(),
                text = cta.label,
                onClick = remember(onButtonClicked, cta) {
                    { cta.actionType?.let { onButtonClicked(it) } }
                },
            )
        }
    }
}

@Preview
@Composable
fun BeyondCallToActionSectionPreview() {
    // padding = false does not change the button, because this composable reads only label and
    // actionType.
    val cta = CallToActionSection(
        id = 1234,
        style = Section.IdpTimelineSectionStyle.BLACK,
        padding = false,
        label = "Button",
        actionType = ActionType.MARKETPLACE,
        actionParam = "params",
    )
    // No theme is passed, so this preview shows the DARK default with ButtonSecondary.
    BeyondCallToActionSection(
        cta = cta,
        onButtonClicked = remember {
            {}
        },
    )
}
