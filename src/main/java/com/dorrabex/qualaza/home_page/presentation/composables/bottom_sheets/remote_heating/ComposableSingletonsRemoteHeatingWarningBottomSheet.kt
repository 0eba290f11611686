/*
 * Holds the body of the remote-heating safety warning sheet, which remoteHeatingWarningBottomSheet
 * passes in as its subtitleContent. It draws one centred paragraph with horizontal padding, using
 * the translated subtitle text coloured from the LIGHT palette.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.events.BottomSheetDismiss
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The dismiss handle is ignored, so this body cannot close the sheet itself. The string is fetched
 * inside the composable, so it is looked up again each time the lambda recomposes.
 */
internal val remoteHeatingWarningBottomSheetLambda: @Composable ColumnScope.(BottomSheetDismiss) -> Unit =
    { _ ->
        val contextForLocalization = TranslationProvider.translateString("remote_heating_safety_subtitle")
        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p2),
            text = contextForLocalization,
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            textAlign = TextAlign.Center
        )
    }
