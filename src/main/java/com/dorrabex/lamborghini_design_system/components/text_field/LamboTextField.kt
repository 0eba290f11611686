/*
 * Builds a Compose text field for the design system. Three public LamboTextField overloads take a
 * String value, a TextFieldValue, or a String value with custom trailing content, and pass their
 * arguments to one of two private LamboTextFieldBase variants that differ only in the value type.
 * Each base wraps BasicTextField, tracks focus through its own interaction source, and draws the
 * border, background and height around the input. Its decorationBox hands the raw input to
 * FieldDecoration, which shows either a floating-label layout or an inline-label layout and then
 * adds the trailing icon, trailing content and spinner. Helper text sits below the field, and
 * TextFieldPreview renders sample fields backed by local state.
 */
package com.dorrabex.lamborghini_design_system.components.text_field

import android.util.Log
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldColors
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * String-valued core of the component, and the TextFieldValue variant below repeats it line for
 * line, so a change to layout, focus or colors here must be made in both. The caller owns the
 * text: the field shows only `value` and reports edits through onValueChange.
 */
@Composable
private fun LamboTextFieldBase(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    supportingText: String?,
    @DrawableRes leadingIcon: Int?,
    @DrawableRes trailingIcon: Int?,
    trailingContent: @Composable (() -> Unit)?,
    enabled: Boolean,
    highlighted: Boolean,
    colors: LamboTextFieldColors,
    readOnly: Boolean,
    onClick: (() -> Unit)?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    capitalization: KeyboardCapitalization,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    focusRequester: FocusRequester?,
    onFocusChanged: ((Boolean) -> Unit)?,
    onTrailingIconClick: (() -> Unit)?,
    onLeadingIconClick: (() -> Unit)?,
    onValueChange: ((String) -> Unit)?,
    maxLines: Int = 1
) {
    // The source is remembered so it survives recomposition, and it is also passed to
    // BasicTextField so the collected focus state follows the real input focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The label floats when the field is focused or already holds text. For example, an empty,
    // unfocused field shows the label inline. Tapping it gives isFocused = true, so the label
    // floats. Typing "a" and then leaving the field keeps the label floating, because value is no
    // longer empty.
    val isLabelFloating = isFocused || value.isNotEmpty()

    // The effect is keyed on focus, so it runs once on first composition and reports false before
    // any user action. After that it runs again on each focus change. The callback used is the one
    // captured when the effect last launched.
    LaunchedEffect(isFocused) { onFocusChanged?.invoke(isFocused) }

    // The modifier goes on the outer Column so the caller's size and weight cover both the input
    // box and the supporting text.
    Column(modifier = modifier) {

        /* ---------------- Text field container ---------------- */
        val textFieldModifier = Modifier
            .then(focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)
            .border(
                width = 1.dp,
                color = colors.borderColor(isFocused),
                shape = RoundedCornerShape(Tokens.borders.radius2)
            )
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(colors.backgroundColor)
            .then(
                if (maxLines == 1) {
                    // Single-line fields have a fixed 62 dp box, and FieldDecoration centres its
                    // row vertically inside it.
                    Modifier.height(62.dp)
                } else {
                    // Multiline fields start at 62 dp and grow with their lines, up to maxLines.
                    // FieldDecoration then uses top alignment and vertical padding instead of
                    // centring.
                    Modifier.defaultMinSize(
                        minHeight = 62.dp // altezza base multiline
                    )
                }
            )

        // The cursor brush below uses the same textColor, so the text and caret always share one
        // color.
        val textStyle = Tokens.typography.body1.regular.copy(
            color = colors.textColor
        )

        BasicTextField(
            value = value,
            onValueChange = {
                if (enabled) {
                    // Edits reach the caller only while enabled. With a null callback, or while
                    // disabled, value never changes. Because the shown text comes only from value,
                    // typed characters do not stay.
                    onValueChange?.invoke(it)
                }
                       },
            modifier = textFieldModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            keyboardActions = keyboardActions,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.textColor),
            decorationBox = { innerTextField ->

                FieldDecoration(
                    label = label,
                    floatingTextColor = colors.floatingTextColor,
                    textColor = colors.textColor,
                    leadingColor = colors.leadingColor,
                    trailingColor = colors.trailingColor,
                    showProgress = highlighted,
                    onClick = onClick,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    trailingContent = trailingContent,
                    labelFloating = isLabelFloating,
                    onLeadingIconClick = onLeadingIconClick,
                    onTrailingIconClick = onTrailingIconClick,
                    multiline = maxLines > 1,
                    textFieldContent = { innerTextField() }
                )
            }

        )

        /* ---------------- Supporting text ---------------- */
        supportingText?.let {
            // Shown only when supportingText is non-null. An empty string still lays out a line
            // plus the 4 dp top gap.
            Text(
                text = it,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 4.dp
                ),
                color = colors.helperTextColor,
                style = Tokens.typography.label1.regular
            )
        }
    }
}

/**
 * Same structure as the String variant, but it carries a TextFieldValue, so selection and
 * composition ranges go to the caller and come back with each edit.
 */
@Composable
private fun LamboTextFieldBase(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    label: String,
    supportingText: String?,
    @DrawableRes leadingIcon: Int?,
    @DrawableRes trailingIcon: Int?,
    trailingContent: @Composable (() -> Unit)?,
    enabled: Boolean,
    highlighted: Boolean,
    colors: LamboTextFieldColors,
    readOnly: Boolean,
    onClick: (() -> Unit)?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    capitalization: KeyboardCapitalization,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    focusRequester: FocusRequester?,
    onFocusChanged: ((Boolean) -> Unit)?,
    onTrailingIconClick: (() -> Unit)?,
    onLeadingIconClick: (() -> Unit)?,
    onValueChange: ((TextFieldValue) -> Unit)?,
    maxLines: Int = 1
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Only the text part decides floating. A value with empty text but a selection still shows the
    // label inline while unfocused.
    val isLabelFloating = isFocused || value.text.isNotEmpty()

    // As in the String variant, this reports false once on first composition, then each focus
    // change.
    LaunchedEffect(isFocused) { onFocusChanged?.invoke(isFocused) }

    Column(modifier = modifier) {

        /* ---------------- Text field container ---------------- */
        val textFieldModifier = Modifier
            .then(focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)
            .border(
                width = 1.dp,
                color = colors.borderColor(isFocused),
                shape = RoundedCornerShape(Tokens.borders.radius2)
            )
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(colors.backgroundColor)
            .then(
                if (maxLines == 1) {
                    // Fixed 62 dp for single-line, matching the String variant so both kinds of
                    // field line up in a row.
                    Modifier.height(62.dp)
                } else {
                    Modifier.defaultMinSize(
                        minHeight = 62.dp // altezza base multiline
                    )
                }
            )

        val textStyle = Tokens.typography.body1.regular.copy(
            color = colors.textColor
        )

        BasicTextField(
            value = value,
            onValueChange = {
                if (enabled) {
                    // The whole TextFieldValue is passed on. Callers must store it as is, or
                    // cursor position and IME composition are lost on the next recomposition.
                    onValueChange?.invoke(it)
                }
                       },
            modifier = textFieldModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            keyboardActions = keyboardActions,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.textColor),
            decorationBox = { innerTextField ->

                FieldDecoration(
                    label = label,
                    floatingTextColor = colors.floatingTextColor,
                    textColor = colors.textColor,
                    leadingColor = colors.leadingColor,
                    trailingColor = colors.trailingColor,
                    showProgress = highlighted,
                    onClick = onClick,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    trailingContent = trailingContent,
                    labelFloating = isLabelFloating,
                    onLeadingIconClick = onLeadingIconClick,
                    onTrailingIconClick = onTrailingIconClick,
                    multiline = maxLines > 1,
                    textFieldContent = { innerTextField() }
                )
            }

        )

        /* ---------------- Supporting text ---------------- */
        supportingText?.let {
            // Helper text is indented 16 dp to sit under the field content, and it uses
            // helperTextColor, which is separate from the input textColor.
            Text(
                text = it,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 4.dp
                ),
                color = colors.helperTextColor,
                style = Tokens.typography.label1.regular
            )
        }
    }
}


//
// String based TextField
//
@Composable
fun LamboTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    supportingText: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
    focused: Boolean = false,
    colors: LamboTextFieldColors = LamboTextFieldDefault(
        theme = ComponentTheme.DARK
    ).colors(
        enabled = enabled, isError = isError, selected = focused
    ),
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Unspecified,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    focusRequester: FocusRequester? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    onLeadingIconClick: (() -> Unit)? = null,
    maxLines: Int = 1,
    onValueChange: ((String) -> Unit)? = null,
) {
    // String overload. trailingContent is fixed to null, so only the drawable trailingIcon can
    // appear. isError and focused are used only to build the default colors, while the live focus
    // state comes from the base's interaction source. The default colors use ComponentTheme.DARK.
    LamboTextFieldBase(
        modifier = modifier,
        value = value,
        label = label,
        supportingText = supportingText,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        trailingContent = null,
        enabled = enabled,
        highlighted = highlighted,
        colors = colors,
        readOnly = readOnly,
        onClick = onClick,
        keyboardType = keyboardType,
        imeAction = imeAction,
        capitalization = capitalization,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        focusRequester = focusRequester,
        onFocusChanged = onFocusChanged,
        onTrailingIconClick = onTrailingIconClick,
        onLeadingIconClick = onLeadingIconClick,
        onValueChange = onValueChange,
        maxLines = maxLines
    )
}

//
// TextFieldValue based TextField
//
@Composable
fun LamboTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    label: String,
    supportingText: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
    focused: Boolean = false,
    colors: LamboTextFieldColors = LamboTextFieldDefault(
        theme = ComponentTheme.DARK
    ).colors(
        enabled = enabled, isError = isError, selected = focused
    ),
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Unspecified,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    focusRequester: FocusRequester? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    onLeadingIconClick: (() -> Unit)? = null,
    maxLines: Int = 1,
    onValueChange: (TextFieldValue) -> Unit
) {
    // TextFieldValue overload. Unlike the String overloads, onValueChange is required and
    // non-null, so edits to text and selection always reach the caller while the field is enabled.
    LamboTextFieldBase(
        modifier = modifier,
        value = value,
        label = label,
        supportingText = supportingText,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        trailingContent = null,
        enabled = enabled,
        highlighted = highlighted,
        colors = colors,
        readOnly = readOnly,
        onClick = onClick,
        keyboardType = keyboardType,
        imeAction = imeAction,
        capitalization = capitalization,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        focusRequester = focusRequester,
        onFocusChanged = onFocusChanged,
        onTrailingIconClick = onTrailingIconClick,
        onLeadingIconClick = onLeadingIconClick,
        onValueChange = onValueChange,
        maxLines = maxLines
    )
}

//
// String based TextField with Simple content
//
@Composable
fun LamboTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    supportingText: String? = null,
    @DrawableRes leadingIcon: Int? = null,
    trailingContent: (@Composable () -> Unit)?,
    isError: Boolean = false,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    focused: Boolean = false,
    colors: LamboTextFieldColors = LamboTextFieldDefault(
        theme = ComponentTheme.DARK
    ).colors(
        enabled = enabled, isError = isError, selected = focused
    ),
    readOnly: Boolean = false,
    onClick: (() -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Unspecified,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    focusRequester: FocusRequester? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    onLeadingIconClick: (() -> Unit)? = null,
    maxLines: Int = 1,
    onValueChange: ((String) -> Unit)? = null,
) {
    // Overload with custom trailing content. trailingIcon is forced to null, so trailingContent is
    // the only trailing element besides the spinner. trailingContent has no default and sits
    // before several defaulted parameters, so callers normally name it.
    LamboTextFieldBase(
        modifier = modifier,
        value = value,
        label = label,
        supportingText = supportingText,
        leadingIcon = leadingIcon,
        trailingIcon = null,
        trailingContent = trailingContent,
        enabled = enabled,
        highlighted = highlighted,
        colors = colors,
        readOnly = readOnly,
        onClick = onClick,
        keyboardType = keyboardType,
        imeAction = imeAction,
        capitalization = capitalization,
        keyboardActions = keyboardActions,
        visualTransformation =visualTransformation,
        focusRequester = focusRequester,
        onFocusChanged = onFocusChanged,
        onTrailingIconClick = onTrailingIconClick,
        onLeadingIconClick = onLeadingIconClick,
        onValueChange = onValueChange,
        maxLines = maxLines
    )
}

/**
 *
 * @param textFieldContent Components of the text field
 * @param onLeadingIconClick Callback to invoke when tapping on the leading icon
 * @param onClick Callback called on outside section
 *
 */
@Composable
private fun FieldDecoration(
    label: String,
    floatingTextColor: Color,
    textColor: Color,
    leadingColor: Color,
    trailingColor: Color,
    showProgress: Boolean,
    onClick: (() -> Unit)?,
    @DrawableRes leadingIcon: Int?,
    @DrawableRes trailingIcon: Int?,
    trailingContent: @Composable (() -> Unit)?,
    labelFloating: Boolean,
    onLeadingIconClick: (() -> Unit)?,
    onTrailingIconClick: (() -> Unit)?,
    multiline: Boolean = false,
    textFieldContent: @Composable () -> Unit
) {
    // The click modifier comes before the padding, so the tap area covers the padded row across
    // the full width. A null onClick adds no clickable at all.
    val contentModifier = Modifier
        .fillMaxWidth()
        .then(onClick?.let { action -> Modifier.clickableRippleEffects(onClick = action) } ?: Modifier)
        .padding(horizontal = Tokens.paddings.p2, vertical = if (multiline) Tokens.paddings.p2 else 0.dp)

    // Multiline content starts at the top so the label stays in place while lines are added.
    // Single-line content is centred in the fixed 62 dp height.
    val alignment = if (multiline) Alignment.Top else Alignment.CenterVertically
    Row(
        modifier = contentModifier,
        verticalAlignment = alignment
    ) {
        // Weight 1 gives the label and input all the width left after the trailing icon, trailing
        // content and spinner. The two layouts crossfade over 150 ms; only the one being shown
        // holds the input, so it is composed and drawn once. SizeTransform(clip = false)
        // keeps content from being cut off while the height changes between inline and floating.
        AnimatedContent(
            targetState = labelFloating,
            modifier = Modifier.weight(1f),
            transitionSpec = {
                (fadeIn(animationSpec = tween(150, delayMillis = 0))
                        togetherWith fadeOut(animationSpec = tween(150, delayMillis = 0))
                        using SizeTransform(clip = false))
            },
            label = "TextFieldLabelTransition"
        ) { floating ->
            val input: @Composable () -> Unit =
                if (transition.targetState == EnterExitState.Visible) textFieldContent else { {} }

            // Fades between the two layouts whenever labelFloating flips, for example on the first
            // focus of an empty field.
            if (floating) {
                // Arguments are positional, and this layout takes onLeadingIconClick before
                // leadingIcon. InlineLabelInnerLayout takes them in the opposite order, so each
                // call must follow its own callee's parameter order.
                FloatingLabelInnerLayout(
                    label,
                    floatingTextColor,
                    leadingColor,
                    onLeadingIconClick,
                    leadingIcon,
                    input
                )
            } else {
                // Positional order here is leadingIcon then onLeadingIconClick, matching
                // InlineLabelInnerLayout's signature.
                InlineLabelInnerLayout(
                    label,
                    floatingTextColor,
                    leadingColor,
                    leadingIcon,
                    onLeadingIconClick,
                    input
                )
            }
        }

        // Right Trailing (es freccia o icona theme)
        trailingIcon?.let {
            // Drawn after the weighted content, so its p1 start padding plus p3 size is measured
            // first and reserved before the label area takes the rest.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Tokens.paddings.p1)
                    .size(Tokens.paddings.p3)
                    .clickableNoEffect {
                        // The icon is clickable even when onTrailingIconClick is null. A tap then
                        // does nothing, but the icon still receives it.
                        onTrailingIconClick?.invoke()
                    },
                tint = trailingColor
            )
        }
        // Placed after the trailing icon and before the spinner. The third LamboTextField overload
        // passes null for trailingIcon, so there only this content appears.
        trailingContent?.invoke()
        // Loading spinner
        if (showProgress) {
            // Shown while `highlighted` is true, since the base passes that flag as showProgress.
            // The spinner reuses trailingColor and is sized at p2.
            CircularProgressIndicator(
                modifier = Modifier.size(Tokens.paddings.p2),
                color = trailingColor,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Layout for the floating state. A small one-line label sits above a row holding the optional
 * leading icon and the input.
 */
@Composable
private fun FloatingLabelInnerLayout(
    label: String,
    floatingTextColor: Color,
    leadingColor: Color,
    onLeadingIconClick: (() -> Unit)?,
    @DrawableRes leadingIcon: Int?,
    textFieldContent: @Composable () -> Unit,
) {
    // Stacks the label over the input. The gap from Spacer4 plus the label height makes this
    // layout taller than the inline one, and SizeTransform animates between the two heights.
    Column {
        // Long labels are cut to one line with an ellipsis so the input row keeps its place inside
        // the fixed 62 dp height.
        Text(
            text = label,
            color = floatingTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Tokens.typography.label1.regular,
        )
        // Spacer tra label e textfield
        Spacer4()
        // Center input row (icon optional)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no leadingIcon, the input starts at the row's left edge with no 8 dp gap.
            leadingIcon?.let {
                // A ripple click is always attached. A tap with a null onLeadingIconClick only
                // shows the ripple.
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Tokens.paddings.p3)
                        .clickableRippleEffects(onClick = { onLeadingIconClick?.invoke() }),
                    tint = leadingColor
                )
            }
            // Here the input is either the real innerTextField or an empty lambda, depending on
            // which side of the crossfade this layout is on.
            textFieldContent()
        }
    }
}

/**
 * Layout for the resting state. It is used only while unfocused with empty text, so the label can
 * share space with the input.
 */
@Composable
private fun InlineLabelInnerLayout(
    label: String,
    floatingTextColor: Color,
    leadingColor: Color,
    @DrawableRes leadingIcon: Int?,
    onLeadingIconClick: (() -> Unit)?,
    textFieldContent: @Composable () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Same icon and ripple behaviour as the floating layout, so the leading icon keeps its
        // place and size between the two states.
        leadingIcon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .size(Tokens.paddings.p3)
                    .clickableRippleEffects { onLeadingIconClick?.invoke() },
                tint = leadingColor
            )
        }

        // The Box stacks the label and the input at the start edge. The label acts as a
        // placeholder, because this layout appears only when the text is empty.
        Box(contentAlignment = Alignment.CenterStart) {
            // Uses body1, the same style as the input text. When the label starts to float, it
            // changes to the smaller label1 style in FloatingLabelInnerLayout.
            Text(
                text = label,
                color = floatingTextColor,
                style = Tokens.typography.body1.regular,
            )
            // Input centrato verticalmente
            textFieldContent()
        }
    }
}

/**
 * Shows sample fields side by side and stacked, each backed by its own remembered String state so
 * typing updates it.
 */
@Composable
fun TextFieldPreview() {
    // Each field gets separate state. Sharing one variable would make every field echo the others'
    // text.
    var name by remember { mutableStateOf("") }
    var lbl by remember { mutableStateOf("") }
    var value by remember { mutableStateOf("") }
    var km by remember { mutableStateOf("") }

    Column {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.Top
        ) {

            // The weights split the row width left after Spacer4 in the ratio 0.5 : 0.8, so this
            // field gets 5/13 of it.
            LamboTextField(
                modifier = Modifier.weight(0.5f),
                value = name,
                label = "Lab",
                supportingText = "*Helper text",
                leadingIcon = R.drawable.text_field_leading_ico,
                trailingIcon = R.drawable.text_field_leading_ico,
                onValueChange = { name = it }
            )

            // The spacer sits between two weighted children, so its width is taken out before the
            // weights divide the rest.
            Spacer4()

            // Gets the remaining 8/13 of the row width. Both row fields have a supporting text,
            // and top alignment keeps their boxes level.
            LamboTextField(
                modifier = Modifier.weight(0.8f),
                value = lbl,
                label = "Label",
                supportingText = "*Helper text",
                leadingIcon = R.drawable.text_field_leading_ico,
                trailingIcon = R.drawable.text_field_leading_ico,
                onValueChange = { lbl = it }
            )
        }

        Spacer16()

        // Wires both icon callbacks to Log so taps on the leading and trailing icons can be told
        // apart in logcat.
        LamboTextField(
            modifier = Modifier.padding(8.dp),
            value = value,
            label = "Scrivi qui",
            supportingText = "Wow che aiuto",
            leadingIcon = R.drawable.text_field_leading_ico,
            trailingIcon = R.drawable.text_field_leading_ico,
            onTrailingIconClick = { Log.i("TEST", "trailingClick") },
            onLeadingIconClick = { Log.i("TEST", "LeadingClick") },
            onValueChange = { value = it }
        )

        Spacer16()

        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.Top
        ) {

            // Weights 2 and 1.5 give this field 4/7 of the remaining row width and the metrics
            // field 3/7.
            LamboTextField(
                modifier = Modifier.weight(2f),
                value = km,
                label = "Odometer",
                onValueChange = { km = it }
            )

            Spacer4()

            // The value is fixed at "KM" and edits are ignored, so the text never changes. Because
            // the value is not empty, the "Metrics" label is always floating.
            LamboTextField(
                modifier = Modifier.weight(1.5f),
                value = "KM",
                label = "Metrics",
                trailingIcon = R.drawable.ic_chevron_down,
                onValueChange = { }
            )
        }
    }
}
