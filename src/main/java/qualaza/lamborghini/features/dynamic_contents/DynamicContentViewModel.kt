/*
 * Loads detail content for news, events, car catalogue entries, marketplace setup guides or club
 * benefits, and exposes it to the screen as LiveData. loadContent picks a loader from a numeric
 * type code. Each loader fetches from its repository, maps the sections through
 * DynamicContentMapper, and posts the resulting NewsUISection list to contentToShow. The car
 * catalogue loader also publishes emission text, and the setup guide loader publishes a header.
 * Other calls load one event's details, redeem a pass code, fetch a virtual manual by order
 * number, and start PDF downloads, all in viewModelScope, so they are cancelled when the ViewModel
 * is cleared.
 */
package qualaza.lamborghini.features.dynamic_contents

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.data.club.ClubBenefitsDTO
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManual
import qualaza.lamborghini.core.domain.repository.ClubsRepository
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.core.presentation.model.news.EventMapper
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.news.NewsUISection
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class DynamicContentViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val newsRepository: NewsRepository,
    private val sharedPreferences: SharedPreferencesStorage,
    private val carCatalogueRepository: CarCatalogueRepository,
    private val emissionRepository: EmissionRepository,
    private val clubsRepository: ClubsRepository,
    private val dynamicContentMapper: DynamicContentMapper,
    private val userRepository: UserRepository,
    private val marketPlaceRepository: MarketPlaceRepository,
    private val virtualManualRepository: VirtualManualRepository,
    private val downloadDataRepository: DownloadDataRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Built directly rather than injected; it is used only to turn flow emissions from
     * getEventById into NewsUI.
     */
    private val eventMapper: EventMapper = EventMapper()

    private val _carCatalogueEmission: MutableLiveData<String> = MutableLiveData()
    val carCatalogueEmission: LiveData<String> get() = _carCatalogueEmission

    private val _contentToShow = MutableLiveData<List<NewsUISection>>()
    val contentToShow: LiveData<List<NewsUISection>> get() = _contentToShow

    private val _reedmePassResult = MutableLiveData<Event<Boolean>>()
    val reedmePassResult: LiveData<Event<Boolean>> get() = _reedmePassResult

    private val _eventDetail = MutableLiveData<NewsUI>()
    val eventDetail: LiveData<NewsUI> get() = _eventDetail

    private val _headerSetupGuide = MutableLiveData<SetupGuideHeaderContent>()
    val headerSetupGuide: LiveData<SetupGuideHeaderContent> get() = _headerSetupGuide

    /**
     * Null when the repository returns no manual for the order number.
     */
    private val _virtualManualFromIDP = MutableLiveData<Triple<VirtualManual, String, Boolean>?>()
    val virtualManualFromIDP: LiveData<Triple<VirtualManual, String, Boolean>?>
        get() = _virtualManualFromIDP

    fun loadContent(contentID: String, dynamicContentType: Int, emissionId: String?) {
        viewModelScope.launch {
            try {
                // Any type code that matches none of the four named values falls through to club
                // benefits, and contentID is then passed on unchanged as the club id.
                val dynamicData = when (dynamicContentType) {
                    // News, car catalogue and events need numeric ids, so an id such as "abc"
                    // throws NumberFormatException here and ends in the catch below.
                    DynamicContentType.NEWS.value -> getNewsDetail(
                        contentID.toInt()
                    )

                    DynamicContentType.CAR_CATALOG.value -> getCarsCatalogCarDetails(
                        contentID.toInt(), emissionId
                    )

                    DynamicContentType.EVENTS.value -> getEventDetail(
                        contentID.toInt()
                    )

                    DynamicContentType.MARKETPLACE.value -> getSetupGuide(contentID)
                    else -> getClubBenefits(contentID)
                }
                // Posted only when the loader finishes without throwing, so a failed load leaves
                // any earlier content in place.
                _contentToShow.postValue(dynamicData)
            } catch (e: Exception) {
                Timber.e("Error in dynamic content: %s", e.localizedMessage)
            }
        }
    }

    fun loadDynamicContent(accessoryContent: List<NewsUISection>) {
        // Shares contentToShow with loadContent, so whichever of the two posts last decides what
        // is shown.
        _contentToShow.postValue(accessoryContent)
    }

    fun getEventById(eventId: Int) {
        viewModelScope.launch {
            // Collects for as long as viewModelScope lives, so each new emission of this event is
            // mapped and reposted.
            eventsRepository.getEventFlowById(eventId)!!.collect {
                _eventDetail.postValue(eventMapper.mapTo(it))
            }
        }
    }

    private suspend fun getNewsDetail(newsId: Int): List<NewsUISection> {
        // A missing news item gives an empty list rather than an error.
        return newsRepository.getNewsDetail(newsId)?.newsSections?.map {
            dynamicContentMapper.mapTo(it)
        } ?: emptyList()
    }

    private suspend fun getEventDetail(eventID: Int): List<NewsUISection> {
        return eventsRepository.getEventDetail(eventID)?.sections?.map {
            dynamicContentMapper.mapTo(it)
        } ?: emptyList()
    }

    private suspend fun getCarsCatalogCarDetails(
        carID: Int,
        emissionId: String?
    ): List<NewsUISection> {
        // Emission is fetched only when an id is given, and the car details below are loaded
        // either way.
        if (emissionId != null) {
            val user: User? = userRepository.getUser()
            // The country falls back to "GB" when there is no stored user or the user has no
            // country.
            val result = emissionRepository.getEmission(
                emissionId, user?.country ?: "GB"
            )
            if (result is Result.Success) {
                // Set with value rather than postValue, which relies on viewModelScope running on
                // the main dispatcher. Failed or empty results leave the last emission text
                // unchanged.
                result.data?.let { _carCatalogueEmission.value = it }
            }
        }
        return carCatalogueRepository.getCarDetail(carID)!!.map { dynamicContentMapper.mapTo(it) }
    }

    private suspend fun getClubBenefits(clubId: String): List<NewsUISection> {
        val clubBenefitsRequest: ClubBenefitsDTO = clubsRepository.getClubBenefits(clubId)!!
        // Sections keep this order: special events, personalized discounts, Polo Storico benefits,
        // then original spare parts benefits.
        return clubBenefitsRequest.specialEvents.plus(clubBenefitsRequest.personalizedDiscounts)
            .plus(clubBenefitsRequest.poloStoricoBenefits)
            .plus(clubBenefitsRequest.originalSparePartsBenefits)
            .map { dynamicContentMapper.mapTo(it) }
    }

    private suspend fun getSetupGuide(productCode: String): List<NewsUISection> {
        return marketPlaceRepository.getSetupGuide(productCode)?.let {
            // The header is posted before the sections are returned, and a missing image or title
            // becomes an empty string.
            _headerSetupGuide.postValue(
                SetupGuideHeaderContent(
                    it.image ?: "",
                    it.title ?: ""
                )
            )
            // This return leaves getSetupGuide directly with the mapped sections. The empty-list
            // fallback applies only when the repository returns null.
            return it.newsSections.map {
                dynamicContentMapper.mapTo(it)
            }
        } ?: emptyList()
    }

    fun isVideoDownloaded(url: String?): Boolean {
        // The URL itself is the preference key, and a null URL counts as not downloaded.
        return url?.let { sharedPreferences.getBoolean(it) } ?: false
    }

    fun reedmePassEvent(eventId: Int, code: String) {
        // Runs on the IO dispatcher, which is why the result is posted rather than set.
        viewModelScope.launch(Dispatchers.IO) {
            val result = eventsRepository.sendSCRedeemInvites(eventId, code)
            if (result) {
                // Events are downloaded again only after a successful redeem, and before the
                // result is posted, so observers react once that refresh has finished.
                eventsRepository.downloadEvents(1)
            }
            _reedmePassResult.postValue(Event(result))
        }
    }

    suspend fun getMarketplaceTransaction(id: String): Transaction {
        return marketPlaceRepository.getTransactionByProductCode(id)!!
    }

    fun loadDataFromIdp(orderNumber: String) {
        viewModelScope.launch {
            // The repository result is cast to a nullable Triple of manual, string and flag, and
            // assigned on the main dispatcher.
            _virtualManualFromIDP.value =
                virtualManualRepository.downloadVirtualManualByOrderNumber(orderNumber) as Triple<VirtualManual, String, Boolean>?
        }
    }

    fun downloadPdf(url: String?) {
        // A null URL is passed on as an empty string.
        viewModelScope.launch {
            // The second parameter keeps its default value
            downloadDataRepository.downloadGenericFile(url ?: "", isPdf = true)
        }
    }

    /**
     * Both fields are non-null; getSetupGuide fills them with empty strings when the guide has no
     * image or title.
     */
    data class SetupGuideHeaderContent(
        val image: String,
        val title: String
    )
}
