/*
 * Actions for the generic CMS screen; the sole interaction carries the timeline item chosen for
 * navigation.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms

import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem

sealed interface GenericCmsAction {
    sealed interface Interaction : GenericCmsAction {
        data class onCmsNavigation(
            val item: IdpTimelineItem,
        ) :
            Interaction
    }
}
