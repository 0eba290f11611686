/*
 * Builds a rounded card composable that shows an icon, a bold title, an optional subtitle and an
 * optional button area, with a thin accent strip over its top edge. ModulActionsCard lays the
 * content out in a themed Column and picks the button area from which button texts are non-null:
 * both give ChoiceButtons, exactly one gives SingleButton, and none gives no buttons. Every child
 * gets its colors from Tokens.colorSchemeThemed(theme), so one theme argument styles the whole
 * card. The strip is the one exception and always uses the dark scheme.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.modul

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The selected flags only take effect when both button texts are given. SingleButton ignores them.
 * The icon argument is a drawable resource id.
 */
@Composable
fun ModulActionsCard(
    modifier: Modifier = Modifier,
    title: String,
    textAlign : TextAlign = TextAlign.Start,
    titleHorizontalPadding : Boolean = false,
    subtitle : String? = null,
    icon : Int = R.drawable.ic_your_experience,
    theme: ComponentTheme = ComponentTheme.LIGHT,
    firstButtonText : String? = null,
    firstButtonSelected : Boolean = true,
    secondButtonSelected : Boolean = false,
    secondButtonText : String? = null,
    onSecondButtonClick : (() -> Unit)? = null,
    onFirstButtonClick: (() -> Unit)? = null
) {

    // The clip sits on the outer Box, so both the Column's background and the strip drawn later
    // are cut to the same rounded corners.
    Box(modifier = modifier.fillMaxWidth()
        .clip(RoundedCornerShape(Tokens.borders.radius3))){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Tokens.colorSchemeThemed(theme).onSurface.base10)
                .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Tokens.colorSchemeThemed(theme).typography.text1
            )
            SpacerP1()
            Text(text = title,
                modifier = if (titleHorizontalPadding) {
                    Modifier.padding(horizontal = Tokens.paddings.p4)
                } else Modifier
                ,
                color = Tokens.colorSchemeThemed(theme).typography.text1,
                textAlign = textAlign,
                style = Tokens.typography.body2.bold)
            // The spacer sits inside the let block, so a null subtitle leaves no extra gap between
            // the title and the buttons.
            subtitle?.let {
                SpacerP1()
                Text(
                    text = it,
                    color = Tokens.colorSchemeThemed(theme).typography.text1,
                    style = Tokens.typography.body3.regular
                )
            }
            SpacerP2()
            if (firstButtonText != null && secondButtonText != null) {
                ChoiceButtons(
                    theme = theme,
                    firstText = firstButtonText,
                    firstSelected = firstButtonSelected,
                    secondText = secondButtonText,
                    onFirstClick = onFirstButtonClick,
                    onSecondClick = onSecondButtonClick,
                    secondSelected = secondButtonSelected
                )
            } else if (firstButtonText == null && secondButtonText == null) {
                //Nothing
            } else {
                // Exactly one text is non-null here, so the empty-string fallback is never
                // reached. The click handler follows the text, so the button runs the
                // callback that belongs to the label it shows.
                SingleButton(
                    theme = theme,
                    text = firstButtonText ?: secondButtonText ?: "",
                    onClick = if (firstButtonText != null) onFirstButtonClick else onSecondButtonClick
                )
            }
        }

        // This box is declared after the Column, and Box places children top-start by default. It
        // therefore paints over the top 8dp of the Column instead of adding height. Its color
        // ignores the theme argument.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.accent
            ))
    }


}

@Composable
private fun ChoiceButtons(
    theme: ComponentTheme,
    firstText: String,
    firstSelected: Boolean,
    secondSelected: Boolean,
    secondText: String,
    onFirstClick: (() -> Unit)?,
    onSecondClick: (() -> Unit)?
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both spacers and both chips carry weight 1, so they split the width left after SpacerP3
        // into four equal shares. Each chip gets one quarter and the pair stays centered.
        Spacer(Modifier.weight(1f))
        // The second text is placed first, on the left. In the preview, "no" therefore shows to
        // the left of "yes".
        LamboChip(
            modifier = Modifier.weight(1f),
            text = secondText,
            1,
            selected = secondSelected,
            theme = theme,
            onClick = { onSecondClick?.invoke() }
        )
        SpacerP3()
        LamboChip(
            modifier = Modifier.weight(1f),
            text = firstText,
            1,
            selected = firstSelected,
            theme = theme,
            onClick = { onFirstClick?.invoke() }
        )
        Spacer(Modifier.weight(1f))
    }
}

@Composable
private fun SingleButton(
    theme: ComponentTheme,
    text: String,
    onClick: (() -> Unit)?,
) {
    // This Row fills the width and centers its child, so the single small button sits in the
    // middle of the card.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        ButtonPrimary(
            text = text,
            size = ButtonSize.Small,
            theme = theme,
            onClick = { onClick?.invoke() }
        )
    }
}
/**
 * Renders the three button layouts stacked 16dp apart.
 */
@Preview(showBackground = true)
@Composable
private fun ModulActionsCardPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Here firstButtonSelected defaults to true and secondButtonSelected defaults to false, so
        // only the first chip shows as selected.
        ModulActionsCard(
            title = "Do you like this content?",
            subtitle = "Subtitle",
            firstButtonText = "yes",
            secondButtonText = "no",
        )
        // Setting firstButtonSelected to false while secondButtonSelected keeps its default of
        // false leaves neither chip selected.
        ModulActionsCard(
            title = "Do you like this content?",
            subtitle = "Subtitle",
            firstButtonText = "yes",
            firstButtonSelected = false,
            secondButtonText = "no",
        )

        // With only firstButtonText set, the card takes the SingleButton path, showing that label
        // and wired to onFirstButtonClick. That callback is null here, so tapping does nothing.
        ModulActionsCard(
            title = "Do you like this content?",
            subtitle = "Subtitle",
            firstButtonText = "Update profile"
        )
    }
}
