/*
 * Builds RemoteCredentials from key exchange information, passing the signing key, then the
 * advertisement secret, then the LAM secret.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.genx.crypto.RemoteCredentials

internal val KeyExchangeInformation.remoteCredentials: RemoteCredentials
    get() = RemoteCredentials(remotePublicSigningKey, advertisementSecret, lamSecret)
