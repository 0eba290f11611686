/*
 * Holds the screen's news state as two parallel feeds, general news and "for you" elements, each
 * with two element lists, loading and load-more flags and a pagination status. It also holds
 * filter criteria and the widget navigation flags. Derived members report whether a filter is
 * active and merge both feeds.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.PaginationStatus
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import java.util.Date

data class NewsState(
    // News management
    val newsPaginationStatus: PaginationStatus? = null,
    val listOfAllNews: List<BeyondElement> = emptyList(),
    val listOfNews: List<BeyondElement> = emptyList(),
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val canLoadMore: Boolean = false,

    // News for you management
    val newsForYouPaginationStatus: PaginationStatus? = null,
    val listOfAllBeyondElementForYou: List<BeyondElement> = emptyList(),
    val listOfBeyondElementForYou: List<BeyondElement> = emptyList(),
    val isLoadingNewsForYou: Boolean = true,
    val isLoadingMoreNewsForYou: Boolean = false,
    val canLoadMoreNewsForYou: Boolean = false,

    // Filters for news
    val searchText: String? = null,
    val filterFromDate: Date? = null,
    val filterToDate: Date? = null,
    val filterTags: List<Tag>? = null,
    val tagsList: List<Tag>? = null,

    val navToNewsDetailsFromWidgetAlreadyPerformed: Boolean = false,
    val newsIdFromWidget: String? = null
) {
    /**
     * True when either date bound is set or filterTags has at least one tag; searchText alone does
     * not count.
     */
    val isFilterApplied: Boolean
        get() = filterFromDate != null || filterToDate != null || filterTags.isNullOrEmpty().not()

    /**
     * Joins the two listOfAll lists, keeps duplicates, and sorts by publishedDate with the newest
     * first.
     */
    fun getRelatedNews(): List<BeyondElement> {
        return listOfAllNews.plus(listOfAllBeyondElementForYou).sortedByDescending { it.publishedDate }
    }
}
