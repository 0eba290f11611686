/*
 * Holds toolbar visibility and title, and adds a partial update in which each null argument keeps
 * the current field.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class WebViewState(
    val isToolbarEnabled: Boolean = false,
    val toolbarTitle: String = ""
)

/**
 * update applies its lambda atomically, retrying on contention, so concurrent partial updates keep
 * each other's fields.
 */
internal fun MutableStateFlow<WebViewState>.update(
    isToolbarEnabled: Boolean? = null,
    toolbarTitle: String? = null
) = update { state ->
    state.copy(
        isToolbarEnabled = isToolbarEnabled ?: state.isToolbarEnabled,
        toolbarTitle = toolbarTitle ?: state.toolbarTitle
    )
}
