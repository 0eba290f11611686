/*
 * Holds the generic CMS screen state behind a read-only flow, and callers push new data through
 * setData.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.home_page.domain.models.Section
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class GenericCmsViewModel : ViewModel() {
    private val _state: MutableStateFlow<GenericCmsState> = MutableStateFlow(value = GenericCmsState())
    val state = _state.asStateFlow()

    fun setData(
        isLoading: Boolean,
        cmsContent: List<Section>?,
        title: String?,
        image: String?,
        isVM: Boolean? = null,
    ) {
        // This goes through the null-keeps-current helper. Passing null for cmsContent, title,
        // image or isVM leaves the old value rather than clearing it.
        _state.update(
            isLoading = isLoading,
            cmsContent = cmsContent,
            title = title,
            image = image,
            isVM = isVM,
        )
    }
}
