/*
 * Extension functions that change the news screen's NewsState held in a MutableStateFlow. Each one
 * goes through the atomic update from kotlinx.coroutines, which copies the current state and
 * reruns the lambda if another writer changed it first. The general update merges partial changes
 * and keeps every field whose argument is null. updateNews and updateNewsForYou add page handling
 * and work out the can-load-more flags. updateSearchText, updateNewsTags and updateFilter assign
 * their arguments directly, so passing null clears those fields.
 */
@file:JvmName("NewsStateKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.PaginationStatus
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument means the field keeps its value, so no field can be cleared to null here;
 * updateSearchText is the way to clear searchText. The paginationStatus argument writes
 * newsPaginationStatus. The function leaves listOfAllNews, tagsList and the filter fields
 * untouched.
 */
fun MutableStateFlow<NewsState>.update(
    isLoading: Boolean? = null,
    paginationStatus: PaginationStatus? = null,
    listOfNews: List<BeyondElement>? = null,
    isLoadingMore: Boolean? = null,
    canLoadMore: Boolean? = null,
    newsForYouPaginationStatus: PaginationStatus? = null,
    listOfBeyondElementForYou: List<BeyondElement>? = null,
    isLoadingNewsForYou: Boolean? = null,
    isLoadingMoreNewsForYou: Boolean? = null,
    canLoadMoreNewsForYou: Boolean? = null,
    searchText: String? = null,
    navToNewsDetailsFromWidgetAlreadyPerformed: Boolean? = null,
    newsIdFromWidget: String? = null,
) {
    update { currentState ->
        currentState.copy(
            newsPaginationStatus = paginationStatus ?: currentState.newsPaginationStatus,
            listOfNews = listOfNews ?: currentState.listOfNews,
            isLoading = isLoading ?: currentState.isLoading,
            isLoadingMore = isLoadingMore ?: currentState.isLoadingMore,
            canLoadMore = canLoadMore ?: currentState.canLoadMore,
            newsForYouPaginationStatus = newsForYouPaginationStatus ?: currentState.newsForYouPaginationStatus,
            listOfBeyondElementForYou = listOfBeyondElementForYou ?: currentState.listOfBeyondElementForYou,
            isLoadingNewsForYou = isLoadingNewsForYou ?: currentState.isLoadingNewsForYou,
            isLoadingMoreNewsForYou = isLoadingMoreNewsForYou ?: currentState.isLoadingMoreNewsForYou,
            canLoadMoreNewsForYou = canLoadMoreNewsForYou ?: currentState.canLoadMoreNewsForYou,
            searchText = searchText ?: currentState.searchText,
            navToNewsDetailsFromWidgetAlreadyPerformed = navToNewsDetailsFromWidgetAlreadyPerformed ?: currentState.navToNewsDetailsFromWidgetAlreadyPerformed,
            newsIdFromWidget = newsIdFromWidget ?: currentState.newsIdFromWidget
            )
    }
}

/**
 * This assigns directly rather than merging, so calling it with no argument sets searchText to
 * null.
 */
fun MutableStateFlow<NewsState>.updateSearchText(
    searchText: String? = null,
) {
    update { currentState ->
        currentState.copy(searchText = searchText)
    }
}


/**
 * Unlike update, this always recomputes canLoadMoreNewsForYou from the status passed in. Page 3 of
 * 5 gives true and page 5 of 5 gives false. A null status compares null with null, so it gives
 * false.
 */
fun MutableStateFlow<NewsState>.updateNewsForYou(
    isLoading: Boolean? = null,
    newsForYouPaginationStatus: PaginationStatus? = null,
    listOfBeyondElementForYou: List<BeyondElement>? = null,
    listOfAllBeyondElementForYou: List<BeyondElement>? = null,
    isLoadingNewsForYou: Boolean? = null,
) {
    update { currentState ->
        currentState.copy(

            newsForYouPaginationStatus = newsForYouPaginationStatus ?: currentState.newsForYouPaginationStatus,
            listOfAllBeyondElementForYou = listOfAllBeyondElementForYou ?: currentState.listOfAllBeyondElementForYou,
            // The first page replaces the list; later pages are appended.
            listOfBeyondElementForYou = when {
                listOfBeyondElementForYou != null && newsForYouPaginationStatus?.pageNumber == 1 -> {
                    listOfBeyondElementForYou
                }
                // Any other page, or a list passed with no status, goes after the current items
                // and duplicates are kept; 10 held items plus a 10-item page 2 gives 20.
                listOfBeyondElementForYou != null -> {
                    currentState.listOfBeyondElementForYou + listOfBeyondElementForYou
                }
                else -> {
                    currentState.listOfBeyondElementForYou
                }
            },
            isLoadingNewsForYou = isLoading ?: currentState.isLoadingNewsForYou,
            isLoadingMoreNewsForYou = isLoadingNewsForYou ?: currentState.isLoadingMoreNewsForYou,
            canLoadMoreNewsForYou = newsForYouPaginationStatus?.pageNumber != newsForYouPaginationStatus?.totalPages,
        )
    }
}

/**
 * newsPaginationStatus is overwritten even when paginationStatus is null. canLoadMore follows the
 * same rule as the for-you feed: it is true only while pageNumber differs from totalPages, so a
 * null status yields false.
 */
fun MutableStateFlow<NewsState>.updateNews(
    paginationStatus: PaginationStatus? = null,
    listOfNews: List<BeyondElement>? = null,
    listOfAllNews: List<BeyondElement>? = null,
    isLoading: Boolean? = null,
    isLoadingMore: Boolean? = null,
) {
    update { currentState ->
        currentState.copy(
            newsPaginationStatus = paginationStatus,
            listOfAllNews = listOfAllNews ?: currentState.listOfAllNews,
            // The first page replaces the list; later pages are appended.
            listOfNews = when {
                // A page-1 result throws away the items already held, so going back to the first
                // page resets the list.
                listOfNews != null && paginationStatus?.pageNumber == 1 -> {
                    listOfNews
                }
                listOfNews != null -> {
                    currentState.listOfNews + listOfNews
                }
                else -> {
                    currentState.listOfNews
                }
            },
            isLoading = isLoading ?: currentState.isLoading,
            isLoadingMore = isLoadingMore ?: currentState.isLoadingMore,
            canLoadMore = paginationStatus?.pageNumber != paginationStatus?.totalPages

            )
    }
}


/**
 * This replaces tagsList outright, so a call with no argument clears it.
 */
fun MutableStateFlow<NewsState>.updateNewsTags(
    tagsList: List<Tag>? = null,

) {
    update { currentState ->
        currentState.copy(
            tagsList = tagsList,

         )
    }
}

/**
 * All three filter fields are written together, so any argument left out resets that filter to
 * null.
 */
fun MutableStateFlow<NewsState>.updateFilter(
    filterFromDate: Date? = null,
    filterToDate: Date? = null,
    filterTags: List<Tag>? = null,
) {
    update { currentState ->
        currentState.copy(
            filterFromDate = filterFromDate,
            filterToDate = filterToDate,
            filterTags = filterTags
            )
    }
}
