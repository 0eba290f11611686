/*
 * Fetches ad-hoc content by id through the for-you view model's repository. On success it loads
 * the mapped sections, title and image into the generic CMS view model, then navigates to the CMS
 * content screen. Any other result is ignored, and no navigation happens.
 */
package com.dorrabex.qualaza.home_page.presentation

import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions

internal suspend fun loadAdHocContent(
    forYouViewModel: ForYouViewModel,
    contentId: String,
    genericCmsViewModel: GenericCmsViewModel,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    when (val response = forYouViewModel.beyondRepository.getAdHocContent(contentId)) {
        is Result.Success -> {
            val data = response.data

            genericCmsViewModel.setData(
                false,
                data.sections?.map { it.toDomainSection() },
                data.title,
                data.image,
                false
            )

            // Runs after setData, so the CMS screen opens with its data already set.
            onNavigation(HomePageActions.Navigation.GoToCmsContent)
        }

        else -> {}
    }
}
