/*
 * Tracks whether the device's Bluetooth adapter is on and publishes it as a flow of
 * SystemServiceStatus. The flow starts from a direct query of the adapter. A broadcast receiver
 * for ACTION_STATE_CHANGED then passes each intent to onBluetoothChanged, which pushes ENABLED or
 * DISABLED. Changes are only seen between registerBluetoothListener and
 * unRegisterBluetoothListener, and the context here is the application context.
 */
package qualaza.lamborghini.core.systemservices

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import qualaza.lamborghini.core.systemservices.SystemServiceStatus.DISABLED
import qualaza.lamborghini.core.systemservices.SystemServiceStatus.ENABLED
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BluetoothServiceImpl @Inject constructor(@ApplicationContext private val context: Context) :
    BluetoothServices {

    /**
     * Null intents are dropped, so onBluetoothChanged always gets a non-null intent.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.apply {
                onBluetoothChanged(this)
            }
        }
    }

    /**
     * The Bluetooth status state flow
     */
    private val bluetoothStatusStateFlow =
        MutableStateFlow(if (isBluetoothEnabled()) ENABLED else DISABLED)

    /**
     * Gives a read-only view, so callers cannot emit. Because it is backed by a StateFlow, equal
     * values are conflated: two ENABLED emits in a row reach collectors once.
     */
    override fun getBluetoothStatus(): Flow<SystemServiceStatus> {
        return bluetoothStatusStateFlow.asSharedFlow()
    }

    /**
     * Update the status of the bluetooth
     *
     * @param intent the intent from the bluetooth
     */
    override fun onBluetoothChanged(intent: Intent) {
        // Any other action leaves the status unchanged.
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing extra defaults to ERROR, which matches no branch. STATE_ON and
                // STATE_OFF also match no branch, so the status flips when a transition starts,
                // not when it finishes.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    // Emitting to a MutableStateFlow does not suspend, but emit is a suspend
                    // function and this method is not.
                    BluetoothAdapter.STATE_TURNING_ON -> GlobalScope.launch {
                        bluetoothStatusStateFlow.emit(ENABLED)
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> GlobalScope.launch {
                        bluetoothStatusStateFlow.emit(DISABLED)
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Returns true only when the Bluetooth service exists, it has an adapter, the adapter is
     * enabled and its state is STATE_ON. A device with no adapter gives false.
     */
    override fun isBluetoothEnabled(): Boolean {
        val mBluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val mBluetoothAdapter = mBluetoothManager?.adapter
        return if (mBluetoothAdapter == null) {
            false
        } else if (!mBluetoothAdapter.isEnabled) {
            false
        } else if (mBluetoothAdapter.state != BluetoothAdapter.STATE_ON) {
            false
        } else {
            true
        }
    }

    override fun registerBluetoothListener() {
        context.registerReceiver(
            broadcastReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    override fun unRegisterBluetoothListener() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Catching and logging it means a repeat call, or a call made before registering, does
            // not crash.
            context.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }
}
