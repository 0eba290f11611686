/*
 * Renders the video layout editor from one VideoEditorState and reports each user action outward
 * as an Interaction or a Navigation event, without changing state itself. A bottom sheet scaffold
 * hosts the widget sheet. Its visibility follows two state fields, edit mode and the selected tab,
 * through an animated peek height and a keyed effect. The main column stacks the navigation bar,
 * the edit tabs, a hint text, either a loader or the clip preview, and a layout type carousel,
 * with several of these shown only in edit mode. A saving overlay is layered above everything
 * while the state reports saving.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorActions.Interaction
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorActions.Navigation
import com.dorrabex.qualaza.video_editor.presentation.widgets.AnimatedBox
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.extensions.capitalize
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch

/**
 * Video layout editor: navigation bar, edit tabs, clip layout preview and the
 * widget bottom sheet, with a saving overlay shown on top while saving.
 */
@Composable
fun VideoEditorScreen(
    uiState: VideoEditorState,
    scaffoldState: BottomSheetScaffoldState,
    onInteraction: (Interaction) -> Unit,
    onNavigation: (Navigation) -> Unit
) {
    // Coroutine scope tied to this composition. The sheet's dismiss callback runs outside
    // composition, so it needs this scope to call the suspending partialExpand.
    val scope = rememberCoroutineScope()
    // Keeps the newest uiState behind a State, so the uiStateProvider lambda handed to the sheet
    // reads the current value on each call, even if the sheet still holds a lambda created in an
    // earlier composition.
    val currentState by rememberUpdatedState(uiState)

    // Control widget bottom sheet visibility based on edit mode and selected tab
    val shouldShowWidgetSheet = uiState.isInEditMode && uiState.selectedTab == VideoEditorScreenLayout.WIDGET

    // Animate the peek height based on sheet visibility
    val peekHeight by animateDpAsState(
        targetValue = if (shouldShowWidgetSheet) 100.dp else 1.dp,
        label = "SheetPeekHeight"
    )

    // Expand or collapse bottom sheet based on visibility
    LaunchedEffect(shouldShowWidgetSheet) {
        // The effect restarts whenever the flag flips, cancelling any sheet animation still
        // running from the previous value. Example: in edit mode, picking WIDGET makes the flag
        // true and the sheet expands; switching to LAYOUT makes it false and the sheet drops back
        // to its peek height.
        if (shouldShowWidgetSheet) {
            scaffoldState.bottomSheetState.expand()
        } else {
            // partialExpand settles at the peek height, which animates toward 1.dp while the sheet
            // should be hidden, so the sheet all but disappears instead of being dismissed.
            scaffoldState.bottomSheetState.partialExpand()
        }
    }

    // Children of a Box are drawn in order, so anything placed after the scaffold is drawn over
    // it.
    Box {
        // Swiping is enabled only while the sheet should show, so the user cannot drag the nearly
        // hidden sheet open in other modes or tabs.
        BottomSheetScaffold(
            sheetContent = {
                WidgetBottomSheet(
                    onDismiss = {
                        scope.launch {
                            // Dismissing only collapses the sheet to its peek height and sends no
                            // interaction, so the state fields that drive the sheet stay as they
                            // are.
                            scaffoldState.bottomSheetState.partialExpand()
                        }
                    },
                    uiStateProvider = { currentState },
                    onWidgetRemove = { widgetType ->
                        onInteraction(Interaction.OnWidgetRemove(widgetType))
                    },
                    onWidgetClick = { widgetType ->
                        onInteraction(Interaction.OnWidgetSelected(widgetType))
                    }
                )
            },
            modifier = Modifier.Companion.fillMaxSize(),
            scaffoldState = scaffoldState,
            sheetPeekHeight = peekHeight,
            sheetContainerColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base1,
            sheetSwipeEnabled = shouldShowWidgetSheet,
        ) {
            // Main content with navigation bar at top
            Column(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                    .animateContentSize(animationSpec = spring()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Navigation Bar at Top of Screen
                LamboNavBar {
                    startItems {
                        backIcon(onClick = { onNavigation(Navigation.GoBack) })
                        custom {
                            // The title uses one of two translation keys, chosen by isFromDefault.
                            Text(
                                text = if(uiState.isFromDefault) TranslationProvider.translateString("default_layout_screen_title") else TranslationProvider.translateString("settings_change_video_layout"),
                                style = Tokens.typography.body1.regular,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            )
                        }
                    }
                    endItems {
                        custom {
                            // The label reads save in edit mode and edit otherwise, but both send
                            // the same OnEdit interaction; what happens to the current edits is
                            // decided by whoever handles it.
                            Text(
                                text = (if(uiState.isInEditMode) TranslationProvider.translateString("save").capitalize() else TranslationProvider.translateString("edit").capitalize()),
                                style = Tokens.typography.body3.bold,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.accent1,
                                modifier = Modifier.Companion.clickableRippleEffects{ onInteraction(Interaction.OnEdit) }
                            )
                        }
                    }
                }

                // The tab bar appears only in edit mode, shown and hidden through AnimatedBox.
                AnimatedBox(
                    modifier = Modifier.Companion.padding(horizontal = Tokens.paddings.p3),
                    visible = uiState.isInEditMode,
                ) {
                    // Tab Bar
                    TabBar(selectedTab = uiState.selectedTab) {
                        // One callback is shared by all three tabs. Each tab passes its own value,
                        // which is forwarded as OnTabChanged, and the highlighted tab comes back
                        // through uiState.selectedTab rather than from local state.
                        val onTabSelected: (VideoEditorScreenLayout) -> Unit = { tab -> onInteraction(Interaction.OnTabChanged(tab)) }
                        tab(VideoEditorScreenLayout.ORIENTATION, onTabSelected)
                        tab(VideoEditorScreenLayout.LAYOUT, onTabSelected)
                        tab(VideoEditorScreenLayout.WIDGET, onTabSelected)
                    }
                }

                SpacerP2()

                // In edit mode the hint follows the selected tab through
                // getTitleBasedOnSelectedTab; outside edit mode a fixed description is shown.
                Text(
                    text = if (uiState.isInEditMode) getTitleBasedOnSelectedTab(uiState.selectedTab) else TranslationProvider.translateString("default_layout_descr"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    modifier = Modifier.Companion.padding(horizontal = Tokens.paddings.p3)
                )

                // Clips Layout Preview
                when {
                    // While loading, a box of fixed 200.dp height with a centred loader takes the
                    // place of the weighted preview.
                    uiState.isLoading -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(Tokens.paddings.p3)
                                .height(200.dp),
                            contentAlignment = Alignment.Companion.Center
                        ) {
                            LamboLoaderCar(modifier = Modifier.size(Tokens.paddings.p6))
                        }
                    }
                    else -> {
                        // weight(1f) gives the preview all the column height that is left after
                        // the other children are measured, so the carousel below still gets its
                        // space. The spring with damping ratio 0.5 and stiffness 200 animates size
                        // changes with a visible bounce.
                        ClipLayout(
                            uiState.clipItems,
                            uiState.layoutType,
                            Modifier
                                .fillMaxWidth()
                                .padding(Tokens.paddings.p3)
                                .weight(1f)
                                .animateContentSize(spring(0.5f, 200f)),
                            uiState,
                            onInteraction
                        )
                    }
                }

                // Resolved once here and passed to every carousel item, instead of being looked up
                // inside each item.
                val activeColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2

                // Layout Section (only when edit mode and orientation tab is selected)
                AnimatedBox(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    visible = uiState.isInEditMode && uiState.selectedTab == VideoEditorScreenLayout.ORIENTATION
                ) {
                    // Layout Type Carousel
                    LazyRow(
                        modifier = Modifier.Companion.padding(vertical = Tokens.paddings.p3),
                        contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
                        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
                    ) {
                        // Items are created by index over all LayoutType entries. Each item
                        // receives the full entries list and its index, plus the LazyItemScope as
                        // this, along with the state, the active colour and the interaction
                        // callback.
                        items(LayoutType.entries.size) { index ->
                            LayoutTypeItem(this, index, LayoutType.entries, uiState, activeColor, onInteraction)
                        }
                    }
                }
            }
        }

        // The overlay depends only on state. This screen never sets or clears isSaving itself, and
        // since it is composed last inside the Box it covers the whole editor while the flag is
        // true.
        if(uiState.isSaving) {
            SavingScreen()
        }
    }

}
