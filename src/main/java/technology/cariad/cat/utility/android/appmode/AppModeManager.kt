package technology.cariad.cat.utility.android.appmode

import android.app.Activity
import android.app.Service
import android.content.Context
import java.lang.ref.WeakReference
import technology.cariad.cat.logger.L
import technology.cariad.cat.observing.Observable
import technology.cariad.cat.observing.Observers
import technology.cariad.cat.observing.notifyObservers

/**
 * The [AppModeManager] keeps track of the current runtime mode of this app.
 * An app has two modes:
 * 1. [AppMode.Foreground] When an activity or a foreground service of this app is active
 * 2. [AppMode.Background] When neither an activity nor a foreground service is active
 */
object AppModeManager :
    Observable<(AppMode, Context) -> Unit> by Observers() {

    /**
     * Weak references keep a finished Activity or Service from being held alive; a collected
     * referent counts as inactive.
     */
    private var activityContext: WeakReference<Context>? = null
    private var serviceContext: WeakReference<Context>? = null

    /**
     * The App's current [AppMode].
     */
    var appMode: AppMode? = null
        /**
         * Only the getter locks here; the value is written in updateAppMode, which always runs
         * under this object's lock.
         */
        @Synchronized get
        private set

    fun isInForeground() = appMode is AppMode.Foreground

    fun isInBackground() = appMode is AppMode.Background

    @Synchronized
    fun isAppActive() = activityContext?.get() != null

    @Synchronized
    fun isServiceActive() = serviceContext?.get() != null

    @Synchronized
    fun getForegroundContext(): Context? {
        // When both are alive, the activity context wins over the service context.
        val activeActivityContext = activityContext?.get()
        if (activeActivityContext != null) {
            return activeActivityContext
        }

        val activeServiceContext = serviceContext?.get()
        if (activeServiceContext != null) {
            return activeServiceContext
        }

        return null
    }

    /**
     * Call at the end of [Activity::onResume] in your [Activity]
     *
     * @param[activity] An active [Activity] context.
     */
    fun appEnteredForeground(activity: Activity) {
        synchronized(this) {
            L.i(MODULE_NAME) { "appEnteredForeground()" }
            activityContext = WeakReference(activity)
            updateAppMode(activity)
        }
    }

    /**
     * Call at start of [Activity::onPause] in your [Activity]
     *
     * @param[activity] An active [Activity] context.
     */
    fun appLeftForeground(activity: Activity) {
        synchronized(this) {
            L.i(MODULE_NAME) { "appLeftForeground()" }
            activityContext = null
            // The leaving activity is passed so observers still get a context when the mode drops
            // to Background.
            updateAppMode(activity)
        }
    }

    /**
     * Call at start of [Service::onCreate] or [Service::onStartCommand]
     *
     * @param[service] An active [Service] context.
     */
    fun foregroundServiceStarted(service: Service) {
        synchronized(this) {
            L.i(MODULE_NAME) { "foregroundServiceStarted()" }
            serviceContext = WeakReference(service)
            updateAppMode(service)
        }
    }

    /**
     * Call at the start of [Service::onDestroy]
     *
     * @param[service] An active [Service] context.
     */
    fun foregroundServiceStopped(service: Service) {
        synchronized(this) {
            L.i(MODULE_NAME) { "foregroundServiceStopped()" }
            serviceContext = null
            updateAppMode(service)
        }
    }

    /**
     * Caller must hold this object's lock. Observers run while it is held and only on an actual
     * change; the first call always notifies because appMode starts null.
     */
    private fun updateAppMode(context: Context) {
        val activeActivityContext = activityContext?.get()
        val activeServiceContext = serviceContext?.get()

        // A live foreground service alone keeps the app in Foreground.
        val newAppMode = if (activeActivityContext != null) {
            AppMode.Foreground
        } else if (activeServiceContext != null) {
            AppMode.Foreground
        } else {
            AppMode.Background
        }

        val oldAppMode = appMode
        if (oldAppMode != newAppMode) {

            L.d(MODULE_NAME) {
                "updateAppMode(): App mode changed from '$oldAppMode' to '$newAppMode'."
            }

            appMode = newAppMode
            notifyObservers { it(newAppMode, context) }
        }
    }
}
