package technology.cariad.cat.license

/**
 * One third-party license found by [LicenseScanner]: the text of its LICENSE.txt and the name,
 * version and status from its Info.plist (null when the key is missing).
 */
data class License(
    val licenseText: String,
    val name: String?,
    val version: String?,
    val status: String?
)
