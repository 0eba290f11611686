/*
 * Loads one smart guide for the user's car, plus up to three previews of other guides, and exposes
 * both through a state flow. loadGuide reads the first dashboard emission to pick a car
 * identifier, then fetches the guide for the requested section. Only a successful fetch goes on to
 * buildOtherGuides.
 */
package com.dorrabex.qualaza.manuals.presentation.smart_guide_detail

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.manuals.domain.models.GuidePreview
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SmartGuideDetailViewModel(
    private val manualsRepository: ManualsRepository,
    private val dashboardRepository: DashboardRepository
): ViewModel() {

    private val _state = MutableStateFlow(SmartGuideDetailState())
    val state: StateFlow<SmartGuideDetailState> = _state.asStateFlow()

    fun loadGuide(section: String) {
        _state.update(isLoading = true)
        viewModelScope.launch {
            // The identifier is the VIN, else the order number, else the ownership id. A null car
            // yields an empty string.
            val identifier = dashboardRepository.getMyDashboardData()
                .first()
                .let { car ->
                    car?.vin ?: car?.orderNumber ?: car?.ownershipId ?: ""
                }
            // With no usable identifier, no fetch is made and only the loading flag is cleared.
            if (identifier.isBlank()) {
                _state.update(isLoading = false)
                return@launch
            }
            when (val result = manualsRepository.fetchSmartGuide(identifier, section)) {
                is Result.Success -> {
                    _state.update(
                        smartGuide = result.data,
                        isLoading = false
                    )
                    // This runs after loading is cleared, so the guide can show before the
                    // previews arrive.
                    buildOtherGuides(section)
                }

                is Result.Error -> {
                    Log.d("SmartGuideDetail", result.error.toString())
                    _state.update(isLoading = false)
                }
            }
        }
    }

    private suspend fun buildOtherGuides(currentSection: String) {
        // The current section is filtered out so the guide does not preview itself.
        val otherSmart = manualsRepository.getCachedSmartGuides()
            .filter { it.section != currentSection }
            .map { guide ->
                GuidePreview.Smart(
                    section = guide.section,
                    title = guide.title ?: "",
                    image = guide.image
                )
            }

        // Only the first emission of the manuals flow is used.
        val virtualManuals = manualsRepository.getManuals().first()

        val otherManuals = virtualManuals.cards.map { card ->
            GuidePreview.Manual(
                id = card.id,
                title = card.description ?: "",
                filter = card.filter,
                image = card.filterImg
            )
        }

        // Smart guides come first. For example, 2 smart guides and 5 manual cards give both smart
        // guides and one manual.
        val combined: List<GuidePreview> = (otherSmart + otherManuals).take(3)

        _state.update(otherGuides = combined)
    }
}
