/*
 * Turns a fixed set of field settings into one FieldDecoration call, reading four colours from
 * LamboTextFieldColors and deriving the multiline flag from maxLines. Every setting is set at
 * construction, and invoke is the only entry point: it receives the inner text field composable
 * and hands it to FieldDecoration.
 */
package com.dorrabex.lamborghini_design_system.components.text_field

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldColors

// Decoration box content: wraps the inner text field with label, icons and colours.
private class LamboTextFieldDecoration2_3(
    private val colors: LamboTextFieldColors,
    private val maxLines: Int,
    private val label: String,
    private val isLoading: Boolean,
    private val onClick: () -> Unit,
    private val leadingIcon: Int?,
    private val trailingIcon: Int?,
    private val trailingComposable: @Composable (() -> Unit)?,
    private val isLabelFloating: Boolean,
    private val onLeadingIconClick: () -> Unit,
    private val onTrailingIconClick: () -> Unit
) {
    /**
     * Because this is an operator, an instance can be called like a function with the inner text
     * field, matching the shape of a decoration box lambda.
     */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {

        val textColor = colors.textColor
        val floatingTextColor = colors.floatingTextColor
        val leadingIconColor = colors.leadingColor
        val trailingIconColor = colors.trailingColor
        // Only values above one count: maxLines 1 gives false, 3 gives true, and zero or a
        // negative value also gives false.
        val isMultiline = maxLines > 1

        // Forwards each constructor value unchanged; innerTextField is wrapped in a new lambda
        // that simply calls it.
        FieldDecoration(
            label = label,
            floatingTextColor = floatingTextColor,
            textColor = textColor,
            leadingIconColor = leadingIconColor,
            trailingIconColor = trailingIconColor,
            isLoading = isLoading,
            onClick = onClick,
            leadingIconRes = leadingIcon,
            trailingIconRes = trailingIcon,
            trailingComposable = trailingComposable,
            isLabelFloating = isLabelFloating,
            onLeadingIconClick = onLeadingIconClick,
            onTrailingIconClick = onTrailingIconClick,
            multiline = isMultiline,
            innerTextField = { innerTextField() }
        )
    }
}
