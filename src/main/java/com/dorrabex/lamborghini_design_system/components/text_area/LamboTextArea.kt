/*
 * Renders a themed multi-line text input: a rounded, bordered row holding an optional leading
 * icon, a Material3 TextField and a conditional trailing icon, plus an optional footer row with a
 * label and a character counter. The caller owns the text, because value comes in as a parameter
 * and edits go out only through onValueChange, so the field shows a new string only after the
 * caller passes it back. One MutableInteractionSource is shared between the TextField and the
 * border so focus changes recolor the outline. Colors and spacing come from Tokens and
 * LamboTextFieldDefault, selected by the theme argument. Two previews show it with and without
 * icons.
 */
package com.dorrabex.lamborghini_design_system.components.text_area

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboTextArea(
    theme: ComponentTheme = ComponentTheme.DARK,
    value: String = "",
    placeholder: String = "",
    maxLength: Int? = 500,
    label: String = "",
    icon: Int? = null,
    onIconClick: (() -> Unit)? = null,
    onValueChange: (String) -> Unit
) {
    //region Actual code
    val interactionSource = remember { MutableInteractionSource() }
    // This focus state only changes because the same interactionSource is handed to the TextField
    // below; it drives the border color through borderColor(isFocused).
    val isFocused by interactionSource.collectIsFocusedAsState()

    Column {
        // Clip comes before background and uses the same rounded shape as the border, so the fill
        // is cut to the outlined corners instead of showing square edges.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(Tokens.borders.radius2))
                .border(
                    1.dp,
                    LamboTextFieldDefault(theme).colors().borderColor(isFocused),
                    RoundedCornerShape(Tokens.borders.radius2)
                )
                .fillMaxWidth()
                .background(Tokens.colorSchemeThemed(theme).interactive.base.active1)
                .padding(vertical = Tokens.paddings.p1),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Drawn only when a drawable id is supplied; it has no click handler and a null
            // contentDescription.
            icon?.also {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = Tokens.paddings.p2,
                            top = Tokens.paddings.p2
                        ),
                    tint = Tokens.colorSchemeThemed(theme).typography.text3
                )
            }
            // Both indicator colors are set to the container background so the Material underline
            // blends in, leaving the outer border as the only visible outline; text and cursor
            // share the active2 color in both focus states.
            val textFieldColors = TextFieldDefaults.colors().copy(
                focusedTextColor = Tokens.colorSchemeThemed(theme).interactive.base.active2,
                unfocusedTextColor = Tokens.colorSchemeThemed(theme).interactive.base.active2,
                focusedContainerColor = LamboTextFieldDefault(theme).colors().backgroundColor,
                unfocusedContainerColor = LamboTextFieldDefault(theme).colors().backgroundColor,
                cursorColor = Tokens.colorSchemeThemed(theme).interactive.base.active2,
                focusedIndicatorColor = LamboTextFieldDefault(theme).colors().backgroundColor,
                unfocusedIndicatorColor = LamboTextFieldDefault(theme).colors().backgroundColor
            )
            // An edit that would exceed maxLength is dropped, not truncated: with maxLength 500, a
            // paste reaching 510 characters never reaches onValueChange, so the previous value
            // stays. A null maxLength accepts any length. weight(1f) gives the field the width
            // left after the icons, and minLines keeps it at least three lines tall.
            TextField(
                value = value,
                onValueChange = {
                    if (maxLength == null || it.length <= maxLength)
                        onValueChange(it)
                },
                modifier = Modifier.weight(1f),
                textStyle = Tokens.typography.body1.regular,
                placeholder = {
                    Text(
                        text = placeholder,
                        color = Tokens.colorSchemeThemed(theme).typography.text3,
                        style = Tokens.typography.body1.regular
                    )
                },
                minLines = 3,
                interactionSource = interactionSource,
                colors = textFieldColors
            )
            // Appears only when onIconClick is non-null and value is non-empty, so an empty field
            // never shows it. A click just invokes the callback; any change to the text has to
            // come back from the caller through value.
            onIconClick?.also {
                if (value.isNotEmpty())
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                top = Tokens.paddings.p2,
                                end = Tokens.paddings.p2
                            )
                            .size(24.dp)
                            .clickableNoEffect(
                                onClick = { it() }
                            ),
                        tint = Tokens.colorSchemeThemed(theme).interactive.base.active2
                    )
            }
        }

        // Skipped entirely when there is neither a label nor a limit, so no spacer or empty row is
        // added under the field.
        if (label.isNotEmpty() || maxLength != null) {
            Spacer8()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Tokens.paddings.p2),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (label.isNotEmpty())
                    Text(
                        text = label,
                        color = Tokens.colorSchemeThemed(theme).typography.text3,
                        style = Tokens.typography.label1.regular
                    )
                // The weighted spacer pushes the counter to the end of the row even without a
                // label; it shows current length over the limit, for example "25/1200" for the
                // second preview's text.
                maxLength?.also {
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "${value.length}/$it",
                        color = Tokens.colorSchemeThemed(theme).typography.text3,
                        style = Tokens.typography.label1.regular
                    )
                }
            }
        }
    }
    //endregion
}

//region Preview code
@Preview
@Composable
private fun LamboTextAreaPreview() {
    // The value is empty here, so the close icon stays hidden even though onIconClick is set, and
    // the counter reads "0/1200".
    LamborghiniTheme(true) {
        LamboTextArea(
            value = "",
            label = "This is an input label",
            icon = R.drawable.ic_chat,
            maxLength = 1200,
            placeholder = "Enter text here",
            onIconClick = {
                Log.i("LamboTextAreaPreview", "onIconClick: Text Area icon is clicked")
            },
            onValueChange = {}
        )
    }
}

@Preview
@Composable
private fun LamboTextAreaNoIconPreview() {
    // With neither icon nor onIconClick passed, no icon is drawn on either side even though the
    // value is non-empty.
    LamborghiniTheme(true) {
        LamboTextArea(
            value = "hello this is a long text",
            label = "This is an input label",
            maxLength = 1200,
            placeholder = "Enter text here",
            onValueChange = {}
        )
    }
}
//endregion
