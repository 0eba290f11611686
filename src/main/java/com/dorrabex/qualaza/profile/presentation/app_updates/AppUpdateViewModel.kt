/*
 * Loads app update changelogs one page at a time and publishes them through a read-only StateFlow
 * of AppUpdateState. Each call to the suspend loader asks the repository for the page held in
 * currentPage, passing the current locale and the fixed app type "android". On success it appends
 * that page to the list and advances the page. On error it leaves both unchanged, so the next call
 * retries the same page. The MutableStateFlow extension below writes every change by rebuilding
 * the whole state from named arguments.
 */
package com.dorrabex.qualaza.profile.presentation.app_updates

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.models.Changelog
import com.dorrabex.qualaza.profile.domain.repository.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppUpdateViewModel(
    val userRepository: UserRepository
) : ViewModel() {

    private val _state = MutableStateFlow(AppUpdateState())
    val state: StateFlow<AppUpdateState> = _state.asStateFlow()

    suspend fun getAppUpdateChangelogs() {
        // Returns early while a load is running, so the same page is not requested twice.
        if (_state.value.isLoading) return
        _state.update(isLoading = true)

        try {
        when (val result = userRepository.getAppUpdateChangelogs(
            language = userRepository.getCurrentLocale(),
            pageNumber = _state.value.currentPage,
            appType = "android"
        )) {
            is Result.Error -> {
                _state.update(isLoading = false)
            }

            is Result.Success -> {
                // Example: with currentPage 1 and 10 items already loaded, a success returning 5
                // items gives 15 changelogs and currentPage 2.
                _state.update(
                    isLoading = false,
                    changelogs = _state.value.changelogs + result.data,
                    currentPage = _state.value.currentPage + 1
                )
            }
        }
        } finally {
            // Runs even if the repository call throws or the coroutine is cancelled, so isLoading
            // can never stay true and block later loads.
            _state.update(isLoading = false)
        }
    }

}

// A null changelog list is stored as an empty list.
fun MutableStateFlow<AppUpdateState>.update(
    isLoading: Boolean = value.isLoading,
    changelogs: List<Changelog>? = value.changelogs,
    currentPage: Int = value.currentPage
) {
    // The trailing lambda selects the library's update, which swaps in a state built only from the
    // arguments. The defaults read value at call time, so fields left out keep their current
    // contents.
    update {
        AppUpdateState(
            isLoading = isLoading,
            changelogs = changelogs ?: emptyList(),
            currentPage = currentPage
        )
    }
}
