/*
 * Suspends while the scaffold's bottom sheet animates to fully expanded, so it must be called from
 * a coroutine.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

internal suspend fun expandBottomSheet(scaffoldState: BottomSheetScaffoldState) = scaffoldState.bottomSheetState.expand()
