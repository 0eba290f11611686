/*
 * Draws a rounded, square-ish quick-action button whose content is a tinted icon or, when
 * showLoader is set, a car loader in place of the icon. Its colours come from the themed token
 * scheme, and enabled, isLoading and fillHeight each add or swap a modifier on the outer Box. Two
 * previews show it alone and beside a text field, where it stretches to the field's height.
 */
package com.dorrabex.lamborghini_design_system.components.quick_actions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.presentation.shimmer.util.horizontalShimmer
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The caller-supplied modifier goes first in the chain, so external size or weight applies before
 * the clip, the background and the inner padding.
 */
@Composable
fun QuickActionBig(
  modifier: Modifier = Modifier,
  contentDescription: String? = null,
  iconRes: Int? = null,
  tint: Color? = null,
  enabled: Boolean = true,
  hasIconPadding: Boolean = false,
  isLoading: Boolean = false,
  showLoader: Boolean = false,
  theme: ComponentTheme = ComponentTheme.DARK,
  backgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
  fillHeight: Boolean = false,
  onClick: () -> Unit,
) {
    // An explicit tint always wins; without one, a disabled button uses the disabled colour and an
    // enabled one uses active2.
    val iconColor =
      tint
        ?: if (enabled.not()) Tokens.colorSchemeThemed(theme).interactive.base.disabled
        else Tokens.colorSchemeThemed(theme).interactive.base.active2

    // Clip precedes background and click, so both the fill and the ripple follow the rounded
    // corners; padding comes last, so the padded area is still clickable. A disabled button gets
    // no click handler at all, while a loading one keeps its ripple but skips onClick.
    Box(
      modifier =
        modifier
          .clip(RoundedCornerShape(Tokens.borders.radius2))
          .background(
            if (enabled) backgroundColor
            else Tokens.colorSchemeThemed(theme).interactive.base.active1
          )
          .then(
            if (enabled)
              Modifier.clickableRippleEffects(
                onClick = { if (enabled && !isLoading) onClick() },
              )
            else Modifier
          )
          .then(if (isLoading) Modifier.horizontalShimmer() else Modifier)
          .then(
            if (fillHeight) Modifier.fillMaxHeight().padding(horizontal = Tokens.paddings.p3)
            else Modifier.padding(Tokens.paddings.p3)
          ),
      contentAlignment = Alignment.TopStart
    ) {
        // With a null iconRes the Box draws only its background and padding, and showLoader then
        // has no effect.
        if (iconRes != null) {
            // showLoader is separate from isLoading; a loading button keeps showing its icon under
            // the shimmer unless showLoader is also true.
            if (showLoader) {
                LamboLoaderCar(
                  modifier =
                    Modifier.align(Alignment.Center)
                      .padding(if (hasIconPadding) Tokens.paddings.p2 else 0.dp)
                      .size(Tokens.paddings.p3)
                )
            } else {
                // The icon is sized to the p3 token, and hasIconPadding adds p2 around it, which
                // grows the button by 2×p2 on each axis.
                Image(
                  painter = painterResource(iconRes),
                  contentDescription = contentDescription,
                  modifier =
                    Modifier.padding(if (hasIconPadding) Tokens.paddings.p2 else 0.dp)
                      .size(Tokens.paddings.p3)
                      .align(Alignment.Center),
                  colorFilter = ColorFilter.tint(color = iconColor)
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewQuickActionBig() {
  // Outer padding keeps the button off the preview edge.
  Box(modifier = Modifier.padding(Tokens.paddings.p3), contentAlignment = Alignment.TopStart) {
    QuickActionBig(
      iconRes = R.drawable.ic_document,
      contentDescription = "Quick Action",
      onClick = {},
    )
  }
}

@Preview
@Composable
private fun QuickActionInRowPreview() {
  // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height, which gives
  // fillMaxHeight in the quick action a bounded height to fill.
  Row(
    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    LamboTextField(
      modifier = Modifier.weight(1f),
      value = "",
      label = "Test",
      leadingIcon = R.drawable.ic_document,
      onValueChange = {},
    )
    Spacer16()
    // fillHeight matches the text field's height with horizontal-only padding, and showLoader
    // swaps ic_copy for the car loader.
    QuickActionBig(
      iconRes = R.drawable.ic_copy,
      enabled = true,
      fillHeight = true,
      showLoader = true,
      onClick = { },
    )
  }
}
