/*
 * Keeps the board diaries screen's fixed pieces of UI as composable lambdas held in one object, so
 * every caller shares the same instances. List items take a LazyItemScope receiver and so run only
 * inside lazy list content. Labels come from TranslationProvider lookups by key, and their colours
 * always come from the DARK component theme. A preview draws BoardDiariesScreen with a default
 * state.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.Spacer64
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

object ComposableSingletonsBoardDiariesScreenKt {
    /**
     * spacer item
     */
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Column adds no layout of its own here; the item gives a fixed 64-size gap in the
            // list.
            Spacer64()
        }
    }

    /**
     * board diary title
     */
    internal val boardDiaryTitle: @Composable () -> Unit = {
        val stringCentralString =
            TranslationProvider.translateString("board_diary_title")
        Text(
            text = stringCentralString,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body1.regular
        )
    }

    /**
     * loading item
     */
    internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            Spacer64()
            // The Column fills the width and centres its children, so the 32 dp loader sits in the
            // middle of the row.
            LamboLoaderCar(modifier = Modifier.Companion.size(32.dp))
            Spacer8()
            // The lookup runs each time this item composes; the shown text is whatever the
            // provider returns for this key.
            val stringCentralString =
                TranslationProvider.translateString("loading_board_diaries")
            // The colour stays the DARK theme's text5, whatever theme the app is using.
            Text(
                text = stringCentralString,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                style = Tokens.typography.label1.regular
            )
        }
    }

    /**
     * board diaries screen with default state and no-op actions
     */
    internal val previewScreen: @Composable () -> Unit = {
        BoardDiariesScreen(
            state = BoardDiariesScreenState(),
            scrollState = rememberLazyListState(),
            onEvent = {})
    }
}
