package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui

/**
 * As a private top-level enum, it is visible only inside this file.
 */
private enum class LikedContentState {
    LIKED,
    NOT_LIKED,
    UNANSWERED
}
