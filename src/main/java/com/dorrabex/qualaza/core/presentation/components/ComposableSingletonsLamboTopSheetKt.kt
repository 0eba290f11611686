/*
 * Holds the top sheet's drag handle as one shared composable lambda: a thin rounded bar whose
 * width follows the width available to it.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The width is 12% of maxWidth from the enclosing BoxWithConstraints, e.g. 360.dp gives 43.2.dp.
 * clip comes before background, so the fill is drawn inside the circle shape, giving a 3.dp-high
 * pill.
 */
internal object ComposableSingletonsLamboTopSheetKt {
  // Drag handle sized relative to the available width
  internal val dragHandle: @Composable BoxWithConstraintsScope.() -> Unit = {
      Box(
          Modifier
              .clip(CircleShape)
              .height(3.dp)
              .width(maxWidth * 0.12f)
              .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).stroke3)
      )
  }
}
