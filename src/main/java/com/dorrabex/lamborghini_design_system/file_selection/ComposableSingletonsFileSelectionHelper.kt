/*
 * Keeps one shared composable lambda that draws the close drawable, always tinted from the light
 * theme's token colors whatever theme surrounds it.
 */
package com.dorrabex.lamborghini_design_system.file_selection

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * lambda1 is a mutable var, so reassigning it changes the icon for every later reader of this
 * object.
 */
internal object ComposableSingletonsFileSelectionHelper {
	/**
	 * Close icon tinted with the light theme's active interactive color.
	 */
	internal var lambda1: @Composable () -> Unit = { Icon(
		painterResource(id = R.drawable.ic_close),
		contentDescription = "close",
		tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
	) }

}
