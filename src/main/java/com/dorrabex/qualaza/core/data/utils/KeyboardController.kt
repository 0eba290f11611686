/*
 * Exposes, as Compose state in dp, how far the on-screen keyboard reaches above the system bars,
 * so content can be padded to stay clear of it.
 */
package com.dorrabex.qualaza.core.data.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun rememberKeyboardHeight(): State<Dp> {
    val imeInsets = WindowInsets.ime
    val systemBarsInsets = WindowInsets.systemBars
    val density = LocalDensity.current

    return remember {
        derivedStateOf {
            with(density) {
                // Subtracting the bar inset avoids counting the navigation bar twice, e.g. ime
                // 900px minus bars 120px gives 780px; with the keyboard hidden, 0 minus 120 is
                // clamped to 0.
                val extraKeyboardPadding = imeInsets.getBottom(density) - systemBarsInsets.getBottom(density)
                extraKeyboardPadding.coerceAtLeast(0).toDp()
            }
        }
    }
}
