/*
 * Drives the news screen by holding one NewsState flow that the UI reads and that every method
 * writes through update helpers. A refresh empties both news lists, cancels any refresh still
 * running, then fetches general news, for-you news and news tags one after another in a single
 * coroutine. Each news fetch reads the search text and filters currently stored in state, so those
 * must be written before the fetch starts. The two next-page methods launch their own fetches of
 * ten items, guarded by the canLoadMore and loading flags.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class NewsViewModel(
    val beyondRepository: BeyondRepository
) : ViewModel() {

    private val _state = MutableStateFlow(
        NewsState()
    )
    val state = _state.asStateFlow()

    private val searchQuery = MutableStateFlow<String?>(null)

    /**
     * Holds only the latest refresh coroutine so the next refresh can cancel it; next-page loads
     * are launched separately and are not tracked here.
     */
    private var refreshJob: Job? = null

    init {
        // First load passes no page number and firstTime = true, the only path that fills
        // listOfAllNews and listOfAllBeyondElementForYou.
        refresh(null, true)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeSearchChanges() {
        viewModelScope.launch {
            searchQuery
                .debounce(300)
                .distinctUntilChanged()
                .collectLatest {
                   refresh(1, false)
            }
        }
    }

    /**
     * startPage is passed unchanged to both news requests; search and filter changes pass 1 so
     * results restart from the first page.
     */
    fun refresh(startPage: Int? = null, firstTime: Boolean = false){
        // Lists are emptied and both loading flags raised before fetching, so the UI shows loading
        // rather than results from the previous query.
        _state.update(
            isLoading = true,
            listOfNews = emptyList(),
            listOfBeyondElementForYou = emptyList(),
            isLoadingNewsForYou = true,
        )

        // Cancelling first stops a slower fetch for an old query from writing its results after
        // the new one; the three calls then run in order, so tags load only after both news lists
        // return.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            getNews(startPage, firstTime)
            getNewsForYou(startPage, firstTime)
            getNewsTags()
        }
    }

    fun setNavToNewsDetailsFromWidgetAlreadyPerformed(alreadyPerformed: Boolean){
        _state.update(
            navToNewsDetailsFromWidgetAlreadyPerformed = alreadyPerformed
        )
    }

    fun setNewsIdFromWidget(newsId: String?){
        _state.update(
            newsIdFromWidget = newsId
        )
    }

    /**
     * Filters go into state before refreshing because getNews and getNewsForYou read them from
     * state, not from arguments.
     */
    fun updateAndSearchFilter(filterFromDate: Date?, filterToDate: Date?, filterTags: List<Tag>?) {
        _state.updateFilter(
            filterFromDate = filterFromDate,
            filterToDate = filterToDate,
            filterTags = filterTags
        )
        refresh(1, false)
    }

    fun loadNewsNextPage() {
        // isLoadingMore is raised before launching, so repeated calls such as rapid scroll events
        // are ignored until getNews clears it on success or error.
        if (_state.value.canLoadMore && !_state.value.isLoadingMore) {
            _state.update(isLoadingMore = true)

            viewModelScope.launch {
                if (_state.value.canLoadMore) {
                    // Requests the page after the last stored one, e.g. pageNumber 2 gives 3; with
                    // no pagination status yet, null is sent.
                    getNews(_state.value.newsPaginationStatus?.pageNumber?.plus(1), false)
                }
            }
        }
    }

    /**
     * Page 1 is requested because a new search starts a new result set.
     */
    fun updateSearchText(text: String?) {
        _state.updateSearchText(text)
        refresh(1, false)
    }

    fun loadNextPageForYou() {
        if (_state.value.canLoadMoreNewsForYou && !_state.value.isLoadingMoreNewsForYou) {
            _state.update(isLoadingMoreNewsForYou = true)

            viewModelScope.launch {
                if (_state.value.canLoadMoreNewsForYou) {
                    getNewsForYou(_state.value.newsForYouPaginationStatus?.pageNumber?.plus(1), false)
                }
            }
        }
    }

    suspend fun getNewsForYou(pageNumber: Int? = null, firstTime: Boolean = false){

        val searchText = state.value.searchText
        // Dates are sent as ISO date-only strings and tags as their keys with null keys dropped,
        // so tags keyed "a" and null send ["a"].
        val filterFromDate = state.value.filterFromDate?.let { DateUtils.formatToIsoOnlyDate(it) }
        val filterToDate = state.value.filterToDate?.let { DateUtils.formatToIsoOnlyDate(it) }
        val filterTagsKeys = state.value.filterTags?.mapNotNull { it.key }

        val result = beyondRepository.getNewsForYou(
            pageNumber = pageNumber,
            pageSize = 10,
            fromDate = filterFromDate,
            toDate = filterToDate,
            searchString = searchText,
            tags = filterTagsKeys
        )
        when (result) {
            is Result.Error -> {
                // On failure only the loading flags are cleared; the list keeps what refresh left,
                // which is empty after a refresh.
                _state.update(
                    isLoadingNewsForYou = false,
                    isLoadingMoreNewsForYou = false,
                )
            }
            is Result.Success -> {
                // The returned page replaces listOfBeyondElementForYou, and its pagination status
                // supplies the page number that loadNextPageForYou increments.
                _state.updateNewsForYou(
                    isLoading = false,
                    newsForYouPaginationStatus = result.data.paginationStatus,
                    listOfBeyondElementForYou = result.data.beyondElementList,
                    listOfAllBeyondElementForYou = if (firstTime) result.data.beyondElementList else null,
                    isLoadingNewsForYou = false
                )
            }
        }
    }

    suspend fun getNews(pageNumber: Int? = null, firstTime: Boolean = false){
        val searchText = state.value.searchText
        val filterFromDate = state.value.filterFromDate?.let { DateUtils.formatToIsoOnlyDate(it) }
        val filterToDate = state.value.filterToDate?.let { DateUtils.formatToIsoOnlyDate(it) }
        val filterTagsKeys = state.value.filterTags?.mapNotNull { it.key }

        val result = beyondRepository.getNews(
            pageNumber = pageNumber,
            pageSize = 10,
            fromDate = filterFromDate,
            toDate = filterToDate,
            searchString = searchText,
            tags = filterTagsKeys
        )
        when (result) {
            is Result.Error -> {
                // Clears both flags so a failed first load or next-page load does not leave a
                // spinner or block later loadNewsNextPage calls.
                _state.update(
                    isLoading = false,
                    isLoadingMore = false,
                )
            }
            is Result.Success -> {
                _state.updateNews(
                    paginationStatus = result.data.paginationStatus,
                    listOfNews = result.data.beyondElementList,
                    listOfAllNews = if (firstTime) result.data.beyondElementList else null,
                    isLoading = false,
                    isLoadingMore = false,
                )
            }
        }
    }

    suspend fun getNewsTags(){
        val result = beyondRepository.getAllTags(ContentType.NEWS)
        when (result) {
            is Result.Error -> {
                // A failed tag request clears the tag list instead of keeping tags from an earlier
                // load.
                _state.updateNewsTags(emptyList())
            }
            is Result.Success -> {
                _state.updateNewsTags(result.data.tags)
            }
        }
    }
}
