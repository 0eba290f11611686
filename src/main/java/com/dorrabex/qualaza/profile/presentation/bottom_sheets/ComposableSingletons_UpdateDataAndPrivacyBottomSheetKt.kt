/*
 * Holds one composable lambda for the update data and privacy bottom sheet that draws the close
 * drawable. As a val in an object, it is a single shared instance.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletons_UpdateDataAndPrivacyBottomSheetKt {
  
  /**
   * The tint is fixed to the label2 typography color of the LIGHT component theme.
   */
  internal val lambda_1964943810: @Composable () -> Unit = { Icon(
		  painter = painterResource(R.drawable.ic_close),
		  contentDescription = "close icon",
		  tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
			  )
					}
  }
