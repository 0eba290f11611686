package technology.cariad.cat.genx.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import java.io.Closeable
import java.time.Instant
import java.util.Timer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.fixedRateTimer
import kotlin.concurrent.withLock
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.observer.ConnectionObserver
import technology.cariad.cat.genx.Antenna
import technology.cariad.cat.genx.Channel
import technology.cariad.cat.genx.Client
import technology.cariad.cat.genx.ClientDelegate
import technology.cariad.cat.genx.Dispatcher
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.lcclog.logDebug
import technology.cariad.cat.lcclog.logError
import technology.cariad.cat.lcclog.logInfo
import technology.cariad.cat.lcclog.logVerbose
import technology.cariad.cat.lcclog.logWarn

/**
 * **GenX** [Client] implementation to support Bluetooth GATT operations.
 *
 * @property antenna - The antenna that's used to communicate with this client.
 * @property dispatcher - The dispatcher on which the calls to [ClientDelegate] are executed
 * @property serviceID - Service ID to use for the connection
 * @property bluetoothDevice - BluetoothDevice to use for the connection
 * @property bluetoothConnectRetryCount - Number of retries when establishing the connection fails
 * @property bluetoothConnectRetryDelay - Delay between retries when establishing the connection fails
 */
internal class BluetoothClient(
    context: Context,
    val connectionManager: BluetoothConnectionManager,
    override val dispatcher: Dispatcher,
    override val antenna: Antenna,
    internal val serviceID: UUID,
    internal val bluetoothDevice: BluetoothDevice,
    internal val bluetoothConnectRetryCount: Int,
    internal val bluetoothConnectRetryDelay: Int
) : Client, Closeable {
    /**
     * Receiver of GenX client delegate calls.
     */
    override var delegate: ClientDelegate? = null

    /**
     * The usable MTU size negotiated with the device.
     */
    @Volatile
    var currentUsableMtu = 20

    /**
     * The BCManager handler thread.
     */
    private val bleManagerHandlerThread = HandlerThread("BCManagerHandlerThread")

    /**
     * The BCManager handler.
     */
    private val bleManagerHandler: Handler

    /**
     * The BCManager.
     */
    private val bleManager: Manager

    /**
     * Lock guarding [lastAdvertisement].
     */
    private val lastAdvertisementLock = ReentrantLock(true)

    /**
     * The time when a BLE advertisement was received last.
     */
    private var lastAdvertisement: Instant = Instant.now()

    /**
     * Timer that requests the removal of the client when no advertisement has been received for 5 seconds.
     */
    private var advertisementCheckTimer: Timer

    init {
        // The thread must be started before its looper can back the handler.
        bleManagerHandlerThread.start()
        bleManagerHandler = Handler(bleManagerHandlerThread.looper)
        // Manager uses bleManagerHandler, so its callbacks and the connection observer run on
        // bleManagerHandlerThread.
        bleManager = Manager(context, bleManagerHandler).apply {
            setConnectionObserver(object : ConnectionObserver {
                override fun onDeviceConnecting(device: BluetoothDevice) = logVerbose("GenX") {
                    "connectionObserver.onDeviceConnecting(): device = ${device.info}"
                }

                override fun onDeviceConnected(device: BluetoothDevice) {
                    logInfo("GenX") {"connectionObserver.onDeviceConnected(): device = ${device.info}"}
                    this@BluetoothClient.onDeviceConnected()
                }

                override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
                    logWarn("GenX") {
                        "connectionObserver.onDeviceFailedToConnect(): " +
                                "device = ${device.info}" +
                                ", reason = ${reason.disconnectionReasonDescription}"
                    }
                    // A failed connection is turned into a disconnect. Both its success and
                    // failure paths end with the client being reported as disconnected.
                    this@BluetoothClient.disconnect()
                }

                override fun onDeviceReady(device: BluetoothDevice) {
                    logVerbose("GenX") {
                        "connectionObserver.onDeviceReady(): device = ${device.info}"
                    }
                }

                override fun onDeviceDisconnecting(device: BluetoothDevice) {
                    logVerbose("GenX") {
                        "connectionObserver.onDeviceDisconnecting(): device = ${device.info}"
                    }
                }

                override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                    logInfo("GenX") {
                        "connectionObserver.onDeviceDisconnected(): " +
                                "device = ${device.info}" +
                                ", reason = ${reason.disconnectionReasonDescription}"
                    }

                    this@BluetoothClient.onDeviceDisconnected()
                }
            })
        }

        // This runs every 2.5 s on a daemon thread, starting 2.5 s after construction. With the 5
        // s threshold, a stopped advertisement is detected 5 to 7.5 s after the last one arrived.
        // lastAdvertisement starts at construction time, so a client that never sees an
        // advertisement qualifies about 5 s after it is created.
        advertisementCheckTimer = fixedRateTimer("BCAdvertisementCheckTimer", true, initialDelay = 2500, period = 2500) {
            // The timestamp is read under the same fair lock that updateAdvertisement() writes it
            // with, because the timer thread and the dispatcher thread run concurrently.
            val lastAdvertisement = lastAdvertisementLock.withLock { lastAdvertisement }
            if (Instant.now() > lastAdvertisement.plusMillis(5000)) {
                // The local copy keeps the null check and the call on the same instance, even if
                // delegate is reassigned from another thread.
                val delegate = delegate
                if (delegate != null) {
                    // The delegate decides whether a silent client is removed. If it returns
                    // false, the check simply repeats on the next tick.
                    if (delegate.shouldClientBeRemovedAfterAdvertisementStopped()) {
                        dispatcher.dispatch {
                            logVerbose("GenX") {"advertisementCheckTimer: '${this@BluetoothClient.bluetoothDevice}' should " +
                                    "be removed after advertisement stopped"}
                            // Inside the timer action this cancels the timer task itself, so no
                            // more checks run once removal has been requested.
                            cancel()
                            connectionManager.deviceShouldBeRemovedAfterAdvertisementStopped(this@BluetoothClient)
                        }
                    }
                }
            }
        }
    }

    /**
     * A unique identifier string of the client.
     */
    override val identifier: String
        get() = bluetoothDevice.address

    /**
     * Closes the client and clean up the resources.
     */
    override fun close() {
        // Manager.close() runs first, while its handler thread is still alive. It drops the
        // notification callbacks and forgets channel configs and pending discoveries.
        logVerbose("GenX") {"close()"}
        bleManager.close()
        advertisementCheckTimer.cancel()
        // purge() removes the cancelled task from the timer's queue.
        advertisementCheckTimer.purge()
        // quitSafely() still processes messages that are already due, so connect, send or enable
        // blocks posted before close() may still run. Delayed messages are dropped.
        bleManagerHandlerThread.quitSafely()
    }

    /**
     * Establish a connection to the client.
     */
    override fun connect() {
        // All BleManager requests are built and enqueued on the handler thread the manager was
        // created with.
        bleManagerHandler.post {
            logDebug("GenX") {"connect(): Connecting to device '${bluetoothDevice.info}'..."}
            // The retry count and delay apply only to this connect request. useAutoConnect(false)
            // makes a direct connection attempt instead of waiting in the background for the
            // device to appear.
            bleManager.connect(bluetoothDevice)
                .retry(bluetoothConnectRetryCount, bluetoothConnectRetryDelay)
                .useAutoConnect(false)
                .done {device -> logInfo("GenX") {"connect(): Successfully connected to device '${device.info}'"} }
                .fail {device, status -> logError("GenX") {"connect(): Failed to connect to device '${device.info}' with status = ${status.failReasonDescription}" }}
                .enqueue()
        }
    }

    /**
     * Dis-establish the connection to the client.
     */
    override fun disconnect() {
        bleManagerHandler.post {
            logDebug("GenX") {"disconnect(): Disconnecting from device '${bluetoothDevice.info}'..."}
            // A failed disconnect request still notifies onDeviceDisconnected()
            bleManager.disconnect()
                .done {device -> logVerbose("GenX") {"disconnect(): Successfully disconnected device '${device.info}'"} }
                .fail {device, status ->
                    logError("GenX") {
                        "disconnect(): Failed to disconnect device '${device.info}'" +
                            " with status = ${status.failReasonDescription}" +
                            ". -> Still notify 'onDeviceDisconnected()'"
                    }
                    // Callers rely on a disconnect notification whatever the outcome, so the
                    // failure path reports it as well.
                    onDeviceDisconnected()
                }
                .enqueue()
        }
    }

    /**
     * Sends a block of data to the client.
     *
     * @param data - The data to send
     * @param channel - The channel to use for the data
     *
     * @return An error object in case the send failed or null if it happened successfully.
     */
    override fun send(data: ByteArray, channel: Channel): GenXError? {
        // The config is read on the caller's thread. It is null before service discovery has found
        // the channel and again after services are invalidated or the manager is closed.
        val channelConfig = bleManager.channelConfig(channel)
        if (channelConfig != null) {
            bleManagerHandler.post {
                // This random UUID only ties together the log lines of one send.
                val uuid = UUID.randomUUID()

                logVerbose("GenX") {"send(): Sending '${data.toHexString()}' on channel '$channel' to device '${bluetoothDevice.info}' (uuid: $uuid)"}
                // A write without response gets no acknowledgement from the device. The data must
                // therefore fit into maximumATTPayloadSize() bytes.
                bleManager.sendData(channelConfig, data)
                    .fail {device, status ->
                        logError("GenX") {"send(): Failed to send '${data.toHexString()}' on channel '$channel' to to device '${device.info}' with status = ${status.failReasonDescription} (uuid: $uuid)"}
                    }
                    .done {device -> logVerbose("GenX") {"send(): Successfully sent data on channel '$channel' to device '${device.info}' (uuid: $uuid)"}}
                    .enqueue()
            }
            // A null result only means the write was queued. Failures on the Bluetooth stack are
            // logged and never reach the caller.
            return null
        } else {
            logWarn("GenX") {"send(): Failed to send '${data.toHexString()}' on channel '$channel' to device '${bluetoothDevice.info}' because channel has not been found"}
            return GenXError.Bluetooth(BluetoothError.ChannelNotFound(channel))
        }
    }

    /**
     * Returns the maximum size of messages that can be send in one chunk of data.
     *
     * @return The maximum size of a sent block of data.
     */
    override fun maximumATTPayloadSize(): Int = currentUsableMtu

    /**
     * Discovers the channel on the client.
     *
     * @param channel - The channel to discover.
     */
    override fun discoverChannel(channel: Channel) {
        val channelConfig = bleManager.channelConfig(channel)
        if (channelConfig == null) {
            logInfo("GenX") {"discoverChannel(): Channel '${channel}' has not be discovered yet -> Wait for service discovery to complete - device = ${bluetoothDevice.info}"}
            // The channel is remembered. Notifications are then enabled from
            // isRequiredServiceSupported() once service discovery finds it.
            bleManager.discoverChannel(channel)
        } else {
            // Channel has already been discovered
            logInfo("GenX") {"discoverChannel(): Channel '${channel}' has been discovered already -> Enabled notifications if not enabled - device = ${bluetoothDevice.info}"}
            // If the channel is already configured, it is enabled or confirmed right away, without
            // waiting for another discovery.
            enableNotificationsIfNotEnabled(channelConfig)
        }
    }

    /**
     * Enables notifications if not enabled for the specified channel configuration.
     *
     * @param channelConfig - The channel configuration for which the notifications should be enabled.
     */
    internal fun enableNotificationsIfNotEnabled(channelConfig: ChannelConfig) {
        val channel = channelConfig.channel

        if (channelConfig.notifyCharacteristicEnabled.not()) {
            bleManagerHandler.post {
                logInfo("GenX") {"enableNotificationsIfNotEnabled(): Notifications for channel '$channel' not enabled. -> Enable notifications - device = ${bluetoothDevice.info}"}
                bleManager.enableNotifications(channelConfig)
                    .done { logVerbose("GenX") {"enableNotificationsIfNotEnabled(): Successfully enabled notifications for channel '$channel'"}
                        // The channel is marked enabled before it is reported, so a later
                        // discoverChannel() takes the short path with no GATT write.
                        channelConfig.enabledNotifications()
                        onChannelDiscovered(channel)
                    }
                    .fail {device, status ->
                        logError("GenX") {"enableNotificationsIfNotEnabled(): Failed to enable notifications for channel '$channel' with status = ${status.failReasonDescription}. - device = ${device.info}"}
                        // If enabling notifications fails, the channel is reported as not
                        // discovered, carrying the library's status code.
                        onChannelDiscoveryFailed(channel, status)
                    }
                    .enqueue()

            }
        } else {
            logDebug("GenX") {"enableNotificationsIfNotEnabled(): Channel '$channel' already discovered. -> Ignore - device = ${bluetoothDevice.info}"}
            // This path reports success without touching the Bluetooth stack.
            onChannelDiscovered(channel)
        }
    }

    /**
     * Called when data has been received on the specified channel.
     *
     * @param channel - The channel on which the data has arrived.
     * @param data - The received data
     */
    internal fun onChannelDataReceived(channel: Channel, data: ByteArray) {
        logVerbose("GenX") { "onChannelDataReceived(): Received data '${data.toHexString()}' on channel '$channel' - device = ${bluetoothDevice.info}" }
        delegate?.let { delegate ->
            dispatcher.dispatch {
                // The delegate is captured when data arrives. If the delegate changes before the
                // dispatched block runs, the old one still receives this data.
                delegate.onClientReceivedDataOnChannel(
                    data = data, channel = channel
                )
            }
        }
    }

    /**
     * Called when the channel has successfully been discovered.
     *
     * @param channel - The channel that has been successfully discovered.
     */
    private fun onChannelDiscovered(channel: Channel) {
        logInfo("GenX") {"onChannelDiscovered(): '$channel' - device = ${bluetoothDevice.info}"}
        delegate?.let { delegate ->
            dispatcher.dispatch {
                // A successful discovery carries an empty message.
                delegate.onClientDiscoveredChannel(
                    channel, success = true, ""
                )
            }
        }
    }

    /**
     * Called when a channel could not be discovered.
     *
     * @param channel - The channel that has couldn't be discovered.
     * @param status - The status of the failed discovery
     */
    internal fun onChannelDiscoveryFailed(channel: Channel, status: Int) {
        logInfo("GenX") {"onChannelDiscoveryFailed(): '$channel' - device = ${bluetoothDevice.info} - status = $status"}
        delegate?.let { delegate ->
            dispatcher.dispatch {
                delegate.onClientDiscoveredChannel(
                    channel = channel,
                    success = false,
                    "Channel discovery failed for device = '${bluetoothDevice.info}' with status code ${status}"
                )
            }
        }
    }

    /**
     * Notifies the client that the connection has been established.
     */
    internal fun onDeviceConnected() {
        delegate?.let { delegate ->
            dispatcher.dispatch {
                delegate.onClientConnected()
            }
        }
    }

    /**
     * Notifies the client that the connection has been lost.
     */
    internal fun onDeviceDisconnected() {
        delegate?.let { delegate ->
            dispatcher.dispatch {
                delegate.onClientDisconnected()
                // The connection manager is only told after the delegate, and only when a delegate
                // was set at the time of the disconnect.
                connectionManager.deviceDisconnected(this@BluetoothClient)
            }
        }
    }

    /**
     * Notifies the client that a new Bluetooth advertisement has been received.
     *
     * @param advertisement - The advertisement data that has been received.
     */
    internal fun updateAdvertisement(advertisement: ByteArray) {
        delegate?.let { delegate ->
            dispatcher.dispatch {
                // The timestamp is only refreshed when the dispatched block runs, and only while a
                // delegate is set. Advertisements that arrive without a delegate never postpone
                // removal.
                lastAdvertisementLock.withLock {
                    lastAdvertisement = Instant.now()
                }

                delegate.onClientUpdated(advertisement)
            }
        }
    }

    override fun toString(): String {
        return "BluetoothClient(bluetoothDevice=$bluetoothDevice)"
    }

    /**
     * The actual implementation of the BleManager that's responsible for handling the service-related functionality.
     */
    private inner class Manager(context: Context, handler: Handler): BleManager(context, handler) {
        /**
         * The [ChannelConfig] used for the data channel or null if not set.
         */
        var dataConfig: ChannelConfig? = null

        /**
         * The [ChannelConfig] used for the handshake channel of null if not set.
         */
        var handshakeConfig: ChannelConfig? = null

        /**
         * The channels which should be discovered on the bleManager
         */
        private val channelToDiscover = CopyOnWriteArraySet<Channel>()
        /**
         * Adds the channel to the list of channel which should be discovered.
         *
         * @param channel - The channel which should be discovered.
         */
        fun discoverChannel(channel: Channel) {
            channelToDiscover.add(channel)
        }
        /**
         * Checks if a channel should be discovered.
         *
         * @param channel - The channel which should be checked.
         *
         * @return true, if the channel should be discovered.
         */
        private fun shouldDiscoverChannel(channel: Channel): Boolean {
            return channelToDiscover.contains(channel)
        }

        /**
         * Gets the channel configuration for the specified channel
         *
         * @param forChannel - The channel for which the configuration should be retrieved.
         *
         * @return The configuration for the channel or null if the channel can't be configured
         */
        fun channelConfig(forChannel: Channel): ChannelConfig? {
            // There is no else branch, so adding a Channel value stops this from compiling until
            // it is mapped.
            return when(forChannel) {
                Channel.HANDSHAKE -> handshakeConfig
                Channel.DATA -> dataConfig
            }
        }

        /**
         * Generic logging implementation for nested class usage.
         *
         * @param priority - The priority/type of this log message
         * @param message - The log message.
         */
        override fun log(priority: Int, message: String) {
            when(priority) {
                android.util.Log.VERBOSE -> logVerbose("GenX_Nordic") { "$message - device = ${this@BluetoothClient.bluetoothDevice.info}" }
                android.util.Log.DEBUG -> logDebug("GenX_Nordic") { "$message - device = ${this@BluetoothClient.bluetoothDevice.info}" }
                // Library INFO messages are logged at debug level.
                android.util.Log.INFO -> logDebug("GenX_Nordic") { "$message - device = ${this@BluetoothClient.bluetoothDevice.info}" }
                android.util.Log.WARN -> logWarn("GenX_Nordic") { "$message - device = ${this@BluetoothClient.bluetoothDevice.info}" }
                android.util.Log.ERROR -> logError("GenX_Nordic") { "$message - device = ${this@BluetoothClient.bluetoothDevice.info}" }
                else -> logWarn("GenX_Nordic") { "$message - device = ${this@BluetoothClient.bluetoothDevice.info}" }
            }
        }

        /**
         * The library forwards all of its messages, down to VERBOSE, to log().
         */
        override fun getMinLogPriority(): Int = android.util.Log.VERBOSE

        /**
         * Enable notifications on the specified channel configuration.
         *
         * @param channelConfig - The channel configuration to use for enabling the notifications.
         *
         * @return A write request representing the operation to be executed on the Bluetooth stack.
         */
        fun enableNotifications(channelConfig: ChannelConfig): WriteRequest =
            enableNotifications(channelConfig.notifyCharacteristic)

        /**
         * Sends data on the specified channel configuration.
         *
         * @param channelConfig - The channel configuration used for sending the data.
         * @param data - The data that should be send
         *
         * @return A write request representing the operation to be executed on the Bluetooth stack.
         */
        fun sendData(channelConfig: ChannelConfig, data: ByteArray): WriteRequest =
            writeCharacteristic(channelConfig.writeCharacteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)

        /**
         * Checks if the client's device supports the required service and if not, if it's possible to establish
         * connections without them.
         *
         * @param gatt - The [BluetoothGatt] instance of the device.
         *
         * @return true if the device supports the required service or can establish the connection without the service.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            logInfo("GenX") {"isRequiredServiceSupported() - device = ${this@BluetoothClient.bluetoothDevice.info}"}
            // If the service is missing, the configs keep their current values, which are null
            // after invalidation or on first connect.
            gatt.getService(serviceID)?.let { service ->
                checkIfHandshakeChannelIsAvailable(service)
                checkIfDataChannelIsAvailable(service)
            }

            // Either channel on its own is enough. Returning false makes BleManager treat the
            // device as unsupported.
            return (handshakeConfig != null) || (dataConfig != null)
        }

        /**
         * Checks if the handshake channel is available on the [BluetoothGattService] and enables notifications
         * if desired.
         *
         * @param service - The service from which the handshake channel should be configured.
         */
        private fun checkIfHandshakeChannelIsAvailable(service: BluetoothGattService) {
            // A config that already exists is kept. It is only rebuilt after
            // onServicesInvalidated() or close() has cleared it.
            if (handshakeConfig == null) {
                ChannelConfig(Channel.HANDSHAKE, service)?.let { handshakeConfigCandidate ->
                    logVerbose("GenX") {"checkIfHandshakeChannelIsAvailable(): '${handshakeConfigCandidate.channel}' channel found -> Setting 'NotificationCallback'"}
                    // The callback is registered before the config is stored and before
                    // notifications are enabled, so the first notification has somewhere to go.
                    setNotificationCallback(handshakeConfigCandidate.notifyCharacteristic).with { _, data ->
                        onChannelDataReceived(handshakeConfigCandidate.channel, data.value ?: byteArrayOf())
                    }
                    handshakeConfig = handshakeConfigCandidate
                    if (shouldDiscoverChannel(handshakeConfigCandidate.channel)) {
                        logDebug("GenX") { "checkIfHandshakeChannelIsAvailable(): Channel '${handshakeConfigCandidate.channel}' should be discovered -> Enabling notifications if not enabled" }
                        enableNotificationsIfNotEnabled(handshakeConfigCandidate)
                    }
                } ?: run {
                    logWarn("GenX") {"checkIfHandshakeChannelIsAvailable(): '${Channel.HANDSHAKE}' channel not found"}
                    if (shouldDiscoverChannel(Channel.HANDSHAKE)) {
                        // A missing channel is only reported as failed, with status 0, if someone
                        // asked to discover it.
                        onChannelDiscoveryFailed(Channel.HANDSHAKE, 0)
                    }
                    handshakeConfig = null
                }
            } else {
                if (shouldDiscoverChannel(Channel.HANDSHAKE)) {
                    logDebug("GenX") {"checkIfHandshakeChannelIsAvailable(): Channel '${Channel.HANDSHAKE}' already found -> Enabling notifications if not enabled"}
                    enableNotificationsIfNotEnabled(handshakeConfig!!)
                }
            }
        }

        /**
         * Checks if the data channel is available on the [BluetoothGattService] and enables notifications if
         * desired.
         *
         * @param service - The service from which the data channel should be configured.
         */
        private fun checkIfDataChannelIsAvailable(service: BluetoothGattService) {
            if (dataConfig == null) {
                ChannelConfig(Channel.DATA, service)?.let { dataConfigCandidate ->
                    logVerbose("GenX") {"checkIfDataCharacteristicIsAvailable(): '${dataConfigCandidate.channel}' channel found -> Setting 'NotificationCallback'"}
                    // Data notifications are always reported on Channel.DATA.
                    setNotificationCallback(dataConfigCandidate.notifyCharacteristic).with { _, data ->
                        onChannelDataReceived(Channel.DATA, data.value ?: byteArrayOf())
                    }
                    dataConfig = dataConfigCandidate
                    if (shouldDiscoverChannel(Channel.DATA)) {
                        logDebug("GenX") {"checkIfHandshakeChannelIsAvailable(): Channel '${dataConfigCandidate.channel}' should be discovered -> Enabling notifications if not enabled"}
                        enableNotificationsIfNotEnabled(dataConfigCandidate)
                    }
                } ?:run {
                    logWarn("GenX") {"checkIfDataCharacteristicIsAvailable(): '${Channel.DATA}' channel not found"}
                    if (shouldDiscoverChannel(Channel.DATA)) {
                        onChannelDiscoveryFailed(Channel.DATA, 0)
                    }
                    dataConfig = null
                }
            } else {
                if (shouldDiscoverChannel(Channel.DATA)) {
                    logDebug("GenX") {"checkIfHandshakeChannelIsAvailable(): Channel '${Channel.DATA}' already found -> Enabling notifications if not enabled"}
                    enableNotificationsIfNotEnabled(dataConfig!!)
                }
            }
        }

        /**
         * Called when services may not longer be used. This happens when the device changes or the
         * device disconnects
         */
        override fun onServicesInvalidated() {
            logInfo("GenX") {"onServicesInvalidated() - device = ${this@BluetoothClient.bluetoothDevice.info}"}
            // The callbacks are removed while the configs still hold their characteristics.
            // Requested channels stay in channelToDiscover, so they are set up again after the
            // next discovery.
            removeNotificationCallback(handshakeConfig?.notifyCharacteristic)
            removeNotificationCallback(dataConfig?.notifyCharacteristic)
            handshakeConfig = null
            dataConfig = null
        }

        /**
         * Called when the device is initialized after a successful connection.
         */
        override fun initialize() {
            logInfo("GenX") {"initialize() - device = ${this@BluetoothClient.bluetoothDevice.info}"}
            // The priority request is queued before the MTU request. BleManager runs queued
            // requests in order, so a failed priority request only logs and does not stop the MTU
            // exchange.
            requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                .done {logVerbose("GenX") {"onConnectionPriorityRequested(): Successfully requested high connection priority"} }
                .fail {device,status -> logWarn("GenX") {"onMtuChanged(): Failed to request high connection priority with status = ${status.failReasonDescription} - device = ${device.info}"} }
                .enqueue()

            // The requested MTU is the largest payload plus 5 bytes of overhead. For example, if
            // maximumMTUInBytes were 180, the request is 185. A device that grants 247 is capped
            // to 185, which leaves 180 usable. A device that grants 100 leaves 95.
            val calculatedMaxMtu = Client.maximumMTUInBytes + Bluetooth.ATT_HEADER_SIZE_IN_BYTES
            requestMtu(calculatedMaxMtu)
                .with { device,mtu ->
                    // Cap the received MTU to the requested maximum and subtract 5 bytes of overhead

                    val maxUsableMtu = kotlin.math.min(mtu, calculatedMaxMtu)

                    // This subtracts the same 5 bytes added to the request. Until this runs,
                    // maximumATTPayloadSize() keeps returning the initial 20.
                    val usableMtu = maxUsableMtu - Bluetooth.ATT_HEADER_SIZE_IN_BYTES
                    currentUsableMtu = usableMtu
                    logInfo("GenX") {"onMtuChanged(): Received MTU = $mtu - Used MTU = $usableMtu  - device = ${device.info}"}
                }
                .fail {device,status ->
                    logError("GenX") {"onMtuChanged(): Failed with status = ${status.failReasonDescription}. -> Disconnect - device = ${device.info}"}
                    disconnect().enqueue()
                }
                .enqueue()
        }

        /**
         * Removes the notification callbacks, forgets the channels and closes the manager.
         */
        override fun close() {
            logInfo("GenX") {"close() - device = ${this@BluetoothClient.bluetoothDevice.info}"}
            removeNotificationCallback(handshakeConfig?.notifyCharacteristic)
            removeNotificationCallback(dataConfig?.notifyCharacteristic)
            handshakeConfig = null
            dataConfig = null
            // Unlike invalidation, close() also forgets which channels were requested.
            channelToDiscover.clear()
            super.close()
        }
    }
}
