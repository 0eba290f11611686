/*
 * Models a sell request's status as three states, each with a translated label, and draws it as a
 * colored tag in Compose. fromValue maps free-form status text to a state by case-insensitive
 * substring checks and falls back to SENT.
 */
package com.dorrabex.qualaza.value_your_lambo.domain.models

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

enum class RequestStatus(val label: String) {
    /**
     * Each label is translated once, when the enum initializes, and kept in a val, so it does not
     * follow later language changes.
     */
    SENT(TranslationProvider.translateString("sent")),
    IN_PROGRESS(TranslationProvider.translateString("in_progress")),
    COMPLETED(TranslationProvider.translateString("completed"));

    @Composable
    fun Tag(theme: ComponentTheme = ComponentTheme.DARK) {
        LamboTagBig(
            theme = theme,
            text = label,
            backgroundColor = when (this) {
                SENT -> Tokens.colorSchemeThemed(theme).global.info1
                IN_PROGRESS -> Tokens.colorSchemeThemed(theme).onSurface.warning
                COMPLETED -> Tokens.colorSchemeThemed(theme).onSurface.success
            },
            textColor = when (this) {
                // Only SENT sets a text color; the other states pass null.
                SENT -> Tokens.colorSchemeThemed(theme).typography.label1
                else -> null
            }
        )
    }

    companion object {
        fun fromValue(value: String?): RequestStatus {
            // Checks run in order and the first match wins, e.g. "new proposal" contains "new" and
            // becomes SENT, not IN_PROGRESS; null or unknown text also gives SENT.
            return when {
                value.matches("open", "new") -> SENT
                value.matches("proposal", "hold", "progress") -> IN_PROGRESS
                value.matches("closed", "completed") -> COMPLETED
                else -> SENT
            }
        }

        // True if the string contains any of the given values, ignoring case; false for null.
        private fun String?.matches(vararg values: String): Boolean =
            values.any { this?.contains(it, ignoreCase = true) == true }
    }
}
