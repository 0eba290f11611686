/*
 * Backs a board diary details screen. On creation it loads the length unit preference and the tag
 * list, then observes the locally stored detailed diary and publishes it into a single state flow.
 * Other calls fill in vehicle visuals from a remote fetch, build the performance analysis WebView
 * URL, and build parallel lists for a media preview. One-shot outcomes reach the UI through an
 * event channel rather than through state.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.mappers.toDetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryDetailsMedia
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryImageUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Locale

class BoardDiaryDetailsViewModel(
    private val boardDiariesRepository: BoardDiariesRepository,
    savedStateHandle: SavedStateHandle,
    private val dashboardRepository: DashboardRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val base64Utils: Base64Utils,
    private val mediaDownloaderUtils: MediaDownloaderUtils,
) : ViewModel() {
    /**
     * Single screen state, read by the UI and also read back here when logging media and building
     * the preview.
     */
    var boardDiaryDetailsState = MutableStateFlow(BoardDiaryDetailsScreenState())

    /**
     * The default rendezvous channel makes send suspend until the UI collects the event.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _eventsChannel = Channel<BoardDiaryDetailsEvents>()
    val events: Flow<BoardDiaryDetailsEvents> = _eventsChannel.receiveAsFlow()

    /**
     * Diary id from the navigation arguments, with a fallback when the argument is absent; every
     * repository call and the WebView route use it.
     */
    val id: String = savedStateHandle.get<String>("id") ?: ""
    /**
     * Holds INTERNATIONAL until the init coroutine reads the stored preference, so unit conversion
     * and the WebView units parameter use that default before then.
     */
    var measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL
    private var availableTags: List<String> = emptyList()

    init {
        viewModelScope.launch {
            // The preference is read and the tags are fetched before the flow is observed, so the
            // first mapping already sees both.
            measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            val tagsResult = boardDiariesRepository.fetchAllTags()
            // A failed tag fetch leaves availableTags empty, so the filter below then drops every
            // tag on the diary.
            if (tagsResult is Result.Success) {
                availableTags = tagsResult.data
            }
            // Each emission from the local store is mapped again with the current measurement
            // system and tags. A null diary publishes a null boardDiary.
            boardDiariesRepository.getDetailedBoardDiaryById(id).onEach { detailedBoardDiary ->
                val baseUi = detailedBoardDiary?.toDetailedBoardDiaryUI(
                    measurementSystem = measurementSystem,
                    imageConverterFunction = { base64Utils.base64ToBytes(it) }
                )
                // Keep only the diary tags that are among the available ones
                val resolvedTags = baseUi?.tags?.filter { diaryTag ->
                    availableTags.any {
                        // The match ignores case, so a diary tag "City" is kept when "city" is
                        // available. The kept value keeps the diary's own spelling.
                        it.equals(
                            diaryTag,
                            ignoreCase = true
                        )
                    }
                } ?: emptyList()
                boardDiaryDetailsState.update(boardDiary = baseUi?.copy(tags = resolvedTags))

                // Reads the value just published, so it holds the same media as baseUi after the
                // tag change.
                val mediaList = boardDiaryDetailsState.value.boardDiary?.media ?: emptyList()

                if (mediaList.isNotEmpty()) {
                    Log.d("BoardDiaryDetailsVM", "--- Media of your diary (${mediaList.size} items) ---")
                    mediaList.forEachIndexed { i, it ->
                        when (it) {
                            is MemoryVideoUI -> {
                                Log.d("BoardDiaryDetailsVM", "media[$i] VIDEO imageURL=${it.imageURL} videoURL=${it.videoURL}")
                            }
                            is BoardDiaryImageUI -> {
                                Log.d("BoardDiaryDetailsVM", "media[$i] IMAGE size=${it.size}")
                            }
                        }
                    }

                }
            }.launchIn(viewModelScope)
        }
    }


    fun fetchBoardDiaryDetails() {
        viewModelScope.launch {
            boardDiaryDetailsState.update(isLoading = true)
            // first() takes a single dashboard snapshot. When there is no dashboard, the VIN
            // passed below is empty.
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            when (val result = boardDiariesRepository.getBoardDiaryById(
                dashboardData?.vin.orEmpty(),
                id
            )) {
                is Result.Error -> {
                    // Loading is cleared before the failure event is sent, because send may
                    // suspend until the UI collects it.
                    boardDiaryDetailsState.update(isLoading = false)
                    _eventsChannel.send(BoardDiaryDetailsEvents.OnFetchBoardDiaryFailure)
                }

                is Result.Success -> {
                    // On success only the vehicle image, logo and background colour are stored.
                    // The returned diary payload is not read here.
                    val images = dashboardRepository.getVehicleImages().first()
                    boardDiaryDetailsState.update(
                        isLoading = false,
                        carImage = images?.externSide,
                        carLogo = dashboardData?.carFamilyImageUrl,
                        hexColor = dashboardData?.widgetConfiguration?.backgroundColor
                    )
                }
            }
        }
    }

    /** Sends to UI the complete URL of the WebView to start the BD Performance Analisys service inside it. */
    fun constructUrlForBDPerformanceAnalysis() {
        viewModelScope.launch {
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            val vin = dashboardData?.vin.orEmpty()
            val boardDiaryId = id
            // The token is requested for this VIN and goes into the URL query string as it is.
            val sdpToken = TokenProvider.getSdpToken(vin)
            val locale = getWebViewLocale()
            val units = getUnitSystemForWebView()
            // With id "42", VIN "V1", token "T", locale "IT" and metric units, this gives
            // drivingExperiences/boardDiaries/diary/42/V1/fun?token=T&locale=IT&units=metric,
            // which is appended to the SDP base URL.
            val route = "drivingExperiences/boardDiaries/diary/$boardDiaryId/$vin/fun?token=$sdpToken&locale=$locale&units=$units"
            val completeUrl = constructRoute(route, BaseUrlVariants.SDP_BASE_URL)
            _eventsChannel.send(BoardDiaryDetailsEvents.OnWebViewUrlConstructed(completeUrl))
        }
    }

    /** Returns the correct locale to pass to BD Performance Analisys service in Web View. */
    private fun getWebViewLocale(): String {
        val deviceLocale = Locale.getDefault()
        val supportedLocales = listOf(Locale.ITALY, Locale.ENGLISH, Locale.GERMANY)
        // Locale equality includes the country. it_IT and de_DE return "IT" and "DE".
        // Locale.ENGLISH has no country, so en_US falls back to "EN", as does de_AT.
        return if (supportedLocales.contains(deviceLocale))
            deviceLocale.language.uppercase()
        else
            Locale.ENGLISH.language.uppercase()
    }

    /** Returns the correct unit system to pass to BD Performanche Analisys service in Web View. */
    private fun getUnitSystemForWebView() = when (measurementSystem) {
        MeasurementSystem.INTERNATIONAL -> "metric"
        MeasurementSystem.IMPERIAL -> "imperial"
    }

    /**
     * Deletes only the cached entry for this id and returns the launched Job.
     */
    fun clearBdDetailsLocalDatabase() = viewModelScope.launch {
        boardDiariesRepository.deleteDetailedBoardDiaryLocally(id)
    }

    fun onChangeExpandedState() {
        // Flips the current flag, so two calls restore the original value.
        boardDiaryDetailsState.update(areSegmentsExpanded = !boardDiaryDetailsState.value.areSegmentsExpanded)
    }

    fun updateShouldTakeMapSnapshot(shouldTakeMapSnapshot: Boolean) {
        boardDiaryDetailsState.update(shouldTakeMapSnapshot = shouldTakeMapSnapshot)
    }

    suspend fun constructImagesListForPreview(selectedMedia: BoardDiaryDetailsMedia?): PhotoDetailsForPreview? {
        return try {
            coroutineScope {
                val mediaList = boardDiaryDetailsState.value.boardDiary?.media ?: emptyList()
                // A selection that is null or not in the list opens the preview at index 0.
                val selectedPhotoIndex = mediaList.indexOf(selectedMedia).takeIf { it >= 0 } ?: 0

                // Image bytes: photos as they are, videos through their preview image
                val deferreds = mediaList.map { media ->
                    async {
                        when (media) {
                            is BoardDiaryImageUI -> {
                                media.image
                            }
                            is MemoryVideoUI -> {
                                // A video without a preview image URL yields a null entry instead
                                // of a download.
                                val imageUrl = media.imageURL.takeIf { !it.isNullOrEmpty() }
                                    ?: return@async null
                                mediaDownloaderUtils.downloadImageAsBytes(imageUrl)
                            }
                            else -> null
                        }
                    }
                }

                val imageBytesList = deferreds.awaitAll()
                // The two lists are aligned by position with mediaList. Image entries get null, so
                // index i refers to the same item in every list.
                val imageUrlList = mediaList.map { media ->
                    if (media is MemoryVideoUI) media.videoURL else null
                }
                val videosIds = mediaList.map { media ->
                    if (media is MemoryVideoUI) media.id.toString() else null
                }
                PhotoDetailsForPreview(
                    index = selectedPhotoIndex,
                    byteArrayImages = imageBytesList,
                    videoUrls = imageUrlList,
                    videoIds = videosIds,
                    boardDiaryDetailsId = id
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's cancellation still propagates. Any other
            // failure is printed and the whole preview becomes null.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }
}
