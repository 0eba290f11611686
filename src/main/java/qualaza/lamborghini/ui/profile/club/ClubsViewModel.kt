/*
 * Loads clubs from ClubsRepository, publishes them as ClubUI through clubs and caches each club's
 * benefits. benefitsToShow reads only that cache, so getYourClubs must have succeeded first.
 */
package qualaza.lamborghini.ui.profile.club

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.club.ClubBenefitsDTO
import qualaza.lamborghini.core.domain.repository.ClubsRepository
import qualaza.lamborghini.core.presentation.model.news.NewsUISection
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class ClubsViewModel @Inject constructor(
    private val clubsRepository: ClubsRepository,
    private val benefitMapper:DynamicContentMapper
) : ViewModel() {

    private val _clubs = MutableLiveData<List<ClubUI>>()
    val clubs: LiveData<List<ClubUI>>
        get() = _clubs

    /**
     * Filled by getYourClubs and cleared on each successful call before being refilled.
     */
    private val benefits = mutableListOf<ClubBenefitsDTO>()

    fun getYourClubs() {
        viewModelScope.launch {
            val res = clubsRepository.getYourClubs()

            // On any other result nothing changes, so observers keep the previous list and the
            // cache keeps its old benefits.
            if (res is Result.Success) {
                benefits.clear()
                _clubs.value = res.data.map {
                    // One benefits lookup per club; null means the club has none, giving
                    // hasBenefits false and no cache entry.
                    val benefit = clubsRepository.getClubBenefits(it.id)

                    if (benefit != null) benefits.add(benefit)

                    ClubUI(
                        cardImg = it.cardImg,
                        id = it.id,
                        memberSince = it.memberSince,
                        name = it.name,
                        president = it.president,
                        hasBenefits = benefit != null
                    )
                }
            }
        }
    }

    fun benefitsToShow(clubID: String): List<NewsUISection> {
        // first throws when no cached entry matches clubID, so call this only for clubs with
        // hasBenefits true; sections keep this fixed list order.
        return benefits.first { clubID == it.clubID }.run {
            originalSparePartsBenefits
                .plus(personalizedDiscounts)
                .plus(poloStoricoBenefits)
                .plus(specialEvents)
        }.map {
            benefitMapper.mapTo(it)
        }
    }
}
