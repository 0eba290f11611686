package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.video_editor.presentation.widgets.DottedLoadingText
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs [block] against the bottom sheet state in a new coroutine.
@OptIn(ExperimentalMaterial3Api::class)
private fun CoroutineScope.launchWithSheetState(
    sheetState: BottomSheetScaffoldState,
    block: suspend BottomSheetScaffoldState.() -> Unit
) {
    // Returns right away without waiting for the sheet action, which is cancelled along with the
    // scope.
    launch { sheetState.block() }
}

@Composable
private fun SavingScreen() {
    // Full-screen overlay at 50% black. The empty click handler takes the taps so they don't reach
    // the content beneath while it is shown.
    Box(modifier = Modifier.fillMaxSize()
        .background(Color.Black.copy(0.5f))
        .clickableRippleEffects {}
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LamboLoaderCar(modifier = Modifier.size(Tokens.paddings.p6))
            // The colour comes from the DARK scheme whatever the current theme, to match the black
            // overlay behind it.
            DottedLoadingText(
                text = TranslationProvider.translateString("video_editor_apply_changes"),
                style = Tokens.typography.body2.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            )
        }
    }
}
