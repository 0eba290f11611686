/*
 * Holds the state behind one board diary's detail and edit screen, where a diary can be shown,
 * edited, saved, patched or deleted. Setting vin resolves the car's ownership, then setting bdId
 * starts a collector that pushes each emitted diary into boardBiaries and seeds the selected tags.
 * Photo and cover edits build a working copy in boardDiaryToSave, which is posted back to
 * boardBiaries and later handed to the repository by saveBoardDiary. Tag edits live in
 * _selectedTags and _allTags until the save, and results go to observers as Event-wrapped
 * LiveData.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.domain.entities.BDPhoto
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.features.board_diaries.common.TripDetailDataUI
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The ViewModel is built by injection and takes the application context for EXIF file access and
 * shared preferences.
 */
class BoardDiariesViewModel @Inject constructor(
    private val boardDiariesRepository: BoardDiariesRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val ownershipRepository: OwnershipRepository,
    @ApplicationContext private val context: Context,
    private val pastOwnershipRepository: PastOwnershipRepository,
) : ViewModel() {

    /**
     * Emits true before a trip check starts and false after it finishes.
     */
    private val _loading: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val loading: LiveData<Event<Boolean>>
        get() = _loading

    /**
     * Read once when the ViewModel is built, so a preference change made later does not reach the
     * formatted values.
     */
    val lengthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    /**
     * Set vin before bdId, because the diary collector stamps the current vin into every emitted
     * diary.
     */
    var vin: String = ""
        set(value) {
            field = value
            // If neither repository knows the vin, ownership ends up null while isPastOwnership is
            // true.
            ownership = ownershipRepository.getOwnershipByVin(value)
            if (ownership == null) {
                isPastOwnership = true
                ownership = pastOwnershipRepository.getPastOwnershipByVin(value)
            }
        }

    var ownership: Ownership? = null

    /**
     * The vin setter sets this to true but never back to false.
     */
    var isPastOwnership: Boolean = false

    //GDrive
    private val _needGDriveAuth = MutableLiveData<Event<Boolean>>(Event(boardDiariesRepository.needAuthentication()))
    /**
     * The starting value is the repository's answer when the ViewModel is built, and
     * authenticationGDriveGranted later replaces it with false.
     */
    val needGDriveAuth: LiveData<Event<Boolean>>
        get() = _needGDriveAuth

    /**
     * The diary as last emitted by the repository or last edited here; postValue is asynchronous,
     * so .value can lag right after an edit.
     */
    val boardBiaries = MutableLiveData<BoardDiary>()

    /**
     * A working copy for photo and cover edits; edit methods read it before boardBiaries so that
     * consecutive edits build on each other even before a posted value lands.
     */
    var boardDiaryToSave: BoardDiary? = null

    val _deleteDiaryResult = MutableLiveData<Event<Result<Boolean>>>()
    val deleteDiaryResult: LiveData<Event<Result<Boolean>>>
        get() = _deleteDiaryResult

    /**
     * Loaded once at construction with isFilter = false, then extended only by addNewTag.
     */
    private val _allTags = MutableLiveData<List<String>>(boardDiariesRepository.getAllTags(isFilter = false))
    val allTags: LiveData<List<String>>
        get() = _allTags

    /**
     * Null until the first diary emission or tag action; the screen's current selection, which
     * saveBoardDiary writes into the diary.
     */
    private val _selectedTags = MutableLiveData<List<String>>()
    val selectedTags: LiveData<List<String>>
        get() = _selectedTags

    /**
     * Set by each photo or cover edit and read by checkIfModified.
     */
    var bdPicturesChanged: Boolean = false
    /**
     * saveBoardDiary passes the inverse of this flag to the repository.
     */
    var isModify: Boolean = false

    // Setting an id starts observing the matching diary
    var bdId: String? = null
        set(value) {
            field = value
            value?.let {
                viewModelScope.launch {
                    // The collection keeps running for every later emission until viewModelScope
                    // is cancelled, so each new bdId starts one more collector.
                    boardDiariesRepository.getBDById(it).collect { diary ->
                        diary?.vin = vin
                        // Current ownerships are consulted first, then past ownerships.
                        diary?.carModelType = (ownershipRepository.getOwnershipByVin(diary?.vin ?: "")
                            ?: pastOwnershipRepository.getPastOwnershipByVin(diary?.vin ?: ""))?.carModel
                        boardBiaries.postValue(diary)
                        // Tags are seeded only while the selection is null or empty, so later
                        // emissions do not overwrite the user's picks.
                        if (_selectedTags.value == null || _selectedTags.value.orEmpty().isEmpty()) {
                            _selectedTags.postValue(diary?.tags.orEmpty())
                        }
                    }
                }
            }
        }

    /**
     * A null trips list also counts as a mismatch, because null != listTrips.size, and that
     * triggers the repository check.
     */
    fun checkTrips() {
        boardBiaries.value?.let{ boardDiary ->
            if (boardDiary.trips?.size != boardDiary.listTrips.size)
            {
                _loading.postValue(Event(true))
                viewModelScope.launch {
                    boardDiariesRepository.checkTrips(vin, boardDiary)
                    _loading.postValue(Event(false))
                }
            }
        }
    }

    /**
     * A non-empty bdId takes precedence; otherwise the loaded diary's id is used, and an empty
     * string is used when neither exists.
     */
    fun getWebViewUrl(): String {
        return boardDiariesRepository.getBoardDiaryWebViewUrl(
            vin,
            if (bdId.isNullOrEmpty())
                boardBiaries.value?.id ?: ""
            else bdId.orEmpty()
        )
    }

    /**
     * Cover rules, traced for photos [a,b,c]: removing [a] when a is the cover gives photos [b,c]
     * and cover b; removing [b] keeps cover a, or picks a if the cover was empty; removing all
     * three gives cover "". The cover is taken from boardBiaries, while the filtered list comes
     * from the working copy.
     */
    fun removePicturesFromDiary(picturePaths: List<String>) {
        bdPicturesChanged = true
        boardDiaryToSave = (boardDiaryToSave ?: boardBiaries.value)?.copy(
            listPhotos = (boardDiaryToSave ?: boardBiaries.value)?.listPhotos?.filter { !picturePaths.contains(it.photoPath) }.orEmpty(),
            cover = if (picturePaths.contains(boardBiaries.value?.cover))
                boardBiaries.value?.listPhotos?.firstOrNull { !picturePaths.contains(it.photoPath) }?.photoPath ?: ""
            else if (boardBiaries.value?.listPhotos?.isEmpty() != true)
                boardBiaries.value?.cover?.takeIf { it.isNotEmpty() }
                    ?: boardBiaries.value?.listPhotos?.firstOrNull { !picturePaths.contains(it.photoPath) }?.photoPath ?: ""
            else
                ""
        )
        // The working copy is posted so observers redraw with the reduced photo list.
        boardBiaries.postValue(boardDiaryToSave)
    }

    /**
     * Returns an empty list when no diary is loaded; otherwise it returns eight label-key and text
     * pairs in a fixed order.
     */
    fun getDiaryDetailInfo(): List<TripDetailDataUI> {
        return mutableListOf<TripDetailDataUI>().apply {
            boardBiaries.value?.run {
                this@apply.add(
                    TripDetailDataUI(
                        title = "diary_elapsed_time",
                        value = DateUtils.secondsToTime(this.totalDuration).lowercase(),
                    ),
                )
                // The distance is truncated rather than rounded (12.7 gives "12 km"); the unit is
                // appended even when totalDistance is null, which leaves just " km" or " mi".
                this@apply.add(
                    TripDetailDataUI(
                        title = "covered_distance",
                        value = this.totalDistance?.toLong()?.let {
                            (if (lengthSystem == LengthSystem.METRIC) it.toInt().toString() else UnitManager.fromKilometersToMiles(
                                it.toDouble(),
                            ).toInt().toString())
                        }.orEmpty() + if (lengthSystem == LengthSystem.METRIC) " km" else " mi"
                    ),
                )
                // A null avgSpeed gives a null value, and each speed is truncated to a whole
                // number after any conversion.
                this@apply.add(
                    TripDetailDataUI(
                        title = "average_speed",
                        value = this.avgSpeed?.let {
                            (if (lengthSystem == LengthSystem.METRIC) it.toInt().toString() + " km/h" else UnitManager.fromKilometersToMiles(
                                it
                            ).toInt()
                                .toString() + " mi/h")
                        },
                    ),
                )
                this@apply.add(
                    TripDetailDataUI(
                        title = "memory_max_speed",
                        value = this.maxSpeed?.let {
                            (if (lengthSystem == LengthSystem.METRIC) it.toInt().toString() + " km/h" else UnitManager.fromKilometersToMiles(
                                it
                            ).toInt()
                                .toString() + " mi/h")
                        },
                    ),
                )
                this@apply.add(
                    TripDetailDataUI(
                        title = "max_acc_long",
                        value = this.maxLonAcc?.roundTo(2)?.plus(" G"),
                    ),
                )
                this@apply.add(
                    TripDetailDataUI(
                        title = "max_acc_lat",
                        value = this.maxLatAcc?.roundTo(2)?.plus(" G"),
                    ),
                )
                this@apply.add(
                    TripDetailDataUI(
                        title = "max_altitude",
                        value = this.maxAltitude?.roundTo(2)?.let {
                            // The rounded value is used only for metric; the other branch scales
                            // the raw maxAltitude by 3.28084 and rounds that result.
                            if (lengthSystem == LengthSystem.METRIC)
                                "$it m"
                            else ((this.maxAltitude ?: 0.0) * 3.28084).roundTo(2).toString() + " ft"
                        },
                    ),
                )
                this@apply.add(
                    TripDetailDataUI(
                        title = "av_fuel_consumption",
                        value = this.avgFuelConsumption?.let {
                            // Commas in the converted text become dots, so the decimal separator
                            // does not follow the locale.
                            UnitManager.convertL100KMintoGallons(
                                it,
                                lengthSystem,
                            ).lowercase().replace(",", ".")
                        },
                    ),
                )
            }
        }
    }

    /**
     * Appends a photo to the working copy, or to a copy of the loaded diary when there is no
     * working copy yet. If the cover is still empty afterwards, the first photo becomes the cover
     * through setCover, which posts a second time.
     */
    fun addPictureToMemory(picturePath: String) {
        bdPicturesChanged = true
        // These non-null assertions throw if no diary is loaded or its listPhotos is null.
        boardDiaryToSave = boardDiaryToSave?.copy(
            listPhotos = (boardDiaryToSave ?: boardBiaries.value)!!.listPhotos!! + getBDPhoto(
                picturePath,
            ),
        ) ?: boardBiaries.value?.copy(listPhotos = boardBiaries.value!!.listPhotos!! + getBDPhoto(picturePath))
        boardBiaries.postValue(boardDiaryToSave)
        if (boardDiaryToSave?.cover?.isEmpty() == true &&
            !boardDiaryToSave?.listPhotos.isNullOrEmpty()
        ) {
            setCover(boardDiaryToSave!!.listPhotos!![0].photoPath!!)
        }
    }

    /**
     * Builds a photo entry whose coordinates come from the image's EXIF GPS tags, if there are
     * any.
     */
    private fun getBDPhoto(picturePath: String): BDPhoto {
        var lat: Float? = null
        var lon: Float? = null
        try {
            // picturePath is resolved relative to the app's external Pictures directory.
            val exif: ExifInterface =
                ExifInterface(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), picturePath))
            val latArray = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
            val latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
            val lonArray = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
            val lonRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
            // All four tags are needed; if any one is missing, the photo is stored with null
            // coordinates.
            if (latArray != null && latRef != null && lonArray != null && lonRef != null) {
                // Any reference other than "N" (or "E" for longitude) negates the value.
                lat = if (latRef == "N")
                    convertToDegree(latArray)
                else
                    0 - convertToDegree(latArray)

                lon = if (lonRef == "E")
                    convertToDegree(lonArray)
                else
                    0 - convertToDegree(lonArray)
                // Both coordinates are cleared together, so a photo never has just one of them.
                if (lat?.isNaN() == true || lon?.isNaN() == true) {
                    lat = null
                    lon = null
                }
            }
        } catch (e: Exception) {
            // A failure to read the EXIF data is only logged; the photo is still returned, without
            // coordinates.
            Timber.e(e.localizedMessage)
        }
        return BDPhoto(photoPath = picturePath, lat = lat?.toDouble(), long = lon?.toDouble())
    }

    // Converts an EXIF "d/d,m/m,s/s" rational triple into decimal degrees
    private fun convertToDegree(stringDMS: String): Float {
        var d0 = 0.0
        var d1 = 0.0
        var d2 = 0.0
        var f0 = 0.0
        var f1 = 0.0
        var f2 = 0.0
        // Any missing component or non-numeric part yields NaN instead of throwing.
        try {
            val components = stringDMS.split(",")
            val stringD = components[0].split("/")
            d0 = stringD[0].toDouble()
            f0 = stringD[1].toDouble()
            val stringM = components[1].split("/")
            d1 = stringM[0].toDouble()
            f1 = stringM[1].toDouble()
            val stringS = components[2].split("/")
            d2 = stringS[0].toDouble()
            f2 = stringS[1].toDouble()
        } catch (e: Exception) {
            return Float.NaN
        }
        // Each part is numerator over denominator, giving degrees + minutes/60 + seconds/3600; for
        // example "40/1,26/1,4608/100" gives 40 + 0.4333 + 0.0128 ≈ 40.446.
        return (d0 / f0 + d1 / f1 / 60 + d2 / f2 / 3600).toFloat()
    }

    /**
     * Any path is accepted without checking that it is in the photo list.
     */
    fun setCover(coverPath: String) {
        bdPicturesChanged = true
        boardDiaryToSave = (boardDiaryToSave ?: boardBiaries.value)?.copy(cover = coverPath)
        boardBiaries.postValue(boardDiaryToSave)
    }

    /**
     * title and tags are written straight onto the diary object, which may be the instance held in
     * boardBiaries. Nothing happens when no diary is loaded.
     */
    fun saveBoardDiary(title: String) {
        (boardDiaryToSave ?: boardBiaries.value)?.run {
            this.title = title
            this.tags = _selectedTags.value.orEmpty()
            viewModelScope.launch {
                // vin is read when the coroutine runs, not when saveBoardDiary is called.
                this@run.vin = this@BoardDiariesViewModel.vin
                boardDiariesRepository.updateBoardDiary(this@run, !isModify)
            }
        }
    }

    fun clearSelectedTags() {
        _selectedTags.postValue(listOf())
    }

    /**
     * The outcome is wrapped in an Event so an observer handles it once; the call throws if no
     * diary is loaded.
     */
    fun deleteDiary() {
        viewModelScope.launch {
            _deleteDiaryResult.postValue(Event(boardDiariesRepository.deleteBoardDiary(boardBiaries.value!!)))
        }
    }

    fun patchDiary(
        tripId: String?,
        includeDriveRecVideo: Boolean? = null,
        bdTitle: String? = null,
        bdTags: List<String>? = null,
        bdListPhotos: List<BDPhoto>? = null,
        bdCover: String? = null,
    ) {
        viewModelScope.launch {
            val boardDiary: BoardDiary = boardBiaries.value!!
            // The patch carries every trip except the one with id tripId (a null tripId drops only
            // trips whose id is null), and includeDriveRecVideo defaults to true.
            boardDiariesRepository.patchBoardDiaries(
                vin,
                boardDiary.id,
                boardDiary.listTrips.filter { it.id != tripId },
                includeDriveRecVideo ?: true,
                bdTitle,
                bdTags,
                bdListPhotos,
                bdCover,
            )
        }
    }

    fun deleteCreatedDiary() {
        // Runs in GlobalScope, so clearing the ViewModel does not cancel the deletion.
        GlobalScope.launch {
            boardDiariesRepository.deleteCreatedBoardDiary(boardBiaries.value!!)
        }
    }

    /**
     * A new tag joins both lists and is selected; a known tag that is not selected gets selected;
     * a tag that is already selected stays selected rather than being toggled off.
     */
    fun addNewTag(tag: String) {
        val selected = _selectedTags.value.orEmpty().toMutableList()
        val all = _allTags.value.orEmpty().toMutableList()
        if (!all.contains(tag)) {
            all.add(tag)
            _allTags.postValue(all)
            tagClicked(tag)
        } else if (!selected.contains(tag)) {
            tagClicked(tag)
        }
    }

    /**
     * Toggles membership: a selected tag is removed, and any other tag is appended at the end.
     */
    fun tagClicked(tag: String) {
        val selectedList = _selectedTags.value.orEmpty().toMutableList()
        if (selectedList.contains(tag)) {
            selectedList.remove(tag)
            _selectedTags.postValue(selectedList)
        } else {
            selectedList.add(tag)
            _selectedTags.postValue(selectedList)
        }
    }

    /**
     * Without a loaded diary this always reports false. Tags are compared as ordered lists, so the
     * same tags in a different order count as a change.
     */
    fun checkIfModified(title: String): Boolean {
        val boardDiary = boardBiaries.value ?: return false
        return boardDiary.tags != _selectedTags.value ||
            bdPicturesChanged ||
            boardBiaries.value?.title.orEmpty() != title
    }

    fun authenticationGDriveGranted(gDriveResultIntent: Intent) {
        viewModelScope.launch {
            boardDiariesRepository.setAuthorized(gDriveResultIntent)
        }
        // The flag is posted at once and does not wait for setAuthorized to complete.
        _needGDriveAuth.postValue(Event(false))
    }

    /**
     * Writes true under the diary id in a private preferences file; nothing here ever clears the
     * key.
     */
    fun setStatusNewToHideBoardDiaryStatus(boardDiariesId: String) {
        val preferences = context.getSharedPreferences("PREFERENCE_BOARD_DIARIES_STATUS", Context.MODE_PRIVATE)
        preferences?.edit()?.putBoolean(boardDiariesId, true)?.apply()
    }
}
