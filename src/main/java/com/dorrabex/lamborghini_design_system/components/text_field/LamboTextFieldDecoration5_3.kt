/*
 * Builds one FieldDecoration call from settings fixed at construction, taking the text, floating
 * text, leading and trailing colours from LamboTextFieldColors and computing the multiline flag
 * from maxLines. Callers invoke an instance with the inner text field, and FieldDecoration places
 * it with the label, icons and loading state.
 */
package com.dorrabex.lamborghini_design_system.components.text_field

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldColors

// Decoration box content: wraps the inner text field with label, icons and colours.
private class LamboTextFieldDecoration5_3(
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
    private val onTrailingIconClick: () -> Unit,
) {
    /**
     * The operator form lets an instance be called directly with the inner text field, so it can
     * serve where a decoration box lambda is expected.
     */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {

        val textColor = colors.textColor
        val floatingTextColor = colors.floatingTextColor
        val leadingIconColor = colors.leadingColor
        val trailingIconColor = colors.trailingColor
        // Only values above one count: maxLines 1 yields false, 4 yields true, and zero or a
        // negative value yields false.
        val isMultiline = maxLines > 1

        // Every setting passes through unchanged; innerTextField goes inside a lambda that only
        // calls it.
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
            innerTextField = { innerTextField() },
        )
    }
}
