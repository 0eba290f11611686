/*
 * Identifies which screen opened search, which selects that screen's saved-history key.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.search_screen

enum class BeyondSearchCaller {
    EVENTS, NEWS, ALL_MODELS
}
