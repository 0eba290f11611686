package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * A composable function that displays a customizable text field with optional leading and trailing icons, hint, and line under it.
 * It supports single and multi-line input, password masking, uppercase transformation, and custom keyboard options.
 *
 * @param value The current value of the text field.
 * @param textSize The size of the text to be displayed in the text field.
 * @param onValueChange A callback that is triggered when the user changes the text field value. It provides the new value as a parameter.
 * @param modifier Optional modifier for customizing the layout or appearance of the text field.
 * @param enabled Whether the text field is enabled for user interaction.
 * @param readOnly Whether the text field is editable for user input or not.
 * @param textStyle A custom style for the text, including font size, weight, type, etc. If null, default style is used.
 * @param textColor The color of the text. Defaults to [LamboColors.TextColor] if not specified.
 * @param hint A configuration for the hint text displayed when the text field is empty.
 * @param showLineUnder Whether to display a line under the text field. Defaults to true.
 * @param lineDistance The vertical distance between the line and the bottom of the text field.
 * @param lineColor The color of the line under the text field. Defaults to [LamboColors.LightGrey].
 * @param leadingIcon An optional configuration for the leading icon displayed at the start of the text field.
 * @param distanceFromStartIcon The spacing between the leading icon and the text field.
 * @param trailingIcon An optional configuration for the trailing icon displayed at the end of the text field.
 * @param onTrailingIconClick A callback triggered when the trailing icon is clicked.
 * @param trailingContent A composable function that allows for custom content to be displayed at the end of the text field.
 * @param singleLine Whether the text field should accept only one line of text.
 * @param maxLines Maximum number of lines the text field can display. Defaults to 1 for single-line fields.
 * @param minLines Minimum number of lines the text field should display.
 * @param isPassword Whether the text field should obscure the text for password input.
 * @param allUppercase Whether the text should be transformed to uppercase.
 * @param maxCharacters Maximum number of characters allowed in the text field. Defaults to [Int.MAX_VALUE].
 * @param keyboardImeAction Specifies the action button on the keyboard (e.g., Done, Next, Go).
 * @param keyboardType Specifies the type of keyboard to display (e.g., Text, Number, Email).
 * @param onDoneKeyboardClick A callback to be triggered when the "Done" button on the keyboard is clicked.
 * @param onNextKeyboardClick A callback to be triggered when the "Next" button on the keyboard is clicked.
 * @param interactionSource A [MutableInteractionSource] used for handling interactions (e.g., pressing, focusing).
 * @param onLineCountChange A callback that is triggered when the number of lines in the text field changes. It provides the current line count.
 */
@Composable
fun LamboTextFieldComposable(
    value: String,
    modifier: Modifier = Modifier,
    textSize: TextUnit,
    textStyle: LabelStyle? = null,
    textColor: Color? = null,
    hint: LabelConfig? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    showLineUnder: Boolean = true,
    lineDistance: Dp = 8.dp,
    lineColor: Color = LamboColors.LightGrey,
    trailingIcon: IconConfig? = null,
    trailingContent: (@Composable() () -> Unit)? = null,
    distanceFromStartIcon: Dp = 16.dp,
    leadingIcon: IconConfig? = null,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    allUppercase: Boolean = false,
    isPassword: Boolean = false,
    maxCharacters: Int = Int.MAX_VALUE,
    keyboardImeAction: ImeAction = ImeAction.Default,
    keyboardType: KeyboardType = KeyboardType.Text,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onTrailingIconClick: (() -> Unit)? = null,
    onDoneKeyboardClick: (() -> Unit)? = null,
    onNextKeyboardClick: (() -> Unit)? = null,
    onLineCountChange: ((Int) -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // Falls back to a LabelStyle built from textSize alone. The hint also reuses this style when
    // it has none of its own.
    val textFieldStyle = textStyle ?: LabelStyle(textSize)

    // State to track the number of lines in the text field
    var textLines by remember { mutableIntStateOf(1) }

    // Controller for managing the software keyboard (e.g., hiding the keyboard)
    val keyboardController = LocalSoftwareKeyboardController.current

    // Container for the entire text field with its label and icons
    Column(
        modifier = modifier
    ) {
        // The text field takes weight(1f), so it fills whatever width the icons and trailing
        // content leave.
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
        ) {
            // Display the leading icon if available
            leadingIcon?.let {
                // A leading icon without a size is drawn at 22x22 dp. Its tint passes through
                // unchanged, with no fallback colour.
                LamboIconComposable(
                    IconConfig(
                        drawable = it.drawable,
                        size = it.size ?: DpSize(22.dp, 22.dp),
                        padding = it.padding,
                        tint = it.tint
                    )
                )

                // The gap exists only together with the leading icon, so a field without one
                // starts flush at the edge.
                Spacer(
                    modifier = Modifier.width(distanceFromStartIcon)
                )
            }

            // Combine the provided TextStyle with custom fontStyle, fontFamily, etc.
            val font: FontFamily = FontFamily(
                Font(
                    resId = textFieldStyle.font,
                    weight = textFieldStyle.weight
                )
            )

            // This local shadows the textStyle parameter. Font size always comes from textSize,
            // not from the LabelStyle. A null lineHeight becomes TextUnit.Unspecified so the
            // font's own line height applies.
            val textStyle = TextStyle(color = textColor
                ?: LamboColors.TextColor, fontSize = textSize, fontStyle = textFieldStyle.fontType, fontFamily = font, lineHeight = textFieldStyle.lineHeight ?: TextUnit.Unspecified,)

            // Only the keyboard type and IME action are set. Other options keep their Compose
            // defaults.
            val keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType, imeAction = keyboardImeAction
            )

            // Because both lambdas are always set, Compose never runs its default IME handling.
            // Done hides the keyboard explicitly after the callback. Next only runs the callback,
            // so focus does not move unless the caller moves it, even when onNextKeyboardClick is
            // null.
            val keyboardActions = KeyboardActions(onDone = {
                onDoneKeyboardClick?.invoke()
                keyboardController?.hide()
            }, onNext = {
                onNextKeyboardClick?.invoke()
            })

            // Transformation to apply for uppercase, password, or no transformation
            val transformation = VisualTransformation(
                if (isPassword) PasswordVisualTransformation('\u2022')::filter
                else if (allUppercase) ::allCapsTransformation
                else VisualTransformation.None::filter
            )

            // Declaration of the BasicTextField
            BasicTextField(
                value = value,
                onValueChange = {
                    if (it.length <= maxCharacters) onValueChange?.invoke(it)
                },
                modifier = Modifier
                    .weight(1f),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines.coerceAtMost(if (singleLine) 1 else Int.MAX_VALUE),
                minLines = minLines,
                visualTransformation = transformation,
                onTextLayout = {
                    if (it.lineCount != textLines) {
                        // onTextLayout fires on every layout pass. Comparing first means the
                        // callback fires only when the count really changes. textLines starts at
                        // 1, so a first layout of one line reports nothing.
                        textLines = it.lineCount
                        // Reports the count stored just above, so the callback and the remembered
                        // state always agree.
                        onLineCountChange?.invoke(textLines)
                    }
                },
                interactionSource = interactionSource,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(end = if (trailingIcon != null || trailingContent != null) 8.dp else 0.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The hint is drawn after the inner field in the same Box, so it sits on
                        // top of it at the start edge.
                        innerTextField()
                        // Checks the raw value, not the transformed text, so a masked or
                        // uppercased field shows the hint only when truly empty.
                        if (hint != null && value.isEmpty())
                            // A hint without a color falls back to light grey, which keeps it
                            // distinct from entered text.
                            LamboTextComposable(
                                text = LabelConfig(
                                    text = hint.text,
                                    size = hint.size,
                                    style = hint.style
                                        ?: textFieldStyle,
                                    color = hint.color
                                        ?: LamboColors.LightGrey,
                                )
                            )
                    }
                }
            )

            // Trailing content comes before the trailing icon, and both can show at once. Either
            // one adds 8 dp end padding inside the decoration box.
            trailingContent?.invoke()

            // Display the trailing icon if provided
            if (trailingIcon != null)
                // Unlike the leading icon, a missing tint falls back to the text colour. A click
                // with no onTrailingIconClick does nothing.
                LamboIconButtonComposable(
                    IconConfig(
                        drawable = trailingIcon.drawable,
                        size = trailingIcon.size ?: DpSize(22.dp, 22.dp),
                        padding = trailingIcon.padding,
                        tint = trailingIcon.tint
                            ?: LamboColors.TextColor,
                    ),
                    onClick = { onTrailingIconClick?.invoke() }
                )


        }

        // Display the horizontal line under the text field if enabled
        if (showLineUnder) {
            // lineDistance is measured from the bottom of the whole row, icons included, not just
            // from the text.
            Spacer(
                modifier = Modifier.height(lineDistance)
            )
            // The divider spans the Column's width, which follows the caller's modifier.
            Divider(
                color = lineColor
            )
        }

    }

}

/**
 * Transformation function to convert the input text to uppercase.
 * This transformation can be applied to text input fields to ensure all characters are displayed in uppercase.
 *
 * @param text The annotated string to be transformed.
 *
 * @return A `TransformedText` object with the text in uppercase and an identity offset mapping
 * (no changes in offsets between the transformed text and original text).
 */
private fun allCapsTransformation(text: AnnotatedString) = TransformedText(
    text = AnnotatedString.Builder().apply {
        // Each character is uppercased on its own with uppercaseChar, which always yields exactly
        // one char, so the output keeps the input's length and OffsetMapping.Identity stays valid.
        // A whole-string uppercase can change the length and would put cursor and selection
        // offsets out of step.
        for (i in text.text.indices) {
            append(
                text.text[i].uppercaseChar()
            )
        }
    }.toAnnotatedString(),
    offsetMapping = OffsetMapping.Identity
)

/**
 * [Preview] annotation is used to generate a preview of the composable in the Android Studio design mode.
 * It includes a text field, hint, and trailing icon for easier visualization of the UI layout.
 *
 */

@Preview(widthDp = 150)
@Composable
private fun PreviewEmpty() {
    // Padding keeps the field off the preview edges at 150 dp width.
    Box(
        modifier = Modifier.padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // An empty value makes the hint visible. The no-op onValueChange means typing never
        // changes the shown text.
        LamboTextFieldComposable(
            value = "",
            onValueChange = {},
            textSize = 14.sp,
            hint = LabelConfig(
                text = "Hint: inserisci qualcosa",
                size = 14.sp,
            ),
            trailingIcon = IconConfig(
                drawable = R.drawable.ic_plus_black,
            ),
        )
    }

}

/**
 * A [Preview] for the [LamboTextFieldComposable] without a hint, showing the UI state with a filled text field.
 */

@Preview(widthDp = 150)
@Composable
private fun PreviewFilled() {
    Box(
        modifier = Modifier.padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A non-empty value with no hint shows the filled state next to the trailing icon.
        LamboTextFieldComposable(
            value = "Test inserimento",
            onValueChange = {},
            textSize = 14.sp,
            trailingIcon = IconConfig(
                drawable = R.drawable.ic_plus_black,
            ),
        )
    }

}
