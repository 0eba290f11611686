/*
 * Keeps session credentials in secure storage under a key built from the hex forms of the local
 * and remote identifiers. Each suspending storage call is wrapped in runBlocking on the IO
 * dispatcher, so the caller blocks until it ends and an interrupt surfaces as
 * InterruptedException. Reads are one-shot: found credentials are removed before they are
 * returned. Stores report a raw status code instead of throwing.
 */
package technology.cariad.cat.genx.crypto

import kotlin.text.toHexString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import technology.cariad.cat.genx.CoreGenXStatus
import technology.cariad.cat.lcclog.logError
import technology.cariad.cat.lccutility.securestorage.SecureStorage
import technology.cariad.cat.lccutility.securestorage.retrieve
import technology.cariad.cat.lccutility.securestorage.store

internal class CredentialStoreWithSecureStorage(
    private val secureStorage: SecureStorage
) : CredentialStore() {

    @Throws(InterruptedException::class)
    override fun retrieveSessionCredentials(
        localIdentifier: ByteArray,
        remoteIdentifier: ByteArray
    ): SessionCredentials? {

        val key = uniqueKey(
            localIdentifier = localIdentifier,
            remoteIdentifier = remoteIdentifier
        )

        val result = runBlocking(Dispatchers.IO) {
            secureStorage.retrieve<SessionCredentials>(key = key)
        }

        // A missing entry yields null without logging; any other storage error is logged and also
        // yields null.
        val sessionCredentials = result.getOrElse {
            if (it !is SecureStorage.Error.NotFound) {
                logError("GenX", it) {
                    "retrieveSessionCredentials(): Failed to retrieve session credentials for localIdentifier = ${localIdentifier.toHexString()}"
                }
            }
            return@getOrElse null
        }

        // Credentials are one-shot: remove them once they have been read
        sessionCredentials?.let {
            runBlocking(Dispatchers.IO) {
                secureStorage.remove(key = key)
            }
        }

        return sessionCredentials
    }

    @Throws(InterruptedException::class)
    override fun storeSessionCredentials(sessionCredentialsEntry: SessionCredentials): Int {

        val key = uniqueKey(
            localIdentifier = sessionCredentialsEntry.localIdentifier,
            remoteIdentifier = sessionCredentialsEntry.remoteIdentifier
        )

        // The store Result becomes a raw status: success when there is no exception, and
        // cryptoOperationFailed otherwise.
        return runBlocking(Dispatchers.IO) {
            val result = secureStorage.store(
                key = key,
                value = sessionCredentialsEntry
            )

            val storeException = result.exceptionOrNull()
            if (storeException == null) {
                CoreGenXStatus.success.rawValue
            } else {
                logError("GenX", storeException) {
                    "storeSessionCredentials(): Failed to store session credentials for localIdentifier = ${sessionCredentialsEntry.localIdentifier.toHexString()}"
                }

                CoreGenXStatus.cryptoOperationFailed.rawValue
            }
        }
    }

    /**
     * Example: local bytes 0x0A 0xFF and remote byte 0x01 give the key 0aff_01, so each identifier
     * pair maps to one entry.
     */
    private fun uniqueKey(
        localIdentifier: ByteArray,
        remoteIdentifier: ByteArray
    ) = "${localIdentifier.toHexString()}_${remoteIdentifier.toHexString()}"
}
