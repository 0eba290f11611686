/*
 * Lets the user edit one stored board diary (title, notes, tags, images, trips and the
 * recorded-memories choice) and write it back through the repositories. Every edit is applied
 * twice, in step: once to a domain copy that is sent on save, and once to the UI model inside the
 * state flow the screen observes. The diary loaded at start is kept unchanged. It supplies the vin
 * and id for later calls and is the version written back when the user leaves with unsaved
 * changes. Tag additions and deletions are queued and sent only when saving, before the diary
 * itself is updated, and outcomes reach the screen as one-off events over two channels, one
 * reserved for Google Drive authorization.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryImage
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.mappers.toBoardDiaryImageUI
import com.dorrabex.qualaza.board_diaries.presentation.mappers.toDetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.mappers.toDetailedTripUI
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiaryTagStatus
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.rts.presentation.experience.ExperienceScreenEvents
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The saved state supplies two navigation arguments: "isEdit", read into the state, and "id", the
 * diary to load.
 */
class EditBoardDiaryViewModel(
    private val boardDiariesRepository: BoardDiariesRepository,
    private val memoriesRepository: MemoryRepository,
    private val dashboardRepository: DashboardRepository,
    private val savedStateHandle: SavedStateHandle,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val base64Utils: Base64Utils,

) : ViewModel() {

    /**
     * Holds both the UI model of the diary and the shared list of all known tags, and each handler
     * rewrites them through the update extension.
     */
    var editBoardDiaryState = MutableStateFlow(EditBoardDiaryState())

    /**
     * A Channel created with no capacity argument is rendezvous, so send suspends until the screen
     * collects. receiveAsFlow hands each event to a single collector and never replays it.
     */
    private val _eventsChannel = Channel<EditBoardDiaryEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * Carries only Google Drive authorization outcomes: requests to launch the consent screen and
     * sign-in failures.
     */
    private val _googleEventChannel = Channel<ExperienceScreenEvents>()
    val googleEventChannel = _googleEventChannel.receiveAsFlow()

    /**
     * Set only by the first successful load. Edits replace the other field with copy() results,
     * which are new objects, so this one keeps the loaded values.
     */
    private var initialBoardDiaryDetails: DetailedBoardDiary? = null

    /**
     * Domain copy that each edit replaces via copy(). It stays null when loading failed; every
     * edit then leaves it null, and saveBoardDiary stops before updating.
     */
    private var changingBoardDiaryDetails: DetailedBoardDiary? = null

    /**
     * Read only by checkIfSavedAndGoBack. getUpdatedTrips is the only place that sets it to false,
     * and a successful save sets it back to true.
     */
    private var hasSaved = true

    /**
     * Pending changes to the shared tag list. saveBoardDiary sends additions first, then
     * deletions, removing each tag once its call succeeds.
     */
    private val tagsToAdd = mutableListOf<String>()
    private val tagsToDelete = mutableListOf<String>()

    init {
        viewModelScope.launch {
            editBoardDiaryState.update(isLoading = true)
            val isEdit = savedStateHandle.get<Boolean>("isEdit") ?: false
            editBoardDiaryState.update(isEditing = isEdit)
            // The measurement system is read before the diary loads because the diary mapping
            // takes lengthMeasurementSystem from the current state. Since the channels are
            // rendezvous, an event sent during these steps holds back the rest of init, including
            // clearing isLoading, until the screen collects it.
            updateMeasurementSystem()
            getBoardDiaryDetails()
            initializeGoogleDriveAuth()
            getAllTags()
            editBoardDiaryState.update(isLoading = false)
        }
    }

    /**
     * An error result or a Failed outcome sends OnFailureGoogleSignIn. RequiresUserConsent
     * forwards its intentSender so the screen can launch consent, whose result returns through
     * onDriveConsentResult. Any other outcome sends nothing.
     */
    suspend fun initializeGoogleDriveAuth() {
        when (val authResult = memoriesRepository.initializeGoogleAuth()) {
            is Result.Error -> {
                _googleEventChannel.send(ExperienceScreenEvents.OnFailureGoogleSignIn)
            }

            is Result.Success -> {
                when (authResult.data) {
                    is DriveAuthResult.RequiresUserConsent -> {
                        _googleEventChannel.send(
                            ExperienceScreenEvents.LaunchDriveConsent(
                                authResult.data.intentSender
                            )
                        )
                    }

                    DriveAuthResult.Failed -> {
                        _googleEventChannel.send(ExperienceScreenEvents.OnFailureGoogleSignIn)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * On failure the tag list is left as it is and no event is sent.
     */
    private suspend fun getAllTags() {
        when (val tagResult = boardDiariesRepository.fetchAllTags()) {
            is Result.Success -> {
                editBoardDiaryState.update(
                    tags = tagResult.data
                )
            }

            else -> Unit
        }
    }

    /**
     * A missing "id" argument, or a dashboard whose first emission is null, falls back to "". On
     * success both detail fields point at the same loaded object, and the recorded-memories toggle
     * starts checked only if the diary already has memory videos.
     */
    private suspend fun getBoardDiaryDetails() {
        val boardDiaryId = savedStateHandle.get<String>("id") ?: ""
        val vin = dashboardRepository.getMyDashboardData().first()?.vin ?: ""
        when (val result = boardDiariesRepository.getBoardDiaryById(vin, boardDiaryId)) {
            is Result.Success -> {
                initialBoardDiaryDetails = result.data
                changingBoardDiaryDetails = result.data
                editBoardDiaryState.update(
                    boardDiary = result.data.toDetailedBoardDiaryUI(
                        measurementSystem = editBoardDiaryState.value.lengthMeasurementSystem,
                        imageConverterFunction = { base64: String -> base64Utils.base64ToBytes(base64) }
                    ),
                    isIncludeRecordedMemoriesChecked = result.data.memoriesVideos.isNotEmpty()
                )
            }

            is Result.Error -> {
                _eventsChannel.send(EditBoardDiaryEvents.OnFetchDiaryFailed)
            }
        }
    }

    private suspend fun updateMeasurementSystem() {
        editBoardDiaryState.update(
            lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
        )
    }

    /**
     * Example: " Road " trims to "Road". If the shared list already holds "road", the
     * case-insensitive check returns with nothing changed. Blank text also changes nothing and
     * leaves the field as typed.
     */
    fun onAddTagClick() {
        val newTag = editBoardDiaryState.value.addNewTagText.trim()
        if (editBoardDiaryState.value.tags.any { it.equals(newTag, ignoreCase = true) }) return

        if (newTag.isNotBlank()) {
            // Re-adding a tag that was deleted earlier in this session cancels its queued deletion
            // instead of queueing an add. This removal matches case exactly.
            if (!tagsToDelete.remove(newTag)) tagsToAdd += newTag

            changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
                tags = changingBoardDiaryDetails?.tags.orEmpty() + newTag
            )
            // The new tag joins both the shared list and this diary, and the input field is
            // cleared.
            val boardDiary = editBoardDiaryState.value.boardDiary
            editBoardDiaryState.update(
                addNewTagText = "",
                tags = editBoardDiaryState.value.tags + newTag,
                boardDiary = boardDiary?.copy(
                    tags = boardDiary.tags.orEmpty() + newTag
                )
            )
        }
    }

    fun onAddNewTagTextValueChange(newText: String) {
        editBoardDiaryState.update(addNewTagText = newText)
    }

    /**
     * ADD and REMOVE only attach or detach the tag on this diary and leave the shared list and the
     * queues alone. DELETE also drops the tag from the shared list and queues its deletion for
     * saveBoardDiary. List minus removes only the first equal entry.
     */
    fun onTagClick(status: BoardDiaryTagStatus, tag: String) {
        when (status) {
            BoardDiaryTagStatus.ADD -> {
                changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
                    tags = changingBoardDiaryDetails?.tags.orEmpty() + tag
                )
                val boardDiary = editBoardDiaryState.value.boardDiary
                editBoardDiaryState.update(
                    boardDiary = boardDiary?.copy(
                        tags = boardDiary.tags.orEmpty() + tag
                    )
                )
            }

            BoardDiaryTagStatus.REMOVE -> {
                changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
                    tags = changingBoardDiaryDetails?.tags.orEmpty() - tag
                )
                val boardDiary = editBoardDiaryState.value.boardDiary
                editBoardDiaryState.update(
                    boardDiary = boardDiary?.copy(
                        tags = boardDiary.tags.orEmpty() - tag
                    )
                )
            }

            BoardDiaryTagStatus.DELETE -> {
                tagsToDelete += tag
                changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
                    tags = changingBoardDiaryDetails?.tags.orEmpty() - tag
                )
                val boardDiary = editBoardDiaryState.value.boardDiary
                editBoardDiaryState.update(
                    tags = editBoardDiaryState.value.tags - tag,
                    boardDiary = boardDiary?.copy(
                        tags = boardDiary.tags.orEmpty() - tag
                    )
                )
            }
        }
    }

    /**
     * Title and notes edits update both copies but leave hasSaved as it is.
     */
    fun onTitleTextFieldValueChange(newTitle: String) {
        changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
            title = newTitle
        )
        editBoardDiaryState.update(
            boardDiary = editBoardDiaryState.value.boardDiary?.copy(
                title = newTitle
            )
        )
    }

    /**
     * Re-reads the diary from the server by the loaded vin and id and takes only its trips, so
     * locally edited title, notes, tags and images are kept. The loading flag is set before
     * launching so the screen shows it at once, and it is cleared after either outcome.
     */
    fun getUpdatedTrips() {
        editBoardDiaryState.update(isBoardDiaryLoading = true)
        viewModelScope.launch {
            val vin = initialBoardDiaryDetails?.vin ?: ""
            val id = initialBoardDiaryDetails?.id ?: ""
            when (val result = boardDiariesRepository.getBoardDiaryById(vin, id)) {
                is Result.Error -> {
                    _eventsChannel.send(EditBoardDiaryEvents.OnFetchDiaryFailed)
                }

                is Result.Success -> {
                    // Marks the diary unsaved, so leaving without saving makes
                    // checkIfSavedAndGoBack write the loaded version back.
                    hasSaved = false
                    changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
                        trips = result.data.trips
                    )
                    editBoardDiaryState.update(
                        boardDiary = editBoardDiaryState.value.boardDiary?.copy(
                            trips = result.data.trips.map { trip ->
                                trip.toDetailedTripUI(
                                    measurementSystem = editBoardDiaryState.value.lengthMeasurementSystem
                                )
                            }
                        )
                    )
                }
            }
            editBoardDiaryState.update(isBoardDiaryLoading = false)
        }
    }

    /**
     * The image is stored as compressed base64 and decoded only to measure its size. Example:
     * 153600 bytes gives 150.0 KB. A null at either step drops the photo without any event.
     */
    fun onPhotoSelected(uri: Uri) {
        viewModelScope.launch {
            val base64String = base64Utils.compressToBase64(uri)
            if (base64String != null) {
                val bytes = base64Utils.base64ToBytes(base64String)
                if (bytes != null) {
                    val kbSize = bytes.size / 1024.0
                    val newImage = BoardDiaryImage(
                        image = base64String,
                        size = kbSize
                    )
                    changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
                        images = changingBoardDiaryDetails?.images.orEmpty() + newImage
                    )
                    val boardDiary = editBoardDiaryState.value.boardDiary
                    editBoardDiaryState.update(
                        boardDiary = boardDiary?.copy(
                            images = boardDiary.images.orEmpty() + newImage.toBoardDiaryImageUI(
                                imageConverterFunction = { base64: String -> base64Utils.base64ToBytes(base64) }
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the loaded diary's vin, id and possibly null Drive id. Returns the launched Job. A
     * failure reuses OnFetchDiaryFailed, and success sends the screen back to the list.
     */
    fun deleteBoardDiary() = viewModelScope.launch {
        val vin = initialBoardDiaryDetails?.vin ?: ""
        val boardDiaryId = initialBoardDiaryDetails?.id ?: ""
        val googleDriveId = initialBoardDiaryDetails?.googleDriveId
        when (val result = boardDiariesRepository.deleteBoardDiary(vin, boardDiaryId, googleDriveId)) {
            is Result.Error -> {
                _eventsChannel.send(EditBoardDiaryEvents.OnFetchDiaryFailed)
            }

            is Result.Success -> {
                _eventsChannel.send(EditBoardDiaryEvents.OnReturnToBoardDiariesList)
            }
        }
    }

    /**
     * The index must be valid in both image lists and relies on them being in the same order; an
     * out-of-range index throws. Removal goes by value through minus, so the first equal image is
     * dropped.
     */
    fun onDeletePhotoClick(index: Int) {
        changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
            images = changingBoardDiaryDetails?.images.orEmpty() - changingBoardDiaryDetails?.images.orEmpty()[index]
        )
        val boardDiary = editBoardDiaryState.value.boardDiary
        editBoardDiaryState.update(
            boardDiary = boardDiary?.copy(
                images = boardDiary.images.orEmpty()
                    .minus(boardDiary.images[index])
            )
        )
    }

    /**
     * Changes only the state; saveBoardDiary passes this flag as memoriesIncluded.
     */
    fun onIncludeRecordedMomentsToggleChange() {
        editBoardDiaryState.update(
            isIncludeRecordedMemoriesChecked = !editBoardDiaryState.value.isIncludeRecordedMemoriesChecked
        )
    }

    fun onNotesTextFieldValueChange(newText: String) {
        changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
            notes = newText
        )
        editBoardDiaryState.update(
            boardDiary = editBoardDiaryState.value.boardDiary?.copy(
                notes = newText
            )
        )
    }

    /**
     * Drops every trip with this id from both copies, and a null trip list becomes empty.
     */
    fun onRemoveTripFromTheList(id: String) {
        changingBoardDiaryDetails = changingBoardDiaryDetails?.copy(
            trips = changingBoardDiaryDetails?.trips?.filter { it.id != id }.orEmpty()
        )
        val boardDiary = editBoardDiaryState.value.boardDiary
        editBoardDiaryState.update(
            boardDiary = boardDiary?.copy(
                trips = boardDiary.trips?.filter { tripUi -> tripUi.id != id }.orEmpty()
            )
        )
    }

    /**
     * Tags are sent from a toList() snapshot, so removing sent tags inside the loop does not
     * modify the list being iterated. The first failed call sends a failure event, stops loading
     * and returns before the diary is updated.
     */
    fun saveBoardDiary() {
        viewModelScope.launch {
            editBoardDiaryState.startLoading()
            tagsToAdd.toList().forEach { tag ->
                if (boardDiariesRepository.addNewTag(tag) is Result.Error) {
                    _eventsChannel.send(EditBoardDiaryEvents.OnFetchDiaryFailed)
                    editBoardDiaryState.stopLoading()
                    return@launch
                }
                tagsToAdd.remove(tag)
            }
            // Each queue keeps the tags that were not sent successfully.
            tagsToAdd.clear()
            tagsToDelete.toList().forEach { tag ->
                if (boardDiariesRepository.deleteTag(tag) is Result.Error) {
                    _eventsChannel.send(EditBoardDiaryEvents.OnFetchDiaryFailed)
                    editBoardDiaryState.stopLoading()
                    return@launch
                }
                tagsToDelete.remove(tag)
            }
            tagsToDelete.clear()
            // If the diary never loaded, loading stops and the save ends with no event.
            val diaryToSave = changingBoardDiaryDetails ?: run {
                editBoardDiaryState.stopLoading()
                return@launch
            }
            val vin = initialBoardDiaryDetails?.vin ?: ""
            val id = initialBoardDiaryDetails?.id ?: ""
            val update = boardDiariesRepository.updateBoardDiary(
                vin = vin,
                id = id,
                boardDiary = diaryToSave,
                memoriesIncluded = editBoardDiaryState.value.isIncludeRecordedMemoriesChecked
            )
            // Only success marks the diary saved; on failure hasSaved keeps its value.
            when (update) {
                is Result.Error -> _eventsChannel.send(EditBoardDiaryEvents.OnFetchDiaryFailed)
                is Result.Success -> {
                    hasSaved = true
                    _eventsChannel.send(EditBoardDiaryEvents.OnSaveBoardDiarySuccess)
                }
            }
            editBoardDiaryState.stopLoading()
        }
    }

    /**
     * When unsaved, navigation happens only after the loaded diary has been written back. A failed
     * write sends a failure event and keeps the user here, and if nothing was loaded the function
     * returns with no event at all.
     */
    fun checkIfSavedAndGoBack() {
        viewModelScope.launch {
            if (hasSaved) {
                _eventsChannel.send(EditBoardDiaryEvents.OnProceedWithBackNavigation)
                return@launch
            }
            // Unsaved changes: write the initially loaded diary back before leaving
            val vin = initialBoardDiaryDetails?.vin ?: ""
            val id = initialBoardDiaryDetails?.id ?: ""
            val board = initialBoardDiaryDetails ?: return@launch
            // memoriesIncluded is derived from whether the loaded diary had memory videos, which
            // matches the toggle's starting value rather than its current one.
            when (val result = boardDiariesRepository.updateBoardDiary(
                vin = vin,
                id = id,
                boardDiary = board,
                memoriesIncluded = !initialBoardDiaryDetails?.memoriesVideos.isNullOrEmpty()
            )) {
                is Result.Error -> {
                    _eventsChannel.send(EditBoardDiaryEvents.OnFetchDiaryFailed)
                }

                is Result.Success -> {
                    _eventsChannel.send(EditBoardDiaryEvents.OnProceedWithBackNavigation)
                }
            }
        }
    }

    /**
     * Completes the consent flow started by LaunchDriveConsent. Success is silent, and only an
     * error reaches the screen.
     */
    fun onDriveConsentResult(data: Intent) = viewModelScope.launch {
        when (
            val result = memoriesRepository.completeAuthorizationFromActivityResult(data)
        ) {
            is Result.Error -> _googleEventChannel.send(ExperienceScreenEvents.OnFailureGoogleSignIn)
            is Result.Success -> Unit
        }
    }
}
