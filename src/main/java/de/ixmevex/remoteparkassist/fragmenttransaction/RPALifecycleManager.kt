package de.ixmevex.remoteparkassist.fragmenttransaction

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import technology.cariad.cat.remoteparkassist.RPAWindowCallback
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AppState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AppStateController

/**
 * Tracks the lifecycle and window focus and reports the resulting AppState to the [AppStateController].
 */
class RPALifecycleManager(
    private val appStateController: AppStateController
) : LifecycleObserver,
    RPAWindowCallback.RPAWindowEventObserver {

    private var inForeground = false
    private var destroyed = false
    private var windowFocused = false

    /**
     * Keeps the state at UNDEFINED before the first ON_START and again after ON_DESTROY. Without
     * it, both would report IN_BACKGROUND.
     */
    private var undefined = false

    /**
     * The initial UNDEFINED never reaches the controller, because the callback only fires on later
     * changes.
     */
    val currentAppState =
        ObservableField<AppState>(
            AppState.UNDEFINED
        )

    /**
     * Callback for changes in the currentAppState property of the RPALifecycleManager.
     */
    private val appStateChangeCallback: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Runs on the thread that called set, while that caller still holds the lock on
                // this manager.
                currentAppState.get()?.let {
                    appStateController.appStateChanged(it)
                }
            }
        }

    init {
        currentAppState.addOnPropertyChangedCallback(appStateChangeCallback)
        undefined = true
    }

    /**
     * Updates the AppState in accordance to the current values of the boolean properties.
     */
    private fun updateAppState() {
        // ObservableField only notifies when the value differs, so the same state is never
        // reported twice in a row.
        currentAppState.set(
            when {
                destroyed -> AppState.TERMINATE
                inForeground -> when {
                    windowFocused -> AppState.IN_FOREGROUND
                    else -> AppState.NOT_ACTIVE
                }
                undefined -> AppState.UNDEFINED
                else -> AppState.IN_BACKGROUND
            }
        )
    }

    /**
     * [Lifecycle.Event.ON_START] event callback, which is called by the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onRPAEnteredForeground() {
        // All flag writes and the state computation share this lock, so each update sees a
        // consistent set of flags.
        synchronized(this) {
            undefined = false
            inForeground = true
            updateAppState()
        }
    }

    /**
     * [Lifecycle.Event.ON_STOP] event callback, which is called by the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onRPALeftForeground() {
        synchronized(this) {
            inForeground = false
            updateAppState()
        }
    }

    /**
     * [Lifecycle.Event.ON_CREATE] event callback, which is called by the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onRPAStarted() {
        synchronized(this) {
            destroyed = false
            updateAppState()
        }
    }

    /**
     * [Lifecycle.Event.ON_DESTROY] event callback, which is called by the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onRPATerminated() {
        synchronized(this) {
            // TERMINATE is published before undefined is set. A later ON_CREATE without ON_START
            // then yields UNDEFINED, not IN_BACKGROUND.
            destroyed = true
            updateAppState()
            undefined = true
        }
    }

    @Synchronized
    fun isRPADestroyed(): Boolean = destroyed

    @Synchronized
    fun isRPAInForeground(): Boolean = inForeground

    override fun windowFocusChanged(hasFocus: Boolean) {
        synchronized(this) {
            windowFocused = hasFocus
            updateAppState()
        }
    }
}
