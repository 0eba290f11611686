/*
 * Runs memory recording as a bound service that goes to the foreground, driven by the recording
 * memory that MemoryRecordingRepository emits. onCreate sets up the location callback, client and
 * request, then collects that memory. A null value resets the service's fields, and each change of
 * state starts, pauses or stops recording. Recording subscribes to fused location updates and
 * starts a one-second timer that writes the elapsed time. Points are buffered and written in
 * batches of 30, or on pause once canSaveMemory is set. Binding with a car vin creates a memory,
 * and removing the task cancels it, as does destroying the service unless it is STOPPED.
 */
package qualaza.lamborghini.features.memories.recording

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.ui.homepage.HomeActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber

private const val PACKAGE_NAME = "qualaza.lamborghini.features.memories.recording"

private const val TAG = "MemoryRecordingService"

private const val CHANNEL_ID = "memory_channel"

private const val EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION = "$PACKAGE_NAME.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION"

private const val NOTIFICATION_ID = 12345678

private const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 1000

private const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 1000

private const val UPDATE_DISPLACEMENT_IN_METERS: Float = 15.0f

/**
 * Service tracks location when requested; clients bind to it through [LocalBinder]. While
 * recording, the service runs in the foreground.
 *
 * While tracking is enabled, the service also sends the location and the elapsed recording time to
 * DB.
 */
@AndroidEntryPoint
class MemoryRecordingService : Hilt_MemoryRecordingService() {

    @Inject
    @ApplicationContext
    lateinit var context: Context

    @Inject
    lateinit var memoryRecordingRepository: MemoryRecordingRepository

    /**
     * Work runs on Dispatchers.Default under a SupervisorJob, so one failing coroutine does not
     * cancel the others; the scope is cancelled from onTaskRemoved and onDestroy.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default) + SupervisorJob()
    /**
     * These lateinit fields are assigned in onCreate, which the system runs before any bind or
     * start command reaches the service.
     */
    private lateinit var locationRequest: LocationRequest

    private lateinit var locationCallback: LocationCallback

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var notificationManager: NotificationManager

    private val localBinder = LocalBinder()

    /** Keeps track of state of the service **/
    private var serviceIsRunningInForeground = false

    /**
     * Holds the last location received; it is only assigned in onNewLocation.
     */
    private var currentLocation: Location? = null
    /**
     * Atomic because the Timer thread increments it while the repository collector resets it from
     * a coroutine on another thread.
     */
    private val elapsedSeconds = AtomicInteger(0)
    /**
     * A new Timer is made on each startRecording, since a cancelled Timer cannot be scheduled
     * again; it is cancelled on pause, stop and reset.
     */
    internal var timer: Timer? = null
    /**
     * Set from the bind intent or from an UNINITIALIZED recording memory, cleared on reset, and
     * put into the notification's launch intent.
     */
    var carVin = ""

    /**
     * Buffer of points not yet written to the repository; every add and clear happens inside
     * synchronized(locations), because coroutines on Dispatchers.Default touch it concurrently.
     */
    private val locations = mutableListOf<MemoryLocation>()
    /**
     * Last state seen from the repository; the collector compares against it to act once per
     * change, and onUnbind and onDestroy branch on it.
     */
    private var memoryState: MemoryState? = null
    /**
     * Set once a location result arrives while 10 points are buffered, and reset only when the
     * recording memory becomes null. It decides whether pauseRecording writes the buffer and
     * whether startRecording clears it and opens a new step.
     */
    private var canSaveMemory = false

    init {
        Timber.d("Started memory recording service")
    }

    /**
     * Results without a last location are ignored. The size check counts only points already added
     * by earlier saveLocation coroutines. Example: the result that arrives with 10 points buffered
     * sets canSaveMemory, and then its own point is added as the 11th.
     */
    private fun onNewLocation(locationResult: LocationResult?) {
        if (locationResult?.lastLocation != null) {
            Timber.d("New location result ${locationResult.lastLocation}")
            currentLocation = locationResult.lastLocation

            if (locations.size == 10) {
                canSaveMemory = true
            }

            saveLocation(currentLocation!!)
        }
    }

    /**
     * Built once in onCreate and reused by every subscription made in startRecording.
     */
    private fun createLocationRequest() {
        // Distance between location updates is 15 m
        // Interval is 1 s
        locationRequest = LocationRequest().apply {
            smallestDisplacement = UPDATE_DISPLACEMENT_IN_METERS
            interval = UPDATE_INTERVAL_IN_MILLISECONDS
            fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Called when the repository reports RECORDING. It first enters the foreground with the
     * recording notification. If canSaveMemory is set, the buffer is cleared and a new step is
     * created. If nothing is buffered, a new step is also created. Otherwise the recording resumes
     * inside the current step.
     */
    @SuppressLint("MissingPermission")
    internal fun startRecording() {
        Timber.d("MemoryRecordingService subscribeToLocationUpdates()")

        // Prevent service stop executed by system
        if (!serviceIsRunningInForeground) {
            Timber.d("MemoryRecordingService Start foreground service")
            startForeground(
                NOTIFICATION_ID,
                generateNotification(MEMORY_RECORDING_MESSAGE)
            )
        }

        // The timer is only created after the location subscription completes, so a failed
        // subscription leaves no timer running.
        coroutineScope.launch {
            try {
                if (canSaveMemory){
                    // clears current memory locations
                    synchronized(locations) { locations.clear() }

                    // Creates a new step
                    memoryRecordingRepository.createNewStep()
                } else if (locations.isEmpty()) memoryRecordingRepository.createNewStep()

                // Subscribes to the location updates
                Tasks.await(
                    fusedLocationProviderClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper()
                    )
                )

                // launch a timer that posts the elapsed time on the repository every second
                timer = Timer().apply {
                    // No initial delay and a 1000 ms period, so the counter ticks at once:
                    // starting from 0 it reads 1 immediately and 2 one second later.
                    schedule(object : TimerTask() {
                        override fun run() {
                            sendElapsedTime()
                        }
                    }, 0, 1000)

                }
            } catch (unlikely: SecurityException) {
                Timber.e("MemoryRecordingService Lost location permissions. Couldn't remove updates. $unlikely")
            } catch (ex: Exception) {
                Timber.e("MemoryRecordingService Error in start recording ${ex.message}")
            }
        }
    }

    /**
     * Waits until the callback is removed. A SecurityException is logged and any other exception
     * is dropped, so the caller's remaining steps still run.
     */
    private suspend fun removeLocationUpdates() {
        try {
            Tasks.await(fusedLocationProviderClient.removeLocationUpdates(locationCallback))

        } catch (unlikely: SecurityException) {
            Timber.e("MemoryRecordingService Lost location permissions. Couldn't remove updates. $unlikely")
        } catch (ex: Exception) {
        }
    }

    /**
     * Used for PAUSED, before stopRecording on STOPPED, and for the notification cancel intent. It
     * stops updates and the timer, then writes the buffer only if canSaveMemory is set; otherwise
     * the points stay buffered and the current step continues on resume.
     */
    internal suspend fun pauseRecording() {
        Timber.d("MemoryRecordingService unsubscribeToLocationUpdates()")
        removeLocationUpdates()
        Timber.d("MemoryRecordingService Location Callback removed.")
        timer?.cancel()

        // Saving the current step locations
        val pendingLocations = synchronized(locations) {
            // Copy and clear happen under the lock while the suspending write stays outside it.
            // Example: 12 points with canSaveMemory true give a 12-item list and an empty buffer;
            // with canSaveMemory false the result is null and all 12 remain.
            if (this.locations.isNotEmpty() && canSaveMemory) this.locations.toMutableList().also { this.locations.clear() } else null
        }
        if (pendingLocations != null) {
            FirebaseUtils.sendAction("save_memory")
            memoryRecordingRepository.appendMemoryLocation(pendingLocations)
        }

        // Pause message updates the notification text
        notificationManager.notify(
            NOTIFICATION_ID,
            generateNotification(MEMORY_PAUSED_MESSAGE)
        )
    }

    /**
     * Writes nothing itself, so callers that want buffered points saved call pauseRecording first,
     * as the STOPPED branch does; then it drops the foreground notification and asks the system to
     * stop the service.
     */
    internal suspend fun stopRecording() {
        removeLocationUpdates()
        timer?.cancel()

        stopForeground(true)
        stopSelf()
    }

    /**
     * Only an intent carrying EXTRA_CAR_VIN creates a new memory, and it does so asynchronously,
     * so the binder is returned before the memory exists.
     */
    override fun onBind(intent: Intent): IBinder {
        Timber.d("MemoryRecordingService onBind()")

        if (intent.hasExtra(EXTRA_CAR_VIN)){
            carVin = intent.getStringExtra(EXTRA_CAR_VIN)!!

            // Create new memory
            coroutineScope.launch {
                memoryRecordingRepository.createNewMemory(carVin)
            }
        }

        return localBinder
    }

    override fun onRebind(intent: Intent) {
        Timber.d("MemoryRecordingService onRebind()")
        super.onRebind(intent)
    }

    /**
     * Uncompleted memories are cleared only while the last seen state is still UNINITIALIZED.
     * Returning true makes the system call onRebind when clients bind again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        Timber.d("MemoryRecordingService onUnbind()")

        coroutineScope.launch {
            if (memoryState == MemoryState.UNINITIALIZED) {
                memoryRecordingRepository.clearUncompletedMemories()
            }
        }

        return true
    }

    /**
     * Generates a BIG_TEXT_STYLE Notification showing the given text.
     */
    private fun generateNotification(mainNotificationText: String): Notification {

        // Main steps for building a BIG_TEXT_STYLE notification:
        //      0. Get data
        //      1. Create Notification Channel for O+
        //      2. Build the BIG_TEXT_STYLE
        //      3. Set up Intent / Pending Intent for notification
        //      4. Build the notification

        // 0. Get data
        val mainNotificationText = mainNotificationText
        // The app name serves both as channel name and as notification title.
        val titleText = getString(R.string.app_name)

        // 1. Create Notification Channel for O+
        val notificationChannel = NotificationChannel(
            MEMORY_RECORDING_CHANNEL_ID,
            titleText,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Vibration and sound are turned off for the channel; creating a channel again with the
        // same id keeps one channel instead of adding another, so this runs for every
        // notification.
        notificationChannel.enableVibration(false)
        notificationChannel.setSound(null, null)
        notificationManager.createNotificationChannel(notificationChannel)

        // 2. Build the BIG_TEXT_STYLE
        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(mainNotificationText)
            .setBigContentTitle(titleText)

        // 3. Set up main Intent/Pending Intents for notification
        val launchActivityIntent = Intent(applicationContext, HomeActivity::class.java)
        // Tapping the notification reopens HomeActivity with the current carVin; SINGLE_TOP reuses
        // an instance already on top instead of stacking a new one.
        launchActivityIntent.putExtra(EXTRA_CAR_VIN, carVin)
        launchActivityIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
        // 0, so the latest carVin is delivered.
        val activityPendingIntent = PendingIntent.getActivity(
            this,
            0,
            launchActivityIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 4. Build the notification
        // Notification Channel Id is ignored for Android pre O (26).
        val notificationCompatBuilder = NotificationCompat.Builder(
            applicationContext, MEMORY_RECORDING_CHANNEL_ID
        )

        // setOngoing stops the user from swiping the notification away while it shows recording or
        // paused.
        return notificationCompatBuilder
            .setStyle(bigTextStyle)
            .setContentIntent(activityPendingIntent)
            .setContentText(mainNotificationText)
            .setContentTitle(titleText)
            .setOngoing(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.new_logo_white)
            .setTicker("ticker")
            .setWhen(System.currentTimeMillis())
            .build()
    }

    /**
     * Add the provided location to the locations array. When the array has 30 elements, appends the
     * array on the DB.
     */
    private fun saveLocation(location: Location){
        // Each location is turned into a MemoryLocation and buffered in its own coroutine on
        // Dispatchers.Default.
        coroutineScope.launch {
            val memoryLocation = MemoryLocation(
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude.toFloat(),
                speed = location.speed,
                timeStamp = location.time
            )

            // Add, copy and clear share one lock, so no point slips in between copy and clear.
            // Example: adds 1 to 29 return null, and the 30th returns all 30 points and empties
            // the buffer.
            val batch = synchronized(locations) {
                locations.add(memoryLocation)

                // saves the locations every 30 entries
                if (locations.size >= 30) locations.toMutableList().also { locations.clear() } else null
            }
            // The repository write happens outside the lock because it suspends.
            if (batch != null) {
                memoryRecordingRepository.appendMemoryLocation(batch)
            }
        }
    }

    /**
     * Runs on the Timer's thread. The increment happens there and its value is captured, so each
     * write carries the value of its own tick even if the coroutine runs late.
     */
    internal fun sendElapsedTime(){
        // Incrementing the elapsed seconds value
        val elapsedSecondsValue = elapsedSeconds.incrementAndGet()

        coroutineScope.launch {
            memoryRecordingRepository.updateMemoryRecordingTime(elapsedSecondsValue)
            Timber.d("Memory recording for $carVin, elapsed time : $elapsedSecondsValue")
        }
    }

    internal fun updateMemoryState(memoryState: MemoryState){
        this.memoryState = memoryState
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    inner class LocalBinder : Binder() {
        /**
         * Returns the outer service instance, so a client in the same process calls its members
         * directly.
         */
        val service: MemoryRecordingService
            get() = this@MemoryRecordingService
    }

    override fun onCreate() {
        super.onCreate()

        // Each result goes to onNewLocation; startRecording passes the main looper, so results
        // arrive on the main thread.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                onNewLocation(locationResult)
            }
        }

        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        createLocationRequest()

        // Turns repository state into startRecording, pauseRecording and stopRecording calls; it
        // runs until coroutineScope is cancelled.
        coroutineScope.launch {
            memoryRecordingRepository.getRecordingMemory().collect { recordingMemory ->

                // Reset service values
                if (recordingMemory == null) {
                    // A null recording memory resets the save flag, buffer, counter, vin and
                    // timer, and skips the state handling below.
                    canSaveMemory = false
                    synchronized(locations) { locations.clear() }
                    elapsedSeconds.set(0)
                    carVin = ""
                    timer?.cancel()
                    timer = null
                    return@collect
                }

                // Check if changes in state occurred
                if (memoryState != recordingMemory.state) {
                    // Emissions whose state is unchanged do nothing, so startRecording runs once
                    // for each switch into RECORDING.
                    updateMemoryState(recordingMemory.state)

                    when (recordingMemory.state) {
                        MemoryState.PAUSED -> {
                            FirebaseUtils.sendAction("pause_memory")
                            pauseRecording()
                        }
                        MemoryState.RECORDING -> {
                            FirebaseUtils.sendAction("record_memory")
                            startRecording()
                        }
                        // pauseRecording runs first, so points can still be written when
                        // canSaveMemory is set before the service stops.
                        MemoryState.STOPPED -> {
                            FirebaseUtils.sendAction("stop_memory")
                            pauseRecording()
                            stopRecording()
                        }
                        MemoryState.UNINITIALIZED -> {
                            // Storing car VIN code
                            carVin = recordingMemory.vin
                        }
                    }
                }
            }
        }
    }

    /**
     * Only an intent with the cancel extra does anything: it pauses, which writes saveable points,
     * and then stops the service.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val cancelLocationTrackingFromNotification =
            intent.getBooleanExtra(
                EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION,
                false
            )

        coroutineScope.launch {
            // Handle location tracking cancelation
            if (cancelLocationTrackingFromNotification) {
                pauseRecording()
                stopSelf()
            }
        }

        // The system does not recreate the service after killing it
        return START_NOT_STICKY
    }

    /**
     * When the app's task is removed, the memory is cancelled, recording stops, and then the scope
     * cancels itself from inside its own coroutine.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        coroutineScope.launch {
            memoryRecordingRepository.cancelMemory()
            stopRecording()
            coroutineScope.cancel()
        }
    }

    /**
     * A STOPPED memory is kept; in any other state, recording stops and the memory is cancelled.
     * The work is launched on Dispatchers.Default while super.onDestroy proceeds.
     */
    override fun onDestroy() {
        coroutineScope.launch {
            if (memoryState == MemoryState.STOPPED){
                coroutineScope.cancel()
                return@launch
            }

            // Send analytics for memory deletion
            FirebaseUtils.sendAction("delete_memory")
            // When lifecycle is destroyed, stops the recording
            stopRecording()
            memoryRecordingRepository.cancelMemory()
            coroutineScope.cancel()
        }

        super.onDestroy()
    }

    companion object {
        /**
         * Key shared by the bind intent, which creates a memory, and the notification's launch
         * intent.
         */
        const val EXTRA_CAR_VIN = "CAR_VIN"

        private const val EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION =
            "qualaza.lamborghini.features.memories.recording.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION"
        private const val NOTIFICATION_ID = 12345678
        private const val MEMORY_RECORDING_CHANNEL_ID = "memory_channel"
        private const val MEMORY_RECORDING_MESSAGE = "Memory is recording"
        private const val MEMORY_PAUSED_MESSAGE = "Memory is paused"
    }
}
