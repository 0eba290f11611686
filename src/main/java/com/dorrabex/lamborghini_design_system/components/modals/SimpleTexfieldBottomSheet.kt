/*
 * Opens a bottom sheet from a coroutine scope that collects one or two text values and reports
 * them when the button is pressed. The public extension passes its modifier and onDismiss to
 * bottomSheetDismissWithAction and wraps the private composable, mapping its button and close
 * callbacks onto the sheet's dismiss function. The composable keeps each field's text in
 * remembered state seeded from the optional initial values, and the button reads both states only
 * at click time. The preview renders the composable on its own with a single field.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import com.dorrabex.lamborghini_design_system.R
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * The button path calls dismiss with true plus a block that forwards both values to onButtonClick,
 * while the close icon calls dismiss with false and no block. If onButtonClick is null the button
 * still dismisses the sheet but reports nothing. The inner onDismiss is always supplied here, so
 * the close icon is always shown.
 */
fun CoroutineScope.simpleTextFieldBottomSheet(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    textFieldLabel: String,
    textFieldValue: String? = null,
    secondTextFieldLabel: String? = null,
    secondTextFieldValue: String? = null,
    buttonText: String,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: ((String, String) -> Unit)? = null,
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss,
    content = { dismiss ->
        SimpleTextFieldBottomSheet(
            title = title,
            subtitle = subtitle,
            textFieldLabel = textFieldLabel,
            textFieldValue = textFieldValue,
            secondTextFieldLabel = secondTextFieldLabel,
            secondTextFieldValue = secondTextFieldValue,
            buttonText = buttonText,
            onButtonClick = { firstValue, secondValue ->
                // Close the sheet first, then hand over the entered values
                dismiss(true) { onButtonClick?.invoke(firstValue, secondValue) }
            },
            onDismiss = { dismiss(false, null) }
        )
    }
)

@Composable
private fun SimpleTextFieldBottomSheet(
    title: String? = null,
    subtitle: String? = null,
    textFieldLabel: String,
    textFieldValue: String? = null,
    secondTextFieldLabel: String? = null,
    secondTextFieldValue: String? = null,
    buttonText: String,
    onButtonClick: (String, String) -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    // remember has no key, so the initial value is read only on first composition; a later
    // textFieldValue does not reset what the user typed. Null starts the field empty.
    val textFieldState = remember { mutableStateOf(textFieldValue ?: "") }
    // When secondTextFieldLabel is null this field is never shown, so the state stays at its
    // initial value (empty unless secondTextFieldValue was given) and that is what the button
    // reports as the second value.
    val secondTextFieldState = remember { mutableStateOf(secondTextFieldValue ?: "") }

    Column {
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p3
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Tokens.paddings.p2),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null title renders empty text, so the Row keeps its layout and SpaceBetween
                // still pushes the close icon to the right edge.
                Text(
                    text = title?.uppercase() ?: "",
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
                // The close icon is drawn only when a dismiss callback exists.
                if (onDismiss != null) {
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier,
                        content = {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = "Close",
                            )
                        }
                    )
                }
            }

            SpacerP3()

            // A subtitle adds a spacer above and below it, on top of the one always placed after
            // the header.
            if(subtitle != null) {
                SpacerP3()
                Text(
                    text = subtitle,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                    style = Tokens.typography.body3.regular
                )
                SpacerP3()
            }

            LamboTextField(
                value = textFieldState.value,
                onValueChange = { textFieldState.value = it },
                label = textFieldLabel,
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                imeAction = if(secondTextFieldLabel != null) ImeAction.Next else ImeAction.Done,
            )

            if (secondTextFieldLabel != null) {
                SpacerP2()
                // No imeAction is passed here, so this field uses whatever LamboTextField defaults
                // to.
                LamboTextField(
                    value = secondTextFieldState.value,
                    onValueChange = { secondTextFieldState.value = it },
                    label = secondTextFieldLabel,
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                )
            }
        }

        // The button bar uses the dark theme surface, unlike the light area above it.
        Box(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p1
                )

        ) {
            // Keyed on onButtonClick, the lambda is rebuilt only when the callback changes. It
            // reads each state's value at click time, so it sends the current text: typing "AB"
            // into the only field and pressing the button sends "AB" and an empty second value.
            val onClick = remember(onButtonClick) {
                { onButtonClick(textFieldState.value, secondTextFieldState.value) }
            }
            ButtonPrimary(
                text = buttonText,
                size = ButtonSize.Small,
                modifier = Modifier.fillMaxWidth(),
                theme = ComponentTheme.DARK,
                onClick = onClick
            )
        }
    }
}
@Preview
@Composable
private fun PreviewSimpleTextFieldBottomSheet() {
    // No subtitle or second field is given, so the first field shows Done and the second reported
    // value is empty.
    SimpleTextFieldBottomSheet(
        title = "Add license plate",
        textFieldLabel = "License Plate",
        buttonText = "Save",
        onButtonClick = { _, _ -> },
        onDismiss = {}
    )
}
