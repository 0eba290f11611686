/*
 * Holds shared composable lambdas for the media menu bottom sheet: a close icon, and a call of
 * MediaMenuBottomSheet where every callback is an empty no-op.
 */
package com.dorrabex.qualaza.media_player.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$MediaMenuBottomSheetKt` {
  /**
   * The tint always comes from the light component theme, whatever theme the screen is using.
   */
  internal val `lambda$-1079659231`: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_close), "close icon",
    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2, )
  }

  internal val `lambda$-876733652`: @Composable () -> Unit = {
    // The fourth parameter keeps its default value
    MediaMenuBottomSheet({  }, {  }, {  }) {  }
  }
}
