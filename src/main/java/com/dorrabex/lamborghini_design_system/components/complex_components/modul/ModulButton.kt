package com.dorrabex.lamborghini_design_system.components.complex_components.modul

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * **Modulbutton**.
 *
 * @param text If not null, it defines the rich text string to represent on left. If also [richTextBuilder]
 * is not null, it defines the expression mask upon which the StyledMasks decorate the text expressions
 * with a ComposeStringStyle.
 * @param primaryEnabled defines if the primary button (right side one) has to be enabled.
 * @param dangerEnabled defines if the danger button (left side one) has to be enabled.
 * @param primaryLoading defines if the primary button (right side one) has to have a loading progress bar
 * visible
 * @param padding of the internal button, at the moment provided as token paddings
 * (use token padding class properties.
 * A modifier is highly discouraged since it is impossible to control the target of the modifier itself.
 * @param buttonText text of the button
 * @param dangerText text of the danger button, shown only when neither [text] nor [richTextBuilder] is set
 * @param icon the icon to use on the content slot of the danger button
 * @param richTextBuilder builder of the rich text if present
 * @param onDangerClick the OnCLick callback for the ButtonDanger
 * @param onButtonClick the OnCLick callback for the ButtonPrimary
 */
@Composable
fun ModulButton(
    text: String? = null,
    primaryEnabled: Boolean = true,
    dangerEnabled: Boolean = false,
    primaryLoading: Boolean = false,
    padding: PaddingValues = PaddingValues(
        start = Tokens.paddings.p3,
        top = Tokens.paddings.p3,
        end = Tokens.paddings.p3,
        bottom = Tokens.paddings.p1
    ),
    buttonText: String,
    dangerText: String? = null,
    icon: Int? = null,
    richTextBuilder: (RichTextScope.() -> Unit)? = null,
    onDangerClick: (() -> Unit)? = null,
    onButtonClick: () -> Unit,
) {
    // The clip comes before the background so the fill gets the rounded top corners, and the
    // padding comes after it so the padded area is filled too.
    Row(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rich text is shown only when both text and richTextBuilder are set; if just one of them
        // is set, neither the rich text nor the danger button appears and only the primary button
        // is drawn.
        if (richTextBuilder != null && text != null) {
            LamboRichText(
                modifier = Modifier.weight(1f),
                text = text,
                theme = ComponentTheme.LIGHT,
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                spans = richTextBuilder
            )
            // The rich text and this spacer each take weight 1f, splitting the space left after
            // the primary button evenly, so the text uses at most half of it.
            Spacer(Modifier.weight(1f))
        }
        // The danger button is considered only when both text and richTextBuilder are null, so it
        // never shares the row with the rich text.
        if (richTextBuilder == null && text == null) {
            if (dangerText != null) {
                ButtonDanger(
                    modifier = Modifier.weight(1f),
                    text = dangerText,
                    enabled = dangerEnabled,
                    leadingIcon = icon,
                    onClick = { onDangerClick?.invoke() },
                )
                SpacerP2()
            }
        }
        ButtonPrimary(
            modifier = if (richTextBuilder == null || text == null) {
                Modifier.weight(1f)
            } else {
                // Next to the rich text, the primary button keeps its own width.
                Modifier
            },
            text = buttonText,
            loading = primaryLoading,
            theme = ComponentTheme.LIGHT,
            enabled = primaryEnabled,
            onClick = onButtonClick,
        )
    }
}

@Preview
@Composable
fun ModulButtonPreview() {
    LamborghiniTheme(true) {
        val boldStyle = Tokens.typography.body3.bold
        val accentColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.accent1
        ModulButton(
            text = null,
            buttonText = "configure",
            dangerText = "DELETE",
            icon = R.drawable.ic_delete,
            richTextBuilder = null,
            onButtonClick = { },
        )
    }
}
