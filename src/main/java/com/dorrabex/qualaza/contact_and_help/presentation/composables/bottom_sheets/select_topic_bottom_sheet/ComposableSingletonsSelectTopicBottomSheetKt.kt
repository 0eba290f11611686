/*
 * Supplies two fixed composable lambdas for the topic bottom sheet: a close icon drawn from
 * R.drawable.ic_close, and a preview body that renders SelectTopicBottomSheetContent. Both are
 * held as vals, so every caller gets the same lambda instances.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_topic_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

object `ComposableSingletons$SelectTopicBottomSheetKt` {
    /**
     * The tint is read from ComponentTheme.LIGHT, so the icon keeps that color under any other
     * theme.
     */
    internal val `lambda$879968923`: @Composable() () -> Unit = {
        	Icon(painter = painterResource(R.drawable.ic_close), 
        	contentDescription = "close icon", 
        	tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2)
    }

    // Preview content with a no-op action handler
    internal val `lambda$2002737186`: @Composable() () -> Unit = {
        SelectTopicBottomSheetContent( 
        	{  
        	})
    }
}
