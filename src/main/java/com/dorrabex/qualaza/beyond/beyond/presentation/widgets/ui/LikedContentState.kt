package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui

/**
 * Internal, so that LikedContentWidget (its only user) sees it and nothing outside the module does.
 */
internal enum class LikedContentState {
    LIKED,
    NOT_LIKED,
    UNANSWERED
}
