package com.dorrabex.qualaza.dashcam.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.dashcam.presentation.models.DashcamRecordUI
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.lamborghini_design_system.events.showToast

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

import kotlin.math.log10
import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * DashcamViewModel manages the state and behavior of the Dashcam screen, handling operations like
 * fetching, filtering, and downloading dashcam records.
 *
 * Responsibilities:
 * 1. **Dashcam Data Management**:
 *    - Retrieving dashcam records from the remote data source.
 *    - Converting raw video data into structured `DashcamRecordUI` entities for UI consumption.
 *    - Filtering dashcam records based on user-selected date ranges.
 *
 * 2. **User Selection and Edit Mode**:
 *    - Supporting selection of dashcam records for operations like downloads.
 *    - Managing edit mode for batch operations on dashcam records.
 *
 * 3. **Download Functionality**:
 *    - Downloading selected dashcam videos.
 *    - Handling success and error states for download operations.
 *
 * 4. **Google Drive Integration**:
 *    - Initializing Google Auth through the memories repository.
 *
 * 5. **State Management**:
 *    - Maintaining and updating the `DashcamScreenState` StateFlow with fields like loading states,
 *      dashcam records, checked records, and edit mode.
 *
 * @param dashboardRepository Repository for accessing vehicle dashboard data.
 * @param dashcamRemoteDataSource Data source for fetching dashcam video data.
 * @param mediaDownloaderUtils Utility for downloading media files.
 * @param appScope Coroutine scope in which the video downloads run.
 * @param memoriesRepository Repository for handling memories, including Google Drive interactions.
 *
 * Usage:
 * - Observe `dashcamState` to render the UI dynamically based on loading, data, and edit states.
 * - Call methods like `getDashcamRecords` or `downloadAllSelectedVideos` to perform operations.
 */
class DashcamViewModel(
    private val dashboardRepository: DashboardRepository,
    private val dashcamRemoteDataSource: DashcamRemoteDataSource,
    val mediaDownloaderUtils: MediaDownloaderUtils,
    private val appScope: CoroutineScope,
    private val memoriesRepository: MemoryRepository
) : ViewModel() {
    var dashcamState = MutableStateFlow(DashcamScreenState())
        private set

    private var unfilteredDashcamRecords = listOf<DashcamRecordUI>()

    init {
        // Dashboard data is read first because the record request uses the vin it stores in the
        // state.
        viewModelScope.launch {
            collectDashboardData()
            getDashcamRecords()
        }
    }

    suspend fun collectDashboardData(){
        // Only the first emission is used, and missing model name or vin become empty strings.
        dashboardRepository.getMyDashboardData().first()?.let { data ->
            val isSDPCapable = data.connectivity?.type == "SDP"
            val modelTypeName = data.modelTypeName ?: ""
            val vin = data.vin ?: ""
            dashcamState.update(
                vin = vin,
                carName = modelTypeName
            )
        }
    }

    suspend fun getDashcamRecords(
    ) {
        dashcamState.startLoading()
        // On error the current list is kept, and loading stops in either case.
        when (val result = dashcamRemoteDataSource.getDashcamRecords(vin = dashcamState.value.vin)) {
            is Result.Error -> Unit
            is Result.Success -> {
                val mappedResponse = result.data.map { dto ->
                    DashcamRecordUI(
                        id = dto.id,
                        imageURL = dto.imageURL,
                        videoURL = dto.videoURL,
                        videoSizeFormatted = formatVideoSizeToString(dto.videoSize),
                        date = formatDashcamTimestampToDate(dto.timestamp),
                        rawDate = dto.timestamp
                    )
                }
                // Records come back newest first by raw timestamp text; this full list is kept so
                // date filters can be reapplied or removed without refetching.
                unfilteredDashcamRecords = mappedResponse.sortedByDescending { it.rawDate }
                dashcamState.update(dashcamRecords = unfilteredDashcamRecords)
            }
        }
        dashcamState.stopLoading()
    }

    fun formatDashcamTimestampToDate(timestamp: String?): String {
        // A null, blank or unparseable timestamp gives an empty string instead of throwing.
        return timestamp?.takeIf { it.isNotBlank() }?.let {
            try {
                val offsetDateTime = OffsetDateTime.parse(timestamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                val date = Date.from(offsetDateTime.toInstant())
                date.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy_dash_H_mm_a) }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } ?: ""
    }

    fun formatVideoSizeKB(bytes: Long?): String? = bytes?.let { bytes ->
        val sizeInKB = bytes / 1000.0

        // From 10 KB up the value is truncated to whole KB, so 15,900 bytes shows as "15 KB".
        if (sizeInKB >= 10) {
            return "${sizeInKB.toLong()} KB"
        }

        // Below 10 KB one decimal is kept and a trailing ".0" is dropped. For example, 2,340 bytes
        // shows as "2.3 KB" and 2,000 bytes as "2 KB".
        val rounded = Math.round(sizeInKB * 10) / 10.0
        val isWholeNumber = rounded % 1.0 == 0.0

        if (isWholeNumber) {
            "${rounded.toLong()} KB"
        } else {
            "${"%.1f".format(rounded)} KB"
        }
    }

    fun formatVideoSizeToString(bytes: Long?): String {
        // A null size is shown as "0 B".
        val size = bytes ?: 0L

        if (size < 0) return "Invalid size"
        if (size < 1000) return "$size B"

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // Sizes use powers of 1000, not 1024. For example, 1,500,000 bytes gives log10 of about
        // 6.18, divided by 3 gives group 2, so 1.5 MB.
        val digitGroup = (log10(size.toDouble()) / log10(1000.0)).toInt()

        val formattedSize = size.toDouble() / 1000.0.pow(digitGroup)

        return "%.1f %s".format(formattedSize, units[digitGroup])
    }


    fun formatDashcamTimestampToDuration(timestamp: String?): String {
        return timestamp?.takeIf { it.isNotBlank() }?.let {
            try {
                val offsetDateTime = OffsetDateTime.parse(timestamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                // Returns epoch seconds as text. For example, "1970-01-01T00:01:00+00:00" gives
                // "60". Blank or unparseable input gives "".
                offsetDateTime.toEpochSecond().toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } ?: ""
    }

    fun applyDateFilterInDashcamList(
        filtersDatePair: Pair<Date?, Date?>,
    ) {
        val initialDate = filtersDatePair.first
        val finalDate = filtersDatePair.second
        // If either end of the range is null, the shown list is left as it is.
        if (initialDate != null && finalDate != null) {
            // Filtering always starts from the full list, so a new range replaces the previous one
            // instead of narrowing it.
            val filteredDates = unfilteredDashcamRecords.filter {
                val date = runCatching {
                    Date.from(
                        OffsetDateTime.parse(
                            it.rawDate,
                            DateTimeFormatter.ISO_OFFSET_DATE_TIME
                        ).toInstant()
                    )
                }.getOrNull() ?: return@filter false
                // The start bound is midnight of the start day and is inclusive; the end bound is
                // moved one day forward in the system zone because before is strict, so records on
                // the start and end days themselves stay in.
                !date.before(initialDate.toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toInstant()
                    .let {
                        DateUtils.ignoreTime(Date.from(it))
                    }) &&
                        date.before(
                            finalDate.toInstant()
                                .atZone(ZoneId.systemDefault())
                                .plusDays(1)
                                .toInstant()
                                .let {
                                    DateUtils.ignoreTime(Date.from(it))
                                }
                        )
            }
            dashcamState.update(dashcamRecords = filteredDates)
        }
    }

    fun removeDateFilterInDashcamList() {
        dashcamState.update(dashcamRecords = unfilteredDashcamRecords)
    }

    fun onHandleDashcamRecordCheckedChange(id: Int) {
        // Tapping a record toggles it in or out of the selection.
        val updatedIds = if (id in dashcamState.value.checkedDashcamRecords) {
            dashcamState.value.checkedDashcamRecords.filterNot { it == id }
        } else {
            dashcamState.value.checkedDashcamRecords + id
        }
        dashcamState.update(checkedDashcamRecords = updatedIds)
    }

    fun onEditModeChange(isEditModeEnabled: Boolean) {
        // Entering or leaving edit mode always clears the selection.
        dashcamState.update(
            isEditModeEnabled = isEditModeEnabled,
            checkedDashcamRecords = emptyList()
        )
    }

    fun resetScreenAfterSuccessfulDeletion() {
        viewModelScope.launch {
            // Records are reloaded before edit mode is turned off and the selection is cleared.
            getDashcamRecords()
            dashcamState.update(
                isEditModeEnabled = false,
                checkedDashcamRecords = emptyList()
            )
        }
    }

    fun downloadAllSelectedVideos() {
        dashcamState.startDownloadLoading()
        // Runs in appScope rather than viewModelScope, so downloads keep going after this
        // ViewModel is cleared.
        appScope.launch {
            // Only records that are both checked and in the currently shown, possibly filtered,
            // list are downloaded.
            val dashcamRecords = dashcamState.value.dashcamRecords.filter { record ->
                record.id in dashcamState.value.checkedDashcamRecords
            }
            coroutineScope {
                // All downloads run in parallel. coroutineScope waits for every one before the
                // result is reported.
                val downloadJobs = dashcamRecords.map { record ->
                    async {
                        mediaDownloaderUtils.download(
                            url = record.videoURL ?: "",
                            fileName = "${record.id}.mp4",
                            mimeType = MimeType.MP4
                        )
                    }
                }

                val downloadResults = downloadJobs.awaitAll()
                dashcamState.stopDownloadLoading()
                // One failed download shows the error toast and keeps edit mode on. Only full
                // success leaves edit mode, and the selection is kept.
                if (downloadResults.contains(false)) {
                    viewModelScope.showToast(
                        TranslationProvider.translateString("download_video_error_message")
                    )
                } else {
                    viewModelScope.showToast(
                        TranslationProvider.translateString("download_video_success_message")
                    )
                    dashcamState.update(
                        isEditModeEnabled = false
                    )
                }
            }
        }
    }
    fun initializeGoogleDriveAuth() {
        viewModelScope.launch {
            memoriesRepository.initializeGoogleAuth()
        }
    }
}
