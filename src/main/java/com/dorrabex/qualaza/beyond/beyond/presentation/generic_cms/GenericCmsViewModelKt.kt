/*
 * Partial update for the generic CMS state. Each null argument keeps the current field, and the
 * copy is applied atomically, with a retry if another write happens at the same time.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms

import com.dorrabex.qualaza.home_page.domain.models.Section
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<GenericCmsState>.update(
    isLoading: Boolean? = null,
    cmsContent: List<Section>? = null,
    title: String? = null,
    image: String? = null,
    isVM: Boolean? = null,
) {
    // Example: title = "A" over a state whose image is "x" gives title "A", and image stays "x".
    update { currentState ->
        currentState.copy(
            isLoading = isLoading ?: currentState.isLoading,
            cmsContent = cmsContent ?: currentState.cmsContent,
            title = title ?: currentState.title,
            image = image ?: currentState.image,
            isVM = isVM ?: currentState.isVM,
        )
    }
}
