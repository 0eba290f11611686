/*
 * Builds PhotoPreviewViewModel and VideoPlayerViewModel from videoPlayerModule and renders
 * PhotoPreviewScreenRoot in a Compose test rule under Robolectric. Preview details arrive as JSON
 * in a SavedStateHandle under photoPreviewInfo. When that argument is PENDING_ARG, they come from
 * the PhotoPreviewSupportViewModel.pendingDetails slot instead. A tap on the shown item calls the
 * screen's fifth argument and fills the player view model's state, so a test can read both the
 * callback flag and that state. Repositories the preview does not call are bound to one proxy that
 * fails on any call.
 */
package com.dorrabex.qualaza.media_player

import android.net.Uri
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.SavedStateHandle
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.dashcam.data.remote.DashcamRemoteDataSourceImpl
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.data.di.videoPlayerModule
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewScreenRoot
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewSupportViewModel
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewViewModel
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Previewing a gallery's photos and videos through the part's Koin module (PhotoPreviewViewModel,
 * VideoPlayerViewModel) and the preview screen, as the photoPreview route hands them over.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoPreviewTest {

    /**
     * Hosts the screen. A Compose test rule allows setContent only once per test.
     */
    @get:Rule
    val compose = createComposeRule()

    private val standIn = BackendStandIn().start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Memories, board diaries and the dashboard are not called by the generic preview.
        val unused = Proxy.newProxyInstance(
            javaClass.classLoader,
            arrayOf(MemoryRepository::class.java, BoardDiariesRepository::class.java, DashboardRepository::class.java),
        ) { _, method, _ -> error(method.name) }
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, videoPlayerModule, module {
                single { scope }
                single { Base64Utils(RuntimeEnvironment.getApplication()) }
                single { MediaDownloaderUtils(RuntimeEnvironment.getApplication()) }
                // The dashcam source the player module needs, bound to its real implementation
                // with the dependency taken from Koin.
                single<DashcamRemoteDataSource> { DashcamRemoteDataSourceImpl(get()) }
                // The three bindings share the single proxy from setUp, cast to each interface it
                // implements.
                single { unused as MemoryRepository }
                single { unused as BoardDiariesRepository }
                single { unused as DashboardRepository }
            })
        }.koin
    }

    @After
    fun tearDown() {
        scope.cancel()
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Uri.encode escapes the JSON the way a navigation argument carries it, and parametersOf hands
     * the handle to the view model's definition.
     */
    private fun preview(info: String): PhotoPreviewViewModel =
        koin.get { parametersOf(SavedStateHandle(mapOf("photoPreviewInfo" to Uri.encode(info)))) }

    private fun media(id: String) = "${standIn.url}/media/thron/$id.jpg"

    @Test
    fun aVideoAmongThePhotosOpensInThePlayerFromTheItemShown() {
        // Index 1 opens on the middle item, the only one with a video URL and id. The null entries
        // keep videoUrls and videoIds aligned with images by position.
        val details = PhotoDetailsForPreview(
            index = 1,
            images = listOf(media("p1"), media("v1"), media("p2")),
            videoUrls = listOf(null, "${standIn.url}/media/clips/v1.mp4", null),
            videoIds = listOf(null, "v1", null),
        )
        val viewModel = preview(Json.encodeToString(PhotoDetailsForPreview.serializer(), details))
        val player = koin.get<VideoPlayerViewModel>()
        var openedPlayer = false
        assertEquals(3, viewModel.photoPreviewState.value.images.size)
        assertTrue(viewModel.photoPreviewState.value.isGenericFlow)

        compose.setContent {
            // The fourth argument is a no-op. The fifth is the open-player callback, and here it
            // sets the flag.
            PhotoPreviewScreenRoot(viewModel, PhotoPreviewSupportViewModel(), player, {}, { openedPlayer = true })
        }
        compose.waitForIdle()
        // The screen starts on the index taken from the details.
        assertEquals(1, viewModel.photoPreviewState.value.currentDisplayedImageIndex)
        // A click at the centre taps the item currently displayed.
        compose.onRoot().performTouchInput { click(center) }
        compose.waitForIdle()

        assertTrue(openedPlayer)
        // The player state takes the URL and id at the shown index, the shown image as its
        // thumbnail, UNKNOWN as the service type, and immediate playback.
        with(player.state.value) {
            assertEquals("${standIn.url}/media/clips/v1.mp4", videoUrl)
            assertEquals("v1", videoId)
            assertEquals(media("v1"), thumbnailUrl)
            assertEquals(TripExperienceLavuServiceType.UNKNOWN, lavuServiceType)
            assertTrue(shouldPlayVideoImmediately)
        }
    }

    @Test
    fun twoVideosSharingAThumbnailEachPlayTheirOwnClip() {
        // Both items share one thumbnail URL, yet starting on index 1 must play v2. This shows the
        // clip is picked by position, not by matching the thumbnail.
        val details = PhotoDetailsForPreview(
            index = 1,
            images = listOf(media("clip"), media("clip")),
            videoUrls = listOf("${standIn.url}/media/clips/v1.mp4", "${standIn.url}/media/clips/v2.mp4"),
            videoIds = listOf("v1", "v2"),
        )
        val viewModel = preview(Json.encodeToString(PhotoDetailsForPreview.serializer(), details))
        val player = koin.get<VideoPlayerViewModel>()

        compose.setContent {
            PhotoPreviewScreenRoot(viewModel, PhotoPreviewSupportViewModel(), player, {}, {})
        }
        compose.waitForIdle()
        assertEquals(1, viewModel.photoPreviewState.value.currentDisplayedImageIndex)
        compose.onRoot().performTouchInput { click(center) }
        compose.waitForIdle()

        assertEquals("${standIn.url}/media/clips/v2.mp4", player.state.value.videoUrl)
        assertEquals("v2", player.state.value.videoId)
    }

    @Test
    fun detailsHandedOverInMemoryAreReadOnce() {
        // pendingDetails is a static slot shared by every instance. PENDING_ARG makes the view
        // model take the details from that slot instead of decoding the argument.
        PhotoPreviewSupportViewModel.pendingDetails = PhotoDetailsForPreview(index = 1, images = listOf(media("a"), media("b")))
        val first = preview(PhotoPreviewSupportViewModel.PENDING_ARG).photoPreviewState.value
        assertEquals(listOf(media("a"), media("b")), first.images)
        assertEquals(1, first.indexToGo)

        // The first read empties the slot, so a second view model gets empty images and index 0.
        val again = preview(PhotoPreviewSupportViewModel.PENDING_ARG).photoPreviewState.value
        assertEquals(emptyList<Any?>(), again.images)
        assertEquals(0, again.indexToGo)
    }
}
