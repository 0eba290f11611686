/*
 * Runs the memory repository and the memories screen end to end against the local backend and the
 * rig's Drive initializer. The rig registers the memory data sources, repository, view model and
 * user preferences over a dashboard proxy that reports one VIN, which ties every memory to that
 * car. Each test sets a session token and signs Drive in, or leaves one of them out on purpose,
 * before saving. Assertions read three places: the repository's stored list backed by Room, the
 * backend's memoryStatistics, and the Drive files. tearDown waits for pending analytics dispatches
 * and only then closes the rig.
 */
package com.dorrabex.qualaza.memories

import android.Manifest
import android.location.Location
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.standin.GoogleDriveStandIn
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.data.local.MemoryLocalDataSourceImpl
import com.dorrabex.qualaza.memories.data.local.MemoryTimerDataSourceImpl
import com.dorrabex.qualaza.memories.data.remote.MemoriesGoogleDriveDataSourceImpl
import com.dorrabex.qualaza.memories.data.remote.MemoriesStatisticsDataSourceImpl
import com.dorrabex.qualaza.memories.data.repositories.MemoryRecordingRepositoryImpl
import com.dorrabex.qualaza.memories.data.repositories.MemoryRepositoryImpl
import com.dorrabex.qualaza.memories.domain.local.MemoryLocalDataSource
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import com.dorrabex.qualaza.memories.domain.models.MemoryStep
import com.dorrabex.qualaza.memories.domain.remote.MemoriesGoogleDriveDataSource
import com.dorrabex.qualaza.memories.domain.remote.MemoriesStatisticsDataSource
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.presentation.memories_screen.MemoriesScreenRoot
import com.dorrabex.qualaza.memories.presentation.memories_screen.MemoriesViewModel
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Memories, through the part's repository, data sources and memories screen (as memoriesModule
 * registers them: Room, the gateway's statistics, Drive through the Drive stand-in) against the
 * backend stand-in: a drive recorded in steps (MemoryRecordingRepositoryImpl, the locations handed
 * in as the fused location client delivers them), a recorded memory saved, listed, renamed and
 * deleted, the list read back from
 * Drive and shown on the memories screen, and what a signed-out Drive or a missing session leaves.
 */
@RunWith(RobolectricTestRunner::class)
class MemoryRepositoryTest {

    /**
     * Only the screen test draws with this rule, but JUnit applies it around every test.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * The VIN the dashboard proxy reports. Memories carrying any other VIN are the ones the screen
     * test expects to be left out.
     */
    private val vin = "ZHWUT5ZF0PLA00001"
    /**
     * Only getMyDashboardData is answered. Any other call throws with the method's name, so
     * unexpected use shows up in the failure message.
     */
    private val dashboards = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DashboardRepository::class.java)) { _, method, _ ->
        if (method.name == "getMyDashboardData") flowOf(MyDashboard(vin = vin)) else error(method.name)
    } as DashboardRepository
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Koin, database
     * and backend.
     */
    private val rig = DrivingExperienceRig(module {
        single { dashboards }
        // The DAO of the rig's in-memory database. Clearing it through rig.db therefore empties
        // what the repository reads locally.
        single { get<LamborghiniDatabase>().memoryDao }
        singleOf(::MemoriesGoogleDriveDataSourceImpl).bind<MemoriesGoogleDriveDataSource>()
        singleOf(::MemoriesStatisticsDataSourceImpl).bind<MemoriesStatisticsDataSource>()
        singleOf(::MemoryLocalDataSourceImpl).bind<MemoryLocalDataSource>()
        singleOf(::MemoryRepositoryImpl).bind<MemoryRepository>()
        singleOf(::UserPreferencesRepositoryImpl).bind<UserPreferencesRepository>()
        viewModelOf(::MemoriesViewModel)
        // Analytics reads the cached user: none here.
        single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, _, _ -> flowOf(null) } as UserLocalDataSource }
        single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MyDashboardLocalDatasource::class.java)) { _, _, _ -> flowOf(null) } as MyDashboardLocalDatasource }
    })
    /**
     * The cast holds because the rig binds a GoogleDriveStandIn. This is the same instance the
     * data sources use, so signIn and files here are theirs.
     */
    private val drive = rig.koin.get<GoogleDriveInitializer>() as GoogleDriveStandIn
    private val repository: MemoryRepository = rig.koin.get()

    /**
     * Runs once per test instance. The check keeps the default FirebaseApp from being initialized
     * twice in the same process, which Firebase rejects.
     */
    init {
        // Analytics events go to Firebase, which the app's own start configures; a local app here.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
    }

    @After
    fun tearDown() {
        // Pending analytics work is awaited while Koin and the backend are still up.
        awaitAnalyticsDispatches()
        rig.close()
    }

    /**
     * A drive along two recorded steps (speeds in m/s, as the location client gives them), with the
     * figures the recording manager takes from its locations when it stops.
     */
    private fun recorded(title: String) = Memory(
        vin = vin,
        title = title,
        duration = 1_800_000.0,
        steps = listOf(
            MemoryStep(locations = listOf(
                MemoryLocation(latitude = 44.6, longitude = 11.0, altitude = 60.0, speed = 20.0),
                MemoryLocation(latitude = 44.61, longitude = 11.0, altitude = 75.0, speed = 30.0),
            )),
            MemoryStep(locations = listOf(MemoryLocation(latitude = 44.62, longitude = 11.0, altitude = 90.0, speed = 25.0))),
        ),
    ).let { it.copy(altitude = it.calculatedMaxAltitude, avgSpeed = it.calculatedAvgSpeed, distance = it.calculatedTotalDistance, maxSpeed = it.calculatedMaxSpeed) }

    @Test
    fun aDriveIsRecordedInStepsWhilePausedLocationsAreLeftOutAndItIsSavedAsAMemory() = runBlocking {
        // Robolectric grants no runtime permissions by default, so fine location is granted before
        // recording starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Holds the callback the recorder registers. deliver calls it with ?., so locations sent
        // while no callback is registered are dropped.
        var callback: LocationCallback? = null
        // The phone's location client: it hands each requested callback the locations of the drive.
        val locations = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            when (method.name) {
                "requestLocationUpdates" -> { callback = args.filterIsInstance<LocationCallback>().single(); Tasks.forResult(null) }
                "removeLocationUpdates" -> { callback = null; Tasks.forResult(null) }
                else -> error(method.name)
            }
        } as FusedLocationProviderClient
        // Every point gets 30 m/s and 100 m altitude; only latitude and longitude vary between
        // points.
        fun deliver(vararg points: Pair<Double, Double>) = callback?.onLocationResult(LocationResult.create(points.map { (lat, lng) ->
            Location("fused").apply { latitude = lat; longitude = lng; speed = 30f; altitude = 100.0 }
        }))
        // The recorder and its timer get their own scope. It is cancelled right after
        // stopRecording so the timer does not keep running.
        val scope = CoroutineScope(Dispatchers.IO)
        val recorder = MemoryRecordingRepositoryImpl(RuntimeEnvironment.getApplication(), locations, MemoryTimerDataSourceImpl(scope), dashboards, scope)
        recorder.startRecording()
        // Two points while recording, one while paused and one after resuming. The paused point
        // (45.0, 12.0) must not appear, and resuming opens a new step.
        deliver(44.60 to 11.0, 44.61 to 11.0)
        recorder.pauseRecording()
        deliver(45.0 to 12.0)
        recorder.resumeRecording()
        deliver(44.62 to 11.0)
        // Locations reach observableLocations asynchronously. The loop waits until the first two
        // have arrived, then allows 100 ms for the point sent after resuming.
        while (recorder.observableLocations.value.size < 2) delay(10)
        delay(100)
        // A null from stopRecording fails the test here with a NullPointerException.
        val memory = recorder.stopRecording()!!
        scope.cancel()
        // Two steps, split at the pause: 2 points before it and 1 after. The paused point is in
        // neither.
        assertEquals(listOf(2, 1), memory.steps!!.map { it.locations!!.size })
        assertEquals(vin, memory.vin)
        // The expected figure covers only the segment inside the first step. 0.01° of latitude is
        // about 1.11 km; also counting the hop from 44.61 to 44.62 across steps would give about
        // 2.22.
        assertEquals(1.11, memory.calculatedTotalDistance, 0.02)

        // A remote save needs both a session and a signed-in Drive. The last test shows what is
        // lost when either one is missing.
        rig.accessToken = rig.standIn.sessions.issue("anna").token
        drive.signIn("anna@example.com")
        assertEquals(Result.Success(Unit), repository.upsertMemory(memory.copy(title = "Recorded"), false))
        // 3 is the 2 + 1 step locations, flattened into one list.
        assertEquals(listOf(3), repository.getStoredMemories().first().map { stored -> stored.recordedLocations.size })
    }

    @Test
    fun aRecordedMemoryIsSavedListedRenamedAndDeleted() = runBlocking {
        rig.accessToken = rig.standIn.sessions.issue("anna").token
        drive.signIn("anna@example.com")
        // The second argument false asks for a remote save, not one kept only on the phone.
        assertEquals(Result.Success(Unit), repository.upsertMemory(recorded("Passo della Futa"), false))
        assertEquals(Result.Success(Unit), repository.upsertMemory(recorded("Raticosa"), false))

        val stored = repository.getStoredMemories().first()
        assertEquals(setOf("Passo della Futa", "Raticosa"), stored.map { it.title }.toSet())
        val futa = stored.first { it.title == "Passo della Futa" }
        // getValue throws when no entry exists, so this also checks that statistics were sent
        // under the memory's herokuID. second is the statistics map.
        val statistics = rig.standIn.drivingLogs.memoryStatistics.getValue(futa.herokuID!!).second
        // The highest of the recorded altitudes 60, 75 and 90.
        assertEquals(90.0, statistics.getValue("altitude").toString().toDouble(), 0.001)
        // The speeds 20, 30 and 25 m/s average 25 m/s, and 25 × 3.6 gives the expected 90 km/h.
        assertEquals(90.0, statistics.getValue("averageSpeed").toString().toDouble(), 0.001)
        // One Drive file per saved memory so far.
        assertEquals(2, drive.files.size)

        // the list read back from Drive replaces the local one
        rig.db.memoryDao.clearMemories()
        // The local table was just emptied, so the two memories found afterwards can only have
        // come from Drive.
        assertEquals(Result.Success(null), repository.fetchPaginatedMemories(null, true))
        assertEquals(2, repository.getStoredMemories().first().size)
        assertEquals(Result.Success(2), repository.getTotalMemoriesCount())

        val reread = repository.getStoredMemories().first().first { it.title == "Passo della Futa" }
        // Saving a memory read back from the repository under a new title keeps Drive at two
        // files: the existing file is updated, and no new one is added.
        assertEquals(Result.Success(Unit), repository.upsertMemory(reread.copy(title = "Futa at dawn"), false))
        assertEquals(2, drive.files.size)
        assertTrue(repository.getStoredMemories().first().any { it.title == "Futa at dawn" })

        val renamed = repository.getStoredMemories().first().first { it.title == "Futa at dawn" }
        // Deleting needs both the Drive file ID and the herokuID, and removes the Drive file and
        // the backend statistics.
        assertEquals(Result.Success(Unit), repository.deleteMemoryById(renamed.driveFileId!!, renamed.herokuID!!))
        assertEquals(listOf("Raticosa"), repository.getStoredMemories().first().map { it.title })
        assertEquals(1, drive.files.size)
        // each save sends the statistics anew: the ones of the renamed memory's last save are gone
        assertTrue(rig.standIn.drivingLogs.memoryStatistics.keys.none { it == renamed.herokuID })
        // Three saves left three statistics entries: Futa, Raticosa, and the rename. The delete
        // removed the rename's entry, leaving Futa's first save and Raticosa.
        assertEquals(2, rig.standIn.drivingLogs.memoryStatistics.size)
    }

    @Test
    fun theMemoriesScreenListsTheMemoriesOnDriveAndOpensOne() {
        rig.accessToken = rig.standIn.sessions.issue("anna").token
        drive.signIn("anna@example.com")
        // The saves include one for another VIN. The local table is then cleared so the screen has
        // to list what is on Drive.
        runBlocking {
            repository.upsertMemory(recorded("Passo della Futa"), false)
            repository.upsertMemory(recorded("Raticosa"), false)
            repository.upsertMemory(recorded("Another car's drive").copy(vin = "ZHWUT5ZF0PLA00002"), false)
            rig.db.memoryDao.clearMemories()
        }
        var opened: String? = null
        // The edit callback records the ID the screen opens, for the assertion at the end.
        compose.setContent { MemoriesScreenRoot(onBackClick = {}, onCreateNewMemoryClick = {}, onGoToEditMemoryScreen = { opened = it }) }
        // Each poll runs pending main-looper work. The screen shows titles in upper case, so the
        // wait is on "RATICOSA".
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(androidx.compose.ui.test.hasText("RATICOSA")).fetchSemanticsNodes().isNotEmpty()
        }
        // The memory saved for the other VIN is on Drive but is not listed.
        compose.onNodeWithText("ANOTHER CAR'S DRIVE").assertDoesNotExist()
        compose.onNodeWithText("RATICOSA").performClick()
        // single also asserts that exactly one JSON file on Drive holds the Raticosa memory. The
        // screen must open that file's ID.
        assertEquals(drive.files.values.single { it.name.endsWith(".json") && it.content.decodeToString().contains("Raticosa") }.id, opened)
    }

    @Test
    fun withDriveSignedOutNothingIsSavedOrReadAndWithoutSessionNoStatisticsAreSent() = runBlocking {
        rig.accessToken = rig.standIn.sessions.issue("anna").token
        // The session is set but Drive is signed out: the save fails with Unknown, and nothing is
        // stored locally.
        assertEquals(Result.Error(DataError.Network.Unknown), repository.upsertMemory(recorded("Futa"), false))
        assertTrue(repository.getStoredMemories().first().isEmpty())
        // Fetching from a signed-out Drive is an Error as well.
        assertTrue(repository.fetchPaginatedMemories(null, true) is Result.Error)

        // a memory kept only on the phone needs neither
        assertEquals(Result.Success(Unit), repository.upsertMemory(recorded("Local"), true))
        assertEquals(listOf("Local"), repository.getStoredMemories().first().map { it.title })

        // Drive signed in but no session: the save still succeeds.
        rig.accessToken = null
        drive.signIn("anna@example.com")
        assertEquals(Result.Success(Unit), repository.upsertMemory(recorded("No session"), false))
        // The memory is stored without a herokuID.
        assertEquals(null, repository.getStoredMemories().first().first { it.title == "No session" }.herokuID)
        // only the first save's statistics, sent before Drive refused it
        assertEquals(1, rig.standIn.drivingLogs.memoryStatistics.size)
    }
}
