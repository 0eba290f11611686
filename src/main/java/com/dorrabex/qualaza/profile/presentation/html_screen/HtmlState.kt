/*
 * Holds a title and HTML text, with a MutableStateFlow update that replaces only non-null fields,
 * so update(text = "x") keeps the current title.
 */
package com.dorrabex.qualaza.profile.presentation.html_screen

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class HtmlState(
    val title: kotlin.String = "",
    val text: kotlin.String = ""
)

fun MutableStateFlow<HtmlState>.update(title: kotlin.String? = null, text: kotlin.String? = null) {
    update {
        it.copy(
            title = title ?: it.title,
            text = text ?: it.text
        )
    }
}
