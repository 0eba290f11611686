/*
 * Holds two identical composable lambdas, each an empty Box padded on all sides by
 * Tokens.paddings.p4. As object-level vals, each is created once and shared by every reference.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

// Shared spacer lambdas used by the pass detail screen
internal object `ComposableSingletons$PassDetailScreenKt` {
    internal val `lambda$278260545`: @Composable () -> Unit = { Box(Modifier.padding(Tokens.paddings.p4)) }

    internal val `lambda$14563520`: @Composable () -> Unit = { Box(Modifier.padding(Tokens.paddings.p4)) }
}
