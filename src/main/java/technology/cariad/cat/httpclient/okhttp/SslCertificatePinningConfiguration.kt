/*
 * Pairs one pinned host with a Base64-encoded certificate fingerprint and the hash type of that
 * fingerprint.
 */
package technology.cariad.cat.httpclient.okhttp

import technology.cariad.cat.httpclient.requestmanager.HashType

data class SslCertificatePinningConfiguration(
    val pinnedHost: String,
    val sslCertificateFingerprintBase64Encoded: String,
    val sslCertificateFingerprintHashType: HashType
)
