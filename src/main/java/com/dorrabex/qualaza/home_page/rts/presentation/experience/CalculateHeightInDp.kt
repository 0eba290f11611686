package com.dorrabex.qualaza.home_page.rts.presentation.experience

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * The height the system navigation bar takes at the bottom of the screen, in dp: left free at
 * the end of a list so that its last item is not drawn under the bar.
 */
@Composable
fun CalculateHeightInDp(): Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
