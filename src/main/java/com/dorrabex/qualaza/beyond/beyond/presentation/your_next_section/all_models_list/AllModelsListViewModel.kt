/*
 * Keeps the state of a car model list screen, loading the catalogue and then the car families
 * once, when the view model is created. Both loads write into one state flow and share one
 * isLoading flag. The setters below change only filter fields, and getConfigurationUrl builds a
 * configurator address on demand.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Date

class AllModelsListViewModel(val beyondRepository: BeyondRepository, val carCatalogue: CarCatalogueRepository) : ViewModel() {

    private val _state =
        MutableStateFlow(AllModelsListState())
    val state = _state.asStateFlow()

    init {
        // The two loads run one after the other in this coroutine, so the families request starts
        // only after the catalogue request has returned.
        viewModelScope.launch {
            getCarCatalogue()
            getCarFamilies()
        }
    }

    /**
     * Null when the lookup fails or gives no handbook; the generic error sheet is shown then.
     */
    suspend fun getConfigurationUrl(carLineCode: CarCatalogueItem): String? {
        val modelTypeAndYear = carCatalogue.fetchCarCatalogueForModelTypeAndYear(carLineCode.modelType, null, false).getOrNull()
        if (modelTypeAndYear?.handbook == null) {
            viewModelScope.genericErrorBottomSheet()
            return null
        }
        // The path is carLineCode, then "/MBV-", the handbook, a dash and the model year; for A1,
        // handbook 42 and year 2024 it is "A1/MBV-42-2024".
        return beyondRepository.getConfiguratorUrlYourNext("${carLineCode.carLineCode}/MBV-${modelTypeAndYear.handbook}-${carLineCode.modelYear}")
    }

    fun updateCurrentTabSelected(tabItem: AllModelTabItem) {
        // switching tab also clears the tag and date filters
        _state.update(
            currentTabSelected = tabItem,
            currentFilteredTag = null,
            modelDateFromFilter = null,
            modelDateToFilter = null
        )
    }

    fun updateSearchText(text: String) {
        _state.update(searchText = text)
    }

    fun updateCurrentFilteredTag(tagList: List<Tag>?) {
        _state.update(currentFilteredTag = tagList)
    }

    fun updateModelDateFilter(fromDate: Date?, endDate: Date?) {
        _state.update(modelDateFromFilter = fromDate, modelDateToFilter = endDate)
    }

    /**
     * On error only isLoading is reset, so carCatalogue keeps its earlier value.
     */
    private suspend fun getCarCatalogue() {
        _state.update(isLoading = true)
        val carCatalogue = beyondRepository.getCarCatalogue()
        when (carCatalogue) {
            is Result.Error -> _state.update(isLoading = false)
            is Result.Success -> {
                _state.update(isLoading = false, carCatalogue = carCatalogue.data)
            }
        }
    }

    private suspend fun getCarFamilies() {
        // This sets isLoading back to true after getCarCatalogue cleared it, so the flag ends
        // false only once both loads have returned.
        _state.update(isLoading = true)

        val families = carCatalogue.fetchCarFamilies()
        when (families) {
            is Result.Error -> _state.update(isLoading = false)
            is Result.Success -> {
                _state.update(isLoading = false, carFamilies = families.data)

            }
        }
    }
}
