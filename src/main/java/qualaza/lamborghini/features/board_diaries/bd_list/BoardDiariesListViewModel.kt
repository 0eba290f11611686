/*
 * Keeps board diaries from a repository and publishes filtered copies through LiveData, along two
 * paths: a user-wide list posted to _boardDiaries and a per-VIN list posted to
 * _boardDiariesForVin. Each collector stores the latest full emission in unfilteredBoardDiaries.
 * The reload methods narrow that list by startDate, endDate and _selectedTags, so callers set the
 * filters first and then call a reload. A private SharedPreferences file, keyed by diary id, holds
 * a flag that is copied into each diary's newStatus and written by
 * setStatusNewToHideBoardDiaryStatus.
 */
package qualaza.lamborghini.features.board_diaries.bd_list

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.utils.DateUtils.parseBackendTimeToDate
import qualaza.lamborghini.core.utils.DateUtils.resetMinutesHoursSec
import qualaza.lamborghini.core.utils.Event
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

class BoardDiariesListViewModel @Inject constructor(
    private val boardDiariesRepository: BoardDiariesRepository,
    internal val ownershipRepository: OwnershipRepository,
    @ApplicationContext private val context: Context,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
) : ViewModel() {

    /**
     * Last full list from the active collector; the reload methods build new lists from it and
     * never change its membership.
     */
    var unfilteredBoardDiaries: List<BoardDiary> = listOf()
    /**
     * Date filtering applies only when both bounds are set; a single bound is ignored by the
     * reload methods.
     */
    var startDate: Date? = null
    var endDate: Date? = null

    private val _selectedTags: MutableLiveData<List<String>> = MutableLiveData()
    val selectedTags: LiveData<List<String>> = _selectedTags

    private val _diaryDetail = MutableLiveData<Event<BoardDiary>>()
    val diaryDetail: LiveData<Event<BoardDiary>> = _diaryDetail

    /**
     * Page passed to loadBoardDiaries, recomputed from each VIN emission's size.
     */
    internal var pageNumber = 1
    internal val _loading = MutableLiveData<Event<Boolean>>()
    val loading: LiveData<Event<Boolean>>
        get() = _loading

    internal val _boardDiaries = MutableLiveData<List<BoardDiary>>()
    val boardDiaries: LiveData<List<BoardDiary>>
        get() = _boardDiaries

    private val _boardDiariesForVin = MutableLiveData<List<BoardDiary>>()
    val boardDiariesForVin: LiveData<List<BoardDiary>>
        get() = _boardDiariesForVin

    val lengthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem
    var boardDiariesVin: String = ""

    fun populateBoardDiariesBasedOnVin(vin: String) {
        viewModelScope.launch {
            boardDiariesRepository.getBoardDiariesForVin(vin).collect {
                // Assumes pages of 20: 0 items gives page 1, 20 gives 2, 45 gives 3.
                pageNumber = (it.size / 20 + 1)
                // Checked before the assignment below, so a download starts on the first emission
                // and again after any emission that held no diaries.
                if (unfilteredBoardDiaries.isEmpty()) {
                    loadBoardDiaries(vin)
                }
                this@BoardDiariesListViewModel.unfilteredBoardDiaries = it
                reloadBoardDiariesBasedOnVin()
            }
        }
    }

    fun populateBoardDiariesBasedOnUser() {
        _loading.postValue(Event(true))
        viewModelScope.launch {
            // Runs in its own coroutine, alongside the collector below; loading is cleared by the
            // collector, not when this download finishes.
            boardDiariesRepository.downloadUserBoardDiaries(1)
        }
        viewModelScope.launch {
            val data = boardDiariesRepository.getUserBoardDiaries()
            data.collect {
                // Null emissions are skipped, so the loading flag stays true until a non-null list
                // arrives.
                if (it != null) {
                    if (it.isNotEmpty()) {
                        it.forEach { boardDiary ->
                            val sharedPref: SharedPreferences? =
                                context.getSharedPreferences(
                                    "PREFERENCE_BOARD_DIARIES_STATUS",
                                    Context.MODE_PRIVATE
                                )
                            // True only after setStatusNewToHideBoardDiaryStatus stored this id;
                            // otherwise false.
                            boardDiary.newStatus = sharedPref?.getBoolean(boardDiary.id, false) ?: false
                        }
                        it.forEach { boardDiary ->
                            val ownership = ownershipRepository.getOwnershipByVin(boardDiary.vin)
                            // Left null when no ownership is found for the diary's vin.
                            boardDiary.carModelType = ownership?.carModel
                        }
                        this@BoardDiariesListViewModel.unfilteredBoardDiaries = it
                        // Posts the full list without applying the active filters;
                        // reloadBoardDiaries has to be called to apply them.
                        _boardDiaries.postValue(it)
                        _loading.postValue(Event(false))
                    } else {
                        this@BoardDiariesListViewModel.unfilteredBoardDiaries = listOf()
                        _boardDiaries.postValue(listOf())
                        _loading.postValue(Event(false))
                    }
                }
            }
        }
    }

    /**
     * Requests the page held in pageNumber and clears the loading flag once the download call
     * returns.
     */
    internal fun loadBoardDiaries(vin: String) {
        _loading.postValue(Event(true))
        viewModelScope.launch {
            boardDiariesRepository.downloadAllBoardDiaries(vin, pageNumber)
            _loading.postValue(Event(false))
        }
    }

    /**
     * Both comparisons are inclusive and run on values passed through resetMinutesHoursSec, so a
     * diary is kept only when it starts on or after startDate and ends on or before endDate.
     * Example: range 10..12 keeps a diary from 10 to 12 but drops one from 9 to 11.
     */
    fun reloadBoardDiaries() {
        val filteredList = arrayListOf<BoardDiary>()
        if (startDate != null && endDate != null) {
            val start = startDate!!
            val end = endDate!!
            unfilteredBoardDiaries.filter { boardDiary ->
                resetMinutesHoursSec(parseBackendTimeToDate(boardDiary.startTime)).time >= resetMinutesHoursSec(
                    start
                ).time && resetMinutesHoursSec(
                    parseBackendTimeToDate(boardDiary.endTime)
                ).time <= resetMinutesHoursSec(end).time
            }.apply { filteredList.addAll(this) }
        } else {
            filteredList.addAll(unfilteredBoardDiaries)
        }
        // A diary is kept if it shares at least one tag with the selection, e.g. selected [a, b]
        // keeps a diary tagged [b, c].
        if (!_selectedTags.value.isNullOrEmpty()) {
            filteredList.filter { boardDiary ->
                boardDiary.tags.any { tag ->
                    _selectedTags.value!!.contains(tag)
                }
            }.apply {
                // filter already returned a separate list, so clearing filteredList does not empty
                // the values being added back.
                filteredList.clear()
                filteredList.addAll(this)
            }
        }
        _boardDiaries.postValue(filteredList)
    }

    /**
     * Applies the same date and tag filters as reloadBoardDiaries, then fills newStatus and
     * carModelType on the result and posts it to the VIN list.
     */
    fun reloadBoardDiariesBasedOnVin() {
        val filteredList = arrayListOf<BoardDiary>()
        if (startDate != null && endDate != null) {
            val start = startDate!!
            val end = endDate!!
            unfilteredBoardDiaries.filter { boardDiary ->
                resetMinutesHoursSec(parseBackendTimeToDate(boardDiary.startTime)).time >= resetMinutesHoursSec(
                    start
                ).time && resetMinutesHoursSec(
                    parseBackendTimeToDate(boardDiary.endTime)
                ).time <= resetMinutesHoursSec(end).time
            }.apply { filteredList.addAll(this) }
        } else {
            filteredList.addAll(unfilteredBoardDiaries)
        }
        if (!_selectedTags.value.isNullOrEmpty()) {
            filteredList.filter { boardDiary ->
                boardDiary.tags.any { tag ->
                    _selectedTags.value!!.contains(tag)
                }
            }.apply {
                filteredList.clear()
                filteredList.addAll(this)
            }
        }
        filteredList.forEach { boardDiary ->
            val sharedPref: SharedPreferences? =
                context.getSharedPreferences(
                    "PREFERENCE_BOARD_DIARIES_STATUS",
                    Context.MODE_PRIVATE
                )
            // These BoardDiary objects are the same instances held in unfilteredBoardDiaries, so
            // the updated fields show there too.
            boardDiary.newStatus = sharedPref?.getBoolean(boardDiary.id, false) ?: false
            val ownership = ownershipRepository.getOwnershipByVin(boardDiary.vin)
            boardDiary.carModelType = ownership?.carModel
        }
        _boardDiariesForVin.postValue(filteredList)
    }

    fun resetFilters() {
        startDate = null
        endDate = null
        // setValue must run on the main thread; the lists are not refiltered until a reload is
        // called.
        _selectedTags.value = listOf()
    }

    fun isFilterSelected(): Boolean {
        // Either bound alone counts as a filter here, even though the reload methods need both.
        if (startDate != null || endDate != null) {
            return true
        }
        if (!_selectedTags.value.isNullOrEmpty()) {
            return true
        }
        return false
    }

    fun tagSelected(tag: String) {
        // Toggles the tag: removed if present, added otherwise.
        val list = _selectedTags.value?.toMutableList() ?: arrayListOf()
        if (list.contains(tag)) {
            list.remove(tag)
        } else {
            list.add(tag)
        }
        // postValue applies later, so a reload run right after this call may still see the
        // previous selection.
        _selectedTags.postValue(list)
    }

    fun getAllTags(): List<String> {
        // An empty boardDiariesVin is passed as null.
        var allTags = boardDiariesRepository.getAllTags(
            if (boardDiariesVin.isEmpty()) null else boardDiariesVin,
            true
        )
        // Falls back to the distinct tags of the user-wide list currently held in boardDiaries.
        if (allTags.isEmpty()) allTags = boardDiaries.value?.flatMap { it.tags }?.distinct()
            ?: listOf()
        return allTags
    }

    /**
     * Loads the board diary with the given id and posts it to diaryDetail.
     *
     * @param id Id of the diary.
     * @param vin Vin of the car the diary belongs to.
     */
    fun loadDiaryDetail(id: String, vin: String) {
        // Set synchronously, so this must be called on the main thread.
        _loading.value = Event(true)
        viewModelScope.launch {
            val boardDiaryResp = boardDiariesRepository.getDiaryById(vin, id)
            if (boardDiaryResp != null) {
                _diaryDetail.postValue(Event(boardDiaryResp))
            }
            // viewModelScope runs on the main dispatcher, so setValue is allowed here; loading is
            // cleared even when no diary was found.
            _loading.value = Event(false)
        }
    }

    /**
     * Stores true under the diary id; later populate or reload calls read it back into newStatus.
     */
    fun setStatusNewToHideBoardDiaryStatus(boardDiariesId: String) {
        val sharedPref: SharedPreferences? =
            context.getSharedPreferences("PREFERENCE_BOARD_DIARIES_STATUS", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor? = sharedPref?.edit()
        // apply() writes to disk asynchronously.
        editor?.putBoolean(boardDiariesId, true)?.apply()
    }
}
