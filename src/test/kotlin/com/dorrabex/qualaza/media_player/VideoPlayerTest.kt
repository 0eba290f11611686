/*
 * Drives VideoPlayerViewModel from videoPlayerModule, with a real DashcamRemoteDataSourceImpl on
 * the app's HTTP client and two clips whose bodies BackendStandIn serves as short texts. The view
 * model's state goes to VideoPlayerScreen together with an ExoPlayer built by the test, so the
 * test can inspect the media item the screen loads. Downloads run in the background. awaitMain
 * idles the main looper until the state, or the files in the app's external Downloads directory,
 * show the outcome.
 */
package com.dorrabex.qualaza.media_player

import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.media3.exoplayer.ExoPlayer
import backend.standin.BackendStandIn
import backend.standin.DrivingClip
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.dashcam.data.remote.DashcamRemoteDataSourceImpl
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.data.di.videoPlayerModule
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerScreen
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import java.io.File
import java.lang.reflect.Proxy
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Playing and downloading a driving clip through the part's Koin module (VideoPlayerViewModel) and
 * the player screen, with the clip served by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    @get:Rule
    val compose = createComposeRule()

    private val standIn = BackendStandIn().start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val vin = "ZHWUT5ZF0PLA00001"
    private lateinit var koin: Koin
    private lateinit var viewModel: VideoPlayerViewModel

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.media.addCar(vin, "anna", "own-1", "revuelto")
        // Each clip's body is the text given here, so a downloaded file can be checked by reading
        // it back.
        standIn.media.addClip(vin, DrivingClip("c1", "dashcam", Instant.parse("2026-05-02T10:00:00Z")), "first clip")
        standIn.media.addClip(vin, DrivingClip("c2", "memories", Instant.parse("2026-05-03T10:00:00Z")), "second clip, longer")
        // Every call on this proxy raises an error naming the method. Only its DashboardRepository
        // side is bound.
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DashboardRepository::class.java, ConnectivityRepository::class.java)) { _, method, _ ->
            error(method.name)
        }
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, videoPlayerModule, module {
                single { scope }
                // What the app module and the dashcam module bind for the player.
                single { MediaDownloaderUtils(RuntimeEnvironment.getApplication()) }
                single<DashcamRemoteDataSource> { DashcamRemoteDataSourceImpl(get()) }
                single { unused as DashboardRepository }
            })
        }.koin
        // One view model per test, resolved after Koin has started.
        viewModel = koin.get()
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
     * Polls for up to ten seconds, idling the main looper between short sleeps. The test fails
     * with timed out if the condition never holds.
     */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun clipUrl(id: String) = "${standIn.url}/media/clips/$id.mp4"

    /**
     * The app's external Downloads directory under Robolectric. The !! fails at once if the
     * directory is null.
     */
    private val downloads get() = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!

    @Test
    fun theChosenClipPlaysInThePlayerAndEachDownloadSavesItsOwnFile() {
        // shouldPlayVideoImmediately set to true shows up below as playWhenReady on the player.
        viewModel.updateVideoAndImageUrl(
            videoUrl = clipUrl("c2"),
            shouldPlayVideoImmediately = true,
            imageUrl = "${standIn.url}/media/clips/c2.jpg",
            videoId = "c2",
            lavuServiceType = TripExperienceLavuServiceType.MEMORIES,
            vin = vin,
        )
        // Built by the test and passed in, so the test can inspect it and release it. The screen
        // loads the state's videoUrl into it.
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        compose.setContent { VideoPlayerScreen(viewModel.state.value, {}, {}, player) }
        compose.waitForIdle()
        assertEquals(clipUrl("c2"), player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        // Waits until the server has actually received the player's request for the clip.
        awaitMain { "GET /media/clips/c2.mp4" in standIn.received }
        player.release()

        // An empty name makes the file land as lambo-video.mp4, checked below.
        viewModel.downloadSingleVideo(clipUrl("c1"), "")
        // isVideoDownloadError is nullable, so the wait is for false itself, not merely for
        // anything other than true.
        awaitMain { viewModel.state.value.isVideoDownloadError == false }
        // A name already ending in .MP4 is kept as given, and the file appears under exactly that
        // name.
        viewModel.downloadSingleVideo(clipUrl("c2"), "trip.MP4")
        awaitMain { !viewModel.state.value.isVideoDownloading && File(downloads, "trip.MP4").exists() }
        assertEquals("first clip", File(downloads, "lambo-video.mp4").readText())
        assertEquals("second clip, longer", File(downloads, "trip.MP4").readText())
    }

    @Test
    fun aClipTheServerNoLongerHasEndsTheDownloadWithAnError() {
        // The server holds no clip named gone. The download ends with the error flag set, the
        // downloading flag cleared and no gone.mp4 file left behind.
        viewModel.downloadSingleVideo(clipUrl("gone"), "gone")
        awaitMain { viewModel.state.value.isVideoDownloadError == true }
        assertFalse(viewModel.state.value.isVideoDownloading)
        assertFalse(File(downloads, "gone.mp4").exists())
    }
}
