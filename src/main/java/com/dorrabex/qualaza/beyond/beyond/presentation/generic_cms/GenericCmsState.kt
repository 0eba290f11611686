/*
 * Screen state that starts loading, with empty content, no title or image, and isVM off.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms

import com.dorrabex.qualaza.home_page.domain.models.Section

data class GenericCmsState(
    val isLoading: Boolean = true,
    val cmsContent: List<Section>? = emptyList(),
    val title: String? = null,
    val image: String? = null,
    val isVM: Boolean = false,
)
