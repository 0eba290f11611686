package qualaza.lamborghini.core.systemservices

import android.content.Intent
import kotlinx.coroutines.flow.Flow

/**
 * The status flow reflects adapter changes only between registerBluetoothListener and
 * unRegisterBluetoothListener.
 */
interface BluetoothServices {
    /**
     * @return the bluetooth status flow
     */
    fun getBluetoothStatus(): Flow<SystemServiceStatus>

    /**
     * @return true if bluetooth is enabled, false otherwise
     */
    fun isBluetoothEnabled(): Boolean

    /**
     * update the bluetooth status on bluetooth change
     *
     * @param intent bluetooth intent
     */
    fun onBluetoothChanged(intent: Intent)

    /**
     * register a listener for bluetooth status
     */
    fun registerBluetoothListener()

    /**
     * unregister listener for bluetooth status
     */
    fun unRegisterBluetoothListener()
}
