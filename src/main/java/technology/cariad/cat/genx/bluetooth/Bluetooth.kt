/*
 * Gathers the constants and capability checks for the BLE link: scan modes, advertised service
 * UUIDs, GATT characteristic UUIDs and queries on feature support, adapter state and runtime
 * permissions. The characteristic UUIDs are what the UUID.channel extension compares against to
 * route a characteristic to the handshake or data channel. Each check reads system state from the
 * given Context on every call and caches nothing.
 */
package technology.cariad.cat.genx.bluetooth

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.le.ScanSettings.SCAN_MODE_BALANCED
import android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY
import android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER
import android.content.Context
import android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import java.util.UUID

object Bluetooth {

  /**
   * Each entry carries the Int scan mode that matches its name.
   */
  enum class ScanMode(val value: Int) {

    /**
     * This is the only entry whose value is not taken from a ScanSettings constant.
     */
    OPPORTUNISTIC(-1),

    LOW_POWER(SCAN_MODE_LOW_POWER),

    BALANCED(SCAN_MODE_BALANCED),

    LOW_LATENCY(SCAN_MODE_LOW_LATENCY)

  }

  /**
   * 5_000 milliseconds, that is five seconds.
   */
  const val ADVERTISEMENT_TIMEOUT_MS = 5_000L
  /**
   * Within each antenna pair, the service UUID and the service data UUID hold the same value: FE30
   * for the outer antenna and FE31 for the inner one.
   */
  internal val outerAntennaServiceUUID: ParcelUuid = ParcelUuid.fromString("0000FE30-0000-1000-8000-00805F9B34FB")
  internal val outerAntennaServiceDataUUID: ParcelUuid = ParcelUuid.fromString("0000FE30-0000-1000-8000-00805F9B34FB")
  internal val innerAntennaServiceUUID: ParcelUuid = ParcelUuid.fromString("0000FE31-0000-1000-8000-00805F9B34FB")
  internal val innerAntennaServiceDataUUID: ParcelUuid = ParcelUuid.fromString("0000FE31-0000-1000-8000-00805F9B34FB")

  const val ATT_HEADER_SIZE_IN_BYTES = 5
  /**
   * The characteristics come in a notify and write pair for each of the handshake and data
   * channels.
   */
  internal val handshakeNotifyCharacteristicUUID: UUID = UUID.fromString("49A889AB-6C81-2683-4C42-ADBFDB9CA383")
  internal val handshakeWriteCharacteristicUUID: UUID = UUID.fromString("D8B1F402-064B-7792-6641-FBF1DD806F4C")
  internal val dataNotifyCharacteristicUUID: UUID = UUID.fromString("474BBEB3-64FC-6189-A84D-D04ED241AAA8")
  internal val dataWriteCharacteristicUUID: UUID = UUID.fromString("42A9CC2C-9887-2990-2A49-1E8C3FADF07F")

  /**
   * The standard Client Characteristic Configuration descriptor, written to switch notifications on.
   */
  internal val characteristicUpdateNotificationDescriptorUUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

  fun isBleSupported(context: Context) =
    context.packageManager.hasSystemFeature(FEATURE_BLUETOOTH_LE)

  /**
   * False when BLE is unsupported, when no BluetoothManager or adapter can be obtained, or when
   * the adapter is off.
   */
  fun isBleEnabled(context: Context): Boolean =
    isBleSupported(context) && (context.bluetoothManager?.adapter?.isEnabled ?: false)

  /**
   * True when the permission is not required on this platform version, or is granted.
   */
  fun isBluetoothScanPermissionRequiredAndGranted(context: Context): Boolean {

    // Runtime Bluetooth permissions exist only from Android 12 (API level 31, S), so any earlier
    // version passes without a check.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
      ContextCompat.checkSelfPermission(context, BLUETOOTH_SCAN) == PERMISSION_GRANTED

  }

  fun isBluetoothConnectPermissionRequiredAndGranted(context: Context) =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
      ContextCompat.checkSelfPermission(context, BLUETOOTH_CONNECT) == PERMISSION_GRANTED

  fun isFineLocationPermissionRequiredAndGranted(context: Context): Boolean {

    return true

  }
}
