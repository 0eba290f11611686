/*
 * Groups the screen's events into Navigation and Actions sealed branches, so a when over either
 * branch can be exhaustive.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news

sealed interface NewsActions {

    sealed interface Navigation : NewsActions {
        data object GoBack : Navigation
        data object GoToSearchScreen : Navigation
        data class GoToNewsDetails(val newsId: String) : Navigation
    }

    sealed interface Actions : NewsActions {
        /**
         * The text is nullable, so a handler must deal with a null value as well as an empty
         * string.
         */
        data class OnTextChange(val text: String?) : Actions
        data object OnTextSearchClick : Actions
        data object OnFilterOpen : Actions
        data object OnLoadMore : Actions
        data object OnLoadMoreForYou : Actions
    }
}
