/*
 * Declares a Koin module that registers five view models by constructor reference, so screens and
 * sheets can request them and Koin builds each one on demand from definitions in the loaded
 * modules.
 */
package com.dorrabex.qualaza.media_player.data.di

import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.MediaShareBottomSheetViewModel
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewSupportViewModel
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewViewModel
import com.dorrabex.qualaza.media_player.presentation.photo_preview.composables.photo_menu_bottom_sheet.PhotoMenuBottomSheetViewModel
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin module for video player-related dependencies.
 * Provides the view models for video playback and photo preview.
 */
val videoPlayerModule =
        module {

            // View Models
            viewModelOf(::VideoPlayerViewModel)
            // viewModelOf needs every constructor parameter type to be defined in some loaded
            // module, or creation fails when the view model is first requested.
            viewModelOf(::PhotoPreviewViewModel)
            viewModelOf(::PhotoMenuBottomSheetViewModel)
            // As with the other entries, each requesting view model store owner gets its own
            // instance, kept until that owner is cleared.
            viewModelOf(::MediaShareBottomSheetViewModel)

            viewModelOf(::PhotoPreviewSupportViewModel)
        }
