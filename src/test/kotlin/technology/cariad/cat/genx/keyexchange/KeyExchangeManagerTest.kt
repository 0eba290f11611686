/*
 * Drives KeyExchangeManager through fakes that each add a string to one blocking queue, so a test
 * can assert the exact order of scanning, native exchange, delegate callbacks and cancel steps.
 * The scanning fake answers with the shared token or, when scanningError is set, with that error.
 * The native lambdas log their calls and return fixed values. next() takes events in order and
 * waits up to five seconds for each one, so a step added from another thread is still awaited.
 * Each test starts an exchange, checks its steps, then checks that a follow-up start is refused or
 * allowed.
 */
package technology.cariad.cat.genx.keyexchange

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.ShadowCredentialManager
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.genx.Dispatcher
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.KeyExchangeDelegate
import technology.cariad.cat.genx.KeyExchangeInformation
import technology.cariad.cat.genx.QRCode
import technology.cariad.cat.genx.ScanningManager
import technology.cariad.cat.genx.bluetooth.BluetoothError
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Key exchange bookkeeping: one exchange at a time, and a failed or cancelled exchange frees the
 * manager for the next one. The native calls are lambdas here, so no engine is involved.
 */
@RunWith(RobolectricTestRunner::class)
// The sandbox of the program's start (stubs/start, MainActivityTest): a JVM loads GenX into one class
// loader only, and LamborghiniUnicaApp loads it there.
@Config(shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeyExchangeManagerTest {

    /**
     * Loads the native GenX library once for the class, before any test instance builds its
     * manager.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun loadEngineStandIn() = System.loadLibrary("GenX")
    }

    /**
     * Thread-safe queue shared by every fake. Each entry is one observed step, and the order of
     * entries is what the tests assert.
     */
    private val events = LinkedBlockingQueue<String>()

    /**
     * Runs posted work at once on the caller's thread and ignores any delay, so delegate callbacks
     * and the cancel completion reach the queue without scheduling.
     */
    private val immediate = object : CompletionHandler {
        override fun post(runnable: Runnable) = runnable.run()
        override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) = runnable.run()
        override fun stop(immediately: Boolean) = Unit
    }

    /**
     * Records each callback as a string. A failure carries the VIN and the error's string form,
     * and the tests rebuild that string with the same interpolation.
     */
    private val delegate = object : KeyExchangeDelegate {
        override fun onKeyExchangeStarted() { events.add("started") }
        override fun onKeyExchangeFailed(vin: String, error: GenXError) { events.add("failed $vin $error") }
        override fun onKeyExchangeSucceeded(newVehicleInformation: List<KeyExchangeInformation>) { events.add("succeeded") }
    }

    /**
     * Set before a start to make the next scan fail with this error; null lets scanning succeed.
     */
    private var scanningError: GenXError? = null

    /**
     * Logs 'scan' and calls the result handler synchronously, before startScanningForClients
     * returns.
     */
    private val scanningManager = object : ScanningManager {
        override fun startScanningForClients(
            completionHandler: CompletionHandler,
            resultHandler: (Result<ScanningManager.ScanningToken, GenXError>) -> Unit
        ) {
            events.add("scan")
            val error = scanningError
            // Reads token at call time. By then the field below is initialised, because tests run
            // only after the whole instance is built.
            resultHandler(if (error == null) Success(token) else Failure(error))
        }
    }

    /**
     * Always valid. Closing it logs 'scan closed', which shows in the cancel test that scanning
     * was stopped.
     */
    private val token = object : ScanningManager.ScanningToken {
        override val identifier: UUID = UUID.randomUUID()
        override fun isValid() = true
        override fun close() { events.add("scan closed") }
    }

    /**
     * The scanning fake is held only weakly here, so the field above keeps it reachable for the
     * test's life. The exchange lambda logs the VIN and its third argument and returns null, after
     * which the manager reports 'started'. The cancel lambda logs and returns null, after which
     * the cancel completes with null.
     */
    private val manager = KeyExchangeManager(
        dispatcher = Dispatcher(),
        coroutineScope = CoroutineScope(Dispatchers.IO),
        scanningManager = WeakReference(scanningManager),
        delegateCompletionHandler = immediate,
        nativeUnregisterVehicleDelegateUndispatched = { null },
        nativeExchangeKeysDelegateUndispatched = { vin, _, major, _, _ -> null.also { events.add("exchange $vin $major") } },
        nativeCancelKeyExchangeDelegateUndispatched = { null.also { events.add("native cancel") } },
        nativeGetQPM1MessageDelegateUndispatched = { ByteArray(0) },
        getKnownVehiclesDelegate = { emptyList() },
        createVehicleDelegateUndispatched = { Failure(GenXError.VehicleAlreadyClosed) }
    )

    /**
     * Builds a version 2.0.0 code with major 1 and minor 2. The expected 'exchange VIN 2' strings
     * log the exchange lambda's third argument, which therefore arrives as 2. If the key length is
     * refused, the !! fails the test here.
     */
    private fun qrCode(vin: String) = QRCode.constructForTesting(
        qrCodeVersion = QRCode.Version(2u, 0u, 0u),
        vin = vin,
        remotePublicSigningKey = EdDSASigning.PublicKey(ByteArray(EdDSASigning.KeyPair.publicKeyLength))!!,
        localTransceiverSecret = ByteArray(16),
        remoteTransceiverSecret = ByteArray(16),
        major = 1u,
        minor = 2u
    )

    /**
     * Returns null when nothing is queued within five seconds, which fails the next assertEquals
     * instead of hanging the test.
     */
    private fun next() = events.poll(5, TimeUnit.SECONDS)

    @Test
    fun keyExchangeStartsAfterScanningAndASecondOneIsRefused() {
        manager.startKeyExchange(qrCode("VIN1"), delegate)
        assertEquals("scan", next())
        assertEquals("exchange VIN1 2", next())
        assertEquals("started", next())

        // The first exchange is still in progress, so the second start is refused at once: its
        // failure comes next, with no 'scan' before it.
        manager.startKeyExchange(qrCode("VIN2"), delegate)
        assertEquals("failed VIN2 ${GenXError.KeyExchangeAlreadyInProgress}", next())
    }

    @Test
    fun failedScanningEndsTheExchangeAndFreesTheManager() {
        scanningError = GenXError.Bluetooth(BluetoothError.Disabled)
        manager.startKeyExchange(qrCode("VIN1"), delegate)
        assertEquals("scan", next())
        // A scanning failure goes straight to the delegate with the scanning error, and no native
        // exchange is logged.
        assertEquals("failed VIN1 ${scanningError}", next())

        scanningError = null
        // A second start that scans again shows that the failed exchange released the manager.
        manager.startKeyExchange(qrCode("VIN2"), delegate)
        assertEquals("scan", next())
        assertEquals("exchange VIN2 2", next())
        assertEquals("started", next())
    }

    @Test
    fun cancelStopsTheNativeExchangeAndScanningSoANewOneCanStart() {
        manager.startKeyExchange(qrCode("VIN1"), delegate)
        assertEquals("scan", next())
        assertEquals("exchange VIN1 2", next())
        assertEquals("started", next())

        // Cancelling runs the native cancel, then closes the scanning token, then completes with
        // null.
        manager.cancelKeyExchange(immediate) { events.add("cancelled $it") }
        assertEquals("native cancel", next())
        assertEquals("scan closed", next())
        assertEquals("cancelled null", next())

        // A new exchange can start after the cancel, so the manager was freed.
        manager.startKeyExchange(qrCode("VIN2"), delegate)
        assertEquals("scan", next())
        assertEquals("exchange VIN2 2", next())
    }
}
