/*
 * Loads the car catalogue through the repository and exposes it, with a model filter, to the
 * models modal as a read-only StateFlow. loadCatalogue starts the fetch in viewModelScope.
 * getCarCatalogue raises the loading flag, clears it on either result and stores the items only on
 * success. updateCurrentModel sets or clears the filter that ModelsModalState applies. Writes go
 * through the update extension, which merges its non-null arguments into the current value.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.models_modal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ModelsModalViewModel(val beyondRepository: BeyondRepository) : ViewModel() {

    private val _state = MutableStateFlow(ModelsModalState())
    val state: StateFlow<ModelsModalState> =
        _state.asStateFlow()

    fun loadCatalogue() {
        viewModelScope.launch {
            getCarCatalogue()
        }
    }

    fun updateCurrentModel(model: String) {
        val lowerCaseModel = model.lowercase()
        // Any casing of "all" clears the filter; any other value is stored unchanged, so "SVJ"
        // stays "SVJ".
        if (lowerCaseModel == "all") {
            // update() treats null as "keep", so the filter is cleared directly
            _state.value = _state.value.copy(currentModel = null)
        } else _state.update(currentModel = model)

    }

    private suspend fun getCarCatalogue() {
        _state.update(isLoading = true)
        when (val result = beyondRepository.getCarCatalogue()) {
            is Result.Error -> {
                // On error any previously loaded catalogue is kept, and only the loading flag
                // ends.
                _state.update(isLoading = false)
            }

            is Result.Success -> {
                _state.update(isLoading = false, carCatalogue = result.data.items)
            }
        }
    }

}

fun ModelsModalState.sample() = ModelsModalState(
    isLoading = false,
    carCatalogue = listOf(
        CarCatalogueItem(
            "ZM", "REVUELTO", "REVUELTO", "810", "2025", "2025", "",
            "https://cdn/image.jpg", "REVUELTO 810", "https://cdn/carfamily.jpg", true, "ZM"
        ),
        CarCatalogueItem(
            "SVJ", "AVENTADOR", "AVENTADOR", "SVJ", "2023", "2023", "2024",
            "https://cdn/image2.jpg", "AVENTADOR SVJ", "https://cdn/carfamily2.jpg", false, "SVJ"
        )
    ),
    currentModel = "ZM"
)

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<ModelsModalState>.update(
    isLoading: Boolean? = null,
    carCatalogue: List<CarCatalogueItem>? = null,
    currentModel: String? = null
) {
    // The copy arguments are positional, so they must stay in the constructor's order: isLoading,
    // carCatalogue, currentModel.
    value = value.copy(
        isLoading ?: value.isLoading,
        carCatalogue ?: value.carCatalogue,
        currentModel ?: value.currentModel
    )
}
