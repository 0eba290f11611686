/*
 * Each test instance starts its own backend server, adds a car and a user, and builds the HTTP
 * client in its field initialisers. connect then wires a memory keychain, authentication manager
 * and connector to the server's URL, authenticates and loads the vehicle's operation list;
 * disconnect shuts these down and restores the global pending action refresh delay. The helpers
 * await, load, loaded and runCommand make the callback and suspend APIs blocking, with 10-second
 * limits, and their failure messages include standIn.received so the requests sent show up in test
 * output.
 */
package technology.cariad.cat.mbb

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.httpclient.okhttp.OkHttpRequestManager
import technology.cariad.cat.keychain.EncryptedContent
import technology.cariad.cat.keychain.KeyAccessibility
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.DEFAULT_PENDING_ACTION_REFRESH_DELAY
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.mbbauth.AuthenticationManager
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler
import vehicle.standin.VehicleBackendStandIn

/**
 * Shared set-up: the vehicle backend stand-in with one car and its owner (S-PIN "1234"), and the
 * SDK pointed at it through its own settings (the connector's FAL/MAL base URLs and the
 * authentication manager's OAuth URL), authenticated with the owner's id token; the vehicle's
 * operation list is loaded, as the program does before it uses a service.
 */
abstract class VehicleStandInTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh server and
     * car.
     */
    protected val standIn = VehicleBackendStandIn().start()
    /**
     * The user is registered with the same id token that connect authenticates with and with PIN
     * as its S-PIN.
     */
    protected val car = standIn.addCar(VIN, "anna").also { standIn.addUser("id-token-anna", "anna", PIN) }
    private val httpClient = HttpClient(OkHttpRequestManager(ApplicationProvider.getApplicationContext(), userAgent = "mbb-test"))
    protected lateinit var connector: MBBConnector
    protected lateinit var vehicle: Vehicle
    /**
     * Read when the instance is built, before connect changes the global, so disconnect can put
     * the old value back.
     */
    private val refreshDelay = DEFAULT_PENDING_ACTION_REFRESH_DELAY

    @Before
    fun connect() {
        // Pending actions are polled every 20 ms instead of every 5 s.
        DEFAULT_PENDING_ACTION_REFRESH_DELAY = 20
        // One keychain instance is handed to both the authentication manager and the connector.
        val keychain = MemoryKeychain()
        val authenticationManager = AuthenticationManager(
            context = ApplicationProvider.getApplicationContext(),
            httpClient = httpClient,
            appInformation = AppInformation(
                "Unica", "5.0.2", "com.dorrabex.qualaza", AppInformation.Brand.LAMBORGHINI,
                AppInformation.AppPlatform.GOOGLE, AppInformation.PushPlatform.GOOGLE, "unica"
            ),
            oAuthURL = Uri.parse("${standIn.url}/mbbcoauth"),
            keychainTokenPrefix = "test",
            stageIdentifier = "local",
            keychain = keychain,
            expiredTokenHandler = null,
        )
        connector = MBBConnector(
            httpClient = httpClient,
            authenticationManager = authenticationManager,
            falBaseURL = Uri.parse("${standIn.url}/fs-car/"),
            malBaseURL = Uri.parse("${standIn.url}/api/"),
            keychain = keychain,
        )
        // authenticate reports null when it succeeds; any error fails set-up.
        assertNull(await<MBBError?> { done -> connector.authenticate("id-token-anna", "Pixel", WorkerHandler, done) })
        vehicle = Vehicle(connector, VIN)
        // loaded throws on failure, so a test does not start without an operation list.
        loaded { vehicle.operationList.suspendReload() }
    }

    @After
    fun disconnect() {
        // Shuts down in order: the vehicle's services, the connector, the HTTP client, then the
        // server, and last restores the refresh delay.
        vehicle.services.forEach { it.shutdown() }
        connector.stop()
        httpClient.stop()
        standIn.close()
        DEFAULT_PENDING_ACTION_REFRESH_DELAY = refreshDelay
    }

    /**
     * call gets a callback that completes the future; get waits at most 10 seconds and throws
     * TimeoutException if the callback never runs. Values from a second callback are ignored,
     * since a completed future keeps its first value.
     */
    protected fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val result = CompletableFuture<T>()
        call { result.complete(it) }
        return result.get(10, TimeUnit.SECONDS)
    }

    /**
     * runBlocking blocks the test thread until the suspend call returns.
     */
    protected fun <T> load(call: suspend () -> Result<T, MBBError>): Result<T, MBBError> = runBlocking { call() }

    /** The value of a successful load; a failure fails the test with the error and what the stand-in received. */
    protected fun <T> loaded(call: suspend () -> Result<T, MBBError>): T = when (val result = load(call)) {
        is Success -> result.result
        is Failure -> throw AssertionError("${result.error}: ${result.error.context} after ${standIn.received}")
    }

    /** Starts [command] and waits until the coordinator reports its action finished or failed. */
    protected fun <A : PendingAction<*, *>> runCommand(
        coordinator: PendingActionCoordinator<A>,
        command: ((MBBError?) -> Unit) -> Unit,
    ): PendingStatus {
        val finished = CompletableFuture<PendingStatus>()
        // The coordinator holds its observers weakly: this one stays referenced until it is removed below.
        val observer = object : PendingActionCoordinator.ActionObserver<A> {
            override fun onActionChanged(action: A, pendingStatus: PendingStatus, error: MBBError?) {
                // Any status other than IN_PROGRESS completes the future; a later change is
                // ignored because only the first completion counts.
                if (pendingStatus != PendingStatus.IN_PROGRESS) finished.complete(pendingStatus)
            }

            override fun onNoActionAvailable() {}
        }
        // Added before the command starts, so a status change that comes quickly is not missed.
        coordinator.addActionObserver(observer = observer)
        try {
            // An error from the command's callback fails at once; null means the command was
            // accepted, and the wait moves on to the coordinator's final status.
            await(command)?.let { throw AssertionError("${it}: ${it.context} after ${standIn.received}") }
            return finished.get(10, TimeUnit.SECONDS)
        } finally {
            // Runs also when the command fails or times out, so the observer does not outlive the
            // call.
            coordinator.removeActionObserver(observer)
        }
    }

    /** The keychain in memory: the Android key store that encrypts it is not there under Robolectric. */
    private class MemoryKeychain : Keychain {
        /**
         * Values are held as JSON by key only; accessibility is ignored, so one key under two
         * accessibilities shares an entry.
         */
        private val items = ConcurrentHashMap<String, JsonElement>()
        override fun contains(key: String, accessibility: KeyAccessibility) = Success<Boolean, Keychain.Error>(items.containsKey(key))
        /**
         * This and the other two methods that throw UnsupportedOperationException fail any test in
         * which they are called.
         */
        override fun <T> decrypt(encryptedContent: EncryptedContent<T>?): Result<T?, Keychain.Error> = throw UnsupportedOperationException()
        override fun <T> encryptedContent(key: String, accessibility: KeyAccessibility, instantiate: (JsonElement) -> T):
            Result<EncryptedContent<T>?, Keychain.Error> = throw UnsupportedOperationException()
        override fun encryptionCipher(accessibility: KeyAccessibility): Result<Pair<Long, Cipher>, Keychain.Error> = throw UnsupportedOperationException()
        /**
         * Clears every entry and reports true.
         */
        override fun nuke() = true.also { items.clear() }
        override fun remove(key: String, accessibility: KeyAccessibility) = Success<Boolean, Keychain.Error>(items.remove(key) != null)
        override fun <T> retrieve(key: String, accessibility: KeyAccessibility, instantiate: (JsonElement) -> T) =
            Success<T?, Keychain.Error>(items[key]?.let(instantiate))
        override fun <T> store(key: String, obj: T, accessibility: KeyAccessibility, toJson: (T) -> JsonElement): Keychain.Error? {
            items[key] = toJson(obj)
            return null
        }
        /**
         * masterKeyId and cipher are ignored; the value is stored as plain JSON, as store does.
         */
        override fun <T> storeWithMasterKeyAndCipher(
            key: String, obj: T, accessibility: KeyAccessibility, masterKeyId: Long, cipher: Cipher, toJson: (T) -> JsonElement,
        ): Keychain.Error? = store(key, obj, accessibility, toJson)
    }

    companion object {
        const val VIN = "ZHWUT4ZF0PLA00001"
        const val PIN = "1234"
    }
}
