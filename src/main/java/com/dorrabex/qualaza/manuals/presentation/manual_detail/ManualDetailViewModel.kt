/*
 * Feeds the detail screen one manual card by id plus up to three related guide previews.
 * getCurrentCard collects the repository's manuals stream in the view model scope and, on each
 * emission, rebuilds both values and merges them into the state flow.
 */
package com.dorrabex.qualaza.manuals.presentation.manual_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.manuals.data.mappers.findCardById
import com.dorrabex.qualaza.manuals.domain.models.GuidePreview
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ManualDetailViewModel(
    private val manualsRepository: ManualsRepository
) : ViewModel() {

    private val _state = MutableStateFlow(ManualDetailState())
    val state = _state.asStateFlow()

    fun getCurrentCard(id: String) {
        viewModelScope.launch {
            manualsRepository.getManuals().collectLatest { manuals ->
                val card = manuals.cards.findCardById(id)

                val cachedSmartGuides = manualsRepository.getCachedSmartGuides().map {
                    GuidePreview.Smart(
                        section = it.section,
                        title = it.title ?: "",
                        image = it.image
                    )
                }

                // Leaves out the shown card so it isn't offered as a guide related to itself.
                val otherGuides = manuals.cards.filter { it.id != id }.map {
                    GuidePreview.Manual(
                        title = it.description ?: "",
                        filter = it.filter,
                        image = it.filterImg,
                        id = it.id
                    )
                }

                // Smart guides come first, so three or more cached fill every slot; two smart and
                // five manuals give two smart plus the first manual.
                val combinedGuides = (cachedSmartGuides + otherGuides).take(3)
                _state.update(card, combinedGuides)
            }
        }
    }

}
