/*
 * Loads a vehicle's virtual manuals and smart guides into one observable screen state and lets the
 * screen filter manual cards by category. On creation and on refresh, it takes an identifier from
 * the dashboard's first emission, then requests manuals and guide sections in parallel and starts
 * one guide request per section. Manual results fill the state and are filtered again with the
 * categories already selected. Filtering always starts from the full card list in the state, so a
 * new selection replaces the old one rather than narrowing it.
 */
package com.dorrabex.qualaza.manuals.presentation.guides_and_manuals

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GuidesAndManualsViewModel(
    val manualsRepository: ManualsRepository,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    private val _state = MutableStateFlow(GuidesAndManualsState())
    val state: StateFlow<GuidesAndManualsState> = _state.asStateFlow()

    init {
        fetchManualsData()
    }

    /**
     * Resolves the identifier to use for manuals API calls.
     * Priority: vin → orderNumber → ownershipId.
     * Awaits the first emission from [DashboardRepository.getMyDashboardData].
     */
    private suspend fun getIdentifier(): String {
        val data = dashboardRepository.getMyDashboardData().first()
        // The elvis chain skips only nulls, so an empty vin is returned as is and the caller
        // treats it as blank; with a null vin and a present orderNumber, the orderNumber is used.
        return data?.vin ?: data?.orderNumber ?: data?.ownershipId ?: ""
    }

    fun refresh() {
        fetchManualsData()
    }

    private fun fetchManualsData() {
        // Loading is set before the coroutine starts, so the screen shows it right away.
        _state.update(isLoading = true)

        viewModelScope.launch {
            val identifier = getIdentifier()
            // With a blank identifier, no repository call is made and only the loading flag is
            // reset.
            if (identifier.isBlank()) {
                print("No Identifier: vin/orderNumber/ownershipId not available")
                _state.update(isLoading = false)
                return@launch
            }

            val manualsDeferred = async { manualsRepository.fetchManualsData(identifier) }
            val smartGuideSectionsDeferred = async { manualsRepository.fetchSmartGuideSection(identifier) }

            // Sections are awaited first because each guide request needs one; a failed section
            // fetch means no guide requests, so an empty guide list is stored and cached.
            val smartGuideSections = when (val sectionsResult = smartGuideSectionsDeferred.await()) {
                is Result.Success -> sectionsResult.data
                else -> emptyList()
            }

            // Fan out one SmartGuide call per section.
            val smartGuideRequests = smartGuideSections.map { section ->
                async { manualsRepository.fetchSmartGuide(identifier, section) }
            }

            when (val manualsResult = manualsDeferred.await()) {
                is Result.Success -> {
                    Log.d("Manuals", manualsResult.data.toString())
                    _state.update(virtualManuals = manualsResult.data, filteredVirtualManualsCards = manualsResult.data.cards, isLoading = false)
                    // Applying the saved selection keeps the user's filter across a refresh and
                    // replaces the unfiltered cards set just above.
                    filterManualsByCategories(_state.value.selectedCategories)
                }

                is Result.Error -> {
                    Log.d("Manuals", manualsResult.error.toString())
                    _state.update(isLoading = false)
                }
            }

            // Any failed SmartGuide request discards the whole set.
            val smartGuideResults: List<SmartGuide> = smartGuideRequests.map { request ->
                val guideResult = request.await()
                // Requests are awaited in section order, so the resulting list matches the order
                // of the sections.
                if (guideResult is Result.Success) guideResult.data else return@launch
            }
            _state.update(smartGuides = smartGuideResults)
            manualsRepository.cacheSmartGuides(smartGuideResults)
        }
    }

    fun filterManualsByCategories(categories: List<String>) {
        val allCards = _state.value.virtualManuals?.cards ?: emptyList()
        val filteredCards = if (categories.isEmpty()) {
            allCards
        } else {
            // A card is kept when its filter value equals any selected category.
            allCards.filter { categories.contains(it.filter) }
        }
        _state.update(filteredVirtualManualsCards = filteredCards, selectedCategories = categories)
    }

    /**
     * This has the same effect as calling filterManualsByCategories with an empty list.
     */
    fun clearCategoryFilter() {
        val allCards = _state.value.virtualManuals?.cards ?: emptyList()
        _state.update(filteredVirtualManualsCards = allCards, selectedCategories = emptyList())
    }
}
