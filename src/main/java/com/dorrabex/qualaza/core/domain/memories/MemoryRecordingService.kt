/*
 * Runs a foreground service that keeps an ongoing notification showing a recording's distance,
 * speed and elapsed time, with Pause/Resume and Stop buttons. Intents select a branch in
 * onStartCommand. START_RECORDING and UPDATE_RECORDING promote the service and refresh the
 * notification from the last stored content, time and paused flag. TOGGLE_PAUSE and STOP_BTN
 * forward to MemoryRecordingManager, and STOP_RECORDING tears the service down. A vehicle image is
 * loaded once on an IO scope, rotated and cached so that later notifications can use it as the
 * progress tracker icon.
 */
package com.dorrabex.qualaza.core.domain.memories

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MemoryRecordingService : Service(), KoinComponent {

    private val dashboardRepository: DashboardRepository by inject()
    private val memoryRecordingManager: MemoryRecordingManager by inject()
    private val memoryRepository: MemoryRepository by inject()
    /**
     * Used for STOP_BTN work; unlike serviceScope, this scope is not cancelled by this service's
     * onDestroy.
     */
    private val appScope: kotlinx.coroutines.CoroutineScope by inject()
    /**
     * SupervisorJob keeps one failed child from cancelling the others; onDestroy cancels the whole
     * scope, including a pending icon load.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val channelId = "memory_recording_channel"
    /**
     * Shared by startForeground and notify, so every update replaces the one foreground
     * notification instead of adding another.
     */
    private val notificationId = 1
    /**
     * Decides between startForeground and a plain notify; true only after startForeground
     * returned, and reset by STOP_RECORDING.
     */
    private var isForegroundStarted = false

    /**
     * Latest values are kept so a notification can be rebuilt at any time, such as when the icon
     * arrives; the initial "00:00:00" parses to 0 ms.
     */
    private var lastContent = ""
    private var lastTime = "00:00:00"
    private var lastIsPaused = false
    /**
     * Written only on the main thread and read by buildNotification; while null, notifications
     * have no tracker icon.
     */
    private var cachedCarBitmap: Bitmap? = null

    companion object {
        const val START_RECORDING = "START_RECORDING"
        const val UPDATE_RECORDING = "UPDATE_RECORDING"
        const val TOGGLE_PAUSE = "TOGGLE_PAUSE"
        const val STOP_RECORDING = "STOP_RECORDING"
        const val STOP_BTN = "STOP_BTN"
        const val EXTRA_NAVIGATE_TO_EDIT_MEMORY = "navigateToEditMemory"
        const val EXTRA_DISTANCE = "EXTRA_DISTANCE"
        const val EXTRA_SPEED = "EXTRA_SPEED"
        const val EXTRA_TIME = "EXTRA_TIME"
        const val EXTRA_IS_PAUSED = "EXTRA_IS_PAUSED"
        const val EXTRA_NAVIGATE_TO_RECORD_MEMORY = "navigateToRecordMemory"
    }

    override fun onCreate() {
        super.onCreate()
        // The channel is created first because posting to a missing channel id shows nothing on
        // API 26 and later.
        createNotificationChannel()
        loadVehicleIcon()
    }

    private fun loadVehicleIcon() {
        serviceScope.launch {
            try {
                val vehicleImages = dashboardRepository.getVehicleImages().first()
                // Null images or a missing externTop become "", which the blank check below skips.
                val imageUrl = vehicleImages?.externTop.orEmpty()
                
                if (imageUrl.isNotBlank()) {
                    val loader = ImageLoader(this@MemoryRecordingService)
                    val request = ImageRequest.Builder(this@MemoryRecordingService)
                        .data(imageUrl)
                        .allowHardware(false)
                        .build()
                    val result = loader.execute(request)
                    val drawable = (result as? SuccessResult)?.drawable
                    drawable?.let {
                        val bitmap = it.toBitmap()
                        val matrix = Matrix()
                        matrix.postRotate(90f)
                        // A 90° rotation swaps the dimensions, so a 200×100 image becomes 100×200.
                        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        // The field write and notify run on Main, the same thread as
                        // onStartCommand; before foreground start, the next build simply picks the
                        // bitmap up.
                        withContext(Dispatchers.Main) {
                            cachedCarBitmap = rotated
                            if (isForegroundStarted) updateNotification(lastContent, lastTime, lastIsPaused)
                        }
                    }
                }
            } catch (e: Exception) { }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart, matches no branch and falls through to
        // START_STICKY.
        when (intent?.action) {
            START_RECORDING -> {
                // The guard avoids calling startForeground a second time; the notification uses
                // whatever values were stored last.
                if (!isForegroundStarted) {
                    startForegroundCompat(buildNotification(lastContent, lastTime, lastIsPaused))
                }
            }
            UPDATE_RECORDING -> {
                // Only update if the manager still considers itself recording
                if (!memoryRecordingManager.state.value.isRecording) {
                    return START_NOT_STICKY
                }
                // If any extra is missing, the update stops here and leaves the stored values
                // unchanged.
                val time = intent.getStringExtra(EXTRA_TIME) ?: return START_STICKY
                val distance = intent.getStringExtra(EXTRA_DISTANCE) ?: return START_STICKY
                val speed = intent.getStringExtra(EXTRA_SPEED) ?: return START_STICKY
                
                // For example, "12.4 km" and "56 km/h" become "12.4 km - 56 km/h".
                lastContent = "$distance - $speed"
                lastTime = time
                lastIsPaused = intent.getBooleanExtra(EXTRA_IS_PAUSED, false)

                // An update can arrive before START_RECORDING, so it may promote the service
                // itself.
                if (!isForegroundStarted) {
                    startForegroundCompat(buildNotification(lastContent, lastTime, lastIsPaused))
                } else {
                    updateNotification(lastContent, lastTime, lastIsPaused)
                }
            }
            TOGGLE_PAUSE -> {
                // The notification is not rebuilt here; the new paused state shows once the next
                // UPDATE_RECORDING arrives.
                memoryRecordingManager.togglePause()
            }
            STOP_BTN -> {
                appScope.launch {
                    // stop() may return null, and then nothing is saved or opened; the service
                    // itself keeps running until STOP_RECORDING arrives.
                    val memory = memoryRecordingManager.stop()
                    if (memory != null) {
                        memoryRepository.upsertMemory(memory)
                        val updatedMemories = memoryRepository.getStoredMemories().first()
                        val foundMemory = updatedMemories.find { it.id == memory.id }
                        // Prefers the stored copy's driveFileId, then the stored id, and then the
                        // returned memory's id when the lookup finds nothing.
                        val memoryId = foundMemory?.driveFileId ?: foundMemory?.id ?: memory.id

                        val intent = Intent(applicationContext, MainActivity::class.java).apply {
                            // NEW_TASK is needed to start an activity from a service context;
                            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top of
                            // the stack.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
                                    or Intent.FLAG_ACTIVITY_CLEAR_TOP 
                                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra(EXTRA_NAVIGATE_TO_EDIT_MEMORY, memoryId)
                        }
                        applicationContext.startActivity(intent)
                    }
                }
            }
            STOP_RECORDING -> {
                // The notification is removed before stopSelf, and the flag is reset so a later
                // start promotes the service again.
                stopForeground(STOP_FOREGROUND_REMOVE)
                isForegroundStarted = false
                stopSelf()
            }
        }
        return START_STICKY
    }

    private fun startForegroundCompat(notification: Notification) {
        try {
            startForeground(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
            // Set only after the call returns, so a rejected start leaves the flag false, and the
            // next START or UPDATE tries again.
            isForegroundStarted = true
        } catch (e: SecurityException) {
            // Foreground start not permitted; keep running without it.
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun createNotificationChannel() {
        // Creating a channel with an existing id does not duplicate it, so calling this on each
        // onCreate is harmless.
        val channel = NotificationChannel(
            channelId,
            "Memory",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Shows recording status"
        }
        getNotificationManager().createNotificationChannel(channel)
    }

    private fun buildNotification(content: String, time: String, isPaused: Boolean): Notification {
        val contentIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_NAVIGATE_TO_RECORD_MEMORY, true)
        }
        // Request codes 0, 1 and 2 keep the three PendingIntents distinct, and FLAG_UPDATE_CURRENT
        // refreshes their extras on each rebuild.
        val contentPendingIntent = PendingIntent.getActivity(
            this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val pauseIntent = Intent(this, MemoryRecordingService::class.java).apply {
            action = TOGGLE_PAUSE
        }
        val pausePendingIntent = PendingIntent.getService(
            this, 1, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val stopIntent = Intent(this, MemoryRecordingService::class.java).apply {
            action = STOP_BTN
        }
        val stopPendingIntent = PendingIntent.getService(
            this, 2, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The icon and title show the action a tap will perform, so a paused recording offers
        // Resume.
        val pauseIconRes = if (isPaused) R.drawable.ic_memory_recording_resume else R.drawable.ic_memory_recording_pause
        val stopIconRes = R.drawable.ic_record
        
        val actionTitle = if (isPaused) "Resume" else "Pause"
        val stopTitle = "Stop"
        
        // Android 16 Progress Style
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA) {
            // Progress is fixed at full, and setStyledByProgress(false) leaves segment styling
            // unchanged.
            val progress = 100 // Constant, full progress
            
            val progressStyle = Notification.ProgressStyle()
                .setProgress(progress)
                .setStyledByProgress(false)
            
            // Use the rotated vehicle image as the tracker once it has loaded.
            cachedCarBitmap?.let { 
                progressStyle.setProgressTrackerIcon(Icon.createWithBitmap(it))
            }

            val pauseAction = Notification.Action.Builder(Icon.createWithResource(this, pauseIconRes), actionTitle, pausePendingIntent).build()
            val stopAction = Notification.Action.Builder(Icon.createWithResource(this, stopIconRes), stopTitle, stopPendingIntent).build()
            // Backdates "when" by the elapsed time so the chronometer continues from it;
            // "00:01:30" gives now minus 90000 ms, shown as 1:30.
            val startTime = System.currentTimeMillis() - parseTimeToMs(time)

            val builder = Notification.Builder(this, channelId)
                .setContentTitle("Recording Memory")
                .setContentText(content)
                .setSmallIcon(R.drawable.img_lamborghini_logo)
                .setWhen(startTime)
                .setUsesChronometer(!isPaused)
                .setShowWhen(!isPaused)
                .setStyle(progressStyle)
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setContentIntent(contentPendingIntent)
                .addAction(pauseAction)
                .addAction(stopAction)

            val notification = builder.build()
            // The promoted-ongoing request is added to the built notification's extras by its
            // string key.
            notification.extras.putBoolean("android.requestPromotedOngoing", true)
            notification
        } else {
            // Fallback for older versions
            val extras = Bundle()
            // The same promoted-ongoing key is attached through addExtras for the compat builder.
            extras.putBoolean("android.requestPromotedOngoing", true)

            NotificationCompat.Builder(this, channelId)
                .setContentTitle("Recording Memory")
                .setContentText(content)
                .setSmallIcon(R.drawable.img_lamborghini_logo)
                .setWhen(System.currentTimeMillis() - parseTimeToMs(time))
                .setUsesChronometer(!isPaused)
                .setShowWhen(!isPaused)
                .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                .addExtras(extras)
                .setProgress(100, 100, false) // Always full
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setContentIntent(contentPendingIntent)
                .addAction(pauseIconRes, actionTitle, pausePendingIntent)
                .addAction(stopIconRes, stopTitle, stopPendingIntent)
                .build()
        }
    }

    /**
     * Accepts "h:m:s" or "m:s"; non-numeric fields count as 0, and any other shape gives 0, so
     * "05:07" becomes 307000 and "1:2:3:4" becomes 0.
     */
    private fun parseTimeToMs(time: String): Long {
        val parts = time.split(":")
        return when (parts.size) {
            3 -> {
                val h = parts[0].toLongOrNull() ?: 0L
                val m = parts[1].toLongOrNull() ?: 0L
                val s = parts[2].toLongOrNull() ?: 0L
                (h * 3600 + m * 60 + s) * 1000
            }
            2 -> {
                val m = parts[0].toLongOrNull() ?: 0L
                val s = parts[1].toLongOrNull() ?: 0L
                (m * 60 + s) * 1000
            }
            else -> 0L
        }
    }

    private fun updateNotification(content: String, time: String, isPaused: Boolean) {
        val notification = buildNotification(content, time, isPaused)
        // Reusing notificationId replaces the foreground notification in place.
        getNotificationManager().notify(notificationId, notification)
    }

    private fun getNotificationManager(): NotificationManager {
        return getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the icon load if it is still running; coroutines launched on appScope are not
        // touched.
        serviceScope.cancel()
    }
}
