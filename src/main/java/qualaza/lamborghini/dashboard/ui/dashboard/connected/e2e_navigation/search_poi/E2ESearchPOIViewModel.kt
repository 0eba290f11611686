/*
 * Keeps the user's saved HERE locations in LiveData and derives from them the home, work,
 * favourite and recent places for POI search, while adding, retagging and deleting locations
 * through HereRepository. Construction starts both the load and the collection of the repository's
 * location flow, and every query method reads the latest snapshot, returning empty or false until
 * that snapshot is a Result.Success. Extra data travels in one string of "|:"-separated segments,
 * "pid:" for a Google place id and "det:" for an address detail; createStringForHerePoi builds it
 * and getPlaceDetail, getPlaceId and getPlaceTitlebyName read it back from the address name.
 * Writes post their repository result, wrapped in an Event, to the inherited _operationResult.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.connected_car.HereRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.GoogleLocType
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.HerePlace

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import technology.cariad.cat.hereconnector.Location
import technology.cariad.cat.hereconnector.Metadata
import technology.cariad.cat.hereconnector.Tag

import timber.log.Timber

class E2ESearchPOIViewModel @Inject constructor(
    googleMapsRepository: GoogleMapsRepository,
    private val hereRepository: HereRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
) : SearchPoiViewModel(googleMapsRepository, useCaseGetUserPreferences) {


    /**
     * Holds the newest value emitted by hereRepository.locationsFlow; all query methods below read
     * this snapshot rather than calling the repository.
     */
    private val _locationsLiveDate = MutableLiveData<Result<List<Location>>>()


    val locationsLiveData: LiveData<Result<List<Location>>>
        get() = _locationsLiveDate

    /**
     * Loading and collecting run in separate coroutines, because collect suspends for as long as
     * the flow keeps emitting and would otherwise hold up the load; both are cancelled with
     * viewModelScope.
     */
    init {
        viewModelScope.launch {
            hereRepository.loadLocations()
        }
        viewModelScope.launch {
            hereRepository.locationsFlow.collect {
                _locationsLiveDate.value = it
            }
        }
    }

    /**
     * Removes only the favourite, work and home tags, so other tags such as lastDestination stay
     * and the location is kept, but it no longer counts in isAFavouritePoi or the place getters.
     * The try covers the filtering and the launch, not failures thrown inside the launched
     * coroutine.
     */
    fun updateFavourite(favoritePOI: Location) {
        try {

            //to update just remove the tags from the selected favourite
            val updatedTags =
                favoritePOI.tags.filterNot { it.type == Tag.Type.favoritePlaces || it.type == Tag.Type.workPlaces || it.type == Tag.Type.homePlaces }
            val updated = favoritePOI.copy(tags = updatedTags)
            viewModelScope.launch {
                _operationResult.postValue(Event(hereRepository.updateLocation(updated)))
            }
        } catch (e: Exception) {
            Timber.e("Syncronizing favorite POI error ${e.localizedMessage}")
        }

    }

    /**
     * Appends a new tag of type mTag, which may be null, to the existing tags, so a location
     * already tagged gets a further tag. The title is name when non-empty, else the current
     * customTitle, else the parsed detail: with name "" and address name "Cafe|:pid:abc|:det:Main
     * St 1" it becomes "Main St 1". An empty id means the location is new and goes to
     * addFavLocation; otherwise updateLocation is used.
     */
    fun saveFavourite(favoritePOI: Location, name: String, mTag: Tag.Type?) {


        try {

            val currentDate = Instant.now()
            val meta = Metadata(false, currentDate, currentDate)
            val tag = Tag(mTag, null, 0, 0, meta)
            val updatedTagsFavPlaces = favoritePOI.tags.toMutableList().apply { add(tag) }
            val updatedId = favoritePOI.id
            val updatedTitle = name.ifEmpty {
                (favoritePOI.customTitle ?: getPlaceDetail(favoritePOI))
            }
            val updatedPlace = favoritePOI.copy(
                id = updatedId, customTitle = updatedTitle, tags = updatedTagsFavPlaces
            )
            //Save
            if (updatedId.isEmpty()) {
                viewModelScope.launch {
                    _operationResult.postValue(Event(hereRepository.addFavLocation(updatedPlace)))
                }
            } else {
                viewModelScope.launch {
                    _operationResult.postValue(Event(hereRepository.updateLocation(updatedPlace)))
                }
            }
        } catch (e: Exception) {
            Timber.e("Syncronizing favorite POI error ${e.localizedMessage}")
        }
    }


    /**
     * Joins the non-empty inputs as "title|:pid:placeId|:det:address", e.g. "Cafe", "abc", "Main
     * St" give "Cafe|:pid:abc|:det:Main St". getPlaceDetail reads the third segment, so it finds
     * the detail only when the pid segment comes before it.
     */
    private fun createStringForHerePoi(
        title: String, placeId: String, address: String = "",
    ): String {
        var creationString = ""
        try {
            if (title.isNotEmpty()) {
                creationString = title
            }
        } catch (e: Exception) {
            Timber.e("Exception title ${e.localizedMessage}")
        }
        try {
            if (placeId.isNotEmpty()) {
                creationString = "$creationString|:pid:$placeId"
            }
        } catch (e: Exception) {
            Timber.e("Exception placeId ${e.localizedMessage}")
        }
        try {
            if (address.isNotEmpty()) {
                creationString = "$creationString|:det:$address"
            }
        } catch (e: Exception) {
            Timber.e("Exception address ${e.localizedMessage}")
        }
        return creationString
    }

    /**
     * Returns the home places that have a title or an address detail as [HerePlace] types
     */
    fun getHomePlaces(): List<HerePlace> {


        // Keeps locations tagged homePlaces that have a customTitle or a readable detail, and
        // wraps each with that title (or "") and detail.
        return if (locationsLiveData.value is Result.Success) {
            val locations =
                (locationsLiveData.value as Result.Success<List<Location>>).data.filter { it.tags.map { it.type }.contains(Tag.Type.homePlaces) }
                    .filter { it.customTitle.isNullOrEmpty().not() || getPlaceDetail(it).isEmpty().not() }
            locations.map {
                HerePlace(
                    it, it.customTitle ?: "", getPlaceDetail(it)
                )
            }

        } else emptyList()

    }

    /**
     * Returns the work places that have a title or an address detail as [HerePlace] types
     */
    fun getWorkPlaces(): List<HerePlace> {
        // Same rule as getHomePlaces, applied to the workPlaces tag.
        return if (locationsLiveData.value is Result.Success) {
            val locations =
                (locationsLiveData.value as Result.Success<List<Location>>).data.filter { it.tags.map { it.type }.contains(Tag.Type.workPlaces) }
                    .filter { it.customTitle.isNullOrEmpty().not() || getPlaceDetail(it).isEmpty().not() }
            locations.map {
                HerePlace(
                    it, it.customTitle ?: "", getPlaceDetail(it)
                )
            }

        } else emptyList()
    }

    /**
     * Returns a list with all the favourites places
     */
    fun getFavouritesPlaces(): List<HerePlace> {
        // Same rule as getHomePlaces, applied to the favoritePlaces tag.
        return if (locationsLiveData.value is Result.Success) {
            val locations =
                (locationsLiveData.value as Result.Success<List<Location>>).data.filter { it.tags.map { it.type }.contains(Tag.Type.favoritePlaces) }
                    .filter { it.customTitle.isNullOrEmpty().not() || getPlaceDetail(it).isEmpty().not() }
            locations.map { HerePlace(it, it.customTitle ?: "", getPlaceDetail(it)) }
        } else emptyList()
    }

    /**
     * Whether the [Location] carries a favourite, work or home tag
     */
    fun isAFavouritePoi(poi: Location): Boolean {
        val tagsList = poi.tags.map { it.type }
        return tagsList.contains(Tag.Type.favoritePlaces) || tagsList.contains(Tag.Type.workPlaces) || tagsList.contains(
            Tag.Type.homePlaces
        )
    }

    /**
     * Matches the id case-insensitively against the customTitle, the whole encoded address name,
     * or the parsed place id, among locations that pass the same tag and title-or-detail test as
     * existsFavourites.
     */
    private fun isAFavouritePoi(googlePlaceId: String): Boolean {
        return try {
            if (locationsLiveData.value is Result.Success) {
                val locations =
                    (locationsLiveData.value as Result.Success<List<Location>>).data.filter {
                        val tagsList = it.tags.map { it.type }
                        return@filter (tagsList.contains(Tag.Type.favoritePlaces) || tagsList.contains(
                            Tag.Type.workPlaces
                        ) || tagsList.contains(Tag.Type.homePlaces)).and((it.customTitle.isNullOrEmpty().not() || getPlaceDetail(
                            it
                        ).isEmpty().not()))
                    }

                return locations.any {
                    googlePlaceId.equals(it.customTitle, ignoreCase = true) || googlePlaceId.equals(
                        it.address?.name, ignoreCase = true
                    ) || googlePlaceId.equals(getPlaceId(it), ignoreCase = true)
                }
            } else false
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Returns the recent places with a title, newest first
     */
    fun getRecentPlaces(): List<Location> {
        // Unlike the favourite getters, a detail alone is not enough here: a lastDestination
        // location needs a non-empty customTitle, and the list is ordered by metadata.updatedAt
        // with the newest first.
        return try {
            //filtering per given type (lastDestination) and for valid title
            if (locationsLiveData.value is Result.Success) {

                (locationsLiveData.value as Result.Success<List<Location>>).data.filter {
                    it.tags.map { it.type }.contains(Tag.Type.lastDestination) && !it.customTitle.isNullOrEmpty()
                }.sortedByDescending { it.metadata.updatedAt }

            } else {
                emptyList()
            }
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
    }

    /**
     * True when any location would appear in getHomePlaces, getWorkPlaces or getFavouritesPlaces;
     * any stops at the first match.
     */
    fun existsFavourites(): Boolean {
        return try {
            if (locationsLiveData.value is Result.Success) {
                (locationsLiveData.value as Result.Success<List<Location>>).data.any {
                    val tagsList = it.tags.map { it.type }
                    return@any (tagsList.contains(Tag.Type.favoritePlaces) || tagsList.contains(
                        Tag.Type.workPlaces
                    ) || tagsList.contains(Tag.Type.homePlaces)).and(
                        (it.customTitle.isNullOrEmpty()
                            .not() || getPlaceDetail(it).isEmpty().not())
                    )

                }
            } else
                false
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }


    //HERE PLACES

    fun getPlaceDetail(place: Location?): String {
        // A null place, or any parsing failure, leaves the result as "".
        var result = ""
        place?.let {
            try {

                val name = it.address?.name

                // "Cafe|:pid:abc|:det:Main St 1".split("|:") gives ["Cafe", "pid:abc", "det:Main
                // St 1"], and the third item without "det:" is "Main St 1"; fewer segments throw,
                // which the empty catch turns into "".
                if (name.isNullOrEmpty().not() && name!!.contains("|:det:")) {
                    val nextString = name.split("|:")
                    result = nextString[2].replace("det:", "")
                } else {
                    // Without an encoded detail, formattedText is used, and only when that is
                    // empty are the separate address fields joined.
                    val formattedText = it.address?.formattedText
                    result = if (!formattedText.isNullOrEmpty()) {
                        formattedText
                    } else {
                        // Null and empty parts are dropped, so street "Main St 1" and city
                        // "Springfield" with the rest null give "Main St 1, Springfield".
                        val parts = listOf(
                            it.address?.street,
                            it.address?.city,
                            it.address?.state,
                            it.address?.postalCode,
                            it.address?.country
                        )
                        if (parts.any { part -> !part.isNullOrEmpty() }) {
                            // combine the not empty parts into the final string
                            parts.filter { part -> !part.isNullOrEmpty() }.joinToString(", ")
                        } else {
                            ""
                        }
                    }

                }
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * Starts from customTitle (or "") and replaces it with the second segment when the address
     * name carries "|:pid:": "|:pid:abc" splits into ["", "pid:abc"] and yields "abc".
     */
    fun getPlaceId(place: Location): String {
        var result = place.customTitle ?: ""
        place.address?.name?.apply {

            try {
                if (contains("|:pid:")) {
                    result = split("|:")[1].replace("pid:", "")
                }
            } catch (e: Exception) {

            }


        }
        return result
    }

    /**
     * Returns the text before the first "|:", e.g. "Cafe|:pid:abc" gives "Cafe"; a name without
     * the separator is returned unchanged.
     */
    fun getPlaceTitlebyName(name: String): String {
        if (name.contains("|:")) return name.substring(0, name.indexOf("|:"))
        return name
    }

    /**
     * Runs in GlobalScope, so the save is not cancelled when this ViewModel is cleared, and its
     * outcome is not posted to _operationResult.
     */
    fun saveRecent(lat: Double, lng: Double, googlePlaces: GooglePlacePredictions) {
        GlobalScope.launch {
            // Sets the coordinates on the passed prediction itself before handing it to the
            // repository.
            googlePlaces.googleLocType = GoogleLocType(lat, lng)
            // The description serves as both title and address, so the same text appears in front
            // of the pid segment and again in the det segment.
            val title =
                createStringForHerePoi(
                    googlePlaces.description ?: "",
                    googlePlaces.place_id,
                    googlePlaces.description ?: ""
                )
            hereRepository.saveRecent(title, googlePlaces)
        }
    }


    /**
     * Like the other writes, hands the repository's result to observers once, wrapped in an Event.
     */
    fun deletePlace(place: Location) {
        viewModelScope.launch {
            _operationResult.postValue(Event(hereRepository.deleteLocation(place)))
        }
    }


}
