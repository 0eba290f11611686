/*
 * Drives the record screen's view model and the recording service together, with the test doing
 * Android's part. deliverServiceIntents hands every service start the app requested to one
 * ServiceController. The location proxy keeps the callback the repository registers, so drive can
 * feed it points. The rig loads memoriesModule, followed by bindings for the dashboard, user
 * preferences and a recording repository over that proxy. Each test starts recording from the view
 * model, pumps intents and the main looper through waitFor, and checks the notification, the
 * view-model state, the saved memory and the Drive files.
 */
package com.dorrabex.qualaza.memories

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.os.Looper
import backend.standin.GoogleDriveStandIn
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.memories.MemoryRecordingService
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.data.di.memoriesModule
import com.dorrabex.qualaza.memories.data.repositories.MemoryRecordingRepositoryImpl
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRecordingRepository
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.presentation.record_new_memory.RecordNewMemoryViewModel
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
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Recording a drive as a memory, as the record screen starts it (RecordNewMemoryViewModel, with
 * the MemoryRecordingManager and MemoryRecordingService of memoriesModule): the recording shows as
 * a notification of the service, and its stop button saves the memory and opens it in the app.
 * Android's part (starting the service for each intent the app sends, the location client) is
 * played by the test.
 */
@RunWith(RobolectricTestRunner::class)
class RecordMemoryTest {

    private val vin = "ZHWUT5ZF0PLA00001"
    /**
     * Set by requestLocationUpdates and cleared by removeLocationUpdates. drive uses !!, so
     * feeding points while none is registered throws.
     */
    private var callback: LocationCallback? = null

    // The phone's location client: it hands the requested callback the locations of the drive.
    private val locations = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
        when (method.name) {
            "requestLocationUpdates" -> { callback = args.filterIsInstance<LocationCallback>().single(); Tasks.forResult(null) }
            "removeLocationUpdates" -> { callback = null; Tasks.forResult(null) }
            else -> error(method.name)
        }
    } as FusedLocationProviderClient
    /**
     * Besides the dashboard, this proxy also answers getVehicleImages, with a flow of null. Other
     * calls throw with the method's name.
     */
    private val dashboards = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DashboardRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getMyDashboardData" -> flowOf(MyDashboard(vin = vin))
            "getVehicleImages" -> flowOf(null)
            else -> error(method.name)
        }
    } as DashboardRepository
    /**
     * memoriesModule is listed first and this test's module second.
     */
    private val rig = DrivingExperienceRig(memoriesModule, module {
        single { dashboards }
        singleOf(::UserPreferencesRepositoryImpl).bind<UserPreferencesRepository>()
        // memoriesModule's repository, over this location client instead of Play services'.
        single<MemoryRecordingRepository> { MemoryRecordingRepositoryImpl(get(), locations, get(), get(), get()) }
        single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, _, _ -> flowOf(null) } as UserLocalDataSource }
        single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MyDashboardLocalDatasource::class.java)) { _, _, _ -> flowOf(null) } as MyDashboardLocalDatasource }
    })
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until the first intent arrives. deliverServiceIntents then builds the controller once
     * and reuses it, so every later intent reaches the same service instance.
     */
    private var service: ServiceController<MemoryRecordingService>? = null

    init {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
    }

    @After
    fun tearDown() {
        // Destroyed before the rig closes, so the service ends while Koin and the backend are
        // still up.
        service?.destroy()
        awaitAnalyticsDispatches()
        rig.close()
    }

    /** Android's part: each intent the app sent to the service reaches it, in order. */
    private fun deliverServiceIntents() {
        while (true) {
            // Robolectric records service starts without running them. Each call here takes the
            // next recorded intent, and the loop ends when none is left.
            val intent = shadowOf(app).nextStartedService ?: return
            // Any start aimed at another service fails the test.
            assertEquals(MemoryRecordingService::class.java.name, intent.component!!.className)
            val running = service ?: Robolectric.buildService(MemoryRecordingService::class.java, intent).create().also { service = it }
            // Every delivery uses flags 0 and start ID 1. The notification's stop action is
            // delivered separately with start ID 2.
            running.withIntent(intent).startCommand(0, 1)
        }
    }

    /** The recording's notification, as the phone shows it. */
    private fun notification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull()

    /**
     * Every point gets 30 m/s and 100 m altitude; only latitude and longitude vary.
     */
    private fun drive(vararg points: Pair<Double, Double>) = callback!!.onLocationResult(LocationResult.create(points.map { (lat, lng) ->
        Location("fused").apply { latitude = lat; longitude = lng; speed = 30f; altitude = 100.0 }
    }))

    /** Waits for [done] while the phone's clock runs (the recording's timer reads it). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // A wall-clock limit of 10 s. When it passes, check throws with the name of what was
        // awaited.
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            // Each round advances the main looper's clock by 500 ms but sleeps only 20 ms. The
            // phone's clock therefore runs ahead of real time, while background threads still get
            // a turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    @Test
    fun aDriveRecordedFromTheRecordScreenIsStoppedFromItsNotificationSavedAndOpened() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rig.accessToken = rig.standIn.sessions.issue("anna").token
        val drive = rig.koin.get<GoogleDriveInitializer>() as GoogleDriveStandIn
        drive.signIn("anna@example.com")

        val record = rig.koin.get<RecordNewMemoryViewModel>()
        // The toggle starts a recording, which sends its first intent to the service. Nothing
        // reaches the service until the intents are delivered on the next line.
        record.onStartStopToggleClick()
        deliverServiceIntents()
        // The first start command alone must already show the notification.
        val started = notification()!!
        assertEquals("Recording Memory", started.extras.getString(Notification.EXTRA_TITLE))
        waitFor("the recording") { record.recordNewMemoryState.value.isRecording }

        // 0.01° of latitude is about 1.11 km, which the notification and the state show as 1.1 km.
        drive(44.60 to 11.0, 44.61 to 11.0)
        // The timer's ticks update the notification with what the drive covered.
        waitFor("the distance in the notification") {
            // Intents are drained on every round, so the service applies each notification update
            // the timer asks for.
            deliverServiceIntents()
            notification()?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.startsWith("1.1") == true
        }
        assertEquals("1.1Km", record.recordNewMemoryState.value.memoryRecordingDistance)

        // The person taps the notification's stop button.
        val stop = notification()!!.actions.single { it.title == "Stop" }
        // The stop button's PendingIntent carries the intent that is delivered here, as start ID
        // 2.
        service!!.withIntent(shadowOf(stop.actionIntent).savedIntent).startCommand(0, 2)
        // Stopping saves the memory and then starts an activity. The wait is for that activity
        // start to be recorded.
        waitFor("the memory opened in the app") { shadowOf(app).peekNextStartedActivity() != null }
        // Drains whatever intents the stop sent to the service.
        deliverServiceIntents()

        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        val saved = rig.koin.get<MemoryRepository>().getStoredMemories().first().single()
        // The activity is asked to open the saved memory by its Drive file ID.
        assertEquals(saved.driveFileId, opened.getStringExtra(MemoryRecordingService.EXTRA_NAVIGATE_TO_EDIT_MEMORY))
        assertEquals(vin, saved.vin)
        // Both driven points are in the saved memory.
        assertEquals(2, saved.recordedLocations.size)
        assertEquals(1, drive.files.size)
        // The service stopped itself after saving, and the view model no longer reports recording.
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertEquals(false, record.recordNewMemoryState.value.isRecording)
    }

    @Test
    fun aDriveRecordedByAUserWhoPrefersMilesShowsItsDistanceInMiles() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The imperial preference is stored before the view model is obtained from Koin.
        rig.koin.get<UserPreferencesRepository>().setLengthMeasurementSystemPreference(MeasurementSystem.IMPERIAL)

        val record = rig.koin.get<RecordNewMemoryViewModel>()
        record.onStartStopToggleClick()
        deliverServiceIntents()
        waitFor("the recording") { record.recordNewMemoryState.value.isRecording }

        // 1.1 km, which is 0.7 mi.
        drive(44.60 to 11.0, 44.61 to 11.0)
        waitFor("the distance covered") {
            deliverServiceIntents()
            // "Mi" alone and "0.0Mi" mean no distance has been counted yet, so the wait goes on
            // until a non-zero value in miles appears.
            record.recordNewMemoryState.value.memoryRecordingDistance.let { it.endsWith("Mi") && it != "Mi" && it != "0.0Mi" }
        }
        // 1.11 km ÷ 1.609 ≈ 0.69 mi, which rounds to 0.7.
        assertEquals("0.7Mi", record.recordNewMemoryState.value.memoryRecordingDistance)
    }
}
