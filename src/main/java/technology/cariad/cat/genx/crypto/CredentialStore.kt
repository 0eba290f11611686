package technology.cariad.cat.genx.crypto

/**
 * CredentialStore enables the retrieval of necessary minimal information
 * carried over through application restarts.
 */
internal abstract class CredentialStore {

    /**
     * Store session credentials
     * @param sessionCredentialsEntry The entry to be stored
     * @return the raw CoreGenXStatus value of the store operation
     */
    @Throws(InterruptedException::class)
    abstract fun storeSessionCredentials(sessionCredentialsEntry: SessionCredentials): Int

    /**
     * @param localIdentifier Unique local identifier for the stored credentials
     * @param remoteIdentifier Unique remote identifier for the stored credentials
     * @return A session credential matching the provided identifiers or null
     */
    @Throws(InterruptedException::class)
    abstract fun retrieveSessionCredentials(
        localIdentifier: ByteArray,
        remoteIdentifier: ByteArray
    ): SessionCredentials?
}
