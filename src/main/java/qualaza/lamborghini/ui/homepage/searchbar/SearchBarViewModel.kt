/*
 * Backs a search bar by caching news, events, dealers and catalogue cars from four repositories
 * and matching their titles against typed text. The init block starts one collector per
 * repository, and each collector replaces its cache whenever its flow emits. A search rebuilds
 * SearchBarItem rows from whatever the caches hold at that moment. A title query stores its
 * matches in _searchBarItems, which the filter and type methods read, so a caller runs
 * getSearchBarItemsBasedOnTitle first, then updateSearchBarFilters and
 * getSearchBarItemsBasedOnType to publish results through LiveData. The by-id lookups read the
 * same caches.
 */
package qualaza.lamborghini.ui.homepage.searchbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import qualaza.lamborghini.core.domain.entities.car_catalog.CarCatalogCar
import qualaza.lamborghini.core.domain.entities.car_catalog.CarsCatalogFamily
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarItem
import qualaza.lamborghini.core.domain.entities.search_bar.SearchBarType
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.presentation.model.news.CarCatalogueFamilyUI
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.core.presentation.model.news.EventMapper
import qualaza.lamborghini.core.presentation.model.news.NewsMapper
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SearchBarViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
    private val eventsRepository: EventsRepository,
    private val dealerRepository: DealerRepository,
    private val carCatalogueRepository: CarCatalogueRepository
) : ViewModel() {

    /**
     * Holds the last title matches, unfiltered and not observed; only
     * getSearchBarItemsBasedOnTitle replaces it.
     */
    private var _searchBarItems = emptyList<SearchBarItem>()
    private val _searchFilteredBarItems = MutableLiveData<List<SearchBarItem>>(emptyList())
    private val _searchBarFilters = MutableLiveData<List<SearchBarType>>(emptyList())

    var searchBarType = SearchBarType.ALL

    val searchFilteredBarItems: LiveData<List<SearchBarItem>> get() = _searchFilteredBarItems

    fun updateSearchBarFilters() {
        if (_searchBarItems.isNotEmpty()) {
            // Builds the filter list from the types present in the current matches. For example,
            // types NEWS, NEWS, CARS reduce to NEWS, CARS, and because that is more than one type,
            // ALL is put in front. A single type gives just that type with no ALL entry.
            val searchBarItems = _searchBarItems.map { it.type }.distinct()
            _searchBarFilters.value =
                if (searchBarItems.size > 1) {
                    mutableListOf<SearchBarType>(SearchBarType.ALL).also { it.addAll(searchBarItems) }
                } else {
                    searchBarItems
                }
        } else {
            _searchBarFilters.value = emptyList()
        }
    }

    val searchBarFilters: LiveData<List<SearchBarType>> get() = _searchBarFilters

    /**
     * Publishes the current matches narrowed to searchBarType, or all of them when it is ALL.
     */
    fun getSearchBarItemsBasedOnType() {
        _searchFilteredBarItems.value =
            if (searchBarType == SearchBarType.ALL) {
                _searchBarItems
            } else {
                _searchBarItems.filter { it.type == searchBarType }
            }
    }

    /**
     * Only stores the type, and the published list stays as it was until
     * getSearchBarItemsBasedOnType runs again.
     */
    fun setSearchBarItemType(type: SearchBarType) {
        this.searchBarType = type
    }

    fun getSearchBarItemsBasedOnTitle(title: String) {
        // Queries shorter than three characters clear the matches, so "ab" yields nothing while
        // "abc" searches.
        _searchBarItems = if (title.length < 3) emptyList() else {
            searchSearchBarItemsWithTitle(title)
        }
    }

    /**
     * Matches a case-insensitive substring, and rows with a null title never match. The row list
     * is rebuilt on every call, so it reflects the latest cache contents.
     */
    private fun searchSearchBarItemsWithTitle(title: String) =
        getAllSearchBarItems().filter { it.title?.contains(title, true) ?: false }

    private fun getAllSearchBarItems(): List<SearchBarItem> {
        // Rows are joined as news, events, dealers, cars. News and events keep their newest-first
        // order, while dealers and cars are re-sorted by title. The last field carries the date
        // for news and events, the address for dealers and the subtitle for cars.
        val newsSearchItems =
            news.map { SearchBarItem("${it.id}", SearchBarType.NEWS, it.newsImage, it.title, it.date) }
        val eventsSearchItems =
            events.map { SearchBarItem("${it.id}", SearchBarType.EVENTS, it.newsImage, it.title, it.date) }
        // Drops dealers without a non-blank name, and the rest get an empty image.
        val dealersSearchItems = dealers.filter { !it.name.isNullOrBlank() }
            .map { SearchBarItem(it.id, SearchBarType.DEALERS, "", it.name, it.address) }
            .sortedBy { it.title }
        val carsSearchItems = carCatalogue.map {
            SearchBarItem(
                "${it.id}",
                SearchBarType.CARS,
                it.image,
                it.title,
                it.subtitle
            )
        }.sortedBy { it.title }
        return newsSearchItems + eventsSearchItems + dealersSearchItems + carsSearchItems
    }

    private suspend fun loadNews() {
        // Any non-success result empties the cache, and so does a success with null or empty data.
        newsRepository.getLocalNewsList().collect {
            if (it is Result.Success) {
                news = if (!it.data.isNullOrEmpty()) {
                    it.data.map { newsMapper.mapTo(it) }.sortedByDescending { it.backendStartDate }
                } else {
                    emptyList()
                }
            } else {
                news = emptyList()
            }
        }
    }

    private val newsMapper = NewsMapper()
    private var news = emptyList<NewsUI>()

    private suspend fun loadEvents() {
        eventsRepository.getLocalEventsList().collect {
            if (it is Result.Success) {
                events = if (!it.data.isNullOrEmpty()) {
                    // Drops null events before mapping.
                    it.data.filterNotNull().map { eventMapper.mapTo(it) }
                        .sortedByDescending { it.backendStartDate }
                } else {
                    emptyList()
                }
            } else {
                events = emptyList()
            }
        }
    }

    private val eventMapper = EventMapper()
    private var events = emptyList<NewsUI>()

    private suspend fun loadDealers() {
        dealerRepository.getDealersList().collect {
            if (it is Result.Success) {
                dealers = if (!it.data.isNullOrEmpty()) {
                    it.data
                } else {
                    emptyList()
                }
            } else {
                dealers = emptyList()
            }
        }
    }

    /**
     * Other classes can read this list, but only loadDealers replaces it.
     */
    var dealers: List<DealerEntity> = emptyList()
        private set

    private suspend fun loadCars() {
        carCatalogueRepository.getLocalCarsList().collect {
            if (it is Result.Success) {
                // A failed or empty emission leaves the previous car list in place, whereas the
                // other loaders reset their lists.
                if (!it.data.isNullOrEmpty()) {
                    carCatalogue =
                        it.data.sortedBy { it.familyPriority }.map {
                            CarCatalogueFamilyUI(
                                familyPriority = it.familyPriority,
                                image = it.image,
                                title = it.title,
                                subtitle = it.subtitle,
                                familyCar = (it.familyCars.map {
                                    CarsCatalogCarUI(
                                        id = it.id,
                                        title = it.title,
                                        subtitle = it.subtitle,
                                        video = it.videoPath,
                                        image = it.coverImage,
                                        emissionId = it.emissionModel,
                                        modelPriority = it.modelPriority
                                    )
                                }.sortedBy { it.id }).sortedBy { it.modelPriority }
                            )
                        }.flatMap { it.familyCar.orEmpty() }
                }
            }
        }
    }

    private var carCatalogue = emptyList<CarsCatalogCarUI>()

    // Declared after all properties so the loaders never see uninitialized state
    init {
        // Each collector gets its own coroutine because collect suspends until its flow completes,
        // so in one coroutine a flow that keeps emitting would stop the later loaders from
        // starting.
        viewModelScope.launch { loadEvents() }
        viewModelScope.launch { loadNews() }
        viewModelScope.launch { loadDealers() }
        viewModelScope.launch { loadCars() }
    }

    /**
     * Matches ids by their string form, so a null id finds nothing. getDealerById compares ids
     * directly.
     */
    fun getCarCatalogueById(id: String?) = carCatalogue.find { "${it.id}" == id }

    fun getEventById(id: String?) = events.find { "${it.id}" == id }

    fun getNewsId(id: String?) = news.find { "${it.id}" == id }

    fun getDealerById(id: String?) = dealers.find { it.id == id }
}
