/*
 * Runs MediaGalleryDataSourceImpl, built on the app's real Koin HTTP, datastore and translation
 * modules, against a BackendStandIn server seeded for each test with two cars, gallery contents,
 * driving clips, one event and video channels. setUp points the app at the server through a system
 * property, then starts Koin with hand-made repositories for the access token, connectivity and
 * user. tearDown undoes these steps in reverse. The token repository reads a mutable field on
 * every call, so a test switches user, or drops the session, between two calls just by reassigning
 * that field.
 */
package com.dorrabex.qualaza.media_gallery

import backend.standin.BackendStandIn
import backend.standin.DrivingClip
import backend.standin.ThronContent
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.media_gallery.data.remote.MediaGalleryDataSourceImpl
import com.dorrabex.qualaza.media_gallery.domain.models.DynamicEventCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalPhoto
import com.dorrabex.qualaza.media_gallery.domain.models.StaticThronCluster
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The gallery's remote calls (MediaGalleryDataSourceImpl, with the app's HTTP client) against the
 * backend stand-in: how Thron pages, an event's gallery, driving clips and a Thron video's playback
 * channels map to the gallery's models, and the refusals the gallery meets.
 */
@RunWith(RobolectricTestRunner::class)
class MediaGalleryDataSourceTest {

    /**
     * Started in a field initializer. JUnit makes a new instance for each test method, so each
     * test gets its own server and seeded data, and tearDown closes it again.
     */
    private val standIn = BackendStandIn().start()
    private val vin = "ZHWUT5ZF0PLA00001"
    private var accessToken: String? = null
    /**
     * Handed to Koin as the app's CoroutineScope. The SupervisorJob keeps one failed child from
     * cancelling the others, and tearDown cancels the scope so no background work outlives the
     * test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var koin: Koin
    private lateinit var dataSource: MediaGalleryDataSourceImpl

    @Before
    fun setUp() {
        // Set before startKoin, so the URL is already in place when Koin builds the modules.
        // tearDown clears it last.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        val car = standIn.media.addCar(vin, "anna", "own-1", "revuelto")
        // A second car under another user and ownership, used only by the refusal test. The
        // connectivity proxy below gives it no SDP token.
        standIn.media.addCar("ZHWUT5ZF0PLA00002", "marco", "own-2", "urus")
        // t1, t2 and t3 are dated 10, 11 and 12 January, so the data source returns them as t3,
        // t2, t1. Only t2 carries the flag that maps to VIDEO. The metadata on t1 fills the
        // image's resolution and location, and the location comes back as Sant'agata, with its
        // first letter raised.
        car.thron += ThronContent("t1", "la-prima", false, Instant.parse("2026-01-10T09:00:00Z"), "Delivery", mapOf("resolution" to "1406x2500", "location" to "sant'agata"))
        car.thron += ThronContent("t2", "la-prima", true, Instant.parse("2026-01-11T09:00:00Z"), "First drive")
        car.thron += ThronContent("t3", "la-prima", false, Instant.parse("2026-01-12T09:00:00Z"), "Factory")
        // The only content outside la-prima, so the dynamic cluster query returns just t4. Its
        // cluster label reads Track day imola: hyphens become spaces and the first letter is
        // capitalised.
        car.thron += ThronContent("t4", "track-day-imola", false, Instant.parse("2026-02-01T09:00:00Z"), "Pit lane")
        standIn.media.addClip(vin, DrivingClip("c1", "dashcam", Instant.parse("2026-05-02T10:00:00Z")), "dashcam clip")
        // Dated after c1, so c2 comes first in the clip list. Its connected_telemetry_v2 source
        // maps to TELEMETRY, while dashcam maps to DASHCAM.
        standIn.media.addClip(vin, DrivingClip("c2", "connected_telemetry_v2", Instant.parse("2026-05-20T10:00:00Z"), 41), "lap clip")
        standIn.media.events["ev-9"] = mutableListOf(ThronContent("e1", "imola", false, Instant.parse("2026-03-03T09:00:00Z"), "Grid"))
        // From these channels the data source picks WEBFULLHD for t2. t9 has only OTHER, and for
        // it the URL comes back as an empty string.
        standIn.media.videoChannels["t2"] = mapOf("WEB" to "thron/t2-web.mp4", "WEBFULLHD" to "thron/t2-fullhd.mp4", "OTHER" to "thron/t2-x.mp4")
        standIn.media.videoChannels["t9"] = mapOf("OTHER" to "thron/t9.mp4")
        // Reads and writes the accessToken field directly, so signIn, or setting the field to
        // null, changes the session for the very next request.
        val tokens = object : AccessTokenRepository {
            override suspend fun getAccessToken() = accessToken
            override suspend fun setAccessToken(token: String) { accessToken = token }
            override suspend fun getResetPasswordToken(): String? = null
            override suspend fun setResetPasswordToken(token: String) = Unit
        }
        // Caches the SDP token per VIN, so the server's sdpToken is asked once per VIN, however
        // often a connector token is requested.
        val sdpTokens = mutableMapOf<String, String>()
        // Only getTokenForConnector with this car's VIN as its second argument yields a token.
        // Every other call, including one for the second car's VIN, yields null, and the refusal
        // test shows getDrivingExperiencesContents turning that into Unauthorized.
        val connectivity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityRepository::class.java)) { _, method, args ->
            if (method.name == "getTokenForConnector" && args[1] == vin) sdpTokens.getOrPut(vin) { standIn.media.sdpToken(vin) } else null
        } as ConnectivityRepository
        // The user's language, as DateUtils reads it: none chosen, so the device's.
        val user = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            if (method.name == "getCurrentLocale") null else error(method.name)
        } as UserRepository
        // The last module supplies the scope and the hand-made repositories on which the real
        // modules depend.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, module {
                single { scope }
                single<AccessTokenRepository> { tokens }
                single { connectivity }
                single { user }
            })
        }.koin
        // Built by hand rather than taken from a module, with its single dependency resolved from
        // Koin.
        dataSource = MediaGalleryDataSourceImpl(koin.get())
    }

    @After
    fun tearDown() {
        // The order matters. The scope is cancelled first, and preferences are cleared while Koin
        // can still provide PreferencesManager. Only then does Koin stop, the server close and the
        // URL property get cleared.
        scope.cancel()
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    private fun signIn(userId: String) {
        // Issues a fresh session on the server for this user and makes it the token that every
        // following request sends.
        accessToken = standIn.sessions.issue(userId).token
    }

    /**
     * Casts to Success, so an error result fails the test with a ClassCastException rather than
     * yielding null.
     */
    private fun <T> Result<T, DataError.Network>.data() = (this as Result.Success<T>).data

    /**
     * Expects an ApiError and returns the HTTP status from its error response. Any other result
     * fails on the cast.
     */
    private fun Result<*, DataError.Network>.status() = ((this as Result.Error).error as DataError.Network.ApiError).errorResponse.status

    @Test
    fun thronContentsEventsGalleriesClipsAndVideoChannelsMapToTheGalleryModels() = runBlocking {
        signIn("anna")
        val first = dataSource.getThronContents(vin, StaticThronCluster.LA_PRIMA, null).data()
        assertEquals(listOf("t3", "t2", "t1"), first.contents.map { it.id })
        val image = first.contents.last() as MediaGalleryImage
        assertEquals("Delivery", image.name)
        assertEquals("1406x2500", image.resolution)
        assertEquals("Sant'agata", image.location)
        assertEquals(StaticThronCluster.LA_PRIMA, image.cluster)
        assertEquals(MediaGalleryType.VIDEO, first.contents[1].type)
        // All three contents fit on one page, so no further page token comes back.
        assertEquals(emptyList<String>(), first.nextPageTokens)

        val events = dataSource.getThronContents(vin, DynamicEventCluster(""), null).data()
        assertEquals(listOf("t4"), events.contents.map { it.id })
        assertEquals("Track day imola", events.contents.single().cluster?.label)
        // The event gallery is looked up by event id rather than by VIN, and reads the list seeded
        // under ev-9.
        assertEquals("Grid", dataSource.getEventsGalleryContent("ev-9", null).data().contents.single().name)

        val clips = dataSource.getDrivingExperiencesContents(vin, null, null).data()
        assertEquals(listOf(MediaGalleryType.TELEMETRY, MediaGalleryType.DASHCAM), clips.map { it.type })
        // A clip's video URL is the server base URL, then media/clips, then the clip id with .mp4.
        assertEquals("${standIn.url}/media/clips/c2.mp4", clips.first().videoUrl)

        // Channel paths are relative, and the returned URL prefixes them with the server's media
        // path.
        assertEquals("${standIn.url}/media/thron/t2-fullhd.mp4", dataSource.getThronVideoUrl("t2").data())
        assertEquals("", dataSource.getThronVideoUrl("t9").data())
    }

    @Test
    fun anotherUsersCarABrokenPhotoOrACarWithoutSdpTokenIsRefused() = runBlocking {
        signIn("marco")
        // The session belongs to the other user, so reading this car's contents is refused with
        // 403.
        assertEquals(403, dataSource.getThronContents(vin, StaticThronCluster.LA_PRIMA, null).status())
        assertEquals(403, dataSource.addPersonalPhoto("own-1", PersonalPhoto("AQID", false)).status())
        // On the user's own ownership the request is still refused, with 400, because the payload
        // is not a picture.
        assertEquals(400, dataSource.addPersonalPhoto("own-2", PersonalPhoto("not a picture!", false)).status())
        // The second car gets no SDP token from the connectivity proxy, so this call ends as a
        // plain Unauthorized error rather than an ApiError carrying a status.
        assertEquals(Result.Error(DataError.Network.Unauthorized), dataSource.getDrivingExperiencesContents("ZHWUT5ZF0PLA00002", null, null))
        // With no token, the next request goes out without a session, and the server answers 401.
        accessToken = null
        assertEquals(401, dataSource.getAddedByMePhotos(vin).status())
    }
}
