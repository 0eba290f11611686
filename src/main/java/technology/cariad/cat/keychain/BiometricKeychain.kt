/*
 * Puts keychain storage behind a biometric prompt. Each store or retrieve call first checks that
 * biometrics are available, then gets a cipher from Keychain. It parks the pending work on the
 * prompt's callback and asks BiometricPrompt to authenticate with that cipher. When the user
 * authenticates, the callback's final onAuthenticationSucceeded takes the unlocked cipher from the
 * result and finishes the encryption or decryption through Keychain. Outcomes go to the abstract
 * onEncrypted/onEncryptionFailed or onDecrypted/onDecryptionFailed hooks, so callback fields must
 * be set before authenticate is called. Keychain errors become BiometricKeychain.Error through
 * wrapKeychainError, and every Keychain call passes the same biometric accessibility value.
 */
package technology.cariad.cat.keychain

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import org.json.JSONObject
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * **Android-specific** wrapper around [Keychain] that secures key storage using
 * the androidx.biometric framework.
 *
 * <p><b style='color: darkred; font-style: oblique;'>Deprecated</b></p>
 */
@Deprecated(
    message = "Extracted to the BiometrickKeychain framework",
    replaceWith = ReplaceWith("BiometricKeychain", "technology.cariad.cat.biometrickeychain")
)
/**
 * Stateless singleton: all pending work lives on the Prompt's callback, not here, so one object
 * serves any number of prompts.
 */
public object BiometricKeychain {

    /**
     * Result of status(); Available means the platform reported no known blocking condition, not
     * that enrollment or hardware was positively confirmed.
     */
    public sealed class Status {
        @Suppress("unused")
        public object Available : Status()

        /**
         * Carries one of three reasons, each matching one BiometricManager error code in status()
         * and one Error subclass in checkIfAvailable.
         */
        public class Unavailable(public val reason: Reason) : Status() {
            public enum class Reason {
                HARDWARE_UNAVAILABLE,
                NO_HARDWARE_PRESENT,
                NO_ENROLLMENT
            }
        }
    }

    /**
     * Every failure reported to a callback or returned by contains/removeItem is one of these
     * subclasses, each carrying a ContextualizedErrorContext.
     */
    public sealed class Error(
        override val context: ContextualizedErrorContext
    ) : SDKError, ContextualizedError {
        /**
         * Built only by wrapKeychainError from Keychain.Error.BadKeyInvalidated, keeping that
         * error's throwable in the context.
         */
        public class KeyInvalidated(throwable: Throwable) :
            Error(ContextualizedErrorContext().withThrowable(throwable))
        /**
         * Wraps any other Keychain error unchanged, so callers can still inspect the original
         * through error.
         */
        public class KeychainFailed(public val error: Keychain.Error) :
            Error(ContextualizedErrorContext.withUnderlyingError(error))

        /**
         * Equality is by identity, and checkIfAvailable creates a new instance on every call, so
         * two such errors never compare equal; match them with is rather than ==.
         */
        public class NoHardwarePresent :
            Error(ContextualizedErrorContext()) {
            override fun hashCode(): Int = System.identityHashCode(this)
            override fun equals(other: Any?): Boolean = this === other
            override fun toString(): String = "NoHardwarePresent"
        }
        public class NoBiometricsEnrolled :
            Error(ContextualizedErrorContext()) {
            override fun hashCode(): Int = System.identityHashCode(this)
            override fun equals(other: Any?): Boolean = this === other
            override fun toString(): String = "NoBiometricsEnrolled"
        }
        public class HardwareCurrentlyUnavailable :
            Error(ContextualizedErrorContext()) {
            override fun hashCode(): Int = System.identityHashCode(this)
            override fun equals(other: Any?): Boolean = this === other
            override fun toString(): String = "HardwareCurrentlyUnavailable"
        }
    }

    /**
     * Obtains a BiometricManager from the given context on every call; nothing is cached.
     */
    public fun biometricsManager(context: Context): BiometricManager = BiometricManager.from(context)

    /**
     * Maps canAuthenticate() codes: only the three listed codes give Unavailable, and any other
     * code, including ones not named here, gives Available.
     */
    public fun status(context: Context): Status = biometricsManager(context).canAuthenticate().let { status ->
        when (status) {
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> Status.Unavailable(Status.Unavailable.Reason.NO_ENROLLMENT)
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Status.Unavailable(Status.Unavailable.Reason.HARDWARE_UNAVAILABLE)
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Status.Unavailable(Status.Unavailable.Reason.NO_HARDWARE_PRESENT)
            else -> Status.Available
        }
    }

    /**
     * Returns null when biometrics can be used, otherwise a fresh Error matching the Unavailable
     * reason; store and retrieve call it before touching Keychain and report the error straight to
     * the callback.
     */
    private fun checkIfAvailable(context: Context): Error? {
        return when (val status = status(context)) {
            is Status.Available -> null
            is Status.Unavailable -> {
                when (status.reason) {
                    Status.Unavailable.Reason.NO_HARDWARE_PRESENT -> Error.NoHardwarePresent()
                    Status.Unavailable.Reason.NO_ENROLLMENT -> Error.NoBiometricsEnrolled()
                    Status.Unavailable.Reason.HARDWARE_UNAVAILABLE -> Error.HardwareCurrentlyUnavailable()
                }
            }
        }
    }

    /**
     * Bundles the platform prompt, its display info and the callback that receives its results;
     * the private primary constructor forces creation through the two constructors below.
     */
    public class Prompt<T, V: Prompt.Callback<T>> private constructor(
        public val biometricPrompt: BiometricPrompt,
        public val promptInfo: BiometricPrompt.PromptInfo,
        internal val callback: V
    ) {
        /**
         * Passes the same callback object to BiometricPrompt that is stored in callback, so the
         * fields store/retrieve write are the ones read when authentication succeeds.
         */
        constructor(
            fragmentActivity: FragmentActivity,
            executor: Executor,
            promptInfo: BiometricPrompt.PromptInfo,
            callback: V
        ): this(
            biometricPrompt = BiometricPrompt(fragmentActivity, executor, callback),
            promptInfo = promptInfo,
            callback = callback
        )

        /**
         * Same wiring as the activity constructor, but hosts the prompt in a Fragment.
         */
        constructor(
            fragment: Fragment,
            executor: Executor,
            promptInfo: BiometricPrompt.PromptInfo,
            callback: V
        ): this(
            biometricPrompt = BiometricPrompt(fragment, executor, callback),
            promptInfo = promptInfo,
            callback = callback
        )

        /**
         * The private constructor is reachable only from nested classes, so Encryption and
         * Decryption are the only direct subclasses; user code extends one of those.
         */
        public abstract class Callback<T> private constructor() : BiometricPrompt.AuthenticationCallback() {
            // Supplied by the subclass constructors; Encryption passes it to Keychain when
            // writing.
            internal abstract val context: Context

            public abstract class Encryption<T>(
                override val context: Context
            ) : Callback<T>() {
                /**
                 * Pending write as (alias, object, expiry in milliseconds), set by
                 * store/storeValue before authenticate; a later call on the same prompt replaces
                 * it before an earlier reply arrives.
                 */
                internal var toEncrypt: Triple<String, T, Long>? = null
                /**
                 * Turns the object into the string Keychain stores; set together with toEncrypt,
                 * as a JSONSerializable or JsonElement conversion depending on the entry point.
                 */
                internal var serializer: ((T) -> String)? = null

                /**
                 * Final so the success path cannot be replaced; subclasses observe it only through
                 * onEncrypted and onEncryptionFailed.
                 */
                public final override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // Logs only whether a cipher came back, never the data.
                    MODULE_NAME.let { tag ->
                        L.d(tag) { "onAuthenticationSucceeded(): Succeeded = ${result.cryptoObject?.cipher != null}" }
                    }

                    // Needs the authenticated cipher, toEncrypt and serializer all present; if any
                    // is null the call falls through to onAuthenticationFailed instead of an
                    // encryption error.
                    result.cryptoObject?.cipher?.also { cipher ->
                        toEncrypt?.also { (key, obj, expiryMs) ->
                            serializer?.also { serializer ->
                                Keychain.storeWithMasterKeyAndCipher(
                                    context = context,
                                    alias = key,
                                    obj = obj,
                                    accessibility = accessibility(),
                                    expiryMs = expiryMs,
                                    cipher = cipher,
                                    serialize = serializer
                                ).also { error ->
                                    if(error == null) {
                                        // Keychain returned no error, meaning the write completed
                                        // with the biometric-unlocked cipher.
                                        onEncrypted()
                                    } else {
                                        // Keychain errors are converted, so an invalidated key
                                        // arrives as KeyInvalidated and anything else as
                                        // KeychainFailed.
                                        onEncryptionFailed(error.wrapKeychainError())
                                    }
                                }
                            } ?: onAuthenticationFailed()
                        } ?: onAuthenticationFailed()
                    } ?: onAuthenticationFailed()
                }

                public abstract fun onEncrypted()

                public abstract fun onEncryptionFailed(e: Error)
            }

            // T is the decrypted type and J the JSON form handed to the instantiate function
            // (JSONObject or JsonElement, per the entry point).
            public abstract class Decryption<T, J>(
                override val context: Context
            ) : Callback<T>() {
                /**
                 * Set by retrieve/retrieveValue from Keychain.encryptedContent before
                 * authenticate; its cipher is replaced below by the authenticated one.
                 */
                internal var encryptedContent: EncryptedContent<T, J>? = null

                /**
                 * Final for the same reason as in Encryption: results leave only through
                 * onDecrypted and onDecryptionFailed.
                 */
                final override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    MODULE_NAME.let { tag ->
                        L.d(tag) { "onAuthenticationSucceeded(): Succeeded = ${result.cryptoObject?.cipher != null}" }
                    }

                    // Missing cipher or missing encryptedContent both fall back to
                    // onAuthenticationFailed.
                    result.cryptoObject?.cipher?.also { cipher ->
                        encryptedContent?.also { encryptedContent ->
                            encryptedContent.cipher = cipher

                            // The content now holds the unlocked cipher, which Keychain.decrypt
                            // uses to restore the value.
                            when(val result = Keychain.decrypt(encryptedContent)) {
                                is Success -> onDecrypted(result.result)
                                is Failure -> onDecryptionFailed(result.error.wrapKeychainError())
                            }
                        } ?: onAuthenticationFailed()
                    } ?: onAuthenticationFailed()
                }

                /**
                 * Nullable because retrieve reports null directly when the stored content carries
                 * no cipher, without showing a prompt.
                 */
                public abstract fun onDecrypted(decryptedObject: T?)

                public abstract fun onDecryptionFailed(e: Error)
            }

            // Only logs; errors such as cancellation are not routed to onEncryptionFailed or
            // onDecryptionFailed, so a subclass that must react has to override this.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                MODULE_NAME.let { tag ->
                    L.d(tag) { "onAuthenticationError(): Error code = $errorCode, error string = $errString" }
                }
            }

            // Called by the platform for a rejected attempt and also by the success paths when
            // callback state is missing; it only logs and is open for override.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                MODULE_NAME.let { tag ->
                    L.e(tag) { "onAuthenticationFailed()" }
                }
            }
        }
    }

    /**
     * Stores the [object], encrypted with an **Android KeyStore**-held key, with a key of [key],
     * retrievable with [retrieve].
     *
     * Uses the [javax.crypto.Cipher] representation of the **Android KeyStore**-held key,
     * which is handed to the [prompt] for authentication.
     *
     * @param key the key of the encrypted instance.
     * @param object the instance to store.
     */
    @Deprecated(message = "<T : JSONSerializable, V : Prompt.Callback.Encryption<T>> store() is deprecated")
    public fun <T: JSONSerializable, V: Prompt.Callback.Encryption<T>> store(
        context: Context,
        key: String,
        `object`: T,
        prompt: Prompt<T, V>
    ) {
        // A non-null error from checkIfAvailable makes the Elvis expression stop here, so no
        // cipher is requested and no prompt is shown.
        checkIfAvailable(context)?.also { error ->
            prompt.callback.onEncryptionFailed(error)
        } ?: Keychain.encryptionCipher(
            accessibility = accessibility()
        ).also { cipherResult ->
            when(cipherResult) {
                is Success -> cipherResult.result.also { (expiry, cipher) ->
                    prompt.callback.toEncrypt = Triple(key, `object`, expiry)
                    // Serialization is deferred: the lambda runs only in
                    // onAuthenticationSucceeded, after the user has authenticated.
                    prompt.callback.serializer =  { obj ->
                        obj.serialize().toString()
                    }

                    // Starts the asynchronous prompt; the result arrives on the callback's
                    // executor, not as a return value of store.
                    prompt.biometricPrompt.authenticate(prompt.promptInfo, BiometricPrompt.CryptoObject(cipher))
                }

                is Failure -> {
                    prompt.callback.onEncryptionFailed(
                        e = cipherResult.error.wrapKeychainError()
                    )
                }
            }
        }
    }

    /**
     * The reified T lets the serializer be looked up at the call site; if T has no registered or
     * built-in serializer, that lookup throws at runtime.
     */
    public inline fun <reified T, V: Prompt.Callback.Encryption<T>> storeValue(
        context: Context,
        key: String,
        `object`: T,
        prompt: Prompt<T, V>
    ): Unit = storeValue(
        context = context,
        key = key,
        `object` = `object`,
        prompt = prompt,
        serializer = { obj ->
            Json.encodeToJsonElement(
                serializer = Json.serializersModule.serializer(),
                value = obj
            )
        }
    )

    /**
     * Same flow as store, but for any T with a caller-supplied JsonElement conversion whose string
     * form is what gets encrypted.
     */
    public fun <T, V: Prompt.Callback.Encryption<T>> storeValue(
        context: Context,
        key: String,
        `object`: T,
        prompt: Prompt<T, V>,
        serializer: (T) -> JsonElement
    ) {
        checkIfAvailable(context)?.also { error ->
            prompt.callback.onEncryptionFailed(error)
        } ?: Keychain.encryptionCipher(
            accessibility = accessibility()
        ).also { cipherResult ->
            when(cipherResult) {
                is Success -> cipherResult.result.also { (expiry, cipher) ->
                    prompt.callback.toEncrypt = Triple(key, `object`, expiry)
                    // The JsonElement is rendered with toString() to produce the stored text.
                    prompt.callback.serializer =  { obj ->
                        serializer(obj).toString()
                    }

                    prompt.biometricPrompt.authenticate(prompt.promptInfo, BiometricPrompt.CryptoObject(cipher))
                }

                is Failure -> {
                    prompt.callback.onEncryptionFailed(
                        e = cipherResult.error.wrapKeychainError()
                    )
                }
            }
        }
    }

    /**
     * Requests decryption of the encrypted instance inside Keychain at key [key],
     * creating it using [instantiator].
     *
     * @param context the Android application Context.
     * @param key the key of the encrypted instance inside Keychain.
     * @param instantiator a means of instantiating the class once deserialized.
     * @param prompt the prompt used to notify the caller on decryption.
     */
    @Deprecated(message = "<T : JSONSerializable, V : Prompt.Callback.Decryption<T, JSONObject>> retrieve() is deprecated")
    public fun <T: JSONSerializable, V: Prompt.Callback.Decryption<T, JSONObject>> retrieve(
        context: Context,
        key: String,
        instantiator: JSONInstantiator<T>,
        prompt: Prompt<T, V>
    ) {
        // Adapts the JSONInstantiator into the lambda form so both retrieve overloads share one
        // code path.
        retrieve(
            context = context,
            key = key,
            prompt = prompt,
            instantiate = { json ->
                instantiator.instantiate(json)
            }
        )
    }

    @Deprecated(message = "<T : JSONSerializable, V : Prompt.Callback.Decryption<T, JSONObject>> retrieve() is deprecated")
    public fun <T: JSONSerializable, V: Prompt.Callback.Decryption<T, JSONObject>> retrieve(
        context: Context,
        key: String,
        prompt: Prompt<T, V>,
        instantiate: (JSONObject) -> T
    ) {
        // An availability error goes to onDecryptionFailed and skips the Keychain lookup entirely.
        checkIfAvailable(context)?.also { error ->
            prompt.callback.onDecryptionFailed(error)
        } ?: Keychain.encryptedContent(
            context,
            key,
            accessibility(),
            instantiate
        ).also { result ->
            when(result) {
                is Success -> {
                    // Stored on the callback so onAuthenticationSucceeded can finish decryption
                    // once the user authenticates.
                    prompt.callback.encryptedContent = result.result
                    // A cipher on the returned content triggers the prompt; without one the
                    // callback gets null immediately and no prompt appears.
                    prompt.callback.encryptedContent?.cipher?.also { cipher ->
                        prompt.biometricPrompt.authenticate(prompt.promptInfo, BiometricPrompt.CryptoObject(cipher))
                    } ?: prompt.callback.onDecrypted(null)
                }

                is Failure -> {
                    // Lookup failures are converted the same way as encryption failures.
                    prompt.callback.onDecryptionFailed(
                        e = result.error.wrapKeychainError()
                    )
                }
            }
        }
    }

    /**
     * Decodes with the serializer resolved from the reified T; the same runtime lookup rule as
     * storeValue applies.
     */
    public inline fun <reified T, V: Prompt.Callback.Decryption<T, JsonElement>> retrieveValue(
        context: Context,
        key: String,
        prompt: Prompt<T, V>
    ): Unit = retrieveValue(
        context = context,
        key = key,
        prompt = prompt,
        instantiate = { json ->
            Json.decodeFromJsonElement(
                deserializer = Json.serializersModule.serializer(),
                element = json
            )
        }
    )

    /**
     * JsonElement counterpart of retrieve: same availability check, cipher handling and null path,
     * with caller-supplied decoding.
     */
    public fun <T, V: Prompt.Callback.Decryption<T, JsonElement>> retrieveValue(
        context: Context,
        key: String,
        prompt: Prompt<T, V>,
        instantiate: (JsonElement) -> T
    ) {
        // Arguments are passed positionally in the order key, context, unlike retrieve, which
        // passes context first.
        checkIfAvailable(context)?.also { error ->
            prompt.callback.onDecryptionFailed(error)
        } ?: Keychain.encryptedContent(
            key,
            context,
            accessibility(),
            instantiate
        ).also { result ->
            when(result) {
                is Success -> {
                    // Parked on the callback exactly as in retrieve.
                    prompt.callback.encryptedContent = result.result
                    // Same rule as retrieve: no cipher means no prompt and a direct null result.
                    prompt.callback.encryptedContent?.cipher?.also { cipher ->
                        prompt.biometricPrompt.authenticate(prompt.promptInfo, BiometricPrompt.CryptoObject(cipher))
                    } ?: prompt.callback.onDecrypted(null)
                }
                is Failure -> {
                    // Failure is wrapped before reaching the callback, so only
                    // BiometricKeychain.Error subclasses are ever reported.
                    prompt.callback.onDecryptionFailed(
                        e = result.error.wrapKeychainError()
                    )
                }
            }
        }
    }

    /**
     * Determines whether the Keychain currently contains an item of [key].
     *
     * @param context the Android application Context.
     * @param key the key.
     * @return success with true if some instance of some type is held against [key], otherwise
     * false. Generic error otherwise.
     */
    public fun contains(
        context: Context,
        key: String
    ): Result<Boolean, Error> = Keychain.contains(
        context = context,
        key = key,
        accessibility = accessibility()
    ).let { result ->
        when(result) {
            is Success -> Success(result.result)
            is Failure -> Failure(
                error = result.error.wrapKeychainError()
            )
        }
    }

    /**
     * Removes the item of [key], if any.
     *
     * @param context the Android application Context.
     * @param key the key.
     * @return success with true if removed. Generic error otherwise.
     */
    public fun removeItem(
        context: Context,
        key: String
    ): Result<Boolean, Error> = Keychain.removeItem(
        context = context,
        key = key,
        accessibility = accessibility()
    ).let { result ->
        when(result) {
            is Success -> Success(result.result)
            is Failure -> Failure(
                error = result.error.wrapKeychainError()
            )
        }
    }

    /**
     * Builds a new value on each call with invalidateOnNewEnrolment set to true; every Keychain
     * call in this object uses it, so all of them work with the same accessibility setting.
     */
    internal fun accessibility(): KeyAccessibilityBiometric = KeyAccessibilityBiometric(
        invalidateOnNewEnrolment = true
    )
}

/**
 * Only BadKeyInvalidated gets its own type, keeping its throwable t; every other Keychain error is
 * wrapped as KeychainFailed with the original kept.
 */
internal fun Keychain.Error.wrapKeychainError(): BiometricKeychain.Error = when(this) {
    is Keychain.Error.BadKeyInvalidated -> BiometricKeychain.Error.KeyInvalidated(
        t
    )
    else -> BiometricKeychain.Error.KeychainFailed(
        error = this
    )
}
