/*
 * Builds the gallery view models from mediaGalleryModule on the app's real HTTP, datastore and
 * translation modules. Neighbouring repositories are answered by reflective proxies, and the
 * gallery data comes from a BackendStandIn server. The seeded car holds five items on five dates,
 * one per month from January to May, which lets each test read the merged newest-first order. Work
 * posted to the main thread only runs when the Robolectric main looper is idled, so awaitMain
 * idles it until a condition on the state holds. tearDown releases the scope, the preferences,
 * Koin, the server and the property, in that order.
 */
package com.dorrabex.qualaza.media_gallery

import android.os.Looper
import backend.standin.BackendStandIn
import backend.standin.DrivingClip
import backend.standin.OwnPhoto
import backend.standin.ThronContent
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.media_gallery.data.di.mediaGalleryModule
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalImagesCluster
import com.dorrabex.qualaza.media_gallery.domain.repository.MediaGalleryRepository
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryCarouselViewModel
import com.dorrabex.qualaza.media_gallery.presentation.view_models.MediaGalleryViewModel
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * The car gallery through the part's Koin module (MediaGalleryViewModel and
 * MediaGalleryCarouselViewModel, MediaGalleryRepositoryImpl, MediaGalleryDataSourceImpl) against the
 * backend stand-in: the selected car's Thron contents, own photos and driving clips, filtered by
 * type and period, and an own photo added and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class MediaGalleryViewModelTest {

    private val standIn = BackendStandIn().start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val vin = "ZHWUT5ZF0PLA00001"
    private lateinit var koin: Koin

    /** Neighbouring parts answered as the gallery reads them; [answer] gets the method name. */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // The car is owned under own-1, the ownership the dashboard reports and the one the tests
        // add photos to and delete them from.
        val car = standIn.media.addCar(vin, "anna", "own-1", "revuelto")
        // The contents from Thron come from January and February, the own photo from March and the
        // clips from April and May. Newest first, the expected order is c2, c1, the own photo, t2,
        // t1, and t2 is the only video.
        car.thron += ThronContent("t1", "la-prima", false, Instant.parse("2026-01-10T09:00:00Z"), "Delivery")
        car.thron += ThronContent("t2", "ad-personam", true, Instant.parse("2026-02-11T09:00:00Z"), "Interior")
        // The photo's timestamp is stored as epoch milliseconds. garage.jpg is the name the
        // deletion test expects to remain on the server.
        car.photos += OwnPhoto("garage.jpg", Instant.parse("2026-03-01T09:00:00Z").toEpochMilli(), byteArrayOf(1))
        standIn.media.addClip(vin, DrivingClip("c1", "dashcam", Instant.parse("2026-04-02T10:00:00Z")), "april")
        standIn.media.addClip(vin, DrivingClip("c2", "memories", Instant.parse("2026-05-20T10:00:00Z")), "may")
        // The session and SDP token are fixed once here, since these tests never switch user.
        val session = standIn.sessions.issue("anna").token
        val sdpToken = standIn.media.sdpToken(vin)
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, mediaGalleryModule, module {
                single { scope }
                single { MediaDownloaderUtils(RuntimeEnvironment.getApplication()) }
                single<AccessTokenRepository> {
                    answering { name, _ -> if (name == "getAccessToken") session else null }
                }
                single<ConnectivityRepository> {
                    // Only this car's VIN, as the second argument of getTokenForConnector, gets
                    // the SDP token. Anything else gets null.
                    answering { name, args -> if (name == "getTokenForConnector" && args[1] == vin) sdpToken else null }
                }
                // Only getCurrentLocale is expected, and it returns null. Any other call raises an
                // error named after the method, which fails the test.
                single<UserRepository> { answering { name, _ -> if (name == "getCurrentLocale") null else error(name) } }
                // Provides the dashboard car, which the gallery selects as current, with no
                // vehicle images. Any other dashboard call fails.
                single<DashboardRepository> {
                    answering { name, _ ->
                        when (name) {
                            "getMyDashboardData" -> flowOf(MyDashboard(vin = vin, ownershipId = "own-1", type = DashboardType.DEFAULT, colorHex = 0xFF123456))
                            "getVehicleImages" -> flowOf(null)
                            else -> error(name)
                        }
                    }
                }
                // Garage's and beyond's remote sources are not joined here: both fail, so the
                // carousel keeps the dashboard car and the events stay empty.
                single<GarageRepository> { answering { _, _ -> Result.Error(DataError.Network.ServerError) } }
                single<BeyondDataSource> { answering { _, _ -> Result.Error(DataError.Network.ServerError) } }
            })
        }.koin
    }

    @After
    fun tearDown() {
        // The scope is cancelled before preferences are cleared, and preferences are cleared while
        // Koin still runs. Then Koin stops, the server closes and the property is removed.
        scope.cancel()
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    private fun awaitMain(done: () -> Boolean) {
        // Polls for up to ten seconds, idling the main looper on each pass so that work posted
        // there runs. The 10 ms sleep gives IO-dispatcher work time between passes. The final
        // assertion fails with timed out if the condition still does not hold.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * Parsed in the JVM's default time zone, so each value is local midnight of that day.
     */
    private fun day(text: String) = SimpleDateFormat("yyyy-MM-dd").parse(text)

    /**
     * Resolves a fresh view model and waits until loading has finished and all five seeded items
     * are present.
     */
    private fun loadedGallery(): MediaGalleryViewModel = koin.get<MediaGalleryViewModel>().also { gallery ->
        awaitMain { gallery.mediaGalleryScreenState.value.run { !isLoadingGallery && vehicleGalleryContents.size >= 5 } }
    }

    @Test
    fun theDashboardCarsGalleryShowsItsContentsNewestFirstAndFiltersThem() {
        val gallery = loadedGallery()
        val state = gallery.mediaGalleryScreenState.value
        // The list holds a demo entry ahead of the dashboard car.
        assertEquals(listOf("demo", vin), state.vehicleList.map { it.vin })
        assertEquals(vin, state.currentSelectedVehicle?.vin)
        assertTrue(state.canAddPersonalPhotos)
        // An own photo gets an id the test cannot know in advance. It is told apart by its
        // PERSONAL_IMAGES cluster and shown as own photo.
        val ownPhoto = { id: String -> state.vehicleGalleryContents.first { it.id == id }.cluster == PersonalImagesCluster.PERSONAL_IMAGES }
        assertEquals(listOf("c2", "c1", "own photo", "t2", "t1"), state.filteredVehicleGalleryContents.map { if (ownPhoto(it.id)) "own photo" else it.id })
        // copy changes only typeFilter, on a detached state, so the derived filtered list is
        // checked without touching the view model. VIDEO keeps t2, and DASHCAM keeps c1 but not
        // the memories clip c2.
        assertEquals(listOf("t2"), state.copy(typeFilter = listOf(MediaGalleryType.VIDEO)).filteredVehicleGalleryContents.map { it.id })
        assertEquals(listOf("c1"), state.copy(typeFilter = listOf(MediaGalleryType.DASHCAM)).filteredVehicleGalleryContents.map { it.id })
        assertTrue(state.isMarkAllSeenVisible)

        // Changing the period triggers a reload. The wait ends when exactly one item without a
        // cluster remains, and the filtered list then holds only c2, dated 20 May.
        gallery.setPeriodFilter(day("2026-05-01"), day("2026-05-31"))
        awaitMain { gallery.mediaGalleryScreenState.value.run { !isLoadingGallery && vehicleGalleryContents.count { it.cluster == null } == 1 } }
        assertEquals(listOf("c2"), gallery.mediaGalleryScreenState.value.filteredVehicleGalleryContents.map { it.id })

        gallery.markAllContentsAsViewed()
        awaitMain { !gallery.mediaGalleryScreenState.value.isMarkAllSeenVisible }
    }

    @Test
    fun anAddedPhotoShowsUpAndDeletingItFromTheCarouselRemovesItEverywhere() {
        val gallery = loadedGallery()
        val repository = koin.get<MediaGalleryRepository>()
        // The bytes 9, 8, 7 in base64, the form in which addPersonalPhoto takes a picture.
        val picture = Base64.getEncoder().encodeToString(byteArrayOf(9, 8, 7))
        assertTrue(runBlocking { repository.addPersonalPhoto("own-1", picture) } is Result.Success)
        // The server now holds the seeded garage.jpg and the new photo.
        assertEquals(2, standIn.media.cars.getValue(vin).photos.size)
        // Reset followed by load more makes the view model fetch again from the start, and this
        // time it finds six items.
        gallery.resetVehicleGalleryContents()
        gallery.loadMoreVehicleGalleryContents()
        awaitMain { gallery.mediaGalleryScreenState.value.run { !isLoadingGallery && vehicleGalleryContents.size == 6 } }
        val photos = gallery.mediaGalleryScreenState.value.vehicleGalleryContents.filter { it.cluster == PersonalImagesCluster.PERSONAL_IMAGES }
        assertEquals(2, photos.size)

        val carousel = koin.get<MediaGalleryCarouselViewModel>()
        carousel.setCarouselContents(gallery.mediaGalleryScreenState.value.filteredVehicleGalleryContents, "own-1")
        // Taken as the newly added photo. After deletion the server keeps only garage.jpg, which
        // confirms that the first personal item was the new one.
        val added = photos.first() as MediaGalleryImage
        var outcome: String? = null
        // The callbacks report the server's answer asynchronously, so outcome is polled through
        // awaitMain.
        carousel.deletePersonalPhoto("own-1", added, onSuccess = { outcome = "deleted" }, onFailure = { outcome = "failed" })
        awaitMain { outcome != null }
        assertEquals("deleted", outcome)
        assertEquals(listOf("garage.jpg"), standIn.media.cars.getValue(vin).photos.map { it.name })
        with(carousel.mediaGalleryCarouselScreenState.value) {
            assertFalse(added in carouselContents)
            assertTrue(somePhotosWereDeleted)
        }

        outcome = null
        // Deleting the same photo a second time ends in onFailure.
        carousel.deletePersonalPhoto("own-1", added, onSuccess = { outcome = "deleted" }, onFailure = { outcome = "failed" })
        awaitMain { outcome != null }
        assertEquals("failed", outcome)
    }
}
