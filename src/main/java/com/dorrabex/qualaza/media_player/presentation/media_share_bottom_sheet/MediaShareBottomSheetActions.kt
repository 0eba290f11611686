/*
 * Defines the closed set of share-sheet interactions: one tab selection, two copy actions and
 * three app openings, so a when over Interaction can handle them exhaustively.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

sealed interface MediaShareBottomSheetActions {
  sealed interface Interaction : MediaShareBottomSheetActions {

    data class OnBoardDiaryTabSelected(
      val tab: ShareBoardDiaryTab,
    ) : Interaction

    data object OnCopyVideoUrl : Interaction

    data object OnCopyImageUrl : Interaction

    data object OnOpenFacebook : Interaction

    data object OnOpenInstagram : Interaction

    data object OnOpenWhatsapp : Interaction
  }
}
