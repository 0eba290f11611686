/*
 * Wraps content in LamborghiniTheme with true passed, then a Scaffold, then a full-size Column
 * padded by the scaffold's inner padding, with items arranged from the top-start corner.
 */
package com.dorrabex.qualaza.core.presentation.utils.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme

@Composable
fun PreviewScaffold(screenContent: @Composable () -> Unit) {
    LamborghiniTheme(true) {
        Scaffold { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Content runs in Column scope, so several top-level composables stack vertically.
                screenContent()
            }
        }
    }
}
