/*
 * Fetches ad hoc content for the id in a navigation action, fills the generic CMS view model with
 * it, then requests the CMS content screen; only a successful result has any effect.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation

import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouActions
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection

/**
 * Loads the ad hoc content, hands it to the generic CMS screen and navigates there on success.
 */
suspend fun loadAdHocContent(
    forYouViewModel: ForYouViewModel,
    navigation: ForYouActions.OnNavigation,
    genericCmsViewModel: GenericCmsViewModel,
    onNavigation: (BeyondScreenActions.Navigation) -> Unit
) {
    val repo = forYouViewModel.beyondRepository
    // The caller must pass a GoToAdHocContent action, since any other subtype makes this cast
    // throw.
    val response = repo.getAdHocContent((navigation as ForYouActions.OnNavigation.GoToAdHocContent).contentId)
    // Any non-success result returns silently, so no data is set and no navigation happens.
    if (response is Result.Success) {
        response.data.let { content ->
            genericCmsViewModel.setData(
                false,
                content.sections?.map { it.toDomainSection() },
                content.title,
                content.image,
                false
            )
            // This runs after setData, so the CMS screen opens with its data already in place.
            onNavigation(BeyondScreenActions.Navigation.GoToCmsContent)

        }
    }
}
