package technology.cariad.cat.genx

import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.genx.crypto.RemoteCredentials

/**
 * The public key as raw bytes, suitable for marshalling.
 */
val EdDSASigning.KeyPair.publicKeyBytes: ByteArray
    get() = this.publicKey.rawValue

/**
 * The private key as raw bytes, suitable for marshalling.
 */
val EdDSASigning.KeyPair.privateKeyBytes: ByteArray
    get() = this.privateKey.rawValue

/**
 * The public key as raw bytes, suitable for marshalling.
 */
val RemoteCredentials.publicKeyBytes: ByteArray
    get() = this.publicKey.rawValue

/**
 * The advertisement secret suitable for marshalling.
 */
val RemoteCredentials.advertisementSecretBytes: ByteArray
    get() = this.advertisementSecret

/**
 * The LAM secret suitable for marshalling.
 */
val RemoteCredentials.lamSecretBytes: ByteArray
    get() = this.lamSecret
