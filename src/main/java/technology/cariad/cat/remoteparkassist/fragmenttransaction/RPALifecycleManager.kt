/*
 * Lifecycle events and window focus changes each set one flag under the instance lock, then derive
 * a single AppState from all flags and store it in an observable field. The field's change
 * callback forwards every stored state to the controller, so the controller hears about changes
 * only through that field.
 */
package technology.cariad.cat.remoteparkassist.fragmenttransaction

import android.view.MotionEvent
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import technology.cariad.cat.remoteparkassist.RPAWindowCallback
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AppState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AppStateController

/**
 * Tracks the lifecycle and window focus of the remote park assist UI and reports the resulting [AppState]
 * to the [AppStateController] whenever it changes.
 */
class RPALifecycleManager(private val appStateController: AppStateController) : LifecycleObserver,
    RPAWindowCallback.RPAWindowEventObserver {

    val currentAppState: ObservableField<AppState> = ObservableField(AppState.UNDEFINED)

    /**
     * ObservableField notifies only when the stored value changes, so repeated events that yield
     * the same state do not reach the controller again.
     */
    private val currentAppStateDidChangeCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                currentAppState.get()?.let { appState ->
                    appStateController.appStateChanged(appState)
                }
            }
        }
    private var hasRPAWindowFocus = false
    private var isRPADestroyed = false
    private var isRPAInForeground = false
    /**
     * Starts true so that events before the first ON_START map to UNDEFINED rather than
     * IN_BACKGROUND.
     */
    private var isRPAStartingUp: Boolean

    init {
        currentAppState.addOnPropertyChangedCallback(currentAppStateDidChangeCallback)
        isRPAStartingUp = true
    }

    /**
     * These readers lock the same monitor as the synchronized(this) blocks, so they never see a
     * half-applied update.
     */
    @Synchronized fun isRPAInForeground(): Boolean = isRPAInForeground

    @Synchronized fun isRPADestroyed(): Boolean = isRPADestroyed

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onRPAStarted() {
        synchronized(this) {
            this.isRPADestroyed = false

            updateAppState()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onRPAEnteredForeground() {
        synchronized(this) {
            this.isRPAStartingUp = false
            this.isRPAInForeground = true

            updateAppState()
        }
    }

    override fun windowFocusChanged(hasFocus: Boolean) {
        synchronized(this) {
            hasRPAWindowFocus = hasFocus

            updateAppState()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onRPALeftForeground() {
        synchronized(this) {
            this.isRPAInForeground = false

            updateAppState()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onRPATerminated() {
        synchronized(this) {
            // Destroyed outranks every other flag, so TERMINATE is published even while foreground
            // and focus are still set.
            this.isRPADestroyed = true

            updateAppState()

            // A new start-up phase follows; 'isRPAStartingUp' is cleared again on ON_START
            this.isRPAStartingUp = true
        }
    }

    /**
     * Callers must hold the lock. Precedence runs destroyed, foreground, starting up, background;
     * for example, after ON_STOP with the start-up flag cleared by an earlier ON_START, the result
     * is IN_BACKGROUND.
     */
    private fun updateAppState() {
        val appState = when {
            isRPADestroyed -> {
                AppState.TERMINATE
            }
            isRPAInForeground -> {
                when(hasRPAWindowFocus) {
                    true -> AppState.IN_FOREGROUND
                    // In the foreground without window focus, the state is NOT_ACTIVE.
                    false -> AppState.NOT_ACTIVE
                }
            }
            isRPAStartingUp -> {
                AppState.UNDEFINED
            }
            else -> {
                AppState.IN_BACKGROUND
            }
        }

        currentAppState.set(appState)
    }
}
